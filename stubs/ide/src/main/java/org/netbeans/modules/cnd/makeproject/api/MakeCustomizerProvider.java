// Stand-in of the IDE host's API (native tools): MakeCustomizerProvider, a make project's properties: a plain dialog
// with one tab a node of the CustomizerRootNodeProvider, each showing its sheet for the active configuration.
package org.netbeans.modules.cnd.makeproject.api;

import javax.swing.JTabbedPane;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationSupport;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.ui.CustomizerNode;
import org.netbeans.modules.cnd.makeproject.api.configurations.ui.CustomizerRootNodeProvider;
import org.netbeans.spi.project.ui.CustomizerProvider;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class MakeCustomizerProvider implements CustomizerProvider {
    private final Project project;
    public MakeCustomizerProvider(Project project) { this.project = project; }
    /**
     * Ignores the listener and returns null in this stub, so no listener is ever told that the
     * dialog closed; the IDE's own provider keeps its listeners and notifies them when the
     * properties dialog is confirmed.
     */
    public Object addActionListener(Object listener) { return null; }
    public void removeActionListener(Object listener) {  }
    public void showCustomizer() { showCustomizer(null); }
    /** Shows the dialog with the tab of the node of that name selected. */
    public void showCustomizer(String preselectedNodeName) {
        MakeConfiguration conf = ConfigurationSupport.getProjectDescriptor(project).getConfs().getActive();
        JTabbedPane tabs = new JTabbedPane();
        for (CustomizerNode node : CustomizerRootNodeProvider.getInstance().getCustomizerNodes()) {
            final Sheet sheet = node.getSheet(project, null, conf);
            if (sheet == null) {
                continue;
            }
            PropertySheet view = new PropertySheet();
            view.setNodes(new Node[] {new AbstractNode(Children.LEAF) {
                @Override
                protected Sheet createSheet() { return sheet; }
            }});
            tabs.addTab(node.getDisplayName(), view);
            if (node.getName().equals(preselectedNodeName)) {
                tabs.setSelectedComponent(view);
            }
        }
        DialogDisplayer.getDefault().notify(new DialogDescriptor(tabs,
                "Project Properties - " + ProjectUtils.getInformation(project).getDisplayName() + " (" + conf.getName() + ")"));
    }
}
