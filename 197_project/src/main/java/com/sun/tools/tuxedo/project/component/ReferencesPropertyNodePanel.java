/*
 * Builds the References page of a component project's customizer. It finds the component the same
 * way the logical view does, from the parent folder name for the server and the project folder
 * name for the component. It shows that component's references in a ServicesTable under a
 * localized label, and registers a listener on the project's MakeCustomizerProvider that returns
 * early when the table is unchanged.
 */
package com.sun.tools.tuxedo.project.component;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.ui.ReferencesTableModel;
import com.sun.tools.tuxedo.model.ui.ServicesTable;
import com.sun.tools.tuxedo.model.ui.ServicesTableSupport;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.MakeCustomizerProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class ReferencesPropertyNodePanel extends JPanel {
    
    public ReferencesPropertyNodePanel(Lookup lookup, MakeConfiguration configuration) {
        final Project project = lookup.lookup(Project.class);
        final String projectName = project.getProjectDirectory().getName();
        final TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
        // These checks run only when assertions are enabled; otherwise a missing object fails at
        // its first dereference.
        assert application != null : "TuxedoSCAApplication is not found in project lookup"; //NOI18N
        final TuxedoSCAServer server = application.getServerByFolderName(project.getProjectDirectory().getParent().getNameExt());
        assert server != null : "Can not find TuxedoServer in project lookup"; //NOI18N
        TuxedoSCAComponent component = server.getComponentByName(projectName);
        assert component != null : "Can not find TuxedoSCAComponent in server"; //NOI18N
        
        setLayout(new BorderLayout());
        
        final ReferencesTableModel tableModel = ServicesTableSupport.createReferencesListFor(component, false);
        final ServicesTable table = new ServicesTable(tableModel);
        
        JScrollPane jScrollPane1 = new JScrollPane(table);
        add(jScrollPane1, BorderLayout.CENTER);
        
        JLabel label = new JLabel(NbBundle.getMessage(ReferencesPropertyNodePanel.class, "LBL_references"));
        // Ties the label to the scroll pane, so accessibility tools and mnemonics treat the label
        // as naming the table.
        label.setLabelFor(jScrollPane1);
        add(label, BorderLayout.NORTH);
        
        final MakeCustomizerProvider cp = project.getLookup().lookup(MakeCustomizerProvider.class);
        // The listener removes itself on its first event, so it runs at most once; each new panel
        // registers its own listener.
        cp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cp.removeActionListener(this);
                if (!tableModel.isChanged()) {
                    return;
                }
                final java.util.List<TuxedoSCAReference> references = tableModel.getAllServices();
                for (TuxedoSCAReference reference : references) {
                }
            }
        });
        
    }
    
}
