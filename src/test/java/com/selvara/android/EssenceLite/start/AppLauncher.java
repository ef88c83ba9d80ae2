/*
 * Launches an app screen under Robolectric on a 360x640 dp mdpi screen with native graphics,
 * follows the screens it leads to through Screens, then prints the visible texts of the last one
 * and, when asked, saves a PNG of it. The device location and the bound host service are set
 * before the first launch, so screens that ask for them while being created find them.
 */
package com.selvara.android.EssenceLite.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standins.DrabeFenHost;

/**
 * Not a test (no *Test name): run by {@link Start}. Launches the manifest's launcher activity (or
 * the activity that the system property start.activity names) with a device location set and the
 * DrabeFen car host stand-in installed, follows the screens it opens and shows the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        String activityName = System.getProperty("start.activity", "");
        // A named activity takes precedence over the launcher one, so the check below fails only
        // when neither is available.
        if (!activityName.isEmpty()) launch = new Intent().setClassName(ctx, activityName);
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        Screens.setDeviceLocation(48.8566, 2.3522);
        Screens.bindService(DrabeFenHost.BIND, new DrabeFenHost());
        // follow returns whichever activity is on top once the main looper has gone quiet, which
        // may be several screens past the launched one.
        Activity activity = Screens.follow(Screens.launch(launch));
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + launch.getComponent().getClassName() + ", showing "
                + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        System.out.println("Visible text:");
        printTexts(root);

        String png = System.getProperty("start.screenshot");
        if (png != null && !png.isEmpty()) {
            // The bitmap takes the decor view's measured size; at mdpi one dp is one pixel.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                // Quality 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
        }
    }

    private static void printTexts(View v) {
        // A view that is invisible or gone is skipped along with all its children, so only text
        // that could be on screen is printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts are left out; the simple class name tells buttons, fields and plain
            // labels apart.
            if (t != null && t.length() > 0) System.out.println("  [" + v.getClass().getSimpleName() + "] " + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
