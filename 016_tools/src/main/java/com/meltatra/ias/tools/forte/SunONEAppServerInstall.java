package com.meltatra.ias.tools.forte;

import org.netbeans.modules.j2ee.server.ServerInstall;

/**
 * Manages a single installation of Sun ONE Application Server. This object can be serialized to preserve 
 * info about the installation.
 */
public class SunONEAppServerInstall extends ServerInstall {
	
    /**
     * A fixed id keeps previously serialized installation objects readable while fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1234567766L;
    
    public SunONEAppServerInstall() {
	super();
    }
    
    public void restored() {
        // do nothing
    }
   
}
