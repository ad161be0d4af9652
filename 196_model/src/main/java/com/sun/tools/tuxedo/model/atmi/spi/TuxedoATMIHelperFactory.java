/*
 * Declares the single method that supplies a TuxedoATMIHelper instance.
 */
package com.sun.tools.tuxedo.model.atmi.spi;

/**
 * Helper factory
 */
public interface TuxedoATMIHelperFactory {
    TuxedoATMIHelper get();
}
