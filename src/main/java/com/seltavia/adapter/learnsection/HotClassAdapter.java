/*
 * Binds course cards for the hot-sales list and handles taps on them. convert fills the title,
 * summary, price, difficulty badge and thumbnail. onItemClick records a tracking event with the
 * card's 1-based slot, then opens a purchase page for the course's spu id, choosing the page by
 * whether the item has a redirect URL.
 */
package com.seltavia.adapter.learnsection;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.ui.learn_detail.PurchaseWebviewActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;

import java.util.Map;

public class HotClassAdapter extends BaseQuickAdapter<BodyListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public HotClassAdapter() {
        super(R.layout.item_hot_class_layout);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, BodyListBean item) {
        helper.setText(R.id.class_title,item.getName())//课程标题
                .setText(R.id.class_summary,item.getAttribute() == null ? null : item.getAttribute().getSummary());
        String price = item.getPrice();
        // Only a non-empty price is written. Prefixing the currency sign makes the string at least
        // two characters long, so the span over its last two characters always starts at a valid
        // index. For example, "¥99" spans "99".
        if (!TextUtils.isEmpty(price)) {
            price = "¥" + price;
            SpannableString ss = new SpannableString(price);
            ss.setSpan(new RelativeSizeSpan(1f), price.length() - 2, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.class_price, ss);

        }
        // Difficulty codes are compared as strings. Each known code sets a two-character label,
        // split over two lines by the newline. The first code gets the green circle and the other
        // three get the magenta one.
        if ("010201".equals(item.getDifficulty())) {
            helper.setText(R.id.class_grade, "入\n门").setBackgroundRes(R.id.class_grade, R.drawable.circle_green_learn);
        } else if ("010202".equals(item.getDifficulty())) {
            helper.setText(R.id.class_grade, "初\n级").setBackgroundRes(R.id.class_grade, R.drawable.circle_magenta_learn);
        } else if ("010203".equals(item.getDifficulty())) {
            helper.setText(R.id.class_grade, "中\n级").setBackgroundRes(R.id.class_grade, R.drawable.circle_magenta_learn);
        } else if ("010204".equals(item.getDifficulty())) {
            helper.setText(R.id.class_grade, "高\n级").setBackgroundRes(R.id.class_grade, R.drawable.circle_magenta_learn);
        }

        GlideUtils.loadImageFromContext(mContext,item.getAttribute() == null ? null : item.getAttribute().getThumbnail(),(ImageView)helper.getView(R.id.class_icon));

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //数据埋点
        Map<String, String> map = DataTrackUtil.buildNormalButtonParams("热销区", "首页", String.format("课程位%s",(position+1)+""));
        DataTrackUtil.trackButtonClick(map);

        BodyListBean bodyListBean = getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("spu_id", String.valueOf(bodyListBean.getSpuId()));
        // Both activities receive only spu_id in the bundle. The redirect URL itself is not passed
        // here; it only decides whether the web page activity is opened.
        if (TextUtils.isEmpty(bodyListBean.getSpuRedirectUrl())) {
            JumpRouter.startActivityWithBundle(mContext, PurchaseInfoActivity.class, bundle);
        } else {
            JumpRouter.startActivityWithBundle(mContext, PurchaseWebviewActivity.class, bundle);
        }
    }
}
