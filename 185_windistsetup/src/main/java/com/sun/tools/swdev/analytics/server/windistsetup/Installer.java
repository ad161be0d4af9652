/*
 * On module startup, performs one-time setup driven by files in the installation directory.
 * restored first calls extractProperties, which unpacks preferences.zip into the user config
 * directory; if that succeeds, the application is marked for restart and exits. Otherwise, and
 * only when a readable host file exists, it reads host, optional user and optional sprohome files
 * and registers that host as the newest entry in the ConnectionManager history. Each path sets its
 * own boolean flag in this module's preferences once it completes, so that path is skipped on
 * later starts.
 */
package com.sun.tools.swdev.analytics.server.windistsetup;

import com.sun.tools.analytics.utils.StudioToolsPersistence;
import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.openide.LifecycleManager;
import org.openide.modules.ModuleInstall;
import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

public class Installer extends ModuleInstall {
    /**
     * Prefix for the host id built when no user name is available.
     */
    private final String PSEUDO_PROTOCOL = "ssh://@";
    private final int BUFFER_SIZE = 2048;
    /**
     * Keys of the run-once flags kept in modulePreferences.
     */
    private final String REMOTE_HOSTS_LOCK = "autosetup";
    private final String PREFERENCES_LOCK = "prefsetup";
    private final String HOST_FILE = "host";
    private final String USER_FILE = "user";
    private final String SPROHOME_FILE = "sprohome";
    private final Preferences modulePreferences = NbPreferences.forModule(Installer.class);

    /**
     * Syncing writes the flag to the backing store right away, before restored may exit the
     * application.
     */
    private void lock(String key) {
        modulePreferences.putBoolean(key, true);
        try {
            modulePreferences.sync();
        } catch (BackingStoreException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * A missing key reads as false, so a fresh user directory counts as unlocked.
     */
    private boolean locked(String key) {
        return modulePreferences.getBoolean(key, false);
    }

    /**
     * Directory entries are created with mkdir, one level only, so a file entry's parent directory
     * must already exist or appear as an earlier entry; otherwise FileOutputStream throws and the
     * IOException propagates.
     */
    private void unzip(File srcFile, File destDir) throws IOException {
        ZipFile zipfile = new ZipFile(srcFile);
        try {
            Enumeration zipEntries = zipfile.entries();
            while (zipEntries.hasMoreElements()){
                ZipEntry entry = (ZipEntry) zipEntries.nextElement();
                
                if (entry.isDirectory()){
                    new File(destDir, entry.getName()).mkdir();
                }else{
                    InputStream input = null;
                    OutputStream output = null;
                    File destFile = new File(destDir, entry.getName());
                    try {
                        input = new BufferedInputStream(zipfile.getInputStream(entry));
                        FileOutputStream fos = new FileOutputStream(destFile);
                        output = new BufferedOutputStream(fos);
                        copyStreams(input, output);
                    } finally {
                        if (input != null){
                            input.close();
                        }
                        // Flushing before close pushes buffered bytes to the file.
                        if (output != null){
                            output.flush();
                            output.close();
                        }
                    }
                }
            }
        } finally {
            zipfile.close();
        }
    }

    /**
     * Reads up to 2048 bytes per pass and writes only count bytes, since the last read is usually
     * short; read returning -1 ends the loop.
     */
    private void copyStreams(InputStream input, OutputStream output) throws IOException {
        byte[] data = new byte[BUFFER_SIZE];
        int count;
        while ((count = input.read(data, 0, BUFFER_SIZE)) != -1) {
            output.write(data, 0, count);
        }
    }
    
    /**
     * Returns the first line, or "" for an empty file or on IOException, so callers never receive
     * null.
     */
    private String readLineFromFile(File file)
    {
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            String result = in.readLine();
            in.close();
            return result == null ? "" : result;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return "";
        }
    }
    
    /**
     * For idx 0 this yields
     * "org.netbeans.modules.nativeexecution.api.util.ConnectionManager_connection.history_0".
     */
    private String getConnectionManagerConnectoinsHistoryKey(int idx) {
        return ConnectionManager.class.getName() + "_connection.history_" + idx;
    }
    
    /**
     * Returns true only when the archive exists, the flag is unset, the config directory exists or
     * can be made, and unzip succeeds; the flag is set only after success, so a failed extraction
     * is retried on the next start.
     */
    public boolean extractProperties() {
        File preferences = new File(System.getProperty("netbeans.home") + File.separator + "preferences.zip");
        if (!preferences.exists()) {
            return false;
        }
        
        if (locked(PREFERENCES_LOCK)) {
            return false;
        }
        
        File destDir = new File(System.getProperty("netbeans.user"), "config");
        if (!(destDir.exists() || destDir.mkdirs())) {
            return false;
        }

        try {
            unzip(preferences, destDir);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
        lock(PREFERENCES_LOCK);
        return true;
    }
    
    @Override
    public void restored() {
        // Host setup waits for the restarted session, which loads the extracted settings.
        if (extractProperties()) {
            LifecycleManager.getDefault().markForRestart();
            LifecycleManager.getDefault().exit();
            return;
        }
        
        File hostFile = new File(System.getProperty("netbeans.home") + File.separator + HOST_FILE);
        File userFile = new File(System.getProperty("netbeans.home") + File.separator + USER_FILE);
        File sprohomeFile = new File(System.getProperty("netbeans.home") + File.separator + SPROHOME_FILE);
        
        if (locked(REMOTE_HOSTS_LOCK) || !hostFile.canRead()) {
            return;
        }
        
        String hostName = readLineFromFile(hostFile).toLowerCase();
        
        String sprohome = null;
        if (sprohomeFile.canRead()) {
            sprohome = readLineFromFile(sprohomeFile);
        }
        
        String hostType = PSEUDO_PROTOCOL + hostName;
        
        String user = "";
        if (userFile.canRead()) {
            user = readLineFromFile(userFile);
        }
        
        Preferences remotePrefs = NbPreferences.forModule(ConnectionManager.class);
        Preferences registry = NbPreferences.forModule(HostsRegistry.class);

        // Walks history slots 0, 1, 2… collecting existing ids until the first empty slot, then
        // appends the new host.
        int idx = 0;
        List<String> ids = new LinkedList<String>();
        
        while (true) {
            String id = remotePrefs.get(getConnectionManagerConnectoinsHistoryKey(idx), null);
            if (id == null) {
                // With user "dev" and host "build01" the id is "dev@build01:22"; an empty user
                // gives the pseudo id instead.
                String hostID = user.length() == 0 ? hostType : user + "@" + hostName + ":22"; // TODO: 22 is a magic constant
                ids.add(hostID);
                
                registry.put(hostID, "true");
                // Writing the list back from its end puts the new host at slot 0 and reverses the
                // older entries: history A at 0, B at 1 becomes new at 0, B at 1, A at 2.
                ListIterator iter = ids.listIterator(ids.size());
                idx = 0;
                while (iter.hasPrevious()) {
                    remotePrefs.put(getConnectionManagerConnectoinsHistoryKey(idx), (String) iter.previous());
                    idx++;
                }
                // Marks the new host for password authentication and sets its user-info store
                // entry to false.
                remotePrefs.put("org.netbeans.modules.nativeexecution.support.Authentication_" + hostID, "PASSWORD");
                remotePrefs.put("remote.user.info.store." + hostID, "false");

                // sprohome is stored only when its file was readable.
                if (sprohome != null) {
                    StudioToolsPersistence.putIfAbsent(hostID, sprohome);
                }
                
                lock(REMOTE_HOSTS_LOCK);
                break;
            }
            // Each existing host is kept in the history but set to "false" in the registry, and
            // any remotePrefs key equal to its id is removed.
            ids.add(id);
            registry.remove(id);
            registry.put(id, "false");
            remotePrefs.remove(id);
            
            idx++;
        }
    }
}
