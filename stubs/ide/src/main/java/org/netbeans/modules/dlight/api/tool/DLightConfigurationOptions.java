// Stand-in of the IDE host's API (native tools): DLightConfigurationOptions as its callers use it.
package org.netbeans.modules.dlight.api.tool;

public class DLightConfigurationOptions {
}
