package com.sun.tools.ide.remote.cacheprovider;

import java.beans.PropertyVetoException;
import java.util.EnumMap;
import java.util.Map;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

/**
 * support for the remote file system cache 
 */
public final class FSCacheData {
    /**
     * Enumeration for the possible Cache Location types.
     */
    public static enum CacheLocationType {
       DEFAULT,
       CUSTOM
    }

    private final ExecutionEnvironment execEnv;
    /**
     * Package-private so FSCachePreferences can write out every entry. There is one directory per
     * location type, so a CUSTOM path is kept while DEFAULT is selected.
     */
    final Map<CacheLocationType, String> baseDirs;
    private CacheLocationType locationType;
    private boolean removeOnExit;

    /**
     * Class Constructor
     */
    public FSCacheData(ExecutionEnvironment env) {
        // A new instance starts with DEFAULT selected and its directory filled in, so getBaseDir
        // is not null here.
        baseDirs = new EnumMap<CacheLocationType, String>(CacheLocationType.class);
        execEnv = env;
        locationType = CacheLocationType.DEFAULT;
        removeOnExit = false;
        // Default init for default
        baseDirs.put(locationType, FSCacheProvider.getDefaultCacheBase());
    }

    /**
     * Copies the map, so setBaseDir or set on the copy leaves the source's directories unchanged.
     * The environment reference is shared.
     */
    FSCacheData(FSCacheData data) {
        baseDirs = new EnumMap<CacheLocationType, String>(CacheLocationType.class);
        execEnv = data.execEnv;
        baseDirs.putAll(data.baseDirs);
        removeOnExit = data.removeOnExit;
        locationType = data.locationType;
    }

    /**
     * Obtain ExecutionEnvironment field
     * @return ExecutionEnvironment
     */
    public ExecutionEnvironment getEnv() {
        return execEnv;
    }

    /**
     * Obtain Base Directory for the cache
     * @return the base directory for the selected location type
     */
    public String getBaseDir() {
        // Returns null when the selected type has no directory yet, for example when CUSTOM is
        // chosen but never set.
        return baseDirs.get(locationType);
    }
    
    public String getDefaultBaseDir() {
        return baseDirs.get(CacheLocationType.DEFAULT);
    }
    
    /**
     * Set the base directory for the cache
     * @param baseDir the directory of the cache
     * @throws PropertyVetoException 
     */
    public void setBaseDir(String baseDir) throws PropertyVetoException {
        // Validation runs before storing, so on a veto the previous directory stays. The directory
        // goes under the currently selected type, so select the type first.
        String error = FSCacheProvider.validateDir(execEnv, baseDir);
        if (error != null) {
            throw new PropertyVetoException(error, null);
        }
        baseDirs.put(locationType, baseDir);
    }

    public boolean isRemoveOnExit() {
        return removeOnExit;
    }

    public void setRemoveOnExit(boolean removeOnExit) {
        this.removeOnExit = removeOnExit;
    }

    /**
     * @return the locationType
     */
    public CacheLocationType getLocationType() {
        return locationType;
    }

    /**
     * @param locationType the locationType to set
     */
    public void setLocationType(CacheLocationType locationType) {
        // Switching type does not clear the directory stored for the other type.
        this.locationType = locationType;
    }
    
    @Override
    public String toString() {
       StringBuilder sb = new StringBuilder();
       sb.append("Env: ").append(execEnv).append('\n');  // NOI18N
       sb.append("RemoveOnExit: ").append(removeOnExit).append('\n');  // NOI18N
       sb.append("SelectedType: ").append(locationType).append('\n');
       sb.append("Dirs: \n");  // NOI18N
       for( Map.Entry<CacheLocationType, String> entry : baseDirs.entrySet() ) {
            sb.append('\t').append(entry.getKey()).append(" => ").append(entry.getValue()).append('\n');   //NOI18N 
       }
       return sb.toString();     
    }
    /**
     * Stores without validation; loadData uses this for saved entries.
     */
    void set(CacheLocationType type, String dir) {
        baseDirs.put(type, dir);
    }
}
