/*
 * Binds each ModuleSubInfoBean of the horizontal list to one row. It attaches the item to the
 * row's exposure frame so visibility can be tracked, loads its image URI into the drawee view, and
 * writes its title.
 */
package com.seltavia.widget.hlist;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.seltavia.widget.R;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.wp.exposure.view.ExposureFrameLayout;

public final class HListDefaultAdapter extends BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> {
  /**
   * Rows are inflated from item_hlist_default, which supplies the exposureRoot, iv_pic and
   * tv_title views that convert looks up.
   */
  public HListDefaultAdapter() {
    super(R.layout.item_hlist_default);
  }

  @Override protected void convert(BaseViewHolder helper , ModuleSubInfoBean item) {
    // A null item leaves the recycled row untouched, including the title and picture it showed
    // before.
    if (item != null) {
      if (helper != null) {
        ExposureFrameLayout exposureRoot = (ExposureFrameLayout)helper.getView(R.id.exposureRoot);
        if (exposureRoot != null) {
          exposureRoot.setExposureBindData(item);
        }
      }

      // An empty image clears the view, so a recycled row does not keep its previous picture.
      if (!TextUtils.isEmpty(item.getImage())) {
        if (helper != null) {
          SimpleDraweeView ivIcon = (SimpleDraweeView)helper.getView(R.id.iv_pic);
          if (ivIcon != null) {
            ivIcon.setImageURI(item.getImage());
          }
        }
      } else if (helper != null) {
        SimpleDraweeView ivIcon = (SimpleDraweeView)helper.getView(R.id.iv_pic);
        if (ivIcon != null) {
          ivIcon.setImageURI((String) null);
        }
      }

      if (helper != null) {
        helper.setText(R.id.tv_title , item.getTitle());
      }
    }
  }
}
