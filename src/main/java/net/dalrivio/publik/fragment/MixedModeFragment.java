/*
 * Shows a horizontal strip of blend modes: entry 0 means no blend, and entries 1 to 10 map
 * one-to-one onto blendParams shifted by one. Each tap previews the chosen blend through the
 * listener. originalBlend keeps the blend handed in, and currentBlend follows the taps. Leaving
 * with a changed blend asks for confirmation first, and leaving or confirming reverts to
 * originalBlend. setSelectedBlend may run before the view exists; in that case init applies the
 * highlight once the lists are built.
 */
package net.dalrivio.publik.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.models.BlendParameters;

import java.util.ArrayList;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.ImageTextAdapter;
import net.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import net.dalrivio.publik.model.ImageTextItem;

import app.media5.DialogUtils;

import listener.OnItemClickListener2;

public class MixedModeFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ImageTextAdapter adapter;
    /**
     * Holds one more entry than blendParams, so the item at adapter position i + 1 shows
     * blendParams entry i.
     */
    public ArrayList<ImageTextItem> items = new ArrayList<>();
    public ArrayList<BlendParameters> blendParams = new ArrayList<>();
    /**
     * Both start as the blend passed to setSelectedBlend, and null stands for no blend. Only taps
     * in the list change currentBlend.
     */
    public BlendParameters originalBlend, currentBlend;
    public OnBlendChangeListener listener;

    public static MixedModeFragment newInstance() {
        Bundle args = new Bundle();
        MixedModeFragment fragment = new MixedModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The blend is stored even when there is no view yet; init later highlights it from
     * originalBlend. Example: an Overlay match is found at blendParams index 2, so adapter
     * position 3 is checked and scrolled to. A non-null blend that matches no entry leaves the
     * list as it is.
     */
    public void setSelectedBlend(BlendParameters params) {
        originalBlend = params;
        currentBlend = originalBlend;
        if (recyclerView == null) {
            return;
        }
        if (params != null) {
            for (int i = 0; i < blendParams.size(); i++) {
                if (blendParams.get(i).equals(originalBlend)) {
                    adapter.setChecked(i + 1);
                    recyclerView.scrollToPosition(i + 1);
                    return;
                }
            }
        } else {
            adapter.setChecked(0);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Rebuilds both lists. The labels after the none entry must stay in the same order as
     * blendParams, or taps would preview the wrong blend.
     */
    public final void getData() {
        items.clear();
        items.add(new ImageTextItem(getIcon(StringDecoder.decode("", "")), context.getString(R.string.none)));
        items.add(new ImageTextItem(getIcon(StringDecoder.decode("", "")), context.getString(R.string.blend_screen)));
        items.add(new ImageTextItem(getIcon(StringDecoder.decode("", "")), context.getString(R.string.blend_darken)));
        items.add(new ImageTextItem(getIcon(StringDecoder.decode("", "")), context.getString(R.string.blend_overlay)));
        items.add(new ImageTextItem(getIcon(StringDecoder.decode("", "")), context.getString(R.string.blend_multiplay)));
        items.add(new ImageTextItem(getIcon(StringDecoder.decode("", "")), context.getString(R.string.blend_lighten)));
        items.add(new ImageTextItem(getIcon(StringDecoder.decode("", "")), context.getString(R.string.blend_hardlight)));
        items.add(new ImageTextItem(getIcon(StringDecoder.decode("", "")), context.getString(R.string.blend_softlight)));
        items.add(new ImageTextItem(getIcon(StringDecoder.decode("", "")), context.getString(R.string.blend_linearburn)));
        items.add(new ImageTextItem(getIcon(StringDecoder.decode("", "")), context.getString(R.string.blend_colorburn)));
        items.add(new ImageTextItem(getIcon(StringDecoder.decode("", "")), context.getString(R.string.blend_colordodge)));
        adapter.setData(items, 0);

        blendParams.clear();
        blendParams.add(new BlendParameters.Screen());
        blendParams.add(new BlendParameters.Darken());
        blendParams.add(new BlendParameters.Overlay());
        blendParams.add(new BlendParameters.Multiply());
        blendParams.add(new BlendParameters.Lighten());
        blendParams.add(new BlendParameters.HardLight());
        blendParams.add(new BlendParameters.SoftLight());
        blendParams.add(new BlendParameters.LinearBurn());
        blendParams.add(new BlendParameters.ColorBurn());
        blendParams.add(new BlendParameters.ColorDodge());
    }

    public final String getIcon(String name) {
        return StringDecoder.decode("", "") + name;
    }

    /**
     * Needs recyclerView, so initView must run first.
     */
    public final void init() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ImageTextAdapter(Glide.with(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(int position, Object obj) {
                // Position 0 or below previews no blend. A position past the last blend leaves
                // currentBlend unchanged but still sends a preview.
                if (position <= 0) {
                    currentBlend = null;
                } else if (position <= blendParams.size()) {
                    currentBlend = blendParams.get(position - 1);
                }
                if (listener != null) {
                    listener.onPreview(currentBlend);
                }
            }
        });
        // Must follow the adapter's creation, because getData hands the items to it.
        getData();
        // Applies a selection stored by an earlier setSelectedBlend call.
        if (originalBlend != null) {
            for (int i = 0; i < blendParams.size(); i++) {
                if (blendParams.get(i).equals(originalBlend)) {
                    adapter.setChecked(i + 1);
                    recyclerView.scrollToPosition(i + 1);
                    return;
                }
            }
        }
    }

    public final void initView() {
        recyclerView = (RecyclerView) $(R.id.rv_data);
        ((TextView) $(R.id.tvBottomTitle)).setText(getString(R.string.mixed_mode));
        $(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        $(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
    }

    @Override
    public int onBackPressed() {
        // A changed, non-null blend opens the dialog and returns -1 without calling super. If
        // currentBlend is null or equals the original, this reverts to originalBlend and falls
        // through to the base handling.
        if (currentBlend != null && !currentBlend.equals(originalBlend)) {
            onShowAlert();
            return -1;
        }
        if (listener != null) {
            listener.revert(originalBlend);
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView binds the views that init then uses, so the order matters.
        rootView = inflater.inflate(R.layout.vepub_fragment_mixed_mode, container, false);
        initView();
        init();
        return rootView;
    }

    /**
     * 显示警告
     */
    public final void onShowAlert() {
        // Cancel leaves everything as it is. Sure dismisses the dialog and reverts to
        // originalBlend, but does not call super.onBackPressed itself.
        DialogUtils.createAlertDialog(context, context.getString(R.string.dialog_tips), context.getString(R.string.cancel_all_changed), context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }, context.getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.revert(originalBlend);
                }
            }
        }, false, null).show();
    }

    public void setListener(OnBlendChangeListener listener) {
        this.listener = listener;
    }

    public interface OnBlendChangeListener {

        void onPreview(BlendParameters blendParameter);

        void revert(BlendParameters blendParameter);

        void onSure();
    }
}
