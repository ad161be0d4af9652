// Stand-in of the IDE host's API: standard data that a server configures through a config bean.
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.Server;

public interface DeploymentStandardData extends StandardData {
    ConfigBean getConfigBean(Server server);
}
