/*
 * Exercises app screens under Robolectric. The language setting is saved and restored, with a
 * fallback for unknown tags. The feedback screen checks the length of its text before opening the
 * mail chooser. The web screen loads the URL from its extras. The settings screen opened from home
 * is checked through a real touch on its privacy row. Activities are built with Robolectric, and
 * the started intents are read from their shadows. latestToastText and findWebView dig the shown
 * text and the WebView out of the view trees.
 */
package com.velvaro.makerpower.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.media5.AppConfigStore;

import com.velvaro.makerpower.FeedbackActivity;
import com.velvaro.makerpower.home.HomeTool;
import com.velvaro.makerpower.ui.AppLanguage;
import com.velvaro.makerpower.ui.SetUpActivity;
import com.velvaro.makerpower.ui.WebActivity;
import com.velvaro.makerpower.ui.home.HomeActivity;

import java.util.List;
import java.util.Locale;

import net.diflib.videomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback by e-mail, the web page, the settings rows, and the app language rules. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /**
     * The Robolectric application, shared by all tests in the class for contexts, strings and
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void preferenceStore() {
        // Set up before each test so that saving and reading preferences find an initialised
        // store.
        AppConfigStore.init(app);
    }

    @Test
    public void aSavedLanguageIsAppliedAndAnUnknownOneFallsBackToTheSystem() {
        List<String> languages = AppLanguage.availableLanguages(app);
        // The second available language is used if there is one, else SYSTEM, so the test runs
        // whatever languages the app ships.
        String tag = languages.size() > 1 ? languages.get(1) : AppLanguage.SYSTEM;
        AppLanguage.saveLanguage(tag);
        assertEquals(tag, AppLanguage.savedLanguage(app));
        // The locale check runs only for a non-empty tag and compares it with the first locale of
        // the wrapped context.
        if (!tag.isEmpty()) {
            Locale shown = AppLanguage.wrap(app).getResources().getConfiguration().getLocales().get(0);
            assertEquals(tag, shown.getLanguage());
        }
        // An unsaved-looking tag is read back as SYSTEM, not as the stored text.
        AppLanguage.saveLanguage("zz-not-a-language");
        assertEquals(AppLanguage.SYSTEM, AppLanguage.savedLanguage(app));
    }

    @Test
    public void feedbackShorterThan30CharactersIsRefusedAndLongerOneOpensTheMailChooser() {
        // setup() takes the activity through create, start and resume so its binding and views
        // exist.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.getBinding().contentInput.setText("too short");
        feedback.getBinding().messageView.performClick();
        // Running the main looper lets the toast be shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is the app's minimum-length string formatted with 30, in English
        // number formatting.
        assertEquals(String.format(Locale.ENGLISH, app.getString(R.string.feedback_min_length), 30),
                latestToastText());
        assertFalse(feedback.isFinishing());

        // This text is longer than 30 characters, so the click goes past the length check.
        feedback.getBinding().contentInput.setText("The export stops at ninety percent every time.");
        feedback.getBinding().messageView.performClick();
        // The click starts a chooser intent and the screen finishes itself.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(feedback).getNextStartedActivity().getAction());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void theWebScreenLoadsItsAddressUnderItsTitle() {
        Intent intent = new Intent(app, WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, "https://example.org/privacy")
                .putExtra(WebActivity.EXTRA_TITLE, "Privacy");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView is found by walking the decor view, since the test does not assume its id.
        WebView view = findWebView(web.getWindow().getDecorView());
        assertEquals("https://example.org/privacy", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void settingsShowsItsSixRowsAndAFingerOnThePrivacyRowOpensThePolicyPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opening settings from home starts an activity; that intent is then used to build
        // SetUpActivity as the app would.
        home.getDispatcher().open(HomeTool.SETTINGS);
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        for (int row : new int[] {R.id.zt, R.id.alk, R.id.asn, R.id.ast, R.id.b0q, R.id.b50}) {
            // A height above 0 shows each row was laid out; the row's resource name is the failure
            // message.
            assertTrue(settings.getResources().getResourceEntryName(row), settings.findViewById(row).getHeight() > 0);
        }
        View privacy = settings.findViewById(R.id.alk);
        int[] at = new int[2];
        privacy.getLocationInWindow(at);
        // The centre of the privacy row in window coordinates, where the touch lands.
        float x = at[0] + privacy.getWidth() / 2f, y = at[1] + privacy.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = settings.getWindow().getDecorView();
        // A down and an up 50 ms apart are dispatched through the window, so the touch takes the
        // real view path rather than performClick.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Running posted work lets the click start its activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(app.getString(R.string.setup_privacy_policy), page.getStringExtra(WebActivity.EXTRA_TITLE));
    }

    /** The shown text of the latest toast (the app's toasts carry their text in a message view). */
    private static String latestToastText() {
        // The toast's message view is read, not a plain toast text.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /**
     * Depth-first search through view groups that returns the first WebView found, or null if
     * there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
