// Stand-in of the IDE host's API (native tools): CustomizerRootNodeProvider, the nodes that modules add to the
// project properties.
package org.netbeans.modules.cnd.makeproject.api.configurations.ui;

import java.util.ArrayList;
import java.util.List;

public class CustomizerRootNodeProvider {
    private static final CustomizerRootNodeProvider INSTANCE = new CustomizerRootNodeProvider();
    private final List<CustomizerNode> nodes = new ArrayList<>();
    public synchronized void addCustomizerNode(CustomizerNode node) { nodes.add(node); }
    public synchronized void removeCustomizerNode(CustomizerNode node) { nodes.remove(node); }
    public synchronized List<CustomizerNode> getCustomizerNodes() { return new ArrayList<>(nodes); }
    public static CustomizerRootNodeProvider getInstance() { return INSTANCE; }
}
