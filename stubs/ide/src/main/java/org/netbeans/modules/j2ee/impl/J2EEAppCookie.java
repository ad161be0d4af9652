// Stand-in of the IDE host's API: the cookie of a J2EE application.
package org.netbeans.modules.j2ee.impl;

import org.openide.nodes.Node;

public interface J2EEAppCookie extends Node.Cookie {
}
