// Stand-in of the IDE host's API (native tools): DLightConfigurationManager as its callers use it.
package org.netbeans.modules.dlight.api.tool;

public class DLightConfigurationManager {
    public static org.netbeans.modules.dlight.api.tool.DLightConfiguration getInstance() { return null; }
}
