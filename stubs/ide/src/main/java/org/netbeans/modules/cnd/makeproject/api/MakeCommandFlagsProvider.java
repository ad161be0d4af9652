// Stand-in of the IDE host's API (native tools): MakeCommandFlagsProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public interface MakeCommandFlagsProvider {
}
