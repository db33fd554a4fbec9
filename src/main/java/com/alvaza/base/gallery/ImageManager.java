/*
 * Builds picture and video lists from the media store. A param names which kinds to include, the
 * order, an optional folder and whether HEIC pictures are kept. makeImageList queries the images
 * table, then the videos table, into one list of Item rows and sorts it by modification time. The
 * result is wrapped in a ListImpl. Items hold plain copies of the cursor columns, so the list
 * stays usable after the cursors close.
 */
package com.alvaza.base.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Queries the device's media store for pictures and videos.
 */
public class ImageManager {
    /**
     * Bit flags combined with OR into mInclusion. allMedia sets both.
     */
    public static final int INCLUDE_IMAGES = 1;
    public static final int INCLUDE_VIDEOS = 1 << 2;
    private static final String HEIC = "image/heic";
    private static final String HEIF = "image/heif";

    private ImageManager() {
    }

    /**
     * What to list: which kinds, the order, the folder (null for all), and whether HEIC pictures
     * are included.
     */
    public static class ImageListParam {
        /**
         * A mask of INCLUDE_IMAGES and INCLUDE_VIDEOS. A value with neither bit set lists nothing.
         */
        public int mInclusion;
        public boolean mNewestFirst;
        public boolean mIncludeHeic;
        /**
         * Null or empty lists every folder.
         */
        public String mBucketId;
    }

    private static ImageListParam param(int inclusion, boolean newestFirst, boolean includeHeic) {
        ImageListParam p = new ImageListParam();
        p.mInclusion = inclusion;
        p.mNewestFirst = newestFirst;
        p.mIncludeHeic = includeHeic;
        return p;
    }

    public static ImageListParam allPhotos(boolean newestFirst) {
        return allPhotos(newestFirst, false);
    }

    public static ImageListParam allPhotos(boolean newestFirst, boolean includeHeic) {
        return param(INCLUDE_IMAGES, newestFirst, includeHeic);
    }

    public static ImageListParam allVideos(boolean newestFirst, boolean includeHeic) {
        return param(INCLUDE_VIDEOS, newestFirst, includeHeic);
    }

    public static ImageListParam allMedia(boolean newestFirst, boolean includeHeic) {
        return param(INCLUDE_IMAGES | INCLUDE_VIDEOS, newestFirst, includeHeic);
    }

    /** Runs the query; the list is empty (never null) when nothing can be read. */
    public static IImageList makeImageList(ContentResolver resolver, ImageListParam param) {
        List<Item> items = new ArrayList<>();
        // A null resolver or param skips the queries and gives an empty list.
        if (resolver != null && param != null) {
            if ((param.mInclusion & INCLUDE_IMAGES) != 0) {
                query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, param, items);
            }
            if ((param.mInclusion & INCLUDE_VIDEOS) != 0) {
                query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, param, items);
            }
        }
        // A null param sorts newest first.
        final boolean newestFirst = param == null || param.mNewestFirst;
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                // Compares modification times in seconds. Collections.sort is stable, so ties keep
                // query order, with images ahead of videos.
                int c = Long.compare(a.dateTaken, b.dateTaken);
                return newestFirst ? -c : c;
            }
        });
        return new ListImpl(items);
    }

    private static void query(ContentResolver resolver, Uri uri, boolean video, ImageListParam param, List<Item> out) {
        // The order of columns is fixed because the loop reads them by index 0 to 6. A new column
        // must go at the end, or the indices below must change with it.
        List<String> projection = new ArrayList<>();
        projection.add(MediaStore.MediaColumns._ID);
        projection.add(MediaStore.MediaColumns.DATA);
        projection.add(MediaStore.MediaColumns.MIME_TYPE);
        projection.add(MediaStore.MediaColumns.DATE_MODIFIED);
        projection.add(MediaStore.MediaColumns.BUCKET_ID);
        projection.add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
        if (video) {
            projection.add(MediaStore.Video.VideoColumns.DURATION);
        }
        String selection = null;
        String[] args = null;
        // The folder id is passed as a bound argument rather than pasted into the selection.
        if (!TextUtils.isEmpty(param.mBucketId)) {
            selection = MediaStore.MediaColumns.BUCKET_ID + "=?";
            args = new String[]{param.mBucketId};
        }
        // try-with-resources closes the cursor on every path. A null sort order leaves the row
        // order to the provider until the sort above.
        try (Cursor c = resolver.query(uri, projection.toArray(new String[0]), selection, args, null)) {
            if (c == null) {
                return;
            }
            while (c.moveToNext()) {
                String mime = c.getString(2);
                // HEIC and HEIF are dropped only from the pictures query, only when includeHeic is
                // false and only when the row has a MIME type. The match ignores case.
                if (!video && !param.mIncludeHeic && mime != null
                        && (HEIC.equalsIgnoreCase(mime) || HEIF.equalsIgnoreCase(mime))) {
                    continue;
                }
                // Column 6 exists only in the video projection, so only video rows read a
                // duration.
                Item item = video ? new VideoItem(c.getLong(6)) : new Item();
                item.id = c.getLong(0);
                item.path = c.getString(1);
                item.mime = mime;
                // Despite the field name, this holds the DATE_MODIFIED column.
                item.dateTaken = c.getLong(3);
                item.bucketId = c.getString(4);
                item.bucketName = c.getString(5);
                out.add(item);
            }
        } catch (RuntimeException e) {
            // No permission or no media store: the list stays as it is.
        }
    }

    private static class Item implements IImage {
        long id;
        String path;
        String mime;
        long dateTaken;
        String bucketId;
        String bucketName;

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getDataPath() {
            return path;
        }

        @Override
        public String getMimeType() {
            return mime;
        }

        @Override
        public boolean isValid() {
            // Checks the disk at call time, so an item can turn invalid after the list is built.
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File f = new File(path);
            return f.isFile() && f.length() > 0;
        }
    }

    private static class VideoItem extends Item implements IVideo {
        private final long duration;

        VideoItem(long duration) {
            this.duration = duration;
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }

    private static class ListImpl implements IImageList {
        private final List<Item> items;

        ListImpl(List<Item> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public IImage getImageAt(int index) {
            // Out-of-range indexes, negative ones included, give null instead of throwing.
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }

        @Override
        public HashMap<String, String> getBucketIds() {
            HashMap<String, String> map = new HashMap<>();
            for (Item item : items) {
                // Within each folder, the first item in sorted order supplies the name. Rows
                // without a bucket id are skipped.
                if (item.bucketId != null && !map.containsKey(item.bucketId)) {
                    map.put(item.bucketId, item.bucketName);
                }
            }
            return map;
        }

        @Override
        public HashMap<String, String> getDCIMBucketIds() {
            HashMap<String, String> map = new HashMap<>();
            for (Item item : items) {
                // A folder counts as DCIM when any item's path contains "/DCIM/", matched
                // case-sensitively.
                if (item.bucketId != null && item.path != null && item.path.contains("/DCIM/")
                        && !map.containsKey(item.bucketId)) {
                    map.put(item.bucketId, item.bucketName);
                }
            }
            return map;
        }

        @Override
        public void close() {
            // Empties the shared list, so afterwards getCount is 0 and getImageAt returns null.
            items.clear();
        }
    }
}
