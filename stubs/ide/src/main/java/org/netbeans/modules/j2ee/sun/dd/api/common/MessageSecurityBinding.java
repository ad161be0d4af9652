// Stand-in of the IDE host's API: MessageSecurityBinding.
package org.netbeans.modules.j2ee.sun.dd.api.common;

public interface MessageSecurityBinding {
}
