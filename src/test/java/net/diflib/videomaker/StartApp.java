/*
 * Drives the whole app under Robolectric. It resolves the launcher activity through the package
 * manager, starts it and follows each started intent to the home screen, then asks the home
 * dispatcher to open every shown tool and starts whatever that tool opens; tools that take a file
 * go through the media picker first. It then opens the editor on a prepared draft and explores its
 * menu tree by replaying tap paths from the editor's home state. Every started screen passes
 * through start(), which saves a PNG and runs two layout checks. Each outcome becomes a line of
 * the shared report, written out at the end; most failures are reported rather than failing the
 * test.
 */
package net.diflib.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.alvaza.VirtualVideoView;
import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;
import com.velvaro.makerpower.ui.LanguageActivity;
import com.velvaro.makerpower.ui.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;

import net.dalrivio.publik.SelectMediaActivity2;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.activity.test.EditorOpener;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.ui.edit.DataGroupView;
import net.pelvovik.utils.EditValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program: Robolectric is the Android host. Launches the manifest's launcher activity, follows the
 * screens it opens (splash, the language screen on the first run, home), then opens each home option through the
 * home screen's {@link HomeMenuDispatcher} the way a tap does, and starts each screen it opens. Options that work on
 * a file open the media picker, which lists the device's two samples ({@link Samples}); the start taps the folder and
 * the sample, and the picker's result goes back to Home. A PNG of each screen goes to target/screens/, and
 * target/screens/report.txt says per option what opened and what pressing its tool's main action did, or how the
 * screen failed to start.
 * Run alone with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Lines gathered in run order; they are written to the file and to stdout only at the end of
     * the test, so a run that throws midway writes no report.
     */
    private final List<String> report = new ArrayList<>();
    /**
     * Prefix for saved screen names, incremented on each save, so the latest screen's number is
     * screens - 1, as the report lines quote it.
     */
    private int screens;
    /**
     * The editor being explored; open() replaces it whenever home() finds no way back, so every
     * method reads this field afresh instead of keeping a copy.
     */
    private EditActivity editor;

    @Test
    public void launchesTheLauncherAndSavesEachScreen() throws Exception {
        // Permissions and player behaviour are set before any screen starts, and the store rows
        // need the sample files to exist, hence this order.
        Samples.device();
        String video = Samples.video();
        String picture = Samples.picture();
        Samples.mediaStore(video, picture);
        // setPackage limits the query to this app's own activities; the first match is the one
        // started.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertTrue("the manifest names a launcher activity", !launchers.isEmpty());
        Intent next = new Intent(main).setClassName(app, launchers.get(0).activityInfo.name);

        // Only the intent the launcher starts next is used here, so the controller is dropped.
        start(next, 8);
        StringBuilder chain = new StringBuilder("start: " + launchers.get(0).activityInfo.name);
        // Each call removes the intent it returns, so a second call yields the screen started
        // after it.
        next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the launcher opens a screen", next);
        chain.append(" -> ").append(next.getComponent().getClassName());
        if (LanguageActivity.class.getName().equals(next.getComponent().getClassName())) {
            // First run: the language screen; OK keeps the offered choice and goes on.
            Activity language = start(next, 2).get();
            language.findViewById(net.pelvovik.R.id.btnOk).performClick();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // When the launcher went straight to home, the chain already names home; only the language
        // detour adds this last hop.
        if (chain.indexOf(HomeActivity.class.getName()) < 0) {
            chain.append(" -> (OK) ").append(next.getComponent().getClassName());
        }
        report.add(chain.toString());
        HomeActivity home = (HomeActivity) start(next, 2).get();

        // The header icon opens the paged tools grid.
        home.findViewById(R.id.cq).performClick();
        Intent grid = shadowOf(app).getNextStartedActivity();
        report.add("home header icon: " + (grid == null ? "opens nothing" : startAndClose(grid, false)));

        HomeMenuDispatcher dispatcher = home.getDispatcher();
        // The SDK's deluxe flag decides which tools HomeTool.shown lists.
        boolean deluxe = SdkEntry.getSdkService().getUIConfig().isDeluxe();
        boolean pickerSaved = false;
        for (HomeTool tool : HomeTool.shown(deluxe)) {
            String label = tool.name() + " (R.string." + app.getResources().getResourceEntryName(tool.getLabel()) + ")";
            // Cleared so that a toast read below comes from this tool's open, not from an earlier
            // one.
            ShadowToast.reset();
            Intent opened;
            try {
                dispatcher.open(tool);
                opened = shadowOf(app).getNextStartedActivity();
                // Only tools that take a file and actually started something go through the
                // picker; the intent read after pick() is the screen Home started on receiving the
                // picked result.
                if (tool.getInput() != HomeTool.Input.NONE && opened != null) {
                    String picked = pick(home, opened, tool.getInput() == HomeTool.Input.VIDEO ? video : picture);
                    if (!pickerSaved) {
                        pickerSaved = true;
                        report.add("media picker: " + picked);
                    }
                    opened = shadowOf(app).getNextStartedActivity();
                }
            } catch (Throwable t) {
                report.add(label + ": the dispatcher failed: " + describe(t));
                continue;
            }
            if (opened == null) {
                report.add(label + ": opens nothing" + (ShadowToast.getLatestToast() != null
                        ? " (toast: " + ShadowToast.getTextOfLatestToast() + ")" : ""));
                continue;
            }
            // The main action is pressed only for file tools, since they are the ones that open on
            // a sample.
            report.add(label + ": " + startAndClose(opened, tool.getInput() != HomeTool.Input.NONE));
        }
        editorMenus();

        File out = new File(dir(), "report.txt");
        // The report is written as UTF-8, so labels in any language come through unchanged.
        try (PrintWriter w = new PrintWriter(out, "UTF-8")) {
            for (String line : report) {
                w.println(line);
                System.out.println(line);
            }
        }
    }

    /**
     * Starts the picker that Home asked for, waits for its list, taps the first folder and then the sample in it, and
     * hands the picker's result to Home as the system does; says what happened.
     */
    private String pick(HomeActivity home, Intent request, String sample) throws Exception {
        // Setup idles one second; the loop below then sleeps and idles up to 40 more times, about
        // 2 s, until the folder adapter has items.
        ActivityController<? extends Activity> controller = start(request, 1);
        SelectMediaActivity2 picker = (SelectMediaActivity2) controller.get();
        for (int i = 0; i < 40 && picker.dirAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String said = SelectMediaActivity2.class.getName() + " lists " + picker.dirAdapter.getItemCount() + " folder(s)";
        if (picker.dirAdapter.getItemCount() > 0) {
            // Tapping the first folder fills the gallery adapter that the search below reads.
            tap(picker.dirRecycler, 0);
            int at = -1;
            // Every item is checked; if the sample's path appears twice, the last match is the one
            // tapped.
            for (int i = 0; i < picker.galleryAdapter.getItemCount(); i++) {
                if (sample.equals(picker.galleryAdapter.getItem(i).image.getDataPath())) {
                    at = i;
                }
            }
            said += "; the folder holds " + picker.galleryAdapter.getItemCount() + " item(s)";
            if (at >= 0) {
                tap(picker.mediaRecycler, at);
                said += picker.isFinishing() ? "; tapping the sample returns it to Home" : "; tapping the sample picks nothing";
            }
        }
        if (picker.isFinishing()) {
            // Hands Home the picker's result code and intent against the original request intent,
            // so Home's result callback runs with its own request and starts the tool's screen.
            shadowOf(home).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        // The picker is torn down here, so the next tool starts a fresh one.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        return said;
    }

    /** Lays out [list] on the screen and taps its item at [position]. */
    private static void tap(RecyclerView list, int position) {
        // Idles first so adapter changes reach the list; then it measures and lays out explicitly
        // at 720x1280, which is 360x640 dp at the xhdpi density of 2, so that view holders exist
        // to be found.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // A position that does not fit in 1280 px has no holder, and the null would throw here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the editor on a draft (see {@link #open}) and presses only shown buttons, as a finger can. It lays a PiP, a
     * text, a sound, a filter layer and a mosaic with the editor's own buttons, opens each one's tab (and the draft's
     * sticker's), taps the item's bar in the timeline's data row and walks the row that shows; then, from home, it
     * presses each shown button once: each panel that a tap opens in the editor's panel area is saved, then closed with
     * back; each menu row that a tap shows is saved and walked in turn. Buttons that change or leave the project are not pressed.
     * Each press starts from home again and repeats the taps that led to its row.
     */
    private void editorMenus() throws Exception {
        // Drains intents left by the last tool's screen, so later reads see only what the editor
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the last option asked for, not followed
        }
        open();
        save(editor, (screens++) + "-EditActivity-menus");
        Set<String> seen = new HashSet<>();
        // each item: its kind, the tab whose data row lists it, the steps that lay it (type: the text; wait: the voice-over's recording)
        String[][] items = {{"PiP", "rb_pip", "rb_edit", "btn_switch_pip"},
                {"text", "rb_text", "rb_text", "btn_new_text", "type", "subtitle_save"},
                {"sticker", "rb_sticker"},
                {"sound", "rb_audio", "rb_audio", "btn_audio", "btn_audio", "start", "wait", "btn_audio", "back"},
                {"filter layer", "rb_filter", "rb_filter", "btn_new_adjust", "back"},
                {"mosaic", "rb_mosaic", "rb_mosaic", "btn_mosaic", "back"}};
        // One getter per row of items, in the same order; k indexes both, so a new item needs its
        // getter at the same position.
        List<Function<EditDataHandler, List<?>>> kinds = Arrays.asList(EditDataHandler::getCollageList,
                EditDataHandler::getWordNewList, EditDataHandler::getStickerInfo, EditDataHandler::getAudioInfoList,
                EditDataHandler::getFilterList, EditDataHandler::getMOList);
        for (int k = 0; k < items.length; k++) {
            // The laying steps are everything from index 2 on, e.g. for PiP rb_edit then
            // btn_switch_pip; the sticker row has none, so only the draft's sticker is looked up.
            List<String> lay = Arrays.asList(items[k]).subList(2, items[k].length);
            String laid = lay.isEmpty() ? "the draft" : String.join(" > ", lay), at = "";
            try {
                // Each item is laid from home and then taken home again, so a panel one item
                // leaves open does not hide the buttons the next item needs.
                home();
                for (String step : lay) {
                    at = step;
                    // press is false when no shown view has that id; the remaining steps are
                    // skipped, and the item is still looked up below.
                    if (!press(step)) {
                        laid += " (" + step + " shows not)";
                        break;
                    }
                }
                at = "going home";
                home();
            } catch (Throwable t) {
                laid += " (" + at + " fails: " + describe(t) + ")";
            }
            List<?> all = kinds.get(k).apply(editor.getParamHandler());
            String said = "editor data row, " + items[k][0] + " laid by " + laid + ": " + all.size() + " in the project; ";
            // The path is the item's tab and then the last object in its list; tapBar matches by
            // identity, so this must be the handler's own object, and null means there is nothing
            // to tap.
            List<Object> path = new ArrayList<>(Arrays.asList(items[k][1], all.isEmpty() ? null : all.get(all.size() - 1)));
            try {
                // The tab is replayed alone first: when the bar's tap still shows that same row,
                // no deeper row opened.
                View tab = replay(path.subList(0, 1));
                View row = path.get(1) == null ? null : replay(path);
                if (row == null || row == tab) {
                    DataGroupView data = editor.findViewById(net.pelvovik.R.id.data_group);
                    report.add(said + (tab == null ? items[k][1] + " shows no row" : row == tab ? "its bar's tap shows no third-level row"
                            : "no bar after " + items[k][1] + " (the data row lists " + data.getList().size() + " item(s))"));
                    continue;
                }
                // Only a row reached through a bar is walked; its name goes into seen so the final
                // walk from home does not report it again.
                report.add(said + "editor row " + name(row) + ": shown by " + (lay.isEmpty() ? "" : laid + ", then ") + steps(path));
                seen.add(name(row));
                walk(path, seen);
            } catch (Throwable t) {
                report.add(said + "its bar fails: " + describe(t));
            }
        }
        // Last, the editor's home itself is walked with an empty path; seen carries over, so
        // panels and rows already saved are not saved again.
        walk(new ArrayList<>(), seen);
    }

    /** The editor on a draft of three clips and a sticker (the sticker list's address is hidden), as the draft list opens it. */
    private void open() throws Exception {
        StickerInfo sticker = new StickerInfo();
        sticker.setRectOriginal(new RectF(0.1f, 0.1f, 0.3f, 0.4f));
        sticker.setTimelineRange(4000, 6000); // off the text's time: both bars lie in the row's first line
        // Builds a draft of three video clips with the sticker added through the handler callback,
        // and opens the editor on it.
        editor = EditorOpener.open(EditorOpener.draft(handler -> handler.addSticker(sticker, false),
                EditorOpener.video(2f), EditorOpener.video(3f), EditorOpener.video(2f)));
        // Two seconds of idling let the editor finish its posted setup before any button is looked
        // up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * From home, makes the taps of [path] and presses each shown button of the menu row they show (home: the whole
     * screen), each from home again: a panel it opens is saved (once) and closed with back, a row it shows first is
     * reported with the steps that showed it and walked in turn.
     */
    private void walk(List<Object> path, Set<String> seen) throws Exception {
        // row is null when a step of path no longer shows; collect then runs over an empty View,
        // so nothing is pressed.
        View row = replay(path);
        List<View> buttons = new ArrayList<>();
        List<String> none = new ArrayList<>();
        collect(row == null ? new View(app) : row, buttons);
        String rowName = row == null ? "" : name(row);
        for (View each : buttons) {
            String name = name(each);
            // at home, the menu's buttons (in rl_menu) are left: its rows are reached through its tabs
            if (!name.matches("(btn|rb)_.*") || name.matches(".*(delete|del_|split|copy|replace|add|reset|undo|export|close|back|save|sure|cancel|reverse|mute|lock|play|reduction).*")
                    || path.isEmpty() && editor.findViewById(net.pelvovik.R.id.rl_menu).findViewById(each.getId()) != null) {
                continue;
            }
            // Each button gets its own longer path, so a row found through it can be replayed
            // later.
            List<Object> next = new ArrayList<>(path);
            next.add(name);
            try {
                // the editor may have been opened again: the button of that name in the row the steps show now
                View from = replay(path), button = from == null ? null : shown(from, each.getId());
                // A row with another name means an earlier press changed the editor so this path
                // now leads elsewhere; the rest of this row is dropped rather than pressing
                // another row's buttons.
                if (from == null || !name(from).equals(rowName)) {
                    report.add("editor menu " + steps(path) + ": the steps no longer show " + rowName);
                    return;
                } else if (button == null) {
                    continue;
                }
                // The panel before the press is kept so that only a new fragment counts as a panel
                // the press opened.
                Fragment before = editor.getSupportFragmentManager().findFragmentById(net.pelvovik.R.id.fragment);
                String screen = click(button);
                Fragment panel = editor.getSupportFragmentManager().findFragmentById(net.pelvovik.R.id.fragment);
                View shown = row(editor.findViewById(net.pelvovik.R.id.rl_menu));
                if (panel != null && panel != before) {
                    // each tracking button is shown: its panel's frame lies over the preview
                    boolean first = seen.add(panel.getClass().getSimpleName()) || name.matches("btn_(.*_)?track|btn_shelter_from");
                    if (first) {
                        save(editor, (screens++) + "-EditActivity-" + panel.getClass().getSimpleName());
                    }
                    report.add("editor menu " + steps(next) + ": " + panel.getClass().getName() + (first ? " (screen " + (screens - 1) + ")" : ""));
                } else if (shown != null && shown != from && seen.add(name(shown))) {
                    save(editor, (screens++) + "-EditActivity-" + name(shown));
                    report.add("editor row " + name(shown) + ": shown by " + steps(next) + " (screen " + (screens - 1) + ")");
                    walk(next, seen);
                } else {
                    // A press with no visible effect is listed with the suffix from click, which
                    // names any screen it started.
                    none.add(name + screen);
                }
            } catch (Throwable t) {
                report.add("editor menu " + steps(next) + ": fails: " + describe(t));
            }
        }
        if (!none.isEmpty()) {
            report.add("editor " + (path.isEmpty() ? "home" : steps(path)) + ": shown buttons that open no panel or new row: " + String.join(", ", none));
        }
    }

    /** Goes home (see {@link #home}), then makes the taps of [path]; the menu row they show (home: the screen), or null. */
    private View replay(List<Object> path) throws Exception {
        // Every replay starts from home, so each button's result does not depend on the press
        // before it.
        home();
        for (Object step : path) {
            // String steps are button names or press keywords; any other object is an item whose
            // bar gets tapped.
            if (!(step instanceof String ? press((String) step) : tapBar(step))) {
                return null;
            }
        }
        // An empty path stands for home, whose row is the whole window; otherwise the result is
        // the ll_menu row that shows now.
        return path.isEmpty() ? editor.getWindow().getDecorView() : row(editor.findViewById(net.pelvovik.R.id.rl_menu));
    }

    /** Back to the editor's home: the open panel closes with back, each menu level with its shown cancel; where none shows, the editor opens again. */
    private void home() throws Exception {
        // At most 8 rounds, each undoing one level: an open panel gets the back key, otherwise the
        // deepest shown rb_cancel_N is clicked, from 4 down to 2. The loop returns once rl_menu is
        // hidden; a shown menu with no cancel, or 8 rounds without reaching that, reopens the
        // editor.
        for (int i = 0; i < 8; i++) {
            View menu = editor.findViewById(net.pelvovik.R.id.rl_menu), cancel = null;
            for (int level = 4; level > 1 && cancel == null; level--) {
                cancel = shown(menu, app.getResources().getIdentifier("rb_cancel_" + level, "id", app.getPackageName()));
            }
            if (editor.getSupportFragmentManager().findFragmentById(net.pelvovik.R.id.fragment) != null) {
                press("back");
            } else if (cancel != null) {
                click(cancel);
            } else if (!menu.isShown()) {
                return;
            } else {
                break;
            }
        }
        // The reopening is reported each time, because it resets the draft and any items laid
        // before.
        report.add("editor: no shown button leads home (a panel stays or the menu shows no cancel); the run opens the editor again");
        open();
    }

    /**
     * Presses the shown view [name] (in the open dialog, the panel, the menu or the screen); "back" is the back key,
     * "type" types into the text box, "wait" lets 4.5 s pass. False when no such view shows.
     */
    private boolean press(String name) throws Exception {
        // Roots are searched in order dialog, panel, menu, window, and the first root holding a
        // shown view with that id wins.
        Fragment panel = editor.getSupportFragmentManager().findFragmentById(net.pelvovik.R.id.fragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View view = null;
        for (View root : new View[] {dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                panel != null ? panel.getView() : null, editor.findViewById(net.pelvovik.R.id.rl_menu), editor.getWindow().getDecorView()}) {
            view = view == null && root != null ? shown(root, id) : view;
        }
        // back, wait and type are handled before the missing-view check, so they need no view of
        // that name; type still returns false when the subtitle box does not show.
        if (name.equals("back")) {
            editor.onBackPressed();
        } else if (name.equals("wait")) {
            // 4.5 s of looper time lets a timed recording run before the next step stops it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        } else if (name.equals("type") && (view = shown(editor.getWindow().getDecorView(), net.pelvovik.R.id.subtitle_et)) != null) {
            ((EditText) view).setText("Hello");
        } else if (view == null) {
            return false;
        }
        // Keywords still go through click(null), so their effects settle for 0.3 s like a tap's.
        click(name.matches("back|wait|type") ? null : view);
        return true;
    }

    /** Taps [button] (if one), lets what it posts run for 0.3 s and drops the screens it asks for; names them, as " (opens X)". */
    private String click(View button) {
        if (button != null) {
            button.performClick();
        }
        // 300 ms of looper time runs what the tap posted, and the pending fragment transactions
        // are executed so findFragmentById sees a new panel right away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        editor.getSupportFragmentManager().executePendingTransactions();
        String said = "";
        // Each started intent is removed as it is named, so later reads do not see it.
        for (Intent then; (then = shadowOf(app).getNextStartedActivity()) != null; ) {
            // the editor opens another screen (the album, ...): not followed here
            said += " (opens " + (then.getComponent() != null ? then.getComponent().getShortClassName() : then.getAction()) + ")";
        }
        return said;
    }

    /**
     * A finger's tap on the bar of [item] in the timeline's data row (the row's own item whose data it is, at the
     * middle of its time, in the row's first line); false when the row shows no such bar.
     */
    private boolean tapBar(Object item) {
        DataGroupView row = editor.findViewById(net.pelvovik.R.id.data_group);
        // A hidden row gives an empty list, so the method returns false.
        for (TimeDataInfo<Object> bar : row.isShown() ? row.getList() : new ArrayList<TimeDataInfo<Object>>()) {
            // Bars are matched by identity against the object from the handler's list, not by
            // equals.
            if (bar.getData() == item) {
                // x is half the screen width plus the bar's midpoint × THUMB_WIDTH / ITEM_TIME /
                // 1000; e.g. the sticker at 4000 to 6000 has midpoint 5000, which adds 5 ×
                // THUMB_WIDTH / ITEM_TIME px.
                float x = app.getResources().getDisplayMetrics().widthPixels / 2f + (bar.getTimelineStart() + bar.getTimelineEnd()) / 2f
                        * EditValueUtils.THUMB_WIDTH / EditValueUtils.ITEM_TIME / 1000f;
                // 12 dp is 24 px at xhdpi, which lands in the row's first line.
                float y = 12 * app.getResources().getDisplayMetrics().density;
                // a bar selected already takes a touch as a drag: a tap off any item lets it go first
                for (float at : bar.isSelected() ? new float[] {1, x} : new float[] {x}) {
                    long t = SystemClock.uptimeMillis();
                    row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at, y, 0));
                    row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at, y, 0));
                    click(null);
                }
                return true;
            }
        }
        return false;
    }

    /** The taps of [path], as "rb_text > its bar in data_group > btn_text_style". */
    private static String steps(List<Object> path) {
        // Object steps all read the same, because a bar is identified by its tab step before it.
        List<String> names = new ArrayList<>();
        for (Object step : path) {
            names.add(step instanceof String ? (String) step : "its bar in data_group");
        }
        return String.join(" > ", names);
    }

    /** The shown menu row (ll_menu...) in the menu [view], or null. */
    private View row(View view) {
        // Depth first: the first shown view whose id name starts with ll_menu, so a shown outer
        // row is found before any row inside it.
        return find(view, v -> v.isShown() && name(v).startsWith("ll_menu"));
    }

    /** The first shown view [id] under [view], or null. */
    private static View shown(View view, int id) {
        return find(view, v -> v.getId() == id && v.isShown());
    }

    /**
     * Returns the view itself when it passes; otherwise it returns the first match depth first
     * among the children in order. The loop does not descend once the view itself passes, and the
     * last test decides for leaves.
     */
    private static View find(View view, Predicate<View> test) {
        for (int i = 0; !test.test(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return test.test(view) ? view : null;
    }

    /** The view's id name; "" for none, or one the code made. */
    private String name(View view) {
        try {
            // The lookup throws for ids with no resource entry, such as NO_ID or ids set in code;
            // that case maps to "" so callers compare names without handling it.
            return app.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return "";
        }
    }

    /**
     * Collects every view with an id and a click listener, shown or not, depth first; walk checks
     * visibility later against the replayed row.
     */
    private static void collect(View view, List<View> out) {
        if (view.getId() != View.NO_ID && view.hasOnClickListeners()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Starts the screen of [intent], saves it, presses its main action if [press], then closes it; says what happened. */
    private String startAndClose(Intent intent, boolean press) {
        String target = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.toString();
        ActivityController<? extends Activity> controller;
        try {
            // Three seconds of idling after setup; a throw from start is reported as a crash on
            // start.
            controller = start(intent, 3);
        } catch (Throwable t) {
            return target + " crashes on start: " + describe(t);
        }
        // start gives null when the intent's class is not on the classpath.
        if (controller == null) {
            return target + " is not an activity of the build";
        }
        // screens - 1 is the number start just used to save this screen.
        StringBuilder said = new StringBuilder(target + " starts (screen " + (screens - 1) + ")");
        Intent then;
        // Drains every intent the screen started while starting; a runtime permission request
        // arrives as the REQUEST_PERMISSIONS action and is answered, so the screen can go on.
        while ((then = shadowOf(app).getNextStartedActivity()) != null) {
            said.append("; it opens ").append(then.getComponent() != null ? then.getComponent().getClassName() : then.getAction());
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(then.getAction())) {
                said.append(allow(controller.get()));
            }
        }
        // A screen that finished itself is not pressed; otherwise play goes first, and then the
        // main action.
        if (controller.get().isFinishing()) {
            said.append("; it finishes itself");
        } else if (press) {
            said.append(pressPlay(controller.get()));
            said.append(pressMainAction(controller.get()));
        }
        try {
            // Closing failures are reported, not thrown, so one screen cannot end the whole run.
            controller.pause().stop().destroy();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } catch (Throwable t) {
            said.append("; closing it fails: ").append(describe(t));
        }
        return said.toString();
    }

    /** The user presses Allow on the permission request of [screen]; says what the screen did then. */
    private String allow(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission comes back as granted.
        int[] granted = new int[request.requestedPermissions.length];
        try {
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } catch (Throwable t) {
            return " (allowed; the screen then fails: " + describe(t) + ")";
        }
        return " (allowed)";
    }

    /**
     * Presses the first shown button of [screen] among the main actions (the title bar's export or done, export, sure,
     * update, then play or the video itself) and says what came of it once the engine and the worker threads have answered.
     */
    private String pressMainAction(Activity screen) {
        // The order of MAIN_ACTIONS is the priority: only the first id that exists, shows and has
        // a listener is pressed.
        for (String name : MAIN_ACTIONS) {
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            View button = id == 0 ? null : screen.findViewById(id);
            if (button == null || !button.isShown() || !button.hasOnClickListeners()) {
                continue;
            }
            StringBuilder said = new StringBuilder("; pressing " + name);
            ShadowToast.reset();
            // A copy of the dialogs already shown, so only the dialogs this press brings up are
            // reported.
            List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
            try {
                button.performClick();
                // 20 rounds of 100 ms looper time with a 20 ms real sleep each give the main
                // looper 2 s and worker threads about 0.4 s of wall time to answer.
                for (int i = 0; i < 20; i++) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(20);
                }
            } catch (Throwable t) {
                return said.append(" fails: ").append(describe(t)).toString();
            }
            // told marks the length before any answer, so nothing appended means "no answer
            // shows".
            int told = said.length();
            Intent then;
            while ((then = shadowOf(app).getNextStartedActivity()) != null) {
                said.append(" opens ").append(then.getComponent() != null ? then.getComponent().getClassName() : then.getAction());
            }
            if (ShadowToast.getLatestToast() != null) {
                said.append(" shows the toast '").append(ShadowToast.getTextOfLatestToast()).append("'");
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!before.contains(dialog)) {
                    // A dialog that appeared and then closed again within the idling still counts,
                    // and its texts are listed either way.
                    said.append(dialog.isShowing() ? " shows a dialog" : " shows a dialog that closes again")
                            .append(texts(dialog.getWindow().getDecorView(), new StringBuilder()));
                }
            }
            if (screen.isFinishing()) {
                said.append(" and the screen finishes (result ").append(shadowOf(screen).getResultCode()).append(")");
            }
            return said.length() == told ? said.append(": no answer shows").toString() : said.toString();
        }
        return "; no main action shows";
    }

    /** Presses the shown play button of [screen]'s engine preview, if it has both; says what the preview then does. */
    private String pressPlay(Activity screen) {
        // Only screens with a VirtualVideoView are tried; the loop condition stops at once when
        // there is none.
        VirtualVideoView preview = preview(screen.getWindow().getDecorView());
        for (int i = 0; preview != null && i < MAIN_ACTIONS.length; i++) {
            View button = screen.findViewById(app.getResources().getIdentifier(MAIN_ACTIONS[i], "id", app.getPackageName()));
            // Of MAIN_ACTIONS only names containing play, in any case, or vvPriview qualify, e.g.
            // btnPlay and ivPlayerState do and btnExport does not.
            if (MAIN_ACTIONS[i].matches("(?i).*play.*|vvPriview") && button != null && button.isShown() && button.hasOnClickListeners()) {
                boolean played = preview.isPlaying();
                button.performClick();
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // The playing state before and after the click decides which of the three outcomes
                // is reported.
                return "; its play button " + MAIN_ACTIONS[i] + (preview.isPlaying() == played ? " leaves the preview "
                        + (played ? "playing" : "paused") : played ? " pauses the preview" : " plays the preview")
                        + " (at " + preview.getCurrentPosition() + " of " + preview.getDuration() + " s)";
            }
        }
        return "";
    }

    /** The engine's preview in [view], or null. */
    private static VirtualVideoView preview(View view) {
        // Same depth-first search as find, with the type check as its test.
        for (int i = 0; !(view instanceof VirtualVideoView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VirtualVideoView found = preview(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof VirtualVideoView ? (VirtualVideoView) view : null;
    }

    /** The texts that [view] and its children show, as " 'a' 'b'". */
    private static StringBuilder texts(View view, StringBuilder out) {
        // A shown TextView with text adds its text; groups are searched child by child, so the
        // texts come out in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(" '").append(((TextView) view).getText()).append("'");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Listed in priority order for pressMainAction; pressPlay picks only the play-like names from
     * it.
     */
    private static final String[] MAIN_ACTIONS = {"btnRight", "btnExport", "ivSure", "btn_update", "btnPlay", "ivPlay",
            "btn_play", "ivPlayerState", "vvPriview"};

    private ActivityController<? extends Activity> start(Intent intent, int seconds) throws Exception {
        Class<? extends Activity> cls;
        try {
            // Gives null only for a class missing from the classpath; a class that is not an
            // Activity throws from asSubclass instead.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        try {
            // setup runs the activity through create, start, resume and becoming visible; the idle
            // then runs what those posted.
            controller.setup();
            ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        } catch (Throwable t) {
            // a screen that fails to start is taken down, and what it left queued runs out here
            try {
                controller.pause().stop().destroy();
            } catch (Throwable ignored) {
            }
            // Up to 5 tries: a queued task that throws ends idling, so a retry runs the tasks left
            // behind, and the first clean run stops the loop.
            for (int i = 0; i < 5; i++) {
                try {
                    ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
                    break;
                } catch (Throwable ignored) {
                }
            }
            // The original throw goes back to the caller, which reports it as a crash on start.
            throw t;
        }
        // Only a screen that started is saved, so a crashed screen takes no number.
        save(controller.get(), (screens++) + "-" + cls.getSimpleName());
        return controller;
    }

    /** Names each shown view under [view] that has a click listener but no width or no height, with its size. */
    private void zeroSizedTaps(View view, List<String> out) {
        // Views with a width or a height of 0 can't be hit by a finger even though they are shown
        // and listen for clicks.
        if (view.isShown() && view.hasOnClickListeners() && (view.getWidth() == 0 || view.getHeight() == 0)) {
            String name = name(view).isEmpty() ? view.getClass().getSimpleName() : name(view);
            out.add(name + " " + view.getWidth() + "x" + view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                zeroSizedTaps(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Names each shown view under [view] that has a click listener and draws nothing: no background, image or text of
     * its own, and no shown child that draws. Views that show the video (the preview, players, their frames) are left out.
     */
    private void blankTaps(View view, List<String> out) {
        // Video views are left out because their content is drawn outside the view hierarchy and
        // would always look blank here.
        if (view.isShown() && view.hasOnClickListeners() && !draws(view) && !video(view)) {
            out.add(name(view).isEmpty() ? view.getClass().getSimpleName() : name(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            blankTaps(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static boolean draws(View view) {
        // A view draws when it shows and has a background, an image, text or a compound drawable,
        // or a button drawable; otherwise its children are checked, stopping at the first that
        // draws.
        boolean draws = view.isShown() && (view.getBackground() != null
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof TextView && (((TextView) view).getText().length() > 0
                        || Arrays.stream(((TextView) view).getCompoundDrawables()).anyMatch(d -> d != null))
                || view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null);
        for (int i = 0; !draws && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            draws = draws(((ViewGroup) view).getChildAt(i));
        }
        return draws;
    }

    /** True for a view that shows the video (the preview, a player, a surface) or a frame that holds one. */
    private static boolean video(View view) {
        // Matches by type or by class simple name; a parent counts when any descendant does, so a
        // frame holding a player is left out as well.
        boolean video = view instanceof SurfaceView || view instanceof TextureView
                || view.getClass().getSimpleName().matches(".*(VideoView|PreviewFrame|Player).*");
        for (int i = 0; !video && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            video = video(((ViewGroup) view).getChildAt(i));
        }
        return video;
    }

    /** The exception and the first frame of the app's own code under its root cause. */
    private static String describe(Throwable t) {
        Throwable root = t;
        // Walks to the innermost cause; the self-cause check stops a cause that points back at
        // itself.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        String where = "";
        for (StackTraceElement e : root.getStackTrace()) {
            String c = e.getClassName();
            // The first frame outside these platform, library and JDK prefixes is taken as the
            // app's own; "java" also covers javax.
            if (!c.startsWith("android.") && !c.startsWith("java") && !c.startsWith("org.robolectric")
                    && !c.startsWith("com.android.") && !c.startsWith("kotlin") && !c.startsWith("sun.")
                    && !c.startsWith("jdk.") && !c.startsWith("androidx.")) {
                where = " at " + e;
                break;
            }
        }
        String parse = "";
        StringWriter trace = new StringWriter();
        root.printStackTrace(new PrintWriter(trace));
        // The root's whole printed trace is searched, so a parseColor frame anywhere in it is
        // flagged.
        if (trace.toString().contains("Color.parseColor")) {
            parse = " (a hidden colour string)";
        }
        return root.getClass().getName() + ": " + root.getMessage() + where + parse;
    }

    private static File dir() {
        // The screens.dir system property overrides the default folder; mkdirs does nothing when
        // it already exists.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        return dir;
    }

    private void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        assertNotNull(root);
        List<String> flat = new ArrayList<>();
        // Both checks go into the report before the picture, so every saved screen has its two
        // lines even when drawing fails.
        zeroSizedTaps(root, flat);
        report.add("screen " + name + ": " + (flat.isEmpty() ? "no tappable view of zero size"
                : "tappable views of zero size: " + String.join(", ", flat)));
        List<String> blank = new ArrayList<>();
        blankTaps(root, blank);
        report.add("screen " + name + ": " + (blank.isEmpty() ? "no shown tap that draws nothing"
                : "shown taps that draw nothing: " + String.join(", ", blank)));
        // A window not yet laid out has a width or a height of 0, and createBitmap rejects zero
        // sizes, so each side is kept at 1 or more.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(dir(), name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen " + name + " " + w + "x" + h + " -> " + out.getAbsolutePath());
    }
}
