// Stand-in of the IDE host's API: a connector module.
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.Server;

public interface J2eeConnStandardData extends DeploymentStandardData {
    ArchiveResource getArchiveResource(Server server);

    StandardDDBean getStandardDDBean();
}
