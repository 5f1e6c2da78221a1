/*
 * Runs the app once in Robolectric against a local backend stub and reports what it shows. start
 * resolves the launcher activity from the manifest and builds it through setup. It then steps time
 * with TestSupport.step until the home list has had an adapter for a while. print walks the decor
 * view tree depth-first, writing one line per view, and picture draws the same tree into a PNG.
 * The stub is stopped in a finally block, so its port is released even when launching or waiting
 * fails.
 */
package com.renrolin.upintech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (not a test; run it by name): starts the backend stand-in, points the app at
 * it, launches the launcher activity that the manifest names, as Robolectric launches an app,
 * waits for the home feed, prints what the screen shows (the view tree with texts and states) and
 * saves a picture of the window to target/app-start.png.
 *
 * mvn -B -o -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStub stub = BackendStub.start();
        try {
            // The redirect goes in before the activity is built, since requests can start during
            // setup.
            StubRedirect.install(stub.port());
            System.out.println("backend stand-in on 127.0.0.1:" + stub.port());

            Context context = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            // Only launcher entries of this app's package count; get(0) takes the first and throws
            // if the manifest names none.
            List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(launch, 0);
            String name = launchers.get(0).activityInfo.name;
            System.out.println("launcher activity: " + name + " (application " + context.getClass().getName() + ")");
            // Making the intent explicit lets the built activity receive the same intent that a
            // real launch would deliver.
            launch.setClassName(context, name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(name);
            // setup runs create, start, post-create and resume and makes the window visible, so
            // the views exist for findViewById.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

            // the feed: up to 10 s for the home list to fill, then 2 s more for its pictures
            int home = context.getResources().getIdentifier("lv_home_page", "id", context.getPackageName());
            // settle counts down only on passes where the list has an adapter; if one first
            // appears on pass 30, passes 30 to 69 use up the 40 and the loop ends after 70 passes,
            // otherwise it stops at 200.
            int settle = 40;
            for (int i = 0; i < 200 && settle > 0; i++) {
                ListView feed = (ListView) activity.findViewById(home);
                if (feed != null && feed.getAdapter() != null) {
                    settle--;
                }
                // The real sleep gives the stub and any worker threads time to answer; the step of
                // 50 per pass is what makes 200 passes about 10 s.
                Thread.sleep(25);
                TestSupport.step(50);
            }
            System.out.println("requests: " + stub.requests());
            System.out.println();
            System.out.println("screen of " + activity.getClass().getSimpleName() + ":");
            print(activity.getWindow().getDecorView(), "");
            picture(activity.getWindow().getDecorView());
        } finally {
            stub.stop();
        }
    }

    /** One line a view: its class, id, state and text; children indented; GONE views are left out. */
    static void print(View view, String indent) {
        // A GONE view is left out together with all of its children.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids made at run time have no resource entry, so the lookup throws and the raw
                // number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() == View.INVISIBLE) line.append(" [invisible]");
        if (!view.isEnabled()) line.append(" [disabled]");
        if (view.isSelected()) line.append(" [selected]");
        if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) line.append(" [checked]");
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) line.append(" \"").append(text.getText()).append('"');
            else if (view instanceof EditText && text.getHint() != null) line.append(" hint \"").append(text.getHint()).append('"');
            // Black text is the default and is left out; any other colour prints as ARGB, e.g.
            // opaque gray 0xFF888888 as #FF888888.
            if (text.getCurrentTextColor() != Color.BLACK) line.append(String.format(" color #%08X", text.getCurrentTextColor()));
        }
        if (view instanceof ImageView) line.append(((ImageView) view).getDrawable() == null ? " (no picture)" : " (picture)");
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            line.append(" rows ").append(((AdapterView<?>) view).getAdapter().getCount());
        }
        // Size and place are in pixels, the place relative to the parent, e.g. 720x96@0,192.
        line.append(String.format(" %dx%d@%d,%d", view.getWidth(), view.getHeight(), view.getLeft(), view.getTop()));
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** Draws the window into target/app-start.png when Robolectric's native graphics can. */
    static void picture(View decor) {
        // The relative path resolves against the working directory of the run.
        File file = new File("target/app-start.png");
        try {
            // createBitmap throws on a width or height of 0, so a window that was never laid out
            // also ends in the catch.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println();
            System.out.println("picture of the window: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println();
            System.out.println("no picture: Robolectric's native graphics cannot draw here (" + e + ")");
        }
    }
}
