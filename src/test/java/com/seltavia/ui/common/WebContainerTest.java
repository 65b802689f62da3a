package com.seltavia.ui.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.seltavia.R;
import com.seltavia.util.UserSession;
import com.seltavia.widget.views.newweb.AppWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J-80: the web container opens the page it is given, with the student's number on its address. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    @Test
    public void webContainerLoadsThePageWithTheStudentNumber() {
        UserSession.getInstance().setStudentNo("S-42");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebviewActivity.class)
                .putExtra("value", "http://127.0.0.1/page.html?a=1");
        CommonWebviewActivity activity = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();

        AppWebView web = activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/page.html?a=1&stuid=S-42", web.webView.getUrl());
    }
}
