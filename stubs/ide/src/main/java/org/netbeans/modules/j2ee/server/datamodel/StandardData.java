// Stand-in of the IDE host's API: the standard (descriptor) data of a module part, which plug-ins read and listen to.
package org.netbeans.modules.j2ee.server.datamodel;

import java.beans.PropertyChangeListener;

public interface StandardData {
    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
