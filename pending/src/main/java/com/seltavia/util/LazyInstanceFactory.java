package com.seltavia.util;

/**
 * 延迟创建 RobotChatHelper 单例
 */
final class LazyInstanceFactory extends h.y.d.j_2 implements h.y.c.a<RobotChatHelper> {

    public static final LazyInstanceFactory INSTANCE = new LazyInstanceFactory();

    LazyInstanceFactory() {
        super(0);
    }

    /**
     * Each call creates a new RobotChatHelper; reuse depends on the caller keeping it.
     */
    @Override
    public final RobotChatHelper invoke() {
        return new RobotChatHelper();
    }
}
