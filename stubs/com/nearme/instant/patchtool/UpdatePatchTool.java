// Stand-in for the patch tool of the instant-game platform: a plain patch applier in a tiny own
// format. It rebuilds a new APK from the installed APK (the context's sourceDir) and a patch.
// Patch format: the 4 bytes "UPAT", then commands to the end of the file, numbers big-endian:
// 'C' long offset, int length: copy that range of the installed APK;
// 'A' int length, then length bytes: add these bytes.
package com.nearme.instant.patchtool;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class UpdatePatchTool {
    private static final int MAGIC = 0x55504154; // "UPAT"

    /**
     * Writes the patched APK to target and returns it, or null when the patch cannot be applied.
     */
    public static File createPatchedFile(Context context, File target, File patch) {
        File base = new File(context.getApplicationInfo().sourceDir);
        try (RandomAccessFile old = new RandomAccessFile(base, "r");
             DataInputStream in = new DataInputStream(new FileInputStream(patch));
             OutputStream out = new FileOutputStream(target)) {
            if (in.readInt() != MAGIC) {
                throw new IOException("not a patch file");
            }
            byte[] buffer = new byte[16 * 1024];
            int command;
            while ((command = in.read()) != -1) {
                long offset = command == 'C' ? in.readLong() : 0;
                int length = in.readInt();
                if (command == 'C') {
                    old.seek(offset);
                }
                while (length > 0) {
                    int len = Math.min(length, buffer.length);
                    if (command == 'C') {
                        old.readFully(buffer, 0, len);
                    } else if (command == 'A') {
                        in.readFully(buffer, 0, len);
                    } else {
                        throw new IOException("bad patch command " + command);
                    }
                    out.write(buffer, 0, len);
                    length -= len;
                }
            }
            return target;
        } catch (IOException e) {
            target.delete();
            return null;
        }
    }
}
