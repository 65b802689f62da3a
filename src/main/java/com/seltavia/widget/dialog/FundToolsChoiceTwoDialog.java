/*
 * Shows a bottom-anchored star picker for one fund-evaluation index and reports the matching entry
 * of that index's item list back to the caller. The caller first passes the index and a
 * preselected item through setDataList and a listener through setOnCallBack. onViewCreated then
 * wires the buttons and the star view, sets the title and draws the preset star count. The star
 * view updates starCount as the user taps, and confirm maps that 1-based count onto the item list
 * by position, so star N picks item N-1.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seltavia.R;
import com.seltavia.model.fund_tools.FundToolsItemGroupIndex;
import com.seltavia.model.fund_tools.FundToolsItemGroupIndexItem;
import com.seltavia.util.ToastUtil;
import com.seltavia.widget.EvaluateStarView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collection;
import java.util.List;

/**
 * @description 描述:基金评测设置2
 */
public final class FundToolsChoiceTwoDialog extends DialogFragment {
  /**
   * Index whose items back the stars, one per star in list order; when null the title is left
   * unset and confirm only closes.
   */
  private FundToolsItemGroupIndex itemData;
  /**
   * Item to preselect; initView finds it in itemData's items with indexOf, so it must equal one of
   * them to light any stars.
   */
  private FundToolsItemGroupIndexItem selectItem;
  private OnCallBack mOnCallBack;
  /**
   * Number of lit stars, 1-based, where 0 means none chosen; initView sets it from selectItem and
   * the star view's listener sets it after that.
   */
  private int starCount;

  private final void closeDialog() {
    this.dismiss();
  }

  /**
   * Confirms the current star count; with no itemData or a null or empty item list the dialog just
   * closes, otherwise the count is checked against the list before an item is picked.
   */
  private final void confirmDialog() {
    if (this.itemData != null) {
      if (this.itemData == null) {
        throw new NullPointerException();
      }

      boolean isEmpty;
      Collection items;
      if (((items = this.itemData.getItems()) == null || items.isEmpty())) {
        isEmpty = true;
      } else {
        isEmpty = false;
      }

      if (!isEmpty) {
        // A count above the list size has no matching item, so the dialog closes without a
        // callback, e.g. 5 stars against 4 items.
        if (this.starCount > this.itemData.getItems().size()) {
          this.closeDialog();
          return;
        }

        // With no star chosen a toast asks the user to pick one and the dialog stays open.
        if (this.starCount <= 0) {
          ToastUtil.showToastSafe("请选择星级~");
          return;
        }

        // Stars are 1-based and the list is 0-based, so 3 stars on a 5-item list select the item
        // at index 2.
        FundToolsItemGroupIndexItem item = this.itemData.getItems().get(this.starCount - 1);
        // The callback is optional; without one, confirm only closes the dialog.
        if (this.mOnCallBack != null) {
          OnCallBack callBack = this.mOnCallBack;
          callBack.onChoiceResult(item);
        }

        this.closeDialog();
        return;
      }
    }

    this.closeDialog();
  }

  /**
   * The close button dismisses with no callback, so only confirm can report a choice.
   */
  private final void initListener() {
    ((TextView)this.getView().findViewById(R.id.tv_close)).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        closeDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    ((TextView)this.getView().findViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        confirmDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    ((EvaluateStarView)this.getView().findViewById(R.id.view_star)).setOnEvaluteListener(new EvaluateStarView.OnEvaluteListener() {
      @Override
      public final void onStarCount(int it) {
        // Keeps the latest count from the star view so that confirm reads it at click time.
        starCount = it;
      }
    });
  }

  /**
   * Sets the title and turns selectItem into a preset star count, then draws the stars; it runs
   * from onViewCreated, so setDataList must be called before the view exists.
   */
  private final void initView() {
    FundToolsItemGroupIndex data = this.itemData;
    if (data != null) {
      FundToolsItemGroupIndex it = data;
      TextView titleView = (TextView)this.getView().findViewById(R.id.tv_title);
      titleView.setText(it.getIndexName());
      if (this.selectItem != null) {
        boolean isEmpty;
        Collection items;
        if (((items = it.getItems()) == null || items.isEmpty())) {
          isEmpty = true;
        } else {
          isEmpty = false;
        }

        if (!isEmpty) {
          List<FundToolsItemGroupIndexItem> itemList = it.getItems();
          if (itemList == null) {
            throw new NullPointerException();
          }

          FundToolsItemGroupIndexItem selected = this.selectItem;
          if (selected == null) {
            throw new NullPointerException();
          }

          // indexOf returns -1 when selectItem is not in the list, giving starCount 0 and no lit
          // stars; a match at index 2 gives 3 stars.
          int index = itemList.indexOf(selected);
          this.starCount = index + 1;
        }
      }
    }

    ((EvaluateStarView)this.getView().findViewById(R.id.view_star)).showStarRange(this.starCount, true);
  }

  /**
   * Clears the decor view's padding so the layout can reach the window edges, then makes the
   * window full width (MATCH_PARENT) and as tall as its content (WRAP_CONTENT).
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Window window;
    View decorView;
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      window = dialog.getWindow();
      if (window != null) {
        decorView = window.getDecorView();
        if (decorView != null) {
          decorView.setPadding(0, 0, 0, 0);
        }
      }
    }

    dialog = this.getDialog();
    if (dialog != null) {
      window = dialog.getWindow();
      if (window != null) {
        window.setLayout(-1, -2);
      }
    }
  }

  /**
   * Anchors the window to the bottom (Gravity.BOTTOM is 80), with no dimming and a transparent
   * background so that only the inflated layout draws; touches outside the window do not close it.
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    Window window = dialog.getWindow();
    if (window == null) {
      throw new NullPointerException();
    } else {
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.gravity = 80;
      attributes.dimAmount = 0.0F;
      window = dialog.getWindow();
      if (window == null) {
        throw new NullPointerException();
      } else {
        window.setAttributes(attributes);
        window = dialog.getWindow();
        if (window == null) {
          throw new NullPointerException();
        } else {
          window.setBackgroundDrawable(new ColorDrawable(0));
          dialog.setCanceledOnTouchOutside(false);
          dialog.setCancelable(false);
          return dialog;
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_star_select, container, false);
    return view;
  }

  /**
   * Listeners are set before initView, and the analytics helper is told about the view after both.
   */
  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.initListener();
    this.initView();
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  /**
   * Stores the index and the item to preselect; initView reads them when the view is created and
   * confirm reads the index again on each tap.
   */
  public final void setDataList(FundToolsItemGroupIndex itemData, FundToolsItemGroupIndexItem selectItem) {
    this.itemData = itemData;
    this.selectItem = selectItem;
  }

  public final void setOnCallBack(OnCallBack onCallBack) {
    this.mOnCallBack = onCallBack;
  }

  /**
   * Receives the item for the confirmed star count; the call comes just before the dialog closes
   * itself.
   */
  public interface OnCallBack {
    void onChoiceResult(FundToolsItemGroupIndexItem item);
  }

  /**
   * This override and the three below keep the base behaviour and then report the same lifecycle
   * event to the analytics tracker.
   */
  @SensorsDataInstrumented
  @Override
  public void onHiddenChanged(final boolean hidden) {
    super.onHiddenChanged(hidden);

    FragmentTrackHelper.trackOnHiddenChanged(this, hidden);

  }

  @SensorsDataInstrumented
  @Override
  public void onPause() {
    super.onPause();

    FragmentTrackHelper.trackFragmentPause(this);

  }

  @SensorsDataInstrumented
  @Override
  public void onResume() {
    super.onResume();

    FragmentTrackHelper.trackFragmentResume(this);

  }

  @SensorsDataInstrumented
  @Override
  public void setUserVisibleHint(final boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

  }
}
