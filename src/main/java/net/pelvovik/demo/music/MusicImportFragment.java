/*
 * Import screen with its own layout: the download button shows one of two long toasts, depending
 * on whether the text field is empty.
 */
package net.pelvovik.demo.music;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import decoder.StringDecoder;

import net.pelvovik.R;

public class MusicImportFragment extends MusicBaseFragment {
    public static MusicImportFragment newInstance() {
        return new MusicImportFragment();
    }

    private EditText mEditText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_import;
    }

    @Override
    public void initView(View view) {

        mEditText = $(R.id.editUri);
        // Only the toast text depends on the field; the entered text is not read further here.
        $(R.id.btnDownload).setOnClickListener(v -> {
            if (TextUtils.isEmpty(mEditText.getText().toString())) {
                Toast.makeText(getContext(), StringDecoder.decode("", ""), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), StringDecoder.decode("", ""), Toast.LENGTH_LONG).show();
            }
        });
    }
}
