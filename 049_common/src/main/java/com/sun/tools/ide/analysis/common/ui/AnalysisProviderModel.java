/*
 * Built once at class load from every AnalysisProvider in the default Lookup, in lookup order. The
 * starting choice is the provider whose type ID matches the saved preference, or the first one
 * found if none matches. setCurrentAnalysisProvider moves current to previous, saves the new ID
 * and fires the change listeners.
 */
package com.sun.tools.ide.analysis.common.ui;

import com.sun.tools.ide.analysis.common.spi.AnalysisProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;

/**
 * The registered analysis providers and the one chosen among them. The choice is kept in the
 * preferences by the provider's type id; listeners hear each new choice.
 */
public final class AnalysisProviderModel {
    private static final String CURRENT_PROVIDER = "currentAnalysisProvider"; // NOI18N
    private static final AnalysisProviderModel INSTANCE = new AnalysisProviderModel();

    private final ChangeSupport changeSupport = new ChangeSupport(this);
    private final List<AnalysisProvider> providers;
    private AnalysisProvider currentAnalysisProvider;
    private AnalysisProvider previousAnalysisProvider;

    private AnalysisProviderModel() {
        providers = new ArrayList<AnalysisProvider>(Lookup.getDefault().lookupAll(AnalysisProvider.class));
        String id = getPreferences().get(CURRENT_PROVIDER, null);
        for (AnalysisProvider provider : providers) {
            // The first provider is always taken, and a later one replaces it only on an ID match.
            // With providers A, B, C and "B" saved, current goes A, then B; with nothing saved, id
            // is null, so it stays A.
            if (currentAnalysisProvider == null || provider.getTypeProvider().getID().equals(id)) {
                currentAnalysisProvider = provider;
            }
        }
    }

    public static AnalysisProviderModel getInstance() {
        return INSTANCE;
    }

    public Collection<AnalysisProvider> getAnalysisProviders() {
        // The list built from the lookup is returned itself.
        return providers;
    }

    public AnalysisProvider getCurrentAnalysisProvider() {
        return currentAnalysisProvider;
    }

    public AnalysisProvider getPreviousAnalysisProvider() {
        // This stays null until the first setCurrentAnalysisProvider call.
        return previousAnalysisProvider;
    }

    public void setCurrentAnalysisProvider(AnalysisProvider provider) {
        // previous takes the old value even when the same provider is set again.
        previousAnalysisProvider = currentAnalysisProvider;
        currentAnalysisProvider = provider;
        // provider must not be null, because its type ID is stored.
        getPreferences().put(CURRENT_PROVIDER, provider.getTypeProvider().getID());
        // Listeners run after the preference is saved.
        changeSupport.fireChange();
    }

    public void addChangeListener(ChangeListener listener) {
        changeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        changeSupport.removeChangeListener(listener);
    }

    private static Preferences getPreferences() {
        return NbPreferences.forModule(AnalysisProviderModel.class);
    }
}
