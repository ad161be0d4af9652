/*
 * Abstract parser that turns tmadmin psc and psr output lines into service and server info;
 * TmAdminSession picks one for each Tuxedo version.
 */
package com.sun.tools.tuxedo.model.runtime.tmadmin.spi;

import com.sun.tools.tuxedo.model.runtime.ServerInfo;
import com.sun.tools.tuxedo.model.runtime.ServiceInfo;

/**
 * Describes the API for TmAdminOutput
 * 
 */
public abstract class TmAdminOutputParser {
    public abstract ServiceInfo[] parserPsc(String[] output);
    public abstract ServerInfo[] parsePsr(String[] output);
}
