/*
 * Pins resource ids to fixed numbers: the app_name id must equal a literal value, be the same
 * constant in both id classes and map back to the entry name app_name, and a second literal must
 * name a string resource whose text equals the app_name string's.
 */
package net.diflib.videomaker;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinnedIdTest {

    @Test
    public void idsNamedInTheFirstCommitKeepTheirValues() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(0x7f0a007f, com.velvaro.makerpower.R$id.app_name);
        assertEquals(com.velvaro.makerpower.R$id.app_name, R.id.app_name);
        assertEquals("app_name", res.getResourceEntryName(com.velvaro.makerpower.R$id.app_name));
        // The type and the text are both checked, so the pinned number has to point at this exact
        // string entry and not merely at some string.
        assertEquals("string", res.getResourceTypeName(0x7f11008c));
        assertEquals(res.getString(R.string.app_name), res.getString(0x7f11008c));
    }
}
