/*
 * Fragment that uses the same home layout and view model as WalkWithHomeFragment and follows the
 * same lifecycle: ordered setup steps when the view is created, then load and refresh on each
 * resume. New instances come from Companion.create, and the one Companion instance is built once
 * in a static field.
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

public final class WalkWithHomeLiveFragment extends BaseFragment<WalkWithBinding> {
    public static final Companion Companion = new Companion(null);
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
        // Clears the map after the superclass has handled view destruction, so a later view
        // creation starts from an empty map rather than a null one.
        _$_clearFindViewByIdCache();
    }

    @Override
    protected int getLayoutId() {
        // Same layout resource as WalkWithHomeFragment, so both fragments inflate identical views.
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
        // Called last, so the view model is fetched only after listeners, views and data have been
        // set up.
        initViewModel();
    }

    private final void initViewModel() {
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

        /**
         * The ignored parameter gives a public constructor distinct from the private no-argument
         * one, and the static field passes null to it.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final WalkWithHomeLiveFragment create() {
            return new WalkWithHomeLiveFragment();
        }
    }
}
