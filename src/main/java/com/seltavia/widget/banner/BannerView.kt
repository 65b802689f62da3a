/*
 * Shows a swipeable image carousel inside a BaseView by inflating a layout once and driving the
 * XBanner it contains. Each page loads the xBannerUrl of the matching entry in the inherited
 * mInfoList, and clicks are passed on to the registered OnBannerViewListener together with mInfo.
 * setData either hands the module's redirect rule to the listener or pushes mInfoList into the
 * banner, and setViewConfig applies the speed and automatic attributes. Autoplay starts and stops
 * with window attach and detach while mIsAutoPlay is true.
 */
package com.seltavia.widget.banner

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.seltavia.widget.BaseView
import com.seltavia.widget.R
import com.seltavia.widget.comm.AttributeBean
import com.seltavia.widget.comm.ModuleInfoBean
import com.seltavia.widget.comm.ModuleSubInfoBean
import com.seltavia.widget.comm.WidgetData
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.transformers.Transformer

class BannerView : BaseView {

    private var view: View? = null

    // 给个方法提供给外面调用设置点击
    private var onBannerViewListener: OnBannerViewListener? = null

    /**
     * Gates autoplay in onAttachedToWindow and onDetachedFromWindow; setViewConfig overwrites it
     * from the automatic attribute.
     */
    var mIsAutoPlay = true

    internal var xBanner: XBanner? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    override fun init(context: Context) {
        // The null check means the layout is inflated and listeners are wired only once, even if
        // init runs again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.widget_banner_view, null)
            xBanner = view?.findViewById(R.id.xBanner)
            xBanner?.setPageTransformer(Transformer.Default)
            // Each page view is cast to SimpleDraweeView, so item_banner must produce one; a blank
            // URL leaves the page's current image. mInfoList must be set before pages load, as
            // setBannerData does.
            xBanner?.loadImage { _, _, view, i ->
                view as SimpleDraweeView
                // 网络图片
                if (!TextUtils.isEmpty(mInfoList!![i].xBannerUrl)) {
                    view.setImageURI(mInfoList!![i].xBannerUrl)
                }
            }
            // The clicked object is cast to ModuleSubInfoBean, which matches the list given in
            // setBannerData.
            xBanner?.setOnItemClickListener { banner, `object`, view, position ->
                onBannerViewListener?.onItemClick(banner, mInfo, `object` as ModuleSubInfoBean, view, position)
            }

            addView(view)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mIsAutoPlay) {
            xBanner?.startAutoPlay()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mIsAutoPlay) {
            xBanner?.stopAutoPlay()
        }
    }

    fun setBannerData(infoList: List<ModuleSubInfoBean>) {
        mInfoList = infoList
        xBanner?.setBannerData(R.layout.item_banner, mInfoList)
    }

    override fun setData(data: WidgetData) {
        super.setData(data)
        // With a non-blank redirect rule, no banner data is set here; the listener receives the
        // rule instead.
        if (!TextUtils.isEmpty(mInfo?.moduleRedirectRule)) {
            onBannerViewListener?.setModuleRedirectRule(mInfo?.moduleRedirectRule!!)
        } else {
            mInfoList?.let {
                setBannerData(it)
            }
        }
    }

    /**
     * 当Item被click的时候
     *
     * @param onBannerViewListener onBannerViewListener
     */
    fun setOnItemClickListener(onBannerViewListener: OnBannerViewListener) {
        this.onBannerViewListener = onBannerViewListener
    }

    // 设置 banner滚动的时间及是否是自动滚动
    override fun setViewConfig() {
        mWidgetData?.attributes?.run {
            for (data in this) {
                if (TextUtils.equals(data.name, SPEED)) {
                    data.value?.let {
                        // The speed value is parsed as a whole number, so non-numeric text throws
                        // NumberFormatException.
                        xBanner?.setAutoPalyTime(Integer.parseInt(it))
                    }
                }
                if (TextUtils.equals(data.name, AUTOMATIC)) {
                    data.value?.let {
                        // An automatic value of "0" enables autoplay; "1" gives false, so the
                        // banner is not started on attach.
                        mIsAutoPlay = Integer.parseInt(it) == 0
                        xBanner?.setAutoPlayAble(mIsAutoPlay)
                    }
                }
            }
        }
    }

    /**
     * BannerView的点击事件
     */
    interface OnBannerViewListener {
        /**
         * BannerView的Item的点击事件的回调
         * @param banner BannerView
         * @param infoBean ModuleInfoBean
         * @param data ModuleSubInfoBean
         * @param item  item
         * @param position position
         */
        fun onItemClick(banner: XBanner, infoBean: ModuleInfoBean?, data: ModuleSubInfoBean, item: View, position: Int)

        /**
         * 由banner帮忙修改子item的moduleRedirectRule
         */
        fun setModuleRedirectRule(moduleRedirectRule: String)
    }

    /**
     * These are the attribute names that setViewConfig matches.
     */
    companion object {
        // 滚动时间
        const val SPEED = "speed"
        // 是否自动
        const val AUTOMATIC = "automatic"
    }
}
