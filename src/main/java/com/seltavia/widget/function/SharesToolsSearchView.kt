/*
 * Builds a rounded search box from a search icon, a text field, a clear button and a cover layer,
 * and passes typed text to an OnCallBack. Each non-empty edit is pushed into likeSubscribe, which
 * ThrottleUtils links to likeConsumer using likeInterval. The consumer calls onSearch only while
 * the field still holds text, while emptying the field calls onClear directly. The subscription in
 * likeDisposable is made in the constructor, disposed on detach, remade on attach if gone, and
 * replaced when the interval changes. setEditEditable switches between typing and a read-only mode
 * in which the cover layer takes clicks.
 */
package com.seltavia.widget.function

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.seltavia.R
import com.seltavia.util.LogUtil
import com.seltavia.util.WindowUtils
import com.seltavia.rx.EmitterSource
import com.seltavia.rx.ThrottleUtils
import com.seltavia.widget.fonttextview.IctIconView
import com.seltavia.widget.radius.RadiusFrameLayout
import com.seltavia.widget.utils.DensityUtil
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SharesToolsSearchView : RadiusFrameLayout {

    /**
     * Receiver of search and clear events; it may be null, and every call site uses a safe call,
     * so events are then dropped.
     */
    var mCallBack: OnCallBack? = null
    lateinit var editText: EditText
    lateinit var clearContainer: RadiusFrameLayout
    /**
     * Full-size overlay that is GONE until setEditEditable(false) shows it, and then forwards its
     * clicks to layerClickListener.
     */
    lateinit var layer: FrameLayout

    /**
     * Set through the overridden setOnClickListener and invoked only from layer's click handler,
     * so it fires only while layer is visible.
     */
    private var layerClickListener: OnClickListener? = null

    private lateinit var likeConsumer: Consumer<String>
    /**
     * Created with the field, so the TextWatcher can emit into it before any subscription exists.
     */
    private var likeSubscribe: EmitterSource<String> = EmitterSource()
    /**
     * Interval handed to ThrottleUtils; the setter below accepts only values above zero.
     */
    private var likeInterval: Long = 1
    /** The throttle's subscription: disposed when the view leaves its window, renewed when it comes back. */
    private var likeDisposable: Disposable? = null
    /**
     * Tracks whether the field is empty, and is read by likeConsumer when a throttled value
     * arrives.
     */
    private var isEmpty: Boolean = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // initView must run first because it builds editText and registers the listener;
        // initEventThrottleLast then sets likeConsumer, which onAttachedToWindow needs.
        initView(context)
        initEventThrottleLast()
    }

    private fun initEventThrottleLast() {
        likeConsumer = object : Consumer<String> {
            override fun accept(filter: String) {
                // A value emitted earlier can arrive after the user has cleared the field;
                // skipping it then keeps onSearch from firing after onClear.
                if (!isEmpty) {
                    mCallBack?.onSearch(filter)
                }
            }
        }

        likeDisposable = ThrottleUtils.throttleSubscribe(likeSubscribe, likeConsumer, likeInterval)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // True when likeDisposable is null or disposed: null?.isDisposed gives null, and null !=
        // false holds, so a fresh subscription is made, while a live one is kept.
        if (likeDisposable?.isDisposed != false) {
            likeDisposable = ThrottleUtils.throttleSubscribe(likeSubscribe, likeConsumer, likeInterval)
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing before super means no throttled callback reaches mCallBack after the view has
        // left its window.
        likeDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    private fun initListener() {

        editText.addTextChangedListener(object : TextWatcher {
            @Suppress("UNUSED_PARAMETER")
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            @Suppress("UNUSED_PARAMETER")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            @Suppress("UNUSED_PARAMETER")
            override fun afterTextChanged(s: Editable?) {
                val filter = s.toString()
                // An empty field hides the clear button and reports onClear at once, without going
                // through the throttle.
                if (filter.isEmpty()) {
                    isEmpty = true
                    WindowUtils.setVisibilityIfChanged(clearContainer, View.GONE)
                    mCallBack?.onClear()
                } else {
                    isEmpty = false
                    WindowUtils.setVisibilityIfChanged(clearContainer, View.VISIBLE)
                    LogUtil.debug("onSearch---filter>$filter")
                    // Non-empty text goes through likeSubscribe, so onSearch is reached only
                    // through likeConsumer.
                    likeSubscribe.emit(filter)
                }
            }
        })

        clearContainer.setOnClickListener {
            // Setting empty text triggers afterTextChanged above, which hides this button and
            // calls onClear.
            editText.setText("")
        }

        layer.setOnClickListener {
            layerClickListener?.onClick(it)
        }
    }

    private fun initView(context: Context) {
        // Pixel sizes: the 24dp search icon and the 20dp clear button become editText's left and
        // right margins, so typed text never runs under either icon.
        val finalSize = DensityUtil.instance.dp2px(24f)
        val iconSize = DensityUtil.instance.dp2px(20f)
        val padding = DensityUtil.instance.dp2px(12f)
        val innerPadding = DensityUtil.instance.dp2px(8f)

        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        this@SharesToolsSearchView.setPadding(padding, 0, padding, 0)
        this@SharesToolsSearchView.setBackgroundColor(ContextCompat.getColor(context, R.color
            .common_text_white))
        setRadius(DensityUtil.instance.dp2px(18f))


        ImageView(context).apply {

            val lp1 = FrameLayout.LayoutParams(finalSize, finalSize)
            lp1.gravity = Gravity.CENTER_VERTICAL

            this.setImageResource(R.drawable.widget_search_icon)
            this.scaleType = ImageView.ScaleType.FIT_XY


            this@SharesToolsSearchView.addView(this, lp1)

        }

        clearContainer = RadiusFrameLayout(context).apply container@{

            val lp2 = FrameLayout.LayoutParams(iconSize, iconSize)
            // Right-aligned to sit in the 20dp strip left free by editText's right margin.
            lp2.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT

            this.setRadius(DensityUtil.instance.dp2px(10f))
            this.setBackgroundColor(ContextCompat.getColor(context, R.color
                .common_text_font_color_4))


            IctIconView(context).apply {
                val lp1 = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                lp1.gravity = Gravity.CENTER

                this.text = resources.getString(R.string.widget_close_icon)
                this.setTextSize(9f)
                this.setTextColor(ContextCompat.getColor(context, R.color.status_bar_background))

                this@container.addView(this, lp1)

            }



            this@SharesToolsSearchView.addView(this, lp2)

            // Hidden at start because the field starts empty; afterTextChanged toggles it.
            WindowUtils.setVisibilityIfChanged(this, View.GONE)

        }

        editText = EditText(context).apply {
            val lp2 = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            lp2.leftMargin = finalSize
            lp2.rightMargin = iconSize


            this.setPadding(innerPadding, 0, innerPadding, 0)
            this.background = null
            this.gravity = Gravity.CENTER_VERTICAL
            this.textSize = 16f
            this.maxLines = 1
            this.setTextColor(ContextCompat.getColor(context, R.color
                .common_text_font_color_1))
            this.hint = "股票代码/名称"
            this.setHintTextColor(ContextCompat.getColor(context, R.color
                .common_text_font_color_8))

            this@SharesToolsSearchView.addView(this, lp2)

        }

        layer = FrameLayout(context).apply {

            val lp1 = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

            // Added after every other child, so when visible it is drawn on top and receives
            // touches before the text field.
            this@SharesToolsSearchView.addView(this, lp1)

            WindowUtils.setVisibilityIfChanged(this, View.GONE)
        }
        // Listeners are attached only after editText, clearContainer and layer exist, because
        // initListener uses all three.
        initListener()
    }


    /**
     * 是否可以编辑状态
     */
    fun setEditEditable(isEditable: Boolean = false) {
        // Disabling the field still leaves the view clickable through layer, which is shown below
        // whenever editing is off.
        editText.isEnabled = isEditable
        // setFocusable(int) with FOCUSABLE_AUTO exists only from API 26; below that, neither focus
        // call runs, and only isEnabled and layer change.
        if (Build.VERSION.SDK_INT >= 26) {
            if (isEditable) {
                editText.setFocusable(View.FOCUSABLE_AUTO)
            } else {
                editText.clearFocus()
            }
        }
        WindowUtils.setVisibilityIfChanged(layer, if (isEditable) View.GONE else View
            .VISIBLE)
    }

    fun setEditHint(hint: String?) {
        editText.hint = hint
    }

    fun setOnCallBack(callBack: OnCallBack) {
        this.mCallBack = callBack
    }

    /**
     * Overridden so clicks go to layer instead of the view itself; the listener is stored, not
     * registered on this view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        layerClickListener = l
    }

    /**
     * 设置like的聚合间隔时间
     */
    fun setThrottleLastIntervalDuration(millis: Long?) {
        // Null, zero and negative values are ignored, and the current subscription stays.
        millis?.let {
            if (it > 0L) {
                // The old subscription is disposed before the new one is made, so only one
                // consumer gets each value; the new one is made even while detached, and
                // onAttachedToWindow then keeps it.
                likeDisposable?.dispose()
                likeInterval = it
                likeDisposable = ThrottleUtils.throttleSubscribe(likeSubscribe, likeConsumer, it)
            }
        }
    }

    /**
     * Implemented by the host: onSearch receives non-empty text after throttling, and onClear is
     * called at once when the field becomes empty.
     */
    interface OnCallBack {
        fun onSearch(filter: String)
        fun onClear()
    }


}
