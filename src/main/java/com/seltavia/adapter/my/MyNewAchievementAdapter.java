/*
 * Shows one card per subject with a title, a taken/total count and a panel that can be expanded,
 * holding a three-column grid of achievement cards. The open or closed state is kept in
 * expandedStates by adapter position. On first bind it defaults to open when the subject is being
 * studied. The toggle icon's tag holds the row's view holder, so the child-click handler can reach
 * the row's panel and icon from the clicked view.
 */
package com.seltavia.adapter.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.user.myachievement.AchievementCardSubjectListBean;
import com.seltavia.widget.divider.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class MyNewAchievementAdapter extends BaseQuickAdapter<AchievementCardSubjectListBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Maps adapter position to open state; entries are keyed by position only, so they follow
     * positions rather than items.
     */
    private Map<Integer, Boolean> expandedStates = new HashMap<>();

    public MyNewAchievementAdapter() {
        super(R.layout.item_myachievement);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, AchievementCardSubjectListBean item) {
        // A row is bound only when its subject has at least one card.
        if (item != null && item.getAchievementCardList() != null &&
                item.getAchievementCardList().size() > 0) {

            helper.setText(R.id.subject_title, item.getSubjectTitle())
                    .setText(R.id.achievement, "(" + item.getAchievementCardTakenNum()
                            + "/" + item.getAchievementCardTotalNum() + ")")
                    .addOnClickListener(R.id.iv_toggle_show)
                    .setTag(R.id.iv_toggle_show, R.id.iv_toggle_show, helper);

            bindSubjectList(helper, item);

        }
    }

    private void bindSubjectList(BaseViewHolder helper, AchievementCardSubjectListBean itemSubject) {
        ImageView ivToggleShow = helper.getView(R.id.iv_toggle_show);
        FrameLayout flExpendContent = helper.getView(R.id.fl_expand_content);
        RecyclerView recyclerView = helper.getView(R.id.subjects_list_recycler);
        // The layout manager is replaced on every bind, while the spacing decoration is added only
        // when none exists yet, so recycled lists do not gather extra spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false));
        recyclerView.setHasFixedSize(true);
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,
                    DensityUtil.dp2px(10),false));
        }

        // A new inner adapter is made on each bind, given that subject's cards and the ids it
        // needs for navigation.
        MyNewAchievementListAdapter adapter = new MyNewAchievementListAdapter();
        adapter.setNewData(itemSubject.getAchievementCardList());
        adapter.setSubjectInfo(itemSubject.getSubjectId(),itemSubject.getMyStudyId());
        recyclerView.setAdapter(adapter);

        Boolean expanded = expandedStates.get(helper.getAdapterPosition());
        // No saved state means first bind: studying == 1 opens the panel, anything else closes it,
        // and the choice is saved.
        if (expanded == null) {
            if (itemSubject.getStudying() == 1) {
                expandedStates.put(helper.getAdapterPosition(), true);
                flExpendContent.setVisibility(View.VISIBLE);
                ivToggleShow.setImageResource(R.mipmap.ic_expand_up_nightmode);
            } else {
                expandedStates.put(helper.getAdapterPosition(), false);
                flExpendContent.setVisibility(View.GONE);
                ivToggleShow.setImageResource(R.mipmap.ic_expand_down_nightmode);
            }
        } else {
            if (expanded) {
                flExpendContent.setVisibility(View.VISIBLE);
                ivToggleShow.setImageResource(R.mipmap.ic_expand_up_nightmode);
            } else {
                flExpendContent.setVisibility(View.GONE);
                ivToggleShow.setImageResource(R.mipmap.ic_expand_down_nightmode);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_toggle_show) {
            BaseViewHolder viewHolder = (BaseViewHolder) view.getTag(R.id.iv_toggle_show);
            FrameLayout flExpendContent = viewHolder.getView(R.id.fl_expand_content);
            ImageView ivToggleShow = viewHolder.getView(R.id.iv_toggle_show);
            // Toggles from the panel's current visibility and saves the result under the clicked
            // position, so later binds keep it.
            if (flExpendContent.getVisibility() == View.VISIBLE) {
                flExpendContent.setVisibility(View.GONE);
                expandedStates.put(position, false);
                ivToggleShow.setImageResource(R.mipmap.ic_expand_down_nightmode);
            } else {
                flExpendContent.setVisibility(View.VISIBLE);
                expandedStates.put(position, true);
                ivToggleShow.setImageResource(R.mipmap.ic_expand_up_nightmode);
            }
        }
    }
}
