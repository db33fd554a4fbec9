/*
 * Builds a filter lookup fragment whose arguments hold a trimmed path and an assets flag, and
 * gives the base class its layout.
 */
package net.dalrivio.publik.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import strings.StringDecoder;

import net.dalrivio.publik.R;

public class FilterFragmentLookup extends AbstractFilterFragmentLookup {


    public FilterFragmentLookup() {
    }

    public static FilterFragmentLookup newInstance(String path, boolean isAssets) {
        FilterFragmentLookup fragment = new FilterFragmentLookup();
        Bundle args = new Bundle();
        String pathStr;
        // A null or empty path is stored as "" so the argument is never null; other paths are
        // trimmed, so " a.png " becomes "a.png".
        if (TextUtils.isEmpty(path)) {
            pathStr = "";
        } else {
            pathStr = path.trim();
        }
        args.putString(StringDecoder.decode("", ""), pathStr);
        args.putBoolean(StringDecoder.decode("", ""), isAssets);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        // The base class inflates this layout.
        return R.layout.vepub_fragment_lookup_base_layout;
    }

}
