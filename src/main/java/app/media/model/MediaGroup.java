/*
 * Holds a named group with a path and a list of segment descriptors, exposed as public fields and
 * plain getters; the constructor keeps the caller's list reference as given.
 */
package app.media.model;

import java.util.List;

import net.dalrivio.publik.model.SegmentInfo;

import strings.StringDecoder;

public class MediaGroup {
    public String name;
    public String path;
    public List<SegmentInfo> segments;

    public MediaGroup(String name, String path, List<SegmentInfo> segments) {
        this.name = name;
        this.path = path;
        this.segments = segments;
    }

    public String getName() {
        return name;
    }

    public List<SegmentInfo> getSegments() {
        return segments;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        // The path is wrapped in single quotes, and the segment list prints through its own
        // toString, closed by a brace.
        return StringDecoder.decode("", "") + name + "'" + StringDecoder.decode("", "") + path + "'" + StringDecoder.decode("", "") + segments + "}";
    }
}
