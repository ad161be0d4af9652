// Stand-in of the IDE host's API: a server-specific configuration file written by a plug-in.
package org.netbeans.modules.j2ee.server;

import java.io.OutputStream;
import java.io.IOException;

public interface ConfigOutputStream {
    String getFileExtension();

    OutputStream getOutputStream() throws IOException;
}
