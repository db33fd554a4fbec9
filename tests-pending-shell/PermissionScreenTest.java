package lib.veve.permission.test;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import lib.veve.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The permission screen closes at once when it is not told which permission to ask for. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {

    @Test
    public void thePermissionScreenClosesWithoutAPermissionToAskFor() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
    }
}
