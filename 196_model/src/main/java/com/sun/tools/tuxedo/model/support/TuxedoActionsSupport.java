/*
 * Static factory methods that hand out Swing Action instances for editing Tuxedo applications, SCA
 * servers and services, and ATMI servers. Each method only constructs or obtains the matching
 * action class and returns it as a plain Action, so callers such as menus need not depend on the
 * implementation action classes. The class has no fields, so nothing is kept between calls.
 */
package com.sun.tools.tuxedo.model.support;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.impl.actions.AddExistingDataFileAction;
import com.sun.tools.tuxedo.model.impl.actions.AddExistingServiceAction;
import com.sun.tools.tuxedo.model.impl.actions.AddNewConfigurationFile;
import com.sun.tools.tuxedo.model.impl.actions.AddNewMifFileAction;
import com.sun.tools.tuxedo.model.impl.actions.AddNewServiceAction;
import com.sun.tools.tuxedo.model.impl.actions.AddReferenceToAnotherServerAction;
import com.sun.tools.tuxedo.model.impl.actions.PromoteAsWebServiceAction;
import com.sun.tools.tuxedo.model.impl.actions.UseServiceFromMifAction;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;

import javax.swing.Action;

public class TuxedoActionsSupport {

    /**
     * Each helper that uses new returns a fresh action bound to the given argument; none is cached
     * here.
     */
    public static Action addExistingService(TuxedoSCAServer server) {
        return new AddExistingServiceAction(server);
    }

    public static Action addReferenceTo(TuxedoSCAServer server) {
        return new AddReferenceToAnotherServerAction(server);
    }

    public static Action promoteAsWebService(TuxedoSCAService service) {
        return new PromoteAsWebServiceAction(service);
    }

    public static Action addNewServiceAction(TuxedoServiceCreationResult serviceResult, TuxedoSCAComponent component) {
        // Passes null for the server, so the action is bound to the component; the overload below
        // does the reverse.
        return new AddNewServiceAction(serviceResult, null, component);
    }

    public static Action addNewServiceAction(TuxedoServiceCreationResult serviceResult, TuxedoSCAServer server) {
        return new AddNewServiceAction(serviceResult, server, null);
    }

    public static Action addNewMifAction(TuxedoApplication application) {
        return new AddNewMifFileAction(application);
    }

    /**
     * The FML, FML32, VIEW and VIEW32 helpers delegate to AddNewConfigurationFile's factory
     * methods rather than a constructor, one per file kind.
     */
    public static Action addNewFMLAction(TuxedoApplication application) {
        return AddNewConfigurationFile.getAddFMLAction(application);
    }

    public static Action addNewFML32Action(TuxedoApplication application) {
        return AddNewConfigurationFile.getAddFML32Action(application);
    }

    public static Action addNewVIEWAction(TuxedoApplication application) {
        return AddNewConfigurationFile.getAddVIEWAction(application);
    }

    public static Action addNewVIEW32Action(TuxedoApplication application) {
        return AddNewConfigurationFile.getAddVIEW32Action(application);
    }

    public static Action addExstingDataFileAction(TuxedoApplication application) {
        return new AddExistingDataFileAction(application);
    }

    /**
     * Binds to an ATMI server rather than an SCA server, unlike the other server-based helpers.
     */
    public static Action useServiceFromMif(TuxedoATMIServer server) {
        return new UseServiceFromMifAction(server);
    }

}
