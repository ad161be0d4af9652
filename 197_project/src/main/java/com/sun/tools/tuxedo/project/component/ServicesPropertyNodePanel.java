/*
 * Builds the Services page of a component project's customizer: a table of the component's
 * services, each marked selected or not. When the project's MakeCustomizerProvider fires, a
 * one-shot listener applies the changed selection to the server. Selected services that are not
 * promoted are promoted with the ATMI binding, and unselected services that are promoted lose
 * their promotion.
 */
package com.sun.tools.tuxedo.project.component;

import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.ui.PromotedServicesTableModel;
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

public class ServicesPropertyNodePanel extends JPanel {
    
    public ServicesPropertyNodePanel(Lookup lookup, MakeConfiguration configuration) {
        final Project project = lookup.lookup(Project.class);
        final String projectName = project.getProjectDirectory().getName();
        final TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
        assert application != null : "TuxedoSCAApplication is not found in project lookup"; //NOI18N
        final TuxedoSCAServer server = application.getServerByFolderName(project.getProjectDirectory().getParent().getNameExt());
        assert server != null : "Can not find TuxedoServer in project lookup"; //NOI18N
        final TuxedoSCAComponent component = server.getComponentByName(projectName);
        // Like the checks above, this runs only with assertions enabled; a null component would
        // otherwise fail when the table model is built.
        assert component != null : "Can not find TuxedoSCAComponent in server"; //NOI18N
        
        setLayout(new BorderLayout());
        
        // Supplies the selection state and isChanged flag that the listener below reads.
        final PromotedServicesTableModel tableModel = ServicesTableSupport.create(component);
        final ServicesTable table = new ServicesTable(tableModel);
        
        JScrollPane jScrollPane1 = new JScrollPane(table);
        add(jScrollPane1, BorderLayout.CENTER);
        
        JLabel lbServices = new JLabel(NbBundle.getMessage(ServicesPropertyNodePanel.class, "LBL_services"));
        lbServices.setLabelFor(jScrollPane1);
        add(lbServices, BorderLayout.NORTH);
        
        final MakeCustomizerProvider cp = project.getLookup().lookup(MakeCustomizerProvider.class);
        // The listener removes itself on its first event, so the selection is applied at most once
        // per panel.
        cp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cp.removeActionListener(this);
                // If the user changed nothing, the server is not touched.
                if (!tableModel.isChanged()) {
                    return;
                }
                final java.util.List<TuxedoSCAService> allServices = tableModel.getAllServices();
                for (TuxedoSCAService service : allServices) {
                    if (tableModel.isSelected(service)) {
                        // Only a mismatch between the selection and the current promotion leads to
                        // a call; selected services that are already promoted are left as they
                        // are.
                        if (!component.isPromoted(service)) {
                            // Every promotion made here uses the ATMI binding.
                            server.promoteService(service, ServiceBinding.create(ATMIServiceBindingType.get()));
                        }
                    } else {
                        if (component.isPromoted(service)) {
                            // The promoted entry is found on the server by the service's name.
                            // Example: unselecting "TOUPPER" passes
                            // server.getServiceByName("TOUPPER") to removePromotion.
                            server.removePromotion(server.getServiceByName(service.getName()));
                        }
                    }
                }
            }
        });
        
    }
    
}
