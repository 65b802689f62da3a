/*
 * Shows the user's study notes for one subject as a paged list inside a SmartRefreshLayout.
 * Pull-to-refresh resets pageIndex to 1, and load-more increments it. Both paths call loadNotes,
 * whose callback reads the same pageIndex to choose which spinner to stop and whether to replace
 * or append rows. A page of exactly 30 notes keeps load-more enabled. A VoidEvent listener is
 * registered in initView3 and unregistered in onDestroyView, and it lets other code force a
 * refresh. Tapping a note opens the note detail screen.
 */
package com.seltavia.ui.cs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.cs.CSLearnClassNotesAdapter;
import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.VoidEvent;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.learn.learn_note.LearnNotes;
import com.seltavia.model.learn.learn_note.LearnNotesBean;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.cs.CSLearnNotesDetailActivity;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

public class CSLearnNotesListFragment extends BaseFragment {

    /**
     * This is a 1-based page number. The request callbacks read it when the response arrives, not
     * when the request was sent.
     */
    private int pageIndex = 1;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CSLearnClassNotesAdapter adapter;

    private String subjectId;
    private String subjectVersion;
    private String studyId;

    public static CSLearnNotesListFragment newInstance(String subjectId, String subjectVersion, String studyId) {
        CSLearnNotesListFragment fragment = new CSLearnNotesListFragment();
        Bundle args = new Bundle();
        args.putString("subject_id", subjectId);
        args.putString("subject_version", subjectVersion);
        args.putString("study_id", studyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onResumeVisible() {
        // The page-view event is skipped when no subject id was passed.
        super.onResumeVisible();

        // pv
        if (!TextUtils.isEmpty(subjectId)) {
            Map<String, String> pageParams = DataTrackUtil.buildAppPageParams("课程笔记", "学习");
            pageParams.put("subjectID", subjectId);
            DataTrackUtil.trackPageView(pageParams);
        }
    }

    @Override
    protected void initView3(View v) {
        bindViews();
        setupRecyclerView();
        initRefreshLayout();
        // This registration is paired with the unregister call in onDestroyView.
        EventBus.getInstance().register(noteRefreshListener);
    }

    private void bindViews() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.cs_note_list_srl);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.cs_note_list_rv);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(
                new ItemColorDecoration(getContext(), RecyclerView.VERTICAL,
                        getResources().getColor(R.color.color_EBEBEB), 5.0f));

        recyclerView.setHasFixedSize(true);

        adapter = new CSLearnClassNotesAdapter();
        // The adapter shows this empty view while the list holds no notes.
        adapter.showEmptyView(getContext(), R.drawable.ico_empty, "当前没有笔记哦～～");
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the detail screen's arguments from the tapped note plus this fragment's
                // subject, version and study ids.
                LearnNotes note = CSLearnNotesListFragment.this.adapter.getItem(position);

                Bundle data = new Bundle();
                data.putString("study_note_id", String.valueOf(note.getId()));
                data.putString("subject_id", subjectId);
                data.putString("subject_version", subjectVersion);
                data.putString("lessson_id", String.valueOf(note.getId()));
                data.putString("lessson_name", note.getLessonTitle());
                data.putString("study_id", studyId);

                startActivityWithBundle(CSLearnNotesDetailActivity.class, data);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before the request is sent. If the request fails,
                // onDealFail steps it back.
                pageIndex++;
                loadNotes();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so showNotes replaces the rows instead of
                // appending to them.
                pageIndex = 1;
                loadNotes();
            }
        });

        // autoRefresh triggers onRefresh above, which performs the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subjectId = getArguments().getString("subject_id");
            subjectVersion = getArguments().getString("subject_version");
            studyId = getArguments().getString("study_id");
        }
    }

    /**
     * When the "note_list_refresh_xby" event fires, the list reloads through the same refresh
     * path. The null check covers an event that arrives before initView3 has bound the views.
     */
    private VoidEvent noteRefreshListener = new VoidEvent("note_list_refresh_xby") {
        @Override
        public void onEvent() {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    };

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(noteRefreshListener);
        super.onDestroyView();
    }

    private void loadNotes() {
        StudyApi.getStudyNoteList(
                subjectId,
                subjectVersion,
                studyId,
                String.valueOf(pageIndex),
                getTitle2(),
                new BaseResultCallback<LearnNotesBean>() {
                    @Override
                    public void onSuccess(LearnNotesBean bean) {
                        // The spinner is stopped first. pageIndex still holds the requested page,
                        // so finishRefreshing picks the matching spinner.
                        finishRefreshing();
                        showNotes(bean.getData().getStudyNoteList());
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        finishRefreshing();
                        // Rolls back a failed page so the next load-more requests it again, while
                        // page 1 stays at 1. For example, if load-more to page 3 fails, pageIndex
                        // returns to 2 and the next load-more asks for 3 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                }
        );
    }

    private void finishRefreshing() {
        // Page 1 always comes from a refresh and any later page from load-more, so the page number
        // decides which spinner to stop.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    public void showNotes(List<LearnNotes> noteList) {
        if (pageIndex == 1) {
            if (adapter != null) {
                adapter.setNewData(noteList);
            }
        } else {
            if (adapter != null) {
                adapter.addData(noteList);
            }
        }

        // Only a page of exactly 30 notes leaves load-more on. For example, 30 notes on page 2
        // allow a request for page 3, while 12 notes end paging.
        if (noteList.size() != 30) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cs_learn_notes;
    }
}
