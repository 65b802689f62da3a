/*
 * Shows the player's current play list in a bottom dialog and keeps the adapter's playing state
 * current while the dialog is open. `onCreateView` inflates the layout, sets up the RecyclerView
 * and fills it from `PlayerController`, then registers a player listener. That listener asks the
 * adapter to update its playing state whenever the current item or the playback state changes, and
 * `onDismiss` unregisters it. The dialog extends the framework `android.app.DialogFragment`.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.PlayListAdapter;
import com.seltavia.audio.AudioItem;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.seltavia.widget.playerview.IPlayerView;
import com.seltavia.widget.playerview.PlayerController;
import com.seltavia.widget.playerview.SimplePlayerView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PlayListDialog extends DialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private TextView tv_playlist_close;
    private RecyclerView rv_playlist;
    private PlayListAdapter playListAdapter;
    private Dialog mDialog;
    private Window mWindow;
    /**
     * Each override lets `SimplePlayerView` handle the event first and then refreshes the adapter.
     * The null check skips the refresh if the adapter has not been created yet.
     */
    private IPlayerView mListener = new SimplePlayerView() {

        @Override
        public void onClassModelChanged(AudioItem classItem) {
            super.onClassModelChanged(classItem);
            if (playListAdapter != null) {
                playListAdapter.updatePlaying();
            }
        }

        @Override
        public void onPlaybackStateChanged(int playState) {
            super.onPlaybackStateChanged(playState);
            if (playListAdapter != null) {
                playListAdapter.updatePlaying();
            }
        }
    };

    /**
     * Caches the dialog and clears the cached window whenever `getDialog()` returns a different
     * instance, so `getNeedWindow` never hands back a window from an old dialog.
     */
    private Dialog getNeedDialog() {
        Dialog dialog = getDialog();
        if (mDialog != dialog) {
            mDialog = dialog;
            mWindow = null;
        }
        return mDialog;
    }

    private Window getNeedWindow() {
        Dialog dialog = getNeedDialog();
        if (mWindow == null) {
            mWindow = dialog.getWindow();
        }
        return mWindow;
    }

    /**
     * Needs `playListAdapter`, so it must run after `initRecyclerView`; `onCreateView` keeps that
     * order.
     */
    private void initData() {
        playListAdapter.setNewData(PlayerController.getInstance().getPlayLists());
        playListAdapter.updatePlaying();
    }

    private void initListener() {
        tv_playlist_close.setOnClickListener(this);
    }

    /**
     * Sets up a vertical list with a divider in the `split_line` color, inset 1dp on the left.
     * `setHasFixedSize` tells the RecyclerView that its own size does not change with the
     * adapter's contents.
     */
    private void initRecyclerView() {
        rv_playlist.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        Insets insets = new Insets();
        insets.setLeft(DensityUtil.dp2px(1));
        rv_playlist.addItemDecoration(new ItemColorDecoration(getActivity(), RecyclerView.VERTICAL, getResources().getColor(R.color.split_line), 1.0F).setInsets(insets));
        playListAdapter = new PlayListAdapter();
        rv_playlist.setHasFixedSize(true);
        rv_playlist.setAdapter(playListAdapter);
    }

    /**
     * Takes no parameters; the empty bundle only ensures that `getArguments()` is not null.
     */
    public static PlayListDialog instance() {
        PlayListDialog playListDialog = new PlayListDialog();
        playListDialog.setArguments(new Bundle());
        return playListDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before `super.onActivityCreated` sets the
        // content; the background and layout are adjusted afterwards.
        getNeedWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        //设置 dialog 可以是背景色透明
        getNeedWindow().setBackgroundDrawable(new ColorDrawable(0));
        getNeedWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_playlist_close:
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getNeedDialog();
        //获得dialog的window窗口
        Window window = getNeedWindow();
        //设置dialog的位置在底部
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.setCancelable(false);
        // Tapping outside the dialog closes it, and the close button in `onClick` does the same.
        dialog.setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.layout_playlist_dialog, container, false);
        rv_playlist = view.findViewById(R.id.rv_playlist);
        tv_playlist_close = view.findViewById(R.id.tv_playlist_close);
        initListener();
        initRecyclerView();
        initData();
        // Registered here and removed in `onDismiss`. The two calls must stay paired, or the
        // controller singleton would keep calling into a closed dialog and holding a reference to
        // it.
        PlayerController.getInstance().addPlayerViewLisener(mListener);

        return view;
    }

    /**
     * Runs on every dismissal, so the listener added in `onCreateView` is removed even when the
     * dialog is closed by an outside tap.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        PlayerController.getInstance().removePlayerViewListener(mListener);
    }

    /**
     * These lifecycle overrides call super first and then report the event to the analytics
     * tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
