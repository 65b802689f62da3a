/*
 * Shows Encode entries as rows holding the name from getEnName and the code from getEnCode. It is
 * used as the nested list inside a PhoneEncodeFirstAdapter row and passes the tapped Encode to the
 * selection listener that adapter gives it.
 */
package com.seltavia.adapter.phonetype;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.widget.R;
import com.seltavia.model.encode_list.Encode;

public class PhoneEncodeSecondAdapter extends BaseQuickAdapter<Encode, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Set by PhoneEncodeFirstAdapter when the row binds; while it is null, taps are ignored.
     */
    private PhoneEncodeFirstAdapter.OnEncodeSelectedListener listener;

    public PhoneEncodeSecondAdapter() {
        super(R.layout.item_phone_second);
        // The adapter is its own item click listener, so a tap on a whole row reaches onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Encode item) {
        helper.setText(R.id.tv_encode_name, item.getEnName())
                .setText(R.id.tv_encode_count, item.getEnCode());
    }

    public void setSelectionListener(PhoneEncodeFirstAdapter.OnEncodeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            // getItem(position) looks up the Encode for the tapped row in the adapter's current
            // data.
            listener.onEncodeSelected(getItem(position));
        }
    }
}
