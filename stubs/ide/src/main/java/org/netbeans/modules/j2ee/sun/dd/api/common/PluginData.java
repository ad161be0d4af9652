// Stand-in of the IDE host's API: PluginData.
package org.netbeans.modules.j2ee.sun.dd.api.common;

public interface PluginData {
}
