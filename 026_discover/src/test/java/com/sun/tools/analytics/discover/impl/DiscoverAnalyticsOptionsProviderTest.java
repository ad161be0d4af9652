/*
 * Checks that a discover options value stored through the registered provider is shown by a new
 * provider instance. Text typed with spaces on both sides comes back without them, and the title
 * must not be empty.
 */
package com.sun.tools.analytics.discover.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.options.spi.AnalyticsOptionsProvider;

import java.awt.Component;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.openide.util.Lookup;

class DiscoverAnalyticsOptionsProviderTest {

    /**
     * Returns the first text field placed directly on the panel, or null; nested containers are
     * not searched.
     */
    private static JTextField field(JComponent panel) {
        for (Component c : panel.getComponents()) {
            if (c instanceof JTextField) {
                return (JTextField) c;
            }
        }
        return null;
    }

    @Test
    void aStoredSettingShowsOnTheNextPanel() {
        AnalyticsOptionsProvider registered = null;
        for (AnalyticsOptionsProvider p : Lookup.getDefault().lookupAll(AnalyticsOptionsProvider.class)) {
            if (p instanceof DiscoverAnalyticsOptionsProvider) {
                registered = p;
            }
        }
        assertNotNull(registered);
        // Both instances build their panel before load, so the field found afterwards is the one
        // load fills.
        JComponent panel = registered.getComponent();
        registered.load();
        field(panel).setText("  -a -b  "); // NOI18N
        registered.store();

        // A new instance, not the registered one, so the value must come from what store saved.
        DiscoverAnalyticsOptionsProvider next = new DiscoverAnalyticsOptionsProvider();
        JPanel shown = next.getComponent();
        next.load();
        assertEquals("-a -b", field(shown).getText()); // NOI18N
        assertFalse(next.getTitle().isEmpty());
    }
}
