// Stand-in of the IDE host's API: a change of a module's standard data.
package org.netbeans.modules.j2ee.server.datamodel;

public class ModuleChangeEvent extends java.util.EventObject {
    public ModuleChangeEvent(Object source) {
        super(source);
    }
}
