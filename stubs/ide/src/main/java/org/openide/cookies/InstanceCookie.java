// Stand-in of the IDE host's API: a node that stands for an instance of a class.
package org.openide.cookies;

import java.io.IOException;

public interface InstanceCookie extends org.openide.nodes.Node.Cookie {
    String instanceName();

    Class<?> instanceClass() throws IOException, ClassNotFoundException;

    Object instanceCreate() throws IOException, ClassNotFoundException;

    /** Tells whether the instance is of a type without making it. */
    interface Of extends InstanceCookie {
        boolean instanceOf(Class<?> type);
    }
}
