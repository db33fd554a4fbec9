/*
 * Shows an input overlay, the vbAudioTip container with an edit text, opens the soft keyboard and
 * watches global layout changes of the activity's content view to track whether the keyboard is
 * open. onShow must run before hide or before the keyboard-close path, because it looks up every
 * view the other methods use. When the keyboard goes from open to closed while the listener is
 * registered, onSure is posted to the handler; it hides the overlay, removes the layout listener
 * and passes the typed text to the Callback. The save button only hides the keyboard; the text
 * reaches the Callback solely through that close transition.
 */
package net.pelvovik.utils.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import decoder.StringDecoder;

import com.alvaza.base.lib.utils.InputUtls;

import net.pelvovik.R;
import net.pelvovik.listener.OnInputGlobalLayoutListener;

public class AudioTipInputHelper {
    private final static String TAG = StringDecoder.decode("", "");

    private Callback mCallback;

    private ViewGroup mViewStub;
    private View mTreeView;
    private EditText mEditText;
    private OnInputGlobalLayoutListener layoutListener;
    /**
     * Last open state reported by the layout listener; onSure is posted only on a true-to-false
     * change.
     */
    private boolean bLast;
    /**
     * True only between registration in onShow and removeInputListener, so close reports arriving
     * after teardown do not submit.
     */
    private boolean bRegisterKeyBoard = false;

    private Handler mHandler;

    private Runnable postSure = () -> onSure();

    public AudioTipInputHelper() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
            }
        };
    }

    /**
     * Reads the text before hide runs; mCallback is used without a null check, so setCallback must
     * come first.
     */
    private void onSure() {
        String str = mEditText.getText().toString();
        hide();
        mCallback.onSure(str);
    }

    /**
     * resetUI runs before the reference is dropped, and the flag is cleared even when no listener
     * was registered.
     */
    private void removeInputListener() {
        if (mTreeView != null && layoutListener != null) {
            //这里注销监听
            mTreeView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener.resetUI();
            layoutListener = null;
        }
        bRegisterKeyBoard = false;
    }

    public void hide() {
        removeInputListener();
        mViewStub.setVisibility(View.GONE);
    }

    public void onShow(Activity activity) {
        mViewStub = activity.findViewById(R.id.vbAudioTip);
        mViewStub.setVisibility(View.VISIBLE);
        mTreeView = activity.findViewById(android.R.id.content);

        mEditText = mViewStub.findViewById(R.id.subtitle_et);

        View saveSubtitleBtn = activity.findViewById(R.id.subtitle_save);
        saveSubtitleBtn.setOnClickListener(v -> {
            InputUtls.hideKeyboard(mEditText);
        });
        activity.findViewById(R.id.ivClear).setOnClickListener(v -> mEditText.setText(""));

        // True only when the window's FLAG_FULLSCREEN bit is set; the result is handed to the
        // layout listener.
        final boolean isFullScreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutListener = new OnInputGlobalLayoutListener(mTreeView, mViewStub, activity.findViewById(R.id.thelocation),
                isFullScreen,open->{
            // Posting instead of calling directly runs onSure, which removes this listener,
            // outside the layout callback that is currently dispatching it.
            if(!open&&bLast&&bRegisterKeyBoard)
                mHandler.post(postSure);
            bLast=open;
        });
        mTreeView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        bRegisterKeyBoard = true;
        // Posted to the container so the keyboard is requested after the overlay has become
        // visible.
        mViewStub.post(() -> {
            InputUtls.showInput(mEditText);
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onSure(String text);
    }
}
