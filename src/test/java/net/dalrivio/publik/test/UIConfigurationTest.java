/*
 * Builds a UIConfiguration with its Builder, writes it into an Android Parcel and reads it back
 * through CREATOR, then checks the copy's fields. The parcel is rewound with setDataPosition(0)
 * before reading because writing leaves the position at the end. A second test checks how the
 * Builder treats a negative count limit.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.dalrivio.api.manager.UIConfiguration;

/**
 * The interface configuration a tool hands to the album picker (as VoiceTextActivity builds it):
 * media filter, count limit, hidden clip modules and the cloud music licence survive a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class UIConfigurationTest {
    @Test
    public void builtConfigurationKeepsItsRulesThroughAParcel() {
        // EDIT is hidden and then shown again, so the later call wins; COPY is never set and stays
        // visible.
        UIConfiguration config = new UIConfiguration.Builder()
                .setAlbumSupportFormat(UIConfiguration.ALBUM_SUPPORT_VIDEO_ONLY)
                .setMediaCountLimit(1)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.EDIT, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.EDIT, true)
                .enableAlbumCamera(false)
                .setNewCloudMusicUrl("t", "u", "artist", "home", "homeUrl", "licence", "licenceUrl")
                .get();

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The copy comes only from the parcel's bytes, so each check below shows that the field
        // survived the round trip.
        UIConfiguration copy = UIConfiguration.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(UIConfiguration.ALBUM_SUPPORT_VIDEO_ONLY, copy.albumSupportFormatType);
        assertEquals(1, copy.mediaCountLimit);
        assertFalse(copy.enableAlbumCamera);
        assertFalse(copy.isClipEditingModuleVisible(UIConfiguration.ClipEditingModules.SORT));
        assertTrue(copy.isClipEditingModuleVisible(UIConfiguration.ClipEditingModules.EDIT));
        assertTrue(copy.isClipEditingModuleVisible(UIConfiguration.ClipEditingModules.COPY));
        // Of the seven cloud music strings, the last one ends up as the authorization url and the
        // second one as newCloudMusicUrl.
        assertEquals("licenceUrl", copy.mCloudAuthorizationInfo.getAuthorizationUrl());
        assertEquals("u", copy.newCloudMusicUrl);
    }

    @Test
    public void negativeLimitMeansNoLimit() {
        // -3 is stored as 0, which the test name reads as no limit.
        assertEquals(0, new UIConfiguration.Builder().setMediaCountLimit(-3).get().mediaCountLimit);
    }
}
