// Stand-in of the IDE host's API: ConfigBeanCustomizer.
package org.netbeans.modules.j2ee.deployment.api;

public interface ConfigBeanCustomizer {
}
