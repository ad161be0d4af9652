// Stand-in of the IDE host's API: a server-specific configuration file read by a plug-in.
package org.netbeans.modules.j2ee.server;

import java.io.InputStream;

public interface ConfigInputStream {
    String getFileExtension();

    /** A file that can't be read is an UncheckedIOException. */
    InputStream getInputStream();
}
