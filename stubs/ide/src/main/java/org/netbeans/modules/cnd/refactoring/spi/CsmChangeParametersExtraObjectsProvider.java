// Stand-in of the IDE host's API (native tools): CsmChangeParametersExtraObjectsProvider as its callers use it.
package org.netbeans.modules.cnd.refactoring.spi;

public interface CsmChangeParametersExtraObjectsProvider {
}
