package com.alvaza.base.lib.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel id written into the comment of the app's own package file (a zip): the
 * comment holds "mark" followed by the id, up to the end of the line or of the comment.
 */
public class MediaEffectHelper {
    /** The zip "end of central directory" record's signature, and its size without comment. */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private final String path;

    public MediaEffectHelper(String path) {
        this.path = path;
    }

    /** The id that follows mark in the comment, or null when there is none. */
    public String readChannelId(String mark) {
        String comment = readComment();
        if (comment == null || mark == null || mark.isEmpty()) {
            return null;
        }
        int at = comment.indexOf(mark);
        if (at < 0) {
            return null;
        }
        String rest = comment.substring(at + mark.length());
        int end = rest.indexOf('\n');
        return (end >= 0 ? rest.substring(0, end) : rest).trim();
    }

    private String readComment() {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long length = file.length();
            long min = Math.max(0, length - EOCD_SIZE - 0xffff);
            for (long pos = length - EOCD_SIZE; pos >= min; pos--) {
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) == EOCD_SIGNATURE) {
                    file.seek(pos + 20);
                    int len = Short.reverseBytes(file.readShort()) & 0xffff;
                    byte[] bytes = new byte[len];
                    file.readFully(bytes);
                    return new String(bytes, StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
