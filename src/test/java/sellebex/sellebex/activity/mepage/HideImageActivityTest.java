/*
 * Checks HideImageActivity, the personal info screen, against rows of the in-process server's
 * users table. open logs in as a row's user, wraps that row in the same reply shape the server
 * sends, parses it through UserAcountEntity and passes the user as the hideImage extra. The test
 * object is registered on the default EventBus first, so onEvent records each MessageEvent type
 * the screen posts. User rows are live Store objects, so a test can change a row before opening
 * and read the server's writes from it afterwards.
 */
package sellebex.sellebex.Activity.MePage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.entity.UserAcountEntity;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal info as the me tab opens it (the user from queryUserById as hideImage): fields already
 * set are read-only, empty ones are filled in and saved; a camera picture becomes the avatar.
 */
public class HideImageActivityTest extends AppTest {

    /**
     * Collects the type of every MessageEvent received on the default bus while this test is
     * registered; both tests expect a Hide event.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.type);
    }

    /**
     * Returns the stored object itself, not a copy made by this helper, so addProperty on it
     * changes what the server later returns.
     */
    private static JsonObject user(int row) {
        return Store.table("users").get(row).getAsJsonObject();
    }

    private HideImageActivity open(int row) {
        loginAs(user(row).get("userId").getAsInt());
        // The user row is embedded unchanged under entity.user so Gson fills the same bean the
        // screen receives in normal use.
        String reply = "{\"success\":true,\"entity\":{\"user\":" + user(row) + "}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HideImageActivity.class)
                .putExtra("hideImage", new Gson().fromJson(reply, UserAcountEntity.class).getEntity().getUser());
        // Registering before the activity is built means events posted during create are recorded
        // too.
        EventBus.getDefault().register(this);
        return Robolectric.buildActivity(HideImageActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyFieldsAreFilledInAndSaved() throws Exception {
        // Blanking the email before opening makes email an empty field, so it shows as the
        // editable et_email while tv_email is hidden; the already-set name stays read-only.
        user(1).addProperty("email", "");
        HideImageActivity activity = open(1);
        assertEquals("个人信息", text(activity, R.id.tv_title));
        assertEquals("小红", text(activity, R.id.tv_user));
        assertEquals("xiaohong", text(activity, R.id.tv_userNaem));
        assertEquals(View.GONE, activity.findViewById(R.id.et_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_email).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_email).getVisibility());
        activity.findViewById(R.id.tv_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号不可更改", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.tv_user)).setText("红红");
        ((TextView) activity.findViewById(R.id.et_email)).setText("hong@example.com");
        // Saving is answered asynchronously, so the test waits for the screen to finish before
        // reading the toast and the stored row.
        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("红红", user(1).get("displayName").getAsString());
        assertEquals("hong@example.com", user(1).get("email").getAsString());
        // The mobile number, shown as read-only by the toast above, is still the stored value
        // after saving.
        assertEquals("13800000002", user(1).get("mobile").getAsString());
        assertTrue(events.contains("Hide"));
    }

    @Test
    public void aCameraPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        // Storage is reported mounted and CAMERA granted before opening; the test then expects the
        // popup's tv_pat choice to start an ACTION_IMAGE_CAPTURE activity for result.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HideImageActivity activity = open(0);
        activity.findViewById(R.id.rl_hide_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_pat).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // A 16×16 bitmap under the data extra is the thumbnail form a capture result carries.
        Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // The upload is done once the server has stored a picImg path under /images/upload/; the
        // same path must then reach the user_icon entry in SPCacheUtils.
        waitFor(() -> user(0).get("picImg").getAsString().startsWith("/images/upload/"));
        String picImg = user(0).get("picImg").getAsString();
        waitFor(() -> picImg.equals(SPCacheUtils.getString(activity, "user_icon")));
        assertTrue(events.contains("Hide"));
    }
}
