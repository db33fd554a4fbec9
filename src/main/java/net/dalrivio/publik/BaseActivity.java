/*
 * Shared activity base that keeps an active flag through the lifecycle and offers helpers for
 * views, toasts, fragments and time text. The overlay controller is built later:
 * setOverlayContainer stores the container and posts a runnable to the handler. onStop and
 * onDestroy remove that runnable if it is still pending, so a stopped activity does not build the
 * controller. A watermark helper fades a view out after a two-second delay, with animDelayed
 * marking whether the current animation was cleared before it started.
 */
package net.dalrivio.publik;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import decoder.StringDecoder;

import net.dalrivio.publik.base.AbsActivity;

import app.media5.DialogUtils;
import app.media5.OverlayController;
import app.media5.TimeFormatter;

public class BaseActivity extends AbsActivity {
    public String animTag = StringDecoder.decode( "" +
            "", "");
    public String prefixTag = StringDecoder.decode( "" +
            "", "");
    public boolean watermarkPaused = false;
    /**
     * Set true when the watermark animation is cleared, and set false when a new animation's start
     * callback runs.
     */
    public boolean animDelayed = false;

    public ViewGroup container;
    //Overlay controller, created once the container is set
    public OverlayController overlayController;
    /**
     * Reads container when it runs, not when it is posted, so the latest container set is used; a
     * null container leaves any existing controller in place.
     */
    public Runnable overlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (container != null) {
                overlayController = new OverlayController(BaseActivity.this, container);
            }
        }
    };


    /**
     * Built while the activity is constructed, so posted runnables run on the looper of the thread
     * that built it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    };

    public static boolean isDeviceUnsupported(Context context) {
        return false;
    }

    public void setViewVisibility(int viewId, boolean visible) {
        // Maps true to VISIBLE and false to GONE rather than INVISIBLE. Passing anim 0 fails the
        // anim > 0 test, so no animation is attached.
        setViewVisibility(viewId, visible ? View.VISIBLE : View.GONE, 0);
    }

    public void onToast(@StringRes int id) {
        onToast(this.getString(id));
    }

    public void onToast(String text) {
        DialogUtils.showToast(this, null, text, 0);
    }

    public void clickView(View view) {
    }

    public boolean active = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // active turns true here and in onResume and false only in onDestroy; onStop leaves it
        // true.
        active = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(overlayRunnable);
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(overlayRunnable);
    }

    public void pauseWatermark(View watermark) {
        watermarkPaused = true;
        this.startAnimDelayControl(watermark);
    }

    public void startAnimDelayControl(View watermark) {
        // Clearing first sets animDelayed and stops any fade still running on the view; the new
        // animation's start callback sets animDelayed back to false.
        this.clearAnimDelayControl(watermark);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        // The animation waits 2000 ms after being started before it begins to run.
        anim.setStartOffset(2000);
        this.watermarkPaused = false;
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                BaseActivity.this.animDelayed = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!BaseActivity.this.animDelayed) {
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        watermark.startAnimation(anim);
        // Forcing VISIBLE shows a previously hidden watermark during the two-second wait before
        // the fade.
        watermark.setVisibility(View.VISIBLE);
    }

    public void clearAnimDelayControl(View watermark) {
        this.animDelayed = true;
        watermark.clearAnimation();
    }

    public void setViewVisibility(int viewId, int visible, int anim) {
        View view = this.findViewById(viewId);
        if (view != null) {
            view.clearAnimation();
            // An animation is attached only if one is given and the visibility really changes.
            // Setting VISIBLE on a view that is already visible attaches none, though the
            // clearAnimation above still stops a running one.
            if (anim > 0 && view.getVisibility() != visible) {
                view.setAnimation(AnimationUtils.loadAnimation(this, anim));
            }

            view.setVisibility(visible);
        }
    }

    public String getTime(int ms) {
        return TimeFormatter.formatTimeCompact(ms, true, true);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }

    public void changeFragment(int id, Fragment frg) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(id, frg);
        // commitAllowingStateLoss lets the replace go ahead even after state was saved, but the
        // change can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        if (fragment != null) {
            this.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void setOverlayContainer(ViewGroup container) {
        this.container = container;
        // The controller does not exist until the handler runs this post. Calling twice before
        // then queues two runs, and the later one replaces the first controller.
        handler.post(overlayRunnable);
    }

    public void hideOverlay() {
        // Type 0 is the default passed to the controller.
        this.hideOverlayWithType(0);
    }

    public void hideOverlayWithType(int type) {
        // Until the posted runnable has run, the controller is null and this does nothing.
        if (overlayController != null) {
            overlayController.hide(type);
        }
    }
}
