/*
 * Base fragment: it looks up views inside rootView, shows toasts, and switches child fragments by
 * hiding the current one and showing the next. isActive tracks the lifecycle. It is set true in
 * onCreate, onCreateView, onStart and onResume, and false from onPause through onDestroy, so a
 * paused fragment reads as inactive. hostContext is captured from the activity in onCreate.
 */
package net.dalrivio.camera.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import StringResolver.StringDecoder;

public class BaseFragment extends Fragment {
    public String logTag = StringDecoder.decode("", "");
    /**
     * Computed once at construction from the default toString.
     */
    public String debugName=toString();
    /**
     * Not assigned in this class; $ returns null until a subclass sets it.
     */
    public View rootView;
    public Context hostContext;
    public boolean isActive = false;
    public boolean isReady = false;
    public Fragment currentChildFragment;

    public <T extends View> T $(int viewId) {
        // Without a rootView the lookup returns null instead of searching the activity.
        if (rootView != null) {
            return (T) rootView.findViewById(viewId);
        }
        return null;
    }

    public <T extends View> T findView(int viewId) {
        return $(viewId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the activity current at onCreate and is not cleared on detach.
        hostContext = getActivity();
        isActive = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isActive = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        isActive = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onStop() {
        isActive = false;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        isActive = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        isActive = true;
    }

    public void onToast(String value) {
        // A detached fragment has no context, and the toast is then skipped silently.
        if (getContext() != null) {
            Toast toast = Toast.makeText(getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(value);
            toast.show();
        }
    }


    /**
     * Same hide and show scheme as BaseActivity.showFragment, but on the child fragment manager,
     * with no change to container visibility and no animation.
     */
    public void showChildFragment(int containerViewId, Fragment fragment1) {
        if (fragment1 == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentChildFragment != null) {
            transaction.hide(currentChildFragment);
        }
        if (!fragment1.isAdded()) {
            transaction.remove(fragment1);
            //重新添加
            transaction.add(containerViewId, fragment1).show(fragment1);
        } else {
            transaction.show(fragment1);
        }
        transaction.commitAllowingStateLoss();
        currentChildFragment = fragment1;
    }
}
