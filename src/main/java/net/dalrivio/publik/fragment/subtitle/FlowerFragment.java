/*
 * Shows a list of subtitle flower styles and reports the user's pick to a FlowerSelectListener.
 * onCreateView inflates the layout and runs init, which sets up the RecyclerView and adapter,
 * reads the current choice from the listener and then calls loadFlowers. loadFlowers fills the
 * list with a "none" entry at position 0 followed by 16 numbered entries, then re-applies the
 * stored selection. The listener must be set before onCreateView for the initial choice to be
 * read.
 */
package net.dalrivio.publik.fragment.subtitle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.fragment.subtitle.adapter.FlowerAdapter;
import net.dalrivio.publik.model.flower.Flower;

public class FlowerFragment extends BaseFragment {
    public static final String NONE = StringDecoder.decode("", "");
    public RecyclerView recyclerView;
    public FlowerAdapter adapter;
    public FlowerSelectListener listener;
    public Flower selectedFlower;

    public static FlowerFragment newInstance() {
        return new FlowerFragment();
    }

    public final void init() {
        recyclerView = (RecyclerView) $(R.id.rvData);
        adapter = new FlowerAdapter(getContext(), Glide.with(this));
        // Position 0 is the "none" entry added first in loadFlowers, so it is reported as null;
        // every other position passes its Flower.
        adapter.setItemListener((i, object) -> {
            if (listener != null) {
                if (i == 0) {
                    listener.onFlowerSelected(null);
                } else {
                    listener.onFlowerSelected((Flower) object);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Read before loadFlowers so that its closing setSelectedFlower call can highlight this
        // choice.
        if (listener != null) {
            selectedFlower = listener.getSelectedFlower();
        }
        loadFlowers();
    }

    public final void loadFlowers() {
        ArrayList<Flower> flowerList = new ArrayList<>();
        flowerList.add(new Flower(R.drawable.vepub_none_transparent));
        // i runs 1 to 16, giving 16 styles after the "none" entry, 17 items in all; each style's
        // strings embed i, and i is also passed as its last argument.
        for (int i = 1; i < 17; i++) {
            Flower flower = new Flower(StringDecoder.decode("", "") + i + StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + i + StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    String.valueOf(i));
            flowerList.add(flower);
        }
        adapter.addAll(flowerList, 0);
        setSelectedFlower(selectedFlower);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_subtitle_flower, container, false);
        init();
        return rootView;
    }

    /**
     * May run before the view exists; then adapter and recyclerView are null, the value is only
     * stored, and loadFlowers applies it later.
     */
    public void setSelectedFlower(Flower selectedFlower) {
        this.selectedFlower = selectedFlower;
        if (adapter != null && recyclerView != null) {
            if (selectedFlower == null) {
                adapter.setIndex(0);
            } else {
                // A non-null flower is checked through its own getIndex value.
                adapter.setCheckItem(selectedFlower.getIndex());
            }
            // Scrolls to whichever position the adapter now reports as checked, so the highlight
            // is visible.
            recyclerView.scrollToPosition(adapter.getChecked());
        }
    }

    public void setListener(FlowerSelectListener listener) {
        this.listener = listener;
    }

    public interface FlowerSelectListener {
        void onFlowerSelected(Flower flower);

        Flower getSelectedFlower();
    }
}
