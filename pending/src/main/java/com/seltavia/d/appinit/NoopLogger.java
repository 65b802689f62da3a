package com.seltavia.d.appinit;

/**
 * Every line is dropped, so the logging interceptor built with this writes nothing.
 */
final class NoopLogger implements j.h0.a.b {
  @Override
  public final void log(String message) {
  }

  public static final NoopLogger INSTANCE = new NoopLogger();
}
