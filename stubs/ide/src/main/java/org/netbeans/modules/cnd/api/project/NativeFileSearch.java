// Stand-in of the IDE host's API (native tools): NativeFileSearch as its callers use it.
package org.netbeans.modules.cnd.api.project;

public class NativeFileSearch {
}
