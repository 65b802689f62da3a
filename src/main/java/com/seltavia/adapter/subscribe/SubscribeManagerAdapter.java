/*
 * Binds subscription options to rows that each show a name and a switch, and rounds the outer
 * corners of the group so the rows look like one card. For each row, convert first removes the
 * switch listener and sets the row's data. It then installs a new listener that stores the row
 * position on the item and passes the change to the listener registered through
 * setOnCheckedChangeListener.
 */
package com.seltavia.adapter.subscribe;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.subscribe.SubscribeOption;
import com.seltavia.widget.function.SubscribeStateItemView;
import com.seltavia.widget.radius.RadiusLinearLayout;
import com.seltavia.widget.utils.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SubscribeManagerAdapter extends BaseDecorateAdapter<SubscribeOption, BaseViewHolder> {

    /**
     * 16 dp converted to pixels once, when the adapter is built, and used for each rounded corner.
     */
    private final int cornerRadius = DensityUtil.Companion.getInstance().dp2px(16.0F);
    private OnSubscribeCheckedListener checkedListener;

    public SubscribeManagerAdapter() {
        super(R.layout.item_subscribe_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeOption item) {
        int position = helper.getAdapterPosition();
        RadiusLinearLayout radiusLinearLayout = helper.getView(R.id.radius_fl_bg);
        SubscribeStateItemView subscribeStateItemView = helper.getView(R.id.item_view);
        // The listener is removed before setData so that setting the checked state of a recycled
        // row doesn't fire the listener from its previous binding.
        subscribeStateItemView.getSwitchButton().setOnCheckedChangeListener(null);
        subscribeStateItemView.setData(item.getName(), item.isChecked());
        // Only the outer corners of the first and last item are rounded
        boolean isFirstItem = position == getHeaderLayoutCount();
        // Positions count header rows. With one header and three items, the last item sits at 3 -
        // 1 + 1 = 3.
        boolean isLastItem = position == (getData().size() - 1 + getHeaderLayoutCount());
        // A single item is both first and last, so all four of its corners are rounded.
        if (isFirstItem && isLastItem) {
            radiusLinearLayout.setRadius(cornerRadius);
        } else if (isFirstItem) {
            radiusLinearLayout.setRadius(cornerRadius, cornerRadius, 0, 0);
        } else if (isLastItem) {
            radiusLinearLayout.setRadius(0, 0, cornerRadius, cornerRadius);
        } else {
            radiusLinearLayout.setRadius(0);
        }

        subscribeStateItemView.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // position is captured at bind time, so the stored click position is where the row
                // was when it was last bound.
                item.setItemClickPosition(position);
                OnSubscribeCheckedListener checkedListener = SubscribeManagerAdapter.this.checkedListener;
                if (checkedListener != null) {
                    checkedListener.onItemChecked(b, item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    public final void setOnCheckedChangeListener(OnSubscribeCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }
}
