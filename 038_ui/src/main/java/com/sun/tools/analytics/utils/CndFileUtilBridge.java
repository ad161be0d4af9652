/*
 * Static helpers with no state that turn paths and URIs into file objects and names on a host.
 * They go through the remote file system provider and the C/C++ path utilities.
 */
package com.sun.tools.analytics.utils;

import java.io.File;
import java.io.IOException;

import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.netbeans.modules.cnd.utils.cache.CndFileUtils;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;

/**
 * Paths and file objects on a host, through the host's C/C++ file utilities.
 */
public final class CndFileUtilBridge {

    private CndFileUtilBridge() {
    }

    public static FileObject getFileObject(ExecutionEnvironment env, String path) {
        return FileSystemProvider.getFileObject(env, path);
    }

    /**
     * The path is normalized against the file system that the provider gives for the host.
     */
    public static String normalizeAbsolutePath(String path, ExecutionEnvironment env) {
        return CndFileUtils.normalizeAbsolutePath(FileSystemProvider.getFileSystem(env), path);
    }

    public static FileObject urlToFileObject(String uri) {
        return CndFileUtils.urlToFileObject(uri);
    }

    /** Symbolic links resolved; on a remote host the path is only normalized. */
    public static String getCanonicalPath(String path, ExecutionEnvironment env) throws IOException {
        // On the local machine File.getCanonicalPath resolves symbolic links and can throw
        // IOException. On a remote host links stay as they are.
        return env.isLocal() ? new File(path).getCanonicalPath() : normalizeAbsolutePath(path, env);
    }

    public static String getDirName(String path) {
        return CndPathUtilities.getDirName(path);
    }

    /**
     * CheckLibrary matches library names against this base name, so "/opt/lib/libdiscover.so" is
     * compared as "libdiscover.so".
     */
    public static String getBaseName(String path) {
        return CndPathUtilities.getBaseName(path);
    }

    /**
     * Gives "/" whatever the host; env is not read.
     */
    public static String getFileSeparator(ExecutionEnvironment env) {
        return "/"; // NOI18N
    }
}
