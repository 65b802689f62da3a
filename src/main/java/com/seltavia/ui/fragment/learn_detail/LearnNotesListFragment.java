/*
 * Shows the paged list of notes written for one subject and opens a note's detail screen on tap.
 * onCreate reads subject id, version and study id. initView3 wires the list and refresh layout,
 * requests page 1, and registers a bus listener that forces a refresh. Pull-to-refresh resets
 * pageIndex to 1 and load-more increments it. loadNotes sends the request; its callbacks stop the
 * matching spinner, then showNotes replaces or appends the data and decides whether more pages
 * exist. The bus listener is removed in onDestroyView.
 */
package com.seltavia.ui.fragment.learn_detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.learnsection.LearnClassNotesAdapter;
import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.VoidEvent;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.learn.learn_note.LearnNotes;
import com.seltavia.model.learn.learn_note.LearnNotesBean;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.learn_notes.LearnNotesDetailActivity;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

public class LearnNotesListFragment extends BaseFragment {

    private String subjectId;
    private String subjectVersion;
    private String studyId;
    /**
     * 1-based page number shared by loadNotes, finishRefreshing and showNotes. Page 1 means
     * replace; higher pages mean append.
     */
    private int pageIndex = 1;
    private LearnClassNotesAdapter notesAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Posting the note_list_refresh event triggers autoRefresh, which goes through onRefresh and
     * reloads from page 1.
     */
    private VoidEvent refreshListener = new VoidEvent("note_list_refresh") {
        @Override
        public void onEvent() {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    };

    private void bindViews() {
        refreshLayout = rootView.findViewById(R.id.srf_notes);
        recyclerView = rootView.findViewById(R.id.rv_notes);
    }

    private void setupRecyclerView () {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(
                new ItemColorDecoration(getContext(),
                        DividerItemDecoration.VERTICAL,
                        getResources().getColor(R.color.color_eeeeee),
                        5.0f));
        recyclerView.setHasFixedSize(true);
        this.notesAdapter = new LearnClassNotesAdapter();
        // The empty view and its message are configured up front, so a first page with no notes
        // has something to show.
        this.notesAdapter.showEmptyView(getContext(), R.mipmap.ic_set_empty_logo, "当前没有笔记哦～～");
        recyclerView.setAdapter(this.notesAdapter);
        recyclerView.setFocusable(true);
        this.notesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which holds the notes of every page loaded
                // so far.
                LearnNotes learnNotes = notesAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("study_note_id", String.valueOf(learnNotes.getId()));
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("lessson_id", String.valueOf(learnNotes.getId()));
                bundle.putString("lessson_name", learnNotes.getLessonTitle());
                bundle.putString("study_id", studyId);
                startActivityWithBundle(LearnNotesDetailActivity.class, bundle);
            }
        });
    }

    private void setupRefresh () {
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setEnableRefresh(true);
        // This empty handler is replaced by the combined listener below, which SmartRefreshLayout
        // uses for both refresh and load-more.
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {}
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before the request; onDealFail undoes it so a retry asks for the same
                // page.
                ++pageIndex;
                loadNotes();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadNotes();
            }
        });
    }

    public static LearnNotesListFragment newInstance(String subjectId, String subjectVersion, String studyId) {
        LearnNotesListFragment learnNotesListFragment = new LearnNotesListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("subject_version", subjectVersion);
        bundle.putString("study_id", studyId);
        learnNotesListFragment.setArguments(bundle);
        return learnNotesListFragment;
    }

    /**
     * Reads pageIndex before any failure rollback, so a failed load-more still ends the load-more
     * spinner rather than the refresh one.
     */
    private void finishRefreshing () {
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void loadNotes () {
        ApiRequests.getStudyNoteList(this.subjectId, this.subjectVersion, String.valueOf(this.pageIndex),
                this.studyId, this.getTitle2(), new BaseResultCallback<LearnNotesBean>() {
                    @Override
                    public void onSuccess(LearnNotesBean notesBean) {
                        finishRefreshing();
                        showNotes(notesBean.getData().getStudyNoteList());
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        finishRefreshing();
                        // Page 1 is never decremented. For example, a failure on page 3 returns
                        // pageIndex to 2, while a failed refresh stays at 1.
                        if (pageIndex > 1) {
                            --pageIndex;
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_fragment_learn_notes_list;
    }

    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
        // The page view is logged only when a subject id arrived in the arguments.
        if (!TextUtils.isEmpty(subjectId)) {
            Map<String, String> pageParams = DataTrackUtil.buildAppPageParams("课程笔记", "学习");
            pageParams.put("subjectID", subjectId);
            DataTrackUtil.trackPageView(pageParams);
        }
    }

    public void showNotes(List<LearnNotes> list) {
        if (pageIndex == 1) {
            if (notesAdapter != null) {
                notesAdapter.setNewData(list);
            }
        } else {
            if (notesAdapter != null) {
                notesAdapter.addData(list);
            }
        }
        // A full page is exactly 30 notes. For example, 30 returned keeps load-more on and 12
        // switches it off; an empty page disables it as well.
        if (list.size() != 30) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    protected void initView3(View view) {
        this.bindViews();
        this.setupRecyclerView();
        this.setupRefresh();
        this.loadNotes();
        // Registered after the views exist, since the listener calls refreshLayout.
        EventBus.getInstance().register(refreshListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.subjectId = getArguments().getString("subject_id");
            this.subjectVersion = getArguments().getString("subject_version");
            this.studyId = getArguments().getString("study_id");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, so bus events no longer reach a refresh
        // layout that is gone.
        EventBus.getInstance().unregister(refreshListener);
        super.onDestroyView();
    }
}
