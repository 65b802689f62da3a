/*
 * Shows fund search results by name and code, coloring every occurrence of the current keyword
 * through an HTML font tag parsed by Html.fromHtml. setKeyword stores the keyword in upper case,
 * and convert compares it case-sensitively, so only upper-case matches in the item text are
 * colored.
 */
package com.seltavia.adapter.fund_tools

import android.text.Html

import com.chad.library.adapter.base.BaseViewHolder
import com.seltavia.R
import com.seltavia.adapter.decorate.BaseDecorateAdapter
import com.seltavia.model.fund_tools.FundToolsSearchItem

import java.util.Locale

class FundToolsSearchAdapter  :
    BaseDecorateAdapter<FundToolsSearchItem, BaseViewHolder>(R.layout.fund_tools_search_item) {

    override fun convert(helper: BaseViewHolder, item: FundToolsSearchItem) {
        val fundName = item.fundName
        val fundCode = item.fundCode
        // A null or empty keyword shows both texts as they are, with no HTML parsing.
        if (keyword == null || keyword!!.isEmpty()) {
            helper.setText(R.id.tv_fund_name, fundName)
                .setText(R.id.tv_fund_code, fundCode)
        } else {
            // highlight the keyword inside name and code
            if (fundName != null) {
                // String.replace swaps every occurrence, so with keyword ABC the name XABCYABC
                // shows two colored ABC spans.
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
                // A null name is passed straight to setText, just as in the no-keyword branch.
                helper.setText(R.id.tv_fund_name, fundName)
            }

            if (fundCode != null) {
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
     * Null and empty values are kept as given, and convert treats them as no keyword. Any other
     * value is upper-cased with the default locale, so "abc" is stored as "ABC".
     */
    fun setKeyword(keyword: String?) {
        this.keyword = keyword
        if (keyword == null || keyword.isEmpty()) {
        } else {
            this.keyword = keyword.uppercase(Locale.getDefault())
        }
    }
}
