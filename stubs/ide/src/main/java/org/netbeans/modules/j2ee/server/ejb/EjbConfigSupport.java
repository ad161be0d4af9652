// Stand-in of the IDE host's API: a plug-in's support for the server-specific data of enterprise beans.
package org.netbeans.modules.j2ee.server.ejb;

import java.io.IOException;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

public interface EjbConfigSupport {
    String[] getFileExtensions();

    EjbCustomData.Ejb getEjbCustomData(EjbStandardData.Ejb ejb, ConfigInputStream[] files) throws IOException;
}
