// Stand-in of the IDE host's API (native tools): UserOptionsProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.spi.configurations;

public interface UserOptionsProvider {
}
