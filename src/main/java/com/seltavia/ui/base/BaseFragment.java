/*
 * Base fragment that inflates getLayoutId in onCreateView; onViewCreated then creates the
 * presenter, runs onSetup and initView3, and marks the view as created. Lazy loading depends on
 * two flags: userVisible, set by setUserVisibleHint, and viewCreated. lazyLoadData therefore runs
 * when a visible hint arrives after the view exists, or when the view is created after a visible
 * hint. One LoadDialog backs showLoading and hideLoading, and network calls tagged with the
 * class's simple name are disposed of in onDestroyView.
 */
package com.seltavia.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.seltavia.base.ActivityHelper;
import com.seltavia.base.BaseView2;
import com.seltavia.callback.result.ActivityResult;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.base.binding.CourseView;
import com.seltavia.net.http.DisposableCache;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.widget.dialog.LoadDialog;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * fragment基类
 */
public abstract class BaseFragment<P extends CourseMarker> extends Fragment implements CourseView, BaseView2 {

    private PermissionRequester permissionHelper;
    private LoadDialog loadDialog;
    protected P presenter;
    /**
     * True from a resume or a visible hint until the next pause or hidden hint.
     */
    protected boolean lazyInitialized;
    protected View rootView;
    /**
     * True from the end of onViewCreated until onDestroyView, and it gates the lazyLoadData call
     * in setUserVisibleHint.
     */
    private boolean viewCreated;
    /**
     * Last value passed to setUserVisibleHint. It is false by default, so onViewCreated loads only
     * after a visible hint has arrived.
     */
    protected boolean userVisible;

    /**
     * Does nothing when the context is a finishing activity or when a dialog is already showing.
     */
    private void showLoadDialog(Context context, String message, boolean cancelAble) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialog(context, cancelAble, message);
        loadDialog.show();
    }

    protected void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (visibility == View.GONE || visibility == View.VISIBLE || visibility == View.INVISIBLE) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    public void showLoadingDialog(Context context) {
        showLoadDialog(context, null, false);
    }

    public void startActivityByClass(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        this.startActivity(intent);
    }

    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        intent.putExtra("value", bundle);
        this.startActivity(intent);
    }

    /**
     * Unlike startActivityWithBundle, the "value" extra here is a String.
     */
    public void startActivityWithExtra(Class<?> cls, String extra) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        intent.putExtra("value", extra);
        this.startActivity(intent);
    }

    public String getClassName2() {
        return getClass().getSimpleName();
    }

    /**
     * Drops the field without dismissing when either the passed context or the dialog's own
     * context is a finishing activity. It also clears the field when dismiss throws, so a later
     * show starts fresh.
     */
    public void dismissLoadDialog(Context context) {
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    loadDialog = null;
                    return;
                }
            }
            if (loadDialog != null && loadDialog.isShowing()) {
                Context dialogContext = loadDialog.getContext();
                if (dialogContext != null && dialogContext instanceof Activity) {
                    Activity activity = (Activity) dialogContext;
                    if (activity.isFinishing()) {
                        loadDialog = null;
                        return;
                    }
                }
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception error) {
            error.printStackTrace();
            loadDialog = null;
        }
    }

    @Override
    public PermissionRequester requestPermissions(String[] permissions, String rationale) {
        permissionHelper = new PermissionRequester(this, permissions, rationale);
        return permissionHelper;
    }

    @Override
    public void finish() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * 创建presenter
     */
    protected P createPresenter() {
        return null;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the host activity's fragment manager, not this fragment's child manager.
        return getActivity().getSupportFragmentManager();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint can arrive before onCreateView. A true hint with no view yet only stores
        // userVisible, and onViewCreated loads later; a true hint after the view exists loads at
        // once.
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onResumeVisible();
            markLazyInitialized();
        } else {
            // A hidden hint clears the lazy flag, which the next resume or visible hint sets
            // again.
            if (lazyInitialized) {
                resetLazyState();
            }
        }
        if (isVisibleToUser && viewCreated) {
            lazyLoadData();
        }
        LogUtil.debugWithTag("Fragmentation", "<setUserVisibleHint>" + getClassName2());
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    protected void resetLazyState() {
        lazyInitialized = false;
    }
    protected void markLazyInitialized() {
        lazyInitialized = true;
    }

    /**
     * Hook called from onResume and from every true visible hint.
     */
    protected void onResumeVisible() {

    }

    @Override
    public String getTitle2() {
        return getClassName2();
    }

    /** The tag of this screen's requests, under which they are disposed with its view. */
    public String getNetTag() {
        return getTitle2();
    }

    /**
     * The request label that presenters pass with their calls, as in BaseActivity: the same key as
     * getTitle2.
     */
    @Override
    public String getToken() {
        return getTitle2();
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getContext());
    }

    @Override
    public void hideLoading() {
        dismissLoadDialog(getContext());
    }

    @Override
    public void addActivityResultListener(ActivityResult listener) {
        // Unlike BaseActivity, results are wired through ActivityHelper rather than stored on this
        // object.
        ActivityHelper.bindActivityResult(this, listener);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.debugWithTag("Fragmentation", "<onAttach>" + getClassName2());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, and kept in rootView for initView3.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debugWithTag("Fragmentation", "<onDestroy>" + getClassName2());
    }

    @Override
    public void onDestroyView() {
        // Requests are disposed of with the view, not the fragment, and viewCreated is reset so
        // that a visible hint arriving while there is no view does not load.
        DisposableCache.getInstance().disposeAll(getTitle2());
        hideLoading();
        viewCreated = false;
        super.onDestroyView();
        LogUtil.debugWithTag("Fragmentation", "<onDestroyView>" + getClassName2());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.debugWithTag("Fragmentation", "<onDetach>" + getClassName2());
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debugWithTag("Fragmentation", "<onPause>" + getClassName2());
        // Cleared on pause so the next resume sets it again.
        if (lazyInitialized) {
            resetLazyState();
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debugWithTag("Fragmentation", "<onResume>" + getClassName2());
        // Runs the visible hook on every resume without checking userVisible.
        onResumeVisible();
        markLazyInitialized();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debugWithTag("Fragmentation", "<onStart>" + getClassName2());
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.debugWithTag("Fragmentation", "<onStop>" + getClassName2());
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.debugWithTag("Fragmentation", "<onViewCreated>" + getClassName2());
        // The presenter exists before onSetup and initView3; viewCreated is set only after both,
        // and then a pending visible hint is served.
        presenter = createPresenter();
        onSetup();
        initView3(rootView);
        viewCreated = true;
        if (userVisible) {
            lazyLoadData();
        }

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    /**
     * initialize views including find view by id and so on.
     * @param view
     */
    protected abstract void initView3(View view);

    /** Runs after the presenter is created and before initView3. */
    protected void onSetup() {
    }

    /**
     * Empty by default. It runs from onViewCreated when a visible hint came first, or from each
     * true hint once the view exists.
     */
    public void lazyLoadData() {

    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
