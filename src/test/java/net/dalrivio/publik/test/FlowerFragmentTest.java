/*
 * Opens the word-art panel in a host activity with a listener that records each choice and reports
 * a given current word art, then taps list rows. With no current choice row 0, "none", is checked;
 * otherwise the current word art's index picks the checked row. Tapping row 3 hands back the word
 * art with index 3 and moves the check there; tapping row 0 hands back null.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.fragment.subtitle.FlowerFragment;
import net.dalrivio.publik.model.flower.Flower;

/**
 * The word-art panel of the caption editor: it opens in its host, lists "none" and the
 * sixteen word arts, and hands the tapped one back; "none" hands back nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowerFragmentTest {
    private final List<Flower> chosen = new ArrayList<>();

    /**
     * current is what getSelectedFlower answers, and the panel checks the matching row from it
     * when it opens.
     */
    private FlowerFragment open(Flower current) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FlowerFragment fragment = FlowerFragment.newInstance();
        fragment.setListener(new FlowerFragment.FlowerSelectListener() {
            @Override
            public void onFlowerSelected(Flower flower) {
                chosen.add(flower);
            }

            @Override
            public Flower getSelectedFlower() {
                return current;
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the panel's layout gives the list a horizontal layout manager
        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
        // Measuring and laying the list out 4000 wide gives the tapped rows view holders; without
        // a layout findViewHolderForAdapterPosition returns null.
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 4000, 200);
        // Runs posted work so the list's rows are bound before the tests read them.
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void tappedWordArtIsHandedBack() {
        FlowerFragment fragment = open(null);
        // 17 rows: "none" first, then the sixteen word arts at positions 1 to 16.
        assertEquals(17, fragment.adapter.getItemCount());
        assertEquals(0, fragment.adapter.getChecked());

        fragment.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals(1, chosen.size());
        assertEquals(3, chosen.get(0).getIndex());
        assertEquals(3, fragment.adapter.getChecked());
    }

    @Test
    public void noneHandsBackNothing() {
        // A current word art whose last argument is "5" makes row 5 the checked one.
        FlowerFragment fragment = open(new Flower(null, null, null, "5"));
        assertEquals(5, fragment.adapter.getChecked());
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, chosen.size());
        // The "none" row still calls the listener, once, but with null.
        assertNull(chosen.get(0));
    }
}
