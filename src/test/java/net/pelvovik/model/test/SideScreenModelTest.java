/*
 * Checks the models behind the side screens only through their public setters and getters: how
 * SoundInfo joins and copies beat points and trims, how CoverTemplateInfo picks a shape, Flower
 * ids, ReplaceMedia copies and locking, and how TransitionManager resolves a TransitionInfo. Each
 * test builds its own objects, and TransitionManager's singleton instance is the only thing the
 * tests share.
 */
package net.pelvovik.model.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import net.pelvovik.manager.TransitionManager;
import net.pelvovik.model.CoverConfig;
import net.pelvovik.model.TransitionInfo;
import net.pelvovik.model.template.LockingType;
import net.pelvovik.model.template.ReplaceMedia;
import net.pelvovik.model.template.ReplaceType;
import net.pelvovik.model.CoverTemplateInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.flower.Flower;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the side screens' models: the beat video's beat points, the cover template's shape, the
 * word-art style of a caption, the template's slots and the beat video's transitions.
 */
@RunWith(RobolectricTestRunner.class)
public class SideScreenModelTest {

    @Test
    public void beatPointsJoinHandAndFoundOnesInOrderOnce() {
        SoundInfo song = new SoundInfo();
        // The first list holds hand marks, the second found ones, and 1 is the speed. The value 3
        // is in both lists, so the joined and sorted list is 1, 2, 3 with the duplicate dropped,
        // while getAutoTimeList returns only the found 2 and 3.
        song.setTimeList(new ArrayList<>(Arrays.asList(3f, 1f)), new ArrayList<>(Arrays.asList(2f, 3f)), 1);

        assertEquals(Arrays.asList(1f, 2f, 3f), song.getBeatList());
        assertEquals(Arrays.asList(2f, 3f), song.getAutoTimeList());
        // the beat screen edits the list it gets: the song keeps its own
        song.getBeatList().clear();
        // A second call still sees all three points, so each call hands out a new list.
        assertEquals(3, song.getBeatList().size());
    }

    @Test
    public void beatPointsMarkedAtASpeedAreKeptInTheSongsTime() {
        SoundInfo song = new SoundInfo();
        // At speed 2 each mark is doubled into song time: 1 and 2 become 2 and 4.
        song.setTimeList(new ArrayList<>(Arrays.asList(1f, 2f)), null, 2f);
        assertEquals(Arrays.asList(2f, 4f), song.getBeatList());

        // Null lists empty the beats instead of failing, and with no found list the song is not
        // auto planting.
        song.setTimeList(null, null, 1);
        assertTrue(song.getBeatList().isEmpty());
        assertFalse(song.isAutoPlanting());
    }

    @Test
    public void beatPointsAndTrimSurviveTheCopy() {
        SoundInfo song = new SoundInfo();
        song.setTimeList(new ArrayList<>(Arrays.asList(0.5f)), new ArrayList<>(Arrays.asList(1.5f)), 1);
        song.setTrimTime(1000, 9000);
        song.setLineTime(2000, 10000);

        // The copy must carry the joined beat list, both trim ends and the line range.
        SoundInfo copy = song.copy();

        assertEquals(Arrays.asList(0.5f, 1.5f), copy.getBeatList());
        assertEquals(1000, copy.getTrimStart());
        assertEquals(9000, copy.getTrimEnd());
        assertEquals(2000, copy.getStart());
        assertEquals(10000, copy.getEnd());
    }

    @Test
    public void coverTemplatePicksTheShapeOfTheCover() {
        CoverTemplateInfo info = new CoverTemplateInfo("cat", "12", "http://x/t.zip", "cover.png");
        // With no shape set the template is not parsed, and getDst returns null for any ratio.
        assertFalse(info.isParsed());
        assertNull(info.getDst(1f));

        // The first argument is the width-to-height ratio, 9/16 for portrait; the final assertion
        // shows the word list starts empty, not null, with these null arguments.
        CoverConfig portrait = new CoverConfig(9f / 16, null, null);
        info.setPortrait(portrait);
        assertTrue(info.isParsed());
        // landscape cover without a landscape shape: the portrait one
        assertSame(portrait, info.getDst(16f / 9));

        // Once a landscape shape exists, a 16:9 cover picks it, while a square ratio of 1 still
        // falls to portrait.
        CoverConfig landscape = new CoverConfig(16f / 9, null, null);
        info.setLandscape(landscape);
        assertSame(landscape, info.getDst(16f / 9));
        assertSame(portrait, info.getDst(1f));
        assertEquals("12", info.getId());
        assertTrue(portrait.getWordExtList().isEmpty());
    }

    @Test
    public void wordArtIdIsItsNumber() {
        // A remote word art's id is parsed from its last argument, 7; a local one uses the
        // hashCode of its name, "abc"; the int-only constructor leaves the id at -1.
        assertEquals(7, new Flower("http://x/7.zip", "c.png", "cat", "7").getId());
        assertEquals("abc".hashCode(), new Flower("cat", "abc", "/tmp/f").getId());
        assertEquals(-1, new Flower(5).getId());
        assertEquals("/tmp/f", new Flower("cat", "abc", "/tmp/f").getLocalPath());
    }

    @Test
    public void templateSlotCopyIsWholeAndTheSameSlot() {
        // A scene slot with every field set, so the copy can be checked field by field.
        ReplaceMedia slot = new ReplaceMedia("scene-3", ReplaceType.TypeScene);
        slot.setDuration(4000);
        slot.setGroup(2);
        slot.setTimeLineStart(1500);
        slot.setLockingType(LockingType.LockingImage);

        ReplaceMedia copy = slot.copy();

        assertEquals(4000, copy.getDuration());
        assertEquals(2, copy.getGroup());
        // The timeline start set above is read back through getSeek.
        assertEquals(1500, copy.getSeek());
        assertEquals(LockingType.LockingImage, copy.getLockingType());
        // The copy counts as the same slot as the original, while a slot that differs only in its
        // name does not.
        assertTrue(copy.isSame(slot));
        assertFalse(new ReplaceMedia("scene-4", ReplaceType.TypeScene).isSame(slot));
        // LockingImage does not make isLocking true; Locking does.
        assertFalse(copy.isLocking());
        copy.setLockingType(LockingType.Locking);
        assertTrue(copy.isLocking());
    }

    @Test
    public void transitionsBuiltInMissingOrRandom() {
        // A built-in transition's id is its TransitionType name, and fixTransition maps it to that
        // type with no error.
        TransitionInfo builtIn = new TransitionInfo("TRANSITION_TO_LEFT", null, "left", null, 0);
        builtIn.setBuiltIn();
        Transition left = TransitionManager.getInstance().fixTransition(null, builtIn, builtIn.getId());
        assertFalse(left.isIsError());
        assertEquals(TransitionType.TRANSITION_TO_LEFT, left.getType());

        // A downloaded transition whose folder doesn't exist resolves to a Transition flagged as
        // an error instead of throwing.
        TransitionInfo notDownloaded = new TransitionInfo("http://x/t.zip", null, "t", "/no/such/folder", 0);
        notDownloaded.setJson();
        assertTrue(TransitionManager.getInstance().fixTransition(null, notDownloaded, 1).isIsError());

        // The random pick checked here is neither the null transition nor the custom filter one.
        TransitionType random = TransitionManager.getInstance().getRandom(null).getType();
        assertTrue(random != TransitionType.TRANSITION_NULL && random != TransitionType.TRANSITION_CUSTOM_FILTER_ID);
    }
}
