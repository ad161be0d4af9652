// Stand-in of the IDE host's API: a plug-in's data for an application assembly.
package org.netbeans.modules.j2ee.server.appasm;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;

public interface AppAssemblyCustomData extends CustomData {
    interface App extends AppAssemblyCustomData, CustomDataRoot {
    }

    interface AppModule extends AppAssemblyCustomData {
    }

    interface ClientSupport extends AppAssemblyCustomData {
    }
}
