package com.seltavia.d.appinit;

import android.content.Context;

import com.velnonex.coderhelper.FunctionActivity;
import com.velnonex.coderhelper.floatview.FloatingMagnetView;
import com.velnonex.coderhelper.floatview.b;

/**
 * Holds the Context given at construction, the Application from initCoderHelper, and passes it on
 * each click.
 */
public final class FloatClickListener implements b {
  @Override
  public void a(FloatingMagnetView magnetView) {
    FunctionActivity.r.a(context);
  }

  FloatClickListener(Context context) {
    this.context = context;
  }

  final Context context;
}
