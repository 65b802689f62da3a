/*
 * HTTP logger that discards every message; the one stateless INSTANCE is shared.
 */
package com.seltavia.d.appinit;

import okhttp3.logging.HttpLoggingInterceptor;

final class NoopLogger implements HttpLoggingInterceptor.Logger {
  @Override
  public final void log(String message) {
  }

  public static final NoopLogger INSTANCE = new NoopLogger();
}
