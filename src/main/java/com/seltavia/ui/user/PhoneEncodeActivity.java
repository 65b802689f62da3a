/*
 * Lets the user pick an entry from a server-provided 手机号归属地 list, with a side letter bar for
 * jumping through it. initView2 sets the title, binds the views, creates the list and its adapter,
 * wires the letter bar, and then requests the data, which fills both the adapter and the letter
 * bar. Choosing an entry stores its code under "phone_encode_select" in AppPreferences, closes the
 * screen, and posts the same key and code on the app's EventBus. loadData also records a page
 * view.
 */
package com.seltavia.ui.user;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.phonetype.PhoneEncodeFirstAdapter;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.api.ServerApi;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.AppPreferences;
import com.seltavia.eventbus.EventBus;
import com.seltavia.model.encode_list.Encode;
import com.seltavia.model.encode_list.EncodeBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.sidebar.SideLetterBar;

public class PhoneEncodeActivity extends BaseActivity {

    private SideLetterBar letterBar;
    private RecyclerView listView;
    private PhoneEncodeFirstAdapter firstAdapter;

    /**
     * 绑定控件
     */
    private void bindViews() {
        listView = (RecyclerView) findViewById(R.id.list_view);
        letterBar = (SideLetterBar) findViewById(R.id.letter_bars);
        TextView overlay = (TextView) findViewById(R.id.text_letters);
    }

    /**
     * 从服务器获取号列表
     */
    private void loadEncodeList() {
        // A single response fills both the list and the letter bar titles. A failed request is
        // ignored, so the list stays empty and no retry layout is shown.
        ServerApi.getMobileOwnership(getTitle2(),new BaseResultCallback<EncodeBean>() {
            @Override
            public void onSuccess(EncodeBean data) {
                firstAdapter.setNewData(data.getData().getLists());
                letterBar.setDatas(data.getData().getTitle());
            }


            @Override
            public void onDealFail(String msg, int code) {

            }
        });
    }


    /**
     * 设置字母栏
     */
    private void setupLetterBar() {
        letterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter, int position) {
                // The position from the letter bar goes straight to smoothScrollToPosition, so the
                // bar's positions must be indexes into firstAdapter's list.
                listView.smoothScrollToPosition(position);
            }
        });
    }

    /**
     * 初始化列表
     */
    private void setupList() {
        LinearLayoutManager layoutManager =new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);

        firstAdapter=new PhoneEncodeFirstAdapter();
        listView.setAdapter(firstAdapter);

        firstAdapter.setOnEncodeSelectedListener(new PhoneEncodeFirstAdapter.OnEncodeSelectedListener() {
            @Override
            public void onEncodeSelected(Encode encode) {
                // The code is saved before the screen closes and the event is posted, so a
                // listener that reads AppPreferences on the event already sees the new value.
                AppPreferences.getInstance().putString("phone_encode_select",encode.getEnCode());
                finish();

                EventBus.getInstance().postWithParam("phone_encode_select",encode.getEnCode());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();

        // After the base class has loaded its data, a page view with the page and module labels is
        // recorded.
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("手机号归属地","归属地"));
    }

    @Override
    protected void initView2() {

        setDefaultStatusBarBackground();
        setTitleWithBack("手机号归属地",true,false);

        bindViews();
        // setupList must run before loadEncodeList because the success callback writes into
        // firstAdapter, and bindViews must run before both.
        setupList();
        setupLetterBar();
        loadEncodeList();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_encode;
    }




}
