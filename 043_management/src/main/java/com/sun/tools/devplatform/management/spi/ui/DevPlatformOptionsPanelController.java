/*
 * Connects one configuration type to the options dialog. The first getComponent call builds a
 * DevPlatformConfigurationPanel for the class and lookup and listens weakly to its
 * validationStatus changes. Those changes are turned into PROP_VALID events for the controller's
 * own listeners, and applyChanges hands the save to the panel.
 */
package com.sun.tools.devplatform.management.spi.ui;

import com.sun.tools.devplatform.management.api.ui.DevPlatformConfigurationPanel;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;

import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public abstract class DevPlatformOptionsPanelController<T extends DevPlatformConfiguration> extends OptionsPanelController {

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final AtomicBoolean isValid = new AtomicBoolean(true);
    /**
     * Kept in a field because the panel holds it only through a weak wrapper; without this strong
     * reference it could be collected.
     */
    private final PropertyChangeListener validationListener;
    private final Class<T> instanceClass;
    private DevPlatformConfigurationPanel<T> panel;

    public DevPlatformOptionsPanelController(Class<T> clazz) {
        this.instanceClass = clazz;
        this.validationListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Events without a new value are ignored; any other value must be a Boolean.
                if (evt == null || evt.getNewValue() == null) {
                    return;
                }

                boolean isValid = (Boolean) evt.getNewValue();

                // Fires only on a real change: with the flag true, a false event swaps it and
                // fires true to false, while a repeated false fails the swap and fires nothing.
                if (DevPlatformOptionsPanelController.this.isValid.compareAndSet(!isValid, isValid)) {
                    pcs.firePropertyChange(OptionsPanelController.PROP_VALID, !isValid, isValid);
                }
            }
        };
    }
    
    public final void update() {
    }

    public JComponent getComponent(final Lookup masterLookup) {
        return getPanel(masterLookup);
    }

    public void applyChanges() {
        // The panel exists only after getComponent has been called.
        panel.applyChanges();
    }

    public void cancel() {
    }

    public boolean isValid() {
        return isValid.get();
    }

    public boolean isChanged() {
        return true;
    }

    private DevPlatformConfigurationPanel<T> getPanel(Lookup lookup) {
        // Created once; a different lookup passed to a later getComponent call is ignored.
        if (panel == null) {        
            panel = DevPlatformConfigurationPanel.getConfigurationPanel(instanceClass, lookup);
            panel.addPropertyChangeListener("validationStatus", WeakListeners.propertyChange(validationListener, panel));
        }

        return panel;
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

}
