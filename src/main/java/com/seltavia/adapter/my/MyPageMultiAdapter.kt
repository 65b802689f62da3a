/*
 * Binds a sectioned list where header rows show a section name and item rows show a name, an icon
 * and an optional tag area. Each item's payload in t is cast to PageSectionItem, so any other
 * payload type throws at bind time.
 */
package com.seltavia.adapter.my

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltavia.R
import com.seltavia.model.user.mypagedata.MyPageSection
import com.seltavia.model.user.mypagedata.PageSectionItem

class MyPageMultiAdapter protected constructor() : BaseSectionQuickAdapter<MyPageSection, BaseViewHolder>(0, 0, null) {

    override fun convert(helper: BaseViewHolder?, item: MyPageSection?) {
        if (item != null) {
            val content = item.t as PageSectionItem
            helper?.setText(R.id.tv_name, content.name)
            helper?.setImageResource(R.id.iv_icon, content.img)


            // The tag container is read as a nullable FrameLayout, so each use below checks it for
            // null.
            val tvTag = helper?.getView<View?>(R.id.fl_tag) as FrameLayout?

            if (content.isShowTag) {
                if (tvTag != null) {
                    tvTag.visibility = View.VISIBLE
                }

                if (tvTag != null) {
                    // Clearing first keeps a recycled row from stacking the previous item's tag
                    // view under the new one, since the tag layout is inflated again on every
                    // bind.
                    tvTag.removeAllViews()
                    tvTag.addView(LayoutInflater.from(mContext).inflate(content.layoutId, null, false))
                }
            } else {
                if (tvTag != null) {
                    tvTag.visibility = View.GONE
                }
            }
        }
    }

    override fun convertHead(helper: BaseViewHolder?, item: MyPageSection?) {
        if (item != null && helper != null) {
            helper.setText(R.id.tv_section_name, item.header)
        }
    }
}
