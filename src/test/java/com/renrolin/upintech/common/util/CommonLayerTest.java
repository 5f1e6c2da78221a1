/*
 * Runs the shared app layer without any screen of the app. FragmentSwitcher pushes pages, replaces
 * them and pops them inside a bare Activity's container. UserSession writes the signed-in user
 * into preferences as JSON and clears it again. LocalTodoStore drops entries by least recent use
 * and by age. Each test sets up its own objects, so the tests share no state apart from what
 * UserSession and the preferences keep.
 */
package com.renrolin.upintech.common.util;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonLayerTest {

    /**
     * Its view is one TextView reading "<class simple name>:<name argument>". That way shown() can
     * tell which page is on top and which bundle it last got.
     */
    public static class PageFragment extends BaseFragment {
        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container) {
            TextView text = new TextView(context);
            // getClass() is the runtime class, so an OtherFragment shows "OtherFragment:". A
            // missing bundle or name gives an empty suffix.
            text.setText(getClass().getSimpleName() + ":" + (getArguments() == null ? "" : getArguments().getString("name", "")));
            return text;
        }

        @Override
        protected void initData(Bundle bundle) {
        }

        @Override
        protected void loadData(Bundle bundle) {
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Same view as PageFragment, but a different class name, so the switcher treats it as a
     * separate page.
     */
    public static class OtherFragment extends PageFragment {
    }

    private static String shown(Activity activity) {
        // Reads the first child of the container, which is where the test expects the view of the
        // current page.
        return ((TextView) ((ViewGroup) activity.findViewById(42)).getChildAt(0)).getText().toString();
    }

    @Test
    public void switcherShowsStacksAndGoesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The id must equal the one passed to FragmentSwitcher below, because the switcher places
        // pages by that id.
        container.setId(42);
        activity.setContentView(container);
        FragmentSwitcher switcher = new FragmentSwitcher(activity, 42);

        Bundle first = new Bundle();
        first.putString("name", "home");
        // Mode 1 stacks the new page on top of the current one. That is why PageFragment can still
        // be found after OtherFragment is shown.
        switcher.show(PageFragment.class, first, 1);
        switcher.show(OtherFragment.class, null, 1);
        assertEquals("OtherFragment:", shown(activity));
        assertTrue(switcher.findFragment("PageFragment") instanceof PageFragment);

        Bundle back = new Bundle();
        back.putString("name", "again");
        // Going back hands the bundle to the page below. It redraws as "PageFragment:again" rather
        // than keeping its first "home" argument.
        assertTrue(switcher.goBack(back));
        assertEquals("PageFragment:again", shown(activity));
        assertFalse("nothing below the first page", switcher.goBack(null));

        // Mode 0 takes the place of the page shown, as a tab does.
        switcher.show(OtherFragment.class, null, 0);
        assertEquals("OtherFragment:", shown(activity));
        // The replaced page leaves a single entry, so there is still nothing to go back to.
        assertFalse(switcher.goBack(null));

        switcher.clear();
        assertNull(switcher.getCurrentFragment());
        // Clearing also removes the page views from the container, not only the switcher's record
        // of them.
        assertEquals(0, ((ViewGroup) activity.findViewById(42)).getChildCount());
    }

    @Test
    public void sessionIsKeptInPreferencesAndReadBack() {
        UserInfo user = new UserInfo();
        user.userId = "u1";
        user.name = "Lin";
        user.token = "t";
        assertFalse(UserSession.isLoggedIn());
        UserSession.login(RuntimeEnvironment.getApplication(), user);
        // A login token alone is not enough: isLoggedIn stays false until data_token is set and
        // login is called again.
        assertFalse("a session needs the data token too", UserSession.isLoggedIn());
        user.data_token = "d";
        UserSession.login(RuntimeEnvironment.getApplication(), user);
        assertTrue(UserSession.isLoggedIn());

        // As the start reads it back.
        String saved = PreferenceHelper.getString(RuntimeEnvironment.getApplication(), "userinfo", "");
        UserInfo read = JsonMapper.fromJson(saved, UserInfo.class);
        assertEquals("Lin", read.name);
        assertEquals("d", read.data_token);

        UserSession.logout(RuntimeEnvironment.getApplication());
        assertFalse(UserSession.isLoggedIn());
        // The default "x" would come back if the key were gone. Getting "" shows that logout
        // leaves the key holding an empty string.
        assertEquals("", PreferenceHelper.getString(RuntimeEnvironment.getApplication(), "userinfo", "x"));
    }

    @Test
    public void cacheEvictsTheLeastUsedAndDropsExpired() throws Exception {
        File dir = Files.createTempDirectory("cache").toFile();
        // With these limits, a third entry forces one of the stored entries out.
        LocalTodoStore store = LocalTodoStore.get(dir, 1000, 2);
        Thread.sleep(50); // the store's first scan of its folder
        store.put("a", "first");
        // The short sleeps give a, b and the later read of a different use times. That leaves b as
        // the least recently used entry when c arrives.
        Thread.sleep(5);
        store.put("b", "second");
        Thread.sleep(5);
        assertEquals("first", store.getAsString("a"));
        Thread.sleep(5);
        store.put("c", "third");
        assertNull("b was used least lately", store.getAsString("b"));
        assertEquals("first", store.getAsString("a"));

        // A lifetime of 0 seconds means the entry counts as expired a few milliseconds later.
        store.put("d", "0123456789", 0);
        Thread.sleep(5);
        assertNull("saved for 0 seconds", store.getAsString("d"));
        // Text with no timestamp header counts as never expiring.
        assertFalse(CacheExpiry.isExpired("no header at all"));
        assertEquals("value", CacheExpiry.stripTimestamp(CacheExpiry.addTimestamp(60, "value")));
    }
}
