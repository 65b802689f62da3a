/*
 * Implements b with both methods empty, so every log call is discarded.
 */
package com.idlefish.flutterboost.m;

public class a implements b {
  @Override
  public void a(String logTag, String logMessage, Throwable t) {
    // not implemented
  }

  @Override
  public void e(String logTag, String logMessage) {
    // not implemented
  }
}
