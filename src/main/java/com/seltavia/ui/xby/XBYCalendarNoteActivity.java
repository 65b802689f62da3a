/*
 * Shows a course calendar for one subject and, for the day picked, that day's chapter and any
 * prize introduction. Subject name, id, version and study id come from the intent's "value"
 * bundle. Prizes are fetched first and the class detail second, so when the prize request
 * succeeds, calendarView gets its gift list before its class data. calendarView maps a picked day
 * to a chapter and a chapter id to a prize. The chapter list shows at most one chapter, swapped in
 * by showChapter.
 */
package com.seltavia.ui.xby;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.xby.XBYLearnClassChaptersAdapter;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DateUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.model.xby.classdetail.XBYClassChapter;
import com.seltavia.model.xby.classdetail.XBYClassDetailBean;
import com.seltavia.model.xby.prize.Prize;
import com.seltavia.model.xby.prize.PrizeBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.XBYLearnCaleadarView;

import java.util.ArrayList;
import java.util.List;

public class XBYCalendarNoteActivity extends BaseActivity {

    private String subjectId;
    private String subjectVersion;
    private String subjectName;
    private String studyId;
    private XBYLearnCaleadarView calendarView;
    private RecyclerView chapterList;
    private WebView introWebView;

    private XBYLearnClassChaptersAdapter chapterAdapter;
    private List<XBYClassChapter> chapters = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xby_calendar_note;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        bindViews();
        initView();
        initData();
        // The adapter is built before the requests and before showChapter, which all use
        // chapterAdapter. It also needs the subject fields that initData sets.
        setupChapterList();
        loadPrizes();
        // The screen starts with no chapter selected.
        showChapter(null);
    }

    private void bindViews() {
        calendarView = (XBYLearnCaleadarView) findViewById(R.id.calendar_view);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.ll_day_class_bg);
        chapterList = (RecyclerView) findViewById(R.id.chapter_list);
        introWebView = (WebView) findViewById(R.id.intro_web);
    }

    private void initView() {
        setTitleWithBack("课程日历", true, false);
        calendarView.setOnItemSelect(new XBYLearnCaleadarView.OnItemSelect() {
            @Override
            public void onClick(String day) {
                LogUtil.debug("<unlockDate>" + day);
                // The picked day is parsed and reformatted as a year and month for the title.
                String month = DateUtil.formatDateWithPattern(DateUtil.parseDate(day),"yyyy年MM月");
                setTitleWithBack(month, true, false);
                // A day without a chapter clears the list and hides the prize view.
                XBYClassChapter chapter = calendarView.getClassChapter(day);
                showChapter(chapter);
                if (chapter != null) {
                    Prize prize = calendarView.getPrizeByChapterId(chapter.getChapterId());
                    if (prize != null) {
                        setViewVisibility(introWebView, View.VISIBLE);
                        // History and cache are cleared before each load, so the previous prize
                        // text does not linger.
                        introWebView.clearHistory();
                        introWebView.clearCache(true);
                        // The prize intro is wrapped in a minimal HTML page and loaded as UTF-8
                        // text with a null base URL.
                        String html = "<html><body>" + prize.getIntro() + "</body></html>";
                        introWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8",null);
                    } else {
                        setViewVisibility(introWebView, View.GONE);
                    }
                } else {
                    setViewVisibility(introWebView, View.GONE);
                }
            }
        });
    }

    private void setupChapterList() {
        // The adapter is given the chapters list itself, which showChapter later clears and
        // refills.
        chapterAdapter = new XBYLearnClassChaptersAdapter(chapters);
        chapterAdapter.setSubjectInfo(subjectName, subjectId, subjectVersion, studyId);
        chapterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chapterList.setHasFixedSize(false);
        chapterList.setNestedScrollingEnabled(false);
        chapterList.setAdapter(chapterAdapter);
        // Sets the empty view: an icon, a no-classes message and a top margin of 20.
        chapterAdapter.showEmptyViewWithTopMargin(this,R.mipmap.icon_bg_no_classes,"当日没有课程哦～～",20);
    }

    private void showChapter(XBYClassChapter chapter) {
        if (chapter == null) {
            chapterAdapter.setNewData(null);
        } else {
            // Clearing before adding keeps the list to the one picked chapter.
            chapters.clear();
            chapters.add(chapter);
            chapterAdapter.setNewData(chapters);
        }
    }

    private void loadPrizes() {
        FreshmanApi.fetchActivityPrize(subjectId,subjectVersion, getTitle2(), new BaseResultCallback<PrizeBean>() {
            @Override
            public void onSuccess(PrizeBean data) {
                calendarView.setGiftList(data.getData().getExcitationList());
                // The class detail is loaded after the prizes whether or not the prize request
                // succeeds.
                loadClassDetail();
            }

            @Override
            public void onDealFail(String errorMsg, int errorCode) {
                loadClassDetail();
            }
        });
    }

    private void loadClassDetail() {
        FreshmanApi.fetchCourseDetail(subjectId,subjectVersion, studyId, getTitle2(), new BaseResultCallback<XBYClassDetailBean>() {
            @Override
            public void onSuccess(XBYClassDetailBean data) {
                // Progress goes to the adapter before calendarView receives the class data. A
                // failed request leaves both unchanged.
                chapterAdapter.setChapterProgress(data.getData().getChapterProgress(),data.getData().getLessonProgress());
                calendarView.setClassData(data.getData());
            }

            @Override
            public void onDealFail(String errorMsg, int errorCode) {

            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            subjectName = bundle.getString("subject_name");
            subjectId = bundle.getString("subject_id");
            subjectVersion = bundle.getString("subject_version");
            studyId = bundle.getString("study_id");
        }
    }
}
