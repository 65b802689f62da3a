/*
 * Lists the user's course evaluations, grouped by subject, in an expandable list, and opens the
 * evaluation screen for a tapped chapter. The presenter is asked to reload on every resume and
 * reports back through onEvaluateStart and showEvaluation. Only subjects that have at least one
 * comment become groups, and an empty result shows the mask instead.
 */
package com.seltavia.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.seltavia.R;
import com.seltavia.mvp.EvaluationView;
import com.seltavia.mvp.ReloadView;
import com.seltavia.mvp.impl.CourseEvaluationPresenter;
import com.seltavia.util.JumpRouter;
import com.seltavia.adapter.my.CourseEvaluationAdapter;
import com.seltavia.model.user.courseevaluation.CommentListBean;
import com.seltavia.model.user.courseevaluation.CourseEvaluationBean;
import com.seltavia.model.user.courseevaluation.SubjectListBean;
import com.seltavia.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseEvaluationActivity extends BaseActivity<ReloadView> implements EvaluationView {

    private ExpandableListView expandableList;

    @Override
    protected int getLayoutId() {
        return R.layout.course_evaluation_layout;
    }

    @Override
    protected ReloadView createPresenter() {
        return new CourseEvaluationPresenter(this);
    }

    @Override
    public void onEvaluateStart() {
        setRetryLayoutVisible(true);
    }

    @Override
    protected void initView2() {
        setStatusBarBackground(true, R.color.common_head_bg);
        initView();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after returning from the evaluation screen
        // it opens.
        presenter.onReload();
    }

    private void initView() {
        setTitleWithBack("课程评价", true, false);
        setTitleContent(R.drawable.ic_tips, getResources().getString(R.string.my_race));
        expandableList = findViewById(R.id.expandableList);
    }

    @Override
    public void showEvaluation(CourseEvaluationBean data) {
        // Every result hides the retry layout, including an empty one.
        setRetryLayoutVisible(false);
        // Null data, null fields and an empty subject list all end in the mask, with no adapter
        // set.
        if (null == data || null == data.getData() || null == data.getData().getSubjectList() ||
                data.getData().getSubjectList().size() <= 0) {
            setMaskVisible(true);
            return;
        }
        List<SubjectListBean> updata = new ArrayList<>();
        List<SubjectListBean> subjectList = data.getData().getSubjectList();
        // Subjects with a null or empty comment list are dropped. For example, three subjects
        // where one has no comments give two groups.
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).getCommentList() != null && subjectList.get(i).getCommentList().size() > 0) {
                updata.add(subjectList.get(i));

            }
        }

        if (updata.size() > 0) {
            final CourseEvaluationAdapter adapter = new CourseEvaluationAdapter(updata);
            expandableList.setAdapter(adapter);

            expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                    // Returning false lets the list expand or collapse the group as usual.
                    return false;
                }
            });

            expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    CommentListBean evaluations = (CommentListBean) adapter.getChild(groupPosition, childPosition);
                    SubjectListBean groupList = (SubjectListBean) adapter.getGroup(groupPosition);
                    int chapterId = evaluations.getChapterId();
                    String chapterName = evaluations.getChapterName();
                    Bundle bundle = new Bundle();
                    // The chapter id is sent as a string; the subject id goes to openEvaluate as a
                    // separate argument.
                    bundle.putString("chapter_id", String.valueOf(chapterId));
                    bundle.putString("chapter_name", chapterName);
                    JumpRouter.openEvaluate(CourseEvaluationActivity.this, bundle, groupList.getSubjectId());

                    // Returning true marks the tap as handled.
                    return true;
                }
            });
        } else {
            // The mask also appears when subjects exist but none has a comment.
            setMaskVisible(true);
        }
    }
}
