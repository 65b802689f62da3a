/*
 * Renders a row of daily sign-in slots. Each slot shows a day label and award points, is
 * highlighted when that day is checked in, and has a connector line after it unless it is the last
 * slot.
 */
package com.seltavia.adapter.credit;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.user.userscorepageinfo.SignInListDealBean;

public class SignInAdapter extends BaseQuickAdapter<SignInListDealBean, BaseViewHolder> {
    public SignInAdapter() {
        super(R.layout.item_sign_in);
    }
    @Override
    protected void convert(BaseViewHolder helper, SignInListDealBean item) {
        helper.setText(R.id.v_sign_in, item.getIsToday());

        helper.setText(R.id.v_awardPoints, item.getScoreNum());


        // Checked-in days get red text, the achieved icon and a blue connector; the others get
        // dark text, the plain icon and a light grey connector. Both branches set all four values,
        // so recycled slots carry nothing over.
        if (item.isCheckIn() ){

            helper.setTextColor(R.id.v_sign_in, ContextCompat.getColor(mContext, R.color.color_FF4444))
                    .setTextColor(R.id.v_awardPoints, ContextCompat.getColor(mContext, R.color.color_FF4444))
                    .setImageResource(R.id.v_sign_in_image, R.mipmap.ic_new_achieved_points)
                    .setBackgroundColor(R.id.tv_line,ContextCompat.getColor(mContext, R.color.color_00AAFF)) ;
        }else{
            helper.setTextColor(R.id.v_sign_in, ContextCompat.getColor(mContext, R.color.color_333333))
                    .setTextColor(R.id.v_awardPoints, ContextCompat.getColor(mContext, R.color.color_333333))
                    .setImageResource(R.id.v_sign_in_image, R.mipmap.ic_achieved_points)
                    .setBackgroundColor(R.id.tv_line,ContextCompat.getColor(mContext, R.color.color_E4E6EC)) ;
        }

        // isLastItem() hides the connector so the row ends at the final slot; every other slot
        // shows it again in case the view was recycled from a last slot.
        if (item.isLastItem()){
            helper.getView(R.id.tv_line).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_line).setVisibility(View.VISIBLE);
        }

    }

}
