/*
 * Lets the user pick an animation for the first clip of the listener's scene from a horizontal
 * list that loads in two stages. getApiSort asks for the categories. onSort maps each category
 * name to an in, out or repeat kind and requests that category's animations. onData records each
 * animation's kind in mTypes and appends the batch to mAnims and the adapter. A tap or the random
 * button goes through apply, which reads the kind back from mTypes, sets the animation on the clip
 * and asks the listener for a preview.
 */
package net.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.pelvovik.R;
import net.pelvovik.adapter.AnimDataAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.beats.listener.AnimListener;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.mvp.model.SortModel;

import decoder.StringDecoder;

/**
 * The animation of the chosen clip of the beat video: the in, out and repeat animations (a tap downloads one
 * first when needed) go on the clip, which then plays; "random" picks one; done.
 */
public class AnimFragment extends BaseFragment {

    /** The animation kinds of the categories, as the engine numbers them. */
    static final int TYPE_IN = 1, TYPE_OUT = 2, TYPE_REPEAT = 3;
    /** The length an animation gets when it names none, seconds. */
    static final float DEFAULT_DURATION = 1f;

    private AnimListener mListener;
    private AnimDataAdapter mAdapter;
    private SortModelEx mModel;
    private final ArrayList<AnimInfo> mAnims = new ArrayList<>();
    /**
     * Links each loaded animation to the kind of the category it came from; apply falls back to
     * TYPE_IN for an animation missing here.
     */
    private final Map<AnimInfo, Integer> mTypes = new HashMap<>();

    public static AnimFragment newInstance() {
        return new AnimFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement AnimListener, or this cast throws ClassCastException
        // when attaching.
        mListener = (AnimListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_anim;
    }

    @Override
    public void initView(View view) {
        RecyclerView rv = $(R.id.sort_transition);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new AnimDataAdapter(getContext(), Glide.with(this));
        mAdapter.setOnItemClickListener((position, item) -> apply((AnimInfo) item));
        rv.setAdapter(mAdapter);
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure());
        $(R.id.btn_random).setOnClickListener(v -> {
            if (!mAnims.isEmpty()) {
                // Math.random is in [0, 1), so the index stays within 0..size-1; for example, with
                // 5 animations, 0.99 gives 4.95, which becomes 4.
                int index = (int) (Math.random() * mAnims.size());
                // The item is marked before apply so that the highlighted item matches the
                // animation placed on the clip.
                mAdapter.setChecked(index);
                apply(mAnims.get(index));
            }
        });
        $(R.id.btnApplyAll).setVisibility(View.GONE);
        loadAnims();
    }

    private void loadAnims() {
        final Context context = requireContext();
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        mModel = new SortModelEx(context, config.mResTypeUrl, config.transitionUrl, StringDecoder.decode("", ""),
                new SortModel.SortAndDataCallBack<AnimInfo>() {
                    @Override
                    public void onSort(ArrayList<ISortApi> list) {
                        if (list == null) {
                            return;
                        }
                        for (ISortApi api : list) {
                            // Categories whose name matches none of the three strings get 0, and
                            // none of their animations are requested.
                            int type = typeOf(context, api.getName());
                            if (type > 0) {
                                mModel.getNewAnim(api.getId(), type);
                            }
                        }
                    }

                    @Override
                    public void onData(List<AnimInfo> list, String type) {
                        if (list == null || mAdapter == null) {
                            return;
                        }
                        // A type string that is not a number counts as TYPE_IN.
                        int kind = parse(type);
                        for (AnimInfo info : list) {
                            mTypes.put(info, kind);
                        }
                        mAnims.addAll(list);
                        // The whole accumulated list is passed each time, not only this batch, so
                        // every animation loaded so far is handed over.
                        mAdapter.addAll(mAnims, -1);
                    }

                    @Override
                    public void onFailed(String type) {
                    }
                });
        // Starts the chain: categories arrive in onSort, and each requested category later arrives
        // in onData.
        mModel.getApiSort();
    }

    /** The kind of a category by its name (in, out, repeat), 0 for the others. */
    static int typeOf(Context context, String name) {
        if (context.getString(R.string.edit_menu_in).equals(name)) {
            return TYPE_IN;
        } else if (context.getString(R.string.edit_menu_out).equals(name)) {
            return TYPE_OUT;
        } else if (context.getString(R.string.edit_menu_group).equals(name)) {
            return TYPE_REPEAT;
        }
        return 0;
    }

    private static int parse(String type) {
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return TYPE_IN;
        }
    }

    /** Puts {@code anim} on the chosen clip and plays it; false when the animation can't be registered. */
    boolean apply(AnimInfo anim) {
        Scene scene = mListener.getScene();
        if (anim == null || scene == null || scene.getAllMedia().isEmpty()) {
            return false;
        }
        // An id of -1 must first be registered through TemplateUtils; when that fails, the clip is
        // left untouched.
        if (anim.getAnimId() == -1 && !TemplateUtils.registeredAnim(anim)) {
            return false;
        }
        Integer type = mTypes.get(anim);
        int kind = type == null ? TYPE_IN : type;
        // An animation without a length gets 1 s, and the scene's length caps it; for example, a 0
        // length in a 0.6 s scene gives 0.6 s.
        float duration = anim.getAnimDuration() > 0 ? anim.getAnimDuration() : DEFAULT_DURATION;
        duration = Math.min(duration, scene.getDuration());
        MediaObject media = scene.getAllMedia().get(0);
        media.setAnimation(kind, anim.getAnimId(), duration);
        media.refresh();
        // Out animations pass false; in and repeat animations pass true.
        mListener.onPreview(kind != TYPE_OUT);
        return true;
    }

    @Override
    public void onDestroyView() {
        // mModel is only set once loadAnims has run.
        if (mModel != null) {
            mModel.recycle();
        }
        super.onDestroyView();
    }
}
