/*
 * Keeps one shared stock code list, fetched once from the server, and filters it off the main
 * thread in pages. requestStockCodeList fills searchList. search then starts a SearchTask over a
 * copy of that list, which reports up to pageSize matches and the index to resume from.
 * researchLast continues from that index with the stored key. Each start cancels the previous
 * task, so only one runs at a time, and searching before the list is loaded reports an empty
 * result.
 */
package com.seltavia.util

import android.os.AsyncTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seltavia.model.shares_tools.SharesSearchItemData
import com.seltavia.net.api.ServerApi
import com.seltavia.net.callback.StringCallback

class SharesSearchFilter private constructor() {

    interface FilterCallback {
        fun onLoadStatus(status: Boolean)
        fun onResult(data: List<SharesSearchItemData>)
    }

    private var callback: FilterCallback? = null

    companion object {

        /**
         * Every caller gets the same object, so the callback, loaded list and paging position are
         * shared.
         */
        val instance = SingletonHolder.getInstance()
    }

    private object SingletonHolder {

        private val instance = SharesSearchFilter()

        fun getInstance() = instance
    }

    private var searchTask: SearchTask? = null
    private var mLoaded = false
    private val searchList = ArrayList<SharesSearchItemData>()
    var pageSize: Int = 30

    fun getCallback(): FilterCallback? = callback

    fun setCallback(callBack: FilterCallback?) {
        callback = callBack
    }

    fun isLoaded() = mLoaded

    private var searchKey: String? = null
    /**
     * Index where the last finished scan stopped; researchLast resumes from here to fetch the next
     * page.
     */
    private var lastIndex: Int = 0
    /**
     * When a task completes, it publishes its results, stores the resume index and clears its own
     * reference, so a later cancelSearch leaves it alone.
     */
    private fun startSearch(startIndex: Int, searchKey: String?) {
        cancelSearch()
        searchTask = SearchTask().apply {
            pageSize = this@SharesSearchFilter.pageSize
            setCallback(object : SearchTask.TaskCallback {
                override fun onFiltered(searchList: List<SharesSearchItemData>, currentIndex: Int) {
                    getCallback()?.onResult(searchList)
                    lastIndex = currentIndex
                    searchTask = null
                }
            })
            setSourceList(searchList)
            startSearch(startIndex, searchKey)
        }
    }

    fun cancelSearch() {
        searchTask?.let {
            it.cancelSearch()
            Logger.debugWithTag("SharesToolsFilterUtil", "cancelTask")
            searchTask = null
        }
    }

    fun search(searchKey: String?) {
        // An empty key answers at once with no matches and leaves the stored key and index
        // unchanged.
        if (searchKey.isNullOrEmpty()) {
            callback?.onResult(ArrayList())
            return
        }
        this.searchKey = searchKey
        startSearch(0, searchKey)
    }

    fun researchLast() {
        startSearch(lastIndex, searchKey)
    }

    private fun parseSearchList(jsonData: String?) {
        var listData: ArrayList<SharesSearchItemData>? = null
        try {
            val gson = Gson()
            listData = gson.fromJson<ArrayList<SharesSearchItemData>>(jsonData, object : TypeToken<List<SharesSearchItemData>>() {}.type)
        } catch (e: Exception) {
            // JSON that cannot be parsed leaves the list empty, and a null result is also turned
            // into an empty list below.
            listData = ArrayList()
        }
        searchList.clear()
        searchList.addAll(listData ?: ArrayList())
    }

    fun requestStockCodeList() {
        // Once loaded, the list is never fetched again; a failed request leaves mLoaded false, so
        // the next call retries.
        if (isLoaded()) {
            callback?.onLoadStatus(true)
            return
        }
        ServerApi.loadStockCodeList("requestSharesToolsStockCodeList", object : StringCallback {
            override fun onSuccess(json: String) {
                parseSearchList(json)
                mLoaded = true
                callback?.onLoadStatus(true)
            }

            override fun onHttpFail(message: String, errorCode: Int) {
                callback?.onLoadStatus(false)
            }

        })
    }

    class SearchTask : AsyncTask<Int, Int, List<SharesSearchItemData>?>() {
        private var callback: TaskCallback? = null
        private var startIndex: Int = 0
        private var searchKey: String? = null
        internal var pageSize = 30
        private val sourceList = ArrayList<SharesSearchItemData>()

        // Scans from startIndex and collects up to pageSize items whose name or code contains the key
        override fun doInBackground(vararg params: Int?): List<SharesSearchItemData>? {
            val result = ArrayList<SharesSearchItemData>()
            val total = sourceList.size
            tempCurrentIndex = startIndex - 1
            // With nothing to scan, tempCurrentIndex is startIndex - 1, so onPostExecute reports
            // startIndex itself as the resume point.
            if (startIndex >= total || searchKey.isNullOrEmpty()) return result
            searchKey = searchKey!!.uppercase()
            tempCurrentIndex = 0
            tempMathCount = 0
            Logger.debugWithTag("SharesToolsFilterUtil", "Task--startIndex->${startIndex}")
            for (i in startIndex..total - 1) {
                // With startIndex 0, pageSize 30 and the thirtieth match at i = 99, the loop
                // breaks at i = 100 before updating, which leaves 99; onPostExecute turns this
                // into resume index 100.
                if (canceled || tempMathCount >= pageSize) break
                val temp: SharesSearchItemData? = sourceList[i]
                if (temp != null && !temp.stockCode.isNullOrEmpty() && !temp.stockName.isNullOrEmpty()) {
                    // A name match is checked first, so an item matching both is added once; items
                    // missing a name or code are skipped.
                    if (temp.stockName!!.contains(searchKey!!)) {
                        result.add(temp)
                        ++tempMathCount
                    } else if (temp.stockCode!!.contains(searchKey!!)) {
                        result.add(temp)
                        ++tempMathCount
                    }
                }
                tempCurrentIndex = i
            }
            return result
        }

        fun setCallback(callback: TaskCallback?) {
            this.callback = callback
        }

        interface TaskCallback {
            fun onFiltered(searchList: List<SharesSearchItemData>, currentIndex: Int)
        }

        fun setSourceList(list: MutableList<SharesSearchItemData>?) {
            // Copies the references, so later changes to the filter's list do not alter a running
            // scan.
            sourceList.clear()
            sourceList.addAll(list ?: ArrayList())
        }

        private var canceled = false
        private var tempCurrentIndex = 0
        private var tempMathCount = 0

        fun cancelSearch() {
            canceled = true
            Logger.debugWithTag("SharesToolsFilterUtil", "onCancelled")
        }


        override fun onPostExecute(result: List<SharesSearchItemData>?) {
            // A cancelled task's result is dropped here, so a stale search never reaches the
            // callback.
            if (canceled) {
                Logger.debugWithTag("SharesToolsFilterUtil", "Task--onPostExecute->isCancel")
                return
            }
            ++tempCurrentIndex
            Logger.debugWithTag("SharesToolsFilterUtil", "Task--onPostExecute->${result?.size}--->tempCurrentIndex:${tempCurrentIndex}---searchKey:${searchKey}")
            callback?.onFiltered(result ?: ArrayList(), tempCurrentIndex)
        }

        fun startSearch(index: Int, key: String?) {
            startIndex = index
            searchKey = key
            execute(startIndex)
        }

    }

}
