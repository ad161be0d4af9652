/*
 * Menu action that promotes a server-hosted service as a web service, doing the work on a
 * background executor. It takes the service's implementation component and that component's
 * composite, and refuses anything not hosted by a server. It then asks the composite to promote
 * the service with a WSDL binding. A null result is shown to the user as an error dialog.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComposite;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.WSDLServiceBindingType;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

@SuppressWarnings("serial")
public class PromoteAsWebServiceAction extends AbstractAction {

    private final TuxedoSCAService tuxedoService;

    public PromoteAsWebServiceAction(final TuxedoSCAService service) {
        super(NbBundle.getMessage(PromoteAsWebServiceAction.class, "PromoteAsWebServiceAction.text"));
        this.tuxedoService = service;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        // The promotion runs off the event thread; the second argument names the task.
        DLightExecutorService.submit(new Runnable() {

            @Override
            public void run() {

                final TuxedoSCAComponent component = tuxedoService.implementationComponent();
                final TuxedoSCAComposite composite = component.composite();

                // Only components hosted by a server can be promoted
                if (!(composite instanceof TuxedoSCAServer)) {
                    // Thrown inside the background task, so it does not reach the caller of
                    // actionPerformed.
                    throw new IllegalArgumentException("Can work only with the components from Servers");
                }

                // The binding pairs a generated WSDL address with the WSDL binding type.
                final TuxedoSCAPromotedService promotedService = composite.promoteService(tuxedoService, ServiceBinding.create(generateWSDLURL(tuxedoService), WSDLServiceBindingType.get()));
                if (promotedService == null) {
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(PromoteAsWebServiceAction.class, "PromoteAsWebServiceAction.promotionError"), NotifyDescriptor.ERROR_MESSAGE));
                }
            }
        }, "Promote Service as a WebService");
    }

    /**
     * Builds a fixed address whose fragment names the service's interface; for example, a service
     * named ORDERS gives a string ending in wsdl.interface(ORDERS).
     */
    private String generateWSDLURL(final TuxedoSCAService service) {
        return "http://soapinterop.org/#wsdl.interface(" + service.getName() + ")";
    }
}
