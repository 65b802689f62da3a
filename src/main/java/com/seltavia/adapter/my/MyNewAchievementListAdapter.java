/*
 * Shows the achievement cards of one subject in a grid, loading a small background image for each
 * card by chapter id. Locked cards (state 1) get an overlay and no date, while states 2 and 3 show
 * the date they were earned. Tapping an unlocked card opens its detail through JumpRouter, using
 * the ids given to setSubjectInfo.
 */
package com.seltavia.adapter.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.user.myachievement.AchievementCardListBean;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.SafeLogger;
import com.seltavia.widget.AchievementBgUrlUtil;

public class MyNewAchievementListAdapter extends BaseQuickAdapter<AchievementCardListBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    private int subjectId;
    private String myStudyId;

    public MyNewAchievementListAdapter() {
        super(R.layout.item_myachievement_list);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, AchievementCardListBean item) {
        // Cards with no create date or chapter id are left unbound.
        if (item != null && item.getCreateDate() != null && !TextUtils.isEmpty(item.getChapterId())) {
            String bgUrl = AchievementBgUrlUtil.getInstance().getVerySmallAchievementBg(item.getChapterId());
            GlideUtils.loadImageSimpleFromContext(mContext, bgUrl, (ImageView) helper.getView(R.id.image));
            if (item.getState() == 1) {
                helper.getView(R.id.layer_view).setVisibility(View.VISIBLE);
                helper.setText(R.id.date, "");
            } else if (item.getState() == 2 || item.getState() == 3) {
                helper.getView(R.id.layer_view).setVisibility(View.GONE);
                // Dashes in the create date become dots; for example, "a-b-c" is shown as "a.b.c"
                // followed by the suffix.
                helper.setText(R.id.date, item.getCreateDate().replace("-", ".") + " 达成");
            }
        }

    }

    /**
     * Must be called before clicks are handled, since onItemClick sends these values; until then
     * subjectId is 0 and myStudyId is null.
     */
    public void setSubjectInfo(int subjectId,String studyId){
        this.subjectId = subjectId;
        this.myStudyId = studyId;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Locked cards only log a message and do not navigate.
        if (getItem(position).getState() == 1) {
            SafeLogger.logInfoMessage("成就卡未解锁");
            return;
        }
        String chapterId = getItem(position).getChapterId();
        // The bundle repeats the chapter, subject and study ids as strings, with achievement_from
        // set to 1; the same ids are also passed to the router as separate arguments.
        Bundle bundle = new Bundle();
        bundle.putString("chapter_id", chapterId);
        bundle.putInt("achievement_from", 1);
        bundle.putString("subject_id",String.valueOf(subjectId));
        bundle.putString("study_id", myStudyId);

        JumpRouter.jumpAchievementCard(mContext, bundle,
                subjectId, chapterId, myStudyId);
    }
}
