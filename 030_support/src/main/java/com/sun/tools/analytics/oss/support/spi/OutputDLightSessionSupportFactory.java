package com.sun.tools.analytics.oss.support.spi;

/**
 * canHandle reports whether create can build session support for a source string.
 */
public interface OutputDLightSessionSupportFactory <T extends OutputDLightSessionSupport >{

    T create(String source);

    boolean canHandle(String source);
   
}
