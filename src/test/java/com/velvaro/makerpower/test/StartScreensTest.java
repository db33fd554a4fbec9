package com.velvaro.makerpower.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The launcher, the language screen and the settings screen, reached the way the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashWithNoAdGoesHomeAfterItsProgress() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void languageListStartsWithTheSystemChoiceAndOkSavesAndGoesHome() {
        List<String> languages = AppLanguage.availableLanguages(app);
        assertEquals(AppLanguage.SYSTEM, languages.get(0));
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        screen.findViewById(net.pelvovik.R.id.btnOk).performClick();
        assertEquals(AppLanguage.SYSTEM, AppLanguage.savedLanguage(app));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearingTheCacheDeletesItsFilesAndCountsTheBytes() throws Exception {
        File dir = new File(app.getCacheDir(), "thumbs");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[300]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "b.bin"))) {
            out.write(new byte[200]);
        }
        assertEquals(500L, SetUpActivity.clearCache(app));
        assertFalse(dir.exists());
        assertEquals(0L, SetUpActivity.clearCache(app));
    }

    @Test
    public void settingsRowsOpenFeedbackAndLanguage() {
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        setUp.findViewById(R.id.zt).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        setUp.findViewById(R.id.ast).performClick();
        assertEquals(LanguageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
