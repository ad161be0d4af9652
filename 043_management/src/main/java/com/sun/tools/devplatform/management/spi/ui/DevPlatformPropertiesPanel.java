/*
 * Edits one configuration at a time in a Swing panel. setConfiguration writes pending edits back
 * to the previous configuration, switches to the new one with its environment, and asks the
 * subclass to show it.
 */
package com.sun.tools.devplatform.management.spi.ui;

import com.sun.tools.devplatform.management.access.DevPlatformConfigurationAccessor;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;
import com.sun.tools.devplatform.management.spi.DevPlatformConfigurationAction;
import com.sun.tools.validation.api.Validateable;
import com.sun.tools.validation.api.ValidationSupport;

import java.util.List;

import javax.swing.JPanel;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public abstract class DevPlatformPropertiesPanel<T extends DevPlatformConfiguration> extends JPanel implements Validateable {

    private final ValidationSupport validationSupport = new ValidationSupport();
    private T configuration;
    private ExecutionEnvironment env;

    public abstract void updateConfiguration();

    public abstract void updatePanel();
    
    protected final T getConfiguration() {
        return configuration;
    }

    protected final ExecutionEnvironment getEnv() {
        return env;
    }

    protected final void modified() {
        // Requires a configuration to have been set; the accessor marks it modified and fires its
        // change event.
        DevPlatformConfigurationAccessor.getDefault().setModified(configuration, true);
    }

    @Override
    public final ValidationSupport getValidationSupport() {
        return validationSupport;
    }
    public final void setConfiguration(T configuration, ExecutionEnvironment env) {
        // The first call has nothing to write back, so updateConfiguration runs only when
        // switching.
        if (this.configuration != null) {
            updateConfiguration();
        }
        
        this.configuration = configuration;
        this.env = env;
        updatePanel();
    }    
    
    /**
     * Null by default; a Settings object starts with no action list and instant rename off.
     */
    public Settings<T> getSettings() {
        return null;
    }
    
    public static final class Settings<T extends DevPlatformConfiguration> {
        public List<DevPlatformConfigurationAction<T>> cfgActions = null;
        public boolean allowInstantRename = false;
    }
}
