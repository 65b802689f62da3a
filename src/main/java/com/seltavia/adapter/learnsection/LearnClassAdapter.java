/*
 * Binds the user's own courses and routes taps by course state. convert first resets the text
 * colors, then shows a state badge: states 1 and 2 each get their own label and background, state
 * 3 gets the red background and tv_green0 text, and other states hide the badge. State 3 rows with
 * a postpone spu id show a delay button, and both that button and the row tap lead to the delay
 * activity. Rows in other states open a web page or the course detail.
 */
package com.seltavia.adapter.learnsection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.learn.learn_user_course.UserCourse;
import com.seltavia.model.learn.learn_user_course.UserLastestStudy;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.learn_delay.LearnClassDelayActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.ToastUtil;
import com.seltavia.widget.dialog.CommonDialog;

import java.util.List;
import java.util.Map;

public class LearnClassAdapter extends BaseQuickAdapter<UserCourse, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Optional latest-study record set by the caller. convert writes state, postpone spu id, title
     * and end date into this same object when a state 3 course has its subject id.
     */
    UserLastestStudy latestStudy;

    public LearnClassAdapter() {
        super(R.layout.item_learn_class_layout);
        setOnItemClickListener(this);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCourse item) {
        GlideUtils.loadRoundedImageFromContext(mContext, item.getImage(), ((ImageView) helper.getView(R.id.course_cover)), 8);
        helper.setText(R.id.course_title, item.getTitle())
                .setText(R.id.course_valid, item.getSimpleDesc());

        // The validity text is shown only when non-empty; setGone(false) removes it from the
        // layout.
        if (TextUtils.isEmpty(item.getCampValid())) {
            helper.setGone(R.id.enter_valid, false);
        } else {
            helper.setText(R.id.enter_valid, item.getCampValid()).setGone(R.id.enter_valid, true);
        }

        int state = item.getState();
        //恢复默认状态，防止错乱
        helper.setTextColor(R.id.course_valid, mContext.getResources().getColor(R.color.tv_gray4)) //课程描述
                .setTextColor(R.id.course_title, mContext.getResources().getColor(R.color.tv_black3)) //标题
                .setTextColor(R.id.enter_or_delay, mContext.getResources().getColor(R.color.text_white)) //进入，延期
                .setTextColor(R.id.enter_valid, mContext.getResources().getColor(R.color.text_white));  //有限期

        if (state == 1) {
            helper.setVisible(R.id.learn_status, true) //未激活，正在学，已失效
                    .setVisible(R.id.enter_or_delay, false)
                    .setText(R.id.learn_status, "未激活").setBackgroundRes(R.id.learn_status, R.drawable.rounded_green_bg);
        } else if (state == 2) {
            helper.setVisible(R.id.learn_status, true)
                    .setVisible(R.id.enter_or_delay, false)
                    .setText(R.id.learn_status, "正在学").setBackgroundRes(R.id.learn_status, R.drawable.rounded_yellow_bg);

        } else if (state == 3) {
            //判断是否应该提示延期
            if (latestStudy != null && latestStudy.getSubjectId() == item.getSubjectId()) {
                latestStudy.setState(item.getState());
                latestStudy.setPostponeSpuId(item.getPostponeSpuId());
                latestStudy.setTitle(item.getTitle());
                latestStudy.setCourseVliadEndDate(item.getCourseVliadEndDate());
            }

            //有延期课程，显示去延期字样
            if (item.getPostponeSpuId() > 0) {
                helper.setVisible(R.id.enter_or_delay, true)
                        .addOnClickListener(R.id.enter_or_delay)
                        .setText(R.id.learn_status, "已过期");
            } else {
                helper.setGone(R.id.enter_or_delay, false).setText(R.id.learn_status, "已失效");
            }
            helper.setVisible(R.id.learn_status, true).setBackgroundRes(R.id.learn_status, R.drawable.rounded_red_bg);
            helper.setTextColor(R.id.course_valid, mContext.getResources().getColor(R.color.tv_green0)) //课程描述
                    .setTextColor(R.id.course_title, mContext.getResources().getColor(R.color.tv_green0)) //标题
                    .setTextColor(R.id.enter_or_delay, mContext.getResources().getColor(R.color.tv_green0)) //进入，延期
                    .setTextColor(R.id.enter_valid, mContext.getResources().getColor(R.color.tv_green0));  //有限期
        } else {
            helper.setVisible(R.id.learn_status, false)
                    .setVisible(R.id.enter_or_delay, false);
        }
    }

    public void setLatestStudy(UserLastestStudy latestStudy) {
        this.latestStudy = latestStudy;
    }

    public void refreshData(List<UserCourse> dataList, boolean scrollToLast) {
        // Replaces the whole list through setNewData, which rebinds every row.
        setNewData(dataList);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // convert registers the delay button for child clicks only in its state 3 branch. The
        // postpone id is still checked again here before tracking the click and opening the delay
        // activity with that id as spu_id.
        if (view.getId() == R.id.enter_or_delay) {
            UserCourse bodyDataBean = getItem(position);
            if (bodyDataBean.getPostponeSpuId() > 0) {
                //数据埋点
                Map<String, String> map = DataTrackUtil.buildNormalButtonParams("学习主页", "学习", "去延期");
                map.put("subjectID", String.valueOf(bodyDataBean.getSubjectId()));
                DataTrackUtil.trackButtonClick(map);

                Bundle bundle = new Bundle();
                bundle.putString("spu_id", String.valueOf(bodyDataBean.getPostponeSpuId()));
                JumpRouter.startActivityWithBundle(mContext, LearnClassDelayActivity.class, bundle);
            } else {
                ToastUtil.show("课程已失效");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        UserCourse course = getItem(position);
        Bundle bundle = new Bundle();

        // An expired course never opens its content. With a postpone id, a two-button dialog asks
        // about renewal; without one, a toast is shown.
        if (course.getState() == 3) {
            if (course.getPostponeSpuId() > 0) {
                // The dialog reports the pressed button through LiveData. Only the value 2 tracks
                // the click and opens the delay activity with the postpone spu id in the shared
                // bundle.
                LiveData<Integer> liveData = CommonDialog.showTipForBusDoubleBtn(mContext, "课程延期", "您的课程《" + course.getTitle() + "》已于" + course.getCourseVliadEndDate() + "失效，是否进行课程续费？",
                        "再想想", "付费延期");
                if (liveData != null) {
                    liveData.observeForever(new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer integer) {
                            if (integer == 2) {
                                //数据埋点
                                Map<String, String> map = DataTrackUtil.buildNormalButtonParams("学习主页", "学习", "去延期");
                                map.put("subjectID", String.valueOf(course.getSubjectId()));
                                DataTrackUtil.trackButtonClick(map);

                                bundle.putString("spu_id", String.valueOf(course.getPostponeSpuId()));
                                JumpRouter.startActivityWithBundle(mContext, LearnClassDelayActivity.class, bundle);
                            }
                        }
                    });
                }
            } else {
                ToastUtil.show("课程已失效");
            }
        } else {
            //数据埋点
            Map<String, String> map = DataTrackUtil.buildNormalButtonParams("学习主页", "学习", "点击我的课程");
            map.put("subjectID", String.valueOf(course.getSubjectId()));
            DataTrackUtil.trackButtonClick(map);

            // Learning template 2 opens the live course URL in the common web activity. Any other
            // template opens the course detail with subject id, version and study id in the
            // bundle.
            if (course.getLearningTemplate() == 2) {
                JumpRouter.startWebActivity(mContext, CommonWebviewActivity.class,
                        course.getLiveCourseRedirectUrl());
            } else {
                bundle.putString("subject_id", String.valueOf(course.getSubjectId()));
                bundle.putString("subject_version", course.getVersion());
                bundle.putString("study_id", course.getMyStudyId());
                JumpRouter.openLearnDetail(mContext, bundle, course.getSubjectId());
            }
        }
    }
}
