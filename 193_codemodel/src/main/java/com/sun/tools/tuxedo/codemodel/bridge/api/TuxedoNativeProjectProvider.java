/*
 * Shares one CodeModelProject among all callers that pass the same TuxedoApplicationProvider,
 * counting references so the model lives until its last user releases it. Each create call reuses
 * or builds the model and raises its count. Each dispose call lowers the count, and at zero it
 * disposes the model and forgets it. Every read and write of both maps happens under the
 * modelsByApplication monitor, so create and dispose calls should come in pairs.
 */
package com.sun.tools.tuxedo.codemodel.bridge.api;

import com.sun.tools.tuxedo.codemodel.bridge.impl.CodeModelProject;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.netbeans.modules.cnd.api.model.CsmModelAccessor;
import org.netbeans.modules.cnd.api.model.CsmProject;
import org.netbeans.modules.cnd.api.project.NativeProject;

public class TuxedoNativeProjectProvider {
    /**
     * Entries are added only by create and removed only when their count drops to zero.
     */
    private static final Map<TuxedoApplicationProvider, CodeModelProject> modelsByApplication = new HashMap<>();
    /**
     * Counts open references per model. Its keys always match the values of modelsByApplication,
     * because both maps change together under the same lock.
     */
    private static final Map<CodeModelProject, AtomicInteger> counter = new HashMap<>();
    
    public static NativeProject create(TuxedoApplicationProvider appProvider) {
        return create(appProvider, true);
    }
    
    public static NativeProject createWithoutRegistration(TuxedoApplicationProvider appProvider) {
        return create(appProvider, false);
    }
    
    /**
     * doRegistration reaches the constructor only when the model is first built. A later
     * registering call on an existing model registers it through registerIfNeeded. For example,
     * createWithoutRegistration followed by create leaves the count at 2 and the model registered
     * by the second call.
     */
    private static NativeProject create(TuxedoApplicationProvider appProvider, boolean doRegistration) {
        CodeModelProject model;
        synchronized(modelsByApplication) {
            model = modelsByApplication.get(appProvider);
            if (model == null) {
                model = new CodeModelProject(appProvider, doRegistration);
                modelsByApplication.put(appProvider, model);
                counter.put(model, new AtomicInteger(0));
            }

            if (doRegistration) {
                model.registerIfNeeded();
            }
            counter.get(model).incrementAndGet();
        }

        return model;
    }
    
    public static void dispose(TuxedoApplicationProvider appProvider) {
        synchronized(modelsByApplication) {
            if (!modelsByApplication.containsKey(appProvider)) {
                return;
            }

            CodeModelProject model = modelsByApplication.get(appProvider);
            if (model != null) {
                // Example: two create calls and one dispose leave the count at 1 and keep the
                // model; a second dispose reaches 0 and tears it down.
                if (counter.get(model).decrementAndGet() == 0) {
                    model.dispose();
                    modelsByApplication.remove(appProvider);
                    counter.remove(model);
                }
            }
        }
    }
    
    /**
     * Returns null before any create call or after the last dispose, and does not touch the count.
     */
    public static NativeProject get(TuxedoApplicationProvider appProvider) {
        synchronized(modelsByApplication) {
            return modelsByApplication.get(appProvider);
        }
    }

    /**
     * Resolves the registered native project to its code model project through the global model
     * accessor.
     */
    public static CsmProject getCsmProject(TuxedoApplicationProvider appProvider) {
        synchronized(modelsByApplication) {
            CodeModelProject nativeProject = modelsByApplication.get(appProvider);
            return CsmModelAccessor.getModel().getProject(nativeProject);
        }
    }
}
