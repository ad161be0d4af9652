/*
 * Builds a discovery configuration builder from a map of string settings and can wrap it into a
 * DiscoverDLightTarget. create reads seven keys and resolves the Discover.Target value as a path
 * under the configuration root. It then asks that folder's DataObject for an InstanceCookie whose
 * instance must be a NativeProcessBuilder, and that builder becomes the target process.
 * createTarget calls create and copies its values into a DiscoverTargetConfiguration. A missing
 * folder, cookie or suitable instance, an IOException or a ClassNotFoundException yields null
 * instead of a thrown exception.
 */
package com.sun.tools.analytics.targets;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;

import org.netbeans.modules.dlight.discover.api.DiscoverDLightTarget;
import org.netbeans.modules.dlight.discover.api.DiscoverTargetConfiguration;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;

public final class DiscoverTargetConfigurationBuilderFactory {

    /**
     * Keys absent from the map give null values, which are passed on unchanged; only the folder
     * lookup and the instance checks end the build early.
     */
    static DiscoverTargetConfigurationBuilder create(Map<?, ?> map) {
        try {
            FileObject rootFolder = FileUtil.getConfigRoot();
            String target = getStringValue(map, "Discover.Target");
            String host = getStringValue(map, "host");
            String user = getStringValue(map, "user");
            String executableToDiscover = getStringValue(map, "executable.toDiscover");
            String dicsoverInstrumentationResult = getStringValue(map, "executable.discover.result");
            String discoverOutput = getStringValue(map, "discover.output.file");
            String dicsoverTraceOut = getStringValue(map, "discover.trace.out");
            
            // The target value is resolved as a relative path from the config root; null means no
            // such entry and ends the build.
            FileObject targetFolder = rootFolder.getFileObject(target);
            if (targetFolder == null)
                return null;

            // Walk through the attributes of the target folder
            Enumeration<String> attrs = targetFolder.getAttributes();
            String atttr = null;
            while (attrs.hasMoreElements()) {
                atttr = attrs.nextElement();
            }
            // DataObject.find throws DataObjectNotFoundException, an IOException subtype, when no
            // data object exists; the IOException catch below handles it.
            DataObject dob = DataObject.find(targetFolder); 
            InstanceCookie c = dob.getCookie(InstanceCookie.class);
            if(c == null)
                return null;
            // instanceCreate may throw IOException or ClassNotFoundException while creating the
            // instance, and both are caught below.
            Object o = c.instanceCreate();
            if(!(o instanceof NativeProcessBuilder))
                return null;
            NativeProcessBuilder processBuilder = (NativeProcessBuilder) o;
            // The local environment is used only for a localhost host with an empty or absent user; any
            // other pair, including localhost with a user name, gets a new environment built from
            // user and host.
            ExecutionEnvironment execEnv = HostInfoUtils.isLocalhost(host) && (user == null || user.isEmpty()) ?
                                            ExecutionEnvironmentFactory.getLocal() : 
                                                ExecutionEnvironmentFactory.createNew(user, host);
            // Trace output is passed second, matching createNew's parameter order rather than the
            // order in which the values were read.
            DiscoverTargetConfigurationBuilder result = DiscoverTargetConfigurationBuilder.createNew(execEnv, 
                                                                                                     dicsoverTraceOut, 
                                                                                                     executableToDiscover, 
                                                                                                     dicsoverInstrumentationResult, 
                                                                                                     discoverOutput, 
                                                                                                     processBuilder);
            return result;
        } catch (IOException ex) {
            // The error goes to the platform exception handler and the caller gets null, the same
            // result as a missing folder or cookie.
            Exceptions.printStackTrace(ex);
            return null;
        } catch (ClassNotFoundException ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }

    /**
     * The target a session runs: the memory checker over the builder that create(map) gives, or
     * null where create gives none.
     */
    static DiscoverDLightTarget createTarget(Map<?, ?> map) {
        // Only five values feed the DiscoverTargetConfiguration constructor; the trace output
        // path, environment map and pre-target builders stay on the builder.
        DiscoverTargetConfigurationBuilder builder = create(map);
        if (builder == null) {
            return null;
        }
        DiscoverTargetConfiguration configuration = new DiscoverTargetConfiguration(builder.getExecutionEnviroment(),
                builder.getTargetProcessBuilder(), builder.getExecutableToDiscover(), builder.getDiscoverResult(), builder.getDiscoverOutput());
        configuration.setIO(builder.getIO());
        return new DiscoverDLightTarget(configuration);
    }

    /**
     * An unchecked cast: a missing key gives null, while a non-String value throws
     * ClassCastException, which create does not catch.
     */
    private static String getStringValue(Map<?, ?> map, String key) {
        return (String) map.get(key);
    }
}
