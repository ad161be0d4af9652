// Stand-in of the IDE host's API: the customizer of a config bean.
package org.netbeans.modules.j2ee.deployment.api;

public interface ConfigBeanCustomizer {
}
