/*
 * Read-only view of a reference: its name and ServiceInterface.
 */
package com.sun.tools.tuxedo.model.sca.api;

import com.sun.tools.tuxedo.model.api.ServiceInterface;

public interface TuxedoSCAReference {
    public String getName();
    public ServiceInterface getInterface();
}
