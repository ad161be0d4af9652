// Stand-in of the IDE host's API: a J2EE application and its modules.
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.server.Server;

public interface J2eeAppStandardData extends StandardData {
    String getAppName();

    AppModule[] getAppModules();

    ArchiveResource getResource(Server server);

    void itemModified();

    interface AppModule extends StandardData {
        boolean isEjbModule();

        boolean isWebModule();

        StandardData getModuleStandardData();

        Module getApplicationDDData();
    }

    interface Module extends StandardData {
        String getAltDd();

        String getEjb();

        Web getWeb();
    }

    interface Web extends StandardData {
        String getWebUri();
    }

    interface NameMapping extends StandardData {
    }

    interface SecurityRole extends StandardData {
    }
}
