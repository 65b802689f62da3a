/*
 * Answers Flutter calls on the native method channel by method name: API host URLs, the signed-in
 * user's details, the FM player's current source, a stored achievement background string, and
 * error reports forwarded to Bugly. Each handled case replies once with success. A null or unknown
 * name gets notImplemented, so the Dart caller sees a clear failure.
 */
package com.seltavia.d.appinit;

import com.seltavia.flutter.FlutterException;
import com.seltavia.flutter.FlutterManager;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UserSession;
import com.tencent.bugly.crashreport.CrashReport;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class MethodCallHandler implements MethodChannel.MethodCallHandler {
  @Override
  public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
    String method = call.method;
    if (method == null) {
      result.notImplemented();
      return;
    }
    switch (method) {
    case "flutter_native_channel_api_host":
      result.success(UrlBuilder.getCustomerApiUrlNoSlash());
      break;
    case "flutter_native_channel_api_host_base":
      result.success(UrlBuilder.getApiHost());
      break;
    case "flutter_native_channel_api_host_fm":
      result.success(UrlBuilder.getFmUrlNoSlash());
      break;
    case "flutter_native_channel_user_info":
      // User fields are sent as a string map with the keys token, userId, nickName, userAvatar,
      // mobile and unionid, read one by one from UserSession.
      Map map = new HashMap<String, String>();
      UserSession session = UserSession.getInstance();
      String value = session.getWxToken();
      map.put("token", value);
      session = UserSession.getInstance();
      value = session.getUserId();
      map.put("userId", value);
      session = UserSession.getInstance();
      value = session.getUserName();
      map.put("nickName", value);
      session = UserSession.getInstance();
      value = session.getAvatar();
      map.put("userAvatar", value);
      session = UserSession.getInstance();
      value = session.getMobile();
      map.put("mobile", value);
      session = UserSession.getInstance();
      value = session.getWxUnionId();
      map.put("unionid", value);
      result.success(map);
      break;
    case "flutter_native_channel_fm_play_status":
      // playSource is serialised to JSON and parsed back into a Map, so the reply holds only map
      // and primitive values the standard codec can encode.
      result.success(JsonUtils.fromJsonToMap(JsonUtils.toJson2(manager.playSource)));
      break;
    case "flutter_native_achievement_bg_url_list":
      result.success(AppPreferences.getInstance()
                               .getStringOrDefault("achievement_bg_imag", ""));
      break;
    case "flutter_error_upload":
      // A missing argument becomes null and prints as "null" in the message. The report is wrapped
      // in FlutterException and posted to Bugly as a caught exception, then the call is
      // acknowledged with a null success.
      String errorMsg = (String)call.argument("crash_message");
      String errorDetail = (String)call.argument("crash_detail");
      String format = "errorMsg: %s,\nerrorDetail: %s";
      Object[] args = new Object[] {errorMsg, errorDetail};
      String message = String.format(format, Arrays.copyOf(args, args.length));
      CrashReport.postCatchedException(new FlutterException(message));
      result.success(null);
      break;
    default:
      result.notImplemented();
    }
  }

  MethodCallHandler(FlutterManager manager) {
    this.manager = manager;
  }

  /**
   * FlutterManager that supplies the FM play source.
   */
  final FlutterManager manager;
}
