/*
 * Opens the debug helper's FunctionActivity when its floating button is tapped, using the Context
 * captured at construction, which is the application passed in initCoderHelper.
 */
package com.seltavia.d.appinit;

import android.content.Context;

import com.velnonex.coderhelper.FunctionActivity;
import com.velnonex.coderhelper.floatview.FloatingMagnetView;
import com.velnonex.coderhelper.floatview.MagnetViewListener;

public final class FloatClickListener implements MagnetViewListener {
  @Override
  public void onClick(FloatingMagnetView magnetView) {
    FunctionActivity.companion.start(context);
  }

  FloatClickListener(Context context) {
    this.context = context;
  }

  final Context context;
}
