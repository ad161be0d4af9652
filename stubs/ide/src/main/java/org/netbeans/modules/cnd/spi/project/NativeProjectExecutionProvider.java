// Stand-in of the IDE host's API (native tools): NativeProjectExecutionProvider as its callers use it.
package org.netbeans.modules.cnd.spi.project;

public interface NativeProjectExecutionProvider {
}
