/*
 * Lists reading shares grouped by subject in an ExpandableListView and opens the one the user
 * taps. initView2 sets up the title and finds the list, then initData requests the courses. The
 * success callback drops subjects that have no shares, builds a ReadingShareAdapter from the rest,
 * and only then attaches the click listeners that read from that adapter. Tapping a child packs
 * the share and its subject into a Bundle and hands it to JumpRouter.openShareInfo.
 */
package com.seltavia.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.seltavia.R;
import com.seltavia.adapter.my.ReadingShareAdapter;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.JumpRouter;
import com.seltavia.model.user.readingshare.ReadingShareCourselistBean;
import com.seltavia.model.user.readingshare.ReadingShareListBean;
import com.seltavia.model.user.readingshare.SubjectListBean;
import com.seltavia.ui.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ReadingShareCourselistActivity extends BaseActivity {

    private ExpandableListView courseExpandableList;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reading_share_courselist;
    }

    @Override
    protected void initView2() {
        // initView must run first because the initData callback uses courseExpandableList, which
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        setStatusBarBackground(true, R.color.status_bar_second);
        setTitleWithBack("阅读分享",true, false);
        setTitleContent(R.mipmap.cg_ic_home,getResources().getString(R.string.dl_my_reading_share));

        courseExpandableList = (ExpandableListView) findViewById(R.id.course_expandable_list);
    }

    private void initData(){
        // hideLoading is called on every callback path, so the indicator never outlives the
        // request.
        showLoading();
        ApiRequests.getReadingShareCourses(getTitle2(),new BaseResultCallback<ReadingShareCourselistBean>() {
            @Override
            public void onSuccess(ReadingShareCourselistBean data) {
                hideLoading();
                setRetryLayoutVisible(false);
                // A null response, null data, null subject list or empty list all go straight to
                // the mask.
                if (data != null && data.getData()!= null
                        && data.getData().getSubjectList() != null
                        &&data.getData().getSubjectList().size()>0){
                    // Keeps only subjects with at least one reading share, in their original
                    // order; for subjects A, B and C where B's list is null or empty, the groups
                    // become A and C.
                    List<SubjectListBean> subjectListFinall=new ArrayList<>();
                    List<SubjectListBean> mDatas = data.getData().getSubjectList();
                    for(int i=0;i<mDatas.size();i++){
                        if(mDatas.get(i).getReadingShareList() != null
                                && mDatas.get(i).getReadingShareList().size()>0){
                            subjectListFinall.add(mDatas.get(i));
                        }
                    }
                    // If every subject was dropped, the mask is shown instead of an empty
                    // expandable list.
                    if(subjectListFinall.size()>0){
                        ReadingShareAdapter mAdapter = new ReadingShareAdapter(subjectListFinall);
                        courseExpandableList.setAdapter(mAdapter);
                        // The listeners take this adapter because the child handler reads groups
                        // and children from it; a later successful load builds a new adapter and
                        // new listeners.
                        setListListeners(mAdapter);
                    }else {
                        setMaskVisible(true);
                    }
                }else {
                    setMaskVisible(true);
                }
            }

            @Override
            public void onDealFail(String message, int status) {
                hideLoading();
                setRetryLayoutVisible(true);
            }
        });

    }

    /**
     * 设置监听
     */
    private void setListListeners(ReadingShareAdapter adapter){
        courseExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning false leaves the ExpandableListView's default expand and collapse in
                // place; the handler only records the click.
                return false;
            }
        });

        courseExpandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // groupPosition and childPosition index the filtered subject list the adapter was
                // built from.
                ReadingShareListBean bean = (ReadingShareListBean) adapter.getChild(groupPosition,childPosition);
                SubjectListBean group = (SubjectListBean) adapter.getGroup(groupPosition);
                // The share's id is held in a variable named type but is sent as the "readingId"
                // string.
                int type = bean.getId();
                String linkUrl = bean.getLinkUrl();
                String contentType = bean.getContentType();
                String subjectVarsion = group.getVersion();

                // Every value is stored as a string, with numeric ids converted by String.valueOf;
                // the opened screen receives them under exactly these key names.
                Bundle bundle = new Bundle();
                bundle.putString("readingId",String.valueOf(type));
                bundle.putString("contentType",contentType);
                bundle.putString("linkUrl", linkUrl);
                bundle.putString("lessson_name", bean.getTitle());
                bundle.putString("subject_id",String.valueOf(group.getSubjectId()));
                bundle.putString("subject_version", subjectVarsion);
                // The subject id is also passed as a separate argument, outside the bundle.
                JumpRouter.openShareInfo(ReadingShareCourselistActivity.this,bundle,group.getSubjectId());
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                // Returning true marks the child click as handled.
                return true;

            }
        });


    }
}
