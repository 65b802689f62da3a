/*
 * Shows a paged, pull-to-refresh list of learning messages and opens a message's recommended
 * target when it is tapped. Pull-to-refresh and load-more update the page state and then call the
 * presenter. The presenter reads that state back as strings through the MessageView getters and
 * answers through showMessageList on success or onMessageRefresh on failure. Each answer closes
 * the pending refresh or load-more animation and may show the empty or retry layout. Returning to
 * the screen via onRestart triggers a fresh refresh.
 */
package com.seltavia.ui.learn_message;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.learnsection.LearnMessagesAdapter;
import com.seltavia.mvp.impl.MessageListPresenter;
import com.seltavia.mvp.ResumeView;
import com.seltavia.mvp.MessageView;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.message_list.BodyListBean;
import com.seltavia.model.learn.message_list.MessageListBean;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class LearnMessagesActivity extends BaseActivity<ResumeView> implements MessageView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LearnMessagesAdapter adapter;
    /**
     * Cursor of the newest page received. It is cleared on pull-to-refresh, replaced after every
     * non-empty page, and handed out through getMessageTitle.
     */
    private String lastMessageId;
    /**
     * One means the first page. This value decides whether results replace or append, which
     * loading animation is finished, and whether the empty state may show. It stays 0 until the
     * first refresh sets it.
     */
    private int pageIndex;
    /**
     * Id of the last tapped message. It is handed out through getMessageId.
     */
    private int selectedMessageId;

    private void findViews() {
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new LearnMessagesAdapter();

        recyclerView.setAdapter(adapter);
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BodyListBean model = LearnMessagesActivity.this.adapter.getItem(position);
                if (presenter != null) {
                    // Stored before presenter.onResume so getMessageId already returns this item's
                    // id during that call.
                    selectedMessageId = model.getId();
                    presenter.onResume();
                }

                // A message without a jump parameter only gets the presenter call above.
                if (TextUtils.isEmpty(model.getJumpParam())) {
                    return;
                }

                // The jump parameter holds JSON that is parsed into a RecommendParam and passed to
                // JumpRouter for navigation.
                RecommendParam param = JsonUtils.fromJson2(model.getJumpParam(), RecommendParam.class);

                BaseActivity activity = LearnMessagesActivity.this;
                activity.getContext();
                JumpRouter.jumpRecommend(activity, param);
            }
        });
    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances to the next page. If that request fails, onMessageRefresh steps back.
                pageIndex++;
                presenter.onPause();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 with an empty cursor, so getMessageTitle returns
                // "" for this request.
                pageIndex = 1;
                lastMessageId = "";
                presenter.onPause();
            }
        });
    }

    // Shows the empty or failed state only when the first page left the list empty
    private void updateEmptyState(String type) {
        // The state is only shown on page 1 with no data. A successful but empty first load shows
        // the mask, and a failed one shows the retry layout. An empty page 3 shows neither.
        if (adapter != null && pageIndex == 1 && (adapter.getData() == null || adapter.getData().size() == 0)) {
            if ("success".equals(type)) {
                setMaskVisible(true);
            } else if ("failed".equals(type)) {
                setRetryLayoutVisible(true);
            }
        }
    }

    private void finishRefreshOrLoad() {
        // Must run while pageIndex still names the page that was requested; otherwise the wrong
        // animation would be stopped.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void initView() {
        setTitleWithBack("消息", true, false);

        setTitleContent(R.drawable.bg_message_read, getResources().getString(R.string.message_read_tip));
    }

    @Override
    protected ResumeView createPresenter() {
        return new MessageListPresenter(this);
    }

    public void showMessages(List<BodyListBean> list) {
        // Page 1 replaces the adapter contents, and later pages append to them.
        if (pageIndex == 1) {
            if (adapter != null) {
                adapter.setNewData(list);
            }
        } else {
            if (adapter != null) {
                adapter.addData(list);
            }
        }

        // A page shorter than the page size means there is nothing more to load
        if (list.size() != 30) {
            // The page size of 30 matches getMessageToken. A page of 30 keeps load-more enabled; a
            // page of 12 disables it until a page of 30 arrives.
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        findViews();
        initView();
        setupRecyclerView();
        setRefreshListener();
        setItemClickListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_messages;
    }

    @Override
    public void showMessageList(MessageListBean data) {
        setRetryLayoutVisible(false);

        // An empty or missing body list leaves both the list and lastMessageId untouched, but the
        // loading animation is still finished below.
        if (data != null && data.getData() != null
                && data.getData().getBodyList() != null && data.getData().getBodyList().size() > 0) {
            // The next load-more request sends this id as its cursor.
            lastMessageId = String.valueOf(data.getData().getLastMessageId());
            showMessages(data.getData().getBodyList());
        }

        finishRefreshOrLoad();

        updateEmptyState("success");
    }

    @Override
    public void showMessageResult(BaseModel baseModel) {

    }

    @Override
    public void onMessageEmpty() {

    }

    @Override
    protected void refreshData() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onMessageRefresh() {
        // The loading animation is finished before pageIndex is decremented, so after a failed
        // page-2 load finishLoadMore is called rather than finishRefresh.
        finishRefreshOrLoad();

        updateEmptyState("failed");

        // A failed load more returns to the previous page so the next attempt requests it again.
        if (pageIndex > 1) {
            // For example, load more moves from 1 to 2; on failure this returns to 1, and the next
            // load more requests page 2 again.
            pageIndex--;
        }
    }

    @Override
    public String getMessageTitle() {
        // Returns "" for both a null and an empty cursor, so this getter never returns null.
        if (TextUtils.isEmpty(lastMessageId)) {
            return "";
        }
        return lastMessageId;
    }

    @Override
    public String getMessageType() {
        // Hands out the current page number, for example "2" after one load more.
        return String.valueOf(pageIndex);
    }

    @Override
    public String getMessageToken() {
        // Hands out the page size, the same 30 that showMessages compares against.
        return String.valueOf(30);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // autoRefresh fires onRefresh, which resets to page 1 and reloads.
        refreshData();
    }

    @Override
    public String getMessageId() {
        // Returns "0" until an item has been tapped with a presenter present.
        return String.valueOf(selectedMessageId);
    }
}
