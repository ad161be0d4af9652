package com.sun.tools.tuxedo.model.spi;

import java.util.concurrent.Future;

/**
 * Creates ATMI Server project
 */
public interface TuxedoATMIServerProjectCreator {

    /**
     * Creates ATMI Server project
     *
     * @return result of the operation
     */
    Future<Boolean> generate();
}
