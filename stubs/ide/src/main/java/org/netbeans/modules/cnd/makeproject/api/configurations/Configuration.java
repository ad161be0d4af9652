// Stand-in of the IDE host's API (native tools): Configuration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class Configuration extends MakeConfiguration {
    public ConfigurationAuxObject getAuxObject(String a0) { return null; }
}
