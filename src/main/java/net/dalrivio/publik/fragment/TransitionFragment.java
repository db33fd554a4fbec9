/*
 * Lets the user pick a video transition from categorised lists, set its duration with a seek bar,
 * switch to random transitions and apply the choice to every slot, reporting each change to the
 * host's EditorCallback. onCreate ensures a current transition exists, records its duration and
 * asks a DownloadPresenter to fetch categories from the URLs given to setUrls. onCreateView binds
 * a category strip (SortAdapter, with a leading "none" entry) to an item list (TransitionAdapter).
 * onSuccess stores the categories and refreshCategories fills both lists. Selections, finished
 * downloads, random toggles and apply-to-all changes all end in reload, which builds the
 * transition list, stamps currentDuration on it and hands it to listener.onTransitionsApplied.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.ResourceManager;
import app.editor.EditorCallback;
import app.media5.DialogUtils;
import app.media5.TransitionFactory;
import app.watermark.FileChecker;

import codec.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import ui.TransitionView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.SortAdapter;
import net.dalrivio.publik.adapter.TransitionAdapter;
import net.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import net.dalrivio.publik.model.Category;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.TransitionItem;
import net.dalrivio.publik.model.TransitionTagInfo;
import net.dalrivio.publik.model.bean.TypeBean;
import net.dalrivio.publik.ui.ParallaxRecyclerView;

import presenter.DownloadPresenter;

public class TransitionFragment extends BaseFragment implements TransitionView<Category<TransitionItem>> {
    public final int loadMessageWhat = 101;
    /**
     * Handles messages with what 101 whose arg1 is an index into categories: it makes that
     * category current and highlights the current transition in it. While that category's item
     * list is null or empty, it re-posts the same message every 1000 ms; onDestroyView removes
     * pending messages to end that loop.
     */
    public Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == loadMessageWhat) {
                // categories must already be set, and arg1 must be a valid index into it.
                Category<TransitionItem> category = categories.get(msg.arg1);
                currentId = category.getType().getId();
                sortAdapter.setCurrent(currentId);
                final List<TransitionItem> items = category.getList();
                if (items == null || items.size() <= 0) {
                    // Category data not available yet, try again in a second
                    Message message = loadHandler.obtainMessage(loadMessageWhat, msg.arg1, msg.arg1);
                    loadHandler.sendMessageDelayed(message, 1000);
                } else {
                    highlightCurrent(items);
                }
            }
        }
    };
    /**
     * Used by createTransitionAt to check whether an item's file is already present locally.
     */
    public FileChecker resourceChecker = new FileChecker();
    public ParallaxRecyclerView transitionGrid;
    public RecyclerView sortRecycler;
    public TextView durationText;
    public SeekBar timeSeekBar;
    public SortAdapter sortAdapter;
    public ExtTextView randomButton;

    /**
     * The seek bar maps linearly onto minDuration to minDuration + durationRange, which is 0.1 to
     * 2.0.
     */
    public final float minDuration = 0.1f;
    public final float durationRange = 1.9f;
    public final DecimalFormat durationFormat = new DecimalFormat(StringDecoder.decode("", ""));

    public TransitionAdapter transitionAdapter;
    /**
     * Stays null until onSuccess delivers data; onDestroy clears it and sets it back to null.
     */
    public List<Category<TransitionItem>> categories = null;
    public DownloadPresenter transitionPresenter;
    /**
     * selectedItem is the item position and currentIndex the category-strip position (0 is
     * "none"); both go to TransitionFactory and are reset to -1 on confirm or cancel.
     */
    public int selectedItem;
    public int currentIndex;
    public String currentId;
    /**
     * Captured in onCreate so onCancel can give the host back the duration it started with.
     */
    public float originalDuration;
    public float currentDuration;
    /**
     * Chooses which entry of a multi-transition list reload keeps as currentTransition; set
     * through setSelection.
     */
    public int selectedListIndex = 0;
    public boolean applyToAll = false;
    public boolean randomMode = false;
    /**
     * Number of copies reload and generateRandomTransitions produce when applyToAll is on.
     */
    public int repeatCount = 1;
    /**
     * When false, a random-button click only flips randomMode and sets this back to true, without
     * rebuilding anything.
     */
    public boolean readyForRandom = true;
    public Transition currentTransition;
    /**
     * 1-based category id; refreshCategories opens categories at index selectedSortId - 1.
     */
    public int selectedSortId = 1;
    public EditorCallback listener;
    public String baseUrl;
    public String sourceUrl;

    /**
     * Toggles random mode. When a rebuild is allowed, it clears the item check, and on switching
     * random off it falls back to the "none" transition; reload then produces fresh random picks
     * or that single transition.
     */
    private void onRandomClick(View v) {
        randomMode = !randomMode;
        if (!readyForRandom) {
            readyForRandom = true;
        } else {
            transitionAdapter.setChecked(-1);
            updateRandomButton();
            if (!randomMode) {
                transitionNone();
            }
            reload();
        }
    }

    /**
     * Rebuilds only after categories have loaded, so a toggle before data arrives just records the
     * flag.
     */
    private void onApplyToAllChanged(CompoundButton cb, boolean state) {
        applyToAll = state;
        if (categories != null) {
            reload();
        }
    }

    /**
     * Resets selection state so the next opening starts from the first category, then lets the
     * host accept the result.
     */
    private void onConfirmClick(View v) {
        selectedSortId = 1;
        currentIndex = -1;
        selectedItem = -1;
        listener.onSure();
    }

    private void onLeftClick(View v) {
        onCancel();
    }

    /**
     * Position -1 is ignored. Picking an item cancels random mode and builds the item's
     * transition, or starts its download, through selectTransition.
     */
    private void onTransitionSelected(int position, Object data) {
        if (position != -1) {
            selectedItem = position;
            randomButton.setSelected(randomMode = false);
            selectTransition(position);
            sortAdapter.setCurrent(currentId);
        }
    }

    /**
     * Position 0 is the "none" entry that refreshCategories inserts first; every other position
     * carries the category id string as data.
     */
    private void onCategorySelected(int position, Object data) {
        currentIndex = position;
        if (position == 0) {
            // The first entry is "none"
            randomButton.setSelected(randomMode = false);
            transitionNone();
            reload();
            transitionAdapter.setChecked(-1);
        } else {
            String val = (String) data;
            currentId = val;
            // data must be the id of a loaded category, since the result is used without a null
            // check.
            Category<TransitionItem> temp = findCategoryById(val);
            List<TransitionItem> list = temp.getList();
            // Stays -1 (nothing checked) when the current transition has no TransitionTagInfo tag
            // or is not in this category.
            int checked = -1;
            if (currentTransition != null && currentTransition.getTag() instanceof TransitionTagInfo) {
                checked = indexOfTransition(list, (TransitionTagInfo) currentTransition.getTag());
            }
            transitionAdapter.setData(list, checked);
            transitionGrid.scrollToPosition(0);
        }
    }

    /**
     * Inverse of the seek bar mapping: with max 100 and currentDuration 1.0, progress = 100 * 0.9
     * / 1.9 ≈ 47.
     */
    private void updateProgress() {
        timeSeekBar.setProgress((int) (timeSeekBar.getMax() * (currentDuration - minDuration) / durationRange));
    }

    @Override
    public void onDownloaded(int position, TransitionItem model) {
        selectTransition(position);
    }

    @Override
    public void onDownloadFailed(int code, int messageId) {
        onToast(messageId);
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoading(context, R.string.isloading);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (EditorCallback) context;
    }

    /**
     * Passes the current category and item positions along with the host's editor to the shared
     * factory.
     */
    public final Transition createTransition(TransitionItem model) {
        return TransitionFactory.getInstance()
                .createTransition(getContext(), model, currentIndex, selectedItem,
                        listener.getEditor());
    }

    /**
     * Linear search that returns the first category whose type id equals id, or null when none
     * does.
     */
    public final Category findCategoryById(String id) {
        Category category = null;
        int length = categories.size();
        for (int index = 0; index < length; ++index) {
            category = categories.get(index);
            if (category.getType().getId().equals(id)) {
                break;
            }
            category = null;
        }
        return category;
    }

    /**
     * Returns the first index that matchesTag accepts, or -1 for a null list, a null tag or no
     * match.
     */
    public final int indexOfTransition(List<TransitionItem> list, TransitionTagInfo tag) {
        if (list == null || tag == null) {
            return -1;
        }
        int length = list.size();
        for (int i = 0; i < length; ++i) {
            if (matchesTag(list.get(i), tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the transition for the given position, starting a download when the resource is missing.
     */
    public final Transition createTransitionAt(int position) {
        // Checks run in order: builtin items need no file; others need a local file or a completed
        // download. With no network (checkNetworkInfo returns 0) a toast is shown; otherwise a
        // download starts. Both of these return null, and onDownloaded later retries the same
        // position.
        TransitionItem item = transitionAdapter.getItem(position);
        if (item == null) {
            return null;
        } else if (item.getBuiltin() != null) {
            return createTransition(item);
        } else if (resourceChecker.exists(item.getPath()) || item.isDownloaded(getContext())) {
            return createTransition(item);
        } else if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
            onToast(R.string.please_check_network);
            return null;
        } else {
            transitionPresenter.download(getContext(), position, item);
            return null;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.vepub_fragment_transition, container, false);
        // With a missing URL the loading dialog is dismissed and a toast shown, but the view is
        // still built.
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(sourceUrl)) {
            onToast(R.string.net_url_error);
            DialogUtils.dismissLoading();
        }
        initViews();
        // onCreate guarantees currentTransition is non-null by this point.
        Object tag = currentTransition.getTag();
        if (tag instanceof TransitionTagInfo) {
            final TransitionTagInfo info = (TransitionTagInfo) tag;
            // Restores the category the current transition came from; anything without a tag falls
            // back to the first category.
            selectedSortId = info.getSortId();
        } else {
            selectedSortId = 1;
        }
        randomMode = false;
        final CheckBox applyToAllCheckBox = (CheckBox) $(R.id.cbTransitionApplyToAll);
        applyToAllCheckBox.setChecked(false);
        transitionGrid.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        transitionGrid.setAdapter(transitionAdapter);
        // Swiping past either end of the item list moves the category strip to the previous or
        // next category.
        transitionGrid.setListener(new ParallaxRecyclerView.ParallaxListener() {
            @Override
            public void onSwipePrevious() {
                sortAdapter.selectPrevious();
            }

            @Override
            public void onSwipeNext() {
                sortAdapter.selectNext();
            }

            @Override
            public void onScroll(int index) {

            }
        });
        transitionAdapter.setOnItemClickListener(this::onTransitionSelected);

        sortRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // sortAdapter only exists from here on, so refreshCategories and loadHandler must not run
        // before onCreateView.
        sortAdapter = new SortAdapter(getContext(), Glide.with(this));
        sortRecycler.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(this::onCategorySelected);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers categories that arrived before the view existed; onSuccess covers data arriving
        // later.
        refreshCategories();
        // Posted so the seek bar position is set on the UI thread after view setup has finished.
        timeSeekBar.post(this::updateProgress);
    }

    @Override
    public void onSuccess(List<Category<TransitionItem>> list) {
        categories = list;
        refreshCategories();
    }

    /**
     * A null result means the item is missing or downloading, so the current selection is left
     * untouched.
     */
    public final void selectTransition(int position) {
        Transition transition = createTransitionAt(position);
        if (transition != null) {
            currentTransition = transition;
            transitionAdapter.setChecked(position);
            reload();
        }
    }

    /**
     * Builds the transitions to apply (random or the current one) and hands them to the editor.
     */
    public final void reload() {
        ArrayList<Transition> transitions = new ArrayList<>();
        // In random mode, new random transitions replace currentTransition as the source.
        if (randomMode) {
            transitions = generateRandomTransitions();
        } else {
            // Replacing a null current transition with "none" keeps null out of the list in the
            // non-random path.
            if (currentTransition == null) {
                transitionNone();
            }
            if (applyToAll) {
                // With apply-to-all the same object is added repeatCount times, so the duration
                // loop below sets it once per copy.
                for (int index = 0; index < repeatCount; ++index) {
                    transitions.add(currentTransition);
                }
            } else {
                transitions.add(currentTransition);
            }
        }
        for (Transition transition : transitions) {
            if (transition != null) {
                transition.setDuration(currentDuration);
            }
        }
        // Only random results are remembered in lastTransitions.
        if (randomMode) {
            lastTransitions.clear();
            lastTransitions.addAll(transitions);
        }
        if (transitions.size() > 0) {
            // selectedListIndex is used only when several transitions exist and it is in range:
            // with 3 transitions and index 2 the third is kept, while a single transition always
            // gives index 0.
            if (transitions.size() > 1 && transitions.size() > selectedListIndex) {
                currentTransition = transitions.get(selectedListIndex);
            } else {
                currentTransition = transitions.get(0);
            }
            // Moves the category strip to where the random pick lives. The item is checked only if
            // the strip stayed on that category or came from "none" (0).
            if (randomMode && currentTransition != null) {
                if (currentTransition.getTag() instanceof TransitionTagInfo) {
                    int oldCheck = sortAdapter.getChecked();
                    locateTag((TransitionTagInfo) currentTransition.getTag());
                    sortAdapter.setChecked(sortCategoryIndex);
                    if (oldCheck == sortCategoryIndex) {
                        transitionAdapter.setChecked(dataItemIndex);
                    } else if (oldCheck == 0) {
                        transitionAdapter.setChecked(dataItemIndex);
                    }
                }
            }
        }
        // Runs on every call, so the host always receives the list, even one holding only "none".
        listener.onTransitionsApplied(transitions, applyToAll);
    }

    /**
     * Gathers builtin or downloaded items across all categories. With none available it returns a
     * one-element list holding null, so random picking still has an entry, and that null reaches
     * createRandomTransition.
     */
    public final List<TransitionItem> collectAvailableItems() {
        List<TransitionItem> items = new ArrayList<>();

        if (categories != null) {
            for (Category<TransitionItem> category : categories) {
                if (category.getList() != null && category.getList().size() > 0) {
                    for (TransitionItem model : category.getList()) {
                        if (model.getBuiltin() != null
                                || model.isDownloaded(getContext())) {
                            items.add(model);
                        }
                    }
                }
            }
        }

        if (items.size() == 0) {
            items.add(null);
        }

        return items;
    }

    /**
     * Picks with replacement: repeatCount independent draws with apply-to-all, one draw otherwise.
     */
    public final ArrayList<Transition> generateRandomTransitions() {
        ArrayList<Transition> transitions = new ArrayList<>();
        List<TransitionItem> items = collectAvailableItems();
        Random rng = new Random();

        int itemsLength = items.size();
        if (applyToAll) {
            for (int index = 0; index < repeatCount; ++index) {
                Transition t = createRandomTransition(items.get(rng.nextInt(itemsLength)));
                transitions.add(t);
            }
        } else {
            Transition t = createRandomTransition(items.get(rng.nextInt(itemsLength)));
            transitions.add(t);
        }

        return transitions;
    }

    /**
     * Marks the tag as random so initViews can restore random mode when the editor opens again
     * with this transition.
     */
    public final Transition createRandomTransition(TransitionItem model) {
        Transition transition = TransitionFactory
                .getInstance()
                .createPlainTransition(getContext(), model, listener.getEditor());
        if (transition.getTag() instanceof TransitionTagInfo) {
            ((TransitionTagInfo) transition.getTag()).setRandom(true);
        }
        return transition;
    }

    /**
     * Sets the starting transition and the list index reload keeps; onCreate keeps a non-null t
     * instead of creating "none".
     */
    public void setSelection(int selectedIndex, Transition t) {
        selectedListIndex = selectedIndex;
        currentTransition = t;
    }

    /**
     * Copies each category into an ISortApi and inserts "none" at position 0, so strip position =
     * category index + 1. It then opens categories[selectedSortId - 1], clamped to 0 below:
     * selectedSortId 3 opens categories[2], which is strip position 3.
     */
    public final void refreshCategories() {
        if (categories != null && categories.size() > 0) {
            ArrayList<ISortApi> apiList = new ArrayList<>();
            for (int index = 0; index < categories.size(); ++index) {
                Category<TransitionItem> category = categories.get(index);
                TypeBean typeBean = category.getType();
                ISortApi api = new ISortApi();
                api.setName(typeBean.getName());
                api.setId(typeBean.getId());
                api.setDataList(category.getList() == null ? null : new ArrayList<>(category.getList()));
                apiList.add(api);
            }
            apiList.add(0, new ISortApi(StringDecoder.decode("", ""), Integer.toString(R.drawable.vepub_edit_none_p), Integer.toString(R.drawable.vepub_edit_none_n)));
            sortAdapter.addAll(apiList, selectedSortId);
            Category<TransitionItem> category = categories.get((selectedSortId - 1) >= 0 ? (selectedSortId - 1) : 0);
            currentId = category.getType().getId();
            sortAdapter.setCurrent(currentId);
            highlightCurrent(category.getList());
        }
    }

    public final void transitionNone() {
        currentTransition = createNoneTransition();
    }

    /**
     * Items with a core filter id other than -1 match on local path or filter id. Other items
     * match on a non-empty equal path, or else on their builtin enum name equalling the tag's
     * builtin string.
     */
    public final boolean matchesTag(TransitionItem model, TransitionTagInfo tag) {
        if (model.getCoreFilterId() != -1) {
            return TextUtils.equals(model.getLocalPath(), tag.getPath())
                    || model.getCoreFilterId() == tag.getCoreFilterId();
        } else if (TextUtils.isEmpty(model.getPath())
                || !TextUtils.equals(model.getPath(), tag.getPath())) {
            return model.getBuiltin() != null && TextUtils.equals(model.getBuiltin().name(), tag.getBuiltin());
        } else {
            return true;
        }
    }

    /**
     * Output of locateTag: strip position and item index of the last located tag.
     */
    public int sortCategoryIndex = 1;
    public int dataItemIndex = 0;

    /**
     * Finds the category (skipping the "none" entry) and item position matching the tag.
     */
    public final void locateTag(TransitionTagInfo tag) {
        // Defaults used when the tag is null or found nowhere: strip position 1 and no item.
        sortCategoryIndex = 1;
        dataItemIndex = -1;

        if (tag == null) {
            return;
        }

        final List<ISortApi> apis = sortAdapter.getList();

        int length = apis.size();
        // Starts at 1 to skip the "none" entry, whose data list holds no items.
        for (int i = 1; i < length; ++i) {
            final ISortApi api = apis.get(i);
            int index = indexOfTransition(api.getDataList(), tag);
            if (index >= 0) {
                sortCategoryIndex = i;
                dataItemIndex = index;
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the category retry loop and detaches the presenter so no callback reaches a
        // destroyed view.
        loadHandler.removeMessages(loadMessageWhat);
        transitionPresenter.detach();
        transitionPresenter.cancelDownload();
    }

    /**
     * Binds the views and their listeners.
     */
    public final void initViews() {
        // Called from onCreateView right after inflation, before the adapters are attached.
        sortRecycler = (RecyclerView) $(R.id.sort_transition);
        transitionGrid = (ParallaxRecyclerView) $(R.id.gridview_transition);
        randomButton = (ExtTextView) $(R.id.btn_random);
        durationText = (TextView) $(R.id.tvTransitionDuration);
        timeSeekBar = (SeekBar) $(R.id.sbTransitionTime);
        // The loading dialog shown here is dismissed by highlightCurrent once items are displayed.
        if (!TextUtils.isEmpty(sourceUrl)) {
            DialogUtils.showLoading(getContext(), R.string.isloading);
        }

        // Restores random mode when the incoming transition was produced by a random pick.
        if (currentTransition != null && currentTransition.getTag() instanceof TransitionTagInfo) {
            randomMode = ((TransitionTagInfo) currentTransition.getTag()).isRandom();
        }

        updateRandomButton();
        randomButton.setOnClickListener(this::onRandomClick);

        CheckBox applyToAllCheckBox = (CheckBox) $(R.id.cbTransitionApplyToAll);
        applyToAllCheckBox.setOnCheckedChangeListener(this::onApplyToAllChanged);

        $(R.id.btnRight).setOnClickListener(this::onConfirmClick);
        $(R.id.btnLeft).setOnClickListener(this::onLeftClick);

        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // With max 100 and progress 50: 0.5 * 1.9 + 0.1 = 1.05. Only user drags change
                    // currentDuration, and the host hears of it when the drag ends.
                    double duration = (progress / (seekBar.getMax() + 0.f)) * durationRange + minDuration;
                    durationText.setText(getString(R.string.long_s, durationFormat.format(duration)));
                    currentDuration = (float) duration;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onTimeChanged(currentDuration, applyToAll);
            }
        });
        durationText.setText(getString(R.string.long_s, durationFormat.format(currentDuration)));
    }

    public final Transition createNoneTransition() {
        // The tag's path is set to the title so matchesTag and locateTag have something to compare
        // against.
        Transition trans = new Transition(TransitionType.TRANSITION_NULL);
        trans.setTitle(getString(R.string.none));
        TransitionTagInfo tagInfo = new TransitionTagInfo();
        tagInfo.setPath(trans.getTitle());
        trans.setTag(tagInfo);
        return trans;
    }

    public final void updateRandomButton() {
        randomButton.setSelected(randomMode);
    }

    /**
     * Restores the original duration and leaves the transition editor.
     */
    public void onCancel() {
        // Resets selection state like confirm, but first gives the host back originalDuration.
        selectedSortId = 1;
        currentIndex = -1;
        selectedItem = -1;
        listener.onTimeChanged(originalDuration, applyToAll);
        durationText.setText(getString(R.string.long_s, durationFormat.format(originalDuration)));
        listener.onBack();
    }

    public final void highlightCurrent(List<TransitionItem> items) {
        // Stays -1 when nothing matches, so the adapter shows no check.
        int positionToHighlight = -1;

        if (currentTransition != null && currentTransition.getTag() instanceof TransitionTagInfo) {
            final TransitionTagInfo tag = (TransitionTagInfo) currentTransition.getTag();

            if (items != null) {
                int length = items.size();
                for (int index = 0; index < length; ++index) {
                    TransitionItem item = items.get(index);
                    if (matchesTag(item, tag)) {
                        positionToHighlight = index;
                        break;
                    }
                }
            }
        }

        // Dismissed here because reaching this point means the category data is ready to display.
        DialogUtils.dismissLoading();
        if (transitionAdapter != null) {
            transitionAdapter.setData(items, positionToHighlight);
            transitionGrid.scrollToPosition(positionToHighlight);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageName = StringDecoder.decode("", "");
        super.onCreate(savedInstanceState);
        // Initialised here and released in onDestroy.
        ResourceManager.getInstance().init(getContext());
        title = getString(R.string.transition);
        // An adapter that already exists is reused instead of being replaced.
        if (transitionAdapter == null)
            transitionAdapter = new TransitionAdapter(getContext(), Glide.with(this));

        if (currentTransition == null) {
            // Without a supplied transition the editor starts from "none" with a duration of 1.
            currentTransition = new Transition(TransitionType.TRANSITION_NULL);
            currentTransition.setDuration(1);
        }
        if (TextUtils.isEmpty(currentTransition.getTitle())) {
            currentTransition.setTitle(getString(R.string.none));
        }

        // Both start at the incoming duration: currentDuration changes with the seek bar,
        // originalDuration stays for onCancel.
        originalDuration = currentDuration = currentTransition.getDuration();
        transitionPresenter = new DownloadPresenter<>(getContext());
        transitionPresenter.attach(this);
        // Results arrive through onSuccess, or through onDownloadFailed on error.
        transitionPresenter.fetchItems(baseUrl, sourceUrl);
    }

    @Override
    public void onDestroy() {
        // Repeats the detach and cancel from onDestroyView, then drops the adapter, presenter and
        // categories.
        transitionPresenter.detach();
        transitionPresenter.cancelDownload();
        transitionAdapter = null;
        super.onDestroy();
        ResourceManager.getInstance().release();
        transitionPresenter = null;
        if (categories != null) {
            categories.clear();
            categories = null;
        }
    }

    /**
     * Holds the transitions from the latest random rebuild; reload replaces its contents each time
     * random mode rebuilds.
     */
    public ArrayList<Transition> lastTransitions = new ArrayList<>();

    /**
     * Only takes effect when applyToAll is on, in reload and generateRandomTransitions.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * Must be called before onCreate, which fetches from these URLs; onCreateView reports an error
     * when either is empty.
     */
    public void setUrls(String baseUrl, String sourceUrl) {
        this.baseUrl = baseUrl;
        this.sourceUrl = sourceUrl;
    }
}
