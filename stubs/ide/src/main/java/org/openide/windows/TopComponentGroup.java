// Stand-in of the IDE host's API: windows opened and closed together.
package org.openide.windows;

public interface TopComponentGroup {
    void open();

    void close();
}
