/*
 * Binds each ModuleSubInfoBean in the grid to an icon, a title styled by the adapter's textSize
 * and textColor, and a corner-marker image view. On every bind the marker's animation is stopped
 * and its size and margin are reset. A when block then picks the marker's state in order of
 * precedence: the special title while mRedTemperature is set, then the calculator title, which
 * uses the time-limited showCornerMark check, then the item's own showCorner(). Otherwise the
 * marker is hidden. mRedTemperature is read from preferences when the adapter is built, and
 * GridView clears it on click.
 */
package com.seltavia.widget.grid

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.seltavia.widget.AnimImageView
import com.seltavia.widget.R
import com.seltavia.widget.comm.ModuleSubInfoBean
import com.seltavia.widget.utils.AnimationUtil
import com.seltavia.widget.utils.DensityUtil
import com.seltavia.widget.utils.SharePreferencesUtils

class GridAdapter : BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder>(R.layout.item_grid_default) {

    /**
     * Passed to showCornerMark, so the calculator marker's timing is tracked per user;
     * GridView.setUserId writes it.
     */
    var userId :String = ""

    /**
     * Must be a string Color.parseColor accepts, or binding a cell throws
     * IllegalArgumentException.
     */
    var textColor :String = "#666666"
    /**
     * Assigned through the TextView textSize property, so the value is read as sp.
     */
    var textSize :Int = 12

    /**
     * Read only once, when the adapter is constructed; it defaults to true, so the special marker
     * shows until the first click clears it.
     */
    var mRedTemperature: Boolean = SharePreferencesUtils.getInstance().getBoolean("home_subfield_everylisten", true)

    override fun convert(helper: BaseViewHolder?, info: ModuleSubInfoBean?) {
        // A null bean leaves the holder showing whatever it was last bound to.
        info ?: return
        //获取图片
        if (!TextUtils.isEmpty(info.image)) {
            // With an empty image URL, a recycled holder keeps the previous item's icon.
            helper?.getView<SimpleDraweeView>(R.id.iv_function)?.setImageURI(info.image)
        }
        //获取标题
        helper?.getView<TextView>(R.id.tv_function)?.text = info.title
        helper?.getView<TextView>(R.id.tv_function)?.textSize = textSize.toFloat()
        helper?.getView<TextView>(R.id.tv_function)?.setTextColor(Color.parseColor(textColor))

        val ivAnim = helper?.getView<AnimImageView>(R.id.iv_table)
        val cornerMarker = info.cornerMarker
        if (!TextUtils.isEmpty(cornerMarker?.image) && ivAnim != null) {
            ivAnim.setImageURI(info.cornerMarker?.image)
        }
        // Stopping here, before any branch runs, keeps a recycled marker from animating for an
        // item that does not ask for it.
        ivAnim?.stopAnim()
        val params = ivAnim?.layoutParams as RelativeLayout.LayoutParams
        // The default 32dp width and -18dp margin are restored on every bind, so only the first
        // branch below widens the marker.
        params.leftMargin = DensityUtil.instance.dp2px(-18f)
        params.width = DensityUtil.instance.dp2px(32f)
        ivAnim?.layoutParams = params

        info.run {
            when{
                // This branch requires the flag, so once a click clears it this title falls
                // through to the later branches.
                mRedTemperature && TextUtils.equals(title,"长投温度") -> {
                    //更改长投表的动图
                    ivAnim?.setActualImageResource(R.mipmap.icon_tip_advanced)
                    // The larger mipmap icon gets a 42dp width and a -28dp margin in place of the
                    // defaults set above.
                    params.leftMargin = DensityUtil.instance.dp2px(-28f)
                    params.width = DensityUtil.instance.dp2px(42f)
                    ivAnim?.layoutParams = params
                    ivAnim?.visibility = View.VISIBLE
                }
                TextUtils.equals("定投计算器",title) ->{
                    // the corner mark is shown again after 30 days
                    val isShow = cornerMarker != null
                            && !TextUtils.isEmpty(cornerMarker.image)
                            && info.showCornerMark(userId, title, 2592000000L)
                    // The marker shows only when it exists, has an image, and showCornerMark
                    // allows it for this user and title.
                    if (isShow) {
                        ivAnim?.visibility = View.VISIBLE
                        // Only animType 1 starts an animation; here it uses the view's own method
                        // rather than AnimationUtil.
                        if (info.cornerMarker?.animType == 1) {
                            ivAnim?.startLabelAnim()
                        }
                    } else {
                        ivAnim?.visibility = View.GONE
                    }
                }
                // This is the general rule for any title that matched neither special case above.
                info.showCorner() ->{
                    ivAnim?.visibility = View.VISIBLE
                    info.cornerMarker?.apply {
                        if (animType == 1) {
                            AnimationUtil.startLabelAnim(ivAnim)
                        }
                    }
                }
                else ->{
                    ivAnim?.visibility = View.GONE
                }
            }
        }
    }

}
