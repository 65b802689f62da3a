/*
 * Binds each ModuleSubInfoBean to one live-item card in a horizontal list. The card shows an
 * image, subtitle texts, a tagged title and an action button whose look depends on the item's live
 * state. convert runs for every bound or recycled holder, so the share row and the appointment
 * text are reset on each pass before the state switch decides them. Clicks on the button and the
 * share row are registered as child clicks, which LiveView's OnItemChildClickListener turns into
 * string tags.
 */
package com.seltavia.widget.live;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.seltavia.widget.R;
import com.seltavia.widget.TagTextView;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.seltavia.widget.view.CommonButton;
import com.wp.exposure.view.ExposureFrameLayout;

public final class LiveDefaultAdapter extends BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> {

    public LiveDefaultAdapter() {
        // Every item is inflated from item_live_default, so each view id read in convert must
        // exist in that layout.
        super(R.layout.item_live_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModuleSubInfoBean item) {
        if (helper != null) {
            ExposureFrameLayout exposureRoot = helper.getView(R.id.exposureRoot);
            if (exposureRoot != null) {
                // The whole bean is attached as exposure data, so exposure callbacks hand back
                // this same item.
                exposureRoot.setExposureBindData(item);
            }
            // An empty image URL clears the image view.
            if (!TextUtils.isEmpty(item.getImage())) {
                SimpleDraweeView iv_live = helper.getView(R.id.iv_live);
                iv_live.setImageURI(item.getImage());
            } else {
                SimpleDraweeView iv_live = helper.getView(R.id.iv_live);
                iv_live.setImageURI((String) null);
            }
            helper.setText(R.id.tv_teacher, item.getSubTitle())
                    .setText(R.id.tv_time, item.getSubLeft())
                    .setText(R.id.tv_appointment, item.getSubRight());
            TagTextView tv_title = helper.getView(R.id.tv_title);
            // Tag style is set on every bind so that a recycled view does not keep styling from
            // another item.
            tv_title.setTagTextColor("#FF9500");
            tv_title.setTagTextSize(12);
            tv_title.setContentGravity(Gravity.TOP);
            tv_title.setTagsBackgroundStyle(R.drawable.bg_shape_ratangle_33ff9500_4);
            // VIP items show an image tag before the title; other items show their label as a text
            // tag.
            if (item.isVip()) {
                tv_title.setTagImageStart(mContext, R.mipmap.icon_vip_tag, item.getTitle(), 45, 16);
            } else {
                tv_title.setSingleTagAndContent(String.valueOf(item.getLabel()), item.getTitle());
            }
            CommonButton btn_live = helper.getView(R.id.btn_live);
            // Both views start hidden on each bind, and the state cases below reopen them. The
            // final check after the switch decides tv_appointment again.
            helper.setGone(R.id.ll_share, false);
            helper.setGone(R.id.tv_appointment, false);
            switch (item.getLiveState()) {
                case 1:  // 预约
                    // In states 1, 3 and 7 the share row is shown only for non-VIP items.
                    helper.setGone(R.id.ll_share, !item.isVip());
                    helper.setGone(R.id.tv_appointment, true);
                    // A subscribed state-1 item gets a grey button. refreshSubscriberNum in
                    // LiveView sets this flag and rebinds the row.
                    if (item.isSubscribe()) {
                        btn_live.setGrayClickable("已预约");
                    } else {
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_live_appointment);
                        // A missing drawable throws NullPointerException instead of binding a
                        // button with no icon.
                        if (drawable == null) {
                            throw new NullPointerException();
                        }
                        btn_live.setClickable(drawable, "预约");
                    }
                    break;
                case 3:  // 直播中
                    helper.setGone(R.id.ll_share, !item.isVip());
                    helper.setGone(R.id.tv_appointment, true);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_live_ing);
                    if (drawable == null) {
                        throw new NullPointerException();
                    }
                    btn_live.setClickable(drawable, "直播中");
                    break;
                case 7:  // 回看
                    helper.setGone(R.id.ll_share, !item.isVip());
                    helper.setGone(R.id.tv_appointment, true);
                    Drawable drawable2 = ContextCompat.getDrawable(mContext, R.mipmap.icon_live_replay);
                    if (drawable2 == null) {
                        throw new NullPointerException();
                    }
                    btn_live.setClickable(drawable2, "看回放");
                    break;
                // States 4 and 5 share a non-clickable button. Any other state leaves the button
                // as the layout or the holder's previous bind left it.
                case 4:
                case 5:  // 生成中
                    btn_live.setNoClickable("生成中");
                    break;
                default:
                    break;
            }

            // This overrides the state cases. The appointment text shows exactly when subRight is
            // non-empty, for example after refreshSubscriberNum stores a count string.
            helper.setGone(R.id.tv_appointment, !TextUtils.isEmpty(item.getSubRight()));
            // Child clicks on these two ids reach the adapter's OnItemChildClickListener with the
            // item position.
            helper.addOnClickListener(R.id.btn_live);
            helper.addOnClickListener(R.id.ll_share);
        }


    }
}
