/*
 * Decides, for each refactoring the NetBeans refactoring framework offers, whether a Tuxedo
 * service rename plugin applies. Only rename refactorings whose target object provides a lookup
 * are considered. The lookup's contents then choose between an SCA promoted-service plugin and an
 * ATMI service plugin, with SCA tried first. Returning null tells the framework this factory takes
 * no part.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.source.impl.LookupProvider;
import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.refactoring.api.AbstractRefactoring;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.netbeans.modules.refactoring.spi.RefactoringPlugin;
import org.netbeans.modules.refactoring.spi.RefactoringPluginFactory;
import org.openide.util.Lookup;

public class ServiceRenameHandlingFactory implements RefactoringPluginFactory {
    @Override
    public RefactoringPlugin createInstance(AbstractRefactoring refactoring) {
        if (!(refactoring instanceof RenameRefactoring)) {
            return null;
        }

        CsmObject refObj  = TuxSrcUtil.getRefactoringObject (refactoring);
        if (!(refObj instanceof LookupProvider)) {
            return null;
        }

        Lookup lookup = ((LookupProvider) refObj).getLookup();
        TuxedoSCAPromotedService spSvc = lookup.lookup(TuxedoSCAPromotedService.class);
        TuxedoSCAServer scaServer = lookup.lookup(TuxedoSCAServer.class);
        Project project = lookup.lookup(Project.class);
        // The server, the promoted service and the project must all be present. If any one is
        // missing, the ATMI pair is tried next.
        if (scaServer != null && spSvc != null && project != null) {
            return new ScaServiceRenamePlugin((RenameRefactoring) refactoring, scaServer, spSvc, project);
        }

        TuxedoATMIServer atmiServer = lookup.lookup(TuxedoATMIServer.class);
        TuxedoATMIService atmiService = lookup.lookup(TuxedoATMIService.class);
        // The project found above is reused here. A lookup that holds both SCA and ATMI objects
        // yields only the SCA plugin.
        if (atmiServer != null && atmiService != null && project != null) {
                return new AtmiServiceRenamePlugin((RenameRefactoring) refactoring, atmiServer, atmiService, project);
        }

        return null;
    }
}
