/*
 * Holds one named platform configuration, with its ID, user-defined flag and modified flag kept
 * here while subclasses turn their own data into and out of Properties. Other packages reach the
 * hidden state only through the accessor installed by the static block. That accessor merges name,
 * flag and data into one Properties set and restores them from one. Renames and modified-flag
 * changes are announced to weakly held change listeners.
 */
package com.sun.tools.devplatform.management.spi;

import com.sun.tools.devplatform.management.access.DevPlatformConfigurationAccessor;

import java.io.PrintStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;
import org.openide.util.WeakListeners;

public abstract class DevPlatformConfiguration<T> {
    /**
     * Shared by all configurations, so the first one constructed gets ID 1, the next 2, and so on.
     */
    private static final AtomicInteger lastID = new AtomicInteger();
    private final ChangeSupport cs = new ChangeSupport(this);
    private final AtomicInteger id = new AtomicInteger();
    private String name;
    private boolean modified = false;
    private boolean definedByUser = true;

    static {
        // Runs once when the class is initialized, so the accessor is available only after this
        // class has been loaded.
        DevPlatformConfigurationAccessor.setDefault(new Accessor());
    }

    public DevPlatformConfiguration(String name) {
        this.id.set(lastID.incrementAndGet());
        this.name = name;
    }

    public final String getName() {
        return name;
    }
    
    @Override
    public String toString() {
        // For ID 3, user-defined, named "gcc", this gives "[3*] gcc"; without the flag it gives
        // "[3] gcc".
        return "[" + id.toString() + (definedByUser ? "*] " : "] ") + name;
    }

    public final void dump(PrintStream out) {
        out.println("ID: " + id.toString() + (definedByUser ? "*" : ""));

        out.println("Name: " + name);
        getDataProperties().list(out);
    }

    protected abstract void storeDataToProperties(Properties p);

    protected abstract void restoreDataFromProperties(Properties p);

    public String getDisplayName() {
        return getName();
    }

    protected final void setModified() {
        modified = true;
        fireChange();
    }

    /**
     * The change support holds only the weak wrapper, so the caller must keep a strong reference
     * to l and should pass the returned wrapper to removeChangeListener.
     */
    public final ChangeListener addChangeListener(ChangeListener l) {
        ChangeListener listener = WeakListeners.change(l, this);
        cs.addChangeListener(listener);
        return listener;
    }

    public final void removeChangeListener(ChangeListener l) {
        cs.removeChangeListener(l);
    }

    protected void fireChange() {
        cs.fireChange();
    }

    private Properties getDataProperties() {
        Properties p = new Properties();
        storeDataToProperties(p);
        return p;
    }

    private static class Accessor extends DevPlatformConfigurationAccessor {

        @Override
        public int getID(DevPlatformConfiguration cfg) {
            return cfg.id.get();
        }

        @Override
        public void setID(DevPlatformConfiguration cfg, int id) {
            cfg.id.set(id);
        }

        @Override
        public boolean isDefinedByUser(DevPlatformConfiguration cfg) {
            return cfg.definedByUser;
        }

        @Override
        public void setDefinedByUser(DevPlatformConfiguration cfg, boolean value) {
            cfg.definedByUser = value;
        }

        @Override
        public void setName(DevPlatformConfiguration cfg, String name) {
            // When the name is unchanged, the modified flag is not set and no change event is
            // fired.
            if (cfg.name.equals(name)) {
                return;
            }
            cfg.name = name;
            setModified(cfg, true);
        }

        @Override
        public boolean isModified(DevPlatformConfiguration cfg) {
            return cfg.modified;
        }

        @Override
        public void setModified(DevPlatformConfiguration cfg, boolean modified) {
            // Fires even when the flag already had this value, and also when clearing it to false.
            cfg.modified = modified;
            cfg.fireChange();
        }

        @Override
        public Properties getDataProperties(DevPlatformConfiguration cfg) {
            return cfg.getDataProperties();
        }

        @Override
        public void setDataProperties(DevPlatformConfiguration cfg, Properties from) {
            cfg.restoreDataFromProperties(from);
        }

        @Override
        public void setAllProperties(DevPlatformConfiguration cfg, Properties props) {
            // Data is restored first, then name and flag, and the whole set, NAME and USER_DEFINED
            // included, is handed to the subclass. Nothing here sets the modified flag or fires a
            // change.
            cfg.restoreDataFromProperties(props);
            cfg.name = props.getProperty("NAME", "Unknown");
            // Boolean.valueOf yields true only for "true" ignoring case, so any other stored text
            // makes the configuration not user-defined.
            cfg.definedByUser = Boolean.valueOf(props.getProperty("USER_DEFINED", "true"));
        }

        @Override
        public Properties getAllProperties(DevPlatformConfiguration cfg) {
            Properties p = new Properties();

            p.put("NAME", cfg.name);
            // stored as a String so that getProperty() can read it back
            p.put("USER_DEFINED", String.valueOf(cfg.definedByUser));

            Properties dataProps = getDataProperties(cfg);
            // Data entries are copied after NAME and USER_DEFINED, so a data key with either name
            // replaces that entry.
            for (Map.Entry<Object, Object> entry : dataProps.entrySet()) {
                p.put(entry.getKey(), entry.getValue());
            }

            return p;
        }
    }
}
