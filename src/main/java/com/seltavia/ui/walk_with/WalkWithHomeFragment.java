/*
 * Fragment that inflates the walk-with home layout, gets a fragment-scoped WalkWithViewModel
 * during view setup, and reruns its load and refresh steps on every resume. Instances come from
 * the static Companion factory, and view setup and the resume hook both go through the same
 * private loadData helper.
 */
package com.seltavia.ui.walk_with;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.seltavia.R;
import com.seltavia.binding.walkwith.WalkWithBinding;
import com.seltavia.model.viewmodel.walkwith.WalkWithViewModel;
import com.seltavia.ui.base.BaseFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class WalkWithHomeFragment extends BaseFragment<WalkWithBinding> {
    public static final Companion Companion = new Companion(null);
    /**
     * Starts null, so the clear routine does nothing until a map has been assigned.
     */
    private HashMap viewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_walk_with_home;
    }

    @Override
    protected void onSetup() {
        super.onSetup();
    }

    @Override
    protected void initView3(View view) {
        initListener();
        initView();
        initData();
        initViewModel();
    }

    private final void initViewModel() {
        // ViewModelProvider returns the instance scoped to this fragment, creating it on first
        // request and keeping it across configuration changes.
        WalkWithViewModel walkWithViewModel = new ViewModelProvider(this).get(WalkWithViewModel.class);
        loadData();
    }

    private final void loadData() {
    }

    private final void refreshData() {
    }

    private final void initListener() {
    }

    private final void initView() {
    }

    private final void initData() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading comes before refreshing on each resume, including the first one after view
        // setup.
        loadData();
        refreshData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final WalkWithHomeFragment create() {
            return new WalkWithHomeFragment();
        }
    }
}
