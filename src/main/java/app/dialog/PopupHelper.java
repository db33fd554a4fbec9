/*
 * Shows one list popup next to an anchor view after a 500 ms delay. The pending task and the
 * visible PopupWindow are kept in two static fields shared by all callers. showPopupAt inflates
 * the content, adds it invisibly to the anchor's root view and posts a PopupShower. That shower
 * later detaches the content, wraps it in a focusable PopupWindow and places it below or above the
 * anchor. dismissPopup cancels a pending show and closes the current window, and the click
 * listener runs when the popup is touched or dismissed.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.AutoView;

public class PopupHelper {
    /**
     * The task that is posted but has not run yet; dismissPopup removes it so that a cancelled
     * show never appears.
     */
    public static PopupShower pendingShow;
    /**
     * The window the helper currently owns; while it is non-null and showing, new showPopupAt
     * calls are dropped.
     */
    public static PopupWindow popupWindow;

    // 回调接口
    public interface ClickListener {
        void onClick();
    }

    // 保存参数，任务执行时显示弹窗，关闭时清理并回调
    public static class PopupShower implements Runnable {
        public ViewGroup parent;
        public View popupContent;
        public AutoView listView;
        public ClickListener clickListener;
        public View anchor;
        public boolean sideAnchored;
        public int gap;
        public boolean centered;
        public double offsetX;
        public boolean centerX;

        public PopupShower(ViewGroup parent, View popupContent, AutoView listView,
                    ClickListener clickListener, View anchor,
                    boolean sideAnchored, int gap, boolean centered,
                    double offsetX, boolean centerX) {
            this.parent = parent;
            this.popupContent = popupContent;
            this.listView = listView;
            this.clickListener = clickListener;
            this.anchor = anchor;
            this.sideAnchored = sideAnchored;
            this.gap = gap;
            this.centered = centered;
            this.offsetX = offsetX;
            this.centerX = centerX;
        }

        // 匿名内部类访问 clickListener
        public static ClickListener getClickListener(PopupShower outer) {
            return outer.clickListener;
        }

        @Override
        public void run() {
            // 测量弹窗大小
            int[] size = listView.getPopupSize();

            // 从父容器移除
            parent.removeView(popupContent);
            popupContent.setVisibility(View.VISIBLE);

            // 创建弹窗
            PopupWindow pw = new PopupWindow(popupContent, size[0], size[1], true);
            setPopupWindow(pw);

            // 配置弹窗属性
            getPopupWindow().setTouchable(true);
            getPopupWindow().setOutsideTouchable(false);

            // 关闭监听器
            getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The static fields are cleared before the callback, so a callback that calls
                    // showPopupAt again is not blocked by the isShowing check.
                    PopupHelper.dismissPopup();
                    getClickListener(PopupShower.this).onClick();
                }
            });

            // 触摸弹窗内容时回调并关闭
            popupContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    getClickListener(PopupShower.this).onClick();
                    PopupHelper.dismissPopup();
                    // Returning false leaves the touch unconsumed, so views inside the content
                    // still receive it.
                    return false;
                }
            });

            // 根据方向和位置调整偏移量
            try {
                // Non-centred popups use x = anchorWidth - popupWidth, which lines up the right
                // edges: anchor 100 and popup 300 give x = -200.
                if (sideAnchored) {
                    // 在锚点下方显示
                    if (centered) {
                        double offset = offsetX;
                        // An offset of exactly ±0.5 means centre over the anchor: popup 300,
                        // anchor 100 gives -(300 - 100) / 2 = -100. Any other value is a pixel
                        // offset, truncated by the int cast.
                        if (Math.abs(offset) == 0.5) {
                            offset = -(size[0] - anchor.getWidth()) / 2;
                        }
                        if (centerX) {
                            // centerX shifts the popup a further half its width to the left: -100
                            // - 300 / 2 = -250.
                            getPopupWindow().showAsDropDown(anchor, (int) offset - size[0] / 2, 0);
                        } else {
                            getPopupWindow().showAsDropDown(anchor, (int) offset, 0);
                        }
                    } else {
                        // 右对齐锚点
                        getPopupWindow().showAsDropDown(anchor, anchor.getWidth() - size[0], 0);
                    }
                } else {
                    // 在锚点上方显示（向上弹出）
                    if (centered) {
                        double offset = offsetX;
                        if (Math.abs(offset) == 0.5) {
                            offset = -(size[0] - anchor.getWidth()) / 2;
                        }
                        // The drop-down origin is the anchor's bottom, so moving up by popup
                        // height plus anchor height puts the popup's bottom at the anchor's top:
                        // 200 and 50 give y = -250.
                        getPopupWindow().showAsDropDown(anchor, (int) offset,
                                -(size[1] + anchor.getHeight()));
                    } else {
                        // 右对齐锚点
                        getPopupWindow().showAsDropDown(anchor, anchor.getWidth() - size[0],
                                -(size[1] + anchor.getHeight()));
                    }
                }
            } catch (Exception e) {
                // 显示失败时静默忽略
            }
        }
    }

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    // 关闭弹窗并清理
    public static void dismissPopup() {
        // Each branch runs only if its field is set. Dismissing the window fires the popup's
        // dismiss listener, so its click listener also runs.
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
            pendingShow = null;
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public static PopupWindow setPopupWindow(PopupWindow window) {
        popupWindow = window;
        // Returns the same window so the caller can chain calls on it.
        return window;
    }

    // showPopupAt，在指定位置显示弹窗
    public static void showPopupAt(final View anchor, boolean sideAnchored, boolean unused1,
                                   int listSize, boolean centered, double offsetX,
                                   ClickListener clickListener, int unused2, double unused3,
                                   boolean centerX) {

        // 检查是否已有弹窗显示
        if (popupWindow != null && popupWindow.isShowing()) {
            // A request made while a popup is visible is dropped, not queued.
            return;
        }

        // 查找父容器
        View rootView = anchor.getRootView();
        // Without a ViewGroup root the content cannot be parked for layout, so nothing is shown.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) rootView;

        // 创建弹窗内容
        View popupContent = LayoutInflater.from(anchor.getContext())
                .inflate(R.layout.vepub_popwind_layout, null);
        AutoView listView = (AutoView) popupContent.findViewById(R.id.auto_listview_drag);

        // The popup size that PopupShower reads later comes from this view.
        listView.setup(sideAnchored, listSize, unused2, unused1, unused3);

        // 初始时隐藏
        popupContent.setVisibility(View.INVISIBLE);
        // INVISIBLE views are still laid out, so the content gets its layout before the delayed
        // show while staying hidden.
        parent.addView(popupContent);

        // 延迟显示（500ms）
        handler.removeCallbacks(pendingShow);
        // Replacing the pending task means that only the latest request within the delay is shown.
        pendingShow = new PopupShower(parent, popupContent, listView,
                clickListener, anchor, sideAnchored, listSize, centered, offsetX, centerX);
        // The handler is bound to the main looper, so run executes on the UI thread about 500 ms
        // later.
        handler.postDelayed(pendingShow, 500L);
    }

    // showPopup，与 showPopupAt 相同，只是 centerX 默认为 true
    public static void showPopup(View anchor, boolean sideAnchored, boolean unused1,
                                 int listSize, boolean centered, double offsetX,
                                 ClickListener clickListener, int unused2, double unused3) {
        showPopupAt(anchor, sideAnchored, unused1, listSize, centered, offsetX,
                clickListener, unused2, unused3, true);
    }

    // Handler，用于延迟显示
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
}
