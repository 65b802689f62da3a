/*
 * Shows a carousel of group-buy entries in a ViewFlipper, two entries per page, each with an
 * avatar, a nickname, a description and a live countdown. setData rebuilds the pages and first
 * calls onDestory, which cancels the countdowns of the old pages. Every page adds its two
 * CountdownControllers to countDownList, and this list is the only way to stop them later. Taps on
 * either buy button and on the more link are passed to the GroupBuyListener when one is set.
 * onPause and onRestart stop and restart the paging.
 */
package com.seltavia.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.home.queryallsubject.RobotBean;
import com.seltavia.util.CountdownController;
import com.seltavia.widget.polygon.PolygonImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyView extends LinearLayout {
    private GroupBuyListener groupBuyListener;
    private TextView tv_more;
    private ViewFlipper viewFlipper;
    private List<CountdownController> countDownList = new ArrayList<>();//收集所有的倒计时控制器

    public GroupBuyView(Context context) {
        super(context);
        init(context);
    }

    public GroupBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds one page for a pair of entries and returns it to setData, which adds it to the
     * flipper; each entry gets its own countdown controller.
     */
    private View createView(RobotBean first, RobotBean second) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_hot_item, null);
        PolygonImageView firstHead = itemView.findViewById(R.id.top_hot_head);
        TextView firstNickName = itemView.findViewById(R.id.top_hot_nickname);
        ICTCustomButton firstBuy = itemView.findViewById(R.id.top_hot_buy);
        TextView firstdescrption = itemView.findViewById(R.id.top_hot_descrption);
        TextView tv_countdown1 = itemView.findViewById(R.id.tv_countdown1);
        CountdownController countdown1 = new CountdownController();
        GlideUtils.loadImageSimpleFromContext(getContext(), first.getAvatarUrl(), firstHead);
        firstNickName.setText(first.getNickname());
        firstdescrption.setText(Html.fromHtml(getContext().getString(R.string.top_hot_descrption)));
        // Each tick receives the remaining time split into units; day 1, hour 2, minute 3, second
        // 4 shows 01天02小时03分04秒. The listener holds the text view, so ticks keep updating it until
        // the controller is cancelled.
        countdown1.startCountdown(first.getCountDown(), new CountdownController.CountdownListener() {
            @Override
            public void onProcess(int day, int hour, int minute, int second) {
                String msg = String.format("%02d", day) + "天" + String.format("%02d", hour)
                        + "小时" + String.format("%02d", minute) + "分"
                        + String.format("%02d", second) + "秒";
                tv_countdown1.setText(msg);
            }

            @Override
            public void onFinish() {

            }


        });
        // Both buy buttons call the same no-argument buyListener, so the listener cannot tell
        // which entry or page was tapped; nothing happens when no listener is set.
        firstBuy.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (groupBuyListener != null) {
                    groupBuyListener.buyListener();
                }
                // The tap is reported to Sensors Data analytics after the callback runs, whether
                // or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        PolygonImageView secondHead = itemView.findViewById(R.id.top_hot_head2);
        TextView secondNickName = itemView.findViewById(R.id.top_hot_nickname2);
        ICTCustomButton secondBuy = itemView.findViewById(R.id.top_hot_buy2);
        TextView seconddescrption = itemView.findViewById(R.id.top_hot_descrption2);
        TextView tv_countdown2 = itemView.findViewById(R.id.tv_countdown2);
        CountdownController countdown2 = new CountdownController();
        GlideUtils.loadImageSimpleFromContext(getContext(), second.getAvatarUrl(), secondHead);
        secondNickName.setText(second.getNickname());
        seconddescrption.setText(Html.fromHtml(getContext().getString(R.string.top_hot_descrption)));
        countdown2.startCountdown(second.getCountDown(), new CountdownController.CountdownListener() {
            @Override
            public void onProcess(int day, int hour, int minute, int second) {
                String msg = String.format("%02d", day) + "天" + String.format("%02d", hour)
                        + "小时" + String.format("%02d", minute) + "分"
                        + String.format("%02d", second) + "秒";
                tv_countdown2.setText(msg);
            }

            @Override
            public void onFinish() {

            }


        });
        secondBuy.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (groupBuyListener != null) {
                    groupBuyListener.buyListener();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Registering both controllers lets onDestory cancel them when the page is thrown away by
        // the next setData.
        countDownList.add(countdown1);
        countDownList.add(countdown2);
        return itemView;
    }

    private void init(Context context) {
        // Inflating with this as the parent attaches the layout as this view's children, so the
        // findViewById calls below can find the more link and the flipper.
        GroupBuyView.inflate(context, R.layout.layout_groupbuying, this);
        tv_more = (TextView) findViewById(R.id.top_hot_more);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper_top_hot);
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (groupBuyListener != null) {
                    groupBuyListener.moreListener();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Cancels every countdown started by createView and then empties the list. setData calls it
     * before rebuilding, so old timers stop updating pages that are being removed; with an empty
     * list it does nothing.
     */
    public void onDestory() {
        if (countDownList != null && countDownList.size() > 0) {
            for (int i = 0; i < countDownList.size(); i++) {
                countDownList.get(i).cancelCountdown();
            }
        }
        for (CountdownController timer : countDownList) {
            timer.cancelCountdown();
        }
        countDownList.clear();
    }

    public void onPause(){
        viewFlipper.stopFlipping();
        // Turning off auto start keeps the flipper from starting to flip again by itself when it
        // is next attached to a window.
        viewFlipper.setAutoStart(false);
    }

    public void onRestart(){
        viewFlipper.setAutoStart(true);
        // The interval is set before startFlipping, so pages change every 5000 ms.
        viewFlipper.setFlipInterval(5000);
        viewFlipper.startFlipping();
    }
    public void setData(List<RobotBean> list) {
        // Uses at most the first ten entries, which makes at most five pages.
        int count = list.size() < 10 ? list.size() : 10;
        onDestory();
        viewFlipper.removeAllViews();
        for (int i = 0; i < count; i++) {
            // Only even indexes start a page, pairing entry i with entry i+1. With 5 entries, the
            // pages hold 0-1 and 2-3, and entry 4 is dropped because it has no partner. An empty
            // list leaves the flipper with no pages.
            if (i % 2 == 0) {
                if (i + 1 < list.size()) {
                    viewFlipper.addView(createView(list.get(i), list.get(i + 1)));
                }
            }
        }
    }

    public void setGroupBuyListener(GroupBuyListener groupBuyListener) {
        this.groupBuyListener = groupBuyListener;
    }

    public interface GroupBuyListener {
        void moreListener();

        void buyListener();
    }
}
