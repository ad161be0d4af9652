// Stand-in of the IDE host's API (native tools): CustomizerNodeProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.ui.configurations;

public interface CustomizerNodeProvider {
}
