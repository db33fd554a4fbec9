/*
 * Holds a private point list and an int mode, with no accessors.
 */
package net.dalrivio.camera.model;

import android.graphics.PointF;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ParticleSource {

    private List<PointF> list;
    private int mode;
}
