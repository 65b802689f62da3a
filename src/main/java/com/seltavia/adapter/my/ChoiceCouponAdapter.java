/*
 * Shows coupons that can be picked, with a single-choice selection kept in selectedCoupons. A tap
 * on a row swaps the selection and redraws only the rows that changed. addCoupon can preselect a
 * coupon by number before any tap. Each tap is reported to the listener whatever the outcome.
 */
package com.seltavia.adapter.my;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.user.mycoupon.CouponDataBean;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCouponAdapter extends BaseDecorateAdapter<CouponDataBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * A tap leaves exactly one entry here; membership is tested with contains, so the match
     * depends on CouponDataBean's equals.
     */
    private List<CouponDataBean> selectedCoupons = new ArrayList<>();

    /**
     * Optional; taps are still handled when it is null, just not reported.
     */
    OnCouponSelectedListener listener;

    public interface OnCouponSelectedListener {
        void onCouponSelected(CouponDataBean data);
    }

    /**
     * Drops the selection and redraws the row that held it, if that item is still in the data.
     */
    public void clearSelection() {
        if (!selectedCoupons.isEmpty()) {
            CouponDataBean couponDataBean = selectedCoupons.get(0);
            selectedCoupons.clear();
            int index = getData().indexOf(couponDataBean);
            if (index != -1 && index < getData().size()) {
                notifyItemChanged(index);
            }
        }

    }

    public ChoiceCouponAdapter() {
        super(R.layout.item_choice_coupon);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponDataBean item) {
        helper.setText(R.id.name, item.getName())
                .setText(R.id.time, "限期：" + item.getEndDate());

        String discount = item.getDiscount();
        if (!TextUtils.isEmpty(discount)) {
            SpannableString spannableString = new SpannableString(discount);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            // Shrinks the last two characters to 60% size; for example, for "12.5" (length 4) the
            // span covers indices 2 to 4, so ".5" is drawn smaller. Math.max keeps the start at 0
            // for strings of one character.
            spannableString.setSpan(sizeSpan, Math.max(0, discount.length() - 2),
                    discount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.amount, spannableString);
        } else {
            helper.setText(R.id.amount, "");
        }

        int state = item.getUsedState();
        // Only states 1 and 4 set the line background; other states keep whatever a recycled row
        // last showed.
        if (state == 1) {
            helper.setBackgroundRes(R.id.line, R.drawable.bg_coupon_mine_line);
        } else if (state == 4) {
            helper.setBackgroundRes(R.id.line, R.drawable.bg_coupon_expired_stroke);
        }

        if (selectedCoupons.contains(item)) {
            helper.setImageResource(R.id.mSelectIcon, R.mipmap.ic_select);
        } else {
            helper.setImageResource(R.id.mSelectIcon, R.mipmap.ic_not_select);
        }
    }

    /**
     * Adds a bean that carries only the coupon number, so the row shows as selected only if equals
     * matches on that number; an empty number is ignored.
     */
    public void addCoupon(String couponNo) {
        if (TextUtils.isEmpty(couponNo)) {
            return;
        }
        CouponDataBean couponDataBean = new CouponDataBean();
        couponDataBean.setCouponNo(couponNo);
        selectedCoupons.add(couponDataBean);
    }

    public void setListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CouponDataBean data = getItem(position);
        // With nothing selected, the tapped item becomes the selection and only its row is
        // redrawn.
        if (selectedCoupons.isEmpty()) {
            selectedCoupons.add(data);
            notifyItemChanged(position);
        } else {
            boolean include = selectedCoupons.contains(data);
            // The earlier selection is read before the clear so its row can be redrawn after being
            // deselected.
            CouponDataBean couponDataBean = selectedCoupons.get(0);
            selectedCoupons.clear();
            if (!include) {
                int index = getData().indexOf(couponDataBean);
                if (index != -1 && index < getData().size()) {
                    notifyItemChanged(index);
                }
                selectedCoupons.add(data);
                notifyItemChanged(position);

            } else {
                // Tapping the selected coupon again re-adds it, so it stays selected and needs no
                // redraw.
                selectedCoupons.add(data);
            }
        }

        if (listener != null) {
            listener.onCouponSelected(data);
        }
    }
}
