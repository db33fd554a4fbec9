/*
 * Common base of the editor panels. It records the host context at attach, tracks a running flag
 * and an active flag through the lifecycle, and looks views up by id in rootView, else mRoot, else
 * the fragment's view. Child panels go through the child fragment manager. The last one shown or
 * replaced is kept as currentChildFragment, which showFragment hides next time and removeFragment
 * clears. Child transactions use commitAllowingStateLoss, so they do not throw after the state is
 * saved, but they can be lost on restore. applyTimelineWidth pads a thumbnail strip so both of its
 * ends can reach the centre line.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import decoder.StringDecoder;

import listener.EditCallback;

import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;
import net.dalrivio.publik.utils.RecyclerUtil;

/**
 * Root of the editor panels. Keeps the host context and the panel's root view, looks views up
 * in it, and swaps child panels. {@link #onBackPressed()} returns 0 when the host may close the
 * panel and another value when the panel handled the key itself.
 */
public class BaseFragment extends Fragment {
    public String TAG = StringDecoder.decode("", "");
    public String title;
    public String pageName;
    /**
     * Set by subclasses when they inflate their view; $ prefers it over mRoot and getView().
     */
    public View rootView;
    public View mRoot;
    public Context context;
    public Context mContext;
    /**
     * context, mContext and hostContext all hold the same host context from onAttach, and nothing
     * here clears them.
     */
    public Context hostContext;
    /**
     * True from onCreate and again on each onResume, and false from onDestroyView onwards. A panel
     * whose view is gone reads false until it resumes.
     */
    public boolean isRunning = false;
    /** The page is shown inside a host that has its own bottom menu: the page's own is hidden. */
    public boolean hideBottomMenu = false;
    /** True from creation until destroy, while the host may show messages for it. */
    public boolean active = false;
    /**
     * The child last added by showFragment or replaceFragment. hideFragment does not clear it, so
     * it can name a hidden child.
     */
    public Fragment currentChildFragment;
    /** The host told of the panel's editing state (its own menu is enabled while the panel is not editing). */
    public EditCallback editCallback;
    /** The panel's timeline draws the frames of the scenes (the host doesn't show them already). */
    public boolean needLoadScenes = false;

    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        // Falling back through rootView and mRoot lets subclasses that set either field look views
        // up before onCreateView has returned, while getView() is still null.
        View root = rootView != null ? rootView : (mRoot != null ? mRoot : getView());
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException
        // where the result is assigned, not here.
        return root != null ? (T) root.findViewById(id) : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.hostContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        active = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    public void onDestroyView() {
        isRunning = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        active = false;
        super.onDestroy();
    }

    /** Looks a view of the panel up, like {@link #$(int)}. */
    public <T extends View> T findView(@IdRes int id) {
        return $(id);
    }

    /** The host pauses everything the panel plays (before it shows another panel). */
    public void onPauseAll() {
    }

    /** The panel shows its play button as "play" (playback stopped); panels with a play button draw it. */
    public void showPlayIcon() {
    }

    /** The host drops the panel: the panel frees what it holds (files, listeners, bitmaps). */
    public void recycle() {
    }

    /** Hides a child panel shown by {@link #showFragment}. */
    public void hideFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // Hiding keeps the child added, so showFragment can show it again without adding it.
        getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * @return 0 when the host may close this panel
     */
    public int onBackPressed() {
        return 0;
    }

    public void onToast(@StringRes int resId) {
        if (getContext() != null) {
            onToast(getContext().getString(resId));
        }
    }

    public void onToast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void setViewVisibility(@IdRes int id, boolean visible) {
        View view = $(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // replace removes the children already in the container before adding this one, and the
        // reference to the previous current child is overwritten.
        getChildFragmentManager().beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
        currentChildFragment = fragment;
    }

    public void changeFragment(@IdRes int containerViewId, Fragment fragment) {
        replaceFragment(containerViewId, fragment);
    }

    public void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        if (currentChildFragment == fragment) {
            currentChildFragment = null;
        }
    }

    /**
     * Shows a child panel in the container.
     *
     * @param hideCurrent hide the child panel shown before
     * @param showAnim    slide the container in
     */
    public void showFragment(@IdRes int containerViewId, Fragment fragment, boolean hideCurrent, boolean showAnim) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child being shown is never hidden in the same transaction. The last child shown is
        // hidden even if it sits in another container.
        if (hideCurrent && currentChildFragment != null && currentChildFragment != fragment) {
            transaction.hide(currentChildFragment);
        }
        // A child that is already added, for example one hidden earlier, is only shown again, so
        // its state and views are kept.
        if (!fragment.isAdded()) {
            transaction.add(containerViewId, fragment);
        }
        transaction.show(fragment).commitAllowingStateLoss();
        currentChildFragment = fragment;
        View container = $(containerViewId);
        // The slide plays on the container view, so the container must be inside this panel's root
        // and a context must be available.
        if (showAnim && container != null && getContext() != null) {
            container.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in));
        }
    }

    /** Brings the item of a list to the start of its view, smoothly when the list is linear. */
    public static void scrollToPosition(int position, RecyclerView recyclerView) {
        // A negative position, such as -1 for no selection, does nothing.
        if (recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            RecyclerUtil.smoothScrollToPosition(position, (LinearLayoutManager) manager, recyclerView.getContext());
        } else {
            // GridLayoutManager extends LinearLayoutManager, so grids take the smooth path too;
            // only other layout managers jump straight to the item.
            recyclerView.scrollToPosition(position);
        }
    }

    public static void smoothScrollTo(int position, RecyclerView recyclerView) {
        scrollToPosition(position, recyclerView);
    }

    public static void scrollRecyclerTo(int position, RecyclerView recyclerView) {
        scrollToPosition(position, recyclerView);
    }

    /** A grid of the given number of columns for a list of this page. */
    public GridLayoutManager getGridLayoutManager(int spanCount) {
        // Uses getContext(), which is null before the fragment is attached.
        return new GridLayoutManager(getContext(), spanCount);
    }

    /** A linear list of the given orientation for a list of this page. */
    public LinearLayoutManager getLinearLayoutManager(int orientation) {
        return new LinearLayoutManager(getContext(), orientation, false);
    }

    /**
     * Lays a thumbnail timeline out for a clip length: the strip is padded by half the screen
     * width on both sides (less the handle), so that time 0 and the end sit under the centre line.
     */
    public void applyTimelineWidth(int halfWidth, ThumbNailLines lines, int duration,
                                   TimelineHorizontalScrollView scrollView) {
        if (lines == null || scrollView == null) {
            return;
        }
        scrollView.setHalfParentWidth(halfWidth);
        int[] size = lines.layoutSize(duration, halfWidth);
        // The line width leaves out the selected bitmap at both ends: with a strip 1000 px wide
        // and a 30 px bitmap, the scroll range is 940 px.
        scrollView.setLineWidth(size[0] - 2 * lines.getSelectedBmpWidth());
        scrollView.setDuration(duration);
        // Each side margin is half the parent width less one bitmap: for halfWidth 540 and a 30 px
        // bitmap, 510 px on the left and on the right.
        int offset = halfWidth - lines.getSelectedBmpWidth();
        ViewGroup.LayoutParams current = lines.getLayoutParams();
        // Existing margin params are reused so their other settings survive. Otherwise, for
        // example when none are set yet, new LinearLayout params are made at the computed size.
        ViewGroup.MarginLayoutParams params = current instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) current : new LinearLayout.LayoutParams(size[0], size[1]);
        params.width = size[0];
        params.height = size[1];
        params.setMargins(offset, 0, offset, 0);
        lines.setLayoutParams(params);
    }
}
