package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main editor opened the way the app opens it (SdkEntry.editMedia), and its main-track actions. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private String mPicture;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        mPicture = file.getAbsolutePath();
    }

    private EditActivity open(ArrayList<String> media) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SdkEntry.editMedia(home, media, false, 1));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void editMediaOpensTheEditorWithOneClipPerFile() {
        ArrayList<String> media = new ArrayList<>();
        media.add(mPicture);
        media.add(mPicture);
        EditActivity editor = open(media);
        assertEquals(2, editor.getSceneNum());
    }

    @Test
    public void copyAddsAClipAndDeleteKeepsTheLastOne() {
        ArrayList<String> media = new ArrayList<>();
        media.add(mPicture);
        EditActivity editor = open(media);
        editor.onCopy();
        assertEquals(2, editor.getSceneNum());
        editor.onDelete();
        editor.onDelete();
        assertEquals(1, editor.getSceneNum());
    }

    @Test
    public void noExistingMediaDoesNotOpenTheEditor() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> media = new ArrayList<>();
        media.add(new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.mp4").getAbsolutePath());
        assertTrue(!SdkEntry.editMedia(home, media, false, 1));
    }
}
