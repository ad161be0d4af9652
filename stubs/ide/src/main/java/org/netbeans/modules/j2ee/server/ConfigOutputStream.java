// Stand-in of the IDE host's API: a server-specific configuration file written by a plug-in.
package org.netbeans.modules.j2ee.server;

import java.io.OutputStream;

public interface ConfigOutputStream {
    String getFileExtension();

    /** A file that can't be written is an UncheckedIOException. */
    OutputStream getOutputStream();
}
