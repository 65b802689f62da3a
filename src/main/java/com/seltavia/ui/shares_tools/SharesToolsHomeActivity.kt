/*
 * Builds a stock-screening screen where the user picks conditions from grouped indicators, asks
 * the view model how many stocks match, and opens the result list. Index data from the view model
 * is flattened by populateList into listItems as a title row followed by its group entry, and the
 * adapter shows that shared list. Tapping an entry opens a dialog chosen by its type; the dialog's
 * callback adds or removes that entry in selectedMap, keyed by indexName. The result button runs
 * applyChoices(true), which collects chosen itemCodes into selectedCodes and starts a count query.
 * The queryCountData observer then reads that same selectedCodes list when it opens the result
 * screen.
 */
package com.seltavia.ui.shares_tools

import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.R
import com.seltavia.adapter.shares_tools.SharesToolsHomeAdapter
import com.seltavia.adapter.shares_tools.SharesToolsHomeContentFirstAdapter
import com.seltavia.base.binding.CourseMarker
import com.seltavia.h.tracking.TrackingEvents
import com.seltavia.model.shares_tools.ContentItemFirst
import com.seltavia.model.shares_tools.SharesToolIndexData
import com.seltavia.model.shares_tools.SharesToolsHomeItemTitle
import com.seltavia.net.rx_net.livenet.ResourceStatus
import com.seltavia.ui.base.BaseActivity
import com.seltavia.util.LogUtil
import com.seltavia.util.LookupTable
import com.seltavia.util.SafeLogger
import com.seltavia.viewmodel.sharestools.SharesToolSearchViewModel
import com.seltavia.widget.ICTCustomButton
import com.seltavia.widget.dialog.SharesToolsChoiceOneDialog
import com.seltavia.widget.dialog.SharesToolsChoiceTwoDialog
import com.seltavia.widget.function.SharesToolsSearchView
import com.seltavia.widget.utils.DensityUtil

class SharesToolsHomeActivity : BaseActivity<CourseMarker>() {
    /**
     * Stays null until observeViewModel assigns it, and applyChoices calls it through a safe call,
     * so no query is sent before that assignment.
     */
    private var viewModel: SharesToolSearchViewModel? = null
    
    /** 列表显示数据 */
    private val listItems: ArrayList<MultiItemEntity> = ArrayList()
    
    /** 选项 icon 映射表 */
    private var iconMapper: LookupTable<String>? = null
    
    /** 当前用户已选筛选条件（flat map） */
    val selectedMap: MutableMap<String?, ContentItemFirst> = mutableMapOf()
    
    /** 已选条件的 itemCode 列表 */
    val selectedCodes: ArrayList<String?> = ArrayList()
    
    /**
     * The adapter wraps listItems itself, so populateList can refresh the list by mutating that
     * list and notifying the adapter; swapping in a new list would leave the adapter on the old
     * one.
     */
    private val adapter: SharesToolsHomeAdapter<MultiItemEntity> = SharesToolsHomeAdapter(listItems)
    
    override fun isStatusBarEnabled(): Boolean = true
    
    override fun getLayoutId(): Int = R.layout.activity_shares_tools_home
    
    /** 取消单个选项的回调：从已选集合中移除该项 */
    private val onClearListener = SharesToolsHomeContentFirstAdapter.OnClearListener { firstContent ->
        selectedMap.remove(firstContent.indexName)
        // When the last entry is removed, the result button goes back to its prompt and its
        // disabled state.
        updateButtonStatus()
    }
    
    /** item 点击：根据类型弹不同的弹窗 */
    private val onGridItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
        val firstContent = adapter.getItem(position) as ContentItemFirst
        // A null indexName is sent to tracking as an empty string, so every tap is tracked.
        TrackingEvents.INSTANCE.trackIndicatorClick(firstContent.indexName ?: "")
        // Types 1 and 2 share the first dialog and type 3 uses the second; any other type is
        // tracked but opens nothing.
        when (firstContent.type) {
            1,
            2 -> showChoiceOneDialog(adapter, view, position, firstContent)
            3 -> showChoiceTwoDialog(adapter, view, position, firstContent)
        }
    }
    
    /** 遍历已选条件：executeSearch 为 true 时收集 itemCode 并查询结果数量，否则清空所有选择 */
    private fun applyChoices(executeSearch: Boolean) {
        // With nothing selected, neither the query nor the reset runs; the button is already
        // disabled in that state by updateButtonStatus.
        if (selectedMap.isEmpty()){
            return
        }
        // Cleared on every pass so codes from an earlier search are not sent again; the query
        // observer later passes this list to the result screen.
        selectedCodes.clear()
        // The key is the indexName, and the collectors do not use it.
        for ((key, firstData) in selectedMap){
            when(firstData.type) {
                1 ->{
                    collectChoiceOne(key, firstData, executeSearch)
                }
                2 ->{
                    collectChoiceTwo(key, firstData, executeSearch)
                }
                3 -> {
                    collectChoiceThree(key, firstData, executeSearch)
                }
            }
        }
        
        // The count comes back through the queryCountData observer, which decides whether to
        // navigate.
        if (executeSearch){
            viewModel?.loadQueryCount(selectedCodes)
        }else{
            // The collectors have already cleared the isChoice flags, so emptying the map and
            // redrawing every row shows all conditions as unselected.
            this.selectedMap.clear()
            updateButtonStatus()
            adapter.notifyDataSetChanged()
        }
    }
    
    /**
     * Type 1 reads only the first option group. For example, with options [A, B], chosen items in
     * B are neither collected nor cleared.
     */
    private fun collectChoiceOne(indexName: String?, firstData: ContentItemFirst?, executeSearch: Boolean) {
        firstData?.options?.takeIf { it.isNotEmpty() }?.let { options ->
            options[0].items?.takeIf { it.isNotEmpty() }?.let { items ->
                for (item in items) {
                    if (item.isChoice) {
                        if (executeSearch) {
                            selectedCodes.add(item.itemCode)
                        } else {
                            item.isChoice = false
                        }
                    }
                }
                // The entry's own flag is cleared only when the first option group has items;
                // otherwise the entry keeps its flag.
                if (!executeSearch) firstData.isChoice = false
                return
            }
        }
    }
    
    /**
     * Type 2 walks every option group, and the items!! throws if any group has null items.
     */
    private fun collectChoiceTwo(indexName: String?, firstData: ContentItemFirst?, executeSearch: Boolean) {
        firstData?.options?.takeIf { it.isNotEmpty() }?.let { list ->
            for (option in list) {
                for (item in option.items!!) {
                    if (item.isChoice) {
                        if (executeSearch) {
                            selectedCodes.add(item.itemCode)
                        } else {
                            item.isChoice = false
                        }
                    }
                }
            }
            if (!executeSearch) firstData.isChoice = false
        }
    }
    
    /**
     * Type 3 also clears each option group's own isChoice flag on reset, not only the flags of its
     * items.
     */
    private fun collectChoiceThree(indexName: String?, firstData: ContentItemFirst?, executeSearch: Boolean) {
        firstData?.options?.takeIf { it.isNotEmpty() }?.let { secondList ->
            for (secondData in secondList) {
                val items = secondData.items
                if (!executeSearch && secondData.isChoice) {
                    secondData.isChoice = false
                }
                for (thirdItem in items!!) {
                    if (thirdItem.isChoice) {
                        if (executeSearch) {
                            selectedCodes.add(thirdItem.itemCode)
                        } else {
                            thirdItem.isChoice = false
                        }
                    }
                }
            }
            if (!executeSearch) firstData.isChoice = false
        }
    }
    
    private fun updateButtonStatus() {
        LogUtil.debug("checkBtnStatus--" + selectedMap.size)
        // The button text and its clickable state follow whether the map has entries, and the same
        // check runs after every add, remove or reset.
        if (selectedMap.isEmpty()) {
            // The !! throws if the layout has no view with this id.
            findViewById<ICTCustomButton>(R.id.ict_result)!!.text = "请添加筛选条件"
            findViewById<ICTCustomButton>(R.id.ict_result)!!.setClickable(0xb, false)
        } else {
            findViewById<ICTCustomButton>(R.id.ict_result)!!.text = "查看结果"
            findViewById<ICTCustomButton>(R.id.ict_result)!!.setClickable(1, true)
        }
    }
    
    /**
     * initData runs before observeViewModel so iconMapper exists when index data is first shown,
     * and initRecycler runs before it so the adapter is attached before data arrives.
     */
    override fun initView2() {
        setupToolbar()
        initData()
        initView()
        bindClickListeners()
        initRecycler()
        observeViewModel()
    }
    
    private fun setupToolbar() {
        setStatusBarBackground(true, R.color.page_background_white)
        setNavigateTitleAndBack("选股工具", true)
        setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white))
    }
    
    private fun observeViewModel() {
        viewModel = ViewModelProvider(this)[SharesToolSearchViewModel::class.java]
        viewModel!!.indexData.observe(this, Observer { resource ->
            if (resource.status === ResourceStatus.SUCCESS) {
                populateList(resource.data)
            }
        })
        viewModel!!.queryCountData.observe(this, Observer { resource ->
            if (resource.status === ResourceStatus.LOADING) {
                showLoading()
            } else {
                hideLoading()
                if (resource.status === ResourceStatus.SUCCESS) {
                    resource.data?.let { data ->
                        if (data.exceed == 0) {
                            if (data.searchCount > 0) {
                                SharesToolsSharesListActivity.Companion.launchWithCodes(this@SharesToolsHomeActivity, selectedCodes)
                            } else {
                                SafeLogger.logInfoMessage("没有符合条件的股票,请重新筛选")
                            }
                        } else {
                            SafeLogger.logInfoMessage("筛选结果数:${data.searchCount},  大于100!结果过多请继续筛选.")
                        }
                    }
                }
            }
        })
        // The load is requested only after both observers are registered.
        viewModel!!.loadIndex()
    }
    
    private fun populateList(data: SharesToolIndexData?) {
        // Cleared first so a second load replaces the rows instead of appending to them.
        listItems.clear()
        data?.bodyList?.let { bodyList ->
            for (item in bodyList) {
                val title = SharesToolsHomeItemTitle()
                title.indexName = item.groupName
                // When the mapper is missing or has no match for the group name, the group gets
                // the basic-info icon.
                title.setIconResId(iconMapper?.valueOf(item.groupName) ?: R.mipmap.icon_tools_jcxx)
                listItems.add(title)
                listItems.add(item)
            }
        }
        adapter.notifyDataSetChanged()
    }
    
    private fun initData() {
        // Maps group names to their icons, and the default uses the same fallback icon as
        // populateList.
        val builder = LookupTable.Builder<String>()
        builder.put("成长能力", R.mipmap.icon_tools_cznl)
        builder.put("估值分析", R.mipmap.icon_tools_gzfx)
        builder.put("基础信息", R.mipmap.icon_tools_jcxx)
        builder.put("排雷指标", R.mipmap.icon_tools_plzb)
        builder.put("现金流能力", R.mipmap.icon_tools_xjlnl)
        builder.put("盈利能力", R.mipmap.icon_tools_ylnl)
        builder.setDefault(true, R.mipmap.icon_tools_jcxx)
        iconMapper = builder.build()
    }
    
    private fun initView() {
        // The search field cannot be edited here; a tap opens the separate search screen.
        findViewById<SharesToolsSearchView>(R.id.view_search)!!.setEditEditable(false)
    }
    
    private fun bindClickListeners() {
        findViewById<SharesToolsSearchView>(R.id.view_search)!!.setOnClickListener {
            TrackingEvents.INSTANCE.trackSearchClick()
            SharesToolsSearchActivity.launcher.launch(this@SharesToolsHomeActivity)
        }
        findViewById<RelativeLayout>(R.id.rl_click0)!!.setOnClickListener {
            TrackingEvents.INSTANCE.trackMyStrategyClick()
            SharesToolsUserStockListActivity.Companion.launch(this@SharesToolsHomeActivity)
        }
        findViewById<RelativeLayout>(R.id.rl_click1)!!.setOnClickListener {
            TrackingEvents.INSTANCE.trackOwnStockClick()
            SharesToolsLoveListActivity.Companion.launch(this@SharesToolsHomeActivity)
        }
        // Reset runs the same traversal without searching, clearing every flag and emptying
        // selectedMap.
        findViewById<ICTCustomButton>(R.id.ict_reset)!!.setOnClickListener {
            applyChoices(false)
        }
        findViewById<ICTCustomButton>(R.id.ict_result)!!.setOnClickListener {
            TrackingEvents.INSTANCE.trackFilterClick()
            applyChoices(true)
        }
    }
    
    override fun loadData() {
        super.loadData()
        TrackingEvents.INSTANCE.trackStockPageView()
    }
    
    private fun initRecycler() {
        // The !! throws if the layout lacks this RecyclerView.
        val recyclerView: RecyclerView = findViewById(R.id.recycler_parameter)!!
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.setHasFixedSize(false)
        recyclerView.adapter = adapter
        adapter.setOnGridItemClickListener(onGridItemClickListener)
        adapter.setOnCallBack(onClearListener)
        
        // A blank 20dp footer leaves space below the last row.
        val view = View(context)
        val height = DensityUtil.instance.dp2px(20f)
        view.layoutParams = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT, height
        )
        adapter.addFooterView(view)
    }
    
    /** 类型 1、2 的筛选弹窗 */
    private fun showChoiceOneDialog(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int,
        firstContent: ContentItemFirst
    ) {
        // The dialog gets the same ContentItemFirst object, so the choices it makes change the
        // flags that the collectors read later.
        val dialog = SharesToolsChoiceOneDialog()
        dialog.setDataList(firstContent)
        dialog.setOnCallBack(object : SharesToolsChoiceOneDialog.OnCallBack {
            override fun onChoiceResult(isSelected: Boolean) {
                // The "refresh" payload asks the adapter to update only this row, at the position
                // captured when it was tapped.
                adapter.notifyItemChanged(position, "refresh")
                if (isSelected) {
                    // Keyed by indexName, so two entries that share a name, or both have a null
                    // name, take one slot and the later one replaces the earlier.
                    selectedMap[firstContent.indexName] = firstContent
                } else {
                    selectedMap.remove(firstContent.indexName)
                }
                updateButtonStatus()
            }
        })
        dialog.show(supportFragmentManager, "SharesToolsChoiceOneDialog")
    }
    
    /** 类型 3 的筛选弹窗 */
    private fun showChoiceTwoDialog(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int,
        firstContent: ContentItemFirst
    ) {
        // Works like the first dialog but serves type 3 entries, which have a deeper option
        // structure.
        val dialog = SharesToolsChoiceTwoDialog()
        dialog.setDataList(firstContent)
        dialog.setOnCallBack(object : SharesToolsChoiceTwoDialog.OnCallBack {
            override fun onChoiceResult(isSelected: Boolean) {
                // The row is refreshed before the map changes, as in the first dialog's callback.
                adapter.notifyItemChanged(position, "refresh")
                if (isSelected) {
                    selectedMap[firstContent.indexName] = firstContent
                } else {
                    selectedMap.remove(firstContent.indexName)
                }
                updateButtonStatus()
            }
        })
        dialog.show(supportFragmentManager, "SharesToolsChoiceTwoDialog")
    }
}
