/*
 * Pairs an int count with a list of Uris, both stored by the constructor as given.
 */
package app.media3;

import android.net.Uri;

import java.util.List;

public class UriBatch {
    public int count;
    public List<Uri> uris;

    public UriBatch(int count, List<Uri> uris) {
        this.count = count;
        this.uris = uris;
    }
}
