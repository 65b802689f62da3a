/*
 * Opens, clears and signs the user out of the customer-service chat run by the ZCSobotApi SDK,
 * through one shared instance. The static block wraps LazyInstanceFactory in a SYNCHRONIZED
 * kotlin.Lazy, and Companion.getInstance returns its value, so the first call creates the helper
 * and later calls reuse it. clearCache reads the SDK's last saved init model, asks the chat API to
 * delete that partner's history, and leaves the sign-out to ClearCacheCallback for when the delete
 * succeeds. Each public method does nothing when the context is null.
 */
package com.seltavia.util;

import android.content.Context;
import android.text.TextUtils;

import com.seltavia.model.robot.DecodeInformation;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.enumtype.SobotAutoSendMsgMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.ZhiChiInitModeBase;
import com.sobot.chat.core.channel.SobotMsgManager;
import com.sobot.chat.utils.SharedPreferencesUtil;

/**
 * 智齿机器人
 */
public final class RobotChatHelper {

    public static final Companion companion = new Companion(null);
    private static final kotlin.Lazy lazyInstance;

    public final void clearCache(Context context) {
        if (context != null) {
            // Nothing happens if no init model is stored under this key or it is not a
            // ZhiChiInitModeBase.
            Object object = SharedPreferencesUtil.getObject(context,
                    "sobot_last_current_initModel");
            if (object instanceof ZhiChiInitModeBase) {
                SobotMsgManager sobotMsgManager = SobotMsgManager.getInstance(context);
                // Throws with this message if getInstance returns null.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sobotMsgManager, "SobotMsgManager.getInstance(it)");
                // The stored model's partner id picks whose history is deleted.
                sobotMsgManager.getZhiChiApi().deleteHisMsg("clearCache",
                        ((ZhiChiInitModeBase) object).getPartnerid(), new ClearCacheCallback(context));
            }
        }
    }

    public static final class Companion {

        static final kotlin.reflect.KProperty[] properties;

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final RobotChatHelper getInstance() {
            kotlin.Lazy lazy = RobotChatHelper.getLazyInstance();
            Companion companion = RobotChatHelper.companion;
            kotlin.reflect.KProperty property = properties[0];
            return (RobotChatHelper) lazy.getValue();
        }

        static {
            kotlin.reflect.KProperty[] propertyArray = new kotlin.reflect.KProperty[1];
            kotlin.jvm.internal.PropertyReference1Impl property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Companion.class),
                    "instance", "getInstance()Lcom/seltavia/utils/RobotHelper;");
            kotlin.jvm.internal.Reflection.property1(property);
            propertyArray[0] = property;
            properties = propertyArray;
        }
    }

    public final void logoutRobotChat(Context context) {
        if (context != null) {
            // Signs out immediately without deleting chat history, unlike clearCache.
            ZCSobotApi.outCurrentUserZCLibInfo(context);
        }
    }

    /**
     * 打开智齿客服会话，内容不为空时每次自动发送
     *
     * @param context 上下文
     * @param mPresalesPhone 自动发送的内容
     */
    public final void openRobotChat(Context context, String mPresalesPhone) {
        if (context != null) {
            // A new settings object per call; DecodeInformation is passed where an Information is
            // expected.
            Information information = new DecodeInformation();
            information.setArtificialIntelligence(false);
            information.setArtificialIntelligenceNum(10);
            information.setUseVoice(true);
            information.setHideMenuFile(true);
            if (!TextUtils.isEmpty(mPresalesPhone)) {
                information.setAutoSendMsgMode(SobotAutoSendMsgMode.SendToAll
                        .setContent(mPresalesPhone).setIsEveryTimeAutoSend(true));
            }
            information.setShowCloseSatisfaction(true);
            information.setShowSatisfaction(true);
            ZCSobotApi.openZCChat(context, information);
        }
    }

    static {
        // SYNCHRONIZED locks the first getValue, so threads racing on first use still share one
        // instance.
        kotlin.Lazy lazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, LazyInstanceFactory.INSTANCE);
        lazyInstance = lazy;
    }

    public static final kotlin.Lazy getLazyInstance() {
        return lazyInstance;
    }
}
