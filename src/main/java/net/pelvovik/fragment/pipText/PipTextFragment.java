/*
 * Builds a text fragment whose arguments carry a CollageInfo parcelable and an edit flag, supplies
 * its layout id to PipTextRootBaseFragment, and leaves the onEffect callback with no action.
 */
package net.pelvovik.fragment.pipText;

import android.os.Bundle;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtEffectInfo;

public class PipTextFragment extends PipTextRootBaseFragment {

    /**
     * Argument key for the boolean edit flag written in newInstance.
     */
    public static final String KEY_EDIT = StringDecoder.decode("", "");

    public static PipTextFragment newInstance(CollageInfo info, boolean isEdit) {
        Bundle args = new Bundle();
        // The CollageInfo is stored under a key that is not exposed as a constant, so any reader
        // must build the same key.
        args.putParcelable(StringDecoder.decode("", ""), info);
        args.putBoolean(KEY_EDIT, isEdit);
        PipTextFragment fragment = new PipTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vemultitrack_fragment_pip_text_layout;
    }

    @Override
    public void onEffect(ExtEffectInfo effectInfo, String oldPath, int position) {
    }
}
