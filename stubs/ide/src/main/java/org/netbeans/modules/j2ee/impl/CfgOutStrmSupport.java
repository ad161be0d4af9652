// Stand-in of the IDE host's API: a server configuration file beside a descriptor, written through its file object under a lock.
package org.netbeans.modules.j2ee.impl;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;

public class CfgOutStrmSupport implements ConfigOutputStream {
    private final FileObject file;
    private final String extension;
    private FileLock lock;
    private OutputStream stream;

    public CfgOutStrmSupport(FileObject file, String extension) {
        this.file = file;
        this.extension = extension;
    }

    public String getFileExtension() {
        return extension;
    }

    public OutputStream getOutputStream() {
        if (stream == null) {
            try {
                if (file == null) {
                    throw new IOException("No file for " + extension);
                }
                lock = file.lock();
                stream = file.getOutputStream(lock);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return stream;
    }

    public void close() throws IOException {
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            stream = null;
            if (lock != null) {
                lock.releaseLock();
                lock = null;
            }
        }
    }
}
