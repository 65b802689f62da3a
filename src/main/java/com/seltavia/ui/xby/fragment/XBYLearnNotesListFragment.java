/*
 * Shows a paged list of a subject's study notes with pull-to-refresh and load-more. pageIndex is
 * the shared page cursor: refresh resets it to 1, load-more raises it, and loadNotes sends it to
 * FreshmanApi. A result replaces the list on page 1 or is appended on later pages, and a page that
 * is not exactly 30 items long turns load-more off. A "note_list_refresh_xby" event starts an
 * automatic refresh; its subscriber is registered in initView3 and unregistered in onDestroyView.
 * Tapping a note opens the note detail screen.
 */
package com.seltavia.ui.xby.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.xby.XBYLearnClassNotesAdapter;
import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.VoidEvent;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.learn.learn_note.LearnNotes;
import com.seltavia.model.learn.learn_note.LearnNotesBean;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.xby.XBYLearnNotesDetailActivity;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

public class XBYLearnNotesListFragment extends BaseFragment {
    private String subjectId;
    private String subjectVersion;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private XBYLearnClassNotesAdapter notesAdapter;
    /**
     * 1-based page being requested; it is lowered again when a load-more request fails.
     */
    private int pageIndex = 1;
    private String subjectName;
    private String studyId;

    /**
     * Kept in a field so that the same instance can be unregistered in onDestroyView.
     */
    private VoidEvent refreshSubscriber = new VoidEvent("note_list_refresh_xby") {
        @Override
        public void onEvent() {
            if(null != refreshLayout) {
                refreshLayout.autoRefresh();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xby_learn_notes_list;
    }

    private void finishLoading() {
        // Stops the indicator that matches the request, refresh for page 1 and load-more
        // otherwise; this relies on pageIndex being unchanged between the request and its
        // callback.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void initView3(View view) {
        initViews();
        setupRecyclerView();
        setupRefresh();
        // The first load runs with pageIndex 1, so its result replaces the adapter data and ends
        // the refresh indicator.
        loadNotes();
        EventBus.getInstance().register(refreshSubscriber);
    }

    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_notes);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new ItemColorDecoration(getContext(), RecyclerView.VERTICAL,
                getResources().getColor(R.color.xby_notes_divider), 5f));
        recyclerView.setHasFixedSize(true);
        notesAdapter = new XBYLearnClassNotesAdapter();
        notesAdapter.showEmptyView(getContext(), R.mipmap.icon_bg_no_note, "当前没有笔记哦～～");
        recyclerView.setAdapter(notesAdapter);
        recyclerView.setFocusable(true);
        notesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LearnNotes learnNotes = notesAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // The note id is sent both as study_note_id and under the lessson_id key, and
                // lessson_name carries the note's lesson title.
                bundle.putString("study_note_id", String.valueOf(learnNotes.getId()));
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("lessson_id", String.valueOf(learnNotes.getId()));
                bundle.putString("lessson_name", learnNotes.getLessonTitle());
                bundle.putString("study_id", studyId);
                startActivityWithBundle(XBYLearnNotesDetailActivity.class, bundle);
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Does nothing; the combined listener set below also sets the load-more handler and does
        // the paging.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onDealFail lowers it again if the request
                // fails.
                pageIndex++;
                loadNotes();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadNotes();
            }
        });
    }

    public static XBYLearnNotesListFragment newInstance(String subjectId, String subjectVersion, String studyId) {
        XBYLearnNotesListFragment fragment = new XBYLearnNotesListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("subject_version", subjectVersion);
        bundle.putString("study_id", studyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadNotes() {
        // The callbacks read pageIndex when they run, not when the request was sent.
        FreshmanApi.fetchLearnNoteList(subjectId, subjectVersion, String.valueOf(pageIndex), studyId, getTitle2(), new BaseResultCallback<LearnNotesBean>() {
            @Override
            public void onSuccess(LearnNotesBean learnNotesBean) {
                finishLoading();
                showNotes(learnNotesBean.getData().getStudyNoteList());
            }

            @Override
            public void onDealFail(String msg, int errorCode) {
                finishLoading();
                // A failed load-more lowers the page so the next attempt asks for the same page
                // again, and page 1 never goes lower; for example, a failure while loading page 3
                // leaves pageIndex at 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
        // No page view is sent until a subject name has been set.
        if(!TextUtils.isEmpty(subjectName)) {
            Map<String, String> map = DataTrackUtil.buildPageTitleModuleParams("课程笔记", "示例APP", "lessonLearningNote_page", "appRetention");
            map.put("subjectName", subjectName);
            DataTrackUtil.trackPageViewNew(map);
        }
    }

    public void showNotes(List<LearnNotes> lessonList) {
        if (pageIndex == 1) {
            if (null != notesAdapter) {
                notesAdapter.setNewData(lessonList);
            }
        } else {
            if (null != notesAdapter) {
                notesAdapter.addData(lessonList);
            }
        }

        // Exactly 30 items count as a full page and keep load-more on; any other count, for
        // example 12, is taken as the last page and turns load-more off.
        if (lessonList.size() != 30) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Only stores the name; unlike the chapter list, it does not send a page view by itself.
     */
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subjectId = getArguments().getString("subject_id");
            subjectVersion = getArguments().getString("subject_version");
            studyId = getArguments().getString("study_id");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, so a later refresh event no longer reaches
        // the refresh layout of a destroyed view.
        EventBus.getInstance().unregister(refreshSubscriber);
        super.onDestroyView();
    }
}
