/*
 * Exercises the file-system cache provider found in the default lookup, with a separate made-up
 * host in each test so stored data of one test does not reach another. It checks the folder name
 * given to a host, the checks on a base directory, when a changed base needs a restart, and that a
 * cache marked for removal is deleted when the IDE stops while its base folder stays.
 */
package com.sun.tools.ide.remote.cacheprovider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemCacheProvider;
import org.openide.modules.Main;
import org.openide.util.Lookup;

class FSCacheProviderTest {

    /**
     * The cast fails if the first FileSystemCacheProvider in the lookup is another class.
     */
    private static final FSCacheProvider PROVIDER = (FSCacheProvider) Lookup.getDefault().lookup(FileSystemCacheProvider.class);

    @Test
    void cacheFolderOfAHostIsItsIdAndUserUnderTheBase() {
        ExecutionEnvironment env = ExecutionEnvironmentFactory.createNew("tester", "folderhost", 22);
        // The default base is var/cache/remote-files under the IDE user directory.
        String base = new File(System.getProperty("ide.userdir"), "var/cache/remote-files").getAbsolutePath();

        // For host folderhost and user tester the folder is base + "/folderhost_tester/": host
        // then user, joined by an underscore, with a slash before and after and without the port.
        assertEquals(base + "/folderhost_tester/", PROVIDER.getCacheImpl(env));
    }

    @Test
    void emptyOrRelativeBaseIsRefused() throws Exception {
        ExecutionEnvironment env = ExecutionEnvironmentFactory.createNew("tester", "validatehost", 22);

        // An empty path and a relative path each give their bundle message; an existing absolute
        // folder gives null, meaning no error.
        assertEquals(Bundle.Error_EmptyBaseDir(), FSCacheProvider.validateDir(env, ""));
        assertEquals(Bundle.Error_RelativeBaseDir(), FSCacheProvider.validateDir(env, "relative/cache"));
        assertNull(FSCacheProvider.validateDir(env, Files.createTempDirectory("cache").toString()));
    }

    @Test
    void anotherBaseForAHostInUseNeedsARestart() throws Exception {
        ExecutionEnvironment env = ExecutionEnvironmentFactory.createNew("tester", "restarthost", 22);
        // Asking for the cache first puts the host in use before its data is compared.
        PROVIDER.getCacheImpl(env);
        FSCacheData data = FSCachePreferences.getInstance().getData(env);
        // Unchanged data needs no restart, while switching to a custom folder does.
        assertFalse(FSCachePreferences.getInstance().needsRestart(data));

        data.setLocationType(FSCacheData.CacheLocationType.CUSTOM);
        data.setBaseDir(Files.createTempDirectory("cache").toString());

        assertTrue(FSCachePreferences.getInstance().needsRestart(data));
    }

    @Test
    void cacheMarkedForRemovalIsDeletedAtTheIdeStop() throws Exception {
        ExecutionEnvironment env = ExecutionEnvironmentFactory.createNew("tester", "removehost", 22);
        FSCacheData data = FSCachePreferences.getInstance().getData(env);
        data.setRemoveOnExit(true);
        // Stored before the cache is asked for, so the flag is in place when the IDE stops.
        FSCachePreferences.getInstance().storeData(data);
        File cache = new File(PROVIDER.getCacheImpl(env));
        // A nested folder shows that the whole tree is deleted, not just an empty folder.
        assertTrue(new File(cache, "usr/include").mkdirs());

        // Starting and then stopping the IDE runs its shutdown, which removes the marked cache.
        Main.stop(Main.start());

        assertFalse(cache.exists());
        // Only the host's folder goes; the base folder above it stays.
        assertTrue(cache.getParentFile().exists());
    }
}
