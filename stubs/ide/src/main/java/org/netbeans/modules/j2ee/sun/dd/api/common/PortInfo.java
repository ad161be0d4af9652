// Stand-in of the IDE host's API: PortInfo.
package org.netbeans.modules.j2ee.sun.dd.api.common;

public interface PortInfo {
}
