/*
 * Binds home-page shortcut entries with an image, a title and an optional corner badge. On a tap
 * it routes by the entry's jump parameters and records a click event. everyListenEnabled is loaded
 * from AppPreferences once in the constructor, defaulting to true, and gates a fixed badge on the
 * entry titled 长投温度. The first tap on that entry clears the flag, saves it and redraws the row, so
 * the entry falls back to the normal badge rules.
 */
package com.seltavia.adapter.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.ViewAnimations;
import com.seltavia.model.learn.homeconfig.HomeConfig;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * @desription : 首页分栏
 */
public class HomeSubfieldAdapter extends BaseQuickAdapter<HomeConfig, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private boolean everyListenEnabled;

    public HomeSubfieldAdapter() {
        super(R.layout.item_subfield);

        this.setOnItemClickListener(this);
        everyListenEnabled = AppPreferences.getInstance().getBooleanOrDefault("home_subfield_everylisten", true);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeConfig item) {
        GlideUtils.loadImageSimpleFromContext(mContext, item.getImage(), helper.getView(R.id.iv_subfield_img));
        helper.setText(R.id.tv_subfield_title, item.getTitle());
        //角标
        ImageView imageView = helper.getView(R.id.img_item_subfield_new);
        //重置样式
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        // The margin is reset to -18dp on every bind, because rows are reused and one entry moves
        // its badge to -28dp.
        lp.leftMargin = DensityUtil.dp2px(-18f);
        imageView.setLayoutParams(lp);
        //长投温度
        if (everyListenEnabled && TextUtils.equals(item.getTitle(), "长投温度")) {
            lp.leftMargin = DensityUtil.dp2px(-28f);
            imageView.setLayoutParams(lp);
            imageView.setImageResource(R.drawable.home_most_listened);
            imageView.setVisibility(View.VISIBLE);
        } else {


            //定投计算器的角标在30天内显示
            if (TextUtils.equals("定投计算器", item.getTitle())) {

                // The badge needs a non-null marker, a non-empty marker image and a true result
                // from showCornerMark for the window below. When shown it also gets the pulse
                // animation; otherwise it is hidden.
                if (item.getCornerMarker() != null &&
                        !TextUtils.isEmpty(item.getCornerMarker().getImage())
                        && item.showCornerMark(item.getTitle(), 30 * 24 * 3600L * 1000)) {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageSimpleFromContext(mContext, item.getCornerMarker().getImage(), imageView);
                    ViewAnimations.pulse(imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {

                if (item.showCorner()) {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageSimpleFromContext(mContext, item.getCornerMarker().getImage(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeConfig item = getItem(position);
        RecommendParam bean = item.getJumpParams();
        // Navigation happens before tracking and uses the item's jump parameters and title.
        JumpRouter.jumpByType(mContext, bean, item.getTitle());
        //埋点
        if (TextUtils.equals(item.getTitle(), "长投温度")) {
            DataTrackUtil.trackButtonClickNew(DataTrackUtil.buildContentParams("长投温度入口", "AppHome_page", "ctwd_click", "", "appRetention"));
            //更新状态
            if (everyListenEnabled) {
                everyListenEnabled = false;
                AppPreferences.getInstance().putBoolean("home_subfield_everylisten", false);
                notifyItemChanged(position);
            }
        } else if (TextUtils.equals(item.getTitle(), "定投计算器")) {
            DataTrackUtil.trackButtonClickNew(DataTrackUtil.buildContentParams("定投计算器入口", "AppHome_page", "dingTouCalculator_click", "", "appRetention"));
        } else {
            // Entries other than the two named ones are tracked with a generic button event that
            // carries the title.
            DataTrackUtil.trackButtonClick(
                    DataTrackUtil.buildNormalButtonParams("分栏", "首页", item.getTitle()));
        }
    }
}
