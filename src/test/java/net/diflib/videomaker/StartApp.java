package net.diflib.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;
import com.velvaro.makerpower.ui.LanguageActivity;
import com.velvaro.makerpower.ui.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.pelvovik.activity.EditActivity;
import net.pelvovik.activity.test.EditorOpener;
import net.pelvovik.api.SdkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program: Robolectric is the Android host. Launches the manifest's launcher activity, follows the
 * screens it opens (splash, the language screen on the first run, home), then opens each home option through the
 * home screen's {@link HomeMenuDispatcher} the way a tap does, and starts each screen it opens. Options that work on
 * a file get the media picker's answer for a sample file. A PNG of each screen goes to target/screens/, and
 * target/screens/report.txt says per option what opened, or how the screen failed to start.
 * Run alone with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> report = new ArrayList<>();
    private int screens;

    @Test
    public void launchesTheLauncherAndSavesEachScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertTrue("the manifest names a launcher activity", !launchers.isEmpty());
        Intent next = new Intent(main).setClassName(app, launchers.get(0).activityInfo.name);

        start(next, 8);
        StringBuilder chain = new StringBuilder("start: " + launchers.get(0).activityInfo.name);
        next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the launcher opens a screen", next);
        chain.append(" -> ").append(next.getComponent().getClassName());
        if (LanguageActivity.class.getName().equals(next.getComponent().getClassName())) {
            // First run: the language screen; OK keeps the offered choice and goes on.
            Activity language = start(next, 2).get();
            language.findViewById(net.pelvovik.R.id.btnOk).performClick();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        if (chain.indexOf(HomeActivity.class.getName()) < 0) {
            chain.append(" -> (OK) ").append(next.getComponent().getClassName());
        }
        report.add(chain.toString());
        HomeActivity home = (HomeActivity) start(next, 2).get();

        // The header icon opens the paged tools grid.
        home.findViewById(R.id.cq).performClick();
        Intent grid = shadowOf(app).getNextStartedActivity();
        report.add("home header icon: " + (grid == null ? "opens nothing" : startAndClose(grid)));

        HomeMenuDispatcher dispatcher = home.getDispatcher();
        boolean deluxe = SdkEntry.getSdkService().getUIConfig().isDeluxe();
        String video = sample("sample.mp4");
        String picture = sample("sample.jpg");
        boolean pickerSaved = false;
        for (HomeTool tool : HomeTool.shown(deluxe)) {
            String label = tool.name() + " (R.string." + app.getResources().getResourceEntryName(tool.getLabel()) + ")";
            ShadowToast.reset();
            Intent opened;
            try {
                dispatcher.open(tool);
                opened = shadowOf(app).getNextStartedActivity();
                if (tool.getInput() != HomeTool.Input.NONE) {
                    if (opened != null && !pickerSaved) {
                        pickerSaved = true;
                        report.add("media picker: " + startAndClose(opened));
                    }
                    Intent picked = new Intent().putExtra("path", tool.getInput() == HomeTool.Input.VIDEO ? video : picture);
                    dispatcher.onActivityResult(HomeMenuDispatcher.pickRequest(tool), Activity.RESULT_OK, picked);
                    opened = shadowOf(app).getNextStartedActivity();
                }
            } catch (Throwable t) {
                report.add(label + ": the dispatcher failed: " + describe(t));
                continue;
            }
            if (opened == null) {
                report.add(label + ": opens nothing" + (ShadowToast.getLatestToast() != null
                        ? " (toast: " + ShadowToast.getTextOfLatestToast() + ")" : ""));
                continue;
            }
            report.add(label + ": " + startAndClose(opened));
        }
        editorMenus();

        File out = new File(dir(), "report.txt");
        try (PrintWriter w = new PrintWriter(out, "UTF-8")) {
            for (String line : report) {
                w.println(line);
                System.out.println(line);
            }
        }
    }

    /**
     * Opens the editor on a draft of three clips (as the draft list does) and taps each of its menu buttons once:
     * each panel that a tap opens in the editor's panel area is saved, then closed with back. Buttons that change
     * or leave the project are not tapped.
     */
    private void editorMenus() throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the last option asked for, not followed
        }
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f), EditorOpener.video(3f),
                EditorOpener.video(2f)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        save(editor, (screens++) + "-EditActivity-menus");
        List<View> buttons = new ArrayList<>();
        collect(editor.getWindow().getDecorView(), buttons);
        // the second-level buttons first: a tab (rb_) switches the menu the buttons answer to
        buttons.sort((a, b) -> Boolean.compare(app.getResources().getResourceEntryName(a.getId()).startsWith("rb_"),
                app.getResources().getResourceEntryName(b.getId()).startsWith("rb_")));
        Set<String> panels = new HashSet<>();
        for (View button : buttons) {
            String name = app.getResources().getResourceEntryName(button.getId());
            if (!name.matches("(btn|rb)_.*") || name.matches(".*(delete|del_|split|copy|replace|add|reset|undo|export|close|back|save|sure|cancel|reverse|mute|lock|play|reduction).*")) {
                continue;
            }
            Fragment panel;
            try {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                editor.getSupportFragmentManager().executePendingTransactions();
                panel = editor.getSupportFragmentManager().findFragmentById(net.pelvovik.R.id.fragment);
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // the editor opens another screen (the album, ...): not followed here
                }
                if (panel == null) {
                    continue;
                }
                if (panels.add(panel.getClass().getSimpleName())) {
                    save(editor, (screens++) + "-EditActivity-" + panel.getClass().getSimpleName());
                    report.add("editor menu " + name + ": " + panel.getClass().getName() + " (screen " + (screens - 1) + ")");
                }
                editor.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                editor.getSupportFragmentManager().executePendingTransactions();
            } catch (Throwable t) {
                report.add("editor menu " + name + ": fails: " + describe(t));
                try {
                    // the panel the failed tap left open closes before the next tap
                    if (editor.getSupportFragmentManager().findFragmentById(net.pelvovik.R.id.fragment) != null) {
                        editor.onBackPressed();
                        shadowOf(Looper.getMainLooper()).idle();
                        editor.getSupportFragmentManager().executePendingTransactions();
                    }
                } catch (Throwable again) {
                    report.add("editor menu " + name + ": closing its panel fails: " + describe(again));
                }
            }
        }
    }

    private static void collect(View view, List<View> out) {
        if (view.getId() != View.NO_ID && view.hasOnClickListeners()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Starts the screen of [intent], saves it, then closes it; says what happened. */
    private String startAndClose(Intent intent) {
        String target = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.toString();
        ActivityController<? extends Activity> controller;
        try {
            controller = start(intent, 3);
        } catch (Throwable t) {
            return target + " crashes on start: " + describe(t);
        }
        if (controller == null) {
            return target + " is not an activity of the build";
        }
        StringBuilder said = new StringBuilder(target + " starts (screen " + (screens - 1) + ")");
        Intent then;
        while ((then = shadowOf(app).getNextStartedActivity()) != null) {
            said.append("; it opens ").append(then.getComponent() != null ? then.getComponent().getClassName() : then.getAction());
        }
        if (controller.get().isFinishing()) {
            said.append("; it finishes itself");
        }
        try {
            controller.pause().stop().destroy();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } catch (Throwable t) {
            said.append("; closing it fails: ").append(describe(t));
        }
        return said.toString();
    }

    private ActivityController<? extends Activity> start(Intent intent, int seconds) throws Exception {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        save(controller.get(), (screens++) + "-" + cls.getSimpleName());
        return controller;
    }

    /** The exception and the first frame of the app's own code under its root cause. */
    private static String describe(Throwable t) {
        Throwable root = t;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        String where = "";
        for (StackTraceElement e : root.getStackTrace()) {
            String c = e.getClassName();
            if (!c.startsWith("android.") && !c.startsWith("java") && !c.startsWith("org.robolectric")
                    && !c.startsWith("com.android.") && !c.startsWith("kotlin") && !c.startsWith("sun.")
                    && !c.startsWith("jdk.") && !c.startsWith("androidx.")) {
                where = " at " + e;
                break;
            }
        }
        String parse = "";
        StringWriter trace = new StringWriter();
        root.printStackTrace(new PrintWriter(trace));
        if (trace.toString().contains("Color.parseColor")) {
            parse = " (a hidden colour string)";
        }
        return root.getClass().getName() + ": " + root.getMessage() + where + parse;
    }

    private String sample(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        return file.getAbsolutePath();
    }

    private static File dir() {
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        return dir;
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        assertNotNull(root);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(dir(), name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen " + name + " " + w + "x" + h + " -> " + out.getAbsolutePath());
    }
}
