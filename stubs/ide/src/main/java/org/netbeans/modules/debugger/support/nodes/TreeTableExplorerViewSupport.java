// Stand-in of the IDE host's API: TreeTableExplorerViewSupport.
package org.netbeans.modules.debugger.support.nodes;

public class TreeTableExplorerViewSupport {

    public static class MyTreeTable {
    }
}
