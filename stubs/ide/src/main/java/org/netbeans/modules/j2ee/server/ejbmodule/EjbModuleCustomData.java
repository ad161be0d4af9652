// Stand-in of the IDE host's API: a plug-in's data for an ejb module.
package org.netbeans.modules.j2ee.server.ejbmodule;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;

public interface EjbModuleCustomData extends CustomData {
    interface Module extends EjbModuleCustomData, CustomDataRoot {
    }

    interface Ejb extends EjbModuleCustomData {
    }
}
