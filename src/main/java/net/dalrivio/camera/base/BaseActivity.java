/*
 * Shared base activity: it applies the saved app language to the base context and builds one
 * PermissionRequester in onCreate. That requester's success and cancel go to the overridable
 * onPermissionsSuccess and onPermissionsCancel. The activity also provides toast, view lookup and
 * fragment switching helpers. showFragment keeps one visible fragment by hiding currentFragment
 * and showing the new one, while changeFragment replaces the container's content and leaves
 * currentFragment alone. isResumed turns true in onCreate and onResume and false only in
 * onDestroy.
 */
package net.dalrivio.camera.base;

import permissions.PermissionRequester;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import StringResolver.StringDecoder;

import net.dalrivio.api.manager.ChangeLanguageHelper;
import net.dalrivio.camera.R;
import net.dalrivio.camera.utils.NetworkUtils;

public class BaseActivity extends FragmentActivity {
    /**
     * The fragment last passed to showFragment, hidden on the next call; changeFragment does not
     * update it.
     */
    public BaseFragment currentFragment;
    /**
     * Created in onCreate, so it is null until the activity's onCreate has run.
     */
    public PermissionRequester permissionHelper;
    public boolean isEnglish = false;
    public boolean isResumed = false;

    public String logTag = StringDecoder.decode("", "");

    public void onToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void onToast(@StringRes int resId) {
        onToast(getString(resId));
    }

    /**
     * The cast is unchecked: a wrong T fails with ClassCastException where the caller assigns the
     * result, not here.
     */
    public <T extends View> T $(@IdRes int viewId) {
        return (T) findViewById(viewId);
    }

    public <T extends View> T findView(@IdRes int viewId) {
        return $(viewId);
    }

    public void clickView(View view) {
        //override
    }

    public void showFragment(int containerViewId, BaseFragment fragment, boolean showAnim) {
        // A null fragment leaves the transaction, the container and currentFragment untouched.
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // A fragment not yet added is removed and then added and shown in one transaction; one
        // already added is only shown.
        if (!fragment.isAdded()) {
            transaction.remove(fragment);
            transaction.add(containerViewId, fragment).show(fragment);
        } else {
            transaction.show(fragment);
        }
        // Allowing state loss lets the switch commit even after the state is saved, but the change
        // may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        // The container is made visible on every call, and the slide-in animation plays on the
        // container, not on the fragment.
        $(containerViewId).setVisibility(View.VISIBLE);
        if (showAnim) {
            Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.vecamera_slide_in_from_bottom);
            $(containerViewId).startAnimation(slideIn);
        }
        currentFragment = fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        permissionHelper = new PermissionRequester(this, null, new PermissionRequester.PermissionCallback() {
            @Override
            public void onSuccess() {
                BaseActivity.this.onPermissionsSuccess();
            }

            @Override
            public void onCancel() {
                BaseActivity.this.onPermissionsCancel();
            }
        });



        // The language is read once per creation, and NetworkUtils' signature mode follows it.
        isEnglish = ChangeLanguageHelper.isEn(this);

        NetworkUtils.setSignatureMode(isEnglish);
        isResumed = true;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the context with the saved language before resources are resolved, so getString
        // here returns text in that language.
        super.attachBaseContext(ChangeLanguageHelper.attachBaseContext(newBase, ChangeLanguageHelper.getAppLanguage(newBase)));
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
    }

    public void changeFragment(int container, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(container, fragment);
        transaction.commitAllowingStateLoss();
    }

    public void onPermissionsCancel() {
        onToast(getString(R.string.vecamera_permission_alert_cancel));
        // The toast is shown first, and the activity finishes 100 ms later instead of at once.
        new Handler().postDelayed(() -> finish(), 100);
    }

    /**
     * Empty here; AbstractRecordActivity overrides it to start its permission-granted flow.
     */
    public void onPermissionsSuccess(){

    }
}
