package com.sun.tools.tuxedo.project.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import org.openide.filesystems.FileObject;

/**
 * Collects what is written and, on close, writes it to the file only when it differs from the
 * file's content, so an unchanged Makefile keeps its time stamp and make does not rebuild.
 */
public final class SmartOutputStream extends ByteArrayOutputStream {

    private final FileObject file;
    private boolean closed;

    private SmartOutputStream(FileObject file) {
        this.file = file;
    }

    public static OutputStream getSmartOutputStream(FileObject file) {
        return new SmartOutputStream(file);
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        byte[] content = toByteArray();
        if (file.getSize() == content.length && Arrays.equals(file.asBytes(), content)) {
            return;
        }
        OutputStream out = file.getOutputStream();
        try {
            out.write(content);
        } finally {
            out.close();
        }
    }
}
