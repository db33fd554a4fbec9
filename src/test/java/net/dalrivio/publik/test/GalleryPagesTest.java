/*
 * Checks which listener method the gallery calls for a tapped photo and for a tapped video.
 * Samples sets up a device, makes one sample video and one picture and registers both in the media
 * store. The test then attaches GalleryFragment to a Robolectric activity with a listener that
 * records each call, with its side and path, into a list. It taps the first row of the photo page
 * and then of the video page, and expects the photo entry followed by the video entry, in that
 * order.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dalrivio.publik.fragment.GalleryFragment;
import net.dalrivio.publik.model.ImageHolder;
import net.diflib.videomaker.Samples;

/**
 * The gallery's video and photo pages as the screens that show them (the collage panel, the
 * speech video's background panel) listen to them: a photo goes to onMediaSelected, their photo
 * side, and a video to onMediaDeselected, their video side.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPagesTest {

    /**
     * Spins the main looper, for up to 5 s, until the adapter has items; the list may still be
     * empty when the gallery first shows.
     */
    private static void clickFirst(RecyclerView list) {
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The list is measured at an exact 800×800 and laid out, because
        // findViewHolderForAdapterPosition finds no holder until a layout pass has bound the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void aTappedPhotoGoesToThePhotoSideAndAVideoToTheVideoSide() throws Exception {
        Samples.device();
        String video = Samples.video();
        String picture = Samples.picture();
        Samples.mediaStore(video, picture);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GalleryFragment gallery = GalleryFragment.newInstance();
        // Entries are recorded in call order, so comparing the whole list checks both the side
        // each item went to and the order of the taps.
        final List<String> picked = new ArrayList<>();
        gallery.setListener(new GalleryFragment.Listener() {
            @Override
            public void onVideoPageSelected(boolean isVideoPage) {
            }

            @Override
            public void onMediaSelected(ImageHolder item) {
                picked.add("photo " + item.image.getDataPath());
            }

            @Override
            public void onMediaDeselected(ImageHolder item) {
                picked.add("video " + item.image.getDataPath());
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gallery).commitNow();
        // Lets work that the gallery posted while attaching run before its lists are used.
        shadowOf(Looper.getMainLooper()).idle();

        clickFirst(gallery.photoFragment.recyclerView);
        clickFirst(gallery.videoFragment.galleryRecycler);
        assertEquals(Arrays.asList("photo " + picture, "video " + video), picked);
    }
}
