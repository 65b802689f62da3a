/*
 * A vertical row that inflates item_switch_layout and keeps handles to its text label and
 * SwitchButton, so callers can set the label and the switch's checked and enabled states. Every
 * constructor chains to the three-argument one, which runs initView, so both lateinit fields are
 * assigned before any setter can run.
 */
package com.seltavia.widget.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.seltavia.widget.R
import com.seltavia.widget.SwitchButton

class SubscribeStateItemView : LinearLayout {

    private lateinit var leftText:TextView
    private lateinit var rightSwitch:SwitchButton

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?):this(context, attributeSet, -1)

    constructor(context: Context,attributeSet: AttributeSet?, defStyleInt:Int) : super(context, attributeSet, defStyleInt){
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(
            LayoutInflater.from(
                context
            ).inflate(
                R.layout.item_switch_layout,
                null
            ).apply {
                // The non-null assertions make construction fail at once if the inflated layout
                // lacks either id, rather than at the first setter call.
                leftText = findViewById<TextView>(R.id.tv_content)!!
                rightSwitch = findViewById<SwitchButton>(R.id.switch_btn)!!
            }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Called with no arguments, it clears the label to an empty string and unchecks the switch.
     */
    fun setData(data:String = "", isCheck: Boolean = false){
        leftText.text = data
        rightSwitch.setChecked(isCheck)
    }

    /**
     * Returns the same instance held in rightSwitch, so any change made through it shows in this
     * row.
     */
    fun getSwitchButton() : SwitchButton{
        return rightSwitch
    }

    fun setSwitchChecked(isChecked:Boolean){
        rightSwitch.setChecked(isChecked)
    }

    /**
     * Despite its name, the parameter only sets whether the switch is enabled; the checked state
     * is left as it is.
     */
    fun setSwitchEnable(checked:Boolean){
        rightSwitch.isEnabled = checked
    }
}
