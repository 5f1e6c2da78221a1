/*
 * Covers the Personal tab and the pages it opens, against BackendStub through StubRedirect. These
 * are login, pushed notifications, avatar and background pictures (from the album or the camera),
 * settings, sharing and feedback. Most tests sign in with the Screens helpers, build the page they
 * need, and follow each started intent with next(), which asserts the target class and starts it.
 * The tests then wait on what the stub's answers change: the session's fields, visible views or
 * toasts. Before each test the session is cleared and the process-wide event bus is replaced.
 */
package com.renrolin.upintech.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.avos.avoscloud.feedback.ThreadActivity;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renrolin.upintech.R;
import com.renrolin.upintech.TestSupport;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.home.activity.HomeActivity_;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.personal.activity.NotifiPushActivity_;
import com.renrolin.upintech.personal.activity.SettingActivity_;
import com.renrolin.upintech.personal.activity.UserBgActivity_;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;

import de.greenrobot.event.EventBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.renrolin.upintech.personal.Screens.click;
import static com.renrolin.upintech.personal.Screens.logIn;
import static com.renrolin.upintech.personal.Screens.toast;
import static com.renrolin.upintech.personal.Screens.type;
import static com.renrolin.upintech.personal.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Personal tab, the pushed notifications and the settings pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * One stub for the class: nicknames, passwords and uploaded pictures changed in one test stay
     * for later ones.
     */
    static BackendStub stub;

    @BeforeClass
    public static void startStub() {
        stub = BackendStub.start();
        StubRedirect.install(stub.port());
    }

    @AfterClass
    public static void stopStub() {
        StubRedirect.uninstall();
        stub.stop();
    }

    @Before
    public void loggedOut() throws Exception {
        UserSession.logout(RuntimeEnvironment.getApplication());
        // The screens of earlier tests are never destroyed, so their Personal tabs stay on the
        // process-wide bus and would take this test's picture events too (showing their old
        // dialogs again): each test starts with a new default bus, as a new process would.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private, so reflection must open it. With it set to null, the next
        // EventBus.getDefault() creates a fresh bus.
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the intent the screen has just started, checks that it targets the expected class, and
     * builds that Activity from the same intent so it gets the extras. A screen that started
     * nothing gives a null intent, and the test fails.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Depth-first over children in order; returns the first TextView whose whole text matches, or
     * null.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The home screen on its Personal tab (for a signed-in user). */
    static Activity personalPage() {
        // Does not wait after the click; the tab's content may depend on the signed-in user set up
        // beforehand.
        Activity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        click(home, R.id.personal_tab);
        return home;
    }

    @Test
    public void personalTabSendsToLoginThenShowsTheNameAndCountsPushedNotificationsUntilRead() {
        Activity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        click(home, R.id.personal_tab);
        // With no one signed in, tapping the Personal tab must start the login screen rather than
        // show a profile.
        Activity login = next(home, LoginActivity_.class);
        type(login, R.id.input_phone, "13800000001");
        type(login, R.id.input_password, "123456");
        click(login, R.id.btn_login);
        // The name view exists only once the tab has rebuilt for a signed-in user, so its presence
        // marks the login as done.
        waitFor(() -> home.findViewById(R.id.user_name_tv) != null);
        assertEquals("旅行者小王", text(home, R.id.user_name_tv));
        assertEquals(View.GONE, home.findViewById(R.id.notification_num_tv).getVisibility());

        Intent push = new Intent("com.silnet.upintech");
        // The extra carries the notification as a JSON string, as a push delivery would.
        push.putExtra("com.avos.avoscloud.Data", "{\"title\":\"新活动\",\"alert\":\"京都红叶季开始了\",\"type\":\"text\"}");
        home.sendBroadcast(push);
        waitFor(() -> home.findViewById(R.id.notification_num_tv).getVisibility() == View.VISIBLE);
        // One pushed notice shows a count of 1 on the tab.
        assertEquals("1", text(home, R.id.notification_num_tv));

        click(home, R.id.btn_notification);
        Activity notices = next(home, NotifiPushActivity_.class);
        assertEquals("1", text(notices, R.id.msg_count));
        click(notices, R.id.layout_notification);
        ListView list = (ListView) notices.findViewById(R.id.listview);
        // The adapter holds two rows, and the pushed alert is at position 1.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("京都红叶季开始了", ((TextView) row.findViewById(R.id.alert)).getText().toString());

        notices.onBackPressed();
        waitFor(() -> notices.findViewById(R.id.msg_count) != null);
        // Leaving the notice list marks it read, so the count view is hidden again.
        assertEquals(View.GONE, notices.findViewById(R.id.msg_count).getVisibility());
    }

    @Test
    public void pickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        logIn("13800000001", "123456");
        Activity home = personalPage();
        click(home, R.id.user_head_iv);
        // The picture-source dialog is searched by entry text, because its entries have no ids
        // checked here.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择图片"));
        Activity picker = next(home, UserBgActivity_.class);
        ShadowActivity.IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The album answers with a content address; the page then asks for a crop of it.
        shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap cropped = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // The crop result comes back as a Bitmap in the "data" extra, and the picker page closes
        // itself after it.
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertTrue(picker.isFinishing());

        // The upload runs in the background; the session's icon address changes only when the stub
        // has stored the picture.
        waitFor(() -> UserSession.getCurrentUser().iconUrl.endsWith("_head.png"));
        String icon = UserSession.getCurrentUser().iconUrl;
        assertTrue(icon.startsWith("http://img.tripguide.example/uploads/u1"));
        // The stored picture can be fetched back and is not empty.
        assertTrue(StubRedirect.fetch(icon).length > 0);
        // the server keeps the new picture for the next sign-in
        logIn("13800000001", "123456");
        // Signing in again returns the same address, so the stub saved it to the user and not only
        // to this session.
        assertEquals(icon, UserSession.getCurrentUser().iconUrl);
    }

    @Test
    public void changeTheNicknameAndThePassword() {
        logIn("13800000002", "123456");
        Activity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        assertEquals("背包客小李", text(settings, R.id.setting_item_nick));

        click(settings, R.id.nickname_item);
        assertEquals("修改昵称", text(settings, R.id.title_text));
        type(settings, R.id.input_name, "老李");
        click(settings, R.id.btn_submit);
        // The nickname form closes back to the settings list, whose nickname row is then present
        // again.
        waitFor(() -> settings.findViewById(R.id.nickname_item) != null);
        assertEquals("老李", text(settings, R.id.setting_item_nick));
        assertEquals("老李", UserSession.getCurrentUser().name);

        click(settings, R.id.password_item);
        type(settings, R.id.edit_psw_old, "123456");
        type(settings, R.id.edit_psw_new, "654321");
        click(settings, R.id.btn_submit);
        // Changing the password finishes the settings page, shows a toast and starts the login
        // screen.
        waitFor(settings::isFinishing);
        assertEquals("修改密码成功,请重新登陆!!", toast());
        next(settings, LoginActivity_.class);
        // The new password works, and the nickname set above has survived the new sign-in.
        logIn("13800000002", "654321");
        assertEquals("老李", UserSession.getCurrentUser().name);
    }

    @Test
    public void shareAboutAndLogOut() {
        logIn("13800000001", "123456");
        Activity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        assertEquals("当前版本:1.0", text(settings, R.id.version_item));

        click(settings, R.id.share_item);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.share_grid);
        // Presses the entry at position 4 of the share grid; success shows the toast checked next.
        grid.performItemClick(null, 4, 4);
        waitFor(() -> "分享成功".equals(toast()));

        click(settings, R.id.about_item);
        assertEquals("关于", text(settings, R.id.title_text));
        settings.onBackPressed();
        // Back from the about page returns to the settings title rather than closing the page.
        assertEquals("设置", text(settings, R.id.title_text));

        click(settings, R.id.title_right);
        // The title bar's right button signs out, leaving no current user, and closes settings.
        assertNull(UserSession.getCurrentUser());
        assertEquals(true, settings.isFinishing());
    }

    @Test
    public void pictureTakenWithTheCameraBecomesTheAvatar() throws Exception {
        logIn("13800000001", "123456");
        Activity home = personalPage();
        click(home, R.id.user_head_iv);
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        Activity picker = next(home, UserBgActivity_.class);
        // Writes a 36 by 24 picture to the address the camera intent named and answers OK.
        Uri shot = TestSupport.takePicture(picker);
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        // the crop app gets the picture through the FileProvider, not as a file:// address
        assertEquals("content", crop.intent.getData().getScheme());
        // Same last path segment: the crop app is given the very file the camera wrote.
        assertEquals(shot.getLastPathSegment(), crop.intent.getData().getLastPathSegment());
        // Reads the picture through the crop intent's address and returns it as the crop result,
        // as the crop app would.
        Bitmap cropped = BitmapFactory.decodeStream(picker.getContentResolver().openInputStream(crop.intent.getData()));
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // the avatar shows the picture taken (36 px wide)
        RoundedImageView avatar = (RoundedImageView) home.findViewById(R.id.user_head_iv);
        waitFor(() -> avatar.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap().getWidth() == 36);
        assertTrue(UserSession.getCurrentUser().iconUrl.endsWith("_head.png"));
    }

    @Test
    public void tappingTheBackgroundTakesAPictureThatBecomesTheBackground() throws Exception {
        logIn("13800000001", "123456");
        Activity home = personalPage();
        ImageView background = (ImageView) home.findViewById(R.id.user_header_bg);
        click(background);
        Activity camera = next(home, UserBgActivity_.class);
        TestSupport.takePicture(camera);
        // A background needs no crop: the page closes right after the camera answers.
        assertTrue(camera.isFinishing());

        // String.valueOf turns a still-missing background into "null", so the wait keeps polling
        // instead of throwing.
        waitFor(() -> String.valueOf(UserSession.getCurrentUser().background).endsWith("_bg.png"));
        waitFor(() -> background.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth() == 36);
    }

    @Test
    public void feedbackOpensTheThreadAndKeepsTheSentText() {
        logIn("13800000001", "123456");
        Activity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        click(settings, R.id.feedback_item);
        Activity thread = next(settings, ThreadActivity.class);
        View screen = thread.getWindow().getDecorView();
        click(withText(screen, "发送"));
        // Sending with an empty box adds no message.
        assertEquals(0, first(screen, ListView.class).getCount());
        first(screen, EditText.class).setText("地图页打不开");
        click(withText(screen, "发送"));
        thread.finish();

        click(settings, R.id.feedback_item);
        thread = next(settings, ThreadActivity.class);
        ListView messages = first(thread.getWindow().getDecorView(), ListView.class);
        // Opening feedback again shows the message sent before, so the thread kept it.
        assertEquals(1, messages.getCount());
        assertEquals("地图页打不开", messages.getItemAtPosition(0));
    }

    /**
     * Depth-first; returns the root itself or the first descendant of the class, or null when
     * there is none.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
