/*
 * Base for deployed applications and modules, holding a name as a short and long pair, a location,
 * and a classpath array that subclasses may fill. getName and toString both return the name pair's
 * string form.
 */
package com.sun.tools.profiler.discovery.deployment;

import com.sun.tools.profiler.discovery.utils.ShortLongName;
import com.sun.tools.profiler.discovery.utils.ShortName;

public abstract class J2EEDeployedElement {
    private ShortLongName name;
    private String location;
    protected String classpathEntries[];
    
    public J2EEDeployedElement(String n, String l) {
        name = new ShortLongName(ShortName.shortenPath(n), n);
        location = l;
    }
    
    public String[] getClasspathEntries() {
        return classpathEntries;
    }
    
    public String getLocation() {
        return location;
    }
    
    public String getName() {
        return name.toString();
    }
    
    public String toString() {
        return name.toString();
    }
}
