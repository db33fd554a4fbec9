/*
 * Reads a whole file into a byte array and throws FileNotFoundException with the path when the
 * file does not exist.
 */
package app.media6;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileBytes {
    public static byte[] readAllBytes(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        // The buffer is presized to the file length to avoid regrowth, and it still grows if the
        // file gets longer while being read.
        ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1, writing only the len bytes each
            // read actually filled.
            while (-1 != (len = in.read(buf, 0, buf.length))) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            // An error while closing the input is swallowed, so it cannot replace the returned
            // array or an exception already thrown.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            out.close();
        }
    }
}
