/*
 * Reads an animated PNG chunk by chunk and turns each frame into a stand-alone PNG that Android
 * can decode. decode keeps the IHDR, the chunks that come before any image data, and one Frame per
 * fcTL holding the data chunks after it. framePng rebuilds a plain PNG for each frame, and
 * writeChunk adds a fresh CRC to each chunk. Every decoded part is drawn on one full-size canvas
 * that carries its pixels from frame to frame, and the canvas is saved after each frame. Any
 * failure yields an empty path list.
 */
package net.dalrivio.publik.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * The frames of an animated PNG (APNG) written out as still pictures: each frame is composed on
 * the full canvas (its offset, blend and dispose operations applied) and saved next to the
 * animation as name_index.png. The frame time is the first frame's delay, in seconds.
 */
public final class ApngFrames {
    /**
     * The eight-byte PNG signature, compared against the input and written at the head of every
     * rebuilt frame PNG.
     */
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private final ArrayList<String> framePaths;
    private final float frameDuration;

    private ApngFrames(ArrayList<String> framePaths, float frameDuration) {
        this.framePaths = framePaths;
        this.frameDuration = frameDuration;
    }

    /** Paths of the frame pictures, in order (empty when the file could not be read). */
    public List<String> getFramePaths() {
        return framePaths;
    }

    /** Time of one frame, seconds. */
    public float getFrameDuration() {
        return frameDuration;
    }

    /**
     * One fcTL's fields plus the image data chunks that follow it, with fdAT payloads already
     * stripped of their sequence number.
     */
    private static final class Frame {
        int width, height, x, y, dispose, blend;
        float delay;
        final ArrayList<byte[]> data = new ArrayList<>();
    }

    public static ApngFrames decode(File apng, String name) {
        ArrayList<String> paths = new ArrayList<>();
        // Default frame time of 0.1 s, kept when the file is unreadable or the first frame's delay
        // is not positive.
        float delay = 0.1f;
        try {
            ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(apng.toPath()));
            for (byte b : SIGNATURE) {
                // A file that does not start with the signature returns no frames rather than
                // throwing; one shorter than eight bytes underflows and is caught below.
                if (in.get() != b) {
                    return new ApngFrames(paths, delay);
                }
            }
            byte[] header = null;
            ArrayList<byte[][]> shared = new ArrayList<>();
            ArrayList<Frame> frames = new ArrayList<>();
            Frame current = null;
            boolean dataStarted = false;
            // A chunk needs at least 12 bytes of framing (length, type and CRC), so shorter
            // trailing bytes end the loop. A length larger than what remains makes in.get throw,
            // which the catch turns into no frames.
            while (in.remaining() >= 12) {
                int length = in.getInt();
                byte[] typeBytes = new byte[4];
                in.get(typeBytes);
                String type = new String(typeBytes, java.nio.charset.StandardCharsets.US_ASCII);
                byte[] data = new byte[length];
                in.get(data);
                in.getInt(); // crc
                switch (type) {
                    case "IHDR":
                        header = data;
                        break;
                    case "acTL":
                        break;
                    case "fcTL": {
                        ByteBuffer f = ByteBuffer.wrap(data);
                        current = new Frame();
                        f.getInt(); // sequence
                        current.width = f.getInt();
                        current.height = f.getInt();
                        current.x = f.getInt();
                        current.y = f.getInt();
                        int num = f.getShort() & 0xFFFF;
                        int den = f.getShort() & 0xFFFF;
                        // The delay is numerator over denominator in seconds, with a zero
                        // denominator taken as 100: 5/0 gives 0.05 s and 1/10 gives 0.1 s.
                        current.delay = num / (float) (den == 0 ? 100 : den);
                        current.dispose = f.get();
                        current.blend = f.get();
                        frames.add(current);
                        break;
                    }
                    case "IDAT":
                        dataStarted = true;
                        // An IDAT that comes before any fcTL belongs to no frame and is dropped;
                        // one after an fcTL becomes that frame's data.
                        if (current != null) {
                            current.data.add(data);
                        }
                        break;
                    case "fdAT":
                        dataStarted = true;
                        // The first 4 bytes are the sequence number, so a 1004-byte fdAT yields
                        // 1000 bytes of plain image data.
                        if (current != null && data.length > 4) {
                            byte[] d = new byte[data.length - 4];
                            System.arraycopy(data, 4, d, 0, d.length);
                            current.data.add(d);
                        }
                        break;
                    case "IEND":
                        break;
                    default:
                        // Other chunks before the first image data, such as a palette or
                        // transparency chunk, are copied into every frame PNG; those after it are
                        // dropped.
                        if (!dataStarted) {
                            shared.add(new byte[][]{typeBytes, data});
                        }
                }
            }
            if (header == null || frames.isEmpty()) {
                return new ApngFrames(paths, delay);
            }
            // Only the first frame's delay is kept, and it serves as the time of every frame.
            delay = frames.get(0).delay > 0 ? frames.get(0).delay : delay;
            // IHDR starts with width and then height as big-endian ints, which is ByteBuffer's
            // default order.
            int width = ByteBuffer.wrap(header).getInt(0);
            int height = ByteBuffer.wrap(header).getInt(4);
            Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            for (int i = 0; i < frames.size(); i++) {
                Frame frame = frames.get(i);
                byte[] png = framePng(header, shared, frame);
                Bitmap part = BitmapFactory.decodeByteArray(png, 0, png.length);
                // For dispose 2 the canvas is copied before this frame is drawn, so it can be put
                // back after the save.
                Bitmap previous = frame.dispose == 2 ? canvasBitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
                Rect rect = new Rect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height);
                // Blend 0 first clears the frame's rectangle to transparent so the part replaces
                // it; any other value draws the part over what is there.
                if (frame.blend == 0) {
                    canvas.save();
                    canvas.clipRect(rect);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.restore();
                }
                // A part that BitmapFactory cannot decode leaves the canvas unchanged, and the
                // frame is still saved.
                if (part != null) {
                    canvas.drawBitmap(part, frame.x, frame.y, null);
                    part.recycle();
                }
                // Files go beside the animation: name "s" gives s_0.png, s_1.png and so on, and
                // existing files of those names are overwritten.
                File out = new File(apng.getParentFile(), name + "_" + i + ".png");
                try (OutputStream os = new FileOutputStream(out)) {
                    canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                paths.add(out.getAbsolutePath());
                // Disposal runs after the save, so it only shapes the frames that follow. Dispose
                // 1 clears this frame's rectangle, and dispose 2 restores the whole canvas from
                // the copy.
                if (frame.dispose == 1) {
                    canvas.save();
                    canvas.clipRect(rect);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.restore();
                } else if (previous != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(previous, 0, 0, null);
                    previous.recycle();
                }
            }
            canvasBitmap.recycle();
        } catch (IOException | RuntimeException e) {
            // All paths are dropped, including those of frames already written, so a caller gets
            // every frame or none.
            paths.clear();
        }
        return new ApngFrames(paths, delay);
    }

    /** A still PNG of one frame: the header sized to the frame, the shared chunks, its data. */
    private static byte[] framePng(byte[] header, List<byte[][]> shared, Frame frame) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(SIGNATURE);
        // The clone keeps the animation's other header fields and takes the frame's width and
        // height at offsets 0 and 4.
        byte[] ihdr = header.clone();
        ByteBuffer.wrap(ihdr).putInt(0, frame.width).putInt(4, frame.height);
        writeChunk(out, "IHDR".getBytes(java.nio.charset.StandardCharsets.US_ASCII), ihdr);
        for (byte[][] chunk : shared) {
            writeChunk(out, chunk[0], chunk[1]);
        }
        // IDAT and fdAT data were both stored as plain payloads, so all of it is written as IDAT,
        // in file order.
        for (byte[] data : frame.data) {
            writeChunk(out, "IDAT".getBytes(java.nio.charset.StandardCharsets.US_ASCII), data);
        }
        writeChunk(out, "IEND".getBytes(java.nio.charset.StandardCharsets.US_ASCII), new byte[0]);
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * Writes one chunk in PNG layout: the length, the type, the data, then a CRC-32 over the type
     * and data but not the length.
     */
    private static void writeChunk(DataOutputStream out, byte[] type, byte[] data) throws IOException {
        out.writeInt(data.length);
        out.write(type);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(type);
        crc.update(data);
        // The cast keeps the low 32 bits of the CRC, so writeInt emits exactly the four bytes of
        // the unsigned value.
        out.writeInt((int) crc.getValue());
    }
}
