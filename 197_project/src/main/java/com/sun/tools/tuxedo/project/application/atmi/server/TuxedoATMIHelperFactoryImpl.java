/*
 * Returns one shared TuxedoATMIHelperImpl, created when the class loads, on every call to get.
 */
package com.sun.tools.tuxedo.project.application.atmi.server;

import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelper;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelperFactory;

public class TuxedoATMIHelperFactoryImpl implements TuxedoATMIHelperFactory {
    private static final TuxedoATMIHelperImpl INSTANCE = new TuxedoATMIHelperImpl();

    public TuxedoATMIHelper get(){
        return INSTANCE;
    }
}
