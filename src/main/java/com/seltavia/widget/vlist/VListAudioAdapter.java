/*
 * Binds each ModuleSubInfoBean into an item_vlist_audio row, handing the item to the row's
 * exposure root and showing only its title.
 */
package com.seltavia.widget.vlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.widget.R;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.wp.exposure.view.ExposureFrameLayout;

public final class VListAudioAdapter extends BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> {

    public VListAudioAdapter() {
        super(R.layout.item_vlist_audio);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModuleSubInfoBean item) {
        // A null item or holder returns at once, leaving the row as it last was.
        if (item == null || helper == null) return;
        ExposureFrameLayout root = helper.getView(R.id.exposureRoot);
        // A layout without exposureRoot skips exposure binding, but the title is still set.
        if (root != null) {
            root.setExposureBindData(item);
        }
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
