/*
 * Shows achieved check-in cards as dated thumbnails. A tap opens a detail screen for that lesson
 * and records a tracking event. The adapter is its own item click listener. setSubjectAndStudyId
 * should be called before any tap; otherwise the bundle and tracking parameters carry null ids.
 */
package com.seltavia.adapter.cs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.cs.clock.Clock;
import com.seltavia.ui.cs.CSAchievementInfoActivity;
import com.seltavia.ui.cs.CSLearnDiplomaActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;

import java.util.Map;

/**
*
* 打卡墙 已达成的列表 Adapter
*
* */
public class CSClockListAdapter extends BaseQuickAdapter<Clock,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{

    private String subjectId;
    private String studyId;

    public CSClockListAdapter() {
        super(R.layout.item_clock_list);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Clock item) {
        helper.setText(R.id.tv_achievement,item.getFromatClockDate() + " 达成");
        GlideUtils.loadImageSimpleFromContext(mContext, item.getThumbnailUrl(), (ImageView) helper.getView(R.id.iv_achievement));
    }

    public void setSubjectAndStudyId(String subjectId, String studyId){
        this.subjectId = subjectId;
        this.studyId = studyId;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Clock clock = getItem(position);
        Bundle bundle = new Bundle();
        // The key is spelled lessson_id, the same spelling the chapters adapter uses for this id.
        bundle.putString("lessson_id",String.valueOf(getItem(position).getLessonId()));
        bundle.putString("subject_id",subjectId);
        bundle.putString("study_id",studyId);
        // Clock type "1" opens the learning diploma screen. Any other value, including null, opens
        // the achievement info screen.
        if (TextUtils.equals(clock.getClockType(),"1")){
            JumpRouter.startActivityWithBundle(mContext, CSLearnDiplomaActivity.class, bundle);
        }else{
            JumpRouter.startActivityWithBundle(mContext, CSAchievementInfoActivity.class, bundle);
        }

        // Tracking runs after the screen is started, adding the subject and lesson ids to the
        // normal button parameters.
        Map<String, String> params = DataTrackUtil.buildNormalButtonParams("我的打卡", "学习打卡", "点击打卡图片");
        params.put("subjectID",subjectId);
        params.put("lessonID",String.valueOf(getItem(position).getLessonId()));
        DataTrackUtil.trackButtonClick(params);
    }
}
