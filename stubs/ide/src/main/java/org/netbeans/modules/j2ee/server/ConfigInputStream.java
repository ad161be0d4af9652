// Stand-in of the IDE host's API: a server-specific configuration file read by a plug-in.
package org.netbeans.modules.j2ee.server;

import java.io.InputStream;
import java.io.IOException;

public interface ConfigInputStream {
    String getFileExtension();

    InputStream getInputStream() throws IOException;
}
