/*
 * Finds Tuxedo installations on a local or remote host and returns each one as a TuxedoInstance
 * whose directory is the installation path. Candidates come first from the TUXDIR environment
 * variable and, on a local host, the tuxdir.path system property. If the host is connected,
 * registry.xml files under known BEA home directories are then parsed, and each installed SALT
 * release directory is added. All results share one map keyed by path, so the first source to find
 * a directory names it and later finds of that path are ignored.
 */
package com.sun.tools.tuxedo.model.instances.impl;

import com.sun.tools.devplatform.management.spi.DevPlatformDiscoverer;
import com.sun.tools.tuxedo.model.instances.api.OracleRegistry;
import com.sun.tools.tuxedo.model.instances.api.OracleRegistryProvider;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.HostInfo;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

class TuxedoDiscoverer extends DevPlatformDiscoverer<TuxedoInstance> {

    static final String TUXEDO_PRODUCT = "Tuxedo";
    static final String SALT_PRODUCT = "SALT";

    public java.util.List<TuxedoInstance> discoverConfigurationsImpl(final ExecutionEnvironment env) {
        // LinkedHashMap keeps discovery order for the returned list, and the path key drops
        // duplicates.
        LinkedHashMap<String, TuxedoInstance> instances = new LinkedHashMap<String, TuxedoInstance>();

        // Without host information nothing is searched and an empty list is returned.
        if (!HostInfoUtils.isHostInfoAvailable(env)) {
            return listOfValues(instances);
        }

        try {
            HostInfo hostInfo = HostInfoUtils.getHostInfo(env);
            String tuxdir = hostInfo.getEnvironment().get("TUXDIR");
            addIfTuxedo(instances, env, tuxdir);
            
            // The system property is read in this JVM, so it is consulted only when the
            // environment is the local host.
            if (env.isLocal()){
                addIfTuxedo(instances, env, System.getProperty("tuxdir.path"));
            }
            
            // Without a connection the registry search is skipped, and only the directories found
            // so far are returned.
            if (!ConnectionManager.getInstance().isConnectedTo(env)) {
                return listOfValues(instances);
            }

            // Search order is BEAHOME_PARENT, then /usr/local and the user directory in turn, each
            // contributing the entries of its bea/beahomelist followed by its oracle subdirectory.
            // For example, user dir /home/u whose list reads /opt/a;/opt/b adds /opt/a, /opt/b and
            // /home/u/oracle.
            ArrayList<String> searchDirs = new ArrayList<String>();

            String beahome_parent = hostInfo.getEnvironment().get("BEAHOME_PARENT");
            if (beahome_parent != null) {
                searchDirs.add(beahome_parent);
            }

            String[] searchLocations = {"/usr/local", hostInfo.getUserDir()};
            for (String testDir : Arrays.asList(searchLocations)) {

                if (testDir != null) {
                    try {
                        String beahomelist = testDir.concat("/bea/beahomelist");
                        FileObject beahomelistFO = FileSystemProvider.getFileObject(env, beahomelist);

                        if (beahomelistFO != null && beahomelistFO.isValid() && beahomelistFO.canRead()) {

                            String homes = beahomelistFO.asText();

                            if (homes != null) {
                                // Entries are used exactly as split on semicolons, without
                                // trimming.
                                searchDirs.addAll(Arrays.asList(homes.split(";")));
                            }
                        }
                    } catch (IOException ioex) {
                    }
                    // The oracle subdirectory is added whether or not the home list existed or
                    // could be read.
                    searchDirs.add(testDir.concat("/oracle"));
                }
            }

            for (String beaHome : searchDirs) {
                // Each search directory is treated as a home that may contain registry.xml; a
                // missing or unreadable file is skipped inside addFromRegistry.
                String registryFile = beaHome.concat("/registry.xml");
                addFromRegistry(instances, env, registryFile);
            }
        } catch (IOException ex) {
            // An I/O failure ends the search but keeps whatever was already found.
            Exceptions.printStackTrace(ex);
        } catch (ConnectionManager.CancellationException ex) {
            // Cancellation, raised by the addIfTuxedo checks, likewise returns the partial result;
            // the registry scan itself makes no cancellation check.
            System.err.println("TuxedoDiscoverer cancelled! ");
        }

        return listOfValues(instances);
    }

    /**
     * Adds one instance per installed SALT release whose install directory resolves to an existing
     * folder that is not yet in the map; the instance is named after that folder.
     */
    private void addFromRegistry(LinkedHashMap<String, TuxedoInstance> instances,
            ExecutionEnvironment env, String registryFile) {
        FileObject registryFO = FileSystemProvider.getFileObject(env, registryFile);
        if (registryFO == null || !registryFO.canRead()) {
            return;
        }

        OracleRegistry oracleRegistry = OracleRegistryProvider.getOracleRegistry(registryFO);


        if (oracleRegistry == null) {
            return;
        }

        Collection<OracleRegistry.OracleProduct> products = oracleRegistry.getProduct("SALT");

        for (OracleRegistry.OracleProduct p : products) {
            Collection<? extends OracleRegistry.OracleProductRelease> releases = p.getReleases();

            for (OracleRegistry.OracleProductRelease r : releases) {
                if (r.isInstalled()) {
                    FileObject installDir = FileSystemProvider.getFileObject(env, r.getInstallDir());

                    String path = installDir == null ? null : installDir.getPath();
                    // path is tested for null first, so installDir is never dereferenced when it
                    // failed to resolve.
                    if (path != null && !instances.containsKey(path) && installDir.isValid() && installDir.isFolder()) {
                        String instanceName = installDir.getName();
                        TuxedoInstance ti = new TuxedoInstance(instanceName);
                        ti.setDirectory(path);
                        instances.put(path, ti);
                    }
                }
            }
        }
    }

    /**
     * Resolves a path string on the given environment; a null path, such as an unset TUXDIR, adds
     * nothing but still checks for cancellation.
     */
    private void addIfTuxedo(LinkedHashMap<String, TuxedoInstance> instances, 
            ExecutionEnvironment env, String tuxdir) throws ConnectionManager.CancellationException{
        
        if (wasCancelled()){
            throw new ConnectionManager.CancellationException();
        }        
        
        if (tuxdir != null) {
            FileObject tuxdirFO = FileSystemProvider.getFileObject(env, tuxdir);
            addIfTuxedo(instances, tuxdirFO);
        }
    }
       
    /**
     * Adds the folder as an instance named by its FileObject name unless it is null, invalid, not
     * a folder, or already found. Throws when the inherited wasCancelled() reports true.
     */
    private void addIfTuxedo(LinkedHashMap<String, TuxedoInstance> instances, FileObject tuxdirFO) throws ConnectionManager.CancellationException {
        
        if (wasCancelled()){
            throw new ConnectionManager.CancellationException();
        }        
        
        String path = tuxdirFO == null ? null : tuxdirFO.getPath();
        if (path != null && !instances.containsKey(path) && tuxdirFO.isValid() && tuxdirFO.isFolder()) {
            TuxedoInstance ti = new TuxedoInstance(tuxdirFO.getName());
            ti.setDirectory(path);

            instances.put(path, ti);
        }
    }

    private List<TuxedoInstance> listOfValues(LinkedHashMap<String, TuxedoInstance> map) {
        // Copies the values in insertion order into a new list, so later changes to the map do not
        // affect it.
        return new ArrayList<TuxedoInstance>(map.values());
    }
}
