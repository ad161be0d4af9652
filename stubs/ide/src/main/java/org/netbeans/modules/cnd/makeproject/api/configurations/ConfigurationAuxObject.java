// Stand-in of the IDE host's API (native tools): ConfigurationAuxObject, a module's settings kept in each configuration.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public interface ConfigurationAuxObject {
    String getId();
    org.netbeans.modules.cnd.api.xml.XMLDecoder getXMLDecoder();
    org.netbeans.modules.cnd.api.xml.XMLEncoder getXMLEncoder();
}
