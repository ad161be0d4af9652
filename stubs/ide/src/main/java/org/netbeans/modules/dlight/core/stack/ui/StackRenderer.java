// Stand-in of the IDE host's API (native tools): StackRenderer as its callers use it.
package org.netbeans.modules.dlight.core.stack.ui;

public class StackRenderer {
    public StackRenderer() { }
    public StackRenderer(Object columns) { }
    public javax.swing.JComponent render(Object data) { return null; }
    public void reset() {  }
}
