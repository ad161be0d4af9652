/*
 * Keeps make-based ATMI client and server projects in step with their Tuxedo ATMI application and
 * writes their Makefiles. The public static methods pass one shared ATMIProjectsUpdater to
 * ProjectsUpdater, and that updater's writeMakefilesImpl and fixProjectImpl do the work.
 * fixProjectImpl copies settings from the application into the active MakeConfiguration: host,
 * compiler set, Tuxedo bitness, include paths, output path and, for clients, the run command and
 * environment. It then saves the configuration and requests Makefile writing. Both implementations
 * return at once when TuxedoBuildUtils reports that the project's file system is not connected.
 */
package com.sun.tools.tuxedo.project.common;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.instances.api.TuxedoVersion;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.ProjectsUpdater;
import com.sun.tools.tuxedo.project.application.atmi.TuxedoATMIApplicationMakefileWriter;
import com.sun.tools.tuxedo.project.application.atmi.TuxedoATMIApplicationProject;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.DevelopmentHostConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.configurations.VectorConfiguration;
import org.netbeans.modules.cnd.makeproject.api.runprofiles.Env;
import org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile;
import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.HostInfo;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.util.Exceptions;

public final class TuxedoATMIProjectsSupport {
    /**
     * This one updater instance is handed to every ProjectsUpdater call made by this class.
     */
    private static final ProjectsUpdater.ProjectsUpdaterImpl impl = new ATMIProjectsUpdater();

    /**
     * The deleting and deleted notifications both stop processing for the project in the same way.
     */
    public static void notifyDeleting(Project project) {
        ProjectsUpdater.stopProjectProcessing(impl, project);
    }

    public static void notifyDeleted(Project project) {
        ProjectsUpdater.stopProjectProcessing(impl, project);
    }

    public static void writeMakefiles(Project project) {
        ProjectsUpdater.writeMakefiles(impl, project);
    }

    /**
     * Applies the client fix to a configuration the caller already holds. Unlike fixProject, it
     * neither saves the configuration nor writes Makefiles.
     */
    public static void fixATMIClientProjectConfiguration(
            String componentName, MakeConfiguration makeConfiguration, TuxedoATMIApplication app) throws IOException {
        ATMIProjectsUpdater.fixATMIClientProjectConfiguration(componentName, makeConfiguration, app);
    }

    public static void fixProject(Project project) {
        ProjectsUpdater.fixProject(impl, project);
    }

    /**
     * Delegates the wait to ProjectsUpdater.waitProcessed and lets an InterruptedException reach
     * the caller.
     */
    public static void waitProcessed() throws InterruptedException {
        ProjectsUpdater.waitProcessed();
    }

    private static class ATMIProjectsUpdater implements ProjectsUpdater.ProjectsUpdaterImpl {
        private static final Logger LOG = Logger.getLogger("ATMIProjectsUpdater"); //NOI18N

        /**
         * Takes one of three routes. A project whose provider reports gotDescriptor has its
         * descriptor saved. A TuxedoATMIApplicationProject without such a descriptor has its
         * Makefiles written by TuxedoATMIApplicationMakefileWriter, and an IOException there is
         * printed rather than thrown. Any other project is only logged.
         */
        public void writeMakefilesImpl(Project project) {
            if (!TuxedoBuildUtils.isFileSystemConnected(project)) {
                return;
            }
            ConfigurationDescriptorProvider cdp = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
            if (cdp != null && cdp.gotDescriptor()) {
                LOG.log(Level.FINE,
                        "Processing request to write Makefiles for project {0}",
                        getProjectName(project));
                final MakeConfigurationDescriptor makeConfigurationDescriptor = cdp.getConfigurationDescriptor();
                // The modified flag is set before saving here, as in saveMakeConfiguration, so the
                // save writes the Makefiles.
                makeConfigurationDescriptor.setModified(true);
                makeConfigurationDescriptor.save();
            } else if (project instanceof TuxedoATMIApplicationProject) {
                LOG.log(Level.FINE,
                        "Processing request to write Makefiles for ATMI project {0}",
                        getProjectName(project));
                try {
                    (new TuxedoATMIApplicationMakefileWriter((TuxedoATMIApplicationProject) project)).write();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } else {
                LOG.log(Level.FINE,
                        "Request to write Makefiles for project {0} rejected - no ConfigurationDescriptorProvider "
                        + "found and it is not TuxedoATMIApplicationProject",
                        getProjectName(project));
            }
        }

        /**
         * A client project takes precedence: the server branch is tried only when getATMIClient
         * returns null. Makefiles are still requested at the end when no configuration was found
         * or the fix threw an IOException, provided the project belongs to an ATMI application.
         */
        public void fixProjectImpl(Project project) {
            if (!TuxedoBuildUtils.isFileSystemConnected(project)) {
                return;
            }

            TuxedoATMIApplication app = TuxedoProjectsUtils.getTuxedoATMIApplication(project.getLookup());
            if (app == null) {
                LOG.log(Level.FINE,
                        "Request to fix project {0} cancelled as it doesn't belong to ATMI Project",
                        getProjectName(project));
                return;
            }

            MakeConfiguration makeConfiguration = getMakeConfiguration(project);
            if (makeConfiguration != null) {
                TuxedoATMIClient client = TuxedoProjectsUtils.getATMIClient(project);
                if (client != null) {
                    try {
                        LOG.log(Level.FINE,
                                "Processing request to fix ATMIClient project {0}",
                                getProjectName(project));
                        fixATMIClientProjectConfiguration(client.getClientName(), makeConfiguration, app);
                        saveMakeConfiguration(project);
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                } else {
                    TuxedoATMIServer server = TuxedoProjectsUtils.getATMIServer(project);
                    if (server != null) {
                        try {
                            LOG.log(Level.FINE,
                                    "Processing request to fix ATMIServer project {0}",
                                    getProjectName(project));
                            fixATMIServerProjectConfiguration(server.getServerName(), makeConfiguration, app);
                            saveMakeConfiguration(project);
                        } catch (IOException ex) {
                            Exceptions.printStackTrace(ex);
                        }
                    }
                }
            } else {
                LOG.log(Level.FINE,
                        "Request to fix project {0} cancelled as it has no MakeConfiguration",
                        getProjectName(project));
            }

            //Now write Makefiles
            TuxedoATMIProjectsSupport.writeMakefiles(project);
        }

        /**
         * After the shared fixes, the server binary is linked straight into the application
         * directory. For a server named svr, the output becomes ${APPDIR}/svr.
         */
        private static void fixATMIServerProjectConfiguration(
                String serverName, MakeConfiguration makeConfiguration, TuxedoATMIApplication app) throws IOException {
            TuxedoApplicationConfiguration applicationConfiguration = app.getConfiguration();
            fixATMIProjectConfiguration(makeConfiguration, applicationConfiguration);

            final String relativeOutput = "${APPDIR}/" + serverName; // NOI18N
            makeConfiguration.getLinkerConfiguration().getOutput().setValue(relativeOutput);
        }

        private static void fixATMIClientProjectConfiguration(
                String clientName, MakeConfiguration makeConfiguration, TuxedoATMIApplication app) throws IOException {
            TuxedoApplicationConfiguration applicationConfiguration = app.getConfiguration();
            fixATMIProjectConfiguration(makeConfiguration, applicationConfiguration);

            // The client binary goes into a subdirectory named after the project folder. With base
            // dir /work/client1 and client name clt, the output is ${APPDIR}/client1/clt.
            final String relativeOutput = "${APPDIR}/" + CndPathUtilities.getBaseName(makeConfiguration.getBaseDir()) + "/" + clientName; // NOI18N
            makeConfiguration.getLinkerConfiguration().getOutput().setValue(relativeOutput);


            RunProfile runProfile = makeConfiguration.getProfile();
            //run parameters (binary)
            String output = makeConfiguration.getBaseDir() + "/" + clientName;
            // Only a run command the user has not modified is replaced, so a custom command
            // survives repeated fixes. Both the default and the value become the base dir plus the
            // client name.
            if (!runProfile.getRunCommand().getModified()) {
                runProfile.getRunCommand().setDefault(output);
                runProfile.getRunCommand().setValue(output);
            }
            Env runEnv = runProfile.getEnvironment();
            Map<String, String> runtimeEnv = app.getRuntimeEnvironment();
            // A null runtime map leaves the run environment untouched. Otherwise each application
            // variable is put into the run environment.
            if (runtimeEnv != null) {
                for (Map.Entry<String, String> entry:runtimeEnv.entrySet()) {
                    runEnv.putenv(entry.getKey(), entry.getValue());
                }
            }
        }

        /**
         * Copies build settings from the application configuration into the make configuration. If
         * host information for the execution environment is not available, it returns before
         * changing anything, so the host, compiler set, bitness and include paths keep their
         * previous values.
         */
        private static void fixATMIProjectConfiguration(MakeConfiguration makeConfiguration, TuxedoApplicationConfiguration applicationConfiguration) throws IOException {
            // set development host
            ExecutionEnvironment buildExecEnv = applicationConfiguration.getExecutionEnvironment();
            if (!HostInfoUtils.isHostInfoAvailable(buildExecEnv)) {
                return;
            }
            DevelopmentHostConfiguration hostConfiguration = makeConfiguration.getDevelopmentHost();
            hostConfiguration.setHost(buildExecEnv);
            int buildPlatform = CompilerSetManager.get(buildExecEnv).getPlatform();
            // fall back when the platform is not known
            if (buildPlatform == -1) {
                buildPlatform = 6;
            }
            hostConfiguration.setBuildPlatform(buildPlatform);

            // set compiler set
            CompilerSet compilerSet = applicationConfiguration.getCompilerSet();
            // Only the compiler set's name is stored in the make configuration.
            makeConfiguration.getCompilerSet().setValue(compilerSet.getName());

            // Without a Tuxedo instance the version stays UNKNOWN, and the bitness of that UNKNOWN
            // value decides the flag below.
            TuxedoVersion tuxedoVersion = TuxedoVersion.UNKNOWN;
            TuxedoInstance tuxInst = applicationConfiguration.getTuxedoInstance();
            if (tuxInst != null) {
                tuxedoVersion = TuxedoUtils.getTuxedoVersion(buildExecEnv, tuxInst);
            }

            // set 64bits according to tuxedo version
            int bitnessValue = tuxedoVersion.getBitness() == HostInfo.Bitness._64 ? 2 : 1;
            // The same value goes to both the C and the C++ compiler settings: 2 when the Tuxedo
            // version reports 64-bit, 1 otherwise.
            makeConfiguration.getCCompilerConfiguration().getSixtyfourBits().setValue(bitnessValue);
            makeConfiguration.getCCCompilerConfiguration().getSixtyfourBits().setValue(bitnessValue);

            // add include path
            VectorConfiguration<String> includes = makeConfiguration.getCCompilerConfiguration().getIncludeDirectories();
            // Checking before adding keeps repeated fixes from appending ${TUXDIR}/include or
            // ${APPDIR} a second time.
            List<String> includeDirs = includes.getValue();
            if (!includeDirs.contains("${TUXDIR}/include")) { //NOI18N
                includes.add("${TUXDIR}/include"); //NOI18N
            }
            if (!includeDirs.contains("${APPDIR}")) { //NOI18N
                includes.add("${APPDIR}"); //NOI18N
            }
        }

        /**
         * Returns the active configuration, or null when the project has no provider or the
         * provider returns no descriptor.
         */
        private static MakeConfiguration getMakeConfiguration(Project project) {
            ConfigurationDescriptorProvider configurationDescriptorProvider = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
            if (configurationDescriptorProvider != null) {
                MakeConfigurationDescriptor makeConfigurationDescriptor = configurationDescriptorProvider.getConfigurationDescriptor();
                if (makeConfigurationDescriptor != null) {
                    return makeConfigurationDescriptor.getActiveConfiguration();
                }
            }
            return null;
        }

        /**
         * Does nothing when no provider or descriptor is found.
         */
        private static void saveMakeConfiguration(Project project) {
            ConfigurationDescriptorProvider configurationDescriptorProvider = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
            if (configurationDescriptorProvider != null) {
                MakeConfigurationDescriptor makeConfigurationDescriptor = configurationDescriptorProvider.getConfigurationDescriptor();
                if (makeConfigurationDescriptor != null) {
                    makeConfigurationDescriptor.setModified(true);
                    makeConfigurationDescriptor.save();
                }
            }
        }

        /**
         * Used only in log messages, and requires a ProjectInformation in the project's lookup.
         */
        private static String getProjectName(Project p) {
            ProjectInformation info = p.getLookup().lookup(ProjectInformation.class);
            return info.getName();
        }
    }
}
