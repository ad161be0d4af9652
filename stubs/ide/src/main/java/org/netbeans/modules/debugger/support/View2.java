// Stand-in of the IDE host's API: View2.
package org.netbeans.modules.debugger.support;

public interface View2 {
}
