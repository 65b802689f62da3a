/*
 * Lists stock search results and, when a keyword is set, highlights its matches inside the shown
 * name and the stock code by turning them into coloured HTML spans.
 */
package com.seltavia.adapter.shares_tools

import android.text.Html
import com.chad.library.adapter.base.BaseViewHolder
import com.seltavia.R
import com.seltavia.adapter.decorate.BaseDecorateAdapter
import com.seltavia.model.shares_tools.SharesSearchItemData

class SharesToolsSearchAdapter : BaseDecorateAdapter<SharesSearchItemData, BaseViewHolder>(R.layout.item_shares_tools_search) {

    /**
     * The keyword is stored upper-cased, and the matching below is case-sensitive, so only
     * upper-case text in a name or code is highlighted. A null or empty keyword leaves rows plain.
     */
    fun setKeyword(word: String?) {
        keyword = word
        if (!word.isNullOrEmpty())
            keyword = keyword?.uppercase()
    }

    fun setCompanyNameMode(flag: Boolean) {
        this.companyNameMode = flag
    }

    private var companyNameMode = false
    private var keyword: String? = null

    override fun convert(helper: BaseViewHolder, item: SharesSearchItemData) {
        // With companyNameMode on, highlighting runs over companyName instead of stockName.
        val companyName = if (companyNameMode) item.companyName else item.stockName
        val stockCode = item.stockCode
        if (keyword.isNullOrEmpty()) {
            helper.setText(R.id.tv_stock_name, item.stockName)
                    .setText(R.id.tv_stock_code, item.stockCode)
        } else {
            // highlight the keyword inside the name
            val text = companyName?.let {
                if (it.contains(keyword!!)) {
                    // Each occurrence of the upper-cased keyword is wrapped in a font tag.
                    val textHtml = it.replace(keyword!!, "<font color='#FFBA00'>$keyword</font>", false)
                    Html.fromHtml(textHtml)
                } else companyName
            }
            helper.setText(R.id.tv_stock_name, text)

            // Every occurrence is wrapped, not just the first: for example, keyword "00" on code
            // "600100" becomes "6<font…>00</font>1<font…>00</font>".
            if (stockCode != null && stockCode.contains(keyword!!)) {
                val html = stockCode.replace(keyword!!, "<font color='#FFBA00'>$keyword</font>", false)
                val spanned = Html.fromHtml(html)
                helper.setText(R.id.tv_stock_code, spanned)
            } else {
                helper.setText(R.id.tv_stock_code, item.stockCode)
            }
        }
    }
}
