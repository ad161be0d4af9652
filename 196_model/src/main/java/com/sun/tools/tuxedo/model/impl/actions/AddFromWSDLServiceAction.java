/*
 * Context-menu action that adds a service to a Tuxedo server from a WSDL given either as a file on
 * the source-root host or as a URL. getPopupPresenter builds a submenu whose two items both call
 * actionPerformed, which tells them apart by action command. Each branch shows a modal dialog and,
 * on OK, posts the generation work to a single-thread RequestProcessor, where it waits on
 * TuxedoSCAWsdlSupport.generate and reports failure in an error dialog.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.impl.TuxedoServerImpl;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAWsdlSupport;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.Presenter;

public class AddFromWSDLServiceAction extends AbstractAction implements Presenter.Popup {

    /**
     * A throughput of 1 runs queued generations one at a time and keeps their blocking get calls
     * off the event thread.
     */
    private static final RequestProcessor RP = new RequestProcessor("AddServiceFromWSDL", 1);  // NOI18N
    private final TuxedoServerImpl server;
    /**
     * Action commands set on the two menu items and matched in actionPerformed.
     */
    private static final String cmdFromFile = "cmdFromFile"; // NOI18N
    private static final String cmdFromURL = "cmdFromURL"; // NOI18N

    public AddFromWSDLServiceAction(TuxedoServerImpl server) {
        // The menu text comes from the bundle found through AddFromMIFServiceAction, which this
        // class shares.
        super(NbBundle.getMessage(AddFromMIFServiceAction.class, "AddAsWebServiceAction.text"));
        this.server = server;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // File branch: notify on a modal descriptor returns only after the dialog closes, so the
        // panel's values are final when the RP thread reads them.
        if (cmdFromFile.equals(e.getActionCommand())) {
            final AddFromWSDLServicePanel panel = new AddFromWSDLServicePanel(server);
            final DialogDescriptor descripor = new DialogDescriptor(panel,
                    NbBundle.getMessage(AddFromMIFServiceAction.class, "AddAsWebServiceAction.dialog.title"));
            descripor.setModal(true);
            DialogDisplayer.getDefault().notify(descripor);
            if (descripor.getValue() == DialogDescriptor.OK_OPTION) {
                RP.post(new Runnable() {
                    @Override
                    public void run() {
                        String wsdlFile = panel.getWsdlFileName();
                        // A null or empty file name ends the branch without any message.
                        if (wsdlFile != null && !wsdlFile.isEmpty()) {
                            ExecutionEnvironment executionEnvironment = FileSystemProvider.getExecutionEnvironment(server.tuxedoApplication().getConfiguration().getSourceRoot());
                            FileObject wsdlFO = FileSystemProvider.getFileObject(executionEnvironment, wsdlFile);
                            boolean success = false;
                            if (wsdlFO != null && wsdlFO.isValid()) {
                                // The service name is the file name without its extension, as
                                // FileObject.getName gives it.
                                final TuxedoSCAWsdlSupport wsdlSupport = TuxedoSCAWsdlSupport.getInstance(server, wsdlFO, null, wsdlFO.getName());
                                try {
                                    // Blocks the RP thread until generation finishes; an
                                    // interruption is ignored and leaves success false, so the
                                    // error dialog still appears.
                                    success = wsdlSupport.generate().get();
                                } catch (InterruptedException ex) {
                                } catch (ExecutionException ex) {
                                    StatusDisplayer.getDefault().setStatusText(ex.getLocalizedMessage());
                                    ex.printStackTrace(System.err);
                                }
                            }
                            // Also reached when the path did not resolve to a valid FileObject.
                            if (!success) {
                                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                                        NbBundle.getMessage(AddFromMIFServiceAction.class, "CANNOT_CREATE_SERVICE", wsdlFile), NotifyDescriptor.ERROR_MESSAGE));
                            }
                        }
                    }
                });
            }
        } else if (cmdFromURL.equals(e.getActionCommand())) {
            final AddFromWsdlUrlPanel panel = new AddFromWsdlUrlPanel(server);
            final DialogDescriptor descripor = new DialogDescriptor(panel,
                    NbBundle.getMessage(AddFromMIFServiceAction.class, "AddAsWebServiceAction.dialog.title"));
            descripor.setModal(true);
            DialogDisplayer.getDefault().notify(descripor);
            if (descripor.getValue() == DialogDescriptor.OK_OPTION) {
                RP.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String wsdlFile = panel.getURL();
                            URL url = new URL(wsdlFile);
                            String file = url.getPath();
                            String serviceName = CndPathUtilities.getBaseName(file);
                            int idx = serviceName.indexOf('.');
                            if (idx > 0) {
                                serviceName = serviceName.substring(0, idx);
                            }
                            TuxedoSCAWsdlSupport wsdlSupport = TuxedoSCAWsdlSupport.getInstance(server, wsdlFile, null, serviceName);
                            try {
                                if (!wsdlSupport.generate().get()) {
                                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                                            NbBundle.getMessage(AddFromMIFServiceAction.class, "CANNOT_CREATE_SERVICE", wsdlFile), NotifyDescriptor.ERROR_MESSAGE));
                                }
                            } catch (InterruptedException ex) {
                                Exceptions.printStackTrace(ex);
                            } catch (ExecutionException ex) {
                                Exceptions.printStackTrace(ex);
                            }
                        } catch (MalformedURLException ex) {
                            Exceptions.printStackTrace(ex);
                        }
                    }
                });
            }
        }
    }

    @Override
    public JMenuItem getPopupPresenter() {
        JMenu menu = new JMenu(NbBundle.getMessage(AddFromMIFServiceAction.class, "AddAsWebServiceAction.text"));
        JMenuItem item = new JMenuItem(NbBundle.getMessage(AddFromMIFServiceAction.class, "AddAsWebServiceActionFile.text"));
        item.setActionCommand(cmdFromFile);
        item.addActionListener(this);
        menu.add(item);

        item = new JMenuItem(NbBundle.getMessage(AddFromMIFServiceAction.class, "AddAsWebServiceActionURL.text"));
        item.setActionCommand(cmdFromURL);
        item.addActionListener(this);
        menu.add(item);
        return menu;
    }
}
