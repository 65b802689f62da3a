/*
 * Shows a lesson's practice page in a web view, with a bottom button that leads either to the
 * check-in screen or to the diploma screen. onCreate reads ids from the arguments, initView3 binds
 * the views and wires the click and web-view listeners, and lazyLoadData fetches the practice data
 * once. The load callback sets the page URL and picks the button's label and icon from the clock
 * type. onClick later reads that label back to choose its path, so the label strings set in the
 * callback and compared in onClick must stay identical.
 */
package com.seltavia.ui.cs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seltavia.R;
import com.seltavia.base.js.EmptyJsCallback;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.ToastUtil;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.model.cs.practice.PracticeBean;
import com.seltavia.model.cs.practice.PracticeData;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.cs.CSAchievementInfoActivity;
import com.seltavia.ui.cs.CSLearnDiplomaActivity;
import com.seltavia.widget.views.ProgressWebView;

import java.util.Map;

public class CSLessonPracticeFragment extends BaseFragment implements View.OnClickListener {
    private String lessonId;
    private String subjectId;
    private String chapterId;
    private String studyId;
    /**
     * The whole argument bundle is kept so it can be passed unchanged to whichever activity the
     * bottom button opens.
     */
    private Bundle argumentBundle;
    private ProgressWebView webView;
    private LinearLayout backLayout;
    private LinearLayout clockLayout;
    private ImageView clockIcon;
    private TextView clockText;

    /**
     * Stays null until the first successful load; lazyLoadData uses it to avoid refetching, and
     * onClick uses it to ignore button presses before data arrives.
     */
    private PracticeData practiceData;

    /**
     * A null bundle is replaced with an empty one, so a fragment built here always has arguments
     * set.
     */
    public static CSLessonPracticeFragment newInstance(Bundle data) {
        CSLessonPracticeFragment fragment = new CSLessonPracticeFragment();
        if (data == null) {
            data = new Bundle();
        }
        Bundle args = data;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载实践
     **/
    private void loadPracticeData() {
        // The result arrives asynchronously. A failure changes nothing, so practiceData stays null
        // and the next lazyLoadData call tries again.
        StudyApi.getPractice(lessonId, studyId, getTitle2(), new BaseResultCallback<PracticeBean>() {
            @Override
            public void onSuccess(PracticeBean practiceBean) {
                practiceData = practiceBean.getData();
                // If the response carries no data, the web view and the button keep their layout
                // defaults.
                if (practiceData != null) {
                    webView.setUrl(practiceData.getSourceUrl());
                    // 1：领取毕业证  其他：去打卡
                    if (TextUtils.equals(practiceData.getClockType(), "1")) {
                        clockText.setText("领取毕业证");
                        clockIcon.setImageResource(R.mipmap.icon_clock_diploma);
                    } else {
                        clockText.setText("去打卡");
                        clockIcon.setImageResource(R.mipmap.icon_clock_make);
                    }
                }
            }

            @Override
            public void onDealFail(String errorMsg, int errorCode) {

            }
        });
    }

    private void bindView(View mRoot) {
        webView = (ProgressWebView) mRoot.findViewById(R.id.wb_practice);
        backLayout = (LinearLayout) mRoot.findViewById(R.id.ll_back);
        clockLayout = (LinearLayout) mRoot.findViewById(R.id.ll_clock);
        clockIcon = (ImageView) mRoot.findViewById(R.id.iv_clock_icon);
        clockText = (TextView) mRoot.findViewById(R.id.tv_clock_text);
    }

    private void initView() {
        backLayout.setOnClickListener(this);
        clockLayout.setOnClickListener(this);
        // Only onBack is overridden: it keeps the base behaviour and then records a button-click
        // tracking event.
        webView.setJsOutDealListener(new EmptyJsCallback() {
            @Override
            public void onBack() {
                super.onBack();
                Map<String, String> map = DataTrackUtil.buildNormalButtonParams("课程学习内页", "课程学习主页", "点击图片");
                DataTrackUtil.trackButtonClick(map);
            }

        });
    }

    @Override
    protected void initView3(View mRoot) {
        bindView(mRoot);
        initView();
    }


    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        // Fetches only while nothing has loaded yet, so later calls after a successful load do not
        // hit the network again.
        if (practiceData == null) {
            loadPracticeData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back closes the host activity and does nothing if the fragment is detached.
                if (getActivity() != null)
                    getActivity().finish();
                break;
            case R.id.ll_clock:
                // Presses are ignored until both the arguments and the practice data are present.
                if (argumentBundle == null || practiceData == null) {
                    break;
                }
                // The path is chosen from the displayed text. For example, clock type "2" set
                // "去打卡", so the press is tracked with the three ids and opens
                // CSAchievementInfoActivity with the same arguments.
                if (TextUtils.equals("去打卡", clockText.getText().toString())) {
                    Map<String, String> map = DataTrackUtil.buildNormalButtonParams("课程学习内页", "课程学习主页", "去打卡");
                    map.put("subjectID", subjectId);
                    map.put("lessonID", lessonId);
                    map.put("chapterID", chapterId);
                    DataTrackUtil.trackButtonClick(map);
                    JumpRouter.startActivityWithBundle(getContext(), CSAchievementInfoActivity.class, argumentBundle);
                } else {
                    // On the diploma label, the server's diploma state decides whether the diploma
                    // screen opens or a toast explains the requirement instead.
                    if (practiceData.isDiplomaState()) {
                        JumpRouter.startActivityWithBundle(getContext(), CSLearnDiplomaActivity.class, argumentBundle);
                    } else {
                        ToastUtil.showToastSafe("需将前7节课的打卡完成，才能领取毕业证哦");
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        // These keys must match the ones the caller put in the bundle, including "lessson_id"
        // spelled as it stands.
        argumentBundle = getArguments();
        if (argumentBundle == null) {
            return;
        }
        String subjectName = argumentBundle.getString("subject_name");
        lessonId = argumentBundle.getString("lessson_id");
        subjectId = argumentBundle.getString("subject_id");
        String subjectVersion = argumentBundle.getString("subject_version");
        chapterId = argumentBundle.getString("chapter_id");
        studyId = argumentBundle.getString("study_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cs_lesson_practice;
    }
}
