/*
 * Variant of CoverRootBaseFragment that only supplies its own layout resource, leaving all cover
 * behaviour to the base class; newInstance attaches an empty arguments bundle.
 */
package net.pelvovik.fragment.cover;

import android.os.Bundle;

import net.pelvovik.R;

public class PadCoverRootFragment extends CoverRootBaseFragment {

    public static PadCoverRootFragment newInstance() {
        Bundle args = new Bundle();
        PadCoverRootFragment fragment = new PadCoverRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vemultitrack_fragment_cover_layout_pad;
    }
}
