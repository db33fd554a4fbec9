package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import net.dalrivio.lite.demo.editpicture.EditPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The lite picture editor (J22) as Home's "edit picture" option opens it: the picked picture is
 * shown, scaled to fit the editor's 540 x 960.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LitePictureEditorTest {

    static String picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void thePickedPictureIsShownScaledToTheEditor() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String path = picture(1080, 720);
        // as HomeMenuDispatcher's PICTURE_EDIT does with the picked picture
        EditPictureActivity.start(host, path, 0x4200);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(EditPictureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0x4200, started.requestCode);

        EditPictureActivity editor = Robolectric.buildActivity(EditPictureActivity.class, started.intent).setup().get();
        assertEquals(path, editor.imagePath);
        assertEquals(540, editor.sourceBitmap.getWidth());
        assertEquals(360, editor.sourceBitmap.getHeight());
        Bitmap shown = ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
        assertEquals(540, shown.getWidth());
        assertEquals(360, shown.getHeight());
        assertEquals(View.VISIBLE, editor.photoView.getVisibility());
        assertEquals(View.GONE, editor.cropView.getVisibility());
    }

    @Test
    public void withoutAPictureTheEditorCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditPictureActivity.start(host, null, 9);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        EditPictureActivity editor = Robolectric.buildActivity(EditPictureActivity.class, intent).setup().get();
        assertTrue(editor.isFinishing());
    }
}
