/*
 * Gives out one TuxedoRunTime per application source root and caches it, so every caller asking
 * about the same root gets the same runtime object. The method is synchronized, so the check and
 * the insert happen as one step and only one TuxedoRunTimeImpl is built per root.
 */
package com.sun.tools.tuxedo.model.runtime;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;

import java.util.concurrent.ConcurrentHashMap;

import org.openide.filesystems.FileObject;

/**
 * Provides controlled access to runtime representations backing Tuxedo interfaces
 *
 */
public final class TuxedoRunTimeProvider {
    /**
     * Keyed by the source root FileObject of the application's configuration; the shown code only
     * adds entries.
     */
    private static final ConcurrentHashMap<FileObject,TuxedoRunTime> runTimeCache =
            new ConcurrentHashMap<FileObject,TuxedoRunTime>();
    public static synchronized TuxedoRunTime getTuxedoRunTime(TuxedoApplication tuxedoApplication){
        // Two applications whose configurations share a source root get the same runtime, even if
        // it was created for the other application.
        if (runTimeCache.containsKey(tuxedoApplication.getConfiguration().getSourceRoot()))
            return runTimeCache.get(tuxedoApplication.getConfiguration().getSourceRoot());
        TuxedoRunTimeImpl tuxedoRunTime = new TuxedoRunTimeImpl(tuxedoApplication);
        runTimeCache.put(tuxedoApplication.getConfiguration().getSourceRoot(), tuxedoRunTime);
        return tuxedoRunTime;
    }

}
