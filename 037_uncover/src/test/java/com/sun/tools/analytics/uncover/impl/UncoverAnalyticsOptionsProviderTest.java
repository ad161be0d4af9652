/*
 * Checks that the registered Uncover options provider stores its text field trimmed, so a new
 * provider shows the value after load. It also checks that asking for the component again does not
 * add components.
 */
package com.sun.tools.analytics.uncover.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.options.spi.AnalyticsOptionsProvider;

import java.awt.Component;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.openide.util.Lookup;

class UncoverAnalyticsOptionsProviderTest {

    /**
     * Returns the first text field among the panel's direct children, or null when there is none.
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
            if (p instanceof UncoverAnalyticsOptionsProvider) {
                registered = p;
            }
        }
        assertNotNull(registered);
        JComponent panel = registered.getComponent();
        registered.load();
        // The ends are padded, so the stored value is expected trimmed to "-a -b", with the inner
        // single space kept.
        field(panel).setText("  -a -b  "); // NOI18N
        registered.store();

        // A separate instance, so its text can only come from what store wrote.
        UncoverAnalyticsOptionsProvider next = new UncoverAnalyticsOptionsProvider();
        JPanel shown = next.getComponent();
        next.load();
        assertEquals("-a -b", field(shown).getText()); // NOI18N
        // Asked again, as when the options dialog opens again: still one label and one field.
        assertEquals(2, next.getComponent().getComponentCount());
        assertFalse(next.getTitle().isEmpty());
    }
}
