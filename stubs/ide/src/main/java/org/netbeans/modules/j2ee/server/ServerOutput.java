// Stand-in of the IDE host's API: an output stream of a running instance, shown in the output window.
package org.netbeans.modules.j2ee.server;

import java.io.InputStream;

public interface ServerOutput {
    String getDisplayName();

    InputStream getStream();
}
