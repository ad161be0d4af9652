// Stand-in of the IDE host's API: a module as a plug-in deploys it.
package org.netbeans.modules.j2ee.server.datamodel;

public interface ModuleStandardData extends StandardData {
    StandardData getBaseStandardData();
}
