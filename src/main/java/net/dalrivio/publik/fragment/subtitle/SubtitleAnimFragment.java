/*
 * Lets the user pick in, out and repeat animations for a subtitle from category pages, and tune
 * their timing and color. onCreateView gets an ISortApiViewModel, keyed by viewModelKey and held
 * by the parent fragment's store when there is one, and observes its categories. They flow through
 * showSortList into the sort bar (sortAdapter) and the pager (initPager). Picking an item on a
 * page calls back into updateAnim, which stores a copy in leftAnim, rightAnim or colorAnim and
 * reports all three through setAnim to AnimCallback. timeBar, durationBar and colorView edit those
 * stored animations, and showTime re-syncs the bars and their visibility from them and
 * currentPage; animCallback must be set before any drag, since most calls to it are unguarded.
 */
package net.dalrivio.publik.fragment.subtitle;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.DataPageAdapter;
import net.dalrivio.publik.adapter.SortAdapter;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.fragment.DataSelectionFragment;
import net.dalrivio.publik.model.AnimInfo;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.ui.ColorDragView;
import net.dalrivio.publik.ui.ExtSeekBar2;
import net.dalrivio.publik.ui.ExtViewPager;
import net.dalrivio.publik.ui.edit.DoubleHeadedDragBar;
import net.dalrivio.publik.ui.loading.CustomLoadingView;
import net.dalrivio.publik.vm.ISortApiViewModel;

import util.AnimUtils;

public class SubtitleAnimFragment extends BaseFragment {
    /**
     * Color picker whose changes reach applyColor; its container colorLayout is shown by showTime
     * only when the current animation loops.
     */
    public ColorDragView colorView;
    /**
     * Lower bound of timeBar; in updateAnim a thumb value at or below it is replaced by 1.
     */
    public final float minValue = 0.1f;
    /**
     * The left thumb edits leftAnim and the right thumb edits rightAnim.
     */
    public DoubleHeadedDragBar timeBar; //  时间条

    /**
     * Read from the SDK UI config in onCreate and handed to DataPageAdapter; categories are only
     * loaded when both this and resTypeUrl are non-empty.
     */
    public String subUrl;
    public String resTypeUrl;
    /**
     * Category type of the current pick: showSortList assigns 1 to in, 2 to out and 3 to repeat,
     * and updateAnim uses it to choose leftAnim, rightAnim or colorAnim.
     */
    public int animType;
    public String selectedId;
    public String currentSortId = null;
    public SortAdapter sortAdapter;
    public DataPageAdapter pageAdapter;
    /**
     * Category list; an index here is also a pager page and a position in the sort bar.
     */
    public ArrayList<ISortApi> sortList = new ArrayList<>();
    public CustomLoadingView loadingView;
    public ISortApiViewModel viewModel;

    public ExtSeekBar2 durationBar;
    public RecyclerView sortRecycler;
    public ExtViewPager viewPager;
    public FrameLayout colorLayout;

    /**
     * Set by setAnims and read only in onData, to mark their items by mask name.
     */
    public AnimInfo inAnim;
    public AnimInfo outAnim;
    public AnimInfo repeatAnim;
    /**
     * leftAnim holds the in animation, rightAnim the out animation, colorAnim the repeat
     * animation; any may be null.
     */
    public AnimInfo leftAnim;
    public AnimInfo rightAnim;
    public AnimInfo colorAnim;
    /**
     * Full scale of durationBar: progress = value / maxDuration * max, so with a max of 100 a
     * value of 1 shows as 20.
     */
    public float maxDuration = 5.f;
    /**
     * Cache filled by tryAddAnim; findAnim returns a copy of the first entry with the same type
     * hash.
     */
    public final ArrayList<AnimInfo> animList = new ArrayList<>();
    /**
     * Key for the shared view model, also passed to loadSorts and DataPageAdapter.
     */
    public final String viewModelKey = StringDecoder.decode("", "");
    /**
     * Upper bound of timeBar; a looping animation dragged on timeBar gets its scale pinned to
     * this.
     */
    public float maxTime = 10.f;
    public int currentColor = Color.BLUE;
    /**
     * Pager page index; 0, 1 and 2 decide whether the bars act on leftAnim, rightAnim or
     * colorAnim.
     */
    public int currentPage = 0;
    /**
     * Item index within the current page from onItemAction; in updateAnim index 0 clears the slot
     * instead of filling it.
     */
    public int currentTab;
    public AnimCallback animCallback;

    /**
     * Passes the old currentPage to setChecked before overwriting it, so the adapter gets both the
     * previous and the new page; showTime then runs against the new page.
     */
    private void selectPage(int index, String id) {
        selectedId = id;
        // Skips a redundant page switch; a real switch also fires onPageSelected, which updates
        // the sort bar.
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, true);
        }
        if (pageAdapter != null) {
            pageAdapter.setChecked(currentPage, index);// 下部菜单 高亮
            pageAdapter.scrollFragmentTo(index, 0);    // 下部菜单 子项目移动
        }
        currentPage = index; //记录当前页面
        showTime();
    }

    /**
     * Listener for colorView: keeps the color so restoreSelect and updateAnim can re-apply it, and
     * forwards it to the host.
     */
    private void applyColor(int color, int alph) {
        currentColor = color;
        if (animCallback != null) {
            animCallback.changKokColor(color);
        }
    }

    public static SubtitleAnimFragment newInstance() {
        return new SubtitleAnimFragment();
    }

    /**
     * Host side of the fragment: pause playback when a drag starts, receive the current animation
     * slots, and receive color changes.
     */
    public interface AnimCallback {
        void onVideoPause();

        /**
         * All three slots are passed every time, so the host always sees the full state; any of
         * them may be null.
         */
        void updateAnims(int animType, AnimInfo leftAnim, AnimInfo rightAnim, AnimInfo colorAnim);

        void changKokColor(int color);
    }

    /**
     * Must run after the layout is inflated and before showTime can do anything, since it binds
     * timeBar, durationBar, colorLayout and colorView.
     */
    public final void initTimeBar() {
        timeBar = $(R.id.bar_time);
        timeBar.setThumbs(BitmapFactory.decodeResource(getResources(),
                        R.drawable.vepub_ic_double_bar_left),
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.vepub_ic_double_bar_right),
                20);
        timeBar.setMinValue(minValue);
        timeBar.setMaxValue(maxTime);
        // Only a non-looping animation gets a visible thumb here; showTime later sets progress but
        // does not re-enable drawing.
        if (leftAnim != null && !leftAnim.isLoop()) {
            timeBar.setLeftProgress(leftAnim.getScale());

        } else {
            timeBar.setIsDrawLeft(false);
        }
        if (rightAnim != null && !rightAnim.isLoop()) {
            timeBar.setRightProgress(rightAnim.getScale());
        } else {
            timeBar.setIsDrawRight(false);
        }
        timeBar.setListener(new DoubleHeadedDragBar.OnDragListener() {
            // Remember which thumb moved last and whether its animation loops, so onUp can pick
            // the type to report.
            public boolean leftSelected = false;
            public boolean isLoop = false;

            @Override
            public void onDown() {
                // 关闭视频播放
                animCallback.onVideoPause();
            }

            @Override
            public void onLeft(float value) {
                leftSelected = true;
                isLoop = false;
                if (leftAnim != null) {
                    isLoop = leftAnim.isLoop();

                    // A looping animation stores the thumb value in alpha and keeps scale at
                    // maxTime; a normal one stores it in scale.
                    if (isLoop) {// 循环动画 设置 循环次数 --> 时长
                        leftAnim.setAlpha(value);
                        leftAnim.setScale(maxTime);
                    } else { // 普通动画 设置 时长
                        leftAnim.setScale(value);
                    }
                }
            }

            @Override
            public void onRight(float value) {
                leftSelected = false;
                isLoop = false;
                if (rightAnim != null) {
                    isLoop = rightAnim.isLoop();

                    if (isLoop) {// 循环动画 设置 循环次数 --> 时长
                        rightAnim.setAlpha(value);
                        rightAnim.setScale(maxTime);
                    } else { // 普通动画 设置 时长
                        rightAnim.setScale(value);
                    }
                }
            }

            @Override
            public void onUp() {
                // Reports 3 for a looping animation, otherwise 1 for the left thumb and 2 for the
                // right; for example, releasing the right thumb on a plain out animation reports
                // 2.
                setAnim(isLoop ? 3 : (leftSelected ? 1 : 2));
            }
        });
        durationBar = $(R.id.bar_cycle_duration);
        // 同步 动画值 -> 进度值
        if (colorAnim != null) {
            // Maps alpha onto the bar: alpha 2.5 with maxDuration 5 and a max of 100 gives
            // progress 50.
            durationBar.setProgress((int) (colorAnim.getAlpha() / maxDuration * durationBar.getMax()));
        } else {
            // With no repeat animation the bar shows a default of 1, that is a fifth of its range.
            durationBar.setProgress((int) (1.f / maxDuration * durationBar.getMax()));
        }
        durationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Inverse of the mapping above; a value of 0 is raised to 0.01 so alpha never
                    // becomes zero.
                    float per = (progress * 1.0f) / durationBar.getMax();
                    float value = per * maxDuration;
                    if (value <= 0) {
                        value = 0.01F;
                    }
                    // Pages 0 and 1 only change a looping animation; page 2 changes any repeat
                    // animation.
                    if (currentPage == 0) {
                        if (leftAnim != null && leftAnim.isLoop()) {
                            leftAnim.setAlpha(value);
                        }
                    } else if (currentPage == 1) {
                        if (rightAnim != null && rightAnim.isLoop()) {
                            rightAnim.setAlpha(value);
                        }
                    } else if (currentPage == 2) {
                        if (colorAnim != null) {
                            colorAnim.setAlpha(value);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Reports to the host only on release and only when the page's target exists (and
                // loops, on pages 0 and 1); progress changes alone report nothing.
                if (currentPage == 0) {
                    if (leftAnim != null && leftAnim.isLoop()) {
                        setAnim(3);
                    }
                } else if (currentPage == 1) {
                    if (rightAnim != null && rightAnim.isLoop()) {
                        setAnim(3);
                    }
                } else if (currentPage == 2) {
                    if (colorAnim != null) {
                        setAnim(3);
                    }
                }
            }
        });

        colorLayout = $(R.id.fl_color);
        colorView = $(R.id.color);
        colorView.setColorChangedListener(this::applyColor);
        colorView.setColor(currentColor);
    }

    /**
     * Reports every slot to the host and then refreshes the bars; animCallback must be non-null.
     */
    public final void setAnim(int animType) {
        animCallback.updateAnims(animType, leftAnim, rightAnim, colorAnim);
        showTime();
    }

    /**
     * 处理动画持续时间显示
     */
    public final void showTime() {
        // timeBar is null until initTimeBar has run; durationBar and colorLayout are bound there
        // too, so this one check covers them.
        if (timeBar == null) {
            return;
        }
        // The same bar shows alpha for a looping animation and scale for a normal one, matching
        // what the drag listener writes.
        if (leftAnim != null) {
            if (leftAnim.isLoop()) {//循环动画
                timeBar.setLeftProgress(leftAnim.getAlpha());
            } else { // 普通动画
                timeBar.setLeftProgress(leftAnim.getScale());
            }
        } else {
            timeBar.setIsDrawLeft(false);
        }
        if (rightAnim != null) {
            if (rightAnim.isLoop()) {//循环动画
                timeBar.setRightProgress(rightAnim.getAlpha());
            } else { // 普通动画
                timeBar.setRightProgress(rightAnim.getScale());
            }

        } else {
            timeBar.setIsDrawRight(false);
        }
        // On the in page the time bar shows if either slot exists, and the color picker only when
        // the in animation loops.
        if (currentPage == 0) {
            durationBar.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            if (leftAnim == null) {
                timeBar.setVisibility(rightAnim == null ? View.GONE : View.VISIBLE);
            } else {
                timeBar.setVisibility(View.VISIBLE);
                if (leftAnim.isLoop()) { // 循环动画
                    colorLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (currentPage == 1) {
            durationBar.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            if (rightAnim == null) {
                timeBar.setVisibility(leftAnim == null ? View.GONE : View.VISIBLE);
            } else {
                timeBar.setVisibility(View.VISIBLE);
                if (rightAnim.isLoop()) { // 循环动画
                    colorLayout.setVisibility(View.VISIBLE);
                }
            }

        } else if (currentPage == 2) {
            // On the repeat page only the duration bar can show, reflecting colorAnim's alpha.
            timeBar.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            if (colorAnim == null) {
                durationBar.setVisibility(View.GONE);
            } else {
                if (colorAnim.isLoop()) { //循环动画
                    colorLayout.setVisibility(View.VISIBLE);
                }
                durationBar.setVisibility(View.VISIBLE);
                // An alpha at or below 0.0001 is shown as 1, so an unset value does not show an
                // empty bar; with maxDuration 5 and a max of 100 it shows 20.
                float newAlpha = colorAnim.getAlpha() <= 0.0001f ? 1.f : colorAnim.getAlpha();
                durationBar.setProgress((int) (newAlpha / maxDuration * durationBar.getMax()));
            }
        }
    }

    /**
     * Builds the page adapter and attaches it only once; later calls with new data reuse them, and
     * only the sort bar listener is set again.
     */
    public final void initPager(ArrayList<ISortApi> res) {
        viewPager = $(R.id.vp_data); //  动画 分类 数据
        if (pageAdapter == null) {
            pageAdapter = new DataPageAdapter(getChildFragmentManager(), res, subUrl, viewModelKey, new DataSelectionFragment.DataCallback<AnimInfo>() {
                @Override
                public void onItemAction(int index, AnimInfo info, ISortApi sort) {
                    // Marks the pick, then takes animType from the category type; Integer.parseInt
                    // throws NumberFormatException if that type is not a number.
                    pageAdapter.updateAll(sort.getId(), index);
                    selectedId = sort.getId();
                    animType = Integer.parseInt(sort.getType());
                    currentTab = index;
                    updateAnim(info);// 更新动画View
                }

                @Override
                public void onData(int typePos, ArrayList list) {
                    // When the page now shown delivers its data, its category becomes selected and
                    // the saved animation is restored; typePos must be a valid index into
                    // sortList.
                    if (typePos == currentPage) { // 初次 那只最优先tab
                        selectedId = sortList.get(typePos).getId();//长选中态
                        restoreSelect();
                    }
                    // Marks the items of the animations given through setAnims by mask name.
                    if (inAnim != null) {
                        pageAdapter.setCheckItem2(0, inAnim.getMaskName());
                    }
                    if (outAnim != null) {
                        pageAdapter.setCheckItem2(0, outAnim.getMaskName());
                    }
                    if (repeatAnim != null) {
                        pageAdapter.setCheckItem2(0, repeatAnim.getMaskName());
                    }
                }
            });
        }
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pageAdapter);

            // Keeping as many pages off screen as there are categories keeps every page alive
            // while switching.
            viewPager.setOffscreenPageLimit(res.size());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the sort bar in step with swipes; the neighbour pages are scrolled,
                    // the previous one to its end and the next one to its top.
                    currentPage = position;
                    currentSortId = sortList.get(position).getId();
                    sortAdapter.setCurrent(currentSortId);
                    sortRecycler.scrollToPosition(position);
                    pageAdapter.scrollFragmentToLast(position - 1);
                    pageAdapter.scrollFragmentToTop(position + 1);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        sortAdapter.setOnItemClickListener((position, id) -> selectPage(position, (String) id)); //二次赋值 覆盖
    }

    /**
     * 初始化分类栏
     */
    public final void initRecycler() {
        // Must run before showSortList and initPager, which both use sortAdapter.
        sortRecycler = $(R.id.rv_sort);
        sortAdapter = new SortAdapter(getContext(), Glide.with(this));
        sortRecycler.setAdapter(sortAdapter);
    }

    /**
     * Matches by type hash; a hit returns a copy so later edits leave the cached entry unchanged,
     * and a miss returns the argument itself.
     */
    public final AnimInfo findAnim(AnimInfo info) {
        for (AnimInfo oldInfo : animList) {
            if (oldInfo.getTypeHash() == info.getTypeHash()) {
                return oldInfo.copy();
            }
        }
        return info;
    }

    /**
     * Adds only what AnimUtils.canApply accepts; updateAnim stops when this returns false.
     */
    public final boolean tryAddAnim(AnimInfo info) {
        boolean show = AnimUtils.canApply(info);
        if (show) {
            addAnim(info);
        }
        return show;
    }

    /**
     * Null is ignored; duplicates are kept, and findAnim uses the first match.
     */
    public final void addAnim(AnimInfo info) {
        if (info == null) {
            return;
        }
        animList.add(info);
    }

    // 更换 动画View
    public final void updateAnim(AnimInfo info) {
        // isRunning comes from BaseFragment; nothing changes while it is false.
        if (!isRunning) {
            return;
        }
        // The sort bar is synced even when there is no animation to apply.
        sortAdapter.setCurrent(selectedId);
        if (info == null) {
            return;
        }
        // Works on a copy so the page's own item is not modified.
        AnimInfo wait = info.copy();
        // Applies the pick when it is item 0 or the copy is flipped; otherwise the current page is
        // told to handle it.
        if (currentTab == 0 || wait.isFlipped()) {

            AnimInfo cacheInfo = findAnim(wait);

            // Records the category type in the animation; restoreSelect reads it back with
            // getStartTime to reopen the right page.
            cacheInfo.setStartTime(animType);
            // An item with a repeat count of -1 on a tab other than 0 must pass tryAddAnim, which
            // also caches it.
            if (currentTab != 0 && cacheInfo.getRepeatCount() == -1) {
                boolean can = tryAddAnim(cacheInfo);
                if (!can) {
                    return;
                }
            }
            // The new in animation reuses the left thumb's duration; a thumb at 0.05 is below
            // minValue and gives 1.
            if (animType == 1) {
                float timeValue = timeBar.getLeftProgress();
                if (timeValue <= minValue) {
                    timeValue = 1;
                }
                if (cacheInfo.isLoop()) {//循环
                    cacheInfo.setAlpha(timeValue);
                } else {
                    cacheInfo.setScale(timeValue);
                }

                // Item 0 clears the in slot; any in pick clears the repeat slot.
                leftAnim = currentTab == 0 ? null : cacheInfo;
                colorAnim = null;

            } else if (animType == 2) {
                float timeValue = timeBar.getRightProgress();
                if (timeValue <= minValue) {
                    timeValue = 1;
                }
                if (cacheInfo.isLoop()) {//循环
                    cacheInfo.setAlpha(timeValue);
                } else {
                    cacheInfo.setScale(timeValue);
                }

                rightAnim = currentTab == 0 ? null : cacheInfo;
                colorAnim = null;
            } else if (animType == 3) {
                // A repeat pick clears both in and out slots.
                leftAnim = null;
                rightAnim = null;
                colorAnim = currentTab == 0 ? null : cacheInfo;
            }
            // A looping pick is reported as type 3 and the current color is sent again; otherwise
            // the category type is reported.
            if (cacheInfo.isLoop()) {//循环
                //1.设置 循环
                setAnim(3);
                animCallback.changKokColor(currentColor);
            } else {
                setAnim(animType);
            }

        } else {
            // 3.当前 选中态 修改 动画
            pageAdapter.dispatchDown(currentPage, currentTab);
        }

    }

    /**
     * Observer of the view model's categories: replaces sortList, shows an error when the result
     * is null or empty, and still feeds the (possibly empty) list to the sort bar and pager.
     */
    public final void showSortList(ArrayList<ISortApi> apis) {
        sortList.clear();
        if (apis != null && apis.size() > 0) {
            sortList.addAll(apis);
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.vepub_data_null));
        }
        for (ISortApi item : sortList) {
            // Categories whose name matches one of the decoded constants get a localized label and
            // the type 1, 2 or 3 that drives animType; others keep their name and type.
            if (StringDecoder.decode("", "").equals(item.getName())) {
                item.setName(getString(R.string.edit_menu_anim_in));
                item.setType(String.valueOf(1));
            } else if (StringDecoder.decode("", "").equals(item.getName())) {
                item.setName(getString(R.string.edit_menu_anim_out));
                item.setType(String.valueOf(2));
            } else if (StringDecoder.decode("", "").equals(item.getName())) {
                item.setName(getString(R.string.edit_menu_anim_repeat));
                item.setType(String.valueOf(3));
            }
        }
        sortAdapter.addAll(sortList, 0);
        initPager(sortList);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both URLs are read here, before onCreateView decides whether loading can start.
        resTypeUrl = BaseSdkEntry.getSdkService().getUIConfig().mResTypeUrl;
        subUrl = BaseSdkEntry.getSdkService().getUIConfig().subUrl;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_subtitle_anim, container, false);
        // A nested fragment uses its parent's store, so fragments there asking with the same key
        // get the same view model.
        if (getParentFragment() != null) {
            viewModel = new ViewModelProvider(getParentFragment().getViewModelStore(), new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(viewModelKey, ISortApiViewModel.class);
        } else {
            viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(viewModelKey, ISortApiViewModel.class);
        }
        // LiveData delivers only once the view lifecycle is started, so loadingView, bound a few
        // lines below, is ready before showSortList runs; the observer is dropped when the view is
        // destroyed.
        viewModel.getSorts().observe(getViewLifecycleOwner(), res -> this.showSortList(res));
        initRecycler();
        initTimeBar();
        loadingView = $(R.id.loading);

        // Loading needs both URLs; otherwise the error stays in loadingView and no categories
        // arrive.
        if (!TextUtils.isEmpty(resTypeUrl) && !TextUtils.isEmpty(subUrl)) {
            viewModel.loadSorts(resTypeUrl, viewModelKey);
        } else {
            onToast(R.string.net_url_error);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.vepub_url_null));
        }
        return mRoot;
    }


    /**
     * 设置回调
     */
    public void setAnimCallback(AnimCallback animCallback) {
        this.animCallback = animCallback;
    }


    /**
     * Re-applies the stored animation to the sort bar and pager: with none, everything returns to
     * the first category and type 1.
     */
    public final void restoreSelect() {
        if (pageAdapter == null) {
            return;
        }

        // The first non-null of in, out and repeat decides which category is restored.
        AnimInfo curInfo = leftAnim != null ? leftAnim : (rightAnim != null ? rightAnim : colorAnim);
        if (curInfo == null) { //没有 动画 -> 默认
            sortAdapter.setChecked(0);
            sortRecycler.scrollToPosition(0);
            viewPager.setCurrentItem(0, true);
            pageAdapter.setChecked(currentPage, 0);

            selectedId = sortAdapter.getCurrent();
            pageAdapter.updateAll(selectedId, 0);
            pageAdapter.scrollFragmentTo(0, 0);

            currentPage = 0;
            animType = 1;
        } else { // 有 动画进入某一各分类
            // Start time 1, 2 or 3 checks sort position 0, 1 or 2; any other value leaves the
            // previous check, and a negative result is treated as page 0.
            animType = curInfo.getStartTime();
            if (animType == 1) {
                sortAdapter.setChecked(0);
            } else if (animType == 2) {
                sortAdapter.setChecked(1);
            } else if (animType == 3) {
                sortAdapter.setChecked(2);
            }

            currentPage = sortAdapter.getChecked();
            if (currentPage < 0) {
                currentPage = 0;
            }

            pageAdapter.setChecked(currentPage, sortAdapter.getChecked());
            sortRecycler.scrollToPosition(currentPage);
            viewPager.setCurrentItem(currentPage, false);// 第几分类

            // currentTab becomes the position of the restored item on its page, found by mask
            // name.
            currentTab = pageAdapter.getPosition2(currentPage, curInfo.getMaskName());
            pageAdapter.setCheckItem2(currentPage, curInfo.getMaskName());
        }
        // 恢复颜色
        if (colorLayout != null) {
            colorView.setColor(currentColor);
        }

        showTime();
    }

    /**
     * Only stores the three animations; they take effect when pages deliver data in onData.
     */
    public void setAnims(AnimInfo inAnim, AnimInfo outAnim, AnimInfo repeatAnim) {
        this.inAnim = inAnim;
        this.outAnim = outAnim;
        this.repeatAnim = repeatAnim;
    }
}
