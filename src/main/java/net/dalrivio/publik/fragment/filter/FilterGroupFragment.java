/*
 * Hosts two child editors in one container, switched by radio buttons: a lookup-filter picker and
 * a parameter editor. The arguments read in onCreate choose the starting tab and carry the
 * UIConfiguration that the lookup child needs. showConfigFragment copies the parameters held in
 * the MediaObject's VideoOb tag into mediaParam. Each change callback rebuilds the filter list
 * from mediaParam and pushes it to the media object, and onSure stores mediaParam back on the tag.
 * setMediaObject must be called before the config tab is shown, and both children are created
 * lazily and cleared in onDestroyView.
 */
package net.dalrivio.publik.fragment.filter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import StringResolver.StringDecoder;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.List;

import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.fragment.FilterConfigFragment;
import net.dalrivio.publik.fragment.FilterFragmentLookup;
import net.dalrivio.publik.model.VideoOb;
import net.dalrivio.publik.utils.IMediaParamImp;

import app.media5.MediaUtils;
import app.media5.DialogUtils;
import app.media5.FilterChangeListener;

public class FilterGroupFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    public static final String ARG_LOOKUP_SELECTED = StringDecoder.decode("", "");
    public static final String ARG_CONFIG = StringDecoder.decode("", "");

    public RadioButton filterLookupRadio;
    public RadioButton filterConfigRadio;

    public UIConfiguration config;

    /**
     * True makes onCreateView open the lookup tab instead of the config tab.
     */
    public boolean lookupSelected = false;
    /**
     * Read in onCreateView, so setHideBottomMenu must be called before then.
     */
    public boolean hideBottomMenu = false;

    /**
     * Created on first show and reused across tab switches; nulled in onDestroyView so a rebuilt
     * view gets new instances.
     */
    public FilterFragmentLookup lookupFragment;
    public FilterConfigFragment configFragment;

    public MediaObject mediaObject;
    /**
     * Working parameters edited through the config child and read by every filter rebuild.
     */
    public IMediaParamImp mediaParam;

    public static FilterGroupFragment newInstance(UIConfiguration config, boolean lookup) {
        FilterGroupFragment fragment = new FilterGroupFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONFIG, config);
        args.putBoolean(ARG_LOOKUP_SELECTED, lookup);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMediaObject(MediaObject object) {
        this.mediaObject = object;
    }

    /**
     * Each call reassigns mediaParam from the tag, so edits not saved by onSure are replaced when
     * the tab is shown again.
     */
    public void showConfigFragment() {
        if (configFragment == null) {
            configFragment = FilterConfigFragment.newInstance(true);
            configFragment.setShowAllCheckbox(false);
        }
        // Falls back to a default IMediaParamImp when the tag is not a VideoOb or holds no
        // parameters.
        Object tag = mediaObject.getTag();
        if (tag instanceof VideoOb) {
            IMediaParamImp imp = ((VideoOb) tag).getMediaParamImp();
            if (imp != null) {
                mediaParam = imp.copy();
            } else {
                mediaParam = new IMediaParamImp();
            }
        } else {
            mediaParam = new IMediaParamImp();
        }
        // The child gets a separate copy through setCurrentParam, while getParam below returns
        // mediaParam itself, which the callbacks read.
        IMediaParamImp copy = mediaParam.copy();
        configFragment.setCurrentParam(copy);
        configFragment.setParamProvider(new FilterChangeListener() {
            @Override
            public void onChanged() {
                // Rebuilds the whole filter list on every change; an InvalidArgumentException is
                // caught and nothing is reported.
                List<VisualFilterConfig> filterConfigs = MediaUtils.buildFilterConfigs(mediaParam);
                try {
                    mediaObject.changeFilterList(filterConfigs);
                } catch (InvalidArgumentException e) {
                }
            }

            @Override
            public void onItemChanged(int position, float value) {

            }

            @Override
            public void onStrengthChanged(float value) {
                try {
                    List<VisualFilterConfig> filterConfigs = MediaUtils.buildFilterConfigs(mediaParam);
                    mediaObject.changeFilterList(filterConfigs);
                } catch (InvalidArgumentException e) {

                }
            }

            @Override
            public IMediaParamImp getParam() {
                return mediaParam;
            }
        });
        configFragment.setListener(new FilterConfigFragment.FilterActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {
                // Reuses an existing VideoOb tag or wraps the media object in a new one. It stores
                // the mediaParam object itself, with no copy, as the saved parameters.
                Object tag = mediaObject.getTag();
                VideoOb videoOb;
                if (tag instanceof VideoOb) {
                    videoOb = (VideoOb) tag;
                } else {
                    videoOb = new VideoOb(mediaObject);
                }
                videoOb.setMediaParamImp(mediaParam);
                mediaObject.setTag(videoOb);
            }
        });
        replaceFragment(R.id.fragmentChild, configFragment);
    }

    public final void showLookupFragment() {
        if (lookupFragment == null) {
            // Needs config from the arguments, so onCreate must already have run.
            lookupFragment = FilterFragmentLookup.newInstance(config.filterUrl, true);
            lookupFragment.setSortInfo(config.mResTypeUrl, config.filterUrl);
        }
        replaceFragment(R.id.fragmentChild, lookupFragment);
    }

    @Override
    public int onBackPressed() {
        // While the config tab is checked, a nonzero result from the lookup child's back handling
        // returns -1 here. Otherwise the alert shows and the base result is returned.
        if (filterConfigRadio != null && filterConfigRadio.isChecked()) {
            if (lookupFragment != null && lookupFragment.onBackPressed() != 0) {
                return -1;
            }
        }
        onShowAlert();
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.filter);
        // Expects the arguments set by newInstance; getArguments() is null for an instance made
        // any other way.
        lookupSelected = getArguments().getBoolean(ARG_LOOKUP_SELECTED);
        config = getArguments().getParcelable(ARG_CONFIG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_filter_group, container, false);
        filterLookupRadio = $(R.id.rbFilterLookup);
        filterLookupRadio.setOnClickListener(view -> showLookupFragment());
        filterConfigRadio = $(R.id.rbFilterConfig);
        filterConfigRadio.setOnClickListener(view -> showConfigFragment());
        // setChecked does not fire the click listeners, so the matching child is shown explicitly.
        if (lookupSelected) {
            filterLookupRadio.setChecked(true);
            filterConfigRadio.setChecked(false);
            showLookupFragment();
        } else {
            filterLookupRadio.setChecked(false);
            filterConfigRadio.setChecked(true);
            showConfigFragment();
        }
        $(R.id.rlBottomMenu).setVisibility(hideBottomMenu ? View.GONE : View.VISIBLE);
        $(R.id.ivSures).setOnClickListener(v -> {

        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        configFragment = null;
        lookupFragment = null;
    }


    public static void ignoreDialog(DialogInterface dialog, int which) {

    }

    /**
     * The positive button only closes the dialog; nothing is reverted in this class.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void onShowAlert() {
        DialogUtils.buildAlert(context, context.getString(R.string.dialog_tips), context.getString(R.string.cancel_all_changed),
                context.getString(R.string.cancel), FilterGroupFragment::ignoreDialog, context.getString(R.string.sure), FilterGroupFragment::dismissDialog, false, null).show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, binding the bottom title and routing cancel to the same
        // confirmation alert.
        TextView textView = $(R.id.tvBottomTitle);
        textView.setText(getString(R.string.preview_speed));
        $(R.id.ivCancel).setOnClickListener(v -> onShowAlert());
        $(R.id.ivSure).setOnClickListener(v -> {

        });
    }

    /**
     * Affects the bottom menu only if called before onCreateView.
     */
    public void setHideBottomMenu(boolean hideBottomMenu) {
        this.hideBottomMenu = hideBottomMenu;
    }
}
