/*
 * Holds the values the general-properties customizer writes while building its sheet: the host,
 * compiler set and Tuxedo configurations and the environment variables. The fields are
 * package-private and are assigned directly.
 */
package com.sun.tools.tuxedo.project.ui.customizer;

import com.sun.tools.tuxedo.project.application.configuration.CompilerSet2Configuration;
import com.sun.tools.tuxedo.project.application.configuration.Tuxedo2Configuration;

import java.util.Map;

import org.netbeans.modules.cnd.makeproject.api.configurations.DevelopmentHostConfiguration;

/**
 * TuxedoApplicationProperties groups the application properties
 * edited by the customizer panel.
 */
final class TuxedoApplicationProperties {
    DevelopmentHostConfiguration developmentHost;
    CompilerSet2Configuration compilerSetConfiguration;
    Tuxedo2Configuration tuxedoConfiguration;
    /**
     * Holds either the EnvMap shown in the editor, or an empty map when the host was not
     * connected.
     */
    Map<String, String> environmentVariables;

}
