package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;

import app.media5.SortResultStore;
import decoder.StringDecoder;

import net.dalrivio.publik.R;
import net.dalrivio.publik.SortMediaActivity;

/**
 * Sorting a scene list (J27): scenes are dragged into a new order and the order is saved back
 * where the caller reads it; the fixed last slot (the "add" tile) cannot move.
 */
@RunWith(RobolectricTestRunner.class)
public class SortMediaActivityTest {
    @Test
    public void draggedOrderIsSavedBack() {
        ArrayList<Scene> scenes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Scene scene = VirtualVideo.createScene();
            scene.setTag("scene" + i);
            scenes.add(scene);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), scenes);
        SortMediaActivity activity = Robolectric.buildActivity(SortMediaActivity.class, intent).setup().get();

        activity.sortAdapter.onItemMove(0, 2);
        assertFalse(activity.sortAdapter.onItemMove(0, 3));   // the last slot stays put
        activity.findViewById(R.id.ivSure).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Scene> saved = SortResultStore.getInstance().load(StringDecoder.decode("", ""));
        assertEquals(3, saved.size());
        assertEquals("scene1", saved.get(0).getTag());
        assertEquals("scene2", saved.get(1).getTag());
        assertEquals("scene0", saved.get(2).getTag());
    }
}
