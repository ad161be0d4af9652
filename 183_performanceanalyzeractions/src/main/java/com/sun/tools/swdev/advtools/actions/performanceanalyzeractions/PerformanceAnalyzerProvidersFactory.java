/*
 * Lazy singleton that hands out action providers by integer type and a shared parent component for
 * them. `checkCreateProvider` builds a provider on first request and caches it in a static map, so
 * later calls for the same type get the same object. Only the thread analysis type (3) and the
 * custom analyzer type (4) produce a provider. The other defined types, and any unknown number,
 * yield null.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions;

import com.sun.tools.swdev.advtools.actions.api.ATActionProvider;

import java.util.Map;
import java.util.TreeMap;

import org.openide.windows.TopComponent;

public class PerformanceAnalyzerProvidersFactory {
    
    // Provider types accepted by getProviderByType
    public static final int ADVTOOLS_PROFILER_PROVIDER = 0;
    public static final int ADVTOOLS_HEAP_TRACER_PROVIDER = 1;
    public static final int ADVTOOLS_MT_PROVIDER = 2;
    public static final int ADVTOOLS_DRDT_PROVIDER = 3;
    public static final int ADVTOOLS_CUSTOM_PA_PROVIDER = 4;

    /**
     * Keyed by the autoboxed provider type, so a `TreeMap` of Integer keys works. Only non-null
     * providers are stored, so types that yield null are re-evaluated on every call.
     */
    private static Map createdProviders = new TreeMap ();
    private static javax.swing.JComponent parentFrame = null;
    private static PerformanceAnalyzerProvidersFactory theInstance = null;

    /**
     * Synchronized so concurrent first calls cannot build two factories.
     */
    public static synchronized PerformanceAnalyzerProvidersFactory getInstance()
    {
        if (theInstance == null)
            theInstance = new PerformanceAnalyzerProvidersFactory ();
        return theInstance;
    }

    private PerformanceAnalyzerProvidersFactory()
    {
    }

    /**
     * Example: type 4 on the first call builds a `PerformanceAnalyzerCustomProvider` and stores it
     * under 4, and the next call returns it from the map. Type 0 matches a case that sets null, so
     * nothing is cached and null is returned each time.
     */
    private synchronized ATActionProvider checkCreateProvider (int providerType)
    {
        Object o = null;
        if (createdProviders.containsKey(providerType))
            o = createdProviders.get(providerType);
        else {
            switch (providerType) {
                case ADVTOOLS_PROFILER_PROVIDER:
                    o = null;
                    break;

                case ADVTOOLS_HEAP_TRACER_PROVIDER:
                    o = null;
                    break;
                case ADVTOOLS_MT_PROVIDER:
                    o = null;
                    break;
                case ADVTOOLS_DRDT_PROVIDER:
                    o = new PAThreadAnalysisActionProvider ();
                    break;
                case ADVTOOLS_CUSTOM_PA_PROVIDER:
                    o = new PerformanceAnalyzerCustomProvider ();
                    break;
                default:
            }
            if (o != null)
                createdProviders.put (providerType, o);
        }
        return (ATActionProvider)o;
    }

    /**
     * Ignores `providerType`: every type gets the same lazily created `TopComponent`.
     */
    private synchronized javax.swing.JComponent getCreateParentFrame (int providerType)
    {
        if (parentFrame == null) {
            TopComponent aTopComponent = new TopComponent ();
            parentFrame = aTopComponent;
        }
        return parentFrame;
    }

    public ATActionProvider getProviderByType (int providerType)
    {
        return checkCreateProvider (providerType);
    }

    public javax.swing.JComponent getParentComponenteForProvider (int providerType)
    {
        return getCreateParentFrame (providerType);
    }

}
