// Stand-in of the IDE host's API (native tools): ConfigurationAuxObjectProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public interface ConfigurationAuxObjectProvider {
}
