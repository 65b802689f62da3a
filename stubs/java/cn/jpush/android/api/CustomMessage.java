// Stand-in for JPush's CustomMessage: a message that the push service delivers without showing it.
package cn.jpush.android.api;

public class CustomMessage {
}
