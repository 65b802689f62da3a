/*
 * Runs a lesson's study screen: a progress header above a three-page pager of lesson content, task
 * and practice pages, plus playback of the lesson. The intent bundle supplies the lesson ids, and
 * the last page viewed is restored from preferences under a key built from the user id and lesson
 * id. Loading the lesson progress builds the pager once and jumps to that saved page, and on
 * success also starts playback through the shared PlayerController. Selecting a page in the header
 * is refused while the server reports it as locked, and each page change is written back to
 * preferences.
 */
package com.seltavia.ui.cs;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.seltavia.R;
import com.seltavia.adapter.learnsection.FragmentTitlePagerAdapter;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.ToastUtil;
import com.seltavia.util.UserSession;
import com.seltavia.model.cs.lesson_progress.CSLessonProgressBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.cs.fragment.CSLessonContentFragment;
import com.seltavia.ui.cs.fragment.CSLessonPracticeFragment;
import com.seltavia.ui.cs.fragment.CSLessonTaskFragment;
import com.seltavia.widget.NoScrollViewPager;
import com.seltavia.widget.cs.StudyContentView;
import com.seltavia.widget.playerview.PlayerController;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程学习内页
 */
public class CSStudyActivity extends BaseActivity {

    private StudyContentView contentView;
    private NoScrollViewPager viewPager;
    /**
     * Page index restored in parseIntent and applied once the progress response (or its failure)
     * arrives.
     */
    private int currentPosition;

    /**
     * Same bundle for all three page fragments; replaced by each new intent.
     */
    private Bundle args;
    private String subjectId, lessonId, subjectVersion, chapterId, studyId, subjectName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_lesson;
    }

    private void bindViews() {
        contentView = (StudyContentView) findViewById(R.id.study_content_view);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_main_study);
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();

        bindViews();

        // Fields must be parsed before loadLessonProgress sends lessonId and studyId.
        parseIntent(getIntent());
        initView();

        loadLessonProgress();

        setTopBarHeight();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        parseIntent(intent);
        // The pages and playback are built again for the lesson that the new intent names.
        pagerAdapter = null;
        loadLessonProgress();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void parseIntent(Intent intent) {

        Bundle bundle = intent.getBundleExtra("value");
        args = bundle;
        if (bundle != null) {
            subjectName = bundle.getString("subject_name");
            lessonId = bundle.getString("lessson_id");
            subjectId = bundle.getString("subject_id");
            subjectVersion = bundle.getString("subject_version");
            chapterId = bundle.getString("chapter_id");
            String lessonName = bundle.getString("lessson_name");
            String homeworkId = bundle.getString("home_work_id");
            studyId = bundle.getString("study_id");

        }

        // The user id and lesson id are joined directly, so user "u1" on lesson "L9" reads
        // "study_lesson_progress_u1L9"; a null lessonId becomes the text "null". With no saved
        // value the first page is used.
        currentPosition = AppPreferences.getInstance().getIntOrDefault(String.format("study_lesson_progress_%s", UserSession.getInstance().getUserId() + lessonId), 0);

    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void setTopBarHeight() {

        // 56 dp is converted to pixels for this screen's density before being passed to
        // onSpecialEvent.
        int statusHeight = DensityUtil.dp2px(56);
        onSpecialEvent(statusHeight);

    }

    private void loadLessonProgress() {

        StudyApi.getLessonProgress(lessonId, studyId, getTitle2(), new BaseResultCallback<CSLessonProgressBean>() {

            @Override
            public void onDealFail(String reason, int code) {
                // A failed request still shows the pager, with progress 0 and no playback started.
                showProgress(0);
            }

            @Override
            public void onSuccess(CSLessonProgressBean csLessonProgressBean) {

                // The header receives the server's progress state before the pager is built, so
                // its locks are set when a page is first selected.
                showProgress(csLessonProgressBean.getData().getProgressState());
                playCourse(csLessonProgressBean.getData().getSourceUrl());
            }
        });
    }

    private void playCourse(String url) {

        // Playback is requested from the lesson, subject, chapter and study ids held in this
        // activity's fields.
        PlayerController.getInstance().requestCoursePlayerDetail(true, subjectId, subjectVersion, "0", "2", lessonId, chapterId, subjectName, studyId, 0);
    }

    private void showProgress(int progress) {

        contentView.setCurrentProgress(progress);

        setupPager();
        // Moving the pager here goes straight to the saved page without the header's unlock check.
        viewPager.setCurrentItem(currentPosition);
        contentView.setSelect(currentPosition);
    }

    private FragmentTitlePagerAdapter pagerAdapter;

    private void setupPager() {

        // The pager is built once per lesson. Later progress updates only move the selection.
        if (pagerAdapter != null) {
            return;
        }

        CSLessonContentFragment lessonFragment = CSLessonContentFragment.newInstance(args);
        CSLessonTaskFragment taskFragment = CSLessonTaskFragment.newInstance(args);
        CSLessonPracticeFragment practiceFragment = CSLessonPracticeFragment.newInstance(args);

        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(lessonFragment);
        fragmentList.add(taskFragment);
        fragmentList.add(practiceFragment);

        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragmentList, null);
        viewPager.setAdapter(pagerAdapter);
        // Registered once per pager build; every page change updates the header and stores the
        // index under the same key parseIntent reads.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                contentView.setSelect(position);
                AppPreferences.getInstance().putInt(String.format("study_lesson_progress_%s", UserSession.getInstance().getUserId() + lessonId), position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initView() {
        setTitleWithBack("", true, false);

        viewPager.setNoScroll(true);
        // Three off-screen pages on each side keeps all three fragments alive while the user
        // switches between them.
        viewPager.setOffscreenPageLimit(3);

        contentView.setOnSelectListener(new StudyContentView.OnSelectListener() {
            @Override
            public void onSelect(int position, int unlockState) {
                // state 0 means the selected page is still locked
                if (unlockState == 0) {
                    // Locked pages other than 1 and 2 are refused without a message, since the
                    // handler returns either way.
                    if (position == 1) {
                        ToastUtil.showToastSafe("学习完课程才可解锁哦～");
                    } else if (position == 2) {
                        ToastUtil.showToastSafe("完成作业才可解锁哦～");
                    }
                    return;
                }
                // Only reached for an unlocked page; for example position 2 with unlockState 0
                // shows the homework message and leaves the current page in place.
                viewPager.setCurrentItem(position);
            }
        });

    }

    /**
     * Moves the pager directly, without the header's unlock check; the resulting page change is
     * still saved by the listener.
     */
    public void setPage(int position) {

        viewPager.setCurrentItem(position);
    }
}
