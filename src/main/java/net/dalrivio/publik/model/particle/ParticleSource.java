/*
 * Pairs an integer mode with a private list of PointF points.
 */
package net.dalrivio.publik.model.particle;

import android.graphics.PointF;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ParticleSource {

    private int mode;
    private List<PointF> list;
}
