// Stand-in of the IDE host's API: ActivationConfig.
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface ActivationConfig {
}
