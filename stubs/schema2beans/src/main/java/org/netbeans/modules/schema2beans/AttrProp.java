// Replacement of the IDE's descriptor-bean library: an attribute declared on a property's element.
package org.netbeans.modules.schema2beans;

public class AttrProp {
    final String dtdName;
    final String name;
    final String defaultValue;

    AttrProp(String dtdName, String name, String defaultValue) {
        this.dtdName = dtdName;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    boolean hasName(String n) {
        return n.equals(name) || n.equals(dtdName);
    }
}
