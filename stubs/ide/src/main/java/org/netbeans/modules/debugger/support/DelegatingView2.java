// Stand-in of the IDE host's API: DelegatingView2.
package org.netbeans.modules.debugger.support;

public class DelegatingView2 {
}
