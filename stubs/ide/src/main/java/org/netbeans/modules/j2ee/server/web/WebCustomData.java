// Stand-in of the IDE host's API: a plug-in's data for a web module.
package org.netbeans.modules.j2ee.server.web;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;

public interface WebCustomData extends CustomData {
    interface WebConfigurator extends WebCustomData, CustomDataRoot {
    }
}
