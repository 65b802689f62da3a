package com.seltavia.eventbus;

/**
 * 事件
 */
public abstract class Event {

    /**
     * Registration and posting match on this key exactly, including null.
     */
    public String key;

    /**
     * 构造，用户 key 值，与 方法名 和 实体类 本身对比做区分
     */
    public Event(String key) {
        this.key = key;
    }
}
