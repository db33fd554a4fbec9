/*
 * Drives the start screens through their real entry points: the splash timer, the language list's
 * confirm button, and settings reached from Home's drafts panel, along with clearing the cache and
 * the drafts batch button. Starts are read from the application's shadow, which sees launches made
 * from every activity, so one queue serves a flow across several screens. Robolectric resets app
 * state between tests, so each test begins as a first start with no saved language.
 */
package com.velvaro.makerpower.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.velvaro.makerpower.FeedbackActivity;
import com.velvaro.makerpower.ui.AppLanguage;
import com.velvaro.makerpower.ui.LanguageActivity;
import com.velvaro.makerpower.ui.SetUpActivity;
import com.velvaro.makerpower.ui.SplashActivity;
import com.velvaro.makerpower.ui.WebActivity;
import com.velvaro.makerpower.ui.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.diflib.videomaker.R;
import net.pelvovik.activity.test.EditorOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The launcher, the language screen and the settings screen, reached the way the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Shared by the starts queue and by the saved-language and cache helpers, which all take the
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFirstStartAsksForTheLanguageAndLaterStartsGoHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 8 seconds so the splash's delayed work runs within
        // the test.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(LanguageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The language screen is built directly instead of from the queued intent; only its
        // confirm button is under test here.
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        language.findViewById(net.pelvovik.R.id.btnOk).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With no ad to show, the next start waits out its progress and goes home.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 6 seconds nothing has started, and 2 seconds later Home has, so the splash wait
        // ends somewhere after 6 and no later than 8 seconds.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aPickedLanguageIsSavedAndHomeOpens() {
        // The system choice always comes first, so index 1 is the first real language and the size
        // check ensures it exists.
        List<String> languages = AppLanguage.availableLanguages(app);
        assertEquals(AppLanguage.SYSTEM, languages.get(0));
        assertTrue(languages.size() > 1);
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.ara);
        // The list gets a fixed size and layout so the RecyclerView creates child views; without
        // this there is no child to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Child 1 is the row for languages.get(1), so the saved value must equal that entry.
        list.getChildAt(1).performClick();
        screen.findViewById(net.pelvovik.R.id.btnOk).performClick();
        // The saved choice is read back through AppLanguage, so this holds whatever that class
        // stores.
        assertEquals(languages.get(1), AppLanguage.savedLanguage(app));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearingTheCacheDeletesItsFilesAndCountsTheBytes() throws Exception {
        File dir = new File(app.getCacheDir(), "thumbs");
        dir.mkdirs();
        // One file sits in a subdirectory and one at the top, so the count covers nested files:
        // 300 + 200 = 500 bytes.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[300]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "b.bin"))) {
            out.write(new byte[200]);
        }
        assertEquals(500L, SetUpActivity.clearCache(app));
        // The subdirectory itself is deleted, not just emptied.
        assertFalse(dir.exists());
        // A second run finds nothing and returns 0, so the count is of bytes actually removed, not
        // a stored total.
        assertEquals(0L, SetUpActivity.clearCache(app));
    }

    @Test
    public void settingsFromHomeOpensFeedbackAndLanguage() {
        // Home's drafts panel: its header icon opens settings.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.b0m).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SetUpActivity.class.getName(), settings.getComponent().getClassName());
        // Settings is built from the intent Home sent, so any extras Home passes reach it.
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class, settings).setup().get();
        // zt and ast are settings rows; each click is checked against the next start in the shared
        // queue.
        setUp.findViewById(R.id.zt).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        setUp.findViewById(R.id.ast).performClick();
        assertEquals(LanguageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFingerOnTheDraftsBatchButtonStartsTheSelection() {
        // A draft is stored before Home is created, so the drafts panel has something to load.
        EditorOpener.draft(EditorOpener.video(2f));
        // visible attaches the window, which layout, isShown and touch dispatch all need.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View batch = home.findViewById(R.id.ec);
        assertTrue(batch.isShown());
        // The finger scrolls Home's column to the drafts, then taps the button's middle.
        batch.requestRectangleOnScreen(new Rect(0, 0, batch.getWidth(), batch.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        // Window coordinates are taken because the events are sent through the decor view, which
        // hit-tests in that space.
        batch.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float x = at[0] + batch.getWidth() / 2f, y = at[1] + batch.getHeight() / 2f;
        // A down and an up at the same point 50 ms apart make a tap through the real touch path,
        // not performClick, so a view that intercepts touches would make it fail.
        home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The button's icon gives way to its label, and Home's selection bar (select all, delete, cancel) shows.
        assertTrue(home.findViewById(R.id.ad8).isShown());
        assertFalse(home.findViewById(R.id.ed).isShown());
        assertTrue(home.findViewById(R.id.arl).isShown());
    }
}
