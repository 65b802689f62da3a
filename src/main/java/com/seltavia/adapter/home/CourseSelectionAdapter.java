/*
 * Binds course summaries into rows with name, summary, cover, a difficulty label, a price and
 * share and audition icons, and sends a tap to one of two purchase screens. Rows without attribute
 * data get an empty summary, hidden icons and a null thumbnail address for the image loader.
 */
package com.seltavia.adapter.home;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.model.home.queryallsubject.AttributeBean;
import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.ui.learn_detail.PurchaseWebviewActivity;

/**
 * 课程选择
 */
public class CourseSelectionAdapter extends BaseDecorateAdapter<BodyListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public CourseSelectionAdapter() {
        super(R.layout.item_allclass);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, BodyListBean item) {
        helper.setText(R.id.tv_title, item.getName());
        AttributeBean attribute = item.getAttribute();

        if (attribute != null) {
            helper.setText(R.id.tv_desc, attribute.getSummary());
            // Each icon is visible only when its flag equals 1 and is hidden for any other value.
            helper.setGone(R.id.iv_share, attribute.getShelvesState() == 1);
            helper.setGone(R.id.iv_audition, attribute.getAuditable() == 1);
        } else {
            // Without attribute data, the summary is blank and both icons are hidden.
            helper.setText(R.id.tv_desc, "");
            helper.setGone(R.id.iv_share, false);
            helper.setGone(R.id.iv_audition, false);
        }

        ImageView view = helper.getView(R.id.img_item_cont);
        GlideUtils.loadImageSimpleFromContext(mContext, attribute == null ? null : attribute.getThumbnail(), view);
        // Each of four difficulty codes sets the label text, background and text color. Any other
        // code leaves the label as the reused row last had it.
        if ("010201".equals(item.getDifficulty())) {
            helper.setText(R.id.tv_level, "入门")
                    .setBackgroundRes(R.id.tv_level, R.drawable.child_label_pre_start)
                    .setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.text_green));
        } else if ("010202".equals(item.getDifficulty())) {
            helper.setText(R.id.tv_level, "初级")
                    .setBackgroundRes(R.id.tv_level, R.drawable.child_label_primary)
                    .setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.text_blue));
        } else if ("010203".equals(item.getDifficulty())) {
            helper.setText(R.id.tv_level, "中级")
                    .setBackgroundRes(R.id.tv_level, R.drawable.child_label_primary)
                    .setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.text_blue));
        } else if ("010204".equals(item.getDifficulty())) {
            helper.setText(R.id.tv_level, "高级")
                    .setBackgroundRes(R.id.tv_level, R.drawable.child_label_primary)
                    .setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.text_blue));
        }
        String priceStr = item.getPrice();
        // A null or empty price leaves the price text unchanged from the row's previous binding.
        if (!TextUtils.isEmpty(priceStr)) {
            priceStr = "¥" + priceStr;
            SpannableString ss = new SpannableString(priceStr);
            RelativeSizeSpan ras = new RelativeSizeSpan(1f);
            // The span covers the last two characters. A price of 99.00 becomes ¥99.00 of length
            // 6, so indexes 4 to 6 cover 00, and a scale of 1f keeps them at normal size. The
            // shortest non-empty price gives ¥5 of length 2, so the start index is never negative.
            ss.setSpan(ras, priceStr.length() - 2, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_educate_price, ss);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BodyListBean item = getItem(position);
        //到购买页
        Bundle bundle = new Bundle();
        bundle.putString("spu_id", String.valueOf(item.getSpuId()));
        // Both screens get the same spu_id bundle. A non-empty redirect URL on the item picks the
        // web view screen; otherwise the native purchase screen opens.
        if (TextUtils.isEmpty(item.getSpuRedirectUrl())) {
            JumpRouter.startActivityWithBundle(mContext, PurchaseInfoActivity.class, bundle);
        } else {
            JumpRouter.startActivityWithBundle(mContext, PurchaseWebviewActivity.class, bundle);

        }
    }
}
