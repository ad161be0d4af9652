// Stand-in of the IDE host's API: ThreadPAdapter.
package org.netbeans.modules.debugger.support;

public class ThreadPAdapter {
}
