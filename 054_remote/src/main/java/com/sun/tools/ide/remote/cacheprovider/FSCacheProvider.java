/*
 * Answers the platform's request for where to cache files of a remote host, building a per-host,
 * per-user directory under a configurable base. The base comes from FSCachePreferences, which also
 * records it as the one in effect; validateDir checks a proposed base before FSCacheData accepts
 * it.
 */
package com.sun.tools.ide.remote.cacheprovider;

import java.io.File;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.EnvUtils;
import org.netbeans.modules.remote.spi.FileSystemCacheProvider;
import org.openide.modules.Places;

/**
 * provides the location of the local file system cache
 * for files stored on a remote host
 */
@org.openide.util.lookup.ServiceProvider(service = org.netbeans.modules.remote.spi.FileSystemCacheProvider.class)
public final class FSCacheProvider extends FileSystemCacheProvider {

    @Override
    protected String getCacheImpl(ExecutionEnvironment execEnv) {
        assert execEnv != null;

        if (!execEnv.isLocal()
        ) {
            // Only remote environments trigger the informational popup, which itself shows at most
            // once per silent-mode cycle.
            FSCacheInfoNotifier.showPopup();
        }
        String cacheDir = FSCachePreferences.getInstance().getCacheBaseDir(execEnv);
        return getCacheDir(execEnv, cacheDir);
    }

    static String getCacheDir(ExecutionEnvironment env) {
        return getCacheDir(env, FSCachePreferences.getInstance().getEBaseDir(env));
    }
    private static String getCacheDir(ExecutionEnvironment execEnv, String baseDir) {
        assert execEnv != null;
        String hostId = EnvUtils.toHostID(execEnv);
        String userId = execEnv.getUser();
        // Example: base /c/ with host id h and user u gives /c//h_u/, and the replace turns it
        // into /c/h_u/.
        String result = baseDir +'/' + hostId + '_' + userId + '/';
        return result.replace("//", "/"); // NOI18N
    }

    public static String getDefaultCacheBase() {
        // Backslashes become slashes so the default base joins cleanly with the slash-separated
        // parts added by getCacheDir.
        return Places.getCacheSubdirectory("remote-files").getAbsolutePath().replace('\\', '/'); // NOI18N
    }

    public static String validateDir(ExecutionEnvironment execEnv, String baseDir) {
        if (baseDir.isEmpty()) {
            return Bundle.Error_EmptyBaseDir();
        }

        String cacheDir = getCacheDir(execEnv, baseDir);
        File file = new File(cacheDir);
        if (!file.isAbsolute()) {
            return Bundle.Error_RelativeBaseDir();
        }
        if (!file.exists()) {
            File parent = file;
            // For a directory that doesn't exist yet, the climb stops at the first writable
            // ancestor, from which it can be created; reaching the root without one means it
            // can't.
            do {
                parent = parent.getParentFile();
                if (parent == null) {
                    return Bundle.Error_CannotCreate();
                }
            } while (!parent.canWrite());
            return null;
        } else if (!file.isDirectory()) {
            return Bundle.Error_CannotUse();
        } else if (!file.canWrite()) {
            return Bundle.Error_ReadOnly();
        }

        return null;
    }
}
