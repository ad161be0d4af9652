// Stand-in of the IDE host's API: the top of a plug-in's custom data for one module.
package org.netbeans.modules.j2ee.server;

public interface CustomDataRoot extends CustomData {
}
