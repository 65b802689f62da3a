package com.seltavia.model.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The extras of an opened notification, read as the push receiver reads them, give the
 * message to mark read and the in-app target that the main screen jumps to.
 */
@RunWith(RobolectricTestRunner.class)
public class PushModelTest {

    @Test
    public void notificationExtrasGiveMessageAndJumpTarget() {
        String extras = "{\"messageId\":\"m-7\",\"title\":\"新课上线\","
                + "\"jumpParam\":\"{\\\"type\\\":1,\\\"url\\\":\\\"ict://webview?url=https%3A%2F%2Fexample.org\\\"}\"}";
        PushModel model = JsonUtils.fromJsonType(extras, PushModel.class);

        assertEquals("m-7", model.getMessageId());
        RecommendParam target = model.getPushParam();
        assertEquals(RecommendParam.TYPE_URL, target.getType());
        assertEquals("ict://webview?url=https%3A%2F%2Fexample.org", target.getUrl());
    }

    @Test
    public void pushWithoutJumpParamHasNoTarget() {
        PushModel model = JsonUtils.fromJsonType("{\"messageId\":\"m-8\"}", PushModel.class);
        assertNull(model.getPushParam());
    }
}
