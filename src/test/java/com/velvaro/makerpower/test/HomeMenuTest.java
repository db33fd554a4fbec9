/*
 * Checks the home grid's options as HomeTool lays them out: page contents in normal and deluxe
 * mode, and lookup of an option by its shown label. It then drives real taps. A page is hosted in
 * SmallFunctionsFragment with a HomeMenuDispatcher as its listener, and the test reads the started
 * activity off the host's shadow. The last test reaches the grid from HomeActivity and recreates
 * MainActivity first. Pages are compared as lists of string resource ids, so a changed order or a
 * moved option fails the assertion.
 */
package com.velvaro.makerpower.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvaro.makerpower.MainActivity;
import com.velvaro.makerpower.MenuBean;
import com.velvaro.makerpower.fragment.SmallFunctionsFragment;
import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.ui.MenuView;
import com.velvaro.makerpower.ui.SetUpActivity;
import com.velvaro.makerpower.ui.home.HomeActivity;
import net.dalrivio.camera.activity.RecorderActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.RuntimeEnvironment;

import com.velvaro.makerpower.home.HomeTool;

import java.util.ArrayList;
import java.util.List;

import net.diflib.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home grid's options: the pages OldHomePageFragment.populateMenus builds, and finding an option by its label. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * Maps a page to its label resource ids in order, so a whole page can be compared in one
     * assertion.
     */
    private static List<Integer> labels(List<HomeTool> page) {
        List<Integer> out = new ArrayList<>();
        for (HomeTool tool : page) {
            out.add(tool.getLabel());
        }
        return out;
    }

    @Test
    public void normalModeHas39OptionsInPopulateMenusOrder() {
        // false selects normal mode: pages of 12, 12, 12 and 3 give the 39 options.
        List<List<HomeTool>> pages = HomeTool.pages(false);
        assertEquals(4, pages.size());
        assertEquals(39, HomeTool.shown(false).size());
        assertEquals(List.of(R.string.pc, R.string.pb, R.string.pi, R.string.ph, R.string.pf, R.string.p8,
                R.string.p6, R.string.po, R.string.pg, R.string.p_, R.string.p9, R.string.p5), labels(pages.get(0)));
        assertEquals(List.of(R.string.pa, R.string.p7, R.string.pd, R.string.pk, R.string.pn, R.string.pm,
                R.string.p4, R.string.ct, R.string.pp, R.string.pl, R.string.em, R.string.bt), labels(pages.get(1)));
        assertEquals(List.of(R.string.gj, R.string.xu, R.string.a1h, R.string.zz, R.string.a00, R.string.a01,
                R.string.cx, R.string.cw, R.string.cu, R.string.cv, R.string.g8, R.string.cs), labels(pages.get(2)));
        assertEquals(List.of(R.string.amx, R.string.zj, R.string.an3), labels(pages.get(3)));
    }

    @Test
    public void deluxeModeAddsTheBookTemplatesAndMovesCsToPageFour() {
        // In deluxe mode BOOK_TEMPLATES opens page 3, which stays at 12 options. The cs option,
        // last on that page in normal mode, is pushed to the front of page 4, giving 12 + 12 + 12
        // + 4 = 40.
        List<List<HomeTool>> pages = HomeTool.pages(true);
        assertEquals(40, HomeTool.shown(true).size());
        assertEquals(HomeTool.BOOK_TEMPLATES, pages.get(2).get(0));
        assertEquals(R.string.gi, pages.get(2).get(0).getLabel());
        assertEquals(12, pages.get(2).size());
        assertEquals(List.of(R.string.cs, R.string.amx, R.string.zj, R.string.an3), labels(pages.get(3)));
    }

    @Test
    public void anOptionIsFoundByItsShownLabel() {
        Context context = RuntimeEnvironment.getApplication();
        // The lookup takes the displayed text, so it is resolved through the context's resources;
        // text that matches no option gives null.
        assertEquals(HomeTool.CAMERA, HomeTool.findByLabel(context, context.getString(R.string.pi)));
        assertEquals(HomeTool.SETTINGS, HomeTool.findByLabel(context, context.getString(R.string.zj)));
        assertNull(HomeTool.findByLabel(context, "not an option"));
    }

    /** One page of the grid, as OldHomePageFragment hands it to SmallFunctionsFragment, in a host that dispatches taps. */
    private static FragmentActivity gridPage(List<HomeTool> page) {
        // setup() brings the host to resumed, so the fragment added below gets its views straight
        // away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<MenuBean> menus = new ArrayList<>();
        for (HomeTool tool : page) {
            // Each MenuBean carries the label as displayed text plus the icon, the same pair the
            // grid shows.
            menus.add(new MenuBean(host.getString(tool.getLabel()), tool.getIcon()));
        }
        SmallFunctionsFragment fragment = SmallFunctionsFragment.Companion.newInstance(menus);
        // The dispatcher uses the host to start screens, which is why the started intent is later
        // read from the host's shadow.
        fragment.setMenuClickListener(new HomeMenuDispatcher(host));
        // commitNow attaches the fragment synchronously, so findViewById works as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void aGridTapReportsItsOptionAndTheDispatcherOpensItsScreen() {
        // Page 1 fills its slots in the order 1, 5, 6, 7, ...: the third option (the camera) sits in slot 6.
        FragmentActivity first = gridPage(HomeTool.pages(false).get(0));
        // The label is checked before the click, so a change in slot order fails on the name
        // rather than on the opened screen.
        MenuView camera = first.findViewById(R.id.fg);
        assertEquals(first.getString(R.string.pi), camera.getName());
        camera.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each tap is
        // checked against its own intent.
        assertEquals(RecorderActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // The short last page (normal mode) shows three options in slots 1, 5, 6 and hides the rest.
        FragmentActivity last = gridPage(HomeTool.pages(false).get(3));
        // INVISIBLE rather than GONE, so the unused slots keep their place in the page's layout.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.fh).getVisibility());
        last.findViewById(R.id.ff).performClick();
        assertEquals(SetUpActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGridTapStillOpensItsScreenAfterTheGridIsRecreated() {
        // Home's header icon opens the paged grid; a rotation then recreates it with its pages from saved state.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The intent the header icon starts is the one used to build MainActivity, so the grid
        // gets whatever extras home puts in it.
        home.findViewById(R.id.cq).performClick();
        Intent grid = shadowOf(home).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, grid).setup().visible();
        // Idling the main looper runs work posted while the grid is set up and made visible, so
        // the pages exist before the recreate.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate tears the activity down and builds it again from its saved state, which is what
        // the tap below depends on.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = controller.get();
        MenuView camera = main.findViewById(R.id.fg);
        // isShown needs the view and all of its ancestors to be visible, so this fails if the
        // recreated page is not the one on screen.
        assertTrue(camera.isShown());
        camera.performClick();
        assertEquals(RecorderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
