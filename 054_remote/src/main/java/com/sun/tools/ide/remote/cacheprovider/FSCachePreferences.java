/*
 * Keeps per-environment cache settings in two maps guarded by one lock: sdata holds the settings
 * as chosen and persisted, and edata holds the settings actually used once cache paths have been
 * requested. Persisted settings are loaded lazily on the first getData or getCacheBaseDir call,
 * and storeData rewrites the whole preferences node from sdata. Callers get copies from getData
 * and hand them back to storeData, while getCacheBaseDir shares one object between both maps;
 * needsRestart compares a copy against edata to tell whether a changed base directory would only
 * apply after restart.
 */
package com.sun.tools.ide.remote.cacheprovider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import com.sun.tools.ide.remote.cacheprovider.FSCacheData.CacheLocationType;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

/**
 * manage the file system cache preference data 
 * and the information on the mounted file systems
 */
public final class FSCachePreferences {

    private static final FSCachePreferences instance = new FSCachePreferences();
    private static final Object lock = new Object();
    private static final Logger LOG = Logger.getLogger(FSCachePreferences.class.getName());

    /**
     * To maintain what the user selected as to what needs to be exposed.
     */
    private final Map<ExecutionEnvironment, FSCacheData> sdata = new HashMap<ExecutionEnvironment, FSCacheData>();
    /**
     * To maintain mounted info.
     */
    private final Map<ExecutionEnvironment, FSCacheData> edata = new HashMap<ExecutionEnvironment, FSCacheData>();
    /**
     * Ensures loadData runs at most once, under the lock, whichever entry point is called first.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private FSCachePreferences() {
    }

    public static FSCachePreferences getInstance() {
        return instance;
    }

    public List<FSCacheData> getAllEffectiveData() {
        List<FSCacheData> result;

        synchronized (lock) {
            // The list is a snapshot, but its elements are the very objects held in edata, so the
            // loop below writes the latest chosen remove-on-exit flag into them.
            result = Collections.unmodifiableList(new ArrayList<FSCacheData>(edata.values()));
            for (FSCacheData data : result) {
                if (sdata.containsKey(data.getEnv())) {
                    data.setRemoveOnExit(sdata.get(data.getEnv()).isRemoveOnExit());
                }
            }
        }
        return result;
    }

    public FSCacheData getData(ExecutionEnvironment env) {
        FSCacheData data;
        synchronized (lock) {
            if (initialized.compareAndSet(false, true)) {
                loadData();
            }
            FSCacheData sd = sdata.get(env);
            // A copy is returned so the caller's edits don't reach the stored settings until
            // storeData is called; unknown environments get fresh defaults.
            data = sd == null ? new FSCacheData(env) : new FSCacheData(sd);
        }
        return data;
    }

    String getCacheBaseDir(ExecutionEnvironment env) {
        FSCacheData result;
        synchronized (lock) {
            if (initialized.compareAndSet(false, true)) {
                loadData();
            }
            result = sdata.get(env);
            // An environment seen for the first time gets default settings, stored so later
            // lookups return the same object.
            if (result == null) {
                result = new FSCacheData(env);
                sdata.put(env, result);
            }
            // Record the data now in use for this environment.
            edata.put(env, result);
        }
        return result.getBaseDir();
    }

    public boolean needsRestart(FSCacheData cacheData) {
        FSCacheData eres;

        synchronized (lock) {
            eres = edata.get(cacheData.getEnv());
        }
        // True only when the environment already has an effective base directory that differs from
        // the given one, for example effective /a and chosen /b; an environment whose cache was
        // never used needs no restart.
        if (eres != null && eres.getBaseDir() != null && !eres.getBaseDir().equals(cacheData.getBaseDir())) {
            return true;
        }
        return false;
    }

    private void loadData() {
        try {
            Preferences registry = NbPreferences.forModule(FSCachePreferences.class).node("FSCache");
            for (String key : registry.keys()) {
                ExecutionEnvironment env = ExecutionEnvironmentFactory.fromUniqueID(key);
                FSCacheData d2 = new FSCacheData(env);
                String initData = registry.get(key, null);
                if (initData != null) {
                    // Each value has the form removeOnExit>selectedType>TYPE=dir>..., so
                    // true>CUSTOM>CUSTOM=/tmp/c> splits into three fields because split drops the
                    // trailing empty one; values with fewer than two fields are ignored.
                    String[] d = initData.split(">");
                    if (d.length >= 2) {
                        d2.setRemoveOnExit(Boolean.parseBoolean(d[0]));
                        CacheLocationType type = CacheLocationType.valueOf(d[1]);
                        for (int i = 2; i < d.length; i++) {
                            String[] dir = d[i].split("=",2);
                            CacheLocationType loc = CacheLocationType.valueOf(dir[0]);
                            // The DEFAULT directory is never read back; it always comes from the
                            // FSCacheData constructor, so it follows the current default location.
                            if( !CacheLocationType.DEFAULT.equals(loc)) {
                               d2.set(loc, dir[1]);
                            }
                        }
                        d2.setLocationType(type);
                        sdata.put(env, d2);
                    }
                }

            }
        } catch (BackingStoreException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    public void storeData(FSCacheData cacheData) {
        if (cacheData == null) {
            return;
        }

        ExecutionEnvironment env = cacheData.getEnv();
        synchronized (lock) {
            try {
                // A copy is stored so later changes to the caller's object don't alter the saved
                // settings.
                sdata.put(env, new FSCacheData(cacheData));
                Preferences registry = NbPreferences.forModule(FSCachePreferences.class).node("FSCache");
                // The node is cleared and every entry of sdata written again, so the stored keys
                // match the map exactly.
                registry.clear();
                for (Map.Entry<ExecutionEnvironment, FSCacheData> entry : sdata.entrySet()) {
                    FSCacheData val = entry.getValue();
                    StringBuilder sb = new StringBuilder();
                    sb.append(val.isRemoveOnExit()).append('>');
                    sb.append(val.getLocationType()).append('>');
                    for( Map.Entry<CacheLocationType, String> dir : val.baseDirs.entrySet() ) {
                        // DEFAULT is skipped on write as on load, since its directory is computed
                        // rather than stored.
                        if( CacheLocationType.DEFAULT.equals(dir.getKey())) {
                           continue;
                        }
                        sb.append(dir.getKey()).append('=').append(dir.getValue()).append('>');
                    }
                    registry.put(ExecutionEnvironmentFactory.toUniqueID(val.getEnv()),sb.toString());
                    LOG.log(Level.FINE, "File System Cache for {0}", entry.toString());
                }

            } catch (BackingStoreException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Tells whether cache data is in use for the given environment
     * @param env
     * @return true if the environment has effective cache data
     */
    public boolean isExposed(ExecutionEnvironment env) {
        synchronized (lock) {
            return edata.get(env) != null;
        }
    }

    String getEBaseDir(ExecutionEnvironment env) {
        synchronized (lock) {
            FSCacheData data = edata.get(env);
            return data == null ? null : data.getBaseDir();
        }
    }
}
