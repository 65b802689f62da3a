/*
 * One pie slice: a weight summed against the other slices, and a fill color.
 */
package com.seltavia.widget.pie;

import androidx.annotation.ColorInt;

public interface PieData {

  public double getRate();

  @ColorInt
  public int getColor();

}
