/*
 * Two logging calls by tag and message; a also takes a Throwable.
 */
package com.idlefish.flutterboost.m;

public interface b {
  void a(String logTag, String logMessage, Throwable t);

  void e(String logTag, String logMessage);
}
