/*
 * Shows the first admission-notice screen for a lesson and hands off to
 * CSAdviceNoteSecondActivity. initView2 reads the subject, lesson and version ids before labelling
 * the button, then requests the pre-class notice. On success the notice fills the term, class and
 * welcome text, and the student number comes from the session. A tap on the button sends the
 * notice, version and subject id to the second screen and closes this one. loadData records a page
 * view with the subject id.
 */
package com.seltavia.ui.cs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.ActivityWhitelist;
import com.seltavia.util.UserSession;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.learn.class_notice.ClassNoticeBean;
import com.seltavia.model.learn.class_notice.ClassNoticeData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.ICTCustomButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class CSAdviceNoteActivity extends BaseActivity implements
    View.OnClickListener {

  private TextView welcomeText;
  TextView termText;
  TextView classText;
  TextView userNameText;
  ICTCustomButton actionButton;

  private String subjectId;
  private String lessonId;
  private String subjectVersion;
  /**
   * Stays null until a load succeeds; onClick uses it to tell whether the notice is ready.
   */
  private ClassNoticeData notice;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_classnotice;
  }

  @Override
  protected boolean isStatusBarEnabled() {
    return true;
  }

  @Override
  protected void loadData() {
    super.loadData();
    Map<String, String> dataMap = DataTrackUtil
        .buildAppPageParams("入学通知书-1","课程学习主页");
    dataMap.put("subjectID", subjectId);
    DataTrackUtil.trackPageView(dataMap);
  }

  private void bindViews() {
    welcomeText = (TextView) findViewById(R.id.welcome_advice_text);
    termText = (TextView) findViewById(R.id.term_advice_text);
    classText = (TextView) findViewById(R.id.class_advice_text);
    userNameText = (TextView) findViewById(R.id.user_name_advice_text);
    actionButton = (ICTCustomButton) findViewById(R.id.query_study_plan);
  }

  @Override
  protected void initView2() {
    setDefaultStatusBarBackground();
    bindViews();
    // the button text depends on the subject id read from the intent
    initData();
    initView();
    loadNotice();
  }

  /**
   * After a failure the notice stays null, and the button records the click and requests it again.
   */
  private void loadNotice() {
    StudyApi.getPreClassNotice(lessonId, getTitle2(),
        new BaseResultCallback<ClassNoticeBean>() {
          @Override
          public void onSuccess(ClassNoticeBean data) {
            showNotice(data.getData());
          }

          @Override
          public void onDealFail(String errorStr, int code) {

          }
        });
  }

  private void showNotice(ClassNoticeData data) {
    notice = data;
    // A term number of 3 shows as "3" followed by the term suffix; the class line is built the
    // same way.
    termText.setText(notice.getTermNo() + "期");
    classText.setText(notice.getClassNo() + "班");
    welcomeText.setText("欢迎加入" + data.getTitle()  + "，以下是你的班级信息：");
    // The user name line shows the student number from the session, not a field of the notice.
    userNameText.setText(UserSession.getInstance().getStudentNo());
  }

  private void initData() {
    Bundle bundle = getIntent().getBundleExtra("value");
    if (bundle != null) {
      subjectId = bundle.getString("subject_id");
      lessonId = bundle.getString("lessson_id");
      subjectVersion = bundle.getString("subject_version");
    }
  }

  private void initView() {
    actionButton.setOnClickListener(this);
    // Only a subject id string equal to "100" gets the first label; any other value, null
    // included, gets the second.
    if (TextUtils.equals(subjectId, String.valueOf(100))) {
      actionButton.setText("查看14天学习规划");
    } else {
      actionButton.setText("查看训练营学习规划");
    }
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.query_study_plan:
        // Until the notice has loaded, a tap records the click and requests the notice again.
        if (notice == null){
          loadNotice();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          return;
        }
        Map<String, String> dataMap = DataTrackUtil
            .buildNormalButtonParams("入学通知书-1","课程学习主页","点击");
        dataMap.put("subjectID", subjectId);
        DataTrackUtil.trackButtonClick(dataMap);
        Bundle bundle = new Bundle();
        // The notice goes as a Serializable under "serializable", the key the second screen reads
        // back.
        bundle.putSerializable("serializable", notice);
        bundle.putString("subject_version", subjectVersion);
        bundle.putString("subject_id", subjectId);
        // The whitelist entry for the second screen is set to true only when the notice has a
        // non-empty audio value, and to false otherwise.
        if (notice != null && !TextUtils.isEmpty(notice.getAudio())) {
          ActivityWhitelist.getInstance()
              .updateSecondaryList("CSAdviceNoteSecondActivity", true);
        } else {
          ActivityWhitelist.getInstance()
              .updateSecondaryList("CSAdviceNoteSecondActivity", false);
        }
        startActivityWithBundle(CSAdviceNoteSecondActivity.class, bundle);
        // Finishing here means leaving the second screen does not return to this one.
        finish();
        break;
      default:
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
