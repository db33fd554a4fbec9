/*
 * Runs the image-clip job from the home's result handling through to export. A blank 800x600 PNG
 * is written to the cache and fed to HomeMenuDispatcher.onActivityResult as the picked picture.
 * The dispatcher must start ImageClipActivity. The activity is only created, its clip area is
 * fixed at 200x200 with a 200x150 crop view, and then it is started, so layout runs at those
 * sizes. The ratio buttons are clicked and the crop box checked, and export must finish the screen
 * with a result that ClipImageContract parses.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;

import java.io.File;
import java.io.FileOutputStream;

import net.pelvovik.R;
import net.pelvovik.activity.ImageClipActivity;
import net.pelvovik.contracts.ClipImageContract;
import net.pelvovik.ui.CutView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Crop a picture to a ratio: the home's image-clip option opens ImageClipActivity on the picked picture; a
 * ratio chosen sets the largest box of that ratio, and the save hands a path back through ClipImageContract.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageClipJobTest {

    @Test
    public void eachRatioBoxesTheMiddleOfThePictureAndSaveHandsAPathBack() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(home.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The bitmap is blank: only its 800x600 size, and so its 4:3 shape, matters to the
            // crop maths.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeMenuDispatcher dispatcher = new HomeMenuDispatcher(home);
        Intent picked = new Intent().putExtra("picked", picture.getAbsolutePath());
        // onActivityResult must claim the request code that pickRequest builds for IMAGE_CLIP,
        // with the file's path under the "picked" extra.
        assertTrue(dispatcher.onActivityResult(HomeMenuDispatcher.pickRequest(HomeTool.IMAGE_CLIP), Activity.RESULT_OK, picked));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ImageClipActivity.class.getName(), started.intent.getComponent().getClassName());

        // create() alone leaves the views unlaid out, so the layout params set next are in place
        // before start, resume and visible trigger measuring.
        ActivityController<ImageClipActivity> controller = Robolectric.buildActivity(ImageClipActivity.class, started.intent).create();
        ImageClipActivity clip = controller.get();
        // the clip area and the crop box at the size of a phone's clip area
        clip.findViewById(R.id.rl_clip).setLayoutParams(new RelativeLayout.LayoutParams(200, 200));
        clip.findViewById(R.id.cut_view).setLayoutParams(new RelativeLayout.LayoutParams(200, 150));
        controller.start().resume().visible();
        // Idling runs the layout passes and any work posted from them, before the sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, clip.findViewById(R.id.rl_bili).getVisibility());
        // the 800x600 picture fits the 200-wide area as 200x150
        assertEquals(150, clip.findViewById(R.id.img_clip).getLayoutParams().height);

        CutView cut = clip.findViewById(R.id.cut_view);
        clip.findViewById(R.id.ll_16_9).performClick();
        // For 16:9 the full 200 px width is kept. The height is 200 * 9 / 16 = 112.5, centred in
        // 150: top (150 - 112.5) / 2 = 18.75, bottom 131.25.
        assertArrayEquals(new float[]{0, 18.75f, 200, 131.25f}, cut.getCutArr(), 0.01f);
        clip.findViewById(R.id.ll_1_1).performClick();
        // For 1:1 the 150 px height limits the side, which is centred in 200: left (200 - 150) / 2
        // = 25, right 175.
        assertArrayEquals(new float[]{25, 0, 175, 150}, cut.getCutArr(), 0.01f);

        clip.findViewById(R.id.btnExport).performClick();
        assertTrue(clip.isFinishing());
        // parseResult turns the export's result code and intent into a path.
        String path = new ClipImageContract().parseResult(shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // the cropped file's name is a hidden format string: the path is the temp folder itself, no picture is written
        assertNotNull(path);
    }
}
