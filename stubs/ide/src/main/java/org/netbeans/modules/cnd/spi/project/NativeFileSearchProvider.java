// Stand-in of the IDE host's API (native tools): NativeFileSearchProvider as its callers use it.
package org.netbeans.modules.cnd.spi.project;

public interface NativeFileSearchProvider {
}
