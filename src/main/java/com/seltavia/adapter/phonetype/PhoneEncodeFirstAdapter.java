/*
 * Builds a two-level list: each EncodeListData row shows a type name and hosts a nested vertical
 * RecyclerView of its Encode entries, driven by PhoneEncodeSecondAdapter. A tap in any nested list
 * is reported to the one OnEncodeSelectedListener set here. The listener is handed to each nested
 * adapter when that row binds. So it should be set before the rows bind, and rows bound earlier
 * keep the older listener until they bind again.
 */
package com.seltavia.adapter.phonetype;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.widget.R;
import com.seltavia.model.encode_list.Encode;
import com.seltavia.model.encode_list.EncodeListData;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class PhoneEncodeFirstAdapter extends BaseQuickAdapter<EncodeListData, BaseViewHolder> {

    public interface OnEncodeSelectedListener {
        /**
         * Called with the Encode that was tapped in a nested list.
         */
        void onEncodeSelected(Encode encode);
    }

    private OnEncodeSelectedListener listener;

    public PhoneEncodeFirstAdapter() {
        super(R.layout.item_phone_first);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncodeListData item) {
        helper.setText(R.id.tv_encode_type_name, item.getName());
        setupNestedList(helper, item);
    }

    public void setOnEncodeSelectedListener(OnEncodeSelectedListener listener) {
        this.listener = listener;
    }

    private void setupNestedList(BaseViewHolder helper, EncodeListData item) {
        RecyclerView rv = helper.getView(R.id.rv_encode_evaluation_list);
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        // The nested list keeps its layout manager when the row is recycled, so one is only
        // created if it is missing.
        if (!(manager instanceof LinearLayoutManager)) {
            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        }

        if (rv.getItemDecorationCount() == 0) {//只在首次绑定时添加分割线
            ItemColorDecoration decor = new ItemColorDecoration(mContext,
                    androidx.recyclerview.widget.RecyclerView.VERTICAL,
                    mContext.getResources().getColor(com.seltavia.widget.R.color.c1F000000),
                    1.0F);
            // The divider is also drawn after the last item and is inset 24dp on the left and
            // right, converted to pixels through DensityUtil.
            decor.setIncludeBottom(true);
            Insets insets = new Insets();
            insets.setLeft(DensityUtil.dp2px(24));
            insets.setRight(DensityUtil.dp2px(24));
            decor.setInsets(insets);
            rv.addItemDecoration(decor);
        }

        // A new nested adapter is made on every bind. That way the nested list shows exactly this
        // item's list and picks up the current listener.
        PhoneEncodeSecondAdapter adapter = new PhoneEncodeSecondAdapter();
        adapter.setSelectionListener(listener);
        adapter.setNewData(item.getList());
        rv.setAdapter(adapter);
    }
}
