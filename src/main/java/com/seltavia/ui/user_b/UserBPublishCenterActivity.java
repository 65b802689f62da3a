/*
 * Shows the current user's publishing profile (avatar, nickname, role and five counters) above a
 * paged, pull-to-refresh list of their published articles, all fed by MyIssueViewModel. initView2
 * binds views and installs the list and the refresh listener. observeData then creates the view
 * model, subscribes to its detail and list LiveData and calls autoRefresh, whose onRefresh asks
 * for the detail and page 1. Detail results go to bindUserInfo; list results stop the spinner,
 * then handleListData replaces or appends rows and updateLoadState decides whether more pages may
 * be loaded. pageIndex is the state these calls share: it is the next page to request and also
 * tells a response whether it is a first page.
 */
package com.seltavia.ui.user_b;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.user_b.UserBPublishAdapter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.Logger;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.ToastUtil;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.mvvm.viewmodel.MyIssueViewModel;
import com.seltavia.model.circle.CircleContent;
import com.seltavia.model.circle.MyIssueCircleData;
import com.seltavia.model.circle.MyIssueDetailData;
import com.seltavia.model.circle.MyIssueListData;
import com.seltavia.model.circle.MyIssueUserInfo;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.divider.ItemSpaceDecoration;
import com.seltavia.widget.polygon.PolygonImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 发布中心
 */
public class UserBPublishCenterActivity extends BaseActivity {

    private PolygonImageView imAvatar;
    private TextView tvMemberName;
    private TextView tvOrganName;
    private MyIssueViewModel viewModel;
    private RecyclerView rv;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvArticlesAreShared;
    private TextView tvSubscribeCount;
    private TextView tvNumberOfLoves;
    private TextView tvNumberComment;
    private TextView tvCommentableArticles;
    /**
     * Created with the activity so the list can be wired up before any data arrives; each row is a
     * CircleContent.
     */
    private UserBPublishAdapter adapter = new UserBPublishAdapter();
    /**
     * Page to request next; reset to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    private int pageIndex = 1;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void bindViews() {
        imAvatar = findViewById(R.id.im_avatar);
        tvMemberName = findViewById(R.id.tv_member_name);
        tvOrganName = findViewById(R.id.tv_organ_name);
        tvArticlesAreShared = findViewById(R.id.tv_articles_are_shared);
        tvSubscribeCount = findViewById(R.id.tv_subscribe_count);
        tvNumberOfLoves = findViewById(R.id.tv_number_of_loves);
        tvNumberComment = findViewById(R.id.tv_number_comment);
        tvCommentableArticles = findViewById(R.id.tv_commentable_articles);
        rv = findViewById(R.id.rv);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
    }

    /**
     * 没有更多数据
     * @param curentSize 当前数据列表的size
     * @param requestSize 请求的size(每次请求的个数)
     * @param totalSize 全部列表的size
     * */
    private void updateLoadState(int curentSize, int requestSize, int totalSize) {
        // totalSize counts every row now in the adapter, so it is 0 only when not even the first
        // page had items; then the empty placeholder replaces the list and load-more stays off.
        if (totalSize == 0) {
            adapter.showEmptyView(this, R.drawable.no_data, "还没有数据哟～");
            adapter.removeFooter();
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            // With requestSize 10, a page of 4 rows ends paging with a transparent footer, while a
            // page of exactly 10 keeps load-more on, so one more request may return 0 rows, which
            // also ends it.
            if(curentSize<requestSize){//该页没有达到满一页的个数，说明已经都加载完了
                adapter.addFooterWithColor(this, R.color.colorTransparent);
                smartRefreshLayout.setEnableLoadMore(false);
            }else {
                adapter.removeFooter();
                smartRefreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void initRecyclerView() {
        // 1.设置布局以及分隔线
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        ItemSpaceDecoration spaceDecoration = new ItemSpaceDecoration(this, 1, 20, true);
        rv.addItemDecoration(spaceDecoration);

        // 2.设置adapter
        rv.setAdapter(adapter);

        // 3.adapter监听事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // releaseState is an Integer, so it is null-checked before the comparison to avoid
                // unboxing a null; only state 1 opens the article's link.
                Integer releaseState = UserBPublishCenterActivity.this.adapter.getItem(position).getReleaseState();
                if(releaseState!=null&&releaseState==1) {
                    // 跳转的逻辑
                    RecommendParam recommendParam = new RecommendParam();

                    recommendParam.setType(2);
                    recommendParam.setUrl(UserBPublishCenterActivity.this.adapter.getItem(position).getLink());
                    JumpRouter.jumpRecommend(UserBPublishCenterActivity.this, recommendParam);
                }
                else {
                    // Any other state, including null, only shows a toast that the article has
                    // been taken down.
                    ToastUtil.show("当前文章已下架~");
                }
            }
        });

    }

    private void initRefreshLayout() {
        // Load-more starts off and is switched on by updateLoadState only once a full page has
        // arrived.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // viewModel is created in observeData, which runs after this listener is
                // installed; the null checks guard a refresh fired before that.
                if (viewModel != null) {
                    viewModel.loadIssueDetail();
                }
                // A refresh reloads both the header detail and page 1 of the list.
                refreshData2();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Besides the base loading, records a page-view tracking event for this articles page.
        TrackingEvents.INSTANCE.trackMyArticlesPageView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_b_publish_center;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        // Views must be bound before any setup uses them, and observeData runs last because its
        // autoRefresh fires the listener that initRefreshLayout installs.
        bindViews();
        initData();
        initTitleBar();
        initDefaults();
        initRecyclerView();
        initRefreshLayout();
        observeData();
    }

    private void initTitleBar() {
        setTitleWithBack("",true,false);
    }

    private void initDefaults() {

    }

    private void initData() {

    }

    private void observeData() {
        viewModel = new ViewModelProvider(this).get(MyIssueViewModel.class);
        // Only successful detail results update the header; loading and failed results leave it as
        // it is.
        viewModel.getIssueDetailLiveData().observe(this, myIssueDetailDataLiveResource -> {
            if (myIssueDetailDataLiveResource.status == ResourceStatus.SUCCESS) {
                bindUserInfo(myIssueDetailDataLiveResource.data);
            }
        });
        viewModel.getIssueListLiveData().observe(this, liveResource -> {
            Logger.log(getClassName3(), liveResource.status + "---" + (liveResource.data == null ? " is null" : liveResource.data));
            // Any finished result, success or not, stops the indicator; handleListData then
            // ignores a null payload.
            if (liveResource.status != ResourceStatus.LOADING) {
                finishRefreshing();
                handleListData(liveResource.data);
            }
        });

        // Starts the first load through the refresh listener, so the initial request takes the
        // same path as a pull-to-refresh.
        smartRefreshLayout.autoRefresh();
    }

    private void loadMore() {
        if (viewModel != null) {
            // Requests pageIndex as it stands, which handleListData has already moved past the
            // last non-empty page.
            viewModel.loadIssueList(pageIndex);
        }
    }

    private void refreshData2() {
        if (viewModel != null) {
            // Reset before requesting so the response is treated as a first page and replaces the
            // adapter's data.
            pageIndex = 1;
            viewModel.loadIssueList(pageIndex);
        }
    }

    private void handleListData(MyIssueListData liveResource) {
        if (liveResource == null) {
            return;
        }
        List<CircleContent> circleList = liveResource.getCircleList();
        // pageIndex still holds the page just requested, because the increment below happens only
        // after this check.
        if (pageIndex == 1) {
            adapter.setNewData(circleList);
        } else {
            adapter.addData(circleList);
        }
        // The adapter's total size, not the page size, decides the empty view, so an empty later
        // page keeps the rows already shown.
        updateLoadState(circleList == null ? 0 : circleList.size(), 10,
                adapter.getData() == null ? 0 : adapter.getData().size());
        // Advance only when this page had rows; e.g. after page 1 returns 10 items pageIndex
        // becomes 2, while an empty page leaves it unchanged, so the same page would be requested
        // again.
        if (circleList == null || circleList.size() == 0) {
        } else {
            pageIndex++;
        }
    }

    private void bindUserInfo(MyIssueDetailData userInfoBean) {
        // Header and counters are filled independently, so a missing user info or circle data
        // leaves only its own views untouched.
        if (userInfoBean != null) {
            MyIssueUserInfo userInfoBean1 = userInfoBean.getUserInfoBean();
            MyIssueCircleData circleData = userInfoBean.getCircleData();
            if (userInfoBean1 != null) {
                GlideUtils.loadImage(this, userInfoBean1.getAvatar(), imAvatar);
                tvMemberName.setText(userInfoBean1.getNickname());
                tvOrganName.setText(String.valueOf(userInfoBean1.getRoleName()));
            }
            if (circleData != null) {
                tvArticlesAreShared.setText(circleData.getCircleNum());
                tvSubscribeCount.setText(circleData.getSubscribeNum());
                tvNumberOfLoves.setText(circleData.getLikeNum());
                tvNumberComment.setText(circleData.getCommentNum());
                tvCommentableArticles.setText(circleData.getCommentCount());
            }
        }
    }


    private void finishRefreshing() {
        smartRefreshLayout.finishRefresh();
        // Called before handleListData, so pageIndex still matches the request: page 1 came from a
        // refresh, any later page from load-more, and each needs its own finish call to stop its
        // indicator.
        if (pageIndex == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

}
