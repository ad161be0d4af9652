/*
 * Shows a modal dialog for choosing a service from a MIF file, keeps its OK button enabled only
 * while the panel allows it, and on OK hands the choice to a background task. The task looks up
 * the MIF file on the source root's host and checks every server of the application for services
 * with the same names. It then either generates the new service or reports the clashing names in
 * an error dialog. Tasks run on a single-thread processor, so creations from repeated clicks run
 * one after another in the order they were posted.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.impl.TuxedoApplicationImpl;
import com.sun.tools.tuxedo.model.impl.TuxedoServerImpl;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAMifSupport;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;
import org.openide.util.RequestProcessor;

/**
 * Manages the process of adding services described in a MIF file to a Tuxedo server.
 */
public class AddFromMIFServiceAction extends AbstractAction {

    /**
     * A throughput of 1 means at most one creation task runs at a time.
     */
    private static final RequestProcessor RP = new RequestProcessor("AddFromMIFService", 1);
    private final TuxedoServerImpl server;

    public AddFromMIFServiceAction(TuxedoServerImpl server) {
        super(NbBundle.getMessage(AddFromMIFServiceAction.class, "AddFromMIFServiceAction.text"));
        this.server = server;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String title = NbBundle.getMessage(AddFromMIFServiceAction.class,
                "AddFromMIFServiceAction.dialog.title");
        final AddFromMIFServicePanel panel = new AddFromMIFServicePanel(server);
        final DialogDescriptor dd = new DialogDescriptor(panel, title, true,
                DialogDescriptor.OK_CANCEL_OPTION, DialogDescriptor.OK_OPTION, null);
        // The panel notifies this listener on changes, and each notification recomputes the
        // dialog's validity from the panel.
        panel.setChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                dd.setValid(panel.isOKEnabled());
            }
        });
        DialogDisplayer.getDefault().notify(dd);

        // The choices are read from the panel on the event thread before the task is posted, so
        // the task works only with these copied values and never reads the panel.
        if (DialogDescriptor.OK_OPTION.equals(dd.getValue())) {
            submitCreationTask(panel.getAtmiService(), panel.getArgsNumber(), panel.generateViewFile());
        }
    }

    /**
     * Submits a background task for service creation.
     */
    private void submitCreationTask(final TuxedoSCAMifSupport.AtmiService atmiService,
            final int argsNumber, final boolean generateViewFile) {
        
        RP.post(new Runnable() {

            public void run() {
                try {
                    // The MIF path is read under tuxedo.mifFile from the preferences of the module
                    // holding AddFromWSDLServicePanel, and it is resolved on the same host as the
                    // application's source root.
                    String mifFile = NbPreferences.forModule(AddFromWSDLServicePanel.class).
                            get("tuxedo.mifFile", null); //NOI18N
                    ExecutionEnvironment executionEnvironment = FileSystemProvider.getExecutionEnvironment(
                            server.tuxedoApplication().getConfiguration().getSourceRoot());
                    FileObject	mifFO = FileSystemProvider.getFileObject(executionEnvironment, mifFile);
                    	
                    // Choosing the ALL_SERVICE entry checks every service listed in the MIF file;
                    // any other choice checks only that one service.
                    String[] services = checkApplication(
                        atmiService.equals(TuxedoSCAMifSupport.ALL_SERVICE) ? TuxedoSCAMifSupport.getServices(mifFO) :
                          new TuxedoSCAMifSupport.AtmiService[] {atmiService}, mifFO);
                    if (services.length == 0) { // Nobody has the service of the same name
                        TuxedoSCAMifSupport mifSupport = TuxedoSCAMifSupport.getInstance(server, mifFO,
                                atmiService, argsNumber, generateViewFile);
                        Boolean success = null;
                        try {
                            // get() blocks this worker thread until generation finishes. A
                            // generation that fails with an exception counts as unsuccessful, and
                            // an interruption of the wait ends the task with no message.
                            success = mifSupport.generate().get();
                        } catch (ExecutionException ex) {
                            success = false;
                        }
                        if (!success) {
                            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                                    NbBundle.getMessage(PromoteAsWebServiceAction.class,
                                    "AddFromMIFServiceAction.error.message"),
                                    NotifyDescriptor.ERROR_MESSAGE));
                        }
                    } else {
                        // Each name is prefixed with a comma and space, and the first two
                        // characters are then cut; for example A and B give ", A, B" and then "A,
                        // B". The bundle key switches between HAS_SERVICES and HAS_SERVICE by
                        // count.
                        StringBuilder snames = new StringBuilder();
                        for (String service : services) {
                            snames.append(", ").append(service);
                        }
                        String servicesList = snames.substring(2);
                        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                                NbBundle.getMessage(AddFromMIFServiceAction.class, services.length > 1 ? "HAS_SERVICES" : "HAS_SERVICE", servicesList),
                                NotifyDescriptor.ERROR_MESSAGE));
                    }
                } catch (InterruptedException e) {
                }
            }
        });
    }

    /**
     * Returns the names of the given services that some server of the application already has, in
     * input order. A name present on two servers appears twice, and an empty array means there is
     * no clash.
     */
    String[] checkApplication(TuxedoSCAMifSupport.AtmiService[] services,
    		FileObject mifFO) {
        List<String> haveTheServicesAlready = new ArrayList<String>();
        TuxedoApplicationImpl tuxedoApplication = server.tuxedoApplication();
        for (TuxedoSCAMifSupport.AtmiService atmiService : services) {
            for (TuxedoSCAServer s : tuxedoApplication.getServers()) {
                if (s.getServiceByName(atmiService.getTuxservice()) != null) {
                    haveTheServicesAlready.add(atmiService.getTuxservice());
                }
            }
        }
        return haveTheServicesAlready.toArray(new String[0]);
    }
}
