// Stand-in of the IDE host's API (native tools): Renderer as its callers use it.
package org.netbeans.modules.dlight.util.ui;

import javax.swing.JComponent;

public interface Renderer<T> {
    void reset();
    JComponent render(T data);
}
