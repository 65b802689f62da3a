/*
 * Feeds an ExpandableListView with two levels: each SubjectListBean is a group showing its subject
 * title, and each ReadingShareListBean in that subject's reading-share list is a child row. A
 * child row shows a title, a publish time and a type badge. The badge's text, background and text
 * colour are picked from the type code. Rows are inflated once and recycled, with a holder kept in
 * each view's tag. Group rows reuse the course evaluation group layout, so they look the same as
 * those in CourseEvaluationAdapter.
 */
package com.seltavia.adapter.my;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.seltavia.widget.R;
import com.seltavia.model.user.readingshare.ReadingShareListBean;
import com.seltavia.model.user.readingshare.SubjectListBean;

import java.util.List;

public class ReadingShareAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order; each group position indexes this list, and each subject's
     * getReadingShareList gives its children.
     */
    private List<SubjectListBean> subjects;

    public ReadingShareAdapter(List<SubjectListBean> subjects) {
        this.subjects = subjects;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return subjects.get(groupPosition).getReadingShareList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position alone is the ID, so, for example, the second child of every group has
        // ID 1.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ReadingShareChildHolder childHolder;
        // A new view is inflated and its three TextViews are looked up once. A recycled view
        // already holds its ReadingShareChildHolder in its tag.
        if (convertView == null) {
            //重新布局
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reading_share_child,parent,false);
            childHolder = new ReadingShareChildHolder();
            childHolder.titleView = convertView.findViewById(R.id.title_tv);
            childHolder.timeView = convertView.findViewById(R.id.time_tv);
            childHolder.typeView = convertView.findViewById(R.id.type_tv);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ReadingShareChildHolder) convertView.getTag();
        }
        // The list is fetched once and reused for all three fields of the row.
        List<ReadingShareListBean> readingShareBeans = subjects.get(groupPosition).getReadingShareList();
        if (readingShareBeans != null) {
            String title = readingShareBeans.get(childPosition).getTitle();
            String timeStr = readingShareBeans.get(childPosition).getPublishTime();
            String type = readingShareBeans.get(childPosition).getReadingShareType();
            childHolder.titleView.setText(title);
            childHolder.timeView.setText(timeStr);
            // Maps the type code to a badge: "CD" shows "晨读" (morning reading), "FX" shows "晚分享"
            // (evening share) and "JC" shows "加餐" (extra). Each has its own background drawable
            // and text colour. Any other code leaves the badge as the recycled view last had it.
            if (type.equals("CD")) {
                childHolder.typeView.setText("晨读");
                childHolder.typeView.setBackgroundResource(R.drawable.shape_reading_share_type_cd_bg);
                childHolder.typeView.setTextColor(Color.parseColor("#FBAB00"));
            } else if (type.equals("FX")) {
                childHolder.typeView.setText("晚分享");
                childHolder.typeView.setBackgroundResource(R.drawable.shape_reading_share_type_fx_bg);
                childHolder.typeView.setTextColor(Color.parseColor("#108EE9"));
            } else if (type.equals("JC")) {
                childHolder.typeView.setText("加餐");
                childHolder.typeView.setBackgroundResource(R.drawable.shape_reading_share_type_jc_bg);
                childHolder.typeView.setTextColor(Color.parseColor("#52C41A"));
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the subject's reading-share list, and it must match the
        // positions getChild and getChildView index.
        return subjects.get(groupPosition).getReadingShareList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return subjects.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group ID is its position, in line with hasStableIds returning true.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return subjects.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ReadingShareGroupHolder groupHolder;
        if (convertView == null) {
            //重新布局
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_evaluation_group,parent,false);
            groupHolder = new ReadingShareGroupHolder();
            groupHolder.titleView = convertView.findViewById(R.id.subject_title_tv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ReadingShareGroupHolder) convertView.getTag();
        }
        // A null title leaves the recycled row's previous text in place.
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
     * Caches the group row's title view, stored in the row's tag.
     */
    static class ReadingShareGroupHolder {
        TextView titleView;
    }

    /**
     * Caches the child row's title, time and type badge views, stored in the row's tag.
     */
    static class ReadingShareChildHolder {
        TextView titleView;
        TextView timeView;
        TextView typeView;
    }
}
