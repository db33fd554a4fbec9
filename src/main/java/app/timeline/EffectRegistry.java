/*
 * Keeps an in-process list of broadcast receivers with their intent filters and delivers intents
 * to them synchronously. A receiver registers with a filter. post picks the receivers whose filter
 * matches the intent's action and calls each one on the posting thread, passing the editor context
 * from CoreConfigStore. One shared instance is reached through getInstance or getEditorContext.
 */
package app.timeline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's in-process message bus: its parts register receivers for actions, and posts reach
 * the receivers of the intent's action at once, on the posting thread, so that a post can return
 * what a receiver wrote into its intent.
 */
public final class EffectRegistry {
    private static final EffectRegistry INSTANCE = new EffectRegistry();

    private static final class Entry {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Entry(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    /**
     * Guarded by this object's lock; registering the same receiver twice makes it receive each
     * post twice.
     */
    private final List<Entry> entries = new ArrayList<>();

    private EffectRegistry() {
    }

    public static EffectRegistry getInstance() {
        return INSTANCE;
    }

    /** The registry, as the editor's objects reach it to unregister. */
    public static EffectRegistry getEditorContext() {
        return INSTANCE;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver != null && filter != null) {
            entries.add(new Entry(receiver, filter));
        }
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    /** Removes every registration of the receiver. */
    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        // Walks backwards so that removing an entry does not skip the one after it.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).receiver == receiver) {
                entries.remove(i);
            }
        }
    }

    public void unregister(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    /** Delivers the intent to the receivers of its action; returns how many got it. */
    public int post(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return 0;
        }
        List<BroadcastReceiver> targets = new ArrayList<>();
        // Matching receivers are copied under the lock and called after it is released. A receiver
        // may then register or unregister during delivery without changing the list being
        // iterated.
        synchronized (this) {
            for (Entry entry : entries) {
                // Only the action is matched; the filter's categories, data and types are not
                // checked.
                if (entry.filter.matchAction(intent.getAction())) {
                    targets.add(entry.receiver);
                }
            }
        }
        Context context = CoreConfigStore.getEditorContext();
        for (BroadcastReceiver receiver : targets) {
            receiver.onReceive(context, intent);
        }
        // The count includes repeat registrations of one receiver.
        return targets.size();
    }

    public int postLabelStatus(Intent intent) {
        return post(intent);
    }

    public int postExtraDraw(Intent intent) {
        return post(intent);
    }
}
