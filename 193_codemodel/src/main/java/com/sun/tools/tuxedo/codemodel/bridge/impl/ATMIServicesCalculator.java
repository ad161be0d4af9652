/*
 * Keeps the services of a TuxedoATMIApplication in step with the ATMI service functions found in
 * the application's code model project, using one reference-counted calculator per provider. Model
 * events are collected into an UpdateRequest under updateLock. A single-threaded task applies them
 * 500 ms later, either by rescanning everything or by removing and adding only the collected
 * functions. CachedServices maps each service name to its function UIDs, so a name is reported as
 * added when it first appears and as removed when no function is left for it. init and dispose
 * must be paired, and get returns null before init or after the last dispose.
 */
package com.sun.tools.tuxedo.codemodel.bridge.impl;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectUtils;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.model.CsmChangeEvent;
import org.netbeans.modules.cnd.api.model.CsmFunction;
import org.netbeans.modules.cnd.api.model.CsmListeners;
import org.netbeans.modules.cnd.api.model.CsmModelListener;
import org.netbeans.modules.cnd.api.model.CsmNamespace;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.CsmProject;
import org.netbeans.modules.cnd.api.model.CsmUID;
import org.netbeans.modules.cnd.api.model.services.CsmSelect;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.cnd.api.model.util.CsmTracer;
import org.netbeans.modules.cnd.api.model.util.UIDs;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.openide.filesystems.FileObject;
import org.openide.util.RequestProcessor;

public final class ATMIServicesCalculator implements CsmModelListener {
    /**
     * Registry of calculators by provider; it and counter are only touched under this map's
     * monitor.
     */
    private static final Map<TuxedoApplicationProvider, ATMIServicesCalculator> servicesCalculator = new HashMap<>();
    
    private final TuxedoApplicationProvider appProvider;
    /**
     * A throughput of 1 means runs of update never overlap.
     */
    private final RequestProcessor RP = new RequestProcessor("ATMIServicesCalculator", 1);
    /**
     * Scheduled by scheduleFullUpdate and modelChanged; each run drains whatever request has
     * accumulated by then.
     */
    private final RequestProcessor.Task updateTask = RP.create(new Runnable() {
        @Override
        public void run() {
            update();
        }
    });
    private static final Logger LOG = Logger.getLogger(ATMIServicesCalculator.class.getName());
    
    /**
     * Read from the system property atmi.service.cals.trace.events; when true, modelChanged dumps
     * every event it receives.
     */
    private static final boolean TRACE_MODEL_CHANGE_EVENTS = Boolean.getBoolean("atmi.service.cals.trace.events");
    
    private ATMIServicesCalculator(TuxedoApplicationProvider appProvider) {
        this.appProvider = appProvider;
        
        // Looked up only to log a warning; construction continues without a native project.
        NativeProject nb = TuxedoNativeProjectProvider.get(appProvider);
        if (nb == null) {
            LOG.log(Level.WARNING, "NativeProject is absent for {0}", appProvider.getSourceRoot());
        }

        // The listener is registered before the first scan is scheduled; updateRequest already
        // starts as a full request.
        CsmListeners.getDefault().addModelListener(this);
        scheduleFullUpdate();
    }
    
    /**
     * Replaces any pending request with a full one, dropping collected partial changes because a
     * full rescan covers them. Does nothing after dispose.
     */
    private void scheduleFullUpdate() {
        if (disposed) {
            return;
        }
        synchronized(updateLock) {
            updateRequest = new UpdateRequest(true);
        }
        
        updateTask.schedule(500);
    }
    
    public static ATMIServicesCalculator get(TuxedoApplicationProvider appProvider) {
        synchronized(servicesCalculator) {
            return servicesCalculator.get(appProvider);
        }
    }
    
    /**
     * Reference count per calculator, changed only under the servicesCalculator lock.
     */
    private static final Map<ATMIServicesCalculator, AtomicInteger> counter = new HashMap<>();
    /**
     * Builds the calculator on the first call for a provider and raises its count on every call.
     */
    static void init(TuxedoApplicationProvider appProvider) {
        synchronized(servicesCalculator) {
            ATMIServicesCalculator result = servicesCalculator.get(appProvider);
            if (result == null) {
                result = new ATMIServicesCalculator(appProvider);
                servicesCalculator.put(appProvider, result);
                counter.put(result, new AtomicInteger(0));
            }
            
            counter.get(result).incrementAndGet();
        }
    }
    
    private volatile boolean disposed;

    /**
     * Stops listening first, then sets disposed so scheduleFullUpdate stops rescheduling, then
     * cancels any pending run.
     */
    private void dispose() {
        CsmListeners.getDefault().removeModelListener(this);
        disposed = true;
        updateTask.cancel();
    }
    
    static void dispose(TuxedoApplicationProvider appProvider) {
        synchronized(servicesCalculator) {
            if (!servicesCalculator.containsKey(appProvider)) {
                return;
            }

            ATMIServicesCalculator model = servicesCalculator.get(appProvider);
            if (model != null) {
                // Example: after two init calls, the first dispose leaves the count at 1; the
                // second removes and disposes the calculator.
                if (counter.get(model).decrementAndGet() == 0) {
                    servicesCalculator.remove(appProvider);
                    counter.remove(model);
                    model.dispose();
                }
            }
        }
    }
    
    private final Object updateLock = new Object();
    /**
     * Takes a snapshot of the pending request and swaps in an empty partial one under the lock. It
     * then does the slow work outside the lock, so modelChanged can keep collecting meanwhile.
     */
    private void update() {
        boolean fullUpdate; 
        Collection<CsmFunction> removedServices;
        Collection<CsmFunction> addedServices;
        synchronized(updateLock) {
            // A partial request with nothing recorded needs no work; a full request is never
            // empty.
            if (updateRequest.isEmpty()) {
                return;
            }

            fullUpdate = updateRequest.isFullUpdate();
            removedServices = updateRequest.removedServices;
            addedServices = updateRequest.addedServices;
            updateRequest = new UpdateRequest(false);
        }

        if (fullUpdate) {
            fullUpdate();
        } else {
            partialUpdate(removedServices, addedServices);
        }
    }
    
    private UpdateRequest updateRequest= new UpdateRequest(true);
    /**
     * Batch of pending changes. addNew and addRemoved go through cachedServices, so only
     * name-level changes are recorded. Example: with two functions named foo, only the first
     * addNew records foo, and removing one of them records nothing while the other is still valid.
     */
    private class UpdateRequest {
        private final Collection<CsmFunction> addedServices = new ArrayList<>();
        private final Collection<CsmFunction> removedServices = new ArrayList<>();
        private final boolean fullUpdate;

        public UpdateRequest(boolean fullUpdate) {
            this.fullUpdate = fullUpdate;
        }

        public boolean isFullUpdate() {
            return fullUpdate;
        }

        void addNew(CsmFunction f) {
            if (cachedServices.put(f)) {
                addedServices.add(f);
            }
        }

        void addRemoved(CsmFunction f) {
            if (cachedServices.remove(f)) {
                removedServices.add(f);
            }
        }

        boolean isEmpty() {
            return !fullUpdate && removedServices.isEmpty() && addedServices.isEmpty();
        }
    }
    
    /**
     * When the code model project is not yet available, it schedules another full update and
     * returns, so it retries every 500 ms until the project appears or the calculator is disposed.
     */
    private void fullUpdate() {
        CsmProject csmProject = getCsmProject();
        if (csmProject == null) {
            LOG.log(Level.INFO, "doWork() CsmProject is NULL");
            scheduleFullUpdate();
            return;
        }
        csmProject.waitParse();

        CsmNamespace g = csmProject.getGlobalNamespace();

        Iterator<CsmOffsetableDeclaration> funs = CsmSelect.getDeclarations(g, CsmSelect.FUNCTION_KIND_FILTER);
        Collection<CsmFunction> services;
        // The cache is cleared and refilled under updateLock, which CachedServices expects its
        // callers to hold.
        synchronized(updateLock) {
            cachedServices.clear();
            services = extractServices(csmProject, funs);
            for (CsmFunction func : services) {
                cachedServices.put(func);
            }
        }
        
        LOG.log(Level.INFO, "doWork() found {0} services", services.size());

        TuxedoApplication app = appProvider.getTuxedoApplication();
        if (!(app instanceof TuxedoATMIApplication)) {
            return;
        }
        TuxedoATMIApplication application = (TuxedoATMIApplication) app;
        LOG.log(Level.INFO, "doWork() clean all services");
        // All services are dropped before being recreated. A function with no owning project, or
        // with no server matching its project folder, ends up with no service.
        application.cleanServices();

        for (CsmFunction func : services) {
            FileObject fo = func.getContainingFile().getFileObject();
            Project project = FileOwnerQuery.getOwner(fo);
            if (project == null) {
                LOG.log(Level.INFO, "doWork() the project is not found for fo {0}", fo.getPath());
                continue;
            }

            // Servers are matched by the name and extension of the owning project's directory; for
            // example, a folder named simpserv looks up the server for "simpserv".
            TuxedoATMIServer server = application.getServerByFolderName(project.getProjectDirectory().getNameExt());
            
            if (server == null) {
                continue;
            }
            LOG.log(Level.INFO, "doWork() add service {0}", func.getName().toString());
            CharSequence servName = func.getName();
            server.createService(servName.toString(), fo);
        }
    }

    @Override
    public void modelChanged(CsmChangeEvent e) {
        CsmProject prj = getCsmProject();
        if (prj == null) {
            return;
        }

        if (TRACE_MODEL_CHANGE_EVENTS) {
            new CsmTracer().dumpModelChangeEvent(e);
        }
        
        synchronized(updateLock) {
            if (updateRequest.isFullUpdate()) {
                //means "nothing to do", because will rebuild all data anyway
                return;
            }

            if (e.getChangedProjects().contains(prj)) {
                for (CsmOffsetableDeclaration oldDecl : e.getRemovedDeclarations()) {
                    // Removed functions are not checked against the service signature. A name that
                    // was never cached still counts as removed, because CachedServices.remove
                    // returns true for unknown names.
                    if (!CsmKindUtilities.isFunction(oldDecl)) {
                        continue;
                    }

                    updateRequest.addRemoved((CsmFunction) oldDecl);
                }

                Collection<CsmFunction> addedServices = extractServices(prj, e.getNewDeclarations().iterator());
                for (CsmFunction serv : addedServices) {
                    updateRequest.addNew(serv);
                }

                Map<CsmOffsetableDeclaration, CsmOffsetableDeclaration> changedDeclarations = e.getChangedDeclarations();
                for (Map.Entry<CsmOffsetableDeclaration, CsmOffsetableDeclaration> entry : changedDeclarations.entrySet()) {
                    CsmOffsetableDeclaration oldDecl = entry.getKey();
                    if (CsmKindUtilities.isFunction(oldDecl)) {
                        // A changed declaration is handled as removing the old one and re-adding
                        // the new one if it is still a service. For a service that keeps its name,
                        // both steps are recorded, and partialUpdate then removes and recreates
                        // it.
                        updateRequest.addRemoved((CsmFunction) oldDecl);
                    }

                    CsmOffsetableDeclaration newDecl = entry.getValue();
                    if (isProjectATMIService(prj, newDecl)) {
                        updateRequest.addNew((CsmFunction) newDecl);
                    }
                }

                if (!updateRequest.isEmpty()) {
                    updateTask.schedule(500);
                }
            }
        }
    }
    
     /**
      * Removals run before additions, so a name that appears in both lists ends up present.
      */
     private void partialUpdate(Collection<CsmFunction> removedServices, Collection<CsmFunction> addedServices) {
        TuxedoApplication app = appProvider.getTuxedoApplication();
        TuxedoATMIApplication application = null;
        if (app instanceof TuxedoATMIApplication) {
            application = (TuxedoATMIApplication) app;
        }
        if (application == null) {
            return;
        }
        
        for (CsmFunction toRemoveService : removedServices) {
            FileObject fo = toRemoveService.getContainingFile().getFileObject();
            Project project = FileOwnerQuery.getOwner(fo);
            if (project == null) {
                continue;
            }

            TuxedoATMIServer server = application.getServerByFolderName(project.getProjectDirectory().getNameExt());
            if (server == null) {
                continue;
            }

            server.removeService(toRemoveService.getName().toString());
        }
        
        for (CsmFunction newService : addedServices) {
            FileObject fo = newService.getContainingFile().getFileObject();
            Project project = FileOwnerQuery.getOwner(fo);
            if (project == null) {
                continue;
            }

            TuxedoATMIServer server = application.getServerByFolderName(project.getProjectDirectory().getNameExt());
            if (server == null) {
                continue;
            }

            server.createService(newService.getName().toString(), fo);
        }
    }
     
    /**
     * Consumes the iterator and keeps only declarations that belong to csmProject and have the
     * ATMI service signature.
     */
    public Collection<CsmFunction> extractServices(CsmProject csmProject, Iterator<CsmOffsetableDeclaration> funs) {
        Collection<CsmFunction> services = new ArrayList<CsmFunction>();
        while (funs.hasNext()) {
            CsmOffsetableDeclaration nextFun = funs.next();
            if (isProjectATMIService(csmProject, nextFun)) {
                services.add((CsmFunction) nextFun);
            }
        }
        return services;
    }
     
    private boolean isProjectATMIService(CsmProject csmProject, CsmOffsetableDeclaration declration) {
        // Projects are compared by identity.
        if (declration.getContainingFile().getProject() != csmProject) {
            return false;
        }

        return TuxedoNativeProjectUtils.isATMIService(declration);
    }

    private CsmProject getCsmProject() {
        // Null while the provider has no application; otherwise resolved through the provider
        // registry.
        TuxedoApplication application = appProvider.getTuxedoApplication();
        if (application == null) {
            return null;
        }

        return TuxedoNativeProjectProvider.getCsmProject(appProvider);
    }

    //=====================
    //  CsmModelListener's
    //=====================

    @Override
    public void projectOpened(CsmProject project) {
        // Any opening of this application's project triggers a full rescan.
        if (project == getCsmProject()) {
            scheduleFullUpdate();
        }
    }

    @Override
    public void projectClosed(CsmProject project) {
    }
    
    private final CachedServices cachedServices = new CachedServices();
    /**
     * Maps a service name to the UIDs of the functions with that name. Methods lock the cache
     * itself and also expect the caller to hold updateLock.
     */
    private class CachedServices {

        private final Map<CharSequence, Set<CsmUID<CsmFunction>>> cache = new HashMap<CharSequence, Set<CsmUID<CsmFunction>>>();

        /**
         * Returns true only when the name was not cached before; adding a second UID under an
         * existing name returns false.
         */
        private synchronized boolean put(CsmFunction fun) {
            assureUpdateLock();
            CharSequence name = fun.getName();
            Set<CsmUID<CsmFunction>> uids = cache.get(name);
            boolean newService = false;
            if (uids == null) {
                newService = true;
                uids = new HashSet<CsmUID<CsmFunction>>();
                cache.put(name, uids);
            }

            uids.add(UIDs.get(fun));
            return newService;
        }

        /**
         * Also prunes UIDs whose functions are gone or no longer valid. Returns true when the name
         * is left with no UIDs or was not cached at all.
         */
        private synchronized boolean remove(CsmFunction fun) {
            assureUpdateLock();
            CharSequence name = fun.getName();
            Set<CsmUID<CsmFunction>> uids = cache.get(name);
            if (uids == null) {
                return true;
            }

            uids.remove(UIDs.get(fun));
            for (Iterator<CsmUID<CsmFunction>> it = uids.iterator(); it.hasNext();) {
                CsmFunction f = it.next().getObject();
                if (f == null || !f.isValid()) {
                    it.remove();
                }
            }

            if (uids.isEmpty()) {
                cache.remove(name);
                return true;
            }

            return false;
        }

        /**
         * True only if this exact function's UID is recorded under its name.
         */
        private synchronized boolean exists(CsmFunction fun) {
            assureUpdateLock();
            CharSequence name = fun.getName();
            Set<CsmUID<CsmFunction>> uids = cache.get(name);
            if (uids != null) {
                return uids.contains(UIDs.get(fun));
            } else {
                return false;
            }
        }

        /**
         * Not synchronized on the cache; it relies on the caller holding updateLock.
         */
        private void clear() {
            assureUpdateLock();
            cache.clear();
        }
    }


    private void assureUpdateLock() {
        // Only logs a severe message with a stack trace and does not throw, so the caller carries
        // on.
        if (!Thread.holdsLock(updateLock)) {
            String emsg = "acess withoiut lock"; //NOI18N
            LOG.log(Level.SEVERE, emsg, new IllegalStateException(emsg));
        }
    }
}
