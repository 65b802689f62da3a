/*
 * Handles JPush callbacks for the app: most overrides call the base implementation and then log
 * the event under a fixed tag. Opening a notification is the one path that acts on content. It
 * records the open with the analytics helper, turns the notification extras into a PushModel, and
 * hands it to the PushManager2 singleton to navigate from the given context. Tag, tag-check, alias
 * and mobile-number results go to the PushAliasTagManager singleton before the base class sees
 * them. A command result with code 10000 has its token and platform code logged.
 */
package com.seltavia.broadcast;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.seltavia.util.JsonUtils;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PushManager2;
import com.seltavia.model.push.PushModel;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 极光推送
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Tag passed to every LogUtil call in this receiver so its log lines can be filtered together.
     */
    private static final String TAG = "MyJPushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages are only passed to the base class and logged; nothing here shows or
        // routes them.
        super.onMessage(context, customMessage);
        LogUtil.infoWithTag(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Tracking runs only when both context and message are present, sending the extras, title
        // and content with a null fourth argument; the base class still receives the event either
        // way.
        if (context != null && message != null) {
            PushAutoTrackHelper.trackJPushAppOpenNotification(message.notificationExtras,
                    message.notificationTitle, message.notificationContent, null);
        }
        super.onNotifyMessageOpened(context, message);
        LogUtil.infoWithTag(TAG, "[onNotifyMessageOpened] " + message);
        // The extras string is deserialized into a PushModel. It is stored on the singleton first,
        // and navigateToEntry is called afterwards on the same instance, so the model from this
        // notification is in place when navigation starts.
        PushModel pushModel = JsonUtils.fromJsonType(message.notificationExtras, PushModel.class);
        PushManager2 manager = PushManager2.getInstance();
        manager.setPushModel(pushModel);
        manager.navigateToEntry(context);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        LogUtil.infoWithTag(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The clicked button's identifier arrives as a string extra under this key; when it is
        // absent the click is logged at debug level and otherwise ignored.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        if (nActionExtra == null) {
            LogUtil.debugWithTag(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Only my_extra1, my_extra2 and my_extra3 are told apart, and each branch only logs which
        // button was pressed; any other value logs the undefined-button message.
        if (nActionExtra.equals("my_extra1")) {
            LogUtil.infoWithTag(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            LogUtil.infoWithTag(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            LogUtil.infoWithTag(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogUtil.infoWithTag(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        LogUtil.infoWithTag(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        super.onNotifyMessageDismiss(context, message);
        LogUtil.infoWithTag(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        LogUtil.infoWithTag(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
        LogUtil.infoWithTag(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        LogUtil.infoWithTag(TAG, "[onCommandResult] " + cmdMessage);
        //获取厂商 token
        if (cmdMessage != null && cmdMessage.cmd == 10000) {
            // Only command 10000 with a non-null extra bundle is inspected; the bundle supplies a
            // token string and an integer platform code.
            if (cmdMessage.extra != null) {
                String token = cmdMessage.extra.getString("token");
                String platform;
                // The platform code picks a label for the log line, for example 4 gives "OPPO" and
                // 8 gives "FCM"; codes with no case, such as 7, fall to "unkown".
                switch (cmdMessage.extra.getInt("platform")) {
                    case 1:
                        platform = "小米";
                        break;
                    case 2:
                        platform = "华为";
                        break;
                    case 3:
                        platform = "魅族";
                        break;
                    case 4:
                        platform = "OPPO";
                        break;
                    case 5:
                        platform = "VIVO";
                        break;
                    case 6:
                        platform = "ASUS";
                        break;
                    case 8:
                        platform = "FCM";
                        break;
                    default:
                        platform = "unkown";
                        break;
                }
                LogUtil.infoWithTag(TAG, "获取到 " + platform + " 的token:" + token);
            }
        }
    }

    @Override
    public void onNotifyMessageUnShow(Context context, NotificationMessage message) {
        super.onNotifyMessageUnShow(context, message);
        LogUtil.infoWithTag(TAG, "[onNotifyMessageUnShow] " + message);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        LogUtil.infoWithTag(TAG, "[onNotificationSettingsCheck] " + isOn);
    }

    /**
     * Logs each check, then returns the base class decision unchanged, so whether a notification
     * is shown is left to the base implementation.
     */
    @Override
    public boolean isNeedShowNotification(Context context, NotificationMessage message,
                                          String extra) {
        LogUtil.infoWithTag(TAG, "[isNeedShowNotification] " + message);
        return super.isNeedShowNotification(context, message, extra);
    }

    /**
     * The notification built by the base class is returned as is; this override only adds logging.
     */
    @Override
    public Notification getNotification(Context context, NotificationMessage message) {
        LogUtil.infoWithTag(TAG, "[getNotification] " + message);
        return super.getNotification(context, message);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage message) {
        //tag增删操作回调
        PushAliasTagManager.getInstance().handleTagResult(context, message);
        // The manager handles the result before the base class and before logging; the check-tag,
        // alias and mobile-number callbacks below keep the same order.
        super.onTagOperatorResult(context, message);
        LogUtil.infoWithTag(TAG, "[onTagOperatorResult] " + message);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        //检查tag的回调
        PushAliasTagManager.getInstance().handleCheckTagResult(context, message);
        super.onCheckTagOperatorResult(context, message);
        LogUtil.infoWithTag(TAG, "[onCheckTagOperatorResult] " + message);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        // 别名增删操作的回调
        PushAliasTagManager.getInstance().handleAliasResult(context, message);
        super.onAliasOperatorResult(context, message);
        LogUtil.infoWithTag(TAG, "[onAliasOperatorResult] " + message);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage tagAliasBean) {
        //手机号增删操作的回调
        PushAliasTagManager.getInstance().handleMobileNumberResult(context, tagAliasBean);
        super.onMobileNumberOperatorResult(context, tagAliasBean);
        LogUtil.infoWithTag(TAG, "[onMobileNumberOperatorResult] " + tagAliasBean);
    }
}
