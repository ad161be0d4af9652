/*
 * A leaf node for one running service that shows the full service name. Its default action opens
 * the C++ interface header of the matching SCA service. It finds the application through the
 * lookup it takes from its parent server node, and it resolves the service either through the
 * component that implements it or, failing that, through WebServiceUtil using the program's base
 * name.
 */
package com.sun.tools.tuxedo.model.runtime.impl.nodes;

import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.impl.WebServiceUtil;
import com.sun.tools.tuxedo.model.runtime.ServiceInfo;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;

import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class ServiceInfoNode extends AbstractNode {
    static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/project-service.png";
    private final ServiceInfo serviceInfo;
    private final Action openAction;
    
    ServiceInfoNode(ServiceInfo serviceInfo, Lookup parentLookup) {
        // A leaf that shares the parent's lookup, which carries the application and the
        // ServerInfo.
        super(Children.LEAF, parentLookup);
        this.serviceInfo = serviceInfo;
        // The action label is read from ServerInfoNode's message bundle, not from this class's.
        openAction = new AbstractAction(NbBundle.getMessage(ServerInfoNode.class, "ServiceInfoNode.openAction.name")) {

            public void actionPerformed(ActionEvent e) {
                // If the lookup holds no TuxedoSCAApplication, the action does nothing.
                TuxedoSCAApplication application = getLookup().lookup(TuxedoSCAApplication.class);
                if (application == null) {
                    return;
                }
                
                String serviceName = serviceInfo.getShortServiceName();
                // The component implementing the short name is tried first; the web service search
                // by program base name is used only when no component is found.
                TuxedoSCAComponent component = application.getServiceImplementation(serviceName);
                TuxedoSCAService service;
                if (component != null) {
                    service = component.getServiceByName(serviceName);
                } else {
                    service = WebServiceUtil.findService(application, CndPathUtilities.getBaseName(serviceInfo.getProgram()), serviceName);
                }
                
                // When neither lookup finds a service, nothing is opened.
                if (service != null) {
                    // The service interface must be a CppInterface, or this cast throws
                    // ClassCastException.
                    FileObject fo = ((CppInterface) service.getInterface()).interfaceHeaderFile();
                    try {
                        DataObject dob = DataObject.find(fo);
                        // If no DataObject exists for the header file, the stack trace is printed
                        // and nothing opens.
                        dob.getCookie(OpenCookie.class).open();
                    } catch (DataObjectNotFoundException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }

        };
    }
    @Override
    public String getDisplayName() {
        return serviceInfo.getFullServiceName();
    }
    private Image getIcon(boolean opened) {
        return ImageUtilities.loadImage(ICON_PATH);
    }
    @Override
    public Image getIcon(int type) {
        return getIcon(false);
    }
    @Override
    public Image getOpenedIcon(int type) {
        return getIcon(true);
    }

    @Override
    public Action getPreferredAction() {
        return openAction;
    }
}
