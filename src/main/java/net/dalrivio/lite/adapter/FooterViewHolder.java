/*
 * Holds the footer row's spinner and text, built in code by createFooterHolder, so bindFooter can
 * change them without finding views.
 */
package net.dalrivio.lite.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The last row of a paged list: loading, more to load, or the end.
 */
public class FooterViewHolder extends PageViewHolder {

    public final ProgressBar progressBar;
    public final TextView textView;

    public FooterViewHolder(@NonNull View itemView, ProgressBar progressBar, TextView textView) {
        super(itemView);
        this.progressBar = progressBar;
        this.textView = textView;
    }
}
