/*
 * Supplies the zero-argument function that WxAuth's lazy holder calls on first access to create
 * the single WxAuth.
 */
package com.seltavia.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WxAuthFactory extends Lambda<WxAuth> implements Function0<WxAuth> {
    public static final WxAuthFactory INSTANCE = new WxAuthFactory();

    WxAuthFactory() {
        super(0);
    }

    @Override
    public final WxAuth invoke() {
        return new WxAuth();
    }
}
