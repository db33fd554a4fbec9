package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static net.pelvovik.activity.test.EditorOpener.tap;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alvaza.models.ParticleConfig;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.ParticleInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The effect menu's particle panel of the editor. */
@RunWith(RobolectricTestRunner.class)
public class EditMenuEffectTest {

    @After
    public void tearDown() {
        DraftManager.getInstance().onExit();
    }

    @Test
    public void theParticlePanelSizesTheParticleAtThePlayPositionAndUndoTakesItBack() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        // a particle effect laid on the project, as a template lays one (the kinds' list would come from the server)
        ParticleInfo particle = new ParticleInfo();
        particle.setConfig(new ParticleConfig());
        particle.setTimeline(0, 2);
        editor.getParamHandler().getParticleList().add(particle);
        tap(editor, R.id.btn_particle);
        Fragment panel = editor.getSupportFragmentManager().findFragmentById(R.id.fragment);
        View setting = panel.getChildFragmentManager().findFragmentById(R.id.fragment).getView();
        EditorOpener.touch(setting.findViewById(R.id.bar_size), 0.4f);
        assertEquals(0.4f, particle.getParticle().getSize(), 0.02f);
        EditorOpener.touch(setting.findViewById(R.id.bar_speed), 0.7f);
        assertTrue(particle.getParticle().getConfig().getDistance() > 0);
        tap(editor, R.id.btnSure);
        tap(editor, R.id.btn_undo);
        assertEquals(1f, editor.getParamHandler().getParticleList().get(0).getParticle().getSize(), 0.0001f);
        assertEquals(0f, editor.getParamHandler().getParticleList().get(0).getParticle().getConfig().getDistance(), 0f);
    }

    @Test
    public void aBlurAtTheProjectsEndIsNotAdded() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        editor.onSeekTo(20000, false); // the play head at the end, as the timeline puts it
        tap(editor, R.id.btn_add_watermark);
        assertEquals(0, editor.getParamHandler().getMOList().size());
    }
}
