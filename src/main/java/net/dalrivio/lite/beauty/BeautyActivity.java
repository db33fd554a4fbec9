/*
 * Lets the user apply skin beauty and per-face adjustments to the first selected media and save
 * the result as an image. onCreate reads the path list, builds the views, and attaches a
 * BeautyFragmentNew whose engine reads and writes levels in faceManager and calls applyFilters.
 * init then sets up face detection and, once the container is laid out, fits the media into it and
 * builds the preview. Face selection runs through FaceDetector2 callbacks, DragMediaView taps and
 * selectCurrentFace, all sharing currentFace. Export asks for a size in a ChoiceDialog, renders a
 * snapshot on a pool thread and returns the gallery Uri string as the activity result.
 */
package net.dalrivio.lite.beauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.VisualFilterConfig.FaceAdjustment;
import com.alvaza.models.VisualFilterConfig.FaceAdjustmentExtra;
import com.alvaza.models.VisualFilterConfig.SkinBeauty;

import java.util.ArrayList;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.lite.beauty.widget.ChoiceDialog;
import net.dalrivio.lite.beauty.widget.DragMediaView;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.fragment.beauty.BeautyFragmentNew;

import app.face.FaceDetectManager;

import face.BeautyParams;
import face.FaceManager;

import detector.FaceDetector2;

import app.media5.BitmapFileSaver;
import app.media5.DialogUtils;
import app.media5.StoragePaths;

import strings.StringDecoder;

public class BeautyActivity extends LiteBaseActivity {
    public DragMediaView dragMediaView;
    public VirtualVideoView videoView;
    public RelativeLayout containerLayout;
    public Button exportButton;
    public FaceManager faceManager;
    /**
     * Counts detection callbacks that found no face; from the fourth one a toast is shown instead
     * of detecting again.
     */
    public int noFaceCount = 0;
    public BeautyFragmentNew beautyFragment;
    public String videoPath;
    public Scene scene;
    public VirtualVideo virtualVideo;
    public FaceDetector2 faceDetector;
    /**
     * Normalized rect, with 0 to 1 per side, of the media fitted inside containerLayout; set once
     * after layout and used to restore the framing before detection or on reset.
     */
    public final RectF faceRect = new RectF();
    /**
     * Face whose parameters the fragment edits; once resolved through selectCurrentFace or
     * getParams, it holds the entry stored in faceManager rather than the detector's own object.
     */
    public BeautyParams currentFace;
    /**
     * Held so a second export tap while the dialog is open does not stack another dialog.
     */
    public ChoiceDialog exportDialog;

    public static void start(Activity context, ArrayList<String> selectPaths, int requestCode) {
        Intent intent = new Intent(context, BeautyActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), selectPaths);
        context.startActivityForResult(intent, requestCode);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_beauty);
        Intent intent = getIntent();
        ArrayList<String> mediaPaths = intent.getStringArrayListExtra(StringDecoder.decode("", ""));
        // Only the first path is used; an empty list leaves videoPath null and the screen closes
        // below.
        if (mediaPaths != null && mediaPaths.size() > 0) {
            videoPath = mediaPaths.get(0);
        }
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        // initView runs before the fragment engine is set and before init, because both use
        // dragMediaView and containerLayout.
        initView();
        if(beautyFragment == null) {
            beautyFragment = BeautyFragmentNew.newInstance();
            beautyFragment.setEngine(new BeautyFragmentNew.BeautyEngine() {
                @Override
                public BeautyParams getParams() {

                    // Requires currentFace to be non-null; it swaps in the stored entry for that
                    // face's key, creating and storing a default entry the first time the face is
                    // edited.
                    BeautyParams face = faceManager.findByKey(currentFace.getKey());
                    if (face == null) { // 当前人脸不存在
                        face = currentFace.createDefault();
                        faceManager.add(face);
                    }
                    currentFace = face;

                    return currentFace;
                }

                @Override
                public int getFaceCount() {
                    if (faceDetector != null) {
                        return faceDetector.getFaces().size();
                    }
                    return 0;
                }

                @Override
                public float getLevel(int type) {
                    if (type == 1) {
                        return faceManager.getBeautyValue();
                    } else if (type == 2) {
                        return faceManager.getWhitening();
                    } else if (type == 3) {
                        return faceManager.getRuddy();
                    }
                    return 0;
                }

                @Override
                public void reset() {
                    applyFaceRect();
                    dragMediaView.setDrawFace(true);
                }

                @Override
                public void onChange() {
                    applyFilters();
                }

                @Override
                public void setLevel(float level, int type) {
                    if (type == 1) {
                        faceManager.setBeautyValue(level);
                    } else if (type == 2) {
                        faceManager.setWhitening(level);
                    } else if (type == 3) {
                        faceManager.setRuddy(level);
                    }
                }
            });
        }
        showFragment(beautyFragment);
        init();
    }

    /**
     * Runs on the UI thread after saveSnapshot; a null uri means either the snapshot or the
     * gallery insert failed, so the screen stays open with a toast.
     */
    private void onSnapshotSaved(Uri uri) {
        DialogUtils.dismissLoadingDialog();
        if (uri != null) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode("", ""), uri.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            onToast(getString(R.string.save_file_failed));
        }
    }

    /**
     * Renders from a separate VirtualVideo built on a copy of the scene, with the media's show
     * rect set to null instead of the drag-adjusted rect the preview uses.
     */
    private void saveSnapshot(int height) {
        VirtualVideo video = new VirtualVideo();
        Scene newScene = scene.copy();
        video.addScene(newScene);
        MediaObject mediaObject = newScene.getAllMedia().get(0);
        mediaObject.setShowRectF(null);
        float ratio = mediaObject.getWidth() * 1.0f / mediaObject.getHeight();
        video.setPreviewAspectRatio(ratio);
        int h, w;
        // A height of 0 or above 2160 keeps the media's own size. Otherwise the shorter side
        // becomes height: for a 1920x1080 media (ratio 1.78) and height 720, h=720 and w=1280; for
        // 1080x1920 (ratio 0.5625), w=720 and h=1280.
        if (height == 0 || height > 2160) {
            h = mediaObject.getHeight();
            w = mediaObject.getWidth();
        } else {
            // A square media has ratio 1 and takes the else branch, giving w=h=height.
            if (ratio > 1) { // 宽图
                h = height;
                w = (int) (h * ratio);
            } else { // 高图
                w = height;
                h = (int) (w / ratio);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        boolean getSnapshot = video.getSnapshot(this, 0, bitmap, true);
        Uri uri = null;
        if (getSnapshot) {
            String targetPath = StoragePaths.getAlbumDir();
            BitmapFileSaver.saveBitmap(bitmap, targetPath);
            ExportConfiguration config = BaseSdkEntry.getSdkService().getExportConfig();
            uri = InsertToGalleryUtils.insertImageToGallery(this, targetPath, getString(R.string.mc_app_name), config.getRelative_path());
        }
        // Both the temporary video and the bitmap are released here on the worker thread before
        // the result is posted back.
        video.release();
        bitmap.recycle();
        BeautyActivity $this = this;
        Uri finalUri = uri;
        runOnUiThread(() -> $this.onSnapshotSaved(finalUri));
    }

    @Override
    public void onExport2() {
        showExportDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(videoView != null){
            videoView.cleanUp();
            videoView = null;
        }
        if(virtualVideo != null){
            virtualVideo.release();
            virtualVideo = null;
        }
        // Releases the FaceDetectManager singleton that init set up.
        FaceDetectManager.getInstance().release();
    }

    public final void init() {
        FaceDetectManager.getInstance().setup(this);
        faceManager = new FaceManager();
        faceDetector = new FaceDetector2();
        // With exactly one face it is selected automatically. With no face it retries detection
        // three times, then from the fourth empty result it shows a toast. With several faces it
        // only redraws the drag view so the user can tap one.
        faceDetector.setCallback(() -> {
            if (dragMediaView.isFaceModeOn()) {
                ArrayList<BeautyParams> faces = faceDetector.getFaces();
                if (faces.size() == 1) {
                    currentFace = faces.get(0); // 强制选中此人
                    selectCurrentFace();
                } else {
                    if (faces.size() <= 0) {
                        noFaceCount++;
                        if (noFaceCount > 3) { // 如果超过3次检测不到一个人脸, 则提升未检测结果.
                            onToast(R.string.No_face_detected);
                        } else {
                            detectFaces();
                        }
                    }
                    dragMediaView.invalidate();
                }
            }
        });
        try {
            // The detector is attached as the media's extra draw listener, so it is involved
            // whenever the media is drawn.
            MediaObject mediaObject = new MediaObject(this, videoPath);
            mediaObject.setExtraDrawListener(faceDetector);
            scene = VirtualVideo.createScene();
            scene.addMedia(mediaObject);

        } catch (InvalidArgumentException e) {
        }
        selectCurrentFace();
        // Posted so the container has its laid-out size before the fit is computed.
        containerLayout.post(() -> {
            float viewRatio = containerLayout.getWidth() * 1.0f / containerLayout.getHeight();
            float videoRatio = scene.getAllMedia().get(0).getWidth() * 1f / scene.getAllMedia().get(0).getHeight();
            RectF rectF = null;
            // Letterboxes the media into the container in normalized units. For a 1920x1080
            // container (1.78) and 1080x1920 media (0.5625), l=(1.78-0.5625)/2/1.78≈0.342 and
            // r≈0.658. For the reverse, t≈0.342 and b≈0.658.
            if (viewRatio > videoRatio) {
                float l = (viewRatio - videoRatio) / 2 / viewRatio;
                float r = (viewRatio + videoRatio) / 2 / viewRatio;
                rectF = new RectF(l, 0, r, 1);
            } else {
                float t = (1 / viewRatio - 1 / videoRatio) / 2 * viewRatio;
                float b = (1 / viewRatio + 1 / videoRatio) / 2 * viewRatio;
                rectF = new RectF(0, t, 1, b);
            }
            scene.getAllMedia().get(0).setShowRectF(rectF);
            // The drag view takes the same rect in container pixels, while the media keeps the
            // normalized form.
            dragMediaView.setData(new RectF(rectF.left * containerLayout.getWidth(), rectF.top * containerLayout.getHeight(),
                    rectF.right * containerLayout.getWidth(), rectF.bottom * containerLayout.getHeight()));
            faceRect.set(rectF);

            // The preview is built only after the scene has its fitted rect.
            virtualVideo = new VirtualVideo();
            videoView.setPreviewAspectRatio(viewRatio);
            virtualVideo.setPreviewAspectRatio(viewRatio);
            virtualVideo.addScene(scene);
            try {
                virtualVideo.build(videoView);
            } catch (InvalidStateException e) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 人脸选择模式下先退出选择
        if (dragMediaView.isFaceModeOn()) {
            dragMediaView.setDrawFace(false);
            return;
        }
        $(R.id.fragment).getVisibility();
        super.onBackPressed();
    }

    public final void initView() {
        initTopBar(R.string.camare_fu_beauty);
        exportButton = (Button) $(R.id.btnRight);

        containerLayout = (RelativeLayout) $(R.id.rl_video);
        videoView = (VirtualVideoView) $(R.id.beauty_video);

        dragMediaView = (DragMediaView) $(R.id.drag_media);
        dragMediaView.setListener(new DragMediaView.DragListener() {
            @Override
            public ArrayList<BeautyParams> getFaceList() {
                if (faceDetector != null) {
                    return faceDetector.getFaces();
                }
                return null;
            }

            @Override
            public void onFaceSelected(BeautyParams face) {
                currentFace = face;
                if (beautyFragment != null) {
                    beautyFragment.refreshAll();
                    dragMediaView.setDrawFace(false);
                } else {
                    selectCurrentFace();
                }


            }

            @Override
            public void onMove() {

            }

            // Reused across drag events so that moving does not allocate a rect each time.
            private final RectF tempRect = new RectF();

            @Override
            public boolean onRectChange(RectF faceRect) {
                // Converts the drag view's pixel rect into fractions of the container, which is
                // the form setShowRectF is given everywhere in this class.
                int w = containerLayout.getWidth();
                int h = containerLayout.getHeight();
                tempRect.set(faceRect.left / w, faceRect.top / h, faceRect.right / w, faceRect.bottom / h);
                MediaObject object = scene.getAllMedia().get(0);
                object.setShowRectF(tempRect);
                object.refresh();
                return true;
            }
        });
    }

    /**
     * Restores the fitted framing from faceRect in both the drag view (pixels) and the media
     * (normalized), undoing any drag or zoom.
     */
    public final void applyFaceRect() {
        MediaObject object = scene.getAllMedia().get(0);
        if (object != null) {
            dragMediaView.setData(new RectF(faceRect.left * containerLayout.getWidth(), faceRect.top * containerLayout.getHeight(), faceRect.right * containerLayout.getWidth(), faceRect.bottom * containerLayout.getHeight()));
            object.setShowRectF(faceRect);
            object.refresh();
        }
    }

    public final void detectFaces() {
        if (faceDetector != null) {
            // The framing is reset before detecting, and refresh then re-renders the media, whose
            // extra draw listener is the detector.
            applyFaceRect();
            faceDetector.detect(-1);
            MediaObject object = scene.getAllMedia().get(0);
            object.refresh();
        }
    }

    public final void selectCurrentFace() {
        // An unselected face is filled in only when exactly one face has been detected.
        if (currentFace == null && faceDetector != null) {
            ArrayList<BeautyParams> faces = faceDetector.getFaces();
            if (faces != null && faces.size() == 1) {
                currentFace = faces.get(0);
            }
        }
        // With no face chosen, the selection overlay is shown and detection runs. Its callback
        // comes back here once one face is found.
        if (currentFace == null) {
            dragMediaView.setDrawFace(true);
            detectFaces();

        } else {
            BeautyParams params = faceManager.findByKey(currentFace.getKey());
            if (params == null) {
                params = currentFace.createDefault();
                faceManager.add(params);
            }
            currentFace = params;
            dragMediaView.setDrawFace(false);
            if (beautyFragment != null) {
                beautyFragment.refreshAll();
            }
        }
    }

    /**
     * The chosen option arrives as height; saveSnapshot runs on the thread pool, and
     * onSnapshotSaved dismisses the loading dialog.
     */
    public final void startSnapshotExport(final int height) {
        DialogUtils.showLoadingDialog(this, R.string.velite_saving);
        BeautyActivity $this = this;
        ThreadPoolUtils.executeEx(() -> $this.saveSnapshot(height));
    }

    public final void showExportDialog() {
        // A dialog that is already showing is kept, so repeated export taps open only one.
        if (exportDialog != null && exportDialog.isShowing()) {
            return;
        }
        exportDialog = new ChoiceDialog.Builder(this)
                .setOnChoiceListener(new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onChoice(int option) {
                        // The dialog is dismissed and cleared before the export starts, so a later
                        // tap can open a new one.
                        dismissExportDialog();
                        startSnapshotExport(option);
                    }

                    public final void dismissExportDialog() {
                        if (exportDialog != null) {
                            exportDialog.dismiss();
                            exportDialog = null;
                        }
                    }
                })
                .create();
        exportDialog.show();
    }

    /**
     * Rebuilds the whole filter list on each change: one SkinBeauty from the global levels, then
     * each stored face's adjustment and extra adjustment when present.
     */
    public final void applyFilters() {
        MediaObject mediaObject = scene.getAllMedia().get(0);
        ArrayList<VisualFilterConfig> list = new ArrayList<>();

        SkinBeauty beauty = new SkinBeauty(faceManager.getBeautyValue());
        beauty.setWhitening(faceManager.getWhitening());
        beauty.setRuddy(faceManager.getRuddy());
        list.add(beauty);

        ArrayList<BeautyParams> paramsList = faceManager.getParamsList();
        // Faces never edited have no entry in faceManager, so they contribute only the shared skin
        // beauty.
        if (paramsList != null && paramsList.size() > 0) {
            for (BeautyParams p : paramsList) {
                FaceAdjustment fa = p.getFaceAdjustment();
                if (fa != null) {
                    list.add(fa);
                }

                FaceAdjustmentExtra fae = p.getFaceAdjustmentExtra();
                if (fae != null) {
                    list.add(fae);
                }
            }
        }
        try {
            mediaObject.changeFilterList(list);
        } catch (InvalidArgumentException e) {
        }
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return null;
    }

    @Override
    public void onExportReady() {

    }

    public final void showFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        // A fragment not yet added is first removed and then added into the fragment container. An
        // added one is only shown. commitAllowingStateLoss lets the commit run even after state
        // has been saved.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).add(R.id.fragment, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        // The container is made visible and slides in each time, whether or not the fragment was
        // already added.
        View view = $(R.id.fragment);
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        view.startAnimation(animation);
    }
}
