/*
 * Binds group-buy rows that each show a nickname, avatar and live countdown, and keeps the
 * countdown controllers it starts so they can be stopped. Every bind cancels the row's earlier
 * controller before starting a new one, and cancelAll stops every tracked controller and empties
 * the map.
 */
package com.seltavia.adapter.learnsection;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.home.queryallsubject.RobotBean;
import com.seltavia.util.CountdownController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupBuyDialogAdapter extends BaseQuickAdapter<RobotBean, BaseViewHolder> {

    /**
     * Controllers keyed by the adapter position at bind time. The same controller is also stored
     * as the row view's tag, so a recycled view can find its own.
     */
    private Map<Integer,CountdownController> timers = new HashMap<>();

    public GroupBuyDialogAdapter(int layoutResId,List<RobotBean> data) {
        super(layoutResId,data);
    }
    @Override
    protected void convert(final BaseViewHolder helper, RobotBean item) {

        helper.setText(R.id.nickname,item.getNickname())
                .setText(R.id.groupbuy_tip, Html.fromHtml(mContext.getResources().getString(R.string.now_groupbuy)));
        GlideUtils.loadImageSimpleFromContext(mContext,item.getAvatarUrl(),(ImageView)helper.getView(R.id.avatar));
        // Cancels the timer left from an earlier bind at this position or of this view holder, so a
        // rebound row never has two timers writing its time text.
        CountdownController controller = timers.get(helper.getAdapterPosition());
        if (controller != null){
            controller.cancelCountdown();
        }
        Object previous = helper.itemView.getTag(R.id.time);
        if (previous instanceof CountdownController){
            ((CountdownController) previous).cancelCountdown();
        }
        controller = new CountdownController();
        // The remaining time is the countdown minus the milliseconds elapsed since
        // item.getCurrentTime(). For example, a countdown of 60000 read 10000 ms ago starts at
        // 50000.
        controller.startCountdown(item.getCountDown() - (System.currentTimeMillis() - item.getCurrentTime()), new CountdownController.CountdownListener() {
            @Override
            public void onProcess(int settingDays, int hours, int minutes, int seconds) {
                // Each part is zero-padded to two digits, so 1 day 2 h 3 min 4 s shows as
                // 01天02小时03分04秒.
                helper.setText(R.id.time,String.format("%02d",settingDays)+"天"+String.format("%02d",hours)+"小时"
                        +String.format("%02d",minutes)+"分"+String.format("%02d",seconds)+"秒");
            }
            @Override
            public void onFinish() {
            }
        });
        timers.put(helper.getAdapterPosition(),controller);
        helper.itemView.setTag(R.id.time, controller);
        // Registers the join button, so its taps reach the adapter's child-click listener instead
        // of the row click.
        helper.addOnClickListener(R.id.join);
    }

    public void cancelAll(){
        Iterator<Map.Entry<Integer, CountdownController>> iterator = timers.entrySet().iterator();
        while (iterator.hasNext()){
            // A controller that throws on cancel is skipped, so the rest are still cancelled
            // before the map is cleared.
            try {
                iterator.next().getValue().cancelCountdown();
            }catch (Exception e){
                continue;
            }
        }
        timers.clear();
    }
}
