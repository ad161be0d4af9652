// Stand-in of the IDE host's API: GUIManager.
package org.netbeans.modules.debugger;

public class GUIManager {

    public interface View {
    }
}
