/*
 * Shows a fixed list of robot questions taken from a TabList, and opens the robot chat for the
 * tapped question. newInstance stores the TabList as a Serializable argument under PARAM_TYPE, and
 * onCreate reads it back. initView3 runs after onCreate, so tabList is already set when
 * setupRecycler loads it into the adapter, once. getAdapter lets the host reach the same adapter
 * instance.
 */
package com.seltavia.ui.robot

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltavia.R
import com.seltavia.adapter.robot.RobotQuestionAdapter
import com.seltavia.base.binding.CourseMarker
import com.seltavia.model.robot.TabList
import com.seltavia.ui.base.BaseFragment
import com.seltavia.util.RobotChatHelper
import com.seltavia.widget.R as WidgetR
import com.seltavia.widget.divider.Insets
import com.seltavia.widget.divider.ItemColorDecoration
import com.scwang.smartrefresh.layout.util.DensityUtil

class RobotQuestionFragment : BaseFragment<CourseMarker>() {
    private var tabList: TabList? = null
    private val adapter: RobotQuestionAdapter = RobotQuestionAdapter()
    override fun getLayoutId(): Int {
        return R.layout.fragment_robot_question
    }

    override fun initView3(view: View) {
        setupRecycler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            // A missing key gives null, and the list then stays empty.
            tabList = arguments.getSerializable(PARAM_TYPE) as TabList?
        }
    }

    fun getAdapter(): RobotQuestionAdapter {
        return adapter
    }

    private fun setupRecycler() {
        // Throws if the view is not yet created or has no recycler id.
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)!!
        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler.setHasFixedSize(true)
        // A 0.5 divider in the c1F000000 colour, inset 24dp on the left.
        val decoration = ItemColorDecoration(context, RecyclerView.VERTICAL,
                resources.getColor(WidgetR.color.c1F000000), 0.5.toFloat())
                .setInsets(Insets(DensityUtil.dp2px(24.toFloat()), 0, 0, 0))
        decoration.setIncludeBottom(false)
        recycler.addItemDecoration(decoration)
        recycler.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter.getItem(position)
            // Null items are ignored; otherwise the item's key picks the chat to open.
            if (item != null) {
                RobotChatHelper.companion.getInstance().openRobotChat(context, item.key)
            }
        }
        // Nothing is loaded when tabList or its questionList is null.
        tabList?.questionList?.let { adapter.setNewData(it) }
    }


    companion object {

        /**
         * Shared key that links newInstance to the read in onCreate.
         */
        private const val PARAM_TYPE = "robot_question_list"
        fun newInstance(tabList: TabList?): RobotQuestionFragment {

            val fragment = RobotQuestionFragment()
            val bundle = Bundle()
            bundle.putSerializable(PARAM_TYPE, tabList)
            fragment.arguments = bundle
            return fragment
        }
    }
}
