/*
 * Project properties customizer for a Tuxedo ATMI application. prepareData hands the panels a
 * fixed lookup of the project, a shared TuxedoApplicationProperties instance and the Tuxedo
 * application. storeProperties later reads that same properties object and writes the development
 * host, Tuxedo name, compiler set name and environment variables into the application
 * configuration. Saving is skipped when the panels never filled the properties, and also when the
 * source root lives on a remote host that is not connected, in which case a warning names that
 * host.
 */
package com.sun.tools.tuxedo.project.ui.customizer;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.project.application.atmi.TuxedoATMIApplicationProject;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

public final class TuxedoATMIApplicationCustomizer extends BasicCustomizer {

    static final String TOOLCHAIN = "Toolchain";
    /**
     * One instance per customizer; panels receive it through prepareData and fill it, and
     * storeProperties reads it back.
     */
    private final TuxedoApplicationProperties props = new TuxedoApplicationProperties();

    public TuxedoATMIApplicationCustomizer(TuxedoATMIApplicationProject project) {
        super(project);
    }

    @Override
    void dialogCleanup() {
    }

    @Override
    Lookup prepareData() {
        // Lookups.fixed holds exactly these three objects, so panels find them by type.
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

        if (props.developmentHost == null) {
            //customizer data has not been loaded
            return;
        }
        TuxedoApplicationConfiguration conf = TuxedoProjectsUtils.getTuxedoApplicationConfiguration(getProjectLookup());

        // The environment comes from the file system of the source root, so a local root gives a
        // local environment and skips the connection check.
        ExecutionEnvironment fsEnv = FileSystemProvider.getExecutionEnvironment(conf.getSourceRoot());
        if (fsEnv.isRemote() && !ConnectionManager.getInstance().isConnectedTo(fsEnv)) {
            NotifyDescriptor nd = new NotifyDescriptor.Message(
                    NbBundle.getMessage(TuxedoATMIApplicationCustomizer.class, "TuxedoATMIApplicationCustomizer.unableToSave.text",
                    fsEnv.getDisplayName()),
                    NotifyDescriptor.WARNING_MESSAGE);
            // notifyLater shows the warning asynchronously; nothing is written and no exception is
            // thrown, so the caller sees a normal return.
            DialogDisplayer.getDefault().notifyLater(nd);
            return;
        }

        // All three values come from the properties objects filled by the panels; developmentHost
        // was checked above, while tuxedoConfiguration and compilerSetConfiguration are expected
        // to be filled alongside it.
        conf.setEnvironment(
                props.developmentHost.getExecutionEnvironment(),
                props.tuxedoConfiguration.getTuxedoName().getValue(),
                props.compilerSetConfiguration.getCompilerSetName().getValue());

        conf.setEnvironmentVariables(props.environmentVariables);

    }
}
