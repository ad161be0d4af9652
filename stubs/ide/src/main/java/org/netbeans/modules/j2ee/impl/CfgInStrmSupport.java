// Stand-in of the IDE host's API: a server configuration file beside a descriptor, read through its file object.
package org.netbeans.modules.j2ee.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.openide.filesystems.FileObject;

public class CfgInStrmSupport implements ConfigInputStream {
    private final FileObject file;
    private final String extension;
    private InputStream stream;

    public CfgInStrmSupport(FileObject file, String extension) {
        this.file = file;
        this.extension = extension;
    }

    public String getFileExtension() {
        return extension;
    }

    /** The file's contents, or null when there is no file yet. */
    public InputStream getInputStream() {
        if (stream == null && file != null) {
            try {
                stream = file.getInputStream();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return stream;
    }

    public void close() throws IOException {
        if (stream != null) {
            stream.close();
            stream = null;
        }
    }
}
