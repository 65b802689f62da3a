/*
 * Lets the user pick filter conditions for one fund item and then open the matching fund list. The
 * fund item and fund type come from the launch bundle, and each group in the item becomes a title
 * entry and a content entry in the outer list. Clicking an index opens a one-choice or two-choice
 * dialog according to its style. Each dialog writes its pick into selectedItems under the index
 * name, and the result button's text and state follow from that map. Confirming sends the picked
 * item codes onward, while reset empties the map and redraws the list.
 */
package com.seltavia.ui.fund_tools

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.R
import com.seltavia.adapter.fund_tools.FundToolsConditionAdapter
import com.seltavia.adapter.fund_tools.FundToolsConditionInnerAdapter
import com.seltavia.base.binding.CourseMarker
import com.seltavia.model.fund_tools.FundToolsItem
import com.seltavia.model.fund_tools.FundToolsItemGroup
import com.seltavia.model.fund_tools.FundToolsItemGroupIndex
import com.seltavia.model.fund_tools.FundToolsItemGroupIndexItem
import com.seltavia.ui.base.BaseActivity
import com.seltavia.util.JumpRouter
import com.seltavia.util.LogUtil
import com.seltavia.widget.ICTCustomButton
import com.seltavia.widget.dialog.FundToolsChoiceOneDialog
import com.seltavia.widget.dialog.FundToolsChoiceTwoDialog
import com.seltavia.widget.utils.DensityUtil
import java.util.ArrayList

/**
 * 类描述：基金条件Acitvity
 */
class FundToolsConditionActivity : BaseActivity<CourseMarker>() {

    companion object {
        /**
         * Packs the fund item as a Serializable under "serializable" and the type under
         * "fundType", the same keys initData reads back.
         */
        fun start(context: Context?, itemData: FundToolsItem, fundType: String) {
            val bundle = Bundle()
            bundle.putSerializable("serializable", itemData)
            bundle.putString("fundType", fundType)
            JumpRouter.startActivityWithBundle(context, FundToolsConditionActivity::class.java, bundle)
        }
    }

    /**
     * Stays null when no FundToolsItem arrives; the title then becomes empty and the list only
     * holds the footer.
     */
    private var fundItem: FundToolsItem? = null

    /**
     * 保持条件数据
     */
     private val items: MutableList<MultiItemEntity> = mutableListOf()

     private val adapter = FundToolsConditionAdapter<MultiItemEntity>(items)
     /**
      * Keyed by indexName, so a new pick for the same index replaces the old one and keeps its
      * first insertion slot. Any indexes without a name share the single null key.
      */
     val selectedItems: MutableMap<String?, FundToolsItemGroupIndexItem?> = linkedMapOf()
     /**
      * Reused buffer of codes sent to the list screen; it is refilled on every search.
      */
     private val itemCodes: ArrayList<String?> = ArrayList<String?>()
    /**
     * 基金类型
     */
     private var fundType = "0"
     override fun isStatusBarEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.ict_activity_fund_tools_condition
    }

    override fun initView2() {
        // initData must run first, because the toolbar title and buildGroupItems both read
        // fundItem.
        initData()
        setupToolbar()
        initView()
        setupClickListeners()
        setupRecyclerView()
        buildGroupItems()
        bindData()
    }

    private fun bindData() {}

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_parameter)!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(R.id.recycler_parameter)!!.setHasFixedSize(false)
        findViewById<RecyclerView>(R.id.recycler_parameter)!!.adapter = adapter
        // Grid clicks from the nested index grids go to handleItemClick.
        adapter.setOnGridItemClickListener { adapter, view, position -> this.handleItemClick(adapter, view, position) }
        // When an index is cleared inside the inner adapter, the result button is re-evaluated
        // against selectedItems.
        adapter.setInnerCallback(object : FundToolsConditionInnerAdapter.OnIndexCleared {
            override fun onIndexCleared(item: FundToolsItemGroupIndex) {
                updateButtonState()
            }
        })
        // 设置脚布局，底部留出 40dp
        val footerView = View(context)
        // This empty 40dp footer keeps the last group clear of the bottom of the list.
        footerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.instance.dp2px(40f)
        )
        adapter.addFooterView(footerView)
    }


    private fun setupClickListeners() {
        findViewById<ICTCustomButton>(R.id.ict_reset)!!.setOnClickListener(View.OnClickListener {
            this.handleConfirm(false)
        })
        findViewById<ICTCustomButton>(R.id.ict_result)!!.setOnClickListener(View.OnClickListener {
            this.handleConfirm(true)
        })
    }

    private fun setupToolbar() {
        setStatusBarBackground(true, R.color.ict_main_redColor)
        setNavigateTitleAndBack(fundItem?.fundName ?: "", true)
        setNavigateBackgroundColor(ContextCompat.getColor(context, R.color.ict_main_redColor))
    }

    /**
     * Each group adds two entries in a row. For example, two groups give title, content, title,
     * content, so the list has four items before the footer.
     */
    private fun buildGroupItems() {
        fundItem?.apply {
            this.groups?.apply {
                for (group in this) {
                    val groupTitle = FundToolsItemGroup()
                    // Type 0 marks a row that shows only the group name.
                    groupTitle.type=0
                    groupTitle.groupName = group.groupName
                    items.add(groupTitle)
                    val groupContent = FundToolsItemGroup()
                    // Type 1 marks a row that carries the group's indexes for the inner grid.
                    groupContent.type=1
                    groupContent.indexs=group.indexs
                    items.add(groupContent)
                }
            }

        }
        adapter.notifyDataSetChanged()
    }

    /**
     * With nothing picked, the result button shows a prompt and is set not clickable. Otherwise it
     * shows the view-results text and is clickable again.
     */
    private fun updateButtonState() {
        LogUtil.debug("checkBtnStatus--" + selectedItems.size)
        if (selectedItems.isEmpty()) {
            findViewById<ICTCustomButton>(R.id.ict_result)!!.text ="请添加筛选条件"
            findViewById<ICTCustomButton>(R.id.ict_result)!!.setClickable(11, false)
        } else {
            findViewById<ICTCustomButton>(R.id.ict_result)!!.text ="查看结果"
            findViewById<ICTCustomButton>(R.id.ict_result)!!.setClickable(1, true)
        }
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the click came from an inner grid whose items are
        // FundToolsItemGroupIndex.
        val index = adapter.getItem(position) as FundToolsItemGroupIndex
        // Any style other than 1 or 2 opens no dialog.
        when (index.indexStyle) {
            1 -> showChoiceOneDialog(adapter, view, position, index)
            2 -> showChoiceTwoDialog(adapter, view, position, index)
        }
    }

    private fun showChoiceOneDialog(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
        index: FundToolsItemGroupIndex
    ) {
        val one = FundToolsChoiceOneDialog()
        // The dialog receives the current pick for this index, or null if there is none, so it can
        // show the prior choice.
        one.setDataList(index, selectedItems.get(index.indexName))
        one.setOnCallBack(object : FundToolsChoiceOneDialog.OnCallBack {
            override fun onChoiceResult(result: FundToolsItemGroupIndexItem) {
                // The pick is stored first, so the inner adapter and the button state both see the
                // new map.
                selectedItems[index.indexName] = result
                (adapter as FundToolsConditionInnerAdapter).setSelectItems(position, selectedItems)
                updateButtonState()
            }
        })
        one.show(getSupportFragmentManager(), "SharesToolsChoiceOneDialog")
    }

    private fun showChoiceTwoDialog(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
        index: FundToolsItemGroupIndex
    ) {
        val two = FundToolsChoiceTwoDialog()
        two.setDataList(index, selectedItems.get(index.indexName))
        two.setOnCallBack(object : FundToolsChoiceTwoDialog.OnCallBack {
            override fun onChoiceResult(result: FundToolsItemGroupIndexItem) {
                selectedItems[index.indexName] = result
                (adapter as FundToolsConditionInnerAdapter).setSelectItems(position, selectedItems)
                updateButtonState()
            }
        })
        two.show(getSupportFragmentManager(), "SharesToolsChoiceTwoDialog")
    }

    private fun initData() {
        // When no bundle is present, fundType stays "0" and fundItem stays null.
        val b: Bundle? = intent.getBundleExtra("value")
        b?.let {
            fundType = b.getString("fundType") ?: "0"
            val obj = b.getSerializable("serializable")
            if (obj is FundToolsItem) {
                fundItem = obj
            }
        }
    }

    /**
     * The reset button passes false and the result button passes true.
     */
    private fun handleConfirm(isSearch: Boolean) {
        // With no picks, both buttons do nothing.
        if (selectedItems.isEmpty()) {
            return
        }
        // Clearing here stops codes from an earlier search from piling onto this one.
        if (!itemCodes.isEmpty()) {
            itemCodes.clear()
        }
        if (isSearch) {
            // Codes follow the map's insertion order, and null picks are skipped. For example,
            // picking A, then B, then picking A again yields [A', B].
            for ((_, value) in selectedItems) {
                value?.let { itemCodes.add(value.itemCode) }
            }
            FundToolsFundListActivity.starter.start(context,itemCodes,fundType)
        } else {
            // Reset empties the picks, then refreshes the button and redraws every row so the
            // marks disappear.
            selectedItems.clear()
            updateButtonState()
            adapter.notifyDataSetChanged()
        }
    }

    override fun loadData() {
        super.loadData()
    }

    private fun initView() {

    }

}
