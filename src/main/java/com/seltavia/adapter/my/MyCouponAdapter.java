/*
 * Shows the user's coupons with name, expiry, discount, usage scenes and a look set by the coupon
 * state. States 1 and 4 show the "using" marker unless the discount type is 3. States 2 and 3 show
 * a stamp image instead. The name color is restored on every bind so that the grey used for state
 * 3 does not carry over to recycled rows.
 */
package com.seltavia.adapter.my;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.user.mycoupon.CouponDataBean;

public class MyCouponAdapter extends BaseQuickAdapter<CouponDataBean, BaseViewHolder> {
    public MyCouponAdapter() {
        super(R.layout.item_my_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponDataBean item) {

        // The warning label is made visible on every bind and never hidden here.
        helper.getView(R.id.warn_label).setVisibility(View.VISIBLE);

        String endDate = item.getEndDate();
        helper.setText(R.id.name, item.getName())
                .setText(R.id.time, "有效期至" + endDate);
        TextView nameView = (TextView) helper.getView(R.id.name);
        // Saves the layout's original name color in a tag the first time this view is bound, so
        // later binds can restore it.
        if (nameView.getTag(R.id.name) == null) {
            nameView.setTag(R.id.name, nameView.getTextColors());
        }
        nameView.setTextColor((ColorStateList) nameView.getTag(R.id.name));

        String discount = item.getDiscount();
        if (!TextUtils.isEmpty(discount)) {
            SpannableString spannableString = new SpannableString(discount);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            // Shrinks the last two characters to 60%; for "8.5" (length 3) the span covers indices
            // 1 to 3, so ".5" is smaller.
            spannableString.setSpan(sizeSpan, Math.max(0, discount.length() - 2),
                    discount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.amount, spannableString);
        } else {
            helper.setText(R.id.amount, "");
        }

        String userRemark = item.getUsedScenes();
        if (!TextUtils.isEmpty(userRemark)) {
            helper.getView(R.id.userRemark).setVisibility(View.VISIBLE);
            helper.setText(R.id.userRemark, userRemark);
        } else {
            // INVISIBLE instead of GONE keeps the remark's space in the layout.
            helper.getView(R.id.userRemark).setVisibility(View.INVISIBLE);
        }
        int state = item.getUsedState();
        int couponType = item.getDiscountType();
        // A state other than 1 to 4 leaves the marker, stamp and line as a recycled row last had
        // them.
        if (state == 1) {
            if(couponType == 3){
                helper.getView(R.id.using).setVisibility(View.INVISIBLE);
            }else {
                helper.getView(R.id.using).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.haveUsed).setVisibility(View.GONE);
            helper.getView(R.id.line).setBackgroundResource(R.drawable.bg_coupon_mine_line);
        } else if (state == 2) {
            helper.getView(R.id.using).setVisibility(View.INVISIBLE);
            helper.getView(R.id.haveUsed).setVisibility(View.VISIBLE);
            helper.getView(R.id.haveUsed).setBackgroundResource(R.mipmap.ic_haveused);
            helper.getView(R.id.line).setBackgroundResource(R.drawable.bg_coupon_clear);
        } else if (state == 3) {
            helper.getView(R.id.using).setVisibility(View.INVISIBLE);
            helper.getView(R.id.haveUsed).setVisibility(View.VISIBLE);
            helper.getView(R.id.haveUsed).setBackgroundResource(R.mipmap.ic_haved_invalid);
            helper.getView(R.id.line).setBackgroundResource(R.drawable.bg_coupon_clear);
            ((TextView) helper.getView(R.id.name)).setTextColor(Color.parseColor("#80333333"));
        } else if (state == 4) {
            if(couponType == 3){
                helper.getView(R.id.using).setVisibility(View.INVISIBLE);
            }else {
                helper.getView(R.id.using).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.haveUsed).setVisibility(View.GONE);
            helper.getView(R.id.line).setBackgroundResource(R.drawable.bg_coupon_expired_stroke);
        }
    }
}
