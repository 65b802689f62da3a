package com.seltavia.model.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.seltavia.model.CropResult;
import com.seltavia.model.js.share.JsShare;
import com.seltavia.model.js.webconfig.WebconfigData;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.TakePictureHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * What a page hands the AppJS bridge is read into its data model, the answer is
 * escaped for the page's callback, and a photo picked for the page comes back as its uri.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeDataTest {

    @Test
    public void quotedPageJsonIsReadIntoItsModel() {
        String fromPage = "\"{\\\"method\\\":\\\"app.onConfig\\\",\\\"code\\\":0,\\\"params\\\":{\\\"AndroidMethodName\\\":\\\"close\\\"}}\"";
        String json = BitmapUtil.formatJsString(BitmapUtil.unwrapJsString(fromPage));
        WebconfigData data = JsonUtils.fromJson2(json, WebconfigData.class);
        assertEquals("app.onConfig", data.getMethod());
        assertEquals("close", data.getParams().getAndroidMethodName());
    }

    /** A share that a page hands over can travel as a serializable extra. */
    @Test
    public void aPagesShareSurvivesSerializing() throws Exception {
        JsShare share = JsonUtils.fromJson2("{\"shareType\":\"1\",\"shareJson\":{\"shareTitle\":\"t\"}}", JsShare.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(share);
        JsShare back = (JsShare) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("t", back.getShareJson().getShareTitle());
    }

    @Test
    public void answerCannotCloseTheCallbackString() {
        assertEquals("it\\'s\\nok\\\\", BitmapUtil.wrapJsString(BitmapUtil.escapeJsString("it's\nok\\")));
    }

    @Test
    public void pickedPhotoIsPostedAndCancelPostsNoUri() {
        MutableLiveData<CropResult> live = new MutableLiveData<>();
        TakePictureHelper helper = new TakePictureHelper.Builder().setLiveData(live).build();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        helper.onActivityResult(TakePictureHelper.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, live.getValue().getResultUri());
        helper.onActivityResult(TakePictureHelper.REQUEST_ALBUM, Activity.RESULT_CANCELED, null);
        assertNull(live.getValue().getResultUri());
    }
}
