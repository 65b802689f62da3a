/*
 * Lays out one row of a stock list as four side-by-side columns: name over code, latest value,
 * change, and industry. initView sets a horizontal orientation with weightSum 11 and calls the
 * four builders in order. Each builder adds a zero-width column whose weight (3, 3, 2, 3) adds up
 * to that total, so the columns take 3/11, 3/11, 2/11 and 3/11 of the width. The builders also
 * store the TextViews that setData fills, and setTextTitle restyles the same views to turn the row
 * into a header.
 */
package com.seltavia.widget.function

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seltavia.R
import com.seltavia.util.WindowUtils

class SharesToolsSharesItemView : LinearLayout {

    /**
     * Assigned inside the build functions that initView calls from the constructor, so they are
     * set before any public method runs.
     */
    private lateinit var textSharesName: TextView
    private lateinit var textSharesCode: TextView
    private lateinit var textSharesValues: TextView
    private lateinit var textSharesChange: TextView
    private lateinit var textSharesHY: TextView


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    /**
     *  create first

     */

    private fun buildFist() {
        // Column one holds the name above the code, left-aligned and vertically centred.
        LinearLayout(context).apply {

            // Width 0 means width comes only from the weight; with weight 3 of 11, a 330px row
            // gives this column 90px.
            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                .MATCH_PARENT)
            lp.weight = 3f

            this.orientation = VERTICAL
            this.gravity = Gravity.CENTER_VERTICAL


            textSharesName = TextView(context).apply {

                this.setTextColor(ContextCompat.getColor(context, R.color
                    .common_text_font_color_1))
                this.typeface = Typeface.DEFAULT_BOLD
                this.textSize = 14f
                // maxLines 1 keeps long names from growing the row's height.
                this.maxLines = 1
            }

            textSharesCode = TextView(context).apply {

                this.setTextColor(ContextCompat.getColor(context, R.color
                    .common_text_font_color_5))
                this.textSize = 12f

            }

            val lp1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

            this.addView(textSharesName, lp1)

            val lp2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)


            this.addView(textSharesCode, lp2)

            // The column is added to the row here, so the call order in initView fixes the
            // left-to-right column order.
            this@SharesToolsSharesItemView.addView(this, lp)


        }
    }

    /**
     *  create second

     */
    private fun buildSecond() {
        LinearLayout(context).apply {

            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                .MATCH_PARENT)
            lp.weight = 3f

            this.orientation = VERTICAL
            this.gravity = Gravity.CENTER_VERTICAL

            textSharesValues = TextView(context).apply {

                this.setTextColor(ContextCompat.getColor(context, R.color
                    .common_text_font_color_1))
                this.typeface = Typeface.DEFAULT_BOLD
                this.textSize = 14f

            }


            val lp1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

            this.addView(textSharesValues, lp1)

            this@SharesToolsSharesItemView.addView(this, lp)
        }
    }

    /**
     *  create third

     */

    private fun buildThird() {
        LinearLayout(context).apply {

            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                .MATCH_PARENT)
            // Weight 2 makes this the narrowest column, 60px of a 330px row; Gravity.CENTER also
            // centres the change text horizontally.
            lp.weight = 2f

            this.orientation = VERTICAL
            this.gravity = Gravity.CENTER

            textSharesChange = TextView(context).apply {

                this.setTextColor(ContextCompat.getColor(context, R.color
                    .common_text_stock_up))
                this.typeface = Typeface.DEFAULT_BOLD
                this.textSize = 14f

            }


            val lp1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

            this.addView(textSharesChange, lp1)

            this@SharesToolsSharesItemView.addView(this, lp)

        }

    }

    /**
     *  create fourth

     */


    private fun buildFour() {
        LinearLayout(context).apply {

            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                .MATCH_PARENT)
            lp.weight = 3f

            this.orientation = VERTICAL
            // RIGHT gravity aligns the industry text to the row's right edge.
            this.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT

            textSharesHY = TextView(context).apply {

                this.setTextColor(ContextCompat.getColor(context, R.color
                    .common_text_font_color_1))
                this.textSize = 14f
                this.maxLines = 1

            }


            val lp1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

            this.addView(textSharesHY, lp1)

            this@SharesToolsSharesItemView.addView(this, lp)

        }
    }

    private fun initView(context: Context) {
        this@SharesToolsSharesItemView.apply {

            this.orientation = HORIZONTAL
            // Equals the sum of the four column weights, 3+3+2+3, so the columns together fill the
            // row exactly.
            this.weightSum = 11f
            this.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

            // Order matters: each builder appends its column, so this sequence is the on-screen
            // order.
            buildFist()
            buildSecond()
            buildThird()
            buildFour()
        }
    }

    /**
     * Every argument has a default, so a bare setData() fills the row with sample values; passing
     * null leaves that text view empty.
     */
    fun setData(name: String? = "中国平安", code: String? = "000111.SC", value:
    String? = "99", change: String? = "1.0", changeColor: Int? = -1, industry: String? = "汽车行业") {
        textSharesName.text = name
        textSharesCode.text = code
        textSharesValues.text = value
        // A changeColor of null or -1 keeps the current colour, so a reused row keeps whatever
        // colour the change text had before.
        changeColor?.let {
            if (it != -1) {
                textSharesChange.setTextColor(it)
            }
        }

        textSharesChange.text = change
        textSharesHY.text = industry
    }

    /**
     * Turns the row into a column header with smaller, grey, normal-weight labels and the code
     * line hidden.
     */
    fun setTextTitle() {
        textSharesName.setTextColor(ContextCompat.getColor(context, R.color
            .common_text_font_color_5))
        textSharesValues.setTextColor(ContextCompat.getColor(context, R.color
            .common_text_font_color_5))
        textSharesChange.setTextColor(ContextCompat.getColor(context, R.color
            .common_text_font_color_5))
        textSharesHY.setTextColor(ContextCompat.getColor(context, R.color
            .common_text_font_color_5))

        textSharesName.textSize = 12f
        textSharesValues.textSize = 12f
        textSharesChange.textSize = 12f
        textSharesHY.textSize = 12f

        textSharesName.text = "股票"
        textSharesValues.text = "最新价"
        textSharesChange.text = "涨跌幅"
        textSharesHY.text = "所属行业"

        textSharesName.typeface = Typeface.DEFAULT
        textSharesValues.typeface = Typeface.DEFAULT
        textSharesChange.typeface = Typeface.DEFAULT
        textSharesHY.typeface = Typeface.DEFAULT

        // setData does not restore the code line's visibility, nor the sizes and typefaces set
        // above, so a header row stays styled as a header.
        WindowUtils.setVisibilityIfChanged(textSharesCode, View.GONE)
    }

}
