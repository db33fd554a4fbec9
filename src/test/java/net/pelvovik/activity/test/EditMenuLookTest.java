/*
 * Drives the clip's look panels through the editor's menu buttons under Robolectric. Each test
 * checks what lands on the current scene's first MediaObject, its VideoOb tag or the param
 * handler's lists. panel returns the fragment in the editor's panel slot, or null once it has
 * closed. media reads the clip the looks apply to. filter searches that clip's filter list for a
 * config of a given class. toningRow lays out the adjust list so that its row views exist before a
 * bar is touched.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static net.pelvovik.activity.test.EditorOpener.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import net.dalrivio.lite.demo.ae.AECropRotateMirrorActivity;
import net.dalrivio.publik.fragment.CutoutFragment;
import net.dalrivio.publik.fragment.MaskFragment;
import net.dalrivio.publik.fragment.beauty.BeautyFragment;
import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.fragment.edit.FaceBeautyFragment;
import net.pelvovik.fragment.edit.OsdFragment;
import net.pelvovik.model.MOInfo;
import net.pelvovik.fragment.edit.ToningFragment;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.utils.EditStaticCode;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The clip's look (adjust, beauty, blur, mask, cutout, VR, crop, watermark) through the editor's menu buttons. */
@RunWith(RobolectricTestRunner.class)
public class EditMenuLookTest {

    @After
    public void tearDown() {
        // Clears the shared draft manager so each test starts without the last one's draft.
        net.pelvovik.manager.DraftManager.getInstance().onExit();
    }

    private static Fragment panel(EditActivity editor) {
        return editor.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static MediaObject media(EditActivity editor) {
        // The clip taken is the first media of the current scene; every test opens on a single
        // sample clip or acts on the first.
        return editor.getCurrentScene().getAllMedia().get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends VisualFilterConfig> T filter(MediaObject media, Class<T> kind) {
        for (VisualFilterConfig config : media.getFilterList()) {
            if (kind.isInstance(config)) {
                return (T) config;
            }
        }
        return null;
    }

    /** The bar of row {@code position} of the adjust panel's list. */
    static SeekBar toningRow(EditActivity editor, int position) {
        RecyclerView rows = editor.findViewById(R.id.rvData);
        // A RecyclerView creates no row views until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sbar_range);
    }

    @Test
    public void adjustBrightensTheClipAndIsOneUndoStep() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        tap(editor, R.id.btn_adjust);
        assertTrue(panel(editor) instanceof ToningFragment);
        EditorOpener.touch(toningRow(editor, 0), 0.75f);
        MediaObject media = media(editor);
        // A touch at 0.75 gives brightness 50; in the next test, 0.25 gives -50.
        assertEquals(50, ((VideoOb) media.getTag()).getMediaParamImp().getBrightness());
        // The value is checked on both the VideoOb's parameters and the media's filter, so the
        // panel must update the preview as well as the model.
        assertEquals(50f, filter(media, VisualFilterConfig.class).getBrightness(), 0.01f);
        tap(editor, R.id.btnSure);
        // Sure closes the panel, leaving the slot empty.
        assertNull(panel(editor));
        assertTrue(editor.getParamHandler().canUndo());
    }

    @Test
    public void newAdjustLaysAnAdjustmentLayerFromThePlayPosition() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        tap(editor, R.id.btn_new_adjust);
        // Unlike adjust, this adds a separate FilterInfo to the handler's filter list and leaves
        // the clip's own filters alone.
        assertEquals(1, editor.getParamHandler().getFilterList().size());
        FilterInfo layer = editor.getParamHandler().getFilterList().get(0);
        EditorOpener.touch(toningRow(editor, 0), 0.25f);
        assertEquals(-50, layer.getMediaParamImp().getBrightness());
        // The layer must span a nonempty time range starting at the play position.
        assertTrue(layer.getEnd() > layer.getStart());
    }

    @Test
    public void maskFeatherStaysOnTheClipAfterSure() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        tap(editor, R.id.btn_mask);
        assertTrue(panel(editor) instanceof MaskFragment);
        // the shape view lies over the preview with its size
        View preview = editor.findViewById(R.id.pfl_video);
        View shape = ((ViewGroup) editor.findViewById(R.id.linear_container)).getChildAt(0);
        // Width and height are compared as one string, so a failure shows both sizes.
        assertEquals(preview.getWidth() + "x" + preview.getHeight(), shape.getWidth() + "x" + shape.getHeight());
        EditorOpener.touch(editor.findViewById(R.id.sbarStrength), 0.4f);
        tap(editor, R.id.ivSure);
        // The feather is read after sure, so it must survive the panel closing and not only live
        // in the panel.
        assertEquals(0.4f, media(editor).getMaskObject().getFeather(), 0.02f);
        assertNull(panel(editor));
        // back closes the panel again, the mask stays
        tap(editor, R.id.btn_mask);
        // Back is pressed while the mask panel is open again, and it must close the panel without
        // undoing the feather set before.
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(panel(editor));
        assertEquals(0.4f, media(editor).getMaskObject().getFeather(), 0.02f);
    }

    @Test
    public void cutoutKeysOutGreen() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        tap(editor, R.id.btn_cutout);
        assertTrue(panel(editor) instanceof CutoutFragment);
        EditorOpener.touch(editor.findViewById(R.id.sb_degree_upper1), 0.8f);
        // Touching the upper degree bar must add a ChromaKey config to the clip; filter returns
        // null if none was added.
        VisualFilterConfig.ChromaKey key = filter(media(editor), VisualFilterConfig.ChromaKey.class);
        assertNotNull(key);
        tap(editor, R.id.ivSure);
        assertNull(panel(editor));
    }

    @Test
    public void fiveSensesReshapeTheFaceAndKeepTheSkinBeauty() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        tap(editor, R.id.btn_new_beauty);
        // The skin beauty panel's degree bar is set to 0.6 first and confirmed.
        EditorOpener.touch(editor.findViewById(R.id.sb_degree), 0.6f);
        tap(editor, R.id.ivSure);
        tap(editor, R.id.btn_new_senses);
        assertTrue(panel(editor) instanceof FaceBeautyFragment);
        EditorOpener.touch(editor.findViewById(R.id.bar_nose_w), 0.8f);
        // The same id now finds the senses panel's bar, which sets big eyes. The skin beauty check
        // below shows the 0.6 from the earlier panel was not overwritten.
        EditorOpener.touch(editor.findViewById(R.id.sb_degree), 0.4f);
        VideoOb ob = (VideoOb) media(editor).getTag();
        assertEquals(30, ob.getBeautyFaceInfo().getNoseWidth());
        assertEquals(40f, ob.getBigEyes(), 1f);
        assertEquals(0.6f, filter(media(editor), VisualFilterConfig.SkinBeauty.class).getBeauty(), 0.02f);
    }

    @Test
    public void blurryBlursTheClipAndTheRadialTakesTheGaussiansPlace() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        tap(editor, R.id.btn_blurry);
        EditorOpener.touch(editor.findViewById(R.id.sb_gaussian), 0.6f);
        VisualFilterConfig.BlurConfig blur = filter(media(editor), VisualFilterConfig.BlurConfig.class);
        assertEquals(VisualFilterConfig.BlurConfig.BlurType.GAUSSIAN, blur.getBlurType());
        assertEquals(0.6f, blur.getIntensity(), 0.02f);
        tap(editor, R.id.btn_radial);
        // Every BlurConfig is counted, so a radial blur added next to the Gaussian one, instead of
        // replacing it, would show as 2.
        int blurs = 0;
        for (VisualFilterConfig config : media(editor).getFilterList()) {
            blurs += config instanceof VisualFilterConfig.BlurConfig ? 1 : 0;
        }
        assertEquals(1, blurs);
        assertEquals(VisualFilterConfig.BlurConfig.BlurType.RADIAL,
                filter(media(editor), VisualFilterConfig.BlurConfig.class).getBlurType());
    }

    @Test
    public void aSelectedPipTakesTheLookInsteadOfTheClip() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(2);
        // Switching selects the first collage item, so the later blur button acts on that item.
        tap(editor, R.id.btn_switch_pip);
        MediaObject pip = editor.getCollageList().get(0).getMediaObject();
        tap(editor, R.id.btn_pip_blurry);
        EditorOpener.touch(editor.findViewById(R.id.sb_gaussian), 0.6f);
        assertNotNull(filter(pip, VisualFilterConfig.BlurConfig.class));
        // The main clip must have no blur, which shows the look went only to the selected item.
        assertNull(filter(media(editor), VisualFilterConfig.BlurConfig.class));
    }

    @Test
    public void panoramaSwitchShowsTheClipAsVr() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        tap(editor, R.id.btn_panorama);
        tap(editor, R.id.switchVR);
        assertNotNull(media(editor).getPanoramaConfig());
        // The second tap turns VR off, removing the panorama config.
        tap(editor, R.id.switchVR);
        assertNull(media(editor).getPanoramaConfig());
    }

    @Test
    public void cropOpensTheCropScreenAndItsClipTakesTheCurrentOnesPlace() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        tap(editor, R.id.btn_edit_crop);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AECropRotateMirrorActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code is what the editor uses to recognise the crop result when it comes
        // back.
        assertEquals(EditStaticCode.CODE_FOR_EDIT_CROP, started.requestCode);
        // A copy of the current scene with a new clip rectangle stands for what the crop screen
        // returns.
        Scene cropped = editor.getCurrentScene().copy();
        cropped.getAllMedia().get(0).setClipRectF(new RectF(0, 0, 320, 180));
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("", cropped));
        // Idling lets the editor apply the result before the clip is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new RectF(0, 0, 320, 180), media(editor).getClipRectF());
        // Replacing the clip must also record an undo step.
        assertTrue(editor.getParamHandler().canUndo());
    }

    @Test
    public void theWatermarkMenusBlurEraseAndMosaicCoverPartOfThePicture() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        tap(editor, R.id.btn_add_watermark);
        tap(editor, R.id.btn_watermark);
        tap(editor, R.id.btn_mosaic);
        assertTrue(panel(editor) instanceof OsdFragment);
        EditorOpener.touch(editor.findViewById(R.id.sbarStrength), 0.8f);
        tap(editor, R.id.rb_blur);
        List<MOInfo> items = editor.getParamHandler().getMOList();
        // Three items are expected: blur, watermark, blur. The last one holds the 0.8 strength set
        // on the bar and a nonempty time range.
        assertEquals(3, items.size());
        assertEquals(DewatermarkObject.Type.blur, items.get(0).getObject().getType());
        assertEquals(DewatermarkObject.Type.watermark, items.get(1).getObject().getType());
        assertEquals(DewatermarkObject.Type.blur, items.get(2).getObject().getType());
        assertEquals(0.8f, items.get(2).getValue(), 0.02f);
        assertTrue(items.get(2).getEnd() > items.get(2).getStart());
    }
}
