/*
 * Exercises the parts of the web page bridge that carry data each way: BitmapUtil's unwrap, format
 * and escape helpers for strings, JsonUtils parsing into bridge models, Java serialization of a
 * share, and TakePictureHelper and PickWebPhotoDialog delivering a picked or taken photo uri. The
 * tests are independent; the photo tests read their results from a MutableLiveData and a value
 * callback.
 */
package com.seltavia.model.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.seltavia.R;

import com.seltavia.model.CropResult;
import com.seltavia.model.js.share.JsShare;
import com.seltavia.model.js.webconfig.WebconfigData;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.TakePictureHelper;
import com.seltavia.widget.dialog.PickWebPhotoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
        // A JSON object sent as a quoted JavaScript string literal, so its inner quotes arrive
        // escaped with backslashes.
        String fromPage = "\"{\\\"method\\\":\\\"app.onConfig\\\",\\\"code\\\":0,\\\"params\\\":{\\\"AndroidMethodName\\\":\\\"close\\\"}}\"";
        // Unwrapped and then formatted before JsonUtils parses it into WebconfigData.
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
        // Java serialization throws NotSerializableException if JsShare or anything it holds is
        // not serializable.
        new ObjectOutputStream(bytes).writeObject(share);
        JsShare back = (JsShare) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("t", back.getShareJson().getShareTitle());
    }

    @Test
    public void answerCannotCloseTheCallbackString() {
        // Input is it's, a newline and a backslash: the quote must become \', the newline \n and
        // the backslash \\, so the answer cannot end a single-quoted callback string.
        assertEquals("it\\'s\\nok\\\\", BitmapUtil.wrapJsString(BitmapUtil.escapeJsString("it's\nok\\")));
    }

    @Test
    public void pickedPhotoIsPostedAndCancelPostsNoUri() {
        MutableLiveData<CropResult> live = new MutableLiveData<>();
        TakePictureHelper helper = new TakePictureHelper.Builder().setLiveData(live).build();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // REQUEST_ALBUM with RESULT_OK must post a result whose uri is the intent's data.
        helper.onActivityResult(TakePictureHelper.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, live.getValue().getResultUri());
        // A cancel with no intent must still post, replacing the earlier result with one that has
        // a null uri.
        helper.onActivityResult(TakePictureHelper.REQUEST_ALBUM, Activity.RESULT_CANCELED, null);
        assertNull(live.getValue().getResultUri());
    }

    /** The camera is handed a content uri of the app's file provider, and that uri is what the page gets. */
    @Test
    public void takenPhotoReachesThePageAsAProviderUri() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Granted up front so the take-photo click is not held by permission checks.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-element array lets the lambda store the uris it is called with.
        Uri[][] got = new Uri[1][];
        PickWebPhotoDialog dialog = PickWebPhotoDialog.instance(false);
        dialog.setValueCallback(uris -> got[0] = uris, null);
        dialog.show(host.getSupportFragmentManager(), "pick");
        // Idles the main looper so the dialog's view exists before requireView.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.requireView().findViewById(R.id.fl_take_phone).performClick();

        // The camera intent was started for result from the host; its EXTRA_OUTPUT is where the
        // photo is to be written.
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.seltavia.fileprovider", output.getAuthority());
        // Returns OK with no data intent, so the page must get the EXTRA_OUTPUT uri that the
        // dialog created.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(output, got[0][0]);
    }
}
