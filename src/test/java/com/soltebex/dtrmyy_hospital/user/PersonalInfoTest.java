/*
 * Drives the personal-info screen under Robolectric against a backend that is reset and logged in
 * as user 1001 before each test. The tests check the profile fields shown and the clicks that open
 * the QR-card and password screens. They follow the avatar from camera or album through cropping
 * to upload, then cover logout and check that the QR card decodes to the user's data. Robolectric
 * records started activities without running them, so each screen's result is handed back by hand,
 * through the pickers' static result callbacks or through onActivityResult.
 */
package com.soltebex.dtrmyy_hospital.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.user.activity.LoginActivity;
import com.soltebex.dtrmyy_hospital.user.activity.ModifyPasswdActivity;
import com.soltebex.dtrmyy_hospital.user.activity.MyQRcodeActivity;
import com.soltebex.dtrmyy_hospital.user.activity.PersonalActivity;
import com.soltebex.dtrmyy_hospital.user.event.AvatarUpdateEvent;
import com.soltebex.dtrmyy_hospital.user.model.User;
import com.soltebex.testing.Backend;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.util.PrefsUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;
import com.yanzhenjie.album.ui.CameraActivity;
import com.yanzhenjie.durban.DurbanActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    /**
     * After every test, waits until no HTTP call is running and the answers have run on the main
     * looper, so a late answer cannot reach the next test's application.
     */
    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    /**
     * Collects every AvatarUpdateEvent posted on the default EventBus; the avatar test treats the
     * first one as the sign that the upload has finished.
     */
    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void on(AvatarUpdateEvent event) {
            received.add(event);
        }
    }

    private BackendServer server;
    private PersonalActivity personal;

    /**
     * Backend.login blocks until the login answer arrives, so the activity is created with a
     * current user already saved; the profile checks read that user's fields straight after setup.
     */
    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
        Backend.login("zhangwei", "123456");
        personal = Robolectric.setupActivity(PersonalActivity.class);
    }

    /**
     * Reads a view's text; the view must be a TextView or the cast throws.
     */
    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndOpensTheQrCardAndThePasswordScreens() {
        assertEquals("E1001", text(personal, R.id.tv_info_id));
        assertEquals("主任医师", text(personal, R.id.tv_info_post));
        assertEquals("心内科", text(personal, R.id.tv_info_dept));
        assertNotNull(((ImageView) personal.findViewById(R.id.iv_info_avatar)).getDrawable());
        personal.findViewById(R.id.ll_qr_code).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // started by the click just before it.
        assertEquals(MyQRcodeActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
        // Runs the main looper before the second click; a click guard that opens again from the
        // main loop, like the ButterKnife one Backend.fresh resets, would otherwise drop that
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        personal.findViewById(R.id.ll_pwd).performClick();
        assertEquals(ModifyPasswdActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarFromTheCameraOrTheAlbumIsCroppedUploadedAndSaved() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        personal.findViewById(R.id.ll_avatar).performClick();
        PopupWindow popup = shadowOf(personal.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.take_photo).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());

        // These bytes are compared at the end with the file the server stores.
        File photo = new File(personal.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write("cropped jpeg".getBytes("UTF-8"));
        out.close();
        // The camera never runs here, so its static result callback is called directly with the
        // photo path, which makes the screen start the crop screen.
        CameraActivity.sResult.onAction(100, photo.getPath());
        Intent crop = shadowOf(personal).getNextStartedActivity();
        assertEquals(DurbanActivity.class.getName(), crop.getComponent().getClassName());

        ArrayList<String> cropped = new ArrayList<>();
        cropped.add(photo.getPath());
        // Hands the crop result back as if the crop screen had returned it: a list of output paths
        // under the key the activity reads, here the same photo.
        personal.onActivityResult(300, Activity.RESULT_OK, new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", cropped));
        // Waits for the event before the saved avatar URL is read below.
        Backend.await(() -> !events.received.isEmpty());
        // The default EventBus outlives the test, so the subscriber is removed as soon as the
        // event is seen.
        EventBus.getDefault().unregister(events);

        String url = UserManager.getCurrentUser(User.class).getAvatar();

        // The album path is checked only up to the crop screen; its crop result is never
        // delivered, so the URL saved by the camera path is still the one checked below.
        personal.findViewById(R.id.ll_avatar).performClick();
        shadowOf(personal.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_album).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        AlbumActivity.sResult.onAction(200, new ArrayList<>(Collections.singletonList(picked)));
        assertEquals(DurbanActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
        // The stored file's key is the URL's last path segment: for a URL ending in /files/a1.jpg
        // the key is a1.jpg.
        assertTrue(url.startsWith("http://demoapi.example:18088/files/"));
        assertEquals("cropped jpeg", new String(server.files.get(url.substring(url.lastIndexOf('/') + 1)), "UTF-8"));
        // The first entry of the server's users array must now hold the same avatar URL.
        assertEquals(url, server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("avatar").getAsString());
    }

    @Test
    public void logoutAfterTheConfirmTellsTheServerClearsTheDataAndOpensLogin() {
        personal.findViewById(R.id.tv_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button confirms the logout; running the looper lets work queued there
        // finish before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(personal).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is tested as a single bit, so other flags may be set too.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The logout call may still be running; settle waits for it before the server's tokens are
        // checked.
        Backend.settle();
        assertTrue(server.tokens.isEmpty());
        // A missing key would return the default "x", so these checks require both keys to be kept
        // and set to the empty string, not removed.
        assertEquals("", PrefsUtils.get(personal, "key_user", "x"));
        assertEquals("", PrefsUtils.get(personal, "key_token", "x"));
    }

    @Test
    public void qrCardDecodesBackToTheUsersEncodedCard() throws Exception {
        MyQRcodeActivity card = Robolectric.setupActivity(MyQRcodeActivity.class);
        assertEquals("张伟", text(card, R.id.tv_zxing_username));
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_zxing_image)).getDrawable()).getBitmap();
        // Copies the QR bitmap into a row-major ARGB array with a stride of one row, the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The QR text is Base64 without line breaks, over UTF-8 JSON.
        String json = new String(Base64.decode(decoded, Base64.NO_WRAP), "UTF-8");
        assertNotNull(json);
        // Substring checks leave the JSON's field order and any other fields free.
        assertTrue(json.contains("\"name\":\"张伟\"") && json.contains("\"uid\":1001") && json.contains("\"dept_name\":\"心内科\""));
    }
}
