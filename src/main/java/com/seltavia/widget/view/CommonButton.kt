/*
 * A compound button that inflates a layout holding a background container, a tag icon and a text
 * label, and fills them from XML attributes when it is built. Later calls switch it between
 * states. The setClickable variants set the default background with white text and enable the
 * view. setGrayClickable shows gray text on the no-click background but stays enabled, while
 * setNoClickable looks the same and disables the view. Every state setter passes its text through
 * setContent at 14sp. The gray states hide the tag icon, which only setTagImg makes visible again.
 */
package com.seltavia.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seltavia.widget.R

/**
 * 通用自定义button
 *
 */
class CommonButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var mText: String? = null
    private lateinit var mTvContent: TextView
    private var mRes: Drawable? = null
    private lateinit var mLlCommonBtn: LinearLayout
    private lateinit var mIvTag: ImageView

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        mText = ""
        // These defaults are overwritten by the attribute reads that follow. When btn_res is
        // absent, getDrawable returns null and the image the layout itself declares is kept.
        mRes = ContextCompat.getDrawable(context, R.mipmap.icon_live_appointment)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonButton)
        mText = typedArray.getString(R.styleable.CommonButton_btn_text)
        mRes = typedArray.getDrawable(R.styleable.CommonButton_btn_res)
        // recycle releases the TypedArray, so it must come after the last attribute read.
        typedArray.recycle()
        // Inflated with no parent and then added as a child, so layout_* params on the layout's
        // root tag are not applied.
        var view = LayoutInflater.from(context).inflate(R.layout.view_common_button,null)
        mLlCommonBtn = view.findViewById<LinearLayout>(R.id.ll_common_btn)!!
        mIvTag = view.findViewById<ImageView>(R.id.iv_tag)!!
        mTvContent = view.findViewById<TextView>(R.id.tv_content)!!
        mText?.let { mTvContent.text = it }
        mRes?.let { mIvTag.setImageDrawable(it) }
        addView(view)
    }

    fun setClickable(text: String) {
        mLlCommonBtn.setBackgroundResource(R.drawable.btn_common_default)
        setContent(text, 14f, "#ffffff")
        isEnabled = true
    }

    fun setContent(text: String, mTextSize: Float? = 14f, textColor: String) {
        mText = text
        mTvContent.text = mText
        // TextView.textSize is interpreted in sp.
        mTvContent.textSize = mTextSize!!
        mTvContent.setTextColor(Color.parseColor(textColor))
    }

    fun setGrayClickable(text: String) {
        mLlCommonBtn.setBackgroundResource(R.drawable.btn_common_no_clickable)
        setContent(text, 14f, "#cccccc")
        mIvTag.visibility = View.GONE
        isEnabled = true
    }

    fun setNoClickable(text: String) {
        mLlCommonBtn.setBackgroundResource(R.drawable.btn_common_no_clickable)
        setContent(text, 14f, "#cccccc")
        mIvTag.visibility = View.GONE
        isEnabled = false
    }

    fun setTagImg(drawable: Drawable) {
        mRes = drawable
        mIvTag.visibility = View.VISIBLE
        mIvTag.setImageDrawable(mRes)
    }

    fun setClickable(drawable: Drawable, text: String) {
        setTagImg(drawable)
        mLlCommonBtn.setBackgroundResource(R.drawable.btn_common_default)
        setContent(text, 14f, "#ffffff")
        isEnabled = true
    }

}
