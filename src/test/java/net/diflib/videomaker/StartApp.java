package net.diflib.videomaker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program: Robolectric is the Android host. Launches the manifest's launcher activity, follows the
 * activities that each screen starts, and saves a PNG of each screen under target/screens/.
 * Run alone with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void launchesTheLauncherAndSavesEachScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertTrue("the manifest names a launcher activity", !launchers.isEmpty());
        String name = launchers.get(0).activityInfo.name;
        Intent next = new Intent(main).setClassName(app, name);
        for (int screen = 0; next != null && screen < 5; screen++) {
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("screen " + screen + ": " + next.getComponent().getClassName()
                        + " is not in the build yet (see README, parts still out of the build)");
                return;
            }
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
            save(activity, screen + "-" + cls.getSimpleName());
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        assertNotNull(root);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen " + name + " " + w + "x" + h + " -> " + out.getAbsolutePath());
    }
}
