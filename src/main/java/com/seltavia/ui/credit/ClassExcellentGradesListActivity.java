/*
 * Shows a class leaderboard of credit scores. The header holds the user's own credit cycle, rank,
 * avatar and score, a podium shows the top three, and a refreshable list shows everyone from
 * fourth place down. initView2 binds the views, reads the class, subject and subject-version ids
 * from the "value" bundle, and then wires up the list, pull-to-refresh and the credits button.
 * Reloading goes through the ScorePresenter that createPresenter builds with this activity as its
 * view. The MyScoreView callbacks then fill the header (showMyScoreInfo, onScoreRefresh) and the
 * ranking (showScoreByPage, onScoreEmpty). The getters supply request values from fields:
 * pageIndex, subjectVersion, subjectId, classId and a fixed 500.
 */
package com.seltavia.ui.credit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.credit.ExcellentGradesListAdapter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.mvp.DialogView;
import com.seltavia.mvp.MyScoreView;
import com.seltavia.mvp.impl.ScorePresenter;
import com.seltavia.model.user.usermyscoreinfo.DataBean;
import com.seltavia.model.user.usermyscoreinfo.MyScoreInfoBean;
import com.seltavia.model.user.userscorebypage.ScoreByPageBean;
import com.seltavia.model.user.userscorebypage.ScoreListBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.ICTNavigate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学霸榜 页面
 */
public class ClassExcellentGradesListActivity extends BaseActivity<DialogView> implements View.OnClickListener, MyScoreView {

    //头部布局
    private TextView creditCycleText;
    /**
     * Shows the user's own rank; showMyScoreInfo caps it at "999+" and onScoreRefresh resets it to
     * "-".
     */
    private TextView rankText;
    private ImageView avatarImage;
    private TextView scoreText;
    /**
     * Its clicks go to onClick, which tracks them and opens MyCreditsActivity.
     */
    private ICTCustomButton creditsButton;

    //顶部表单
    private TextView secondScoreText;
    private TextView secondNameText;
    private ImageView secondAvatar;
    private TextView firstScoreText;
    private TextView firstNameText;
    private ImageView firstAvatar;
    private TextView thirdScoreText;
    private TextView thirdNameText;
    private ImageView thirdAvatar;
    /**
     * Visible only when the header data's haveScoreFlag equals 1; onScoreRefresh leaves it
     * unchanged.
     */
    private ImageView haveScoreIcon;
    /**
     * Each hint takes the place of its podium slot's name and score when that place has no entry;
     * the slot's avatar is not touched when the hint is shown.
     */
    private TextView firstEmptyHint;
    private TextView secondEmptyHint;
    private TextView thirdEmptyHint;

    //下拉底部的列表
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created in initRecyclerView and holds only entries from fourth place on; its data size alone
     * decides whether emptyLayout or the list is shown.
     */
    private ExcellentGradesListAdapter adapter;
    private LinearLayout emptyLayout;

    /**
     * 当前页码
     * 默认 1
     */
    private int pageIndex = 1;

    /**
     * 科目id
     */
    private String subjectId;

    /**
     * 科目版本
     */
    private String subjectVersion;

    /**
     * 班级id
     */
    private String classId;

    /**
     * Must run before every other setup step, because all later methods dereference the fields
     * assigned here.
     */
    private void bindViews() {
        //顶部 底部 头部布局
        RelativeLayout headerLayout = findViewById(R.id.headerLayout);
        creditCycleText = findViewById(R.id.tv_credit_cycle);
        secondScoreText = findViewById(R.id.tv_second_score);
        secondNameText = findViewById(R.id.tv_second_name);
        secondAvatar = findViewById(R.id.iv_second_avatar);
        ImageView secondIcon = findViewById(R.id.iv_second_icon);
        firstScoreText = findViewById(R.id.tv_first_score);
        firstNameText = findViewById(R.id.tv_first_name);
        firstAvatar = findViewById(R.id.iv_first_avatar);
        ImageView firstIcon = findViewById(R.id.iv_first_icon);
        thirdScoreText = findViewById(R.id.tv_third_score);
        thirdNameText = findViewById(R.id.tv_third_name);
        thirdAvatar = findViewById(R.id.iv_third_avatar);
        ImageView thirdIcon = findViewById(R.id.iv_third_icon);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        RelativeLayout bottomLayout = findViewById(R.id.bottomLayout);
        rankText = findViewById(R.id.tv_rank);
        avatarImage = findViewById(R.id.iv_avatar);
        TextView scoreCountText = findViewById(R.id.tv_score_count);
        scoreText = findViewById(R.id.tv_score);
        TextView unitText = findViewById(R.id.unit);
        creditsButton = findViewById(R.id.cl_credits);
        emptyLayout = findViewById(R.id.emptyLayout);
        firstEmptyHint = findViewById(R.id.tv_first_empty_hint);
        secondEmptyHint = findViewById(R.id.tv_second_empty_hint);
        thirdEmptyHint = findViewById(R.id.tv_third_empty_hint);

        haveScoreIcon = findViewById(R.id.iv_havescore_icon);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_excellent_grades_list;
    }

    @Override
    protected void loadData() {
        // Adds the subject id to the standard page parameters before the page-view event is sent.
        super.loadData();
        //数据埋点 统计
        Map<String, String> props = DataTrackUtil.buildAppPageParams("班级学霸榜", "学分");
        props.put("subjectID", subjectId);
        DataTrackUtil.trackPageView(props);
    }

    @Override
    protected void initView2() {
        // Views are bound first because every later step uses them, and initRecyclerView creates
        // the adapter that setRankingData and updateEmptyState depend on.
        bindViews();
        initView();
        initData();
        initRecyclerView();
        initRefreshListener();
        initClickListener();
    }

    /**
     * 设置排名数据
     *
     * @param itemList 排名数据源
     */
    private void setRankingData(List<ScoreListBean> itemList) {
        // A non-null list replaces the adapter data and routes item clicks to this activity's
        // onClick; null clears the data instead. Both branches do nothing if the adapter has not
        // been created yet.
        if (itemList != null) {
            if (adapter != null) {
                adapter.setNewData(itemList);
                adapter.setItemClickListener(this);
            }
        } else {
            if (adapter != null) {
                adapter.setNewData(null);
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new ExcellentGradesListAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化 按钮的监听器
     */
    private void initClickListener() {
        creditsButton.setOnClickListener(this);
    }

    /**
     * 初始化 刷新 监听器
     */
    private void initRefreshListener() {
        // Load-more is turned off, so only pull-to-refresh reloads, and it always resets the page
        // to 1 before asking the presenter again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                refreshData();
            }
        });
    }

    /**
     * 更新空布局状态
     */
    private void updateEmptyState() {
        // Judged only from the adapter's data, which starts at fourth place, so filled podium
        // slots do not count towards it.
        if (adapter.getData().size() == 0) {
            setViewVisibility(emptyLayout, View.VISIBLE);
            setViewVisibility(recyclerView, View.GONE);
        } else {
            setViewVisibility(emptyLayout, View.GONE);
            setViewVisibility(recyclerView, View.VISIBLE);
        }
    }

    /**
     * 拆分排名列表
     *
     * @param itemList 排名列表
     */
    private void splitRankingList(List<ScoreListBean> itemList) {
        //判断数据长度
        if (itemList.size() <= 3 && itemList.size() > 0) {
            // One to three entries fill only the podium and clear the list. For example, 2 entries
            // fill first and second place and show the empty hint for third.
            showTopRankings(itemList, itemList.size());
            setRankingData(null);
        } else if (itemList.size() > 3) {
            // With more than three entries, e.g. 5, indices 0 to 2 go to the podium. Indices 3 and
            // 4 are copied into new ScoreListBean objects (index, image, name, score) that become
            // the list. An empty list matches neither branch and changes nothing.
            showTopRankings(itemList, 3);
            List<ScoreListBean> list = new ArrayList<>();
            for (int i = 3; i < itemList.size(); i++) {
                list.add(new ScoreListBean(itemList.get(i).getIndex(),
                        itemList.get(i).getImageUrl(),
                        itemList.get(i).getName(),
                        itemList.get(i).getScoreNum()));
            }
            setRankingData(list);
        }
    }

    /**
     * 显示排行榜
     *
     * @param itemList 排行榜
     * @param size     显示的名次个数
     */
    private void showTopRankings(List<ScoreListBean> itemList, int size) {
        // size chooses how many podium slots are filled, taking entries in list order; each slot
        // past size shows its empty hint instead of a name and score. Any size other than 1, 2 or
        // 3 changes nothing.
        if (size == 1) {
            //排名第一
            firstEmptyHint.setVisibility(View.GONE);
            firstNameText.setVisibility(View.VISIBLE);
            firstScoreText.setVisibility(View.VISIBLE);
            firstScoreText.setText(itemList.get(0).getScoreNum());
            firstNameText.setText(itemList.get(0).getName());
            GlideUtils.loadImage(this, itemList.get(0).getImageUrl(), firstAvatar);
            //排名第二
            secondEmptyHint.setVisibility(View.VISIBLE);
            secondNameText.setVisibility(View.GONE);
            secondScoreText.setVisibility(View.GONE);
            //排名第三
            thirdEmptyHint.setVisibility(View.VISIBLE);
            thirdNameText.setVisibility(View.GONE);
            thirdScoreText.setVisibility(View.GONE);
        } else if (size == 2) {
            //排名第一
            firstEmptyHint.setVisibility(View.GONE);
            firstNameText.setVisibility(View.VISIBLE);
            firstScoreText.setVisibility(View.VISIBLE);
            firstScoreText.setText(itemList.get(0).getScoreNum());
            firstNameText.setText(itemList.get(0).getName());
            GlideUtils.loadImage(this, itemList.get(0).getImageUrl(), firstAvatar);
            //排名第二
            secondEmptyHint.setVisibility(View.GONE);
            secondNameText.setVisibility(View.VISIBLE);
            secondScoreText.setVisibility(View.VISIBLE);
            secondScoreText.setText(itemList.get(1).getScoreNum());
            secondNameText.setText(itemList.get(1).getName());
            GlideUtils.loadImage(this, itemList.get(1).getImageUrl(), secondAvatar);
            //排名第三
            thirdEmptyHint.setVisibility(View.VISIBLE);
            thirdNameText.setVisibility(View.GONE);
            thirdScoreText.setVisibility(View.GONE);
        } else if (size == 3) {
            //排名第一
            firstEmptyHint.setVisibility(View.GONE);
            firstNameText.setVisibility(View.VISIBLE);
            firstScoreText.setVisibility(View.VISIBLE);
            firstScoreText.setText(itemList.get(0).getScoreNum());
            firstNameText.setText(itemList.get(0).getName());
            GlideUtils.loadImage(this, itemList.get(0).getImageUrl(), firstAvatar);
            //排名第二
            secondEmptyHint.setVisibility(View.GONE);
            secondNameText.setVisibility(View.VISIBLE);
            secondScoreText.setVisibility(View.VISIBLE);
            secondScoreText.setText(itemList.get(1).getScoreNum());
            secondNameText.setText(itemList.get(1).getName());
            GlideUtils.loadImage(this, itemList.get(1).getImageUrl(), secondAvatar);
            //排名第三
            thirdEmptyHint.setVisibility(View.GONE);
            thirdNameText.setVisibility(View.VISIBLE);
            thirdScoreText.setVisibility(View.VISIBLE);
            thirdScoreText.setText(itemList.get(2).getScoreNum());
            thirdNameText.setText(itemList.get(2).getName());
            GlideUtils.loadImage(this, itemList.get(2).getImageUrl(), thirdAvatar);
        }
    }

    /**
     * 第一页时结束刷新
     */
    private void finishRefreshIfFirstPage() {
        // pageIndex is only ever set to 1 in this class, so in practice every result ends a
        // running pull-to-refresh.
        if (pageIndex == 1) {
            //完成刷新
            refreshLayout.finishRefresh();
        }
    }

    private void initView() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取传入参数
        Bundle bundle = getIntent().getBundleExtra("value");
        // Without the "value" bundle all three ids stay null, and the getters that return them
        // give null.
        if (bundle != null) {
            //班级id
            classId = bundle.getString("classId");
            //科目id
            subjectId = bundle.getString("subject_id");
            //科目版本id
            subjectVersion = bundle.getString("subject_version");
        }
        //设置导航条
        setNavigateTitleAndBack("班级学霸榜", true);
        // Styling applies only when getNavigateBar returns a bar; the back icon turns white and
        // the title takes the status bar colour.
        ICTNavigate navigate = getNavigateBar();
        if (navigate != null) {
            navigate.setBackIcon(R.mipmap.ic_back_white)
                    .setTitleColor(ContextCompat.getColor(this, R.color.status_bar_background))
                    .setICTNavigateStateBarHeight();
        }
    }

    @Override
    public void showMyScoreInfo(MyScoreInfoBean datas) {
        // Nothing changes when the response or its data is null, so the header keeps its previous
        // text, such as the placeholders set by onScoreRefresh.
        if (datas != null) {
            if (datas.getData() != null) {
                DataBean dataBean = datas.getData();
                //头部排名布局
                //学分周期
                creditCycleText.setText(dataBean.getTvCreditCycle());
                //当前排名
                if (dataBean.getRanking() >= 1000) {
                    // Ranks of 1000 and above are capped: a rank of 1234 shows "999+", while 87
                    // shows "87".
                    rankText.setText("999+");
                } else {
                    rankText.setText(dataBean.getRanking() + "");
                }
                GlideUtils.loadImage(this, dataBean.getImageUrl(), avatarImage);
                //学分数
                scoreText.setText(dataBean.getScoreNum());
                //头部的图片
                if (dataBean.getHaveScoreFlag() == 1) {
                    setViewVisibility(haveScoreIcon, View.VISIBLE);
                } else {
                    setViewVisibility(haveScoreIcon, View.GONE);
                }
            }
        }
    }

    @Override
    public String getScoreTitle() {
        // Sends the current page number as text, e.g. "1".
        return String.valueOf(pageIndex);
    }

    @Override
    protected DialogView createPresenter() {
        return new ScorePresenter(this);
    }

    @Override
    public String getScoreType() {
        return subjectVersion;
    }

    @Override
    public void showScoreByPage(ScoreByPageBean datas) {
        // Only a non-empty score list reaches splitRankingList. A null response, null data, a null
        // list or an empty list all reset the three podium slots to their hints and clear the
        // list.
        if (datas != null && datas.getData() != null &&
                datas.getData().getScoreList() != null &&
                datas.getData().getScoreList().size() > 0) {
            //数据加载出来了
            splitRankingList(datas.getData().getScoreList());
        } else {
            //顶部排名
            firstEmptyHint.setVisibility(View.VISIBLE);
            firstNameText.setVisibility(View.GONE);
            firstScoreText.setVisibility(View.GONE);
            //第二名
            secondEmptyHint.setVisibility(View.VISIBLE);
            secondNameText.setVisibility(View.GONE);
            secondScoreText.setVisibility(View.GONE);
            //第三名
            thirdEmptyHint.setVisibility(View.VISIBLE);
            thirdNameText.setVisibility(View.GONE);
            thirdScoreText.setVisibility(View.GONE);
            setRankingData(null);
        }
        // These final steps run after either branch, so the refresh spinner stops and the empty
        // layout matches the list's new contents.
        finishRefreshIfFirstPage();
        updateEmptyState();
    }

    @Override
    protected void refreshData() {
        // Acts only once createPresenter's presenter exists, calling dismissDialog and then
        // showDialog on it. Both pull-to-refresh and onRestart reload through this path.
        if (presenter != null) {
            presenter.dismissDialog();
            presenter.showDialog();
        }
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public String getToken() {
        // Always the text "500".
        return String.valueOf(500);
    }

    /**
     * getToken answers the page size here, so the calls are labelled with the screen's own key and
     * end with it.
     */
    @Override
    public String bindLifecycle() {
        return getTitle2();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the credits button triggers the named button event and navigation. List item clicks
        // also arrive here through setRankingData, but they fall through to the generic click
        // tracking at the end.
        if (v.getId() == R.id.cl_credits) {
            DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams(
                    "班级学霸榜",
                    "学分",
                    "去赚学分"));
            // Opens MyCreditsActivity through JumpRouter's new-task helper.
            JumpRouter.startNewTaskActivity(getContext(), MyCreditsActivity.class);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back from being stopped, e.g. after returning from
        // MyCreditsActivity.
        refreshData();
    }

    @Override
    public void onScoreEmpty() {
        // Runs the same closing steps as showScoreByPage but leaves the podium and list untouched,
        // so they keep what was shown before.
        finishRefreshIfFirstPage();
        updateEmptyState();
    }

    @Override
    public String getPageTitle() {
        // Returns the class id read from the bundle.
        return classId;
    }

    @Override
    public void onScoreRefresh() {
        // Resets the header to placeholders; the avatar and haveScoreIcon keep their current
        // state.
        creditCycleText.setText("仅统计课程学习期间所获学分(--)");
        rankText.setText("-");
        scoreText.setText("-");
    }
}
