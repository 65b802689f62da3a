/*
 * Supplier that MakePayOrder's Lazy calls once to build its single instance through the marker
 * constructor, passing null.
 */
package com.seltavia.h.wxauth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MakePayOrderFactory extends Lambda<MakePayOrder> implements Function0<MakePayOrder> {
    public static final MakePayOrderFactory INSTANCE = new MakePayOrderFactory();

    MakePayOrderFactory() {
        super(0);
    }

    @Override
    public final MakePayOrder invoke() {
        return new MakePayOrder(null);
    }
}
