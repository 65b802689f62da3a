/*
 * Subclasses the JPush common service and adds nothing of its own.
 */
package com.seltavia.service;

import cn.jpush.android.service.JCommonService;

public class IctJPushService extends JCommonService {
}
