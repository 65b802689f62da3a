/*
 * Base for widget views that render one WidgetData module: setData stores the data, pulls out its
 * module info and sub-item list, then lets the subclass's setViewConfig apply them. Subclasses may
 * override initExposureHelper, empty here, to attach a RecyclerViewExposureHelper, which must be
 * set before its getter is called or the getter throws.
 */
package com.seltavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.widget.comm.ModuleInfoBean;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.seltavia.widget.comm.WidgetData;
import com.wp.exposure.RecyclerViewExposureHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends FrameLayout {
    private ModuleInfoBean mInfo;
    /**
     * Public, so it can be assigned directly as well as through the setter.
     */
    public RecyclerViewExposureHelper<? super ModuleSubInfoBean> recyclerViewExposureHelper;

    public final WidgetData getMWidgetData() { return mWidgetData; }

    public final void setMWidgetData(WidgetData widgetData) { mWidgetData = widgetData; }

    public final List<ModuleSubInfoBean> getMInfoList() { return mInfoList; }

    public final void setMInfoList(List<ModuleSubInfoBean> infoList) { mInfoList = infoList; }

    private WidgetData mWidgetData;
    /**
     * Starts empty rather than null, so readers get an empty list until data carrying a non-null
     * list arrives.
     */
    private List<ModuleSubInfoBean> mInfoList = new ArrayList<>();

    public final RecyclerViewExposureHelper<ModuleSubInfoBean> getRecyclerViewExposureHelper() {
        RecyclerViewExposureHelper<? super ModuleSubInfoBean> helper = this.recyclerViewExposureHelper;
        if (helper == null) {
            // The helper must be assigned before it is read.
            throw new IllegalStateException("recyclerViewExposureHelper");
        }
        // Unchecked cast: a helper typed for a supertype of ModuleSubInfoBean is returned as if
        // typed for ModuleSubInfoBean.
        return (RecyclerViewExposureHelper<ModuleSubInfoBean>) helper;
    }

    public final void setRecyclerViewExposureHelper(RecyclerViewExposureHelper<? super ModuleSubInfoBean> helper) {
        this.recyclerViewExposureHelper = helper;
    }

    public BaseView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each subclass calls init from its own constructor, once its fields are set.
    }

    public abstract void init(Context context);

    public void setData(WidgetData data) {
        // A null argument changes nothing, and setViewConfig is not called.
        if (data == null) {
            return;
        }

        mWidgetData = data;
        ModuleInfoBean info = (mWidgetData != null) ? mWidgetData.getInfo() : null;
        // A null info keeps the previous mInfo, so mInfo can come from an earlier WidgetData than
        // mWidgetData.
        if (info != null) {
            mInfo = info;
        }

        ModuleInfoBean currentInfo = (mWidgetData != null) ? mWidgetData.getInfo() : null;
        if (currentInfo != null) {
            List<ModuleSubInfoBean> list = currentInfo.getList();
            // Likewise a null list keeps the old list rather than clearing it.
            if (list != null) {
                mInfoList = list;
            }
        }
        setViewConfig();
    }

    public abstract void setViewConfig();

    /**
     * Does nothing by default; a subclass showing a RecyclerView overrides it to build the
     * exposure helper.
     */
    public void initExposureHelper(RecyclerView rv, LifecycleOwner lifecycleOwner) {
    }

    public final ModuleInfoBean getMInfo() {
        return this.mInfo;
    }

    public final void setMInfo(ModuleInfoBean info) {
        this.mInfo = info;
    }
}
