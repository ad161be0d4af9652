/*
 * Base for the analyzer action providers, filling in the framework's lifecycle hooks with fixed
 * answers. Enable, disable, activate, deactivate and configuration update all report success, and
 * there is no configuration object. Providers are not pausable. Subclasses supply a group name and
 * mnemonic, and `doGetGroup` turns them into one presenter per distinct name, held in a static
 * map.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions;

import com.sun.tools.swdev.advtools.actions.api.ATActionProvidersPresenter;
import com.sun.tools.swdev.advtools.actions.spi.ATActionProviderBase;

import java.util.HashMap;
import java.util.Map;

import org.openide.util.NbBundle;

public abstract class PerformanceAnalyzerProviderAdaptor extends ATActionProviderBase {
    /**
     * Static, so every subclass instance shares it: one presenter per group name across the
     * module. Access is not synchronized.
     */
    private static Map names2groups = new HashMap ();

    protected abstract String getGroupName ();
    protected abstract char doGetGroupNameMnemonic ();

    /**
     * Looks up the presenter by group name and creates it on a miss. Repeated calls with the same
     * name return the cached object.
     */
    protected ATActionProvidersPresenter doGetGroup()
    {
        final String name = getGroupName ();
        ATActionProvidersPresenter presenter = (ATActionProvidersPresenter)names2groups.get (name);
        if (presenter == null) {
            presenter = new ATActionProvidersPresenter() {
                public java.lang.String getName() {
                    return name;
                }

                public char getNameMnemonic() {
                    // Calls back into whichever provider instance first created this presenter,
                    // even when a later provider with the same group name asks for it.
                    return doGetGroupNameMnemonic ();
                }
            };
            names2groups.put (name, presenter);
        }
        return presenter;
    }

    protected boolean doEnable()
    {
        return true;
    }

    protected boolean doDisable()
    {
        return true;
    }

    protected java.lang.String doGetName()
    {
        return NbBundle.getBundle(PerformanceAnalyzerCustomProvider.class).getString ("Perfomance-Analyzer-Name");
    }

    protected java.lang.Object doGetConfiguration()
    {
        return null;
    }

    protected boolean doUpdateConfiguration(java.lang.Object newConf)
    {
        return true;
    }

    protected boolean doActivate()
    {
        return true;
    }

    protected boolean doDeactivate()
    {
        return true;
    }

    protected boolean doIsPausable()
    {
        return false;
    }
}
