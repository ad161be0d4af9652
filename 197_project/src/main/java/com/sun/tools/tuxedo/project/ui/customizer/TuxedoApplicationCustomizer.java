/*
 * Project properties customizer for a Tuxedo application that works like the ATMI variant. Panels
 * get the project, a shared properties object and the Tuxedo application through a fixed lookup,
 * and storeProperties copies host, Tuxedo name, compiler set name and environment variables into
 * the application configuration. Unlike the ATMI variant, it saves without a connection check on
 * the source root.
 */
package com.sun.tools.tuxedo.project.ui.customizer;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.project.application.TuxedoApplicationProject;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public final class TuxedoApplicationCustomizer extends BasicCustomizer {

    static final String TOOLCHAIN = "Toolchain";
    /**
     * Filled by the customizer panels and read back by storeProperties.
     */
    private final TuxedoApplicationProperties props = new TuxedoApplicationProperties();

    public TuxedoApplicationCustomizer(TuxedoApplicationProject project) {
        super(project);
    }

    @Override
    void dialogCleanup() {
    }

    @Override
    Lookup prepareData() {
        return Lookups.fixed(
                getProject(),
                props,
                TuxedoProjectsUtils.getTuxedoApplication(getProjectLookup()));
    }

    Lookup getProjectLookup() {
        return getProject().getLookup();
    }

    @Override
    void storeProperties() throws IOException {

        // A null host means the panels never loaded, so nothing is written and the configuration
        // stays as it was.
        if (props.developmentHost == null) {
            //customizer data has not been loaded
            return;
        }
        TuxedoApplicationConfiguration conf = TuxedoProjectsUtils.getTuxedoApplicationConfiguration(getProjectLookup());

        // Environment settings are written before the environment variables.
        conf.setEnvironment(
                props.developmentHost.getExecutionEnvironment(),
                props.tuxedoConfiguration.getTuxedoName().getValue(),
                props.compilerSetConfiguration.getCompilerSetName().getValue());

        conf.setEnvironmentVariables(props.environmentVariables);

    }
}
