/*
 * Shows a single "local image" entry and passes taps on it to a ClickListener supplied by the
 * host. onCreateView inflates the layout, init looks up the entry view, and onListener registers
 * this fragment as that view's click handler, so a listener should be set before the user can tap.
 */
package net.pelvovik.fragment.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;

public class CustomBackgroundFragment extends BaseFragment implements View.OnClickListener {

    private ClickListener clickListener;
    private LinearLayout llLocalImage;


    @SuppressLint("SetTextI18n")
    private void init() {
        llLocalImage = mRoot.findViewById(R.id.ll_local_image);
    }

    public static CustomBackgroundFragment newInstance() {
        return new CustomBackgroundFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getArguments();
    }

    /**
     * Only the local-image row is registered with this handler, so any other id falls through; the
     * tap goes to onLocalImage with no data attached.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_local_image) {
            clickListener.onLocalImage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_custom_background, container, false);
        init();
        onListener();
        return mRoot;
    }

    public void onListener() {
        llLocalImage.setOnClickListener(this);
    }

    public interface ClickListener {
        void onLocalImage();
    }

    /**
     * onClick reads this field on every tap, so replacing the listener takes effect on the next
     * click.
     */
    public void setClickListenr(ClickListener clickListenr) {
        this.clickListener = clickListenr;
    }

}
