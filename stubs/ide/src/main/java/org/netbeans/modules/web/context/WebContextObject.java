// Stand-in of the IDE host's API: WebContextObject.
package org.netbeans.modules.web.context;

public class WebContextObject {
}
