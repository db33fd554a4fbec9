/*
 * Initialises AlvaZaAuth with a key and checks that each feature query still returns REFUSED. An
 * export also stays disabled, with a message containing "auth failed". With an empty key,
 * initialisation does not happen and the queries report NOT_INITIALIZED instead.
 */
package com.alvaza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvaza.base.auth.AlvaZaAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The licence check stays in force: no key exists, so every licensed feature is refused and an
 * export is not enabled (the callers then end it with -401).
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

    @Test
    public void refusesWhateverTheKey() {
        // Initialisation succeeds with a non-empty key, yet that alone grants none of the features
        // queried next.
        AlvaZaAuth.init(RuntimeEnvironment.getApplication(), "app-key", "app-secret", null);
        assertTrue(AlvaZaAuth.isMainIsInited());
        assertEquals(AlvaZaAuth.REFUSED, AlvaZaAuth.enableEditorBase());
        assertEquals(AlvaZaAuth.REFUSED, AlvaZaAuth.enablePEAdv());
        assertEquals(AlvaZaAuth.REFUSED, AlvaZaAuth.enablePEBase());

        // A second licence and an explicit export check still leave export disabled.
        AlvaZaAuth.initOther("another-licence");
        AlvaZaAuth.checkExport();
        assertFalse(AlvaZaAuth.exportEnable());
        assertTrue(AlvaZaAuth.exportFailedMsg().contains("auth failed"));
    }

    @Test
    public void anEmptyKeyDoesNotInitialise() {
        AlvaZaAuth.init(RuntimeEnvironment.getApplication(), "", "", null);
        // With an empty key and secret, isMainIsInited stays false, which is what sets
        // NOT_INITIALIZED apart from REFUSED.
        assertFalse(AlvaZaAuth.isMainIsInited());
        assertEquals(AlvaZaAuth.NOT_INITIALIZED, AlvaZaAuth.enablePEBase());
    }
}
