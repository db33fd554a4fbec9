/*
 * Hosts PipTextFragment for editing a CollageInfo, launched for a result with a fade transition.
 * It hands the info and a dubbing flag to the fragment. When the fragment's cover callback fires,
 * it returns the cover path and draft list as RESULT_OK and closes.
 */
package net.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.fragment.pipText.PipTextFragment;
import net.pelvovik.model.CollageInfo;

public class PipSubtitleActivity extends BaseActivity {

    private PipTextFragment pipTextFragment;

    public static void newInstance(Context context, CollageInfo info, boolean hasDubbing, int requestCode) {
        Intent intent = new Intent(context, PipSubtitleActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), info);
        intent.putExtra(StringDecoder.decode("", ""), hasDubbing);
        // context must be an Activity, because any other Context fails this cast.
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        // The fragment returning 0 means it did not handle back, so the activity closes normally.
        if (pipTextFragment == null || pipTextFragment.onBackPressed() == 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_subtitle);
        CollageInfo collageInfo = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        // Without a CollageInfo there is nothing to edit, so the activity closes before any
        // fragment is created.
        if (collageInfo == null) {
            finish();
            return;
        }
        // Dubbing defaults to true when the extra is absent.
        boolean hasDubbing = getIntent().getBooleanExtra(StringDecoder.decode("", ""), true);
        pipTextFragment = PipTextFragment.newInstance(collageInfo, hasDubbing);
        pipTextFragment.setCoverCallback((path, draft) -> {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode("", ""), path);
            intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), draft);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        changeFragment(R.id.fragment, pipTextFragment);
        // The close button goes through onBackPressed, so the fragment gets the same chance to
        // consume it.
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
        });
        // Export is hidden, so a result comes back only through the cover callback.
        $(R.id.btnExport).setVisibility(View.GONE);
    }

}
