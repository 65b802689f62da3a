/*
 * Binds recommended course beans into item_learn_recommend rows showing name, summary, price and
 * thumbnail. The adapter registers itself as its own item click listener. A tap opens either a
 * native purchase screen or a web purchase screen, depending on whether the bean carries a
 * redirect URL. In both cases it passes the SPU id, then reports the click to the tracking
 * utility.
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

public class LearnClassRecommendAdapter extends BaseQuickAdapter<BodyListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public LearnClassRecommendAdapter() {
        super(R.layout.item_learn_recommend);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, BodyListBean item) {
        // Each bean must carry a non-null attribute object, since both the summary here and the
        // thumbnail below read from it.
        helper.setText(R.id.tv_title, item.getName()).setText(R.id.tv_desc, item.getAttribute().getSummary());

        //修改课程价格样式
        String skuPrice = item.getPrice();
        if (!TextUtils.isEmpty(skuPrice)) {
            // The price gets a ¥ prefix, so "99" becomes "¥99", which always has at least two
            // characters because skuPrice is non-empty.
            String price = "¥" + skuPrice;
            SpannableString spannableString = new SpannableString(price);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.0f);
            // The span covers the last two characters, so for "¥99" it covers "99". The 1.0f scale
            // keeps their size equal to the rest of the text.
            spannableString.setSpan(sizeSpan, price.length() - 2, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_price, spannableString);
        }

        ImageView ivPic = helper.getView(R.id.iv_pic);
        GlideUtils.loadImageSimpleFromContext(mContext, item.getAttribute().getThumbnail(), ivPic);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BodyListBean item = getItem(position);
        Bundle bundle = new Bundle();
        // The SPU id goes into the bundle as a string under "spu_id", and the same bundle is sent
        // to either target screen.
        bundle.putString("spu_id", String.valueOf(item.getSpuId()));
        // A null or empty redirect URL selects PurchaseInfoActivity, otherwise
        // PurchaseWebviewActivity. The URL itself is not put into the bundle.
        if (TextUtils.isEmpty(item.getSpuRedirectUrl())) {
            JumpRouter.startActivityWithBundle(mContext, PurchaseInfoActivity.class, bundle);
        } else {
            JumpRouter.startActivityWithBundle(mContext, PurchaseWebviewActivity.class, bundle);
        }
        // The tracking label embeds the course name in braces, so each recommended course is
        // reported as a separate click target.
        Map<String, String> buildContentParams = DataTrackUtil.buildContentParams("学习主页", "示例应用",
                "推荐课程{" + item.getName() + "}", "learning_page",
                "recommendLesson_click", "", "appRetention");
        DataTrackUtil.trackButtonClick(buildContentParams);
    }
}
