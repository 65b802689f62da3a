/*
 * Fills a vertical chapter list for one subject from the class detail that the presenter delivers
 * through showClassDetail, and sets the list's bottom padding from the user's join-group state.
 * The subject, version and study ids are read from the fragment arguments in onCreate, before any
 * view exists. markLazyInitialized starts a tracking timer and resetLazyState ends it with the
 * subject id attached, so the two calls bracket each lazy-loaded visible span. A per-subject
 * preference flag, together with the firstOpen field, decides whether the list jumps to the saved
 * chapter.
 */
package com.seltavia.ui.cs.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.cs.CSLearnClassChaptersAdapter;
import com.seltavia.mvp.CsClassView;
import com.seltavia.mvp.PageLoadView;
import com.seltavia.mvp.impl.CourseUpgradePresenter;
import com.seltavia.model.cs.CSClassDetailData;
import com.seltavia.model.learn.question.QuestionData;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.LogUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Map;

/**
 * Lists the chapters of one subject and scrolls at most once per instance to the chapter that
 * matches the saved progress. The presenter reads the ids back through getClassTitle (the study id), getClassId and
 * getClassType.
 */
public class CSLearnClassListFragment extends BaseFragment<PageLoadView> implements CsClassView {

    private RecyclerView recyclerView;
    private CSLearnClassChaptersAdapter adapter;

    private String subjectId;
    private String subjectVersion; // 课程版本信息
    private String studyId;

    private void bindRecyclerView() {
        recyclerView = rootView.findViewById(R.id.cs_learn_class_rv);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no data, so no rows appear until showClassDetail calls
        // setNewData.
        adapter = new CSLearnClassChaptersAdapter(null);
        recyclerView.setAdapter(adapter);

        recyclerView.setFocusable(false);
        adapter.bindRecyclerView(recyclerView);
    }

    /**
     * The three values are stored under the keys that onCreate reads back, so a key changed here
     * must also be changed there.
     */
    public static CSLearnClassListFragment newInstance(String subjectId, String subjectVersion, String studyId) {
        CSLearnClassListFragment fragment = new CSLearnClassListFragment();
        // 设置参数
        Bundle args = new Bundle();
        args.putString("subject_id", subjectId);
        args.putString("subject_version", subjectVersion);
        args.putString("study_id", studyId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
    }

    @Override
    protected PageLoadView createPresenter() {
        return new CourseUpgradePresenter(this);
    }

    @Override
    public String getClassTitle() {
        return studyId;
    }

    @Override
    public String getClassId() {
        return subjectId;
    }

    @Override
    public void onClassLoaded() {

    }

    @Override
    public void showQuestion(QuestionData data) {

    }

    @Override
    protected void initView3(View v) {
        // Views are bound before setup because setupRecyclerView uses recyclerView. The loading
        // indicator is hidden as soon as the views exist.
        bindRecyclerView();
        setupRecyclerView();
        presenter.hideLoading();
    }

    @Override
    public String getClassType() {
        return subjectVersion;
    }

    // 首次滚动到页面上次离开的地方，以后滚动的话不再定位
    private boolean firstOpen = true;

    @Override
    public void showClassDetail(CSClassDetailData classDetail) {
        // A null detail leaves the list and its padding as they were.
        if (classDetail == null) {
            return;
        }
        LogUtil.debug(getClassName2() + "<getJoinGroupState>" + classDetail.getJoinGroupState());
        // A joinGroupState of 0 removes all padding. Any other value adds 60 dp below the last
        // chapter, which is 180 px at density 3.
        if (classDetail.getJoinGroupState() == 0) {
            recyclerView.setPadding(0, 0, 0, 0);
        } else {
            recyclerView.setPadding(0, 0, 0, DensityUtil.dp2px(60));
        }

        if (adapter != null) {
            adapter.setClassDetail(0, classDetail);
            adapter.setNewData(classDetail.getChapterList());
        }

        // The stored flag defaults to true. The first time a subject is ever shown here, the flag
        // is cleared and firstOpen is set to false, so that visit does not scroll. On later visits
        // the flag reads false, and firstOpen, which starts true for each new instance, lets the
        // scroll below run.
        if (AppPreferences.getInstance().getBooleanOrDefault("is_first_open_subject_fragment_" + subjectId, true)) {
            firstOpen = false;

            // 首次打开
            AppPreferences.getInstance().putBoolean("is_first_open_subject_fragment_" + subjectId, false);
        }

        // firstOpen is cleared before scrolling, so later showClassDetail calls on this instance
        // never move the list again.
        if (firstOpen) {
            // 定位当前进度
            firstOpen = false;

            // index stays 0 when no chapter id equals the progress value, so the list stays at its
            // top. For example, progress 57 with chapter ids 12, 57 and 80 gives index 1.
            int index = 0;
            for (int i = 0; i < classDetail.getChapterList().size(); i++) {
                if (classDetail.getChapterProgress() == classDetail.getChapterList().get(i).getChapterId()) {
                    index = i;
                    break;
                }
            }
            LogUtil.debug("当前定位的滚动位置》" + index);
            recyclerView.scrollToPosition(index);
        }
    }

    @Override
    protected void resetLazyState() {
        // Ends the timer started in markLazyInitialized and tags the event with the subject id.
        super.resetLazyState();
        // 计时统计
        Map<String, String> maps = DataTrackUtil.buildAppPageParams("课程学习主页", "学习");
        maps.put("subjectID", getClassId());
        DataTrackUtil.trackTimerEnd2(maps);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cs_learn_class;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug(getClassName2() + "<setUserVisibleHint>" + isVisibleToUser);
        // presenter is checked because the hint can arrive before createPresenter has run.
        if (isVisibleToUser && presenter != null) {
            presenter.hideLoading();
        }
    }


    @Override
    protected void markLazyInitialized() {
        super.markLazyInitialized();

        DataTrackUtil.trackTimerStart2();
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
}
