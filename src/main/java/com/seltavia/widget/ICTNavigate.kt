/*
 * A custom navigation bar that inflates its own layout into itself and offers chainable setters to
 * show, hide, recolor and wire up a back button, a title, a right-side icon and a right-side text.
 * The child-view getters look up ids on every access, so they depend on initView having run, which
 * each constructor does. Clicks on the back area, the right icon and the right text go to a single
 * optional ICTNavigateClickListener, and each click is also reported to
 * SensorsDataAutoTrackHelper. The right icon and the right text share one slot, so setRightIcon
 * and setRightText each hide the other.
 */
package com.seltavia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.seltavia.R
import com.seltavia.util.ScreenUtils
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ICTNavigate : FrameLayout {
    private var navigate: View? = null
    private var mClickListener: ICTNavigateClickListener? = null
    /**
     * Gates only the right-text callback and starts as true; when false, a tap on the right text
     * is still tracked but not forwarded.
     */
    private var mRightTextClick: Boolean? = true
    /**
     * Each getter runs findViewById on every access, and the !! throws a NullPointerException if
     * the id is missing from the inflated layout.
     */
    private val rl_bg: View get() = findViewById<View>(R.id.rl_bg)!!
    private val ll_back: View get() = findViewById<View>(R.id.ll_back)!!
    private val iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
    private val tv_title: TextView get() = findViewById<TextView>(R.id.tv_navigate_title)!!
    private val ll_right_iv: View get() = findViewById<View>(R.id.ll_right_iv)!!
    private val iv_left_01: ImageView get() = findViewById<ImageView>(R.id.iv_left_01)!!
    private val fl_right_text: View get() = findViewById<View>(R.id.fl_right_text)!!
    private val tv_right_text: TextView get() = findViewById<TextView>(R.id.tv_right_text)!!

    interface ICTNavigateClickListener {
        fun onBackClick(view: View)
        fun onRightIconClcik(view: View, index: Int)
        fun onRightTextClick(view: View)
    }

    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {
        initView(context)
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun initView(context: Context?) {
        val inflater = LayoutInflater.from(context)
        // With this as root the layout is attached here, which lets the view properties resolve.
        navigate = inflater.inflate(R.layout.view_ict_navigate, this)
    }


    /**
     * These three helpers only assign visibility when it differs from the target state, so
     * repeated calls leave the view untouched.
     */
    private fun setGone(view: View) {
        if (view.visibility != GONE) {
            view.visibility = GONE
        }
    }

    private fun setInVisible(view: View) {
        if (view.visibility != INVISIBLE) {
            view.visibility = INVISIBLE
        }
    }

    private fun setVisible(view: View) {
        if (view.visibility != VISIBLE) {
            view.visibility = VISIBLE
        }
    }

    /**
     * Disabling uses INVISIBLE rather than GONE, so the back area keeps its space and the title
     * does not shift. The listener reads mClickListener at click time, so setClickListener may be
     * called before or after this.
     */
    public fun enableBack(enable: Boolean): ICTNavigate {
        if (enable) {
            setVisible(ll_back)
            ll_back.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    if (mClickListener != null) {
                        mClickListener!!.onBackClick(v)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        } else {
            setInVisible(ll_back)
            ll_back.setOnClickListener(null)
        }
        return this
    }

    public fun enableRightIcon(enable: Boolean): ICTNavigate {
        if (enable) {
            setVisible(ll_right_iv)
        } else {
            setGone(ll_right_iv)
        }
        return this
    }

    public fun enableRightText(enable: Boolean): ICTNavigate {
        if (enable) {
            setVisible(fl_right_text)
        } else {
            setGone(fl_right_text)
        }
        return this
    }

    public fun enableRightClick(enable: Boolean) {
        mRightTextClick = enable
    }

    /**
     * A resource id of 0 counts as "no icon" and hides the back area instead of loading an image.
     */
    public fun setBackIcon(iconRes: Int): ICTNavigate {
        if (iconRes != 0) {
            iv_back.setImageResource(iconRes)
            enableBack(true)
        } else {
            enableBack(false)
        }
        return this
    }

    public fun setClickListener(clickListener: ICTNavigateClickListener): ICTNavigate {
        mClickListener = clickListener
        return this
    }

    public fun setICTBackgroundColor(color: Int): ICTNavigate {
        rl_bg.setBackgroundColor(color)
        return this
    }

    public fun setICTBackgroundResource(resId: Int): ICTNavigate {
        rl_bg.setBackgroundResource(resId)
        return this
    }

    /**
     * The cast assumes rl_bg sits in a FrameLayout and throws ClassCastException otherwise. The
     * top margin is replaced, not added to, so calling this twice leaves the same margin.
     */
    public fun setICTNavigateStateBarHeight(): ICTNavigate {
        var lp: LayoutParams = rl_bg.layoutParams as LayoutParams
        lp.topMargin = ScreenUtils.getStatusBarHeight(context)
        rl_bg.layoutParams = lp
        return this
    }

    /**
     * The icon callback always reports index 0. Passing 0 as iconRes hides both the icon and the
     * text slot.
     */
    public fun setRightIcon(iconRes: Int): ICTNavigate {
        if (iconRes != 0) {
            setVisible(ll_right_iv)
            setGone(fl_right_text)
            iv_left_01.setImageResource(iconRes)
            iv_left_01.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    if (mClickListener != null) {
                        mClickListener!!.onRightIconClcik(v, 0)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        } else {
            setGone(ll_right_iv)
            setGone(fl_right_text)
            iv_left_01.setOnClickListener(null)
        }
        return this
    }

    /**
     * The size is in dp and becomes a square, so 24 gives the same pixel width and height as 24dp.
     * Unlike the other setters, this one returns nothing and cannot be chained.
     */
    public fun setRightIconSize(size:Float){
        var width = DensityUtil.dp2px(size)
        var layoutParams = iv_left_01.layoutParams
        layoutParams.width = width
        layoutParams.height = width
        iv_left_01.layoutParams = layoutParams
    }

    /**
     * Every call installs a fresh listener and then shows the text while hiding the icon. The
     * callback fires only when mRightTextClick is true and a listener is set.
     */
    public fun setRightText(text: String): ICTNavigate {
        tv_right_text.text = text
        tv_right_text.setOnClickListener(object : View.OnClickListener{
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                if (mRightTextClick != null) {
                    if (mRightTextClick as Boolean) {
                        mClickListener?.onRightTextClick(v!!)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        setVisible(fl_right_text)
        setGone(ll_right_iv)
        return this
    }

    /**
     * The color is applied before the text, and a color of 0 keeps the current color because
     * setRightTextColorOnly ignores it.
     */
    public fun setRightTextColor(text: String, color: Int): ICTNavigate {
        setRightTextColorOnly(color)
        setRightText(text)
        return this
    }

    public fun setRightTextColorOnly(color: Int): ICTNavigate {
        if (color != 0) {
            tv_right_text.setTextColor(color)
        }
        return this
    }

    public fun setTitle(title: String): ICTNavigate {
        tv_title.text = title
        return this
    }

    public fun setTitleColor(color: Int): ICTNavigate {
        tv_title.setTextColor(color)
        return this
    }

    /**
     * Hiding uses GONE, so the title's space is released, unlike the back area.
     */
    public fun setTitleVisible(visible: Boolean): ICTNavigate {
        if (visible) {
            setVisible(tv_title)
        } else {
            setGone(tv_title)
        }
        return this
    }

}
