/*
 * Shows the chapter list of one course subject and, when opened for a single lesson, also starts
 * that lesson's audio. onCreate reads the arguments written by newInstance. initView3 builds the
 * list and asks the CoursePresenter to start loading, and setUserVisibleHint asks again each time
 * the page becomes visible. Results arrive through the XbyClassView methods: showXbyDetail fills
 * the adapter, sets bottom padding and scrolls to the current chapter once, and showPrizes may
 * open a gift dialog. Page-view and timer tracking stay off until setSubjectName supplies a
 * subject name.
 */
package com.seltavia.ui.xby.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.xby.XBYLearnClassChaptersAdapter;
import com.seltavia.audio.AudioItem;
import com.seltavia.mvp.BannerHelper;
import com.seltavia.mvp.OperationView;
import com.seltavia.mvp.XbyClassView;
import com.seltavia.mvp.impl.CoursePresenter;
import com.seltavia.model.learn.learn_banner.CourseGetBannerBean;
import com.seltavia.model.learn.question.QuestionData;
import com.seltavia.model.xby.classdetail.XBYClassDetailData;
import com.seltavia.model.xby.prize.Prize;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.xby.XBYLearnDetailActivity;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DateUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.util.NumberUtil;
import com.seltavia.widget.dialog.XBYCommonDialog;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.seltavia.widget.playerview.FloatingManager;
import com.seltavia.widget.playerview.PlayerController;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;
import java.util.Map;

/**
 * 课程学习界面 （各个课程章节列表）
 */
public class XBYLearnClassListFragment extends BaseFragment<OperationView> implements XbyClassView {

    private String subjectId;
    private String subjectVersion;
    private String lessonId;
    /**
     * When true the fragment targets one lesson: chapter progress is pinned to lessonId, and that
     * lesson is played once the details load.
     */
    private boolean forPoints;
    private String studyId;
    private RecyclerView recyclerView;
    private XBYLearnClassChaptersAdapter chaptersAdapter;
    private LinearLayoutManager layoutManager;
    private String subjectName;
    /**
     * Allows a single automatic scroll to the current chapter; it is also cleared, with no scroll,
     * on a subject's very first open.
     */
    private boolean firstLoad = true;
    /**
     * Makes only the first setSubjectName call send the page view.
     */
    private boolean needTrack = true;
    /**
     * Copied from the detail data; together with hasFreeAccess it decides whether the list keeps
     * room at the bottom.
     */
    private int joinGroupState;
    private boolean hasFreeAccess;

    @Override
    protected OperationView createPresenter() {
        return new CoursePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xby_learn_class_list;
    }

    @Override
    protected void initView3(View view) {
        initRecyclerView();
        setupRecyclerView();
        // Loading starts only after the list and adapter exist, because the detail and prize
        // callbacks use both without creating them.
        presenter.onOperationStart();
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recycler_course);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        Insets insets = new Insets();
        insets.setLeft(DensityUtil.dp2px(16));
        // Grey divider 0.5 thick, inset 16dp from the left edge.
        recyclerView.addItemDecoration(new ItemColorDecoration(getContext(), RecyclerView.VERTICAL,
                getResources().getColor(R.color.divider_line_grey), 0.5f).setInsets(insets));

        // Starts with no data; showXbyDetail fills it through setChaptersWithHeaders.
        chaptersAdapter = new XBYLearnClassChaptersAdapter(null);
        recyclerView.setAdapter(chaptersAdapter);
        recyclerView.setFocusable(false);
        chaptersAdapter.setRecyclerView(recyclerView);
        chaptersAdapter.setChapterActionListener(new XBYLearnClassChaptersAdapter.ChapterActionListener() {
            @Override
            public void onLessonAction(int action) {
                // Only action 1 is handled, and only when the host is XBYLearnDetailActivity; any
                // other action or host does nothing.
                if (action == 1) {
                    if (getActivity() instanceof XBYLearnDetailActivity) {
                        ((XBYLearnDetailActivity) getActivity()).showActivateDialog();
                    }
                }
            }

            @Override
            public void onPrizeClick(Prize prize) {
                XBYCommonDialog.showXBYNativeGiftDialog(getContext(), prize, getClassId3(), getClassType());
            }

        });
    }

    /**
     * onCreate reads these values back under the same keys, so a key renamed here must be renamed
     * there too.
     */
    public static XBYLearnClassListFragment newInstance(String subjectId, String subjectVersion, String lessonId, boolean forPoints, String studyId) {
        XBYLearnClassListFragment fragment = new XBYLearnClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("subject_version", subjectVersion);
        bundle.putBoolean("for_points", forPoints);
        bundle.putString("lessson_id", lessonId);
        bundle.putString("study_id", studyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateRecyclerPadding() {
        // Padding is zero only when joinGroupState is 0 and there is no free access; in every
        // other case 60dp is left below the last row.
        if (joinGroupState == 0 && !hasFreeAccess) {
            recyclerView.setPadding(0, 0, 0, 0);
        } else {
            recyclerView.setPadding(0, 0, 0, DensityUtil.dp2px(60));
        }
    }

    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
        // No page view is sent until the subject name is known.
        if(!TextUtils.isEmpty(subjectName)) {
            Map<String, String> map = DataTrackUtil.buildPageTitleModuleParams("课程学习", "示例APP", "lessonLearningHome_page", "appRetention");
            map.put("subjectName", subjectName);
            DataTrackUtil.trackPageViewNew(map);
        }
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
        // The first name sets off the page view that onResumeVisible skipped while the name was
        // empty; later calls only store the name.
        if(needTrack) {
            needTrack = false;
            onResumeVisible();
        }
    }

    @Override
    public void onXbyLoaded() {
    }

    @Override
    public void showBanner(CourseGetBannerBean bannerBean) {
        BannerHelper.bindBanner(this, bannerBean);
    }

    @Override
    public void showQuestion(QuestionData questionData) {

    }

    @Override
    public String getClassId3() {
        return subjectId;
    }

    @Override
    public String getClassName() {
        return studyId;
    }

    @Override
    public String getClassType() {
        return subjectVersion;
    }

    @Override
    public void showXbyDetail(XBYClassDetailData data) {
        if (data == null) {
            return;
        }
        joinGroupState = data.getJoinGroupState();
        LogUtil.debug(getClassName2() + "<getJoinGroupState>" + data.getJoinGroupState());
        updateRecyclerPadding();
        if (null != chaptersAdapter) {
            chaptersAdapter.setPurchaseInfo(0, data.getState());
            // In lesson mode the chapter is -1 and the lesson is lessonId converted by
            // NumberUtil.parseIntOrZero; otherwise both values come from the server's progress.
            if (forPoints) {
                chaptersAdapter.setChapterProgress(-1, NumberUtil.parseIntOrZero(lessonId));
            } else {
                chaptersAdapter.setChapterProgress(data.getChapterProgress(), data.getLessonProgress());
            }
            chaptersAdapter.setSubjectInfo(data.getTitle(), String.valueOf(data.getSubjectId()), data.getVersion(), data.getMyStudyId());
            chaptersAdapter.setChaptersWithHeaders(data.getChapterList(), DateUtil.toDotDate(data.getCampValidStartDate()));
        }
        // The per-subject flag defaults to true, so on a subject's first open it is stored as
        // false and firstLoad is cleared: that open skips the scroll, and every later fragment
        // instance scrolls once.
        if (AppPreferences.getInstance().getBooleanOrDefault("is_first_open_subject_fragment_" + subjectId, true)) {
            firstLoad = false;
            AppPreferences.getInstance().putBoolean("is_first_open_subject_fragment_" + subjectId, false);
        }
        if (firstLoad) {
            firstLoad = false;
            // Finds the first row whose chapter id equals the chapter progress, or stays at 0 if
            // none matches; for example, progress 5 with rows for chapters 3 and 5 scrolls to
            // index 1.
            int position = 0;
            for (int i = 0; i < chaptersAdapter.getData().size(); i++) {
                if (data.getChapterProgress() == chaptersAdapter.getData().get(i).getChapterId()) {
                    position = i;
                    break;
                }
            }
            LogUtil.debug("当前定位的滚动位置》" + position);
            recyclerView.scrollToPosition(position);
        }
        if (forPoints) {
            AudioItem currentClassModel = PlayerController.getInstance().getCurrentClassModel();
            // A new player detail is requested only when nothing is loaded or another lesson is
            // loaded; if the same lesson is already loaded, it is just resumed.
            if (currentClassModel == null || !TextUtils.equals(currentClassModel.getId(), lessonId)) {
                PlayerController.getInstance().requestCoursePlayerDetail(true, subjectId, subjectVersion, "0", "2", lessonId, "", data.getTitle(), studyId, 0);
            } else {
                PlayerController.getInstance().purePlayerStart();
            }

            FloatingManager.get().controlShow(true);
        }
    }

    @Override
    protected void resetLazyState() {
        super.resetLazyState();
        // Closes the timing started in markLazyInitialized and tags it with the subject name.
        if(!TextUtils.isEmpty(subjectName)) {
            Map<String, String> map = DataTrackUtil.buildPageTitleModuleParams("课程学习", "示例APP", "lessonLearningHome_page", "appRetention");
            map.put("subjectName", subjectName);
            DataTrackUtil.trackTimerEnd2(map);
        }
    }

    @Override
    protected void markLazyInitialized() {
        super.markLazyInitialized();
        if(!TextUtils.isEmpty(subjectName)) {
            DataTrackUtil.trackTimerStart2();
        } else {
            // Without a subject name the initialized mark is undone and no timer starts, so the
            // timer and the end event in resetLazyState are always paired with a known name.
            lazyInitialized = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug(getClassName2() + "<setUserVisibleHint>" + isVisibleToUser);
        if (isVisibleToUser) {
            // Checked because the visibility hint can arrive before the presenter has been
            // created.
            if (null != presenter) {
                presenter.onOperationStart();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subjectId = getArguments().getString("subject_id");
            subjectVersion = getArguments().getString("subject_version");
            lessonId = getArguments().getString("lessson_id");
            forPoints = getArguments().getBoolean("for_points");
            studyId = getArguments().getString("study_id");
        }
    }

    @Override
    public void showPrizes(List<Prize> prizeList) {
        // The adapter receives the list even when it is null or empty, before the early return.
        chaptersAdapter.setPrizes(prizeList);
        if (prizeList == null || prizeList.isEmpty()) {
            return;
        }
        // Only the first prize of type 1 or 2 with status 1 opens a dialog; for example, types
        // [3,2,1], all with status 1, show the type-2 prize and then stop.
        for (int i = 0; i < prizeList.size(); i++) {
            Prize prize = prizeList.get(i);
            if ((prize.getType() == 1
                    || prize.getType() == 2)
                    && prize.getStatus() == 1) {
                XBYCommonDialog.showXBYNativeGiftDialog(getContext(), prize, getClassId3(), getClassType());
                return;
            }
        }
    }
}
