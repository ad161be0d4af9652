// Stand-in of the IDE host's API: DDDataObject.
package org.netbeans.modules.web.dd;

public class DDDataObject {
}
