/*
 * Shows one tab of fund detail rows. It reads a FundToolsFundDetailData and an item type from its
 * arguments, builds two color tables, and fills a vertical RecyclerView with the rows
 * FundDetailMapper produces for that type. Create it through newInstance, because onCreate takes
 * both values from the Bundle that newInstance writes. initView3 runs initData, initView and
 * initAdapter in that order, and the adapter step unwraps both color tables, so it must stay after
 * initData. The lifecycle overrides only log the item type.
 */
package com.seltavia.ui.fund_tools.fragmen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltavia.R
import com.seltavia.adapter.fund_tools.FundToolsDetailItemAdapter
import com.seltavia.base.binding.CourseMarker
import com.seltavia.model.fund_tools.FundToolsFundDetailData
import com.seltavia.model.fund_tools.FundToolsFundDetailItem
import com.seltavia.ui.base.BaseFragment
import com.seltavia.util.FundDetailMapper
import com.seltavia.util.LogUtil
import com.seltavia.util.LookupTable
import com.seltavia.util.WindowUtils

class FundDetailItemFragment : BaseFragment<CourseMarker>() {
    companion object {
        /**
         * The keys written here, "serializable" and "itemType", are the ones onCreate reads back,
         * so renaming one side breaks the other. Keeping them in the arguments Bundle also lets
         * them survive fragment re-creation.
         */
        fun newInstance(data: FundToolsFundDetailData, itemType: Int): FundDetailItemFragment {
            val fragment = FundDetailItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("serializable", data)
            bundle.putInt("itemType", itemType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Selects which rows the mapper builds and whether the header shows. 0 is the only value that
     * shows the header, and it is also the value kept when no arguments were set.
     */
    private var itemType = 0
    /**
     * Stays null when the fragment has no arguments; initView and initAdapter then skip their work
     * and the list stays empty.
     */
    private var detailData: FundToolsFundDetailData? = null
    /**
     * Null until initData builds it, which is why initAdapter must run after initData.
     */
    private var nameColors: LookupTable<String>? = null
    private var typeColors: LookupTable<Int>? = null
    private val items: MutableList<FundToolsFundDetailItem> = ArrayList()
    /**
     * The adapter is built over this same items list, so rows are refreshed by changing the list
     * in place and notifying, never by swapping in a new list.
     */
    private val adapter = FundToolsDetailItemAdapter<FundToolsFundDetailItem>(items)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any arguments Bundle must carry a FundToolsFundDetailData under "serializable"; a
        // missing or differently typed value makes the cast below fail.
        if (arguments != null) {
            itemType = requireArguments().getInt("itemType")
            detailData =
                requireArguments().getSerializable("serializable") as FundToolsFundDetailData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logs under the "fragment" tag with the item type, so tabs can be told apart in the log;
        // the other lifecycle overrides do the same.
        LogUtil.d("fragment", "onCreateView-->$itemType")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fund_detail
    }

    override fun initView3(v: View) {
        initData()
        initView()
        initAdapter()
    }


    private fun initAdapter() {
        requireView().findViewById<RecyclerView>(R.id.recycler_item)!!.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.recycler_item)!!.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_item)!!.adapter = adapter
        // Clears before adding, so a second run for a new view replaces the rows instead of
        // duplicating them. The mapper's output for itemType becomes the whole list, followed by
        // one full refresh.
        detailData?.let {
            items.clear()
            items.addAll(
               FundDetailMapper.buildItemsForType(
                   itemType,
                   it,
                   nameColors!!,
                   typeColors!!
               )
            )
            adapter.notifyDataSetChanged()
        }

    }

    private fun initData() {
        // Type codes 1, 2 and 3 map to red, green and the common text color. setDefault is given
        // the same color as key 3.
        var typeBuilder = LookupTable.Builder<Int>()
        typeBuilder.put(3, ContextCompat.getColor(requireContext(), R.color.text_common_3))
        typeBuilder.put(1, ContextCompat.getColor(requireContext(), R.color.profileRedNormal))
        typeBuilder.put(2, ContextCompat.getColor(requireContext(), R.color.profileGreenNormal))
        typeBuilder.setDefault(true, ContextCompat.getColor(requireContext(), R.color.text_common_3))
        typeColors = typeBuilder.build()

        // Maps six fixed name strings to colors, and text_common_3 is also passed to setDefault.
        // The table is only handed to the mapper, which decides how row text is matched against
        // these keys.
        var nametypeBuilder = LookupTable.Builder<String>()
        nametypeBuilder.put("黑", ContextCompat.getColor(requireContext(), R.color.text_black))
        nametypeBuilder.put("灰", ContextCompat.getColor(requireContext(), R.color.text_common_3))
        nametypeBuilder.put("股票", ContextCompat.getColor(requireContext(), R.color.profile_897FF7))
        nametypeBuilder.put("债券", ContextCompat.getColor(requireContext(), R.color.profileRedBg))
        nametypeBuilder.put("现金", ContextCompat.getColor(requireContext(), R.color.profileGreenBg))
        nametypeBuilder.put("其他", ContextCompat.getColor(requireContext(), R.color.text_common_4))
        nametypeBuilder.setDefault(true,
            ContextCompat.getColor(requireContext(), R.color.text_common_3))
        nameColors = nametypeBuilder.build()

    }

    private fun initView() {
        detailData?.let {
            // For example, itemType 0 shows const_header_container, while any other value, such as
            // 2, hides it with GONE so it takes no space. Nothing changes when detailData is null.
            if (itemType == 0) {
                WindowUtils.setVisibilityIfChanged(
                    requireView().findViewById<ConstraintLayout>(R.id.const_header_container),
                    View.VISIBLE
                )
            } else {
                WindowUtils.setVisibilityIfChanged(
                    requireView().findViewById<ConstraintLayout>(R.id.const_header_container),
                    View.GONE
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d("fragment", "onResume-->$itemType")
    }

    override fun onStart() {
        super.onStart()
        LogUtil.d("fragment", "onStart-->$itemType")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.d("fragment", "onStop-->$itemType")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.d("fragment", "onDestroyView-->$itemType")
    }


    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d("fragment", "onDestroy-->$itemType")
    }
}
