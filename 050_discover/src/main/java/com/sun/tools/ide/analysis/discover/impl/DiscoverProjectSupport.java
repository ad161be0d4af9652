/*
 * Keeps one support object per make project and answers whether Discover memory profiling and
 * binary instrumentation apply to that project's active configuration. getSupportFor creates the
 * object only for projects that pass isSupported, caches it, and registers it with the project's
 * configuration provider. propertyChange then relays configuration changes to the listeners
 * registered here. The static helpers walk project lookup, descriptor, active configuration and
 * compiler set, and each step gives up with null or false when something is missing.
 * undoInstrumentation turns the state of the built binary into the extra build steps a caller
 * should run.
 */
package com.sun.tools.ide.analysis.discover.impl;

import com.sun.tools.analytics.utils.CheckLibrary;
import com.sun.tools.ide.analysis.common.support.AnalysisProjectSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.api.remote.PathMap;
import org.netbeans.modules.cnd.api.remote.RemoteProject;
import org.netbeans.modules.cnd.api.remote.RemoteSyncSupport;
import org.netbeans.modules.cnd.api.toolchain.CompilerFlavor;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.dlight.api.execution.DLightTargetListener;
import org.netbeans.modules.dlight.api.execution.DLightToolkitManagement;
import org.netbeans.modules.dlight.api.execution.DLightToolkitManagement.DLightSessionHandler;
import org.netbeans.modules.dlight.discover.api.DiscoverInstrumentationSupport;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.spi.project.ProjectConfigurationProvider;
import org.openide.util.NbBundle;

public class DiscoverProjectSupport implements PropertyChangeListener {

    /**
     * Read and written only inside the class-synchronized getSupportFor, which keeps one instance
     * per project.
     */
    private static final Map<Project, DiscoverProjectSupport> cache = new HashMap<Project, DiscoverProjectSupport>();
    /**
     * Copy-on-write, so propertyChange can iterate while listeners are added or removed.
     */
    private final Collection<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();
    private final Project project;
    /**
     * Set from outside through setDLigthSessionHandler and used by stop. It is not cleared after
     * stopping.
     */
    private DLightSessionHandler session;
    /**
     * Guarded by this in add and remove. getTargetListeners returns this same list rather than a
     * copy.
     */
    private final List<DLightTargetListener> targetListeners = new ArrayList<DLightTargetListener>();

    public List<DLightTargetListener> getTargetListeners() {
        return targetListeners;
    }

    public void addDLightTargetListener(DLightTargetListener l) {
        synchronized (this) {
            if (!targetListeners.contains(l)) {
                targetListeners.add(l);
            }
        }
    }

    /**
     * Returns null at the first missing link in the chain: project, native project, loaded
     * descriptor, active configuration. Otherwise it returns the development host's build platform
     * name.
     */
    public static String getBuildPlatform(Project project) {
        if (project == null) {
            return null;
        }
        NativeProject nativeProject = project.getLookup().lookup(NativeProject.class);
        if (nativeProject == null) {
            return null;
        }
        ConfigurationDescriptorProvider pdp = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        if (pdp == null || pdp.gotDescriptor() == false) {
            return null;
        }
        MakeConfigurationDescriptor mcd = pdp.getConfigurationDescriptor();
        if (mcd == null) {
            return null;
        }
        MakeConfiguration mc = mcd.getActiveConfiguration();
        if (mc == null) {
            return null;
        }

        return mc.getDevelopmentHost().getBuildPlatformDisplayName();
    }

    public void removeDLightTargetListener(DLightTargetListener l) {
        synchronized (this) {
            targetListeners.remove(l);
        }
    }

    public final void setDLigthSessionHandler(DLightSessionHandler session) {
        this.session = session;
    }

    public void stop() {
        if (session != null) {
            DLightToolkitManagement.getInstance().stopSession(session);
        }
    }

    public static boolean isSupported(Project project) {
        if (project == null) {
            return false;
        }
        NativeProject nativeProject = project.getLookup().lookup(NativeProject.class);
        if (nativeProject == null) {
            return false;
        }
        ConfigurationDescriptorProvider pdp = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        if (pdp == null || pdp.gotDescriptor() == false) {
            return false;
        }
        MakeConfigurationDescriptor mcd = pdp.getConfigurationDescriptor();
        if (mcd == null) {
            return false;
        }
        MakeConfiguration mc = mcd.getActiveConfiguration();
        if (mc == null || mc.getCompilerSet() == null || mc.getCompilerSet().getCompilerSet() == null) {
            return false;
        }
        ExecutionEnvironment execEnv = mc.getDevelopmentHost().getExecutionEnvironment();
        final CompilerFlavor compilerFlavor = mc.getCompilerSet().getCompilerSet().getCompilerFlavor();
        // The aliases hold the active flavor's toolchain name plus the toolchain names of every
        // compiler set on the host that has the same directory. A directory registered under two
        // flavors therefore matches either name.
        List<String> flavorAliases = new ArrayList<String>();
        String compilerBasedir = mc.getCompilerSet().getCompilerSet().getDirectory();
        if (compilerFlavor != null) {
            flavorAliases.add(compilerFlavor.getToolchainDescriptor().getName());
        }
        for (CompilerSet cs : CompilerSetManager.get(execEnv).getCompilerSets()) {
            String baseDir = cs.getDirectory();
            if (compilerBasedir.equals(baseDir)) {
                if (cs.getCompilerFlavor() != null) {
                    flavorAliases.add(cs.getCompilerFlavor().getToolchainDescriptor().getName());
                }
            }
        }
        // The first answer is based on the build platform's display name. When host information is
        // already available, it is replaced by a check against the real host info. An IOException
        // or a cancellation keeps the first answer.
        boolean isPlatformSupported = DiscoverServiceInfo.isMemoryProfileSupported(flavorAliases,
                mc.getDevelopmentHost().getBuildPlatformDisplayName());
        if (HostInfoUtils.isHostInfoAvailable(execEnv)) {
            try {
                isPlatformSupported = DiscoverServiceInfo.isMemoryProfileSupported(flavorAliases,
                        HostInfoUtils.getHostInfo(execEnv));
            } catch (IOException ex) {
            } catch (ConnectionManager.CancellationException ex) {
            }
        }
        // Support also requires the configuration type value to be one of the four values listed.
        int configurationType = mc.getConfigurationType().getValue();
        return isPlatformSupported && (configurationType == 0
                || configurationType == 1
                || configurationType == 7
                || configurationType == 4);
    }

    /**
     * Synchronized on the class, so the lookup and insert cannot race. A cached project is
     * returned without checking isSupported again. Unsupported projects are not cached, so they
     * are checked again on every call.
     */
    public static synchronized DiscoverProjectSupport getSupportFor(Project project) {

        if (project == null) {
            return null;
        }
        if (cache.containsKey(project)) {
            return cache.get(project);
        }
        if (!isSupported(project)) {
            return null;
        }
        DiscoverProjectSupport support = new DiscoverProjectSupport(project);
        ProjectConfigurationProvider<?> pcp = project.getLookup().lookup(ProjectConfigurationProvider.class);
        if (pcp != null) {
            // Registering with the project's configuration provider is what lets propertyChange
            // relay configuration switches.
            pcp.addPropertyChangeListener(support);
        }
        cache.put(project, support);
        return support;
    }

    private DiscoverProjectSupport(Project project) {
        this.project = project;
    }

    public void addProjectConfigurationChangedListener(PropertyChangeListener listener) {
        listeners.add(listener);
    }

    public void removeProjectConfigurationChangedListener(PropertyChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean canInstrument() {
        return canInstrument(project);
    }

    /**
     * True only when the flavor passes isSunStudioCompiler and an instrumentation support object
     * exists and reports itself supported. Passing false means the active-compiler check in
     * getInstrumentationSupport applies.
     */
    private static boolean canInstrument(Project project) {
        MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(project);
        if (mcd == null) {
            return false;
        }
        MakeConfiguration mc = mcd.getActiveConfiguration();
        if (mc == null) {
            return false;
        }
        CompilerSet compilerSet = mc.getCompilerSet().getCompilerSet();
        if (compilerSet != null && compilerSet.getCompilerFlavor().isSunStudioCompiler()) {
            DiscoverInstrumentationSupport instrSupport = getInstrumentationSupport(project, false);
            if (instrSupport != null && instrSupport.isSupported()) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * force skips the active-compiler check. A missing compiler set or a GNU flavor still gives
     * null. Otherwise the support is looked up for the host and the compiler's bin directory.
     */
    public static DiscoverInstrumentationSupport getInstrumentationSupport(Project project, boolean force) {
        if (!(force || AnalysisProjectSupport.activeCompilerIsSunStudio(project))) {
            return null;
        }
        MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(project);
        if (mcd == null) {
            return null;
        }
        MakeConfiguration mc = mcd.getActiveConfiguration();
        if (mc == null) {
            return null;
        }
        CompilerSet compilerSet = mc.getCompilerSet().getCompilerSet();
        if (compilerSet == null || compilerSet.getCompilerFlavor().isGnuCompiler()) {
            return null;
        }
        String sunstudioBinDir = compilerSet.getDirectory();
        ExecutionEnvironment execEnv = mc.getDevelopmentHost().getExecutionEnvironment();
        return DiscoverInstrumentationSupport.getSupport(execEnv, sunstudioBinDir);
    }

    /**
     * Uses force, so only a missing support object, descriptor or configuration gives false.
     * Otherwise the answer is the negation of whether the host needs instrumentation.
     */
    public boolean isConfiguredForInstrumentation() {
        DiscoverInstrumentationSupport instrSupport = getInstrumentationSupport(project, true);
        if (instrSupport == null) {
            return false;
        }
        MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(project);
        if (mcd == null) {
            return false;
        }
        MakeConfiguration mc = mcd.getActiveConfiguration();
        if (mc == null) {
            return false;
        }
        return !instrSupport.isInstrumentationNeeded(mc.getDevelopmentHost().getExecutionEnvironment());
    }

    /**
     * Relays configuration provider events to the registered listeners unchanged.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        for (PropertyChangeListener l : listeners) {
            l.propertyChange(evt);
        }
    }

    /**
     * Returns only the steps missing from tailSteps, in a fixed order, and returns an empty list
     * when the binary does not link libdiscover. For example, tailSteps ["build"] gives
     * ["save","clean"], and an empty tailSteps gives
     * ["save","validate-toolchain","clean","build"].
     */
    public List<String> undoInstrumentation(List<String> tailSteps) {
        DiscoverInstrumentationSupport instrSupport = getInstrumentationSupport(project, true);
        if (instrSupport == null) {
            return Collections.<String>emptyList();
        }
        boolean changed = isBinaryInstrumented();
        if (changed) {
            List<String> res = new ArrayList<String>(4);
            if (!tailSteps.contains("save")) {
                res.add("save");
            }
            // The toolchain is validated only when the caller lists neither clean nor build
            // itself.
            if (!(tailSteps.contains("clean") || tailSteps.contains("build"))) {
                res.add("validate-toolchain");
            }
            if (!tailSteps.contains("clean")) {
                res.add("clean");
            }
            if (!tailSteps.contains("build")) {
                res.add("build");
            }
            return res;
        } else {
            return Collections.<String>emptyList();
        }
    }

    /**
     * Inspects the active configuration's absolute output file. For a remote project the path is
     * first mapped to the remote path, and CheckLibrary then checks that executable on the
     * development host for "libdiscover".
     */
    public boolean isBinaryInstrumented() {
        if (project == null) {
            return false;
        }
        NativeProject nativeProject = project.getLookup().lookup(NativeProject.class);
        if (nativeProject == null) {
            return false;
        }
        MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(project);
        if (mcd == null) {
            return false;
        }
        MakeConfiguration mc = mcd.getActiveConfiguration();
        if (mc == null) {
            return false;
        }
        ExecutionEnvironment execEnv = mc.getDevelopmentHost().getExecutionEnvironment();
        String executable = mc.getAbsoluteOutputValue();
        RemoteProject remoteProject = project.getLookup().lookup(RemoteProject.class);
        if (remoteProject != null) {
            PathMap mapper = RemoteSyncSupport.getPathMap(project);
            executable = mapper.getRemotePath(executable);
        }
        CheckLibrary checkLibrary = CheckLibrary.createInstance(executable, execEnv);
        return checkLibrary.hasLibrary("libdiscover");
    }

    private static String loc(String key, String... params) {
        return NbBundle.getMessage(DiscoverProjectSupport.class, key, params);
    }
}
