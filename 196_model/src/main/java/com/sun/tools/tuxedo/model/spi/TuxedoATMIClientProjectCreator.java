package com.sun.tools.tuxedo.model.spi;

import java.util.concurrent.Future;

/**
 * Creates Tuxedo ATMI client project
 */
public interface TuxedoATMIClientProjectCreator {

    /**
     * Generates Tuxedo ATMI client project
     *
     * @return status of operation
     */
    public Future<Boolean> generate();
}
