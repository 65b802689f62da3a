/*
 * Feeds an ExpandableListView with two levels: each SubjectListBean is a group row showing its
 * subject title, and each CommentListBean in that subject's comment list is a child row showing
 * the chapter name and whether it has been commented on. Group and child rows are inflated once
 * and then recycled, with a holder kept in the view's tag, so each later bind only rewrites text,
 * colours and enabled state. The constructor stores the caller's list itself, so changes to that
 * list show up once the list view asks the adapter again.
 */
package com.seltavia.adapter.my;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.seltavia.widget.R;
import com.seltavia.model.user.courseevaluation.CommentListBean;
import com.seltavia.model.user.courseevaluation.SubjectListBean;

import java.util.List;

/**
 * ExpandableListView的Adapter
 */
public class CourseEvaluationAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order: a group position indexes straight into this list, and that
     * subject's getCommentList supplies the group's children.
     */
    private List<SubjectListBean> subjects;

    public CourseEvaluationAdapter(List<SubjectListBean> subjectListBeanList) {
        this.subjects = subjectListBeanList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return subjects.get(groupPosition).getCommentList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position alone serves as the ID, so IDs are only unique within one group; for
        // example, the first child of every group gets ID 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // Only a new view needs inflating and its two TextViews looked up; a recycled view already
        // carries its ChildHolder in its tag, which avoids findViewById on every scroll.
        if (convertView == null) {
            //重新布局
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_evaluation_child,parent,false);
            childHolder = new ChildHolder();
            childHolder.chapterNameView = convertView.findViewById(R.id.chapter_name_tv);
            childHolder.stateView = convertView.findViewById(R.id.state_tv);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // State 1 shows "已点评" (commented) with both texts in grey and both views disabled; any
        // other value, such as 0, shows "去点评" (go comment) in blue with a dark chapter name and
        // both views enabled. Each ternary writes a value in both cases, so a recycled row never
        // keeps the previous row's look.
        if (subjects.get(groupPosition).getCommentList() != null) {
            List<CommentListBean> commentListBeans = subjects.get(groupPosition).getCommentList();
            childHolder.chapterNameView.setText(commentListBeans.get(childPosition).getChapterName());
            int state = commentListBeans.get(childPosition).getState();
            childHolder.stateView.setText(state == 1 ? "已点评" : "去点评");
            childHolder.stateView.setTextColor(state == 1 ? Color.parseColor("#999999") : Color.parseColor("#108EE9"));
            childHolder.chapterNameView.setTextColor(state == 1 ? Color.parseColor("#999999") : Color.parseColor("#333333"));
            childHolder.stateView.setEnabled(state != 1);
            childHolder.chapterNameView.setEnabled(state != 1);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the subject's comment list, which must hold exactly the rows
        // that getChild and getChildView index.
        return this.subjects.get(groupPosition).getCommentList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.subjects.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group ID is its position, in line with hasStableIds returning true.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return this.subjects.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            //重新布局
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_evaluation_group,parent,false);
            groupHolder = new GroupHolder();
            groupHolder.titleView = convertView.findViewById(R.id.subject_title_tv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // A null title leaves whatever text the recycled row last showed.
        if (subjects.get(groupPosition).getSubjectTitle()!=null) {
            groupHolder.titleView.setText(subjects.get(groupPosition).getSubjectTitle());
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's title view and is stored as that row's tag.
     */
    static class GroupHolder {
        TextView titleView;
    }

    /**
     * Caches the child row's two text views and is stored as that row's tag.
     */
    static class ChildHolder {
        TextView chapterNameView;
        TextView stateView;
    }
}
