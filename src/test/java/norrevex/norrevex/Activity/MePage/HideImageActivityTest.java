/*
 * Checks the profile screen. It shows the user's fields read-only, takes a camera photo as the new
 * avatar, and lets a user without an email or mobile fill them in and save. The picImg helper
 * reads the user bean that the me tab passes as the hideImage extra, which is how the avatar test
 * sees that the me tab has reloaded the user.
 */
package norrevex.norrevex.Activity.MePage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

import norrevex.norrevex.Activity.MainActivity;
import norrevex.norrevex.Entity.LoginPageEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: shows the user, a new avatar from the camera, filling in what is missing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HideImageActivityTest extends MePageRun {

    /**
     * If the extra is missing the cast yields null, and getPicImg then throws a
     * NullPointerException.
     */
    private static String picImg(Intent profile) {
        return ((LoginPageEntity.EntityBean.UserBean) profile.getSerializableExtra("hideImage")).getPicImg();
    }

    @Test
    public void showsTheUserReadOnly() throws Exception {
        logIn(1, "Alice");
        HideImageActivity activity = open(HideImageActivity.class, profile());
        assertEquals(Arrays.asList("个人信息", "保存", "Alice", "alice", "alice@example.com", "13800000001"),
                Arrays.asList(text(activity, R.id.tv_title), text(activity, R.id.tv_right), text(activity, R.id.tv_user),
                        text(activity, R.id.tv_userNaem), text(activity, R.id.tv_email), text(activity, R.id.tv_phone)));
        // With email and mobile already set, all three edit fields are gone and the values show
        // only as text.
        for (int field : new int[]{R.id.et_name, R.id.et_email, R.id.et_phone}) {
            assertEquals(View.GONE, activity.findViewById(field).getVisibility());
        }
        tap(activity, R.id.rl_hide_email);
        // Tapping the email row does nothing but show a toast saying the email can't be changed.
        assertEquals("邮箱不可进行更改", toast());
    }

    @Test
    public void cameraPhotoBecomesTheAvatar() throws Exception {
        logIn(1, "Alice");
        // Camera permission is granted and external storage mounted first. The camera choice in
        // the popup is then expected to start an image-capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = meTab();
        HideImageActivity activity = open(HideImageActivity.class, tap(main, R.id.iv_me_head));
        tap(activity, R.id.rl_hide_image);
        assertEquals(Arrays.asList("拍照", "相册", "取消"), texts(popup().getContentView()));
        Intent camera = tap(activity, popup().getContentView().findViewById(R.id.tv_pat));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // A 40×40 bitmap under the data extra is fed back as the camera result, the key an
        // image-capture result uses for its thumbnail.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        String key = "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG";   // read by login and start
        waitFor(() -> SPCacheUtils.getString(activity, key) != null && !SPCacheUtils.getString(activity, key).isEmpty());
        // The path of user 1's uploaded picture is expected under the cached avatar key.
        assertEquals("/images/upload/1.jpg", SPCacheUtils.getString(activity, key));
        // the me tab reloaded the user (Hide): its profile now has the new picture
        waitFor(() -> {
            // Each retry taps the head again, so every check reads a fresh intent from whatever
            // the me tab currently holds.
            Intent profile = tap(main, R.id.iv_me_head);
            return profile != null && "/images/upload/1.jpg".equals(picImg(profile));
        });
    }

    @Test
    public void fillsInMissingEmailAndMobileAndSaves() throws Exception {
        // addUser returns the new user's id, which logs in carol, a user with no email or mobile.
        logIn(server.store().addUser("carol", "carol123"), "carol");
        HideImageActivity activity = open(HideImageActivity.class, profile());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_email).getVisibility());
        TextView email = (TextView) activity.findViewById(R.id.et_email);
        TextView mobile = (TextView) activity.findViewById(R.id.et_phone);
        assertTrue(email.getVisibility() == View.VISIBLE && mobile.getVisibility() == View.VISIBLE);
        // bob's email is already in use, so saving shows the in-use toast and the screen stays
        // open.
        email.setText("bob@example.com");
        tap(activity, R.id.tv_right);
        waitFor(() -> "该邮箱已被使用".equals(toast()));
        assertFalse(activity.isFinishing());

        email.setText("carol@example.com");
        mobile.setText("13800000003");
        tap(activity, R.id.tv_right);
        waitFor(activity::isFinishing);
        assertEquals("修改成功", toast());
        // Reopening shows the saved values as read-only text, confirming the server kept them.
        HideImageActivity again = open(HideImageActivity.class, profile());
        assertEquals(Arrays.asList("carol", "carol@example.com", "13800000003"),
                Arrays.asList(text(again, R.id.tv_userNaem), text(again, R.id.tv_email), text(again, R.id.tv_phone)));
    }
}
