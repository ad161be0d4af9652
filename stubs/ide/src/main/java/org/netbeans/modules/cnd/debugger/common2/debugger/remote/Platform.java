// Stand-in of the IDE host's API (native tools): Platform as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.debugger.remote;

public enum Platform {
    MacOSX_x86, Windows_x86
}
