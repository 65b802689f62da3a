/*
 * Renders new fund search results as a name and a code, wrapping each occurrence of the current
 * keyword in an HTML font tag so that Html.fromHtml colors it. The keyword comes from setKeyword,
 * which upper-cases it, and convert reads it on every bind. Rows already on screen therefore show
 * a new keyword only after they are bound again.
 */
package com.seltavia.adapter.fund_tools.newf

import android.text.Html

import com.chad.library.adapter.base.BaseViewHolder
import com.seltavia.R
import com.seltavia.adapter.decorate.BaseDecorateAdapter
import com.seltavia.model.fund_tools.newf.FundToolsNewFundSearchItem

import java.util.Locale

class FundToolsNewSearchAdapter  :
    BaseDecorateAdapter<FundToolsNewFundSearchItem, BaseViewHolder>(R.layout.fund_tools_new_search_item) {

    override fun convert(helper: BaseViewHolder, item: FundToolsNewFundSearchItem) {
        val fundName = item.fundName
        val fundCode = item.fundCode
        // With no keyword, both views get the raw strings, including null values, without HTML
        // parsing.
        if (keyword == null || keyword!!.isEmpty()) {
            helper.setText(R.id.tv_fund_name, fundName)
                .setText(R.id.tv_fund_code, fundCode)
        } else {
            // highlight the keyword inside name and code
            if (fundName != null) {
                // Matching and the replacement are case-sensitive against the uppercased keyword.
                // For example, with keyword "12a" stored as "12A", the code "0012A" is highlighted
                // but "0012a" is not.
                if (fundName.contains(keyword!!)) {
                    helper.setText(
                        R.id.tv_fund_name,
                        Html.fromHtml(
                            fundName.replace(
                                keyword!!,
                                "<font color='#FFBA00'>$keyword</font>",
                                ignoreCase = false
                            )
                        )
                    )
                } else {
                    helper.setText(R.id.tv_fund_name, fundName)
                }
            } else {
                helper.setText(R.id.tv_fund_name, fundName)
            }

            if (fundCode != null) {
                // The code is matched the same way as the name, so every occurrence is colored:
                // keyword 11 in code 0110110 yields 0, a colored 11, 0, a colored 11, then 0.
                if (fundCode.contains(keyword!!)) {
                    helper.setText(
                        R.id.tv_fund_code,
                        Html.fromHtml(
                            fundCode.replace(
                                keyword!!,
                                "<font color='#FFBA00'>$keyword</font>",
                                ignoreCase = false
                            )
                        )
                    )
                } else {
                    helper.setText(R.id.tv_fund_code, fundCode)
                }
            } else {
                helper.setText(R.id.tv_fund_code, fundCode)
            }

        }
    }

    private var keyword: String? = null
    /**
     * Null or empty input is stored unchanged and turns highlighting off; anything else is stored
     * upper-cased with the default locale.
     */
    fun setKeyword(keyword: String?) {
        this.keyword = keyword
        if (keyword == null || keyword.isEmpty()) {
        } else {
            this.keyword = keyword.uppercase(Locale.getDefault())
        }
    }
}
