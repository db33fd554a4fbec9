package net.dalrivio.camera.manager.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import stringresolver.StringDecoder;

/**
 * LayoutManager whose smooth scroll centers the target item,
 * optionally relative to the visible bounds of the parent view
 */
public class CenterLayoutManager extends LinearLayoutManager {

  public static final String DECODED_VALUE =
      StringDecoder.decode("", "");
  public Rect viewBounds = new Rect();
  public Rect parentBounds = new Rect();
  public boolean clipToParent;

  /**
   * CenterLayoutManager Constructor
   *
   * @param context     Context
   * @param orientation Orientation
   * @param reverse     Reverse layout
   */
  public CenterLayoutManager(Context context, int orientation, boolean reverse) {
    this(context, orientation, reverse, false);
  }

  /**
   * CenterLayoutManager Constructor
   *
   * @param context     Context
   * @param orientation Orientation
   * @param reverse     Reverse layout
   * @param isPlugin    whether to center relative to the visible bounds of the parent
   */
  public CenterLayoutManager(Context context, int orientation, boolean reverse,
      boolean isPlugin) {
    super(context, orientation, reverse);
    clipToParent = isPlugin;
  }

  /**
   * Constructor used when inflated from XML
   *
   * @param context      Context
   * @param attrs        Attributes
   * @param defStyleAttr Attributes
   * @param defStyleRes  Attributes
   */
  public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler,
      RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      final String errorMessage = StringDecoder.decode("", "") + e.toString();
    }
  }

  @Override
  public void smoothScrollToPosition(
      RecyclerView recyclerView, RecyclerView.State state, int position) {
    if (clipToParent) {
      recyclerView.getGlobalVisibleRect(viewBounds);
      final ViewParent parent = recyclerView.getParent();
      if (parent instanceof ViewGroup) {
        final ViewGroup selectedParentView = (ViewGroup) parent;
        selectedParentView.getGlobalVisibleRect(parentBounds);
      }
    }
    CenterSmoothScroller smoothScroller =
        new CenterSmoothScroller(recyclerView.getContext(), viewBounds, parentBounds);
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }

  public static class CenterSmoothScroller extends LinearSmoothScroller {
    public Rect targetRect;
    public Rect containerRect;

    public CenterSmoothScroller(Context context, Rect targetRect, Rect containerRect) {
      super(context);

      this.targetRect = targetRect;
      this.containerRect = containerRect;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
        int snapPreference) {
      final int containerWidth = containerRect.width();
      // When the target sits further from the container's left edge than from its right,
      // shrink the box so the item centers within the container's visible area
      if (containerWidth > 0 && !targetRect.isEmpty()) {
        final int extraTargetSpace = targetRect.left - containerRect.left;
        if (extraTargetSpace > containerRect.right - targetRect.right) {
          boxEnd = containerWidth - extraTargetSpace * 2;
        }
      }

      return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
      return 100f / displayMetrics.densityDpi;
    }
  }
}
