// Stand-in of the IDE host's API: the cookie of a web module's node, which leads to its context.
package org.netbeans.modules.web.context;

import org.openide.nodes.Node;

public interface WebModuleCookie extends Node.Cookie {
    WebContextObject getContext();
}
