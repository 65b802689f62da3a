package com.seltavia.util.concurrent;

/**
 * Description: ViewModel中统一的一些配置
 */
public class ViewModelConfig {

    /**
     * 全局ViewModel设置TAG，统一使用此TAG进行调试
     */
    public static String TAG = "Rong-ViewModel";
}
