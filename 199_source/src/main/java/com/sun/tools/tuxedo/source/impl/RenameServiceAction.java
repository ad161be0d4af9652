/*
 * Starts the platform rename refactoring for a Tuxedo service, trying the SCA form first and the
 * ATMI form only if that attempt returns false. Each attempt gathers its objects from the action's
 * lookup and wraps the service name in a FakeCsmElement with a small fixed lookup. It then runs
 * the context-aware rename action over a lookup holding the service objects, server, project, node
 * and fake element. convertFakeNameIfPossible maps a name reported by a FakeCsmElement back to the
 * raw service name.
 */
package com.sun.tools.tuxedo.source.impl;

import com.sun.tools.tuxedo.model.api.ServiceInterface;
import com.sun.tools.tuxedo.model.atmi.api.ATMIServiceInterface;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIService;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.source.editor.TuxSrcLogger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.cnd.modelutil.CsmUtilities;
import org.netbeans.modules.refactoring.api.ui.RefactoringActionsFactory;
import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

/**
 * Rename a Tuxedo SCA or ATMI service.
 */
public class RenameServiceAction extends AbstractAction {

    private final Lookup lookup;

    public RenameServiceAction(Lookup lookup) {
        super(NbBundle.getMessage(RenameServiceAction.class, "RenameService")); // NOI18N
        this.lookup = lookup;
    }

    /**
     * A true result means the SCA rename was started, so the ATMI attempt is skipped. If both
     * attempts return false, nothing happens.
     */
    public void actionPerformed(ActionEvent e) {
        if (!tryRenamingScaService()) {
            tryRenamingAtmiService();
        }
    }
    
    /**
     * Returns false before any rename starts if the promoted service, its service, the project,
     * the server or the node is missing.
     */
    private boolean tryRenamingScaService() {

        TuxedoSCAPromotedService promotedService = lookup.lookup(TuxedoSCAPromotedService.class);
        if (promotedService == null) {
            return false;
        }
        
        TuxedoSCAService tuxSCAService = promotedService.getService();
        if (tuxSCAService == null) {
            return false;
        }

        Project project = lookup.lookup(Project.class);
        if (project == null) {
            return false;
        }
        TuxedoSCAServer server = lookup.lookup(TuxedoSCAServer.class);
        if (server == null) {
            return false;
        }

        Node node = lookup.lookup(Node.class);
        if (node == null) {
            return false;
        }

        InstanceContent ic = new InstanceContent();

        // Only a C++ interface yields a header file. For any other interface, or for a header with
        // no code-model file, the fake element gets a null file and the rename still goes ahead.
        FileObject interfaceFO = null;
        ServiceInterface iface = tuxSCAService.getInterface();
        if (iface instanceof CppInterface) {
            interfaceFO = ((CppInterface) iface).interfaceHeaderFile();
        }
        CsmFile csmFile = interfaceFO == null? null : CsmUtilities.getCsmFile(interfaceFO, false, false);
        // The fake element's lookup holds the promoted service, project and server. The context
        // lookup adds the service and the node.
        FakeCsmElement csmFakeElement = new FakeCsmElement(csmFile, tuxSCAService.getName(), Lookups.fixed(promotedService, project, server));
        ic.add(tuxSCAService);
        ic.add(promotedService);
        ic.add(project);
        ic.add(server);
        ic.add(node);
        ic.add(csmFakeElement);

        final Action delegateAction = RefactoringActionsFactory.renameAction().createContextAwareInstance(new AbstractLookup(ic));
        delegateAction.actionPerformed(RefactoringActionsFactory.DEFAULT_EVENT);
        
        return true;
        
    }

    /**
     * Unlike the SCA path, a missing code-model file here stops the rename and logs a warning
     * instead of passing a null file.
     */
    private boolean tryRenamingAtmiService() {
        
        TuxedoATMIServer atmiServer = lookup.lookup(TuxedoATMIServer.class);
        TuxedoATMIService atmiService = lookup.lookup(TuxedoATMIService.class);
        Project project = lookup.lookup(Project.class);
        Node node = lookup.lookup(Node.class);
        
        // All four objects must be present, and this check runs before any logging, so their
        // absence is silent.
        if (project == null || atmiServer == null || atmiService == null || node == null) {
            return false;
        }
        
        // A null interface, a missing file object or a missing code-model file each log a warning
        // naming the service and return false.
        ATMIServiceInterface atmisi = atmiService.getInterface();
        if (atmisi == null) {
            TuxSrcLogger.warning("Null service interface in ATMI service {0}", atmiService.getName());
            return false;
        }
        if (!(atmisi instanceof ATMIServiceInterface)) {
            TuxSrcLogger.warning("Wrong service interface class for ATMI service {0}: {1}", 
                    atmiService.getName(), 
                    atmisi.getClass().getName());
            return false;
        }
        ATMIServiceInterface atmiServiceInterface = atmisi;
        FileObject fileObject = atmiServiceInterface.getFileObject();
        CsmFile csmFile = fileObject == null? null : CsmUtilities.getCsmFile(fileObject, false, false);
        if (csmFile == null) {
            TuxSrcLogger.warning("Null code model file for ATMI service {0}", atmiService.getName());
            return false;
        }
        
        FakeCsmElement csmFakeElement = new FakeCsmElement(csmFile, atmiService.getName(), Lookups.fixed(atmiService, project, atmiServer));
        
        InstanceContent ic = new InstanceContent();
        ic.add(atmiServer);
        ic.add(atmiService);
        ic.add(project);
        ic.add(node);
        ic.add(csmFakeElement);

        final Action delegateAction = RefactoringActionsFactory.renameAction().createContextAwareInstance(new AbstractLookup(ic));
        delegateAction.actionPerformed(RefactoringActionsFactory.DEFAULT_EVENT);
        
        return true;
        
    }

    /**
     * Returns the raw name of a FakeCsmElement when current equals that element's converted
     * getName. Returns null for any other object or text. current must be non-null when object is
     * a FakeCsmElement, because contentEquals is called on it.
     */
    public static String convertFakeNameIfPossible(CsmObject object, String current) {
        String out = null;
        if (object instanceof FakeCsmElement) {
            if (current.contentEquals(((FakeCsmElement)object).getName())) {
                out = ((FakeCsmElement)object).name;
            }
        }
        return out;
    }


}
