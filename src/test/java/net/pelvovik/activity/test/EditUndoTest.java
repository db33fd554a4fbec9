package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.pelvovik.activity.EditActivity;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.model.StickerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Undo and redo of main-track edits in the editor, and the items' shift when a clip is moved by sorting. */
@RunWith(RobolectricTestRunner.class)
public class EditUndoTest {

    private EditActivity mEditor;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> media = new ArrayList<>();
        media.add(file.getAbsolutePath());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SdkEntry.editMedia(home, media, false, 1));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        mEditor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void undoTakesBackACopiedClipAndRedoAppliesItAgain() {
        EditDataHandler handler = mEditor.getParamHandler();
        mEditor.onCopy();
        assertEquals(2, mEditor.getSceneNum());
        handler.undo();
        assertEquals(1, mEditor.getSceneNum());
        assertTrue(handler.canRedo());
        handler.redo();
        assertEquals(2, mEditor.getSceneNum());
    }

    @Test
    public void nothingToUndoOnAFreshProject() {
        assertFalse(mEditor.getParamHandler().canUndo());
    }

    @Test
    public void sortingAClipLeftMovesItsItemsWithItAndThePassedOnesRight() {
        EditDataHandler handler = mEditor.getParamHandler();
        StickerInfo onClip = new StickerInfo();
        onClip.setTimelineRange(5000, 6000);
        StickerInfo passed = new StickerInfo();
        passed.setTimelineRange(1000, 2000);
        handler.addSticker(onClip, false);
        handler.addSticker(passed, false);
        // the clip [4000, 7000) moves to 0: its items by -4000, the items of [0, 4000) by +3000
        handler.offsetTime(4000, 7000, -4000, 0, 4000, 3000);
        assertEquals(1000, onClip.getStart());
        assertEquals(2000, onClip.getEnd());
        assertEquals(4000, passed.getStart());
        assertEquals(5000, passed.getEnd());
    }
}
