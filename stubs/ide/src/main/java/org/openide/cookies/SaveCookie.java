// Stand-in of the IDE host's API: a node with unsaved changes.
package org.openide.cookies;

import java.io.IOException;

public interface SaveCookie extends org.openide.nodes.Node.Cookie {
    void save() throws IOException;
}
