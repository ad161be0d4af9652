/*
 * Provides a Swing action that adds a new service to a Tuxedo SCA server, either inside a given
 * component or, when built without one, in a component named in the dialog. The command string
 * fixed at construction selects the mode. For a component name not found on the server, the first
 * TuxedoComponentProjectCreatorFactory in the default lookup generates a new project. A known
 * component instead gets C++ service sources from TuxedoSourceGenerator, a new service entry and,
 * in server mode, a promotion with a WSDL or ATMI binding, after which the generated interface
 * header is opened.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.api.ServiceInterface;
import com.sun.tools.tuxedo.model.cpp.TuxedoSCACppComponentImplementation;
import com.sun.tools.tuxedo.model.impl.CppInterfaceImpl;
import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.spi.TuxedoComponentProjectCreator;
import com.sun.tools.tuxedo.model.spi.TuxedoComponentProjectCreatorFactory;
import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.WSDLServiceBindingType;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoServiceCreationResultAccessor;
import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Collection;

import javax.swing.AbstractAction;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.EditorCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class AddNewServiceAction extends AbstractAction {

    private static final String cmdAddServerService = "addServerService";
    private static final String cmdAddService = "addService";
    private final TuxedoSCAServer server;
    /**
     * Not final: in server mode actionPerformed resets it to null and may set it to the component
     * found by name, so only component mode keeps the constructor's value.
     */
    private TuxedoSCAComponent component;
    /**
     * Receives the generated implementation file and interface header through the accessor in
     * addService.
     */
    private final TuxedoServiceCreationResult serviceResult;

    public AddNewServiceAction(TuxedoServiceCreationResult serviceCreationResult, final TuxedoSCAServer server, final TuxedoSCAComponent component) {
        super(NbBundle.getMessage(AddNewServiceAction.class, "AddNewServiceAction.text"));
        // A null component selects server mode; storing the command lets actionPerformed reset
        // component on each run.
        if (component == null) {
            putValue(ACTION_COMMAND_KEY, cmdAddServerService);
        } else {
            putValue(ACTION_COMMAND_KEY, cmdAddService);
        }
        putValue(NAME, NbBundle.getMessage(AddNewServiceAction.class, "AddNewServiceAction.text"));
        this.server = server;
        this.component = component;
        this.serviceResult = serviceCreationResult;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Resetting here keeps a component resolved by name in an earlier run from being reused
        // when the dialog names another.
        if (cmdAddServerService.equals("" + getValue(ACTION_COMMAND_KEY))) {
            component = null;
        }
        AddNewServicePanel panel = new AddNewServicePanel(server, component);

        DialogDescriptor descripor = new DialogDescriptor(panel, NbBundle.getMessage(AddNewServiceAction.class, "AddNewServiceAction.dialog.title"));
        descripor.setModal(true);
        DialogDisplayer.getDefault().notify(descripor);
        // Promotion is requested only in server mode, where the dialog chose the component;
        // services added to a given component are not promoted.
        boolean needToPromote = false;
        if (descripor.getValue() == DialogDescriptor.OK_OPTION) {
            String serviceName = panel.getServiceName();
            // The service name is checked before the component name, so with both invalid only the
            // service error appears.
            if (checkServiceName(serviceName)) {
                if (component == null) {
                    needToPromote = true;
                    String componentName = panel.getComponentName();
                    if (!checkServiceName(componentName)) {
                        String errMsg = NbBundle.getMessage(AddNewServiceAction.class, "AddNewService.wrong.component.name");
                        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                        return;
                    }
                    // No matching component means a new component project must be generated, and
                    // that path returns before the service lookup below.
                    TuxedoSCAComponent c = server.getComponentByName(componentName);
                    if (c == null) {
                        addServiceComponent(serviceName, componentName, needToPromote, panel.isWebService());
                        return;
                    } else {
                        component = c;
                    }
                }
                // A service name already present in the component is rejected with a message
                // naming it.
                TuxedoSCAService service = component.getServiceByName(serviceName);
                if (service == null) {
                    addService(serviceName, needToPromote, panel.isWebService());
                } else {
                    String errMsg = NbBundle.getMessage(AddNewServiceAction.class, "AddNewService.already.exists", serviceName);
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                }
            } else {
                String errMsg = NbBundle.getMessage(AddNewServiceAction.class, "AddNewService.wrong.name");
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
            }
        }
    }

    /**
     * Opens the file through the EditorCookie in the data object's lookup; a missing data object
     * is only passed to Exceptions.printStackTrace.
     */
    private void open(FileObject fo) {
        try {
            DataObject dao = DataObject.find(fo);
            EditorCookie ec = dao.getLookup().lookup(EditorCookie.class);
            ec.open();
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * With several factories registered only the first in lookup order is used; with none, an
     * error naming the component is shown. The creator gets the server, both names and the flags,
     * and its generate call does the remaining work.
     */
    private void addServiceComponent(String serviceName, String componentName, boolean promote, boolean isWebService) {
        Collection<? extends TuxedoComponentProjectCreatorFactory> projectCreators = Lookup.getDefault().lookupAll(TuxedoComponentProjectCreatorFactory.class);
        if (projectCreators.isEmpty()) {
            String errMsg = NbBundle.getMessage(AddNewServiceAction.class, "AddNewService.cannotcreateproject", componentName);
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
            return;
        }
        TuxedoComponentProjectCreator projectCreator = projectCreators.iterator().next().get(server, componentName, serviceName, promote, isWebService);
        projectCreator.generate();
    }

    private void addService(String serviceName, boolean promote, boolean isWebService) {
        // The implementation is cast to the C++ type because the generator is given its
        // implementation header file.
        TuxedoSCAComponentImplementation impl = component.componentImplementation();
        TuxedoSCACppComponentImplementation cppImpl = (TuxedoSCACppComponentImplementation) impl;
        FileObject implementationHeaderFile = cppImpl.getImplementationHeaderFile();

        try {
            // Generated files are recorded in serviceResult before the model changes; an
            // IOException from generation stops before addService, so the component is left
            // without the new service.
            TuxedoSourceGenerator.Names names = new TuxedoSourceGenerator.Names();
            names.serviceName = serviceName;
            names.namespace = component.composite().getComponentName();
            names.componentName = component.getName();

            TuxedoSourceGenerator.Result res = TuxedoSourceGenerator.generateServiceSources(names, implementationHeaderFile);
            TuxedoServiceCreationResultAccessor.getDefault().setImplementationCpp(serviceResult, res.implementationCpp);
            TuxedoServiceCreationResultAccessor.getDefault().setInterfaceHeaderFile(serviceResult, res.interfaceHeader);
            ServiceInterface iface = new CppInterfaceImpl(res.interfaceHeader);
            TuxedoSCAService newService = component.addService(serviceName, iface);

            if (promote) {
                // A web service gets a WSDL binding whose URL TuxedoUtils derives from the new
                // service; otherwise an ATMI binding without a URL is used.
                server.promoteService(newService, isWebService ? ServiceBinding.create(TuxedoUtils.generateWSDLURL(newService), WSDLServiceBindingType.get()) : ServiceBinding.create(ATMIServiceBindingType.get()));
            }
            open(res.interfaceHeader);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Accepts a letter followed only by letters or digits: Order2 passes, 2Order fails at its
     * first char and order_2 fails at the underscore; an empty name returns false.
     */
    private boolean checkServiceName(String name) {
        if (name.isEmpty()) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i == 0) {
                if (!Character.isLetter(c)) {
                    return false;
                }
            } else if (!Character.isLetterOrDigit(c)) {
                return false;
            }
        }
        return true;
    }
}
