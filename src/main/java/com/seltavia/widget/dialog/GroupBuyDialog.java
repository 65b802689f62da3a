/*
 * Lists up to ten robot entries in a scrolling dialog and passes any tap on an item's child view
 * to the caller as a buy request. The constructor stores the full list and the listener. onCreate
 * copies the first ten entries into mActuaList and binds them through GroupBuyDialogAdapter. It
 * wires both the item-child click and the cancel icon to call the adapter's cancelAll before
 * dismissing.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.learnsection.GroupBuyDialogAdapter;
import com.seltavia.model.home.queryallsubject.RobotBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyDialog extends Dialog {
    private List<RobotBean> list;
    /**
     * Entries actually shown: at most the first ten of list, filled in onCreate.
     */
    private List<RobotBean> mActuaList = new ArrayList<>();
    private RecyclerView rv_group_buy;
    private GroupBuyDialogAdapter groupBuyAdapter;
    private ImageView iv_cancel;
    private onGoBuyListener goBuyListener;

    public GroupBuyDialog(Context context, List<RobotBean> list, onGoBuyListener onGoBuyListener) {
        super(context, R.style.customDialog);
        this.list = list;
        goBuyListener = onGoBuyListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ground_buy);
        // Only indices 0 to 9 are copied, so a list of 25 shows 10 entries and a list of 4 shows
        // all 4; list must not be null here.
        for (int i = 0; i <list.size() ; i++) {
            if(i<10) {
                mActuaList.add(list.get(i));
            }
        }

        rv_group_buy = findViewById(R.id.rv_group_buy);
        rv_group_buy.setLayoutManager(new LinearLayoutManager(getContext()));
        groupBuyAdapter = new GroupBuyDialogAdapter(R.layout.item_groupbuy, mActuaList);
        rv_group_buy.setAdapter(groupBuyAdapter);

        groupBuyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                goBuyListener.gouBuy();
                // cancelAll runs before dismissal on both ways out of the dialog, buy and cancel.
                groupBuyAdapter.cancelAll();

                dismiss();
            }
        });

        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                groupBuyAdapter.cancelAll();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    public interface onGoBuyListener {
        public void gouBuy();
    }
}
