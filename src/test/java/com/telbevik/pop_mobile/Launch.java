/*
 * Starts one Activity the way a launcher would, under Robolectric with native graphics, and
 * reports what came up. run takes the Activity from the activity property or from the manifest's
 * launcher entry, adds string extras parsed from the extras property, runs the Activity through
 * startup and drains the main looper. print then walks the decor view tree depth first, and
 * screenshot draws the same tree into a bitmap and writes it as a PNG.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start run (README): Robolectric is the Android host. It creates MainApplication from the
 * manifest, launches the launcher Activity (or -Dactivity=CLASS with -Dextras=k=v;k2=v2), and
 * prints the Activity, its view tree and a PNG screenshot under target/.
 * mvn -q test -Dtest=Launch [-Dactivity=...] [-Dextras=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void run() throws Exception {
        Intent intent = new Intent();
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            // Limiting the query to the app's own package keeps launcher entries of other packages
            // out of the match.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            name = launcher.activityInfo.name;
        }
        // The name must be a fully qualified class name, because it serves both as the component
        // class and as the argument to Class.forName below.
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        // Each pair is split at its first '=', so a=1;b=x=y gives a="1" and b="x=y". Pieces with
        // no '=' or an empty key are skipped, including the single empty piece an unset property
        // produces.
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup runs the Activity through create, start, resume and visible. Idling the main
        // looper afterwards runs the work the Activity posted during startup.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Activity:    " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : " (running)"));
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        System.out.println("Screenshot:  " + screenshot(root, activity.getClass().getSimpleName()));
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        // Generated ids have no resource entry, so getResourceEntryName throws for them and the
        // raw number is printed instead.
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Only views that are not visible are marked, which keeps the common line short.
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        // The size is the laid-out size in pixels, and 0x0 for a view that was never laid out.
        line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String screenshot(View root, String name) throws IOException {
        // Bitmap.createBitmap rejects a width or height of zero, so a root that was never laid out
        // still yields a 1x1 image.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshots property moves the folder. The file is named after the Activity's simple
        // class name, so a later run of the same Activity overwrites it.
        File out = new File(System.getProperty("screenshots", "target/screenshots"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out.getAbsolutePath();
    }
}
