/*
 * Lists the chapters and lessons of a subject being studied and scrolls to the current chapter.
 * onCreate reads subject id, version and study id from the arguments. initView3 builds the
 * RecyclerView with a LearnClassChaptersAdapter and asks the ClassDetailPresenter to load, which
 * also happens whenever the fragment becomes visible to the user. Results come back through the
 * ClassDetailView callbacks, and showClassDetail does the work: it adjusts padding, pushes
 * progress, subject info and chapters into the adapter, and on qualifying loads jumps to the
 * progress chapter. markLazyInitialized starts a page timer and resetLazyState ends it.
 */
package com.seltavia.ui.fragment.learn_detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.learnsection.LearnClassChaptersAdapter;
import com.seltavia.mvp.BannerLoader;
import com.seltavia.mvp.ClassDetailView;
import com.seltavia.mvp.TopBarView;
import com.seltavia.mvp.impl.ClassDetailPresenter;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.model.learn.learn_banner.CourseGetBannerBean;
import com.seltavia.model.learn.learn_class.ClassCourseProgressInfoBean;
import com.seltavia.model.learn.learn_class.ClassDetailData;
import com.seltavia.model.learn.learn_class.TrialClassCommunityData;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.learn_detail.LearnDetailActivity;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Map;

public class LearnClassListFragment extends BaseFragment<TopBarView> implements ClassDetailView {

    private RecyclerView recyclerView;
    // 首次加载时 滚动课程列表位置
    private boolean firstLoad = true;

    private LinearLayoutManager layoutManager;
    private LearnClassChaptersAdapter chaptersAdapter;
    /**
     * 课程列表id
     */
    private String subjectId;
    /**
     * 课程列表 版本
     */
    private String subjectVersion;
    /**
     * studyId
     */
    private String studyId;
    /**
     * Copied from the last ClassDetailData. A value of 1 triggers the page-view event, and the
     * value is also handed to the adapter.
     */
    private int dailyWorkOpen;

    private void bindViews() {
        recyclerView = rootView.findViewById(R.id.rv_fragment_learn_class_course);
    }

    private void setupRecyclerView () {
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        Insets insets = new Insets();
        insets.setLeft(DensityUtil.dp2px(16f));

        recyclerView.addItemDecoration(
            new ItemColorDecoration(getContext(), DividerItemDecoration.VERTICAL, getResources().getColor(R.color.color_e1e1e9), 0.5f)
                    .setInsets(insets));
        // Starts with no data; showClassDetail fills it later.
        chaptersAdapter = new LearnClassChaptersAdapter(null);
        recyclerView.setAdapter(chaptersAdapter);
        recyclerView.setFocusable(false);
        chaptersAdapter.setRecyclerView(recyclerView);
        chaptersAdapter.setStateChangeListener(new LearnClassChaptersAdapter.StateChangeListener() {
            @Override
            public void onStateChange(int state) {
                // State 1 from the adapter asks the hosting LearnDetailActivity to show its
                // activation dialog. Other states and other hosts are ignored.
                if (state == 1) {
                    if (getActivity() instanceof LearnDetailActivity) {
                        ((LearnDetailActivity)getActivity()).showActivateDialog();
                    }
                }
            }
        });
    }

    public static LearnClassListFragment newInstance(String subjectId, String version, String StudyId) {
        LearnClassListFragment learnClassListFragment = new LearnClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("subject_version", version);
        bundle.putString("study_id", StudyId);
        learnClassListFragment.setArguments(bundle);
        return learnClassListFragment;
    }

    @Override
    protected TopBarView createPresenter() {
        return new ClassDetailPresenter(this);
    }

    /**
     * Forwards to the adapter, which exists only after initView3; calling this earlier would
     * dereference a null adapter.
     */
    public void updateProgress(String jumpArent, String testProgress) {
        this.chaptersAdapter.setClassInfo(jumpArent, testProgress);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_fragment_catalog_course;
    }

    @Override
    protected void initView3(View view) {
        bindViews();
        setupRecyclerView();
        // Loads happen here and again in setUserVisibleHint, so showClassDetail may be delivered
        // more than once.
        presenter.onTopBarEnd();
    }

    @Override
    public String getClassId() {
        return this.subjectId;
    }

    @Override
    public String getClassType() {
        return subjectVersion;
    }

    /**
     * Returns studyId; getClassType likewise returns the subject version.
     */
    @Override
    public String getClassName() {
        return studyId;
    }

    @Override
    public void showClassProgress(ClassCourseProgressInfoBean info) {}

    @Override
    protected void resetLazyState() {
        super.resetLazyState();
        // Ends the timer that markLazyInitialized started and tags it with the subject id.
        Map<String, String> hashMap = DataTrackUtil.buildAppPageParams("课程学习主页", "学习");
        hashMap.put("subjectID", this.getClassId());
        DataTrackUtil.trackTimerEnd2(hashMap);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug(getClassName2() + "<setUserVisibleHint>" + isVisibleToUser);
        // presenter can be null when visibility changes early, and the reload is skipped then.
        if (isVisibleToUser && presenter != null) {
            presenter.onTopBarEnd();
        }
    }

    @Override
    protected void markLazyInitialized() {
        super.markLazyInitialized();
        DataTrackUtil.trackTimerStart2();
    }

    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
    }

    @Override
    public void showBanner(CourseGetBannerBean bean) {
        BannerLoader.loadBanner(this, bean);
    }

    @Override
    public void showTrialCommunity(TrialClassCommunityData data) {}

    @Override
    public void showClassDetail(ClassDetailData data) {
        if (data == null) return;
        this.dailyWorkOpen = data.getDailyWorkOpen();
        if (this.dailyWorkOpen == 1) {
            // 打开页面埋点
            Map<String, String> hashMap = DataTrackUtil.buildPageTitleParams("", "subjectlearninghomepage", "learning");
            hashMap.put("subjectId", this.subjectId);
            DataTrackUtil.trackPageViewNew(hashMap);
        }
        LogUtil.debug(this.getClassName2() + "<getJoinGroupState>" + data.getJoinGroupState());
        if (this.recyclerView != null) {
            // State 0 removes the bottom padding. Any other state reserves 64dp at the bottom of
            // the list, e.g. 192px on a 3x-density screen.
            if (data.getJoinGroupState() == 0) {
                this.recyclerView.setPadding(0, 0, 0, 0);
            } else {
                int dp64 = DensityUtil.dp2px(64f);
                this.recyclerView.setPadding(0, 0, 0, dp64);
            }
        }
        if (this.chaptersAdapter != null) {
            // Mode 0 is used here, while the purchase catalog uses mode 1. The second value is the
            // data's state.
            this.chaptersAdapter.setUserMode(0, data.getState());
            this.chaptersAdapter.setCourseInfo(dailyWorkOpen, subjectId, subjectVersion);
            this.chaptersAdapter.setChapterLessonProgress(data.getChapterProgress(), data.getLessonProgress());
            this.chaptersAdapter.setSubjectInfo(data.getTitle(), String.valueOf(data.getSubjectId()),
                    data.getVersion(), data.getMyStudyId());
            this.chaptersAdapter.setChapterData(data.getChapterList(), data.getModuleThemeRelationList());
        }

        // The preference defaults to true, so the first time a subject is shown the auto-scroll is
        // cancelled and the flag is stored as false. In later sessions for that subject, firstLoad
        // stays true and the list scrolls.
        if (AppPreferences.getInstance().getBooleanOrDefault("is_first_open_subject_fragment_" + this.subjectId, true)) {
            this.firstLoad = false;
            AppPreferences.getInstance().putBoolean("is_first_open_subject_fragment_" + this.subjectId, false);
        }

        // 进入课程列表自动定位到课程进度小节
        if (this.firstLoad && this.recyclerView != null) {
            // Cleared so later showClassDetail calls in the same fragment do not scroll again.
            this.firstLoad = false;
            int currPosition = 0;
            // Finds the index of the chapter whose id equals chapterProgress, e.g. progress 12
            // with chapter ids 10, 12, 15 gives position 1. With no match it scrolls to 0. The
            // chapter list must be non-null here.
            for (int i = 0; i < data.getChapterList().size(); i++) {
                if (data.getChapterProgress() == data.getChapterList().get(i).getChapterId()) {
                    currPosition = i;
                    break;
                }
            }
            LogUtil.debug("当前定位的滚动位置》" + currPosition);
            this.recyclerView.scrollToPosition(currPosition);
        }
    }

    @Override
    public void onClassEmpty() {
    }
}
