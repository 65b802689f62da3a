/*
 * Drives two sharing flows end to end under Robolectric against the backend stub. The first sends
 * a column detail screen's page to WeChat through its share dialog; the second saves the
 * add-teacher dialog's QR code to the media store. The stub starts once for the class, and before
 * each test the app's network client and LoadSir are initialised and a guest is signed in. Results
 * are read from the shadow application's recorded activity starts and the shadow content
 * resolver's insert statements.
 */
package com.seltavia.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltavia.R;
import com.seltavia.WeChatHost;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.model.learn.teacher.TeacherData;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.home.ColumnRecommendDetailActivity;
import com.seltavia.ui.learn_detail.LearnDetailActivity;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.widget.dialog.CommonDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** A screen's share dialog hands the page to WeChat, and the add-teacher QR code is saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class; every screen built in these tests fetches its data from it.
        BackendStub.start();
    }

    @Before
    public void signInAsGuest() throws Exception {
        // Screens built below need the network client for their requests and LoadSir for their
        // load states.
        AppInitializer.instance.initNetworkClient(app);
        AppInitializer.instance.initLoadSir(app);
        SignedIn.asGuest();
    }

    /** The dialog fragment the screen showed under the tag, once its view is there. */
    private static DialogFragment shown(FragmentActivity screen, String tag) throws InterruptedException {
        // Waiting for the view as well matters, because the callers' requireView() throws until
        // the dialog has created it.
        SignedIn.await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void columnDetailSharesTheColumnToWeChatFriends() throws Exception {
        // WeChatHost.install() runs before the share, whose result is then read as the activity
        // start it produces.
        WeChatHost.install();
        // The daily-listening list opens a column with its subject id, as ColumnRecommendAdapter does.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", "31");
        // The shadow records this start instead of running it, so the next line builds the column
        // screen from the recorded intent.
        JumpRouter.startActivityWithBundle(list, ColumnRecommendDetailActivity.class, bundle);
        ColumnRecommendDetailActivity column = Robolectric.buildActivity(ColumnRecommendDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // On this screen, the view with id iv_toggle_play is the one whose click opens
        // CommonShareDialog.
        column.findViewById(R.id.iv_toggle_play).performClick();
        RecyclerView targets = shown(column, "CommonShareDialog").requireView().findViewById(R.id.rv_share);
        // Three share targets are offered, and position 0 is the one that sends to WeChat friends.
        assertEquals(3, targets.getAdapter().getItemCount());
        // Measuring and laying out the list makes RecyclerView create and bind its rows. Without
        // this, findViewHolderForAdapterPosition(0) would find no holder.
        targets.measure(1080, 400);
        targets.layout(0, 0, 1080, 400);
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The share leaves as an activity start into WeChat's package, with the message carried in
        // extras under the WeChat SDK's keys.
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The title comes from the stub's column data, and the page URL ends with the subject id
        // 31 that the list passed in.
        assertEquals("每天十分钟读财报", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("https://example.org/column/31", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // Scene 0 is the WeChat SDK's session scene, a chat with friends, as opposed to the
        // timeline.
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void teachersQrCodeIsSavedToTheGallery() throws Exception {
        // Granted up front so saving to the gallery goes ahead without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Fresco keeps process-wide state, so it is initialised only if an earlier test in the run
        // has not already done so.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app);
        }
        // A real 64 by 64 PNG in the cache dir gives the teacher's QR path a local file that the
        // dialog's image view can load.
        File qr = new File(app.getCacheDir(), "teacher_qr.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The course detail reads its subject id, version and study id from this bundle under
        // "value".
        Bundle value = new Bundle();
        value.putString("subject_id", "11");
        value.putString("subject_version", "1");
        value.putString("study_id", "5101");
        LearnDetailActivity course = Robolectric.buildActivity(LearnDetailActivity.class,
                new Intent(app, LearnDetailActivity.class).putExtra("value", value)).setup().get();
        // The course's class of WeChat study mode, as showAddTeacherDialog opens it.
        TeacherData teacher = JsonUtils.fromJson2("{\"studyMode\":2,\"classNo\":3,\"periodNum\":12,\"teacherWXQr\":\""
                + qr.getAbsolutePath() + "\"}", TeacherData.class);
        // The dialog is shown over the course detail, which is why SaveQrCodeDialog is later found
        // in the course's fragment manager.
        CommonDialog.showAddTeacherByWx(course, "11", teacher, 0, 0);

        // The add-teacher dialog is the most recently shown dialog, found through ShadowDialog.
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_wx_code);
        // The QR image loads asynchronously, so the long press waits until the drawable is set.
        SignedIn.await(() -> code.getDrawable() != null);
        code.performLongClick();
        // The long press opens SaveQrCodeDialog, and its save-and-jump button triggers the gallery
        // write.
        shown(course, "SaveQrCodeDialog").requireView().findViewById(R.id.tv_save_qrcode_and_jump).performClick();

        // The first insert recorded by the shadow resolver is the saved image. It goes to external
        // images and is recorded as image/jpeg, even though the source file was a PNG.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals("image/jpeg", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }
}
