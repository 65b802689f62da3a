/*
 * Lists check-in records in a three-column grid, with a count out of 8 and an empty-state
 * placeholder. onCreate stores the subject and study ids, and initView3 binds the views, sets the
 * placeholder text, builds the adapter with those ids and starts loading at once instead of
 * waiting for lazy loading. Both load callbacks end with updateEmptyState, so the placeholder
 * follows whatever list the adapter holds.
 */
package com.seltavia.ui.cs.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.cs.CSClockListAdapter;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.model.cs.clock.ClockBean;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.widget.DefaultEmptyView;

public class CSMakeClickFragment extends BaseFragment {
    private String subjectId;
    private String studyId;
    private TextView countText;
    private RecyclerView recyclerView;
    private CSClockListAdapter clockAdapter;
    private DefaultEmptyView emptyView;

    /**
     * The placeholder shows when the adapter is missing, its data is null or its list is empty,
     * and hides otherwise.
     */
    private void updateEmptyState() {
        if (clockAdapter == null || clockAdapter.getData() == null || clockAdapter.getData().size() == 0) {
            setViewVisibility(emptyView, View.VISIBLE);
        } else {
            setViewVisibility(emptyView, View.GONE);
        }
    }

    private void initRecyclerView() {
        clockAdapter = new CSClockListAdapter();
        // The ids come from the fields filled in onCreate and are handed to the adapter before it
        // is attached.
        clockAdapter.setSubjectAndStudyId(subjectId, studyId);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(clockAdapter);
    }

    public static CSMakeClickFragment newInstance(Bundle data) {
        CSMakeClickFragment fragment = new CSMakeClickFragment();
        if (data == null) {
            data = new Bundle();
        }
        Bundle args = data;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载打卡列表
     **/
    private void loadClockList() {
        StudyApi.getClockList(getTitle2(), new BaseResultCallback<ClockBean>() {
            @Override
            public void onSuccess(ClockBean clockBean) {
                // When data is null, the adapter keeps its previous list and the count text is not
                // updated.
                if (clockBean.getData() != null) {
                    clockAdapter.setNewData(clockBean.getData().getClockList());
                    // The denominator is fixed; for example, five records display "(5/8)" however
                    // long the list is.
                    countText.setText("(" + clockBean.getData().getClockList().size() + "/8)");
                }
                updateEmptyState();
            }

            @Override
            public void onDealFail(String errorMsg, int errorCode) {
                // A failure leaves the adapter untouched, so the placeholder shows only if the
                // list is still empty.
                updateEmptyState();
            }
        });
    }

    private void bindView(View mRoot) {
        countText = (TextView) mRoot.findViewById(R.id.tv_clock_count);
        recyclerView = (RecyclerView) mRoot.findViewById(R.id.recycler_view);
        emptyView = (DefaultEmptyView) mRoot.findViewById(R.id.empty_view);
    }

    private void initView() {
        emptyView.setEmptyData(-1, "暂时什么都没有哦～～");
    }

    @Override
    protected void initView3(View mRoot) {
        bindView(mRoot);
        initView();
        initRecyclerView();
        // Runs on every initView3 call, with no already-loaded check like the lazy loads in the
        // lesson fragments.
        loadClockList();
    }

    @Override
    public void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        Bundle argumentBundle = getArguments();
        if (argumentBundle == null) {
            return;
        }
        String subjectName = argumentBundle.getString("subject_name");
        String lessonId = argumentBundle.getString("lessson_id");
        subjectId = argumentBundle.getString("subject_id");
        String subjectVersion = argumentBundle.getString("subject_version");
        String chapterId = argumentBundle.getString("chapter_id");
        studyId = argumentBundle.getString("study_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cs_make_click;
    }
}
