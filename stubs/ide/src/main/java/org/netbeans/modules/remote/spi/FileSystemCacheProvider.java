// Stand-in of the IDE host's API (native tools): FileSystemCacheProvider as its callers use it.
package org.netbeans.modules.remote.spi;

public abstract class FileSystemCacheProvider {
    protected String getCacheImpl(org.netbeans.modules.nativeexecution.api.ExecutionEnvironment execEnv) { return null; }
}
