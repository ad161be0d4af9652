// Stand-in of the IDE host's API (native tools): ThreadDumpProvider as its callers use it.
package org.netbeans.modules.dlight.core.stack.api;

public class ThreadDumpProvider {
}
