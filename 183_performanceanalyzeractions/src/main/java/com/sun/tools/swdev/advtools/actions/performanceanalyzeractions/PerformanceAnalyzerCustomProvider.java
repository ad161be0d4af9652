/*
 * Supplies the custom Performance Analyzer collect action and its menu group to the action
 * framework. Names and the collect label come from this class's resource bundle, `createNewAction`
 * builds a fresh `PACustomAction`, and the option page is linked through the `AnalyzerOptions` id.
 * The group presenter itself is built and cached by the parent adaptor from `getGroupName` and
 * `doGetGroupNameMnemonic`.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions;

import com.sun.tools.swdev.advtools.actions.api.ATAction;
import com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options.AnalyzerOptions;

import org.openide.util.NbBundle;

/**
 * Provider for the custom Performance Analyzer collect action.
 */
public class PerformanceAnalyzerCustomProvider extends PerformanceAnalyzerProviderAdaptor {
    protected java.lang.String doGetName()
    {
        return NbBundle.getBundle(PerformanceAnalyzerCustomProvider.class).getString ("Perfomance-Analyzer-Name");
    }

    protected java.lang.String doGetCollectPresentationName()
    {
        return NbBundle.getBundle(PerformanceAnalyzerCustomProvider.class).getString ("Perfomance-Analyzer-Collect-Action");
    }

    protected ATAction createNewAction()
    {
        return new PACustomAction ();
    }

    /**
     * Serves as the key into the adaptor's shared presenter cache, so any provider returning this
     * same string shares one group presenter.
     */
    protected String getGroupName()
    {
        return NbBundle.getBundle(PerformanceAnalyzerCustomProvider.class).getString ("Perfomance-Analyzer-Name");
    }

    /**
     * Takes only the first character of the bundle string; an empty value would make `charAt(0)`
     * throw.
     */
    protected char doGetGroupNameMnemonic()
    {
        return NbBundle.getBundle(PAThreadAnalysisActionProvider.class).getString
                ("Perfomance-Analyzer-Name-Mnemonic").charAt (0);
    }

    protected java.lang.String doGetPropertyPageId()
    {
        return AnalyzerOptions.getIDString ();
    }
}
