/*
 * Checks CameraMenuFragment.findSpeedIndex, which looks up the fragment's speedValue in the static
 * speedOptions list and returns its position.
 */
package net.dalrivio.camera;

import static org.junit.Assert.assertEquals;

import net.dalrivio.camera.fragment.CameraMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The record speed picked in the menu maps to its index in the speed list; unknown speeds fall
 * back to normal speed.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMenuSpeedTest {

    @Test
    public void speedIndexFollowsTheSpeedList() {
        CameraMenuFragment menu = CameraMenuFragment.newInstance();
        // A new menu's speed is found at index 2 and 3.0 sits at index 4. 1.5, which is not in the
        // list, gets the same index 2 as a new menu.
        assertEquals(2, menu.findSpeedIndex());
        menu.speedValue = CameraMenuFragment.speedOptions[0];
        assertEquals(0, menu.findSpeedIndex());
        menu.speedValue = 3.0;
        assertEquals(4, menu.findSpeedIndex());
        menu.speedValue = 1.5;
        assertEquals(2, menu.findSpeedIndex());
    }
}
