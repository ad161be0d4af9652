// Stand-in of the IDE host's API: Utils.
package org.netbeans.modules.debugger.support.util;

public class Utils {
}
