// Stand-in of the IDE host's API (native tools): ConfigurationAuxObject as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public interface ConfigurationAuxObject {
}
