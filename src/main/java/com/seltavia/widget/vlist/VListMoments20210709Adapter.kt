/*
 * Binds a list of post rows, each with exposure data, the author avatar, name and type, comment
 * and like counts, a text body led by tag icons, a liked or unliked icon and a divider.
 * createLabBitmap builds the icon list that convert passes to TagTextView together with the
 * abstract text. Taps on the avatar, like icon and nickname are registered as child clicks for the
 * adapter's owner to handle. onBindViewHolder checks only the first payload, and both of its
 * branches pass the payloads to the base class.
 */
package com.seltavia.widget.vlist

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.seltavia.widget.R
import com.seltavia.widget.TagTextView
import com.seltavia.widget.TagTextView.WrapBitmap
import com.seltavia.widget.comm.ModuleSubInfoBean
import com.wp.exposure.view.ExposureFrameLayout

class VListMoments20210709Adapter :
    BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder>(R.layout.item_vlist_moments_20210709) {


    /**
     * Decodes one icon for each set flag or known label and wraps each at 20 by 20 with an empty
     * placeholder. The order is fixed: fly-dragon, VIP, labels in list order, then video. Example:
     * labs ["Hot", "other", "Hot"] with only isVip set gives VIP, Hot, Hot, because unknown labels
     * add nothing and repeated labels add repeated icons.
     */
    private fun createLabBitmap(
        labs: List<String?>?,
        isVip: Boolean = false,
        isVideo: Boolean = false,
        isFlyDragon: Boolean
    ): List<TagTextView.WrapBitmap> {
        val bitmaps = ArrayList<TagTextView.WrapBitmap>()
        if (isFlyDragon) {
            val bitmap: Bitmap = BitmapFactory.decodeResource(mContext.resources, R.mipmap.icon_circle_new_tag_fly_dragon)
            val wrapBitmap = WrapBitmap(bitmap, 20, 20).setPlaceHolder("")
            bitmaps.add(wrapBitmap)
        }
        if (isVip) {
            val bitmap: Bitmap = BitmapFactory.decodeResource(mContext.resources, R.mipmap.icon_circle_new_tag_vip)
            val wrapBitmap = WrapBitmap(bitmap, 20, 20).setPlaceHolder("")
            bitmaps.add(wrapBitmap)
        }
        if (!labs.isNullOrEmpty()) {
            labs.forEach {
                when {
                    // A null label matches neither literal and adds nothing.
                    TextUtils.equals("Hot", it) -> {
                        val bitmap: Bitmap = BitmapFactory.decodeResource(mContext.resources, R.mipmap.icon_circle_new_tag_hot)
                        val wrapBitmap = WrapBitmap(bitmap, 20, 20).setPlaceHolder("")
                        bitmaps.add(wrapBitmap)
                    }
                    TextUtils.equals("精华", it) -> {
                        val bitmap: Bitmap = BitmapFactory.decodeResource(mContext.resources, R.mipmap.icon_circle_new_tag_top)
                        val wrapBitmap = WrapBitmap(bitmap, 20, 20).setPlaceHolder("")
                        bitmaps.add(wrapBitmap)
                    }
                }
            }
        }
        if (isVideo) {
            val bitmap: Bitmap = BitmapFactory.decodeResource(mContext.resources, R.mipmap.icon_circle_new_tag_video)
            val wrapBitmap = WrapBitmap(bitmap, 20, 20).setPlaceHolder("")
            bitmaps.add(wrapBitmap)
        }
        return bitmaps
    }

    override fun convert(holder: BaseViewHolder?, item: ModuleSubInfoBean) {
        // Exposure data is bound outside the apply block, but both steps use null-safe calls, so a
        // null holder skips both.
        holder?.getView<ExposureFrameLayout>(R.id.exposureRoot)?.setExposureBindData(item)
        holder?.apply {
            // An empty or null avatar URL sets a null URI so that a recycled view does not keep
            // the previous author's picture. The cast selects the String overload.
            if (!TextUtils.isEmpty(item.authorImg)) {
                holder.getView<SimpleDraweeView>(R.id.iv_header)
                    .setImageURI(item.authorImg)
            } else {
                holder.getView<SimpleDraweeView>(R.id.iv_header)
                    .setImageURI(null as String?)
            }
            holder.setText(R.id.tv_nick_name, item.authorName)
                .setText(R.id.tv_identity, item.authorType)
                .setText(R.id.tv_publish_comment, item.commentNum.toString())
                .setText(R.id.tv_publish_like, item.likeNum.toString())
            val view = holder.getView<TagTextView>(R.id.tv_content)
            val list =
                createLabBitmap(item.circleLabs, item.isVip, item.isVideo, item.isFlyDragon)
            view.setTagImageList(mContext, list, item.abstractContent, true)
            holder.setImageResource(
                R.id.iv_like,
                if (item.selfLike) R.mipmap.icon_circle_like else R.mipmap.icon_circle_unlike
            )
            // setGone shows the divider only when the flag is true, so every row except the last
            // keeps it. With 5 items, position 4 equals 4 and the line is hidden.
            holder.setGone(R.id.view_line, adapterPosition != data.size - 1)
                .addOnClickListener(R.id.iv_header)
                .addOnClickListener(R.id.iv_like)
                .addOnClickListener(R.id.tv_nick_name)
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is inspected, and it is cast to String.
            val payload: Any = payloads[0]
            if (TextUtils.equals("circle_like", payload as String)) {
                // VListView.setAdapterNotifyItemChanged has toggled the item already. Rebinds the
                // row so the like icon and count reflect it.
                super.onBindViewHolder(holder, position, payloads)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

    }

}
