/*
 * Shows a list of course subjects fetched by one category query. initView2 sets the title, the
 * status bar and the recycler, and refreshData sends the request. The callback then fills the
 * adapter, or it shows the mask or the retry layout instead. onPageResume and onPagePause start
 * and end the analytics page timer for this screen.
 */
package com.seltavia.ui.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.home.CourseSelectionAdapter;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.home.queryallsubject.QueryallSubjectBean;
import com.seltavia.ui.base.BaseActivity;

/**
 * @Description   : 课程精选
 */
public class CourseSelectionActivity extends BaseActivity {
  private RecyclerView courseRecycler;
  private CourseSelectionAdapter courseAdapter;

  private void setupRecyclerView() {
    courseRecycler.setLayoutManager(new LinearLayoutManager(CourseSelectionActivity.this));
    courseRecycler.setHasFixedSize(true);
    courseRecycler.setNestedScrollingEnabled(true);
    courseAdapter = new CourseSelectionAdapter();
    courseRecycler.setAdapter(courseAdapter);
  }

  /**
   * Sends the query with two fixed codes and getTitle2(). The loading view is hidden on both the
   * success path and the failure path. A null response, null data or an empty body list shows the
   * mask instead of the list. A failure shows the retry layout and leaves the adapter's current
   * data in place.
   */
  private void initData() {
    showLoading();
    ApiRequests.queryCategoryGoods("010403", "2", getTitle2(),
        new BaseResultCallback<QueryallSubjectBean>() {
      @Override
      public void onSuccess(QueryallSubjectBean response) {
        hideLoading();
        setRetryLayoutVisible(false);
        if (null != response && null != response.getData() && null != response.getData().getBodyList()
            && response.getData().getBodyList().size() > 0) {
          setMaskVisible(false);
          courseAdapter.setNewData(response.getData().getBodyList());
          // 至少4个时追加底部视图
          if (courseAdapter.getData().size() >= 4){
            courseAdapter.addDefaultFooter(CourseSelectionActivity.this);
          }
        }else {
          setMaskVisible(true);
        }
      }
      @Override
      public void onDealFail(String msg, int code) {
        hideLoading();
        setRetryLayoutVisible(true);
      }
    });
  }

  private void initView() {
    setTitleWithBack("课程精选",
        true, false);
    setStatusBarBackground(true, R.color.f5f8f9);
    setTitleContent(R.mipmap.ic_share, getResources().getString(R.string.zhong_course_share));
    // courseRecycler must be found before setupRecyclerView uses it, which is why initView2 calls
    // initView first.
    courseRecycler = findViewById(R.id.course_recycler);
  }

  @Override
  protected void loadData() {
    super.loadData();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_course_selection;
  }

  @Override
  protected void initView2() {
    initView();
    setupRecyclerView();
  }

  @Override
  protected void refreshData() {
    initData();
  }

  @Override
  protected void onPagePause() {
    // Ends the timer that trackTimerStart2 starts in onPageResume, tagged with this page's title
    // and its parent page.
    DataTrackUtil.trackTimerEnd2(DataTrackUtil.buildAppPageParams(
        "课程精选", "首页"));
  }

  @Override
  protected void onPageResume() {
    DataTrackUtil.trackTimerStart2();
  }
  @Override
  protected boolean isStatusBarEnabled(){
    return true;
  }
}
