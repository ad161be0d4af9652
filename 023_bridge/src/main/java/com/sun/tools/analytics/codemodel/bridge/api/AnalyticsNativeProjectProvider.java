/*
 * Keeps the single shared set of code model projects built from analytics executable info. create
 * builds a CodeModelProject, records it and registers it with the NativeProjectRegistry. dispose
 * reverses those steps for one project, and the Stop runnable empties the whole set through
 * disposeAll. The set is guarded by a read-write lock, and registry calls are made after the lock
 * is released.
 */
package com.sun.tools.analytics.codemodel.bridge.api;

import com.sun.tools.analytics.codemodel.bridge.impl.CodeModelProject;
import com.sun.tools.analytics.management.AnalyticsExecutableInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.api.project.NativeProjectRegistry;

public final class AnalyticsNativeProjectProvider {

    /**
     * Stop has no state of its own and always acts on the shared INSTANCE, so any number of Stop
     * objects empty the same set.
     */
    public static class Stop implements Runnable {

        @Override
        public void run() {
            INSTANCE.disposeAll();
        }
    }    
    private static final AnalyticsNativeProjectProvider INSTANCE = new AnalyticsNativeProjectProvider();
    private final ReentrantReadWriteLock projectsLock = new ReentrantReadWriteLock();
    private final Set<CodeModelProject> projects = new HashSet<CodeModelProject>();

    public static final AnalyticsNativeProjectProvider getDefault(){
        return INSTANCE;
    }
    
    private AnalyticsNativeProjectProvider(){}

    /**
     * A project that is not a CodeModelProject is still unregistered, but project stays null.
     * remove(null) then finds nothing, because create only adds non-null projects, and no dispose
     * is run.
     */
    public void dispose(NativeProject analyticsCodeModelProject) {
        CodeModelProject project = null;
        if (analyticsCodeModelProject instanceof CodeModelProject) {
            project = (CodeModelProject) analyticsCodeModelProject;        
        }
        projectsLock.writeLock().lock();
        try {
            projects.remove(project);
        } finally {
            projectsLock.writeLock().unlock();
        }
        // The registry is called outside the write lock, so the lock is never held across a call
        // into the registry.
        NativeProjectRegistry.getDefault().unregister(analyticsCodeModelProject, false);
        if (project != null){
            project.dispose();
        }
    }

    public NativeProject create(Collection<AnalyticsExecutableInfo> executablesInfo) {
        CodeModelProject out = new CodeModelProject(executablesInfo);
        projectsLock.writeLock().lock();
        try {
            projects.add(out);
        } finally {
            projectsLock.writeLock().unlock();
        }
        NativeProjectRegistry.getDefault().register(out);
        return out;
    }

    public Collection<CodeModelProject> getOpenProjects(){
        projectsLock.readLock().lock();
        try {
            // Returns a copy so callers can iterate it without holding the read lock while
            // projects are added or removed.
            return new HashSet<CodeModelProject>(projects);
        } finally {
            projectsLock.readLock().unlock();
        }
    }

    private void disposeAll() {
        // Works on a snapshot so the registry calls run without the lock held. The set is cleared
        // only after every project in that snapshot has been unregistered.
        Collection<CodeModelProject> openedProjects = getOpenProjects();
        for (CodeModelProject codeModelProject : openedProjects) {
            NativeProjectRegistry.getDefault().unregister(codeModelProject, false);
        }
        projectsLock.writeLock().lock();
        try{            
            projects.clear();
        }finally{
            projectsLock.writeLock().unlock();
        }
    }
}
