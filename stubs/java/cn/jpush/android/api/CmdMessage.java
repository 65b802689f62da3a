// Stand-in for JPush's CmdMessage: the result of a command of the push service, with its extras.
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public Bundle extra;
}
