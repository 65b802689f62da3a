/*
 * Shows the risk rows of a FundToolsNewDetailData with a membership tip above them. It always asks
 * FundDetailItems for row type 4, colored by two lookup tables. fl_vip_tip is shown only for users
 * who are neither VIP in UserSession nor flagged by the "user_has_jjk" entry in ObjectStore.
 * initView3 builds the tables, sets the tip, wires its click, fills the list and then starts
 * observing VIP info, in that order. Tapping the tip opens a dialog whose dismissal sets
 * needsRefresh. The next onResume then asks the view model to reload VIP info, and a successful
 * result stores a VIP state in UserSession and re-runs initView so the tip is re-evaluated.
 */
package com.seltavia.ui.fund_tools.fragmen

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltavia.R
import com.seltavia.adapter.fund_tools.FundToolsDetailItemAdapter
import com.seltavia.base.binding.CourseMarker
import com.seltavia.mvvm.viewmodel.fundtools.newfund.VipCommentViewModel
import com.seltavia.model.fund_tools.FundToolsFundDetailItem
import com.seltavia.model.fund_tools.newf.FundToolsNewDetailData
import com.seltavia.model.vip.VipInfoData
import com.seltavia.net.rx_net.livenet.ResourceStatus
import com.seltavia.ui.base.BaseFragment
import com.seltavia.util.FundDetailItems
import com.seltavia.util.LookupTable
import com.seltavia.util.ObjectStore
import com.seltavia.util.UserSession
import com.seltavia.util.WindowUtils
import com.seltavia.widget.dialog.CommonDialog

class FundDetailNewRiskItemFragment : BaseFragment<CourseMarker>() {
    companion object {
        /**
         * Only the data is passed, because the row type is fixed at 4 in initAdapter.
         */
        fun newInstance(data: FundToolsNewDetailData): FundDetailNewRiskItemFragment {
            val fragment = FundDetailNewRiskItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("serializable", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var detailData: FundToolsNewDetailData? = null
    private var nameColors: LookupTable<String>? = null
    private var typeColors: LookupTable<Int>? = null
    private val items: MutableList<FundToolsFundDetailItem> = ArrayList()
    private val adapter = FundToolsDetailItemAdapter<FundToolsFundDetailItem>(items)
    /**
     * Created in observeVipInfo, the last step of initView3. onResume uses a safe call, so a
     * resume before that point skips the reload.
     */
    private var viewModel: VipCommentViewModel? = null
    /**
     * Set by the dialog's dismiss callback and cleared by the next onResume, so one dismissal
     * triggers one reload.
     */
    private var needsRefresh: Boolean = false

    private fun observeVipInfo() {
        // The provider is scoped to the fragment itself. Only SUCCESS states are acted on; any
        // other status leaves the tip as it was.
        viewModel = ViewModelProvider(this).get(VipCommentViewModel::class.java)
        viewModel!!.vipInfoLiveData.observe(this) { state ->
            if (state.status == ResourceStatus.SUCCESS) {
                handleVipInfo(state.data)
            }
        }
    }

    /**
     * A null payload changes nothing. isEquityIdentity is checked first, so an equity member with
     * a validity date still gets state 1. For example, isEquityIdentity false with a non-empty
     * validateDate gives state 3.
     */
    private fun handleVipInfo(info: VipInfoData?) {
        info ?: return
        // 1: equity member, 3: has a validity date, 2: neither
        if (info.isEquityIdentity) {
            UserSession.getInstance().setVipState(1)
        } else if (!TextUtils.isEmpty(info.validateDate)) {
            UserSession.getInstance().setVipState(3)
        } else {
            UserSession.getInstance().setVipState(2)
        }
        // Re-evaluates the tip against UserSession now that a new state has been stored.
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            detailData =
                requireArguments().getSerializable("serializable") as FundToolsNewDetailData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fund_detail_risk
    }

    override fun initView3(v: View) {
        initData()
        initView()
        initListener()
        initAdapter()
        observeVipInfo()
    }

    private fun initAdapter() {
        requireView().findViewById<RecyclerView>(R.id.recycler_item)!!.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.recycler_item)!!.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_item)!!.adapter = adapter

        detailData?.let {
            items.clear()
            // The risk list always uses row type 4, so no itemType argument exists here. The list
            // is cleared first so a rerun replaces the rows.
            items.addAll(
                FundDetailItems.instance.buildItemsForType(
                    4,
                    it,
                    nameColors!!,
                    typeColors!!
                )
            )
            adapter.notifyDataSetChanged()
        }

    }

    private fun initData() {
        var typeBuilder = LookupTable.Builder<Int>()
        typeBuilder.put(3, ContextCompat.getColor(requireContext(), R.color.text_common_3))
        typeBuilder.put(1, ContextCompat.getColor(requireContext(), R.color.profileRedNormal))
        typeBuilder.put(2, ContextCompat.getColor(requireContext(), R.color.profileGreenNormal))
        typeBuilder.setDefault(true, ContextCompat.getColor(requireContext(), R.color.text_common_3))
        typeColors = typeBuilder.build()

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
        // The ObjectStore entry may be absent, and null counts the same as false. For example,
        // isVip false with the entry null shows the tip, while isVip true or the entry true hides
        // it.
        val vip: Boolean? = ObjectStore.getInstance()["user_has_jjk"] as Boolean?
        if ((!UserSession.getInstance().isVip) && (vip == null || !vip)) {
            WindowUtils.setVisibilityIfChanged(
                requireView().findViewById<FrameLayout>(R.id.fl_vip_tip),
                View.VISIBLE)
        } else {
            WindowUtils.setVisibilityIfChanged(
                requireView().findViewById<FrameLayout>(R.id.fl_vip_tip),
                View.GONE
            )
        }
    }

    private fun initListener() {
        // The dialog is given two image resources. Whatever index the dismiss callback reports, it
        // only marks the fragment for refresh, so the VIP check happens once the fragment resumes.
        requireView().findViewById<FrameLayout>(R.id.fl_vip_tip)!!.setOnClickListener {
            // string resource ids for the dialog texts
            CommonDialog.showPopupNoVipDialog(
                context,
                R.mipmap.bg_no_vip_tips,
                R.mipmap.icon_vip_confirm,
                object : CommonDialog.NoVipPopupListener {
                    override fun OnDismissListener(index: Int) {
                        setNeedsRefresh(true)
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag before loading so later resumes do not repeat the request. The result
        // arrives through the observer set in observeVipInfo.
        if (needsRefresh) {
            needsRefresh = false
            viewModel?.loadVipInfo()
        }
    }

    /**
     * Public; whatever sets this to true makes the next onResume reload VIP info once, provided
     * the view model already exists.
     */
    fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
    }

}
