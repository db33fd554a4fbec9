/*
 * Hosts the cover editing screen for a stored draft. A caller starts it for a result, passing a
 * draft id, an aspect ratio and the current cover info. It loads that draft's scenes and hands
 * them to a CoverRootFragment. It finishes at once if the id is missing, the draft is not found or
 * the draft has no scenes. The toolbar buttons are routed to the fragment, and the fragment's
 * onSure callback returns the chosen cover with RESULT_OK and closes the screen.
 */
package net.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import codec.StringDecoder;

import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.fragment.cover.CoverCallback;
import net.pelvovik.fragment.cover.CoverRootBaseFragment;
import net.pelvovik.fragment.cover.CoverRootFragment;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.model.ShortVideoInfoImp;

/**
 * 封面
 */
public class CoverActivity extends BaseActivity {
    /**
     * Key for the aspect extra, used both when newInstance writes it and when onCreate reads it.
     */
    private static final String EXTRA_ASPECT = StringDecoder.decode("", "");
    private View tvClose;
    private TextView tvReset;
    private TextView tvSave;
    private CoverRootFragment coverRootFragment;
    private final List<Scene> mScenes = new ArrayList<>();


    /**
     * The context must be an Activity, because it is cast to start this screen for a result under
     * requestCode and to apply the fade transition.
     */
    public static void newInstance(Context context, int draftId, float aspect, MediaCoverInfo info, int requestCode) {
        Intent starter = new Intent(context, CoverActivity.class);
        starter.putExtra(StringDecoder.decode("", ""), info);
        starter.putExtra(EXTRA_ASPECT, aspect);
        starter.putExtra(StringDecoder.decode("", ""), draftId);
        ((Activity) context).startActivityForResult(starter, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        CoverRootBaseFragment fragment = coverRootFragment;
        if (fragment != null) {
            // A nonzero result means the fragment handled the back press itself, so the activity
            // stays open. Zero, or a null fragment, falls through to the normal back behaviour.
            int back = fragment.onBackPressed();
            if (back != 0)
                return;
        }
        super.onBackPressed();
    }

    private void reset() {
        coverRootFragment.reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cover);

        tvSave = $(R.id.btnExport);
        tvSave.setVisibility(View.VISIBLE);
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(getString(R.string.cover));
        tvTitle.setVisibility(View.VISIBLE);
        tvClose = $(R.id.btnClose);
        // Close reuses back handling, so the fragment gets the same chance to handle it first.
        tvClose.setOnClickListener(v -> onBackPressed());
        tvSave.setText(getString(R.string.save));
        // Save does not finish the activity here; the fragment's onSure callback below decides
        // what is returned.
        tvSave.setOnClickListener(v -> coverRootFragment.onSure());
        tvReset = $(R.id.btn_export_template);
        tvReset.setVisibility(View.VISIBLE);
        tvReset.setText(R.string.reset);
        tvReset.setOnClickListener(v -> reset());


        Intent intent = getIntent();
        // -1 is the default when no draft id was passed, and it closes the screen below.
        int id = intent.getIntExtra(StringDecoder.decode("", ""), -1);

        if (id == -1) {
            finish();
            return;
        }
        ShortVideoInfoImp draft = DraftManager.getInstance().queryOne(id);

        if (draft == null) {
            finish();
            return;
        }


        // The draft's scenes are added to this activity's own list, which is then handed to the
        // fragment.
        mScenes.addAll(draft.getSceneList());


        // With no scenes the screen closes without setting a result.
        if (mScenes.size() <= 0) {
            finish();
            return;
        }

        MediaCoverInfo info = intent.getParcelableExtra(StringDecoder.decode("", ""));

        // A missing extra defaults to 1.0, and a zero or negative aspect is also replaced by 1.0.
        // For example, -0.5 becomes 1.0.
        float aspect = intent.getFloatExtra(EXTRA_ASPECT, 1.0f);
        if (aspect <= 0) {
            aspect = 1.0f;
        }

        coverRootFragment = CoverRootFragment.newInstance();
        // The data and callback are set before the fragment is attached at the end of onCreate.
        coverRootFragment.initData(mScenes, info, aspect, draft);
        coverRootFragment.setCoverCallback(new CoverCallback() {
            @Override
            public void onAddPhoto() {

            }

            @Override
            public void onEditPhoto(String path) {

            }

            @Override
            public void onSure(MediaCoverInfo info) {

                // A null info finishes without calling setResult, so the caller receives the
                // activity's default canceled result.
                if (info != null) {
                    Intent intent = new Intent();
                    intent.putExtra(StringDecoder.decode("", ""), info);
                    setResult(Activity.RESULT_OK, intent);
                }

                finish();
            }


        });

        changeFragment(R.id.fragment, coverRootFragment);

    }
}
