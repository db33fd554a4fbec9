/*
 * Success callback bound to a SubtitleFragment: it refreshes the owner's editor, dismisses the
 * DialogUtils dialog, and then reloads the owner's items into its adapter, which must be a
 * SubtitleAdapter.
 */
package net.dalrivio.publik.fragment;

import app.media5.DialogUtils;

import listener.SuccessListener;

import net.dalrivio.publik.adapter.SubtitleAdapter;

import strings.StringDecoder;

public class SubtitleSuccessListener implements SuccessListener {
    public final SubtitleFragment owner;

    public SubtitleSuccessListener(SubtitleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        String log = owner.TAG;
        new StringBuilder().append(StringDecoder.decode("", "")).append(this);
        owner.player.getEditor().refresh();
        DialogUtils.dismiss();
        ((SubtitleAdapter) owner.adapter).addAll(owner.items, -1);
    }
}
