package com.sun.tools.tuxedo.model.spi;

import java.util.concurrent.Future;

/**
 * Creates SCA component projects
 */
public interface TuxedoComponentProjectCreator {

    /**
     * Creates SCA component project
     *
     * @return status of operation
     */
    public Future<Boolean> generate();
}
