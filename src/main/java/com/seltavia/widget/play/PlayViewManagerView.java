/*
 * A FrameLayout that holds one PlayView and decides when that bar is visible. addPlayView creates
 * the child, registers mListener with the shared AudioPlayer and runs checkShowOrHide. mListener
 * forwards player events to the child and re-checks visibility when playback starts or stops.
 * Vertical swipes passed to dealDisPatchTouchEvent slide the bar in or out through
 * animationVisible. mNeedAddPlayView, set by controlPlaerShowHide, gates both the swipe path and
 * the visibility check. When a trial track finishes on the page whose class name equals
 * mClassName, a purchase dialog is shown and the choice is tracked.
 */
package com.seltavia.widget.play;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.audio.AudioItem;
import com.seltavia.audio.AudioPlayer;
import com.seltavia.audio.PlayerListener;
import com.seltavia.audio.PlayerListenerAdapter;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.MemoryCache;
import com.seltavia.util.ViewAnimations;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.widget.PlayView;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.playerview.PlayerController;

import java.util.Map;

public class PlayViewManagerView extends FrameLayout implements IPlayViewManager {
	private String TAG = PlayViewManagerView.class.getSimpleName();
	private FrameLayout.LayoutParams mParams;
	private PlayView mPlayView;
	/**
	 * isAnimGone records whether the latest animation was toward GONE. onResume skips its re-check
	 * while it is true, so a bar swiped away stays hidden.
	 */
	private boolean mNeedInitVisible, isAnimGone;
	// 是否需要播放器的View
	private boolean mNeedAddPlayView;
	/**
	 * Compared with the top activity's simple class name in onCompletion, and handed to the
	 * PlayView.
	 */
	private String mClassName;
    private AudioItem mClassModel;
	public PlayViewManagerView(Context context) {
		super(context);
	}

	public PlayViewManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayViewManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PlayViewManagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * While true, further visibility animations are ignored. It is cleared only in onAnimationEnd.
	 */
	boolean mIsAniming;
	private void animationVisible(final int visible) {

		// Already at the target visibility, so no animation is needed.
		if (getVisibility() == visible) {
			return;
		}

		if (mIsAniming) {
			return;
		}
		isAnimGone = visible == GONE;
		mIsAniming = true;
		ViewAnimations.toggleVisibilityTranslate(this, new ViewPropertyAnimatorListener() {
			@Override
			public void onAnimationStart(View view) {
				// The view must be visible before sliding in, or the slide-in could not be seen.
				if (view.getVisibility() == GONE) {
					setVisibility(VISIBLE);
				}

			}

			@Override
			public void onAnimationEnd(View view) {
				mIsAniming = false;
				// Hiding is applied only at the end, so the slide-out stays visible while it runs.
				if (visible == GONE) {
					setVisibility(visible);
				}
			}

			@Override
			public void onAnimationCancel(View view) {

			}
		});
	}

	public void controlPlaerShowHide(boolean show) {
		if (show) {
			animationVisible(VISIBLE);
		} else {
			animationVisible(GONE);
		}
		// Set after the animation request, so hiding animates even though the flag then blocks
		// swipes and visibility checks.
		mNeedAddPlayView = show;
	}

	private void checkShowOrHide() {
		if (!mNeedAddPlayView) {
			return;
		}
		// When mNeedInitVisible is set, the bar is shown regardless of player state.
		if (mNeedInitVisible) {
			showPlayView();
		} else {
			// The bar is shown only if the player is playing, paused or stopped, was not closed by
			// the user, and has data. Every other combination hides it.
			if (AudioPlayer.getInstance().isPlaying() || AudioPlayer.getInstance().isPaused() || AudioPlayer.getInstance().isStopped()) {
				if(AudioPlayer.getInstance().isUserCancelled()){//如果手动关闭过 就不要再显示出来了
					hidePlayView();
				}else if(AudioPlayer.getInstance().getPlayData()!=null){
					showPlayView();
				}else{
					hidePlayView();
				}

			} else {
				hidePlayView();
			}
		}
	}

	float mDownX,mDownY;
	/**
	 * Minimum vertical travel in pixels before a swipe counts.
	 */
	float mDiff=100;


	public void dealDisPatchTouchEvent(MotionEvent ev) {
		if (!mNeedAddPlayView||AudioPlayer.getInstance().isUserCancelled()||AudioPlayer.getInstance().getPlayData()==null) {
			return;
		}
		int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				float y = ev.getY();
				float diffX = x - mDownX;
				float diffY = y - mDownY;
				// Only moves that are mostly vertical count. From a down at y=500, a move to y=620
				// with 30 px of sideways drift gives diffY=120, which exceeds both 100 and 30, so
				// the bar is shown. A move to y=380 hides it.
				if (Math.abs(diffY) > Math.abs(diffX)) {
					if (Math.abs(diffY) > mDiff) {
						// 向 bottom 方向移动的时候
						if (diffY > 0) {
							animationVisible(VISIBLE);
						} else {
							animationVisible(GONE);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				mDownX=0;
				mDownY=0;
				break;
		}

	}


	/**
	 * Forwards each player event to mPlayView when the child exists, and adds visibility and
	 * purchase handling on top.
	 */
	private PlayerListener mListener = new PlayerListenerAdapter() {
		@Override
		public void onPlayerPause() {
			if (mPlayView != null) {
				mPlayView.onPlayerPause();
			}
		}

		@Override
		public void onPlayerStart() {
			if (mPlayView != null) {
				mPlayView.onPlayerStart();
			}
			checkShowOrHide();
		}

		@Override
		public void onPublish(long progress) {
			if (mPlayView != null) {
				mPlayView.onPublish(progress);
			}
		}

		@Override
		public void onChange(AudioItem song) {
			if (mPlayView != null) {
				mPlayView.onChange(song);
			}
			// The latest track is kept so onCompletion can report its lesson and chapter ids.
			mClassModel = song;
		}

		@Override
		public void onChangeSpeed(float speed) {
			if (mPlayView != null) {
				mPlayView.onChangeSpeed(speed);
			}
		}

		@Override
		public void onBufferingUpdate(int percent) {
			if (mPlayView != null) {
				mPlayView.onBufferingUpdate(percent);
			}
		}

		/**
		 * 音频播放结束后。
		 */
		@Override
		public void onCompletion() {
			if (mPlayView != null) {
				mPlayView.onCompletion();
			}
			//当前播放的内容是试听并且已经播放完毕，且前台页面就是本页时，弹出提示框
			if (mClassModel != null && PlayerController.getInstance().isAudition() &&
					ActivityStack.getInstance().getTopActivity()!=null && TextUtils.equals(mClassName,ActivityStack.getInstance().getTopActivity().getClass().getSimpleName())) {
				// The returned LiveData emits the button the user chose. The observer maps 2 to
				// the buy button and anything else to decline.
				LiveData<Integer> result = CommonDialog.showTipForBusDoubleBtn(getContext(), "试学结束", "试学结束，是否立即购买？", "再想想", "去购买");
				if (result != null) {
					result.observeForever(new Observer<Integer>() {
						@Override
						public void onChanged(@Nullable Integer integer) {
							if (integer == 2) { //去购买
								Map<String, String> param = DataTrackUtil.buildNormalButtonParams("试听页", "商品详情页", "去购买");
								param.put("spuID", MemoryCache.getInstance().getToken());
								param.put("lessonID", mClassModel.getId());
								param.put("chapterID", mClassModel.getChapterId());
								DataTrackUtil.trackButtonClick(param);
								Bundle bundle = new Bundle();
								bundle.putString("spu_id", MemoryCache.getInstance().getToken());
								// Tells the purchase screen it was opened after a trial ended.
								bundle.putBoolean("after_audition", true);
								JumpRouter.startActivityWithBundle(getContext(), PurchaseInfoActivity.class, bundle);
							} else {//再想想
								Map<String, String> param = DataTrackUtil.buildNormalButtonParams("试听页", "商品详情页", "再想想");
								param.put("spuID", MemoryCache.getInstance().getToken());
								param.put("lessonID", mClassModel.getId());
								param.put("chapterID", mClassModel.getChapterId());
								DataTrackUtil.trackButtonClick(param);
							}
						}
					});
				}

			}

		}

		@Override
		public void onStop() {
			if (mPlayView != null) {
				mPlayView.onStop();
			}
            // A stop that follows completion skips the re-check, so the bar's state after the
            // trial dialog is left alone.
            if(!AudioPlayer.getInstance().isCompleted()){
                checkShowOrHide();
            }
    	}

		@Override
		public void sourseTime(long totalTime) {
			if (mPlayView != null) {
				mPlayView.sourseTime(totalTime);
			}
		}
	};


	@Override
	public void addPlayerEventListener(PlayerListener listener) {
		AudioPlayer.getInstance().addOnPlayEventListener(listener);
	}

	public void removePlayerEventListener(PlayerListener listener) {
		AudioPlayer.getInstance().removeOnPlayEventListener(listener);
	}

	@Override
	public void setPlayData(AudioItem song) {
		if (mPlayView != null) {
			mPlayView.setData(song);
		}
        this.mClassModel = song;
	}

	@Override
	public void addPlayView() {
		// Only one child is ever added, so repeated calls do not register mListener twice.
		if (getChildCount() > 0) {
			return;
		}
		mPlayView =new PlayView(getContext());

		mPlayView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mPlayView.setClassName(mClassName);
		mPlayView.setPlayViewManager(this);

		addView(mPlayView);

		// Registered after the child exists, so forwarded events have somewhere to go.
		addPlayerEventListener(mListener);

		// Syncs the new child with whatever track the shared player already holds.
		if (AudioPlayer.getInstance().isPlaying() || AudioPlayer.getInstance().isPaused() || AudioPlayer.getInstance().isStopped()) {
			if (mPlayView != null) {
				mPlayView.setData(AudioPlayer.getInstance().getPlayData());
			}
		}

		checkShowOrHide();
	}

	@Override
	public void removePlayView() {
		removePlayerEventListener(mListener);
		// Dropping the child resets the child count to 0, so a later addPlayView can rebuild the
		// bar.
		removeAllViews();
	}

	@Override
	public void hidePlayView() {
		if (getVisibility() != GONE) {
			setVisibility(GONE);
		}
	}

	@Override
	public void showPlayView() {
		if (getVisibility() != VISIBLE) {
			setVisibility(VISIBLE);
		}
		if (mPlayView != null && mPlayView.getVisibility() != VISIBLE) {
			mPlayView.setVisibility(VISIBLE);
		}
	}

	@Override
	public void setViwPositionAlignBottom(int marginBottom) {
		// Cached on first use. The cast requires FrameLayout.LayoutParams, meaning a FrameLayout
		// parent.
		if (mParams == null) {
			mParams = (LayoutParams) getLayoutParams();
		}

		// Skips a relayout when the margin is unchanged.
		if (mParams.bottomMargin== marginBottom) {
			return;
		}

		mParams.bottomMargin = marginBottom;
		setLayoutParams(mParams);
	}

	public void onCreate(Activity context) {
		// A null activity disables and hides the bar. A non-null one changes nothing.
		if (context == null) {
			mNeedAddPlayView = false;
			hidePlayView();
		}
	}
	@Override
	public void onDestroy() {
		removePlayView();
	}
	@Override
	public void onResume() {

		if (isAnimGone==false) {
			//界面返回时 因为 播放状态的原因 并没有去检测显示 或者隐藏 ，所以这里有必要再进行一次检测，来执行是否显示。
			checkShowOrHide();
		}
	}
	@Override
	public void onPause() {

	}

}
