// Stand-in of the IDE host's API: a web module and its descriptor data.
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.server.Server;

public interface WebStandardData extends StandardData {
    interface WebModule extends WebStandardData {
        WebDDData getDD();

        FileArchiveResource getResource(Server server, Object options);

        void customDataModified();

        org.openide.filesystems.FileObject getDocumentBase();
    }

    interface WebJar extends WebStandardData {
    }

    interface WebDDData extends WebStandardData {
        String getDisplayName();

        EjbRefData[] getEjbRefs();

        SecurityRoleData[] getSecurityRoles();
    }

    interface ServletJspData extends WebStandardData {
    }

    interface EjbRefData extends WebStandardData {
        String getEjbRefName();

        String getHome();

        String getRemote();
    }

    interface EjbLocalRefData extends WebStandardData {
    }

    interface EnvironmentEntryData extends WebStandardData {
    }

    interface ResourceRefData extends WebStandardData {
        String getResRefName();
    }

    interface ResourceEnvRefData extends WebStandardData {
        String getResourceEnvRefName();
    }

    interface SecurityRoleData extends WebStandardData {
        String getRoleName();
    }
}
