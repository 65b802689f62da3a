/*
 * Shows a course introduction page in a web view and turns lesson requests from that page into
 * playback. onCreate unpacks the arguments written by newInstance and parses the audition JSON
 * into auditionBeans. initView3 then binds the web view, loads summaryUrl and installs the JS
 * listener. When the page calls onLoadUrl, playLesson matches the string against the audition list
 * and may open a listening-detail screen. It then always asks PlayerController for the course
 * player detail and logs a click event.
 */
package com.seltavia.ui.fragment.learn_detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.seltavia.R;
import com.seltavia.base.js.EmptyJsCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.MemoryCache;
import com.seltavia.model.home.queryallsubject.AuditionBean;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.study.ListenSectionDetailsActivity;
import com.seltavia.widget.playerview.PlayerController;
import com.seltavia.widget.views.ProgressScrollWebView;

import java.util.List;
import java.util.Map;

public class ClassIntroduceFragment extends BaseFragment {

    /**
     * 课程介绍
     */
    private ProgressScrollWebView webView;

    private String summaryUrl;
    private String subjectId;

    private String auditionBeansJson;
    /**
     * Parsed from auditionBeansJson in onCreate. It stays null when the JSON argument is missing
     * or empty, and playLesson then skips the lookup.
     */
    private List<AuditionBean> auditionBeans;

    private void bindViews(View view) {
       webView = view.findViewById(R.id.progress_swv_details);
    }

    private void playLesson (String lessonId) {
        if (auditionBeans != null && auditionBeans.size() > 0) {
            // 从试看课程信息查找对应小节信息
            for (AuditionBean bean : auditionBeans) {
                // Every entry whose lesson id matches opens the detail screen. The loop does not
                // stop after a match, so duplicate ids open it more than once, while a match with
                // an empty htmlUrl ends the search.
                if (TextUtils.equals(bean.getLessonId(), lessonId)) {
                    if (TextUtils.isEmpty(bean.getHtmlUrl())) {
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", bean.getHtmlUrl());
                    JumpRouter.startActivityWithBundle(getContext(), ListenSectionDetailsActivity.class, bundle);
                }
            }
        }
        // Runs whether or not a matching audition entry was found, and passes the whole audition
        // list, which may be null.
        PlayerController.getInstance().requestCoursePlayerDetail(subjectId, lessonId, auditionBeans);
        Map<String, String> hashMap = DataTrackUtil.buildModuleButtonParams("商品详情页", "播放");
        hashMap.put("lessonID", lessonId);
        hashMap.put("spuID", MemoryCache.getInstance().getToken());
        DataTrackUtil.trackButtonClick(hashMap);
    }

    private void setupJsListener () {
        webView.setJsOutDealListener(new EmptyJsCallback() {
            @Override
            public void onLoadUrl(String url) {
                super.onLoadUrl(url);
                // The string delivered by the page is used as the lesson id.
                playLesson(url);
            }
        });
    }

    /**
     * Packs the three values into the arguments bundle under the keys onCreate reads back, so they
     * survive fragment re-creation.
     */
    public static ClassIntroduceFragment newInstance(String summaryUrl, String subjectId, String auditionBeansJson) {
        ClassIntroduceFragment classIntroduceFragment = new ClassIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("summary_url", summaryUrl);
        bundle.putString("subject_id", subjectId);
        bundle.putString("auditionBeans", auditionBeansJson);
        classIntroduceFragment.setArguments(bundle);
        return classIntroduceFragment;
    }

    private void initView() {
        this.webView.setUrl(this.summaryUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_fragment_details_price;
    }

    @Override
    protected void initView3(View view) {
        bindViews(view);
        initView();
        setupJsListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.summaryUrl = getArguments().getString("summary_url");
            this.subjectId = getArguments().getString("subject_id");
            this.auditionBeansJson = getArguments().getString("auditionBeans");
            if (!TextUtils.isEmpty(auditionBeansJson)) {
                this.auditionBeans = JsonUtils.fromJsonList(this.auditionBeansJson, AuditionBean.class);
            }
        }
    }
}
