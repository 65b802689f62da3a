/*
 * Binds course entries from the all-courses data into rows with name, summary, cover, difficulty
 * label, price and share and audition icons. On a tap it records a click event and then opens a
 * purchase screen. The level label is hidden before the difficulty check, so only a recognised
 * code shows it.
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
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.home.queryallsubject.AttributeBean;
import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.ui.learn_detail.PurchaseWebviewActivity;

import java.util.Map;

/**
 * @desription : 通过全部课程接口查看所有的课程
 */
public class HomeAllClassAdapter extends BaseDecorateAdapter<BodyListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public HomeAllClassAdapter() {
        super(R.layout.item_allclass);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, BodyListBean item) {

        // A missing attribute sets the summary text to null instead of reading through the
        // attribute.
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_desc, item.getAttribute() == null ? null : item.getAttribute().getSummary());

        // Hiding the label first resets reused rows. Each of the four matching codes below makes
        // it visible again with its own text and colors, so an unknown code leaves it hidden.
        helper.setGone(R.id.tv_level, false);

        if ("010201".equals(item.getDifficulty())) {
            helper.setText(R.id.tv_level, "入门")
                    .setGone(R.id.tv_level, true)
                    .setBackgroundRes(R.id.tv_level, R.drawable.child_label_pre_start)
                    .setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.text_green));
        } else if ("010202".equals(item.getDifficulty())) {
            helper.setText(R.id.tv_level, "初级")
                    .setGone(R.id.tv_level, true)
                    .setBackgroundRes(R.id.tv_level, R.drawable.child_label_primary)
                    .setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.text_blue));
        } else if ("010203".equals(item.getDifficulty())) {
            helper.setText(R.id.tv_level, "中级")
                    .setGone(R.id.tv_level, true)
                    .setBackgroundRes(R.id.tv_level, R.drawable.child_label_primary)
                    .setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.text_blue));
        } else if ("010204".equals(item.getDifficulty())) {
            helper.setText(R.id.tv_level, "高级")
                    .setGone(R.id.tv_level, true)
                    .setBackgroundRes(R.id.tv_level, R.drawable.child_label_primary)
                    .setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.text_blue));
        }

        ImageView view = helper.getView(R.id.img_item_cont);
        // The image loader receives a null address when no attribute exists.
        GlideUtils.loadImageSimpleFromContext(mContext, item.getAttribute() == null ? null : item.getAttribute().getThumbnail(), view);


        //金额
        String priceStr = item.getPrice();
        // A null or empty price skips this block, leaving whatever price text the reused row held.
        if (!TextUtils.isEmpty(priceStr)) {
            priceStr = "¥" + priceStr;

            SpannableString ss = new SpannableString(priceStr);
            RelativeSizeSpan ras = new RelativeSizeSpan(1f);
            // The last two characters get a span of scale 1f; for example, ¥12.50 has length 6 and
            // the span covers indexes 4 to 6. The string always includes the ¥, so its length is
            // at least 2 and the start index stays at 0 or above.
            ss.setSpan(ras, priceStr.length() - 2, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_educate_price, ss);

        }

        AttributeBean attribute = item.getAttribute();
        if (attribute != null) {
            // Share shows only when the shelves state is 1, and audition only when auditable is 1;
            // without attributes both stay hidden.
            helper.setGone(R.id.iv_share, attribute.getShelvesState() == 1);
            helper.setGone(R.id.iv_audition, attribute.getAuditable() == 1);
        } else {

            helper.setGone(R.id.iv_share, false);
            helper.setGone(R.id.iv_audition, false);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BodyListBean item = getItem(position);


        // The click event is tagged with fixed section, page and type names plus the spuID, and it
        // is sent before navigation starts.
        Map<String, String> buttonMap = DataTrackUtil.buildNormalButtonParams(
                "全部课程", "首页", "商品");
        buttonMap.put("spuID", String.valueOf(item.getSpuId()));
        DataTrackUtil.trackButtonClick(
                buttonMap
        );

        //到购买页
        Bundle bundle = new Bundle();
        bundle.putString("spu_id", String.valueOf(item.getSpuId()));
        // An empty redirect URL opens the native purchase screen, and any other value opens the
        // web view screen; both get spu_id.
        if (TextUtils.isEmpty(item.getSpuRedirectUrl())) {
            JumpRouter.startActivityWithBundle(mContext, PurchaseInfoActivity.class, bundle);
        } else {
            JumpRouter.startActivityWithBundle(mContext, PurchaseWebviewActivity.class, bundle);

        }
    }
}
