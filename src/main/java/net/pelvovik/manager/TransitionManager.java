/*
 * fixTransition is the entry point. make chooses the kind from the info: a built-in type, a
 * grey-mask picture for a JPG file, or a registered filter id. fixTransition turns a null result
 * into an error transition of type TRANSITION_NULL; any other result is tagged with the info's
 * path, category, resource, address, type and list id. pick builds on fixTransition for a tapped
 * list item, loadAll fills a list adapter through category and item queries, and getFilterId reads
 * back the ids that make stored. The filter-id map and the random generator belong to the
 * singleton and last for the whole process.
 */
package net.pelvovik.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.pelvovik.adapter.TransitionAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.TransitionInfo;
import net.pelvovik.model.TransitionTagInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.mvp.model.SortModel;

import strings.StringResolver;

/**
 * Makes the engine's transition of a transition of the list: a built-in one, a grey-mask picture, or an effect folder or
 * shader registered with the engine (its filter id remembered by address). A transition that cannot be made comes back
 * marked as an error.
 */
public class TransitionManager {
    private static TransitionManager sInstance;

    /** The built-in transitions a random pick chooses from (not "none", not the custom filter). */
    private static final TransitionType[] RANDOM_TYPES = {
            TransitionType.TRANSITION_TO_UP, TransitionType.TRANSITION_TO_DOWN, TransitionType.TRANSITION_TO_LEFT,
            TransitionType.TRANSITION_TO_RIGHT, TransitionType.TRANSITION_BLINK_BLACK,
            TransitionType.TRANSITION_BLINK_WHITE, TransitionType.TRANSITION_OVERLAP};

    /**
     * Maps an address to its registered filter id. make fills it for every file-based transition
     * that has an address and a positive id. Entries are never removed, and a later id for the
     * same address overwrites the earlier one.
     */
    private final HashMap<String, Integer> mFilterIds = new HashMap<>();
    private final Random mRandom = new Random();

    public static synchronized TransitionManager getInstance() {
        if (sInstance == null) {
            sInstance = new TransitionManager();
        }
        return sInstance;
    }

    /** The engine's transition for {@code info}, tagged with where it comes from ({@code id}: the list item's id). */
    public Transition fixTransition(Context context, TransitionInfo info, int id) {
        // A null info and an info that make cannot handle give the same error transition, so
        // callers test isIsError rather than null.
        Transition transition = info == null ? null : make(context, info);
        if (transition == null) {
            transition = new Transition(TransitionType.TRANSITION_NULL);
            transition.setIsError(true);
            return transition;
        }
        TransitionTagInfo tag = new TransitionTagInfo();
        tag.setPath(info.getLocalPath());
        tag.setSortId(info.getCategory());
        tag.setResourceId(info.getResourceId());
        tag.setUrl(info.getUrl());
        tag.setType(info.getType());
        tag.setDataId(id);
        transition.setTag(tag);
        transition.setTitle(info.getName());
        return transition;
    }

    private Transition make(Context context, TransitionInfo info) {
        // Built-in transitions need no file, so they are resolved before the file check.
        if (info.isBuiltIn()) {
            TransitionType type = builtInType(info);
            return type == null ? null : new Transition(type);
        }
        // A missing file rules out every file-based kind, the grey mask included.
        if (!info.isExistFile(context)) {
            return null;
        }
        // A JPG is used directly as the picture of a TRANSITION_GRAY transition, with no
        // registration.
        if (info.getType() == TransitionInfo.TYPE_JPG) {
            return new Transition(TransitionType.TRANSITION_GRAY, info.getLocalPath());
        }
        // A positive Integer id stored on the info by an earlier call is reused, so TemplateUtils
        // is not asked again; any other stored value falls through to
        // TemplateUtils.registeredTransition for the path.
        Object core = info.getCoreFilterId();
        int registerId = core instanceof Integer && (Integer) core > 0 ? (Integer) core
                : TemplateUtils.registeredTransition(info.getLocalPath());
        // A positive id is written back to the info and kept under the address, so
        // getFilterId(url) returns it from then on.
        if (registerId > 0) {
            info.setCoreFilterId(registerId);
            if (!TextUtils.isEmpty(info.getUrl())) {
                mFilterIds.put(info.getUrl(), registerId);
            }
            return new Transition(registerId);
        }
        // A negative result -n, with n below the number of transition types, selects the type at
        // ordinal n: -3 gives TransitionType.values()[3]. Zero, or a negative value outside that
        // range, ends in null.
        if (registerId < 0 && -registerId < TransitionType.values().length) {
            // an effect folder that is one of the built-in transitions
            return new Transition(TransitionType.values()[-registerId]);
        }
        return null;
    }

    /** The built-in type: the one the engine id names, else the one whose name is the address. */
    private static TransitionType builtInType(TransitionInfo info) {
        // A type stored on the info is checked first, so it wins over the address; an Integer
        // stored there is ignored.
        if (info.getCoreFilterId() instanceof TransitionType) {
            return (TransitionType) info.getCoreFilterId();
        }
        String url = info.getUrl();
        if (!TextUtils.isEmpty(url)) {
            for (TransitionType type : TransitionType.values()) {
                // The trimmed address is compared with the enum names without regard to case, so "
                // transition_overlap " matches TRANSITION_OVERLAP.
                if (type.name().equalsIgnoreCase(url.trim())) {
                    return type;
                }
            }
        }
        return null;
    }

    /** The filter id registered for the transition at {@code url}; 0 while it has none. */
    public int getFilterId(String url) {
        // A null address gives 0 without touching the map, and so does an address that make never
        // stored.
        Integer id = url == null ? null : mFilterIds.get(url);
        return id == null ? 0 : id;
    }

    /** One of the built-in transitions, chosen at random. */
    public Transition getRandom(Context context) {
        // Each of the seven types in RANDOM_TYPES is equally likely.
        return new Transition(RANDOM_TYPES[mRandom.nextInt(RANDOM_TYPES.length)]);
    }

    /** Loads the transitions of every category (from the transition address) into {@code adapter}; recycle the model. */
    public static SortModelEx loadAll(Context context, TransitionAdapter adapter) {
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        List<TransitionInfo> transitions = new ArrayList<>();
        // The callback cannot use a local that is still being assigned, so it captures this
        // one-element array, which is effectively final, and reads the model from it when it runs.
        SortModelEx[] model = new SortModelEx[1];
        model[0] = new SortModelEx(context, config.mResTypeUrl, config.transitionUrl, StringResolver.getString("", ""),
                new SortModel.SortAndDataCallBack<TransitionInfo>() {
                    @Override
                    public void onSort(ArrayList<ISortApi> sortList) {
                        if (sortList != null) {
                            for (ISortApi api : sortList) {
                                // Asks for the items of each category the sort query returned;
                                // each answer arrives in onData.
                                model[0].getTransition(context, api.getId());
                            }
                        }
                    }

                    @Override
                    public void onData(List<TransitionInfo> list, String id) {
                        if (list != null) {
                            transitions.addAll(list);
                            // Answers from every category collect in one list, and after each
                            // answer the whole list so far is passed to addData.
                            adapter.addData(transitions, -1);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                    }
                });
        // The query starts only after model[0] is assigned, so onSort can already use the model
        // when it is called.
        model[0].getApiSort(config.mMinVerTransition);
        return model[0];
    }

    /**
     * The transition of the tapped item at {@code position}, checked in {@code adapter}; null when it cannot be made, or
     * when its file is missing (its download starts).
     */
    public Transition pick(Context context, TransitionAdapter adapter, int position, TransitionInfo info) {
        if (info == null) {
            return null;
        }
        // Built-in items need no file; any other item must have its file on the device before it
        // can be made.
        if (info.isExistFile(context) || info.isBuiltIn()) {
            Transition transition = fixTransition(context, info, info.getId());
            // Only a transition that could be made checks the item. An error transition leaves the
            // checked item unchanged and the method returns null.
            if (!transition.isIsError()) {
                adapter.setChecked(position);
                return transition;
            }
        } else {
            // A missing file starts the item's download and the method returns null; no transition
            // is made in this call.
            adapter.startDown(position);
        }
        return null;
    }

    /** The transition at the joint after {@code scene} (if any) gets {@code seconds}, up to {@code max}. */
    public static void setDuration(Scene scene, float seconds, float max) {
        Transition transition = scene == null ? null : scene.getTransition();
        if (transition != null) {
            // The duration is capped at max but has no lower bound: seconds 2.5 with max 1.5 gives
            // 1.5.
            transition.setDuration(Math.min(seconds, max));
        }
    }
}
