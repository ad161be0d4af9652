// Stand-in of the IDE host's API: the keys of some of a project node's children and the node of each.
package org.netbeans.spi.project.ui.support;

import java.util.List;
import javax.swing.event.ChangeListener;
import org.openide.nodes.Node;

public interface NodeList<K> {

    List<K> keys();

    Node node(K key);

    void addNotify();

    void removeNotify();

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}
