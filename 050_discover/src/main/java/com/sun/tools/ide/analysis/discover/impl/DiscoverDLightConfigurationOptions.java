package com.sun.tools.ide.analysis.discover.impl;

import org.netbeans.api.project.Project;
import org.netbeans.modules.dlight.api.tool.DLightConfigurationOptions;

/**
 * The options of the memory check configuration, set for the project that is run under it.
 */
public class DiscoverDLightConfigurationOptions extends DLightConfigurationOptions {
    private Project project;

    public void configure(Project project) {
        this.project = project;
    }
}
