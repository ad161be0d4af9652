// Stand-in of the IDE host's API: WebInfObject.
package org.netbeans.modules.web.context;

public class WebInfObject {
}
