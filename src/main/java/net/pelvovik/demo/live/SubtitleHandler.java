/*
 * Drives an on-screen editor for one caption: editWordExt loads the caption text into an EditText,
 * opens the keyboard and installs a global layout listener on the content view. That listener
 * compares the window's visible frame with the root height to detect the keyboard opening or
 * closing, places the input panel just above it and notifies SubtitleHandlerListener. Typed text
 * is written back into the WordInfoExt and re-measured, while the input grows with its line count.
 * CaptionBroadcastReceiver reacts to LabelStatusUpdatedIntent by refreshing the caption size and
 * asking the listener to redraw the outer frame. mIsHide is shared state so callbacks fire only on
 * changes.
 */
package net.pelvovik.demo.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;

import net.pelvovik.R;
import net.pelvovik.model.WordInfoExt;

public class SubtitleHandler {
    private View mTreeView;
    private EditText mInput;
    private View mWordEdit;
    private ViewTreeOnGlobalLayoutListener mGlobalLayoutListener;
    private final Context mContext;
    private int mTy;
    private WordInfoExt mWordInfoExt;
    private int mEditParentHeight;
    /**
     * False while editWordExt fills the initial text; the watcher writes back and resizes only
     * while it is true.
     */
    private boolean mIsChangedByInputManager = true;
    private boolean mIsHide = true;// 键盘默认关闭
    private final SubtitleHandlerListener mListener;

    /**
     * With a null parent only the context and listener are set, and controlKeyboardLayout later
     * returns without listening.
     */
    public SubtitleHandler(Activity activity, View parent, SubtitleHandlerListener listener) {
        mContext = activity;
        mListener = listener;
        if (parent == null) {
            return;
        }
        mTreeView = activity.findViewById(android.R.id.content);
        mWordEdit = parent.findViewById(R.id.ll_input);
        mInput = parent.findViewById(R.id.et_subtitle);
        parent.findViewById(R.id.iv_clear).setOnClickListener(v -> mInput.setText(""));
        parent.findViewById(R.id.input_save).setOnClickListener(v -> InputUtls.hideKeyboard(mInput));
        mEditParentHeight = parent.getResources().getDimensionPixelSize(R.dimen.input_edit_parent_height);
    }

    /**
     * Runs on every layout pass of the content view; with no caption being edited it just keeps
     * the panel hidden.
     */
    class ViewTreeOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            if (mWordInfoExt != null)
                possiblyResizeChildOfContent();
            else
                mWordEdit.setVisibility(View.GONE);
        }
    }

    /**
     * The old listener is removed first so repeated editWordExt calls leave only one registered.
     */
    private void controlKeyboardLayout() {
        removeInputListener();
        if (mTreeView == null || mWordEdit == null)
            return;
        mGlobalLayoutListener = new ViewTreeOnGlobalLayoutListener();
        mTreeView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    private final Rect mRectVisible = new Rect();

    /**
     * A gap over 200 px between root and visible heights counts as an open keyboard. E.g. root
     * 2000 and visible 1200 give 800, so mTy = 2000 - 800 - mEditParentHeight, which puts the
     * panel's parent height right above the keyboard. mIsHide makes each show or hide run once per
     * change.
     */
    private void possiblyResizeChildOfContent() {
        mTreeView.getWindowVisibleDisplayFrame(mRectVisible);
        int usableHeightNow = mRectVisible.height();
        int rootHeight = mTreeView.getRootView().getHeight();
        int heightDifference = rootHeight - usableHeightNow;
        if (heightDifference > 200) {//可见
            if (mIsHide) {// 键盘隐藏
                mIsHide = false;
                mTy = rootHeight - heightDifference - mEditParentHeight;
                mWordEdit.setVisibility(View.VISIBLE);
                setInputHeight();
                mListener.onShowKeyboard();
            }
        } else {//键盘关闭
            if (!mIsHide) {// 键盘显示
                mIsHide = true;
                mWordEdit.setVisibility(View.GONE);
                mListener.onHideKeyboard();
            }
        }
        mTreeView.requestLayout();//用来调用 onMeasure() 及 onLayout()
    }

    private CaptionBroadcastReceiver mReceiver;
    /**
     * Registers only for a caption that is not auto-sized; the action string returned by
     * registered is kept on the receiver.
     */
    private void registeredCaption() {
        if (!(mWordInfoExt == null || mWordInfoExt.getCaption().isAutoSize())) {
            mReceiver = new CaptionBroadcastReceiver();
            String action = mWordInfoExt.getCaption().registered(mReceiver);
            mReceiver.setAction(action);
        }
    }

    /**
     * mIsHide is reset even without a view, so the next detected opening counts as a change.
     */
    private void removeInputListener() {
        mIsHide = true;
        if (null == mTreeView)
            return;
        if (mGlobalLayoutListener != null) {
            mTreeView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
    }

    /**
     * 设置文字输入框
     */
    private void setInputHeight() {
        // Posted so getLineCount reflects laid-out text. One line gives 30 dp, n lines from 2 to 4
        // give 30 + 18*(n-1) dp, and more than 4 are capped at 84 dp; e.g. 3 lines give 66 dp.
        mInput.post(() -> {
            int minHeight = CoreUtils.dip2px(mContext, 30);
            int difference = CoreUtils.dip2px(mContext, 18);
            int height;
            final int lineCount = mInput.getLineCount();
            if (lineCount > 4) {
                height = difference * 3;
                height += minHeight;
            } else if (lineCount <= 1) {
                height = minHeight;
            } else {
                height = difference * (lineCount - 1);
                height += minHeight;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mInput.getLayoutParams();
            layoutParams.height = height;
            mInput.setLayoutParams(layoutParams);
            // Every line beyond the first moves the panel up by the same amount, e.g. a 66 dp
            // input sets y to mTy minus 36 dp.
            mWordEdit.setY(mTy - layoutParams.height + minHeight);
        });
    }

    /**
     * mReceiver is cleared even when there is no caption to unregister from.
     */
    private void unRegisteredCaption() {
        if (mReceiver != null && mWordInfoExt != null)
            mWordInfoExt.getCaption().unRegistered(mReceiver);
        mReceiver = null;
    }

    /**
     * Steps: install keyboard tracking, show the keyboard, load the text with write-back
     * suppressed and the cursor at the end, attach the watcher, then register the size receiver.
     */
    public void editWordExt(WordInfoExt wordInfoExt) {
        if (wordInfoExt == null)
            return;
        mWordInfoExt = wordInfoExt;
        controlKeyboardLayout();
        InputUtls.showInput(mInput);
        mIsChangedByInputManager = false;
        String text = mWordInfoExt.getCaption().getText();
        mInput.setText(text);
        if (!TextUtils.isEmpty(text))
            mInput.setSelection(text.length());
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mWordInfoExt != null) {
                    if (mIsChangedByInputManager) {
                        // An emptied field stores the hint text into the caption.
                        if (s.length() <= 0)
                            mWordInfoExt.setText(mInput.getHint().toString());
                        else {
                            String value = s.toString();
                            int maxSize = mInput.getMaxLines();
                            if (maxSize > 0 && value.length() > maxSize) {
                                mWordInfoExt.setText(value.substring(0, maxSize));
                            } else
                                mWordInfoExt.setText(value);
                        }
                        mWordInfoExt.refreshMeasuring();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mIsChangedByInputManager)
                    setInputHeight();
            }
        });
        mIsChangedByInputManager = true;
        registeredCaption();
    }

    /**
     * Any registered receiver is dropped and replaced by a cutover one that is not registered
     * here; with no caption the current receiver, possibly null, is returned as is.
     */
    public BroadcastReceiver getReceiver() {
        if (mWordInfoExt != null) {
            if (mReceiver != null)
                unRegisteredCaption();
            mReceiver = new CaptionBroadcastReceiver();
            mReceiver.setCutover();
        }
        return mReceiver;
    }

    public boolean isKeyboard() {
        return !mIsHide;
    }

    public class CaptionBroadcastReceiver extends BroadcastReceiver {
        String action;
        boolean isCutover;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent instanceof LabelStatusUpdatedIntent) {
                if (null != mWordInfoExt) {
                    // A cutover receiver unregisters, refreshes, then registers a new plain
                    // receiver through registeredCaption, so later updates go to that one.
                    if (isCutover) {
                        unRegisteredCaption();
                        mWordInfoExt.refreshSize();
                        registeredCaption();
                    } else {
                        mWordInfoExt.refreshSize();
                    }
                    mListener.freshOuterFrame();
                }
            }
        }
        public void setAction(String action) {
            this.action = action;
        }
        public void setCutover() {
            isCutover = true;
        }
    }

    /**
     * Callbacks for the host: redraw the caption frame after a size change, and react to the
     * keyboard opening or closing.
     */
    public interface SubtitleHandlerListener {
        void freshOuterFrame();
        void onShowKeyboard();
        void onHideKeyboard();
    }
}
