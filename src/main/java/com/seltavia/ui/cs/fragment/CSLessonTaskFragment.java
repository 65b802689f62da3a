/*
 * Shows a lesson's homework questions in a list, with one bottom button whose label drives the
 * flow: submit answers while the work is open, then move the host to another page once it is done.
 * onCreate reads the ids, including the homework id. initView3 binds the views, wires the button
 * and builds the adapter, and lazyLoadData fetches the homework once. showWork gives the adapter
 * the questions, saved answers and completion flag, and sets the button, while the adapter's
 * selection listener restyles the button as answers change. submitWork builds the answer list from
 * the adapter's selection and, on success, reloads so that the completed state comes from the
 * server.
 */
package com.seltavia.ui.cs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.cs.CSLessonTaskAdapter;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.ToastUtil;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.cs.lesson_work.LessonAnswer;
import com.seltavia.model.cs.lesson_work.LessonWorkBean;
import com.seltavia.model.cs.lesson_work.LessonWorkData;
import com.seltavia.model.learn.common.CouponBean;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.cs.CSStudyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSLessonTaskFragment extends BaseFragment implements View.OnClickListener {
    private String lessonId;
    private String subjectId;
    private String chapterId;
    private String studyId;
    private RecyclerView recyclerView;
    private LinearLayout submitLayout;
    private ImageView submitIcon;
    private TextView submitText;

    private CSLessonTaskAdapter taskAdapter;

    /**
     * Stays null until the first successful load and guards against refetching in lazyLoadData.
     */
    private LessonWorkData workData;

    /**
     * Taken from the "home_work_id" argument and used both to fetch the homework and in the submit
     * payload; it stays null if that key is missing.
     */
    private String homeWorkId;

    /**
     * Called with the server data from loadWork's callback. The label set here is what onClick
     * compares: "去实践" means complete, and "交作业" means still open.
     */
    private void showWork(LessonWorkData data) {
        taskAdapter.setQuestionsAndAnswers(data.getQuestionList(), data.getAnswersList(), data.isWorkComplete());
        if (data.isWorkComplete()) {
            // 作业已完成
            submitText.setText("去实践");
            submitText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text));
            submitIcon.setImageResource(R.mipmap.icon_arrow_right_white);
        } else {
            // 作业未提交
            submitText.setText("交作业");
            submitText.setTextColor(ContextCompat.getColor(getContext(), R.color.fb_bg_button));
            submitIcon.setImageResource(R.mipmap.icon_submit_white);
        }
    }

    private void initRecyclerView() {
        taskAdapter = new CSLessonTaskAdapter();
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(taskAdapter);
        // The listener changes only the colour and icon. The label stays "交作业" in both branches,
        // so it never changes which path onClick takes.
        taskAdapter.setOnSelectListener(new CSLessonTaskAdapter.OnSelectListener() {
            @Override
            public void onSelectChanged(boolean isAllSelected, Map<Integer, List<Integer>> map) {
                // Once every question has an answer, the text turns color_text with a blue icon;
                // otherwise it returns to the same colour and white icon as the open state in
                // showWork.
                if (isAllSelected) {
                    submitText.setText("交作业");
                    submitText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text));
                    submitIcon.setImageResource(R.mipmap.icon_submit_blue);
                } else {
                    submitText.setText("交作业");
                    submitText.setTextColor(ContextCompat.getColor(getContext(), R.color.fb_bg_button));
                    submitIcon.setImageResource(R.mipmap.icon_submit_white);
                }
            }
        });
    }

    public static CSLessonTaskFragment newInstance(Bundle data) {
        CSLessonTaskFragment fragment = new CSLessonTaskFragment();
        if (data == null) {
            data = new Bundle();
        }
        Bundle args = data;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载作业
     **/
    private void loadWork() {
        StudyApi.getHomeworkDetail(homeWorkId, studyId, getTitle2(), new BaseResultCallback<LessonWorkBean>() {
            @Override
            public void onSuccess(LessonWorkBean lessonWorkBean) {
                // A failure changes nothing, so workData stays null and a later lazyLoadData
                // retries.
                workData = lessonWorkBean.getData();
                showWork(workData);
            }

            @Override
            public void onDealFail(String errorMsg, int errorCode) {

            }
        });
    }

    /**
     * 交作业
     **/
    private void submitWork() {
        // The payload holds homeworkId, answers and myStudyId. For example, the selection {3: [1,
        // 2], 5: [0]} becomes two LessonAnswer entries, question 3 with [1, 2] and question 5 with
        // [0], in the map's iteration order.
        Map<String, Object> map = new HashMap<>();
        map.put("homeworkId", homeWorkId);
        Map<Integer, List<Integer>> selectedMap = taskAdapter.getSelectedAnswers();
        List<LessonAnswer> answers = new ArrayList<>();
        for (Map.Entry<Integer, List<Integer>> entry : selectedMap.entrySet()) {
            Integer key = entry.getKey();
            List<Integer> value = entry.getValue();
            LessonAnswer bean = new LessonAnswer();
            bean.setQuestionId(key);
            bean.setSelectAnswer(value);
            answers.add(bean);
        }
        map.put("answers", answers);
        map.put("myStudyId", studyId);
        // The loading indicator is shown before the request and hidden in both callbacks, so it
        // never stays up after a reply.
        showLoading();
        StudyApi.submitHomework(map, getTitle2(), new BaseResultCallback<CouponBean>() {
            @Override
            public void onSuccess(CouponBean couponBean) {
                hideLoading();
                // 重新加载作业（完成状态）
                loadWork();
            }

            @Override
            public void onDealFail(String errorMsg, int errorCode) {
                hideLoading();
            }
        });
    }

    private void bindView(View mRoot) {
        recyclerView = (RecyclerView) mRoot.findViewById(R.id.recycler_view);
        submitLayout = (LinearLayout) mRoot.findViewById(R.id.ll_submit);
        submitIcon = (ImageView) mRoot.findViewById(R.id.iv_submit_icon);
        submitText = (TextView) mRoot.findViewById(R.id.tv_submit_text);
    }

    private void initView() {
        submitLayout.setOnClickListener(this);
    }

    @Override
    protected void initView3(View mRoot) {
        bindView(mRoot);
        initView();
        initRecyclerView();
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        if (workData == null) {
            loadWork();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_submit:
                // 提交按钮的状态
                if (TextUtils.equals("交作业", submitText.getText().toString())) {
                    // isAllAnswered is checked here even though the listener already styles the
                    // button. A partly answered set shows a toast and sends nothing.
                    if (taskAdapter.isAllAnswered()) {
                        Map<String, String> map = DataTrackUtil.buildNormalButtonParams("课程学习内页", "课程学习主页", "交作业");
                        map.put("subjectID", subjectId);
                        map.put("lessonID", lessonId);
                        map.put("chapterID", chapterId);
                        DataTrackUtil.trackButtonClick(map);
                        submitWork();
                    } else {
                        // 判断非全选
                        ToastUtil.showToastSafe("请完成所有题目后提交！");
                    }
                } else {
                    // Page switching happens only when the host is CSStudyActivity; in any other
                    // host the press does nothing.
                    if (getActivity() instanceof CSStudyActivity) {
                        Map<String, String> map = DataTrackUtil.buildNormalButtonParams("课程学习内页", "课程学习主页", "去实践");
                        map.put("subjectID", subjectId);
                        map.put("lessonID", lessonId);
                        map.put("chapterID", chapterId);
                        DataTrackUtil.trackButtonClick(map);
                        CSStudyActivity activity = (CSStudyActivity) getActivity();
                        // Moves the host activity to its page index 2.
                        activity.setPage(2);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        Bundle argumentBundle = getArguments();
        if (argumentBundle == null) {
            return;
        }
        String subjectName = argumentBundle.getString("subject_name");
        lessonId = argumentBundle.getString("lessson_id");
        subjectId = argumentBundle.getString("subject_id");
        String subjectVersion = argumentBundle.getString("subject_version");
        chapterId = argumentBundle.getString("chapter_id");
        homeWorkId = argumentBundle.getString("home_work_id");
        String lessonName = argumentBundle.getString("lessson_name");
        studyId = argumentBundle.getString("study_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cs_lesson_task;
    }
}
