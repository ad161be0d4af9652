// Stand-in of the IDE host's API (native tools): ConnectionListener as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public interface ConnectionListener {
}
