// Stand-in of the IDE host's API (native tools): CndParser as its callers use it.
package org.netbeans.modules.cnd.model.tasks;

public class CndParser {
    public static void firePropertyChanged() {  }
}
