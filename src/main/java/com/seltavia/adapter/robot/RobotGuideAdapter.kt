/*
 * Shows each Tab as a row from item_robot_guide_list, with its title as text and its image loaded
 * through GlideUtils into the circle_iv view.
 */
package com.seltavia.adapter.robot

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltavia.R
import com.seltavia.glide.GlideUtils
import com.seltavia.model.robot.Tab

class RobotGuideAdapter : BaseQuickAdapter<Tab, BaseViewHolder>(R.layout.item_robot_guide_list) {
    override fun convert(helper: BaseViewHolder, item: Tab) {
        helper.setText(R.id.tv_tab, item.title)
        GlideUtils.loadImageSimpleFromContext(mContext, item.image, helper.getView<ImageView>(R.id.circle_iv))
    }
}
