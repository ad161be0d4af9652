/*
 * Supplies the actions offered on a Tuxedo server. Two add-service actions, one from a WSDL file
 * and one from a MIF file, are created once in the constructor for the given server, and
 * newServiceAction delegates to TuxedoActionsSupport to build an action for a service-creation
 * result.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.api.actions.TuxedoActionProvider;
import com.sun.tools.tuxedo.model.impl.TuxedoServerImpl;
import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;
import com.sun.tools.tuxedo.model.support.TuxedoActionsSupport;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class TuxedoServerActionsProvider implements TuxedoActionProvider {

    private final List<Action> actions;
    private final TuxedoServerImpl server;

    public TuxedoServerActionsProvider(TuxedoServerImpl server){
        actions = new ArrayList<Action>();
        this.server = server;
        // Called after server is assigned, since both actions are built around it.
        initActions();
    }

    private void initActions() {
        Action addFromWSDL = new AddFromWSDLServiceAction(server);
        actions.add(addFromWSDL);
        
        Action addFromMIF = new AddFromMIFServiceAction(server);
        actions.add(addFromMIF);
    }

    public Action[] getActions() {
        // Returns a fresh array in insertion order, the WSDL action before the MIF action.
        return actions.toArray(new Action[0]);
    }

    public Action newServiceAction( TuxedoServiceCreationResult serviceCreationResult) {
        return TuxedoActionsSupport.addNewServiceAction(serviceCreationResult, server);
    }
    
}
