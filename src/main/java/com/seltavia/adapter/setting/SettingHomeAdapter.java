/*
 * Renders settings entries as rows made of an optional icon and a title, inflated from the
 * settings-home item layout through the decorate base adapter.
 */
package com.seltavia.adapter.setting;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.setting.SettingHomeItem;
import com.seltavia.util.WindowUtils;

public final class SettingHomeAdapter extends BaseDecorateAdapter<SettingHomeItem, BaseViewHolder> {
    public SettingHomeAdapter() {
        super(R.layout.item_setting_home);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder helper, SettingHomeItem item) {
        View view = helper.getView(R.id.iv_avatar);
        ImageView imageView = (ImageView) view;
        // Hide the icon when the item has no icon resource
        if (item.getIconResId() <= 0) {
            // 8 and 0 are View.GONE and View.VISIBLE; GONE also removes the icon's space, and any
            // resource id of zero or below counts as having no icon.
            WindowUtils.setVisibilityIfChanged(imageView, 8);
        } else {
            WindowUtils.setVisibilityIfChanged(imageView, 0);
            // The image is set only when the icon is shown; a recycled row reused for an icon-less
            // item keeps its previous drawable but hidden.
            imageView.setImageResource(item.getIconResId());
        }
        helper.setText(R.id.tv_setting_name, item.getTitle());
    }
}
