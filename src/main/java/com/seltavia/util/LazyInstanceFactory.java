/*
 * Kotlin initializer for RobotChatHelper's static Lazy: each invoke builds a new RobotChatHelper,
 * and the SYNCHRONIZED Lazy calls it at most once.
 */
package com.seltavia.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 延迟创建 RobotChatHelper 单例
 */
final class LazyInstanceFactory extends Lambda<RobotChatHelper> implements Function0<RobotChatHelper> {

    public static final LazyInstanceFactory INSTANCE = new LazyInstanceFactory();

    LazyInstanceFactory() {
        super(0);
    }

    @Override
    public final RobotChatHelper invoke() {
        return new RobotChatHelper();
    }
}
