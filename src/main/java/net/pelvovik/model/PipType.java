/*
 * Integer codes for layer kinds, numbered consecutively from Collage = 0 to WordTemplate = 10;
 * inserting a constant mid-chain renumbers every one after it.
 */
package net.pelvovik.model;

public class PipType {
    public final static int Collage = 0;
    public final static int Effect = Collage + 1;
    public final static int Tone = Effect + 1;
    public final static int Text = Tone + 1;
    public final static int Sticker = Text + 1;
    public final static int Graffiti = Sticker + 1;
    public final static int Doodle = Graffiti + 1;
    public final static int Filter = Doodle + 1;
    public final static int Particle = Filter + 1;
    public final static int TEXT_SPEECH = Particle+1;
    public final static int WordTemplate = TEXT_SPEECH+1;




}
