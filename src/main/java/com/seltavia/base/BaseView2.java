/*
 * Contract a view layer implements: lifecycle owner, activity, fragment manager, title, loading
 * control, finishing, permission requests with a tip text, and activity-result registration.
 */
package com.seltavia.base;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.seltavia.callback.result.ActivityResult;
import com.seltavia.util.PermissionRequester;

/**
 * view层基类接口 * <br>
 */
public interface BaseView2 {

    LifecycleOwner getLifecycleOwner();

    Activity getActivity();

    void showLoading();

    void hideLoading();

    String getTitle2();

    FragmentManager getSupportFragmentManager();

    void setLoading(boolean active);

    void finish();

    PermissionRequester requestPermissions(String[] permissions, String tips);

    void addActivityResultListener(ActivityResult result);
}
