/*
 * Names UncoverOutputReader as the DLight configuration for sessions built on this output support.
 */
package com.sun.tools.analytics.uncover;

import com.sun.tools.analytics.oss.support.spi.OutputDLightSessionSupport;

public class UncoverOutputDLightSessionSupport implements OutputDLightSessionSupport {

    @Override
    public String getDLightConfigurationName() {
        return "UncoverOutputReader"; //NOI18N
    }
    
}
