// Stand-in of the IDE host's API: a shared, singleton Swing action with a name, an icon and a help id.
package org.openide.util.actions;

import java.awt.event.ActionEvent;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.SharedClassObject;

public abstract class SystemAction extends SharedClassObject implements Action, HelpCtx.Provider {

    public static final String PROP_ENABLED = "enabled";
    public static final String PROP_ICON = "icon";

    private static final String PROP_VALUES = "values";

    public static <T extends SystemAction> T get(Class<T> actionClass) {
        return findObject(actionClass, true);
    }

    @Override
    protected void initialize() {
        putProperty(PROP_ENABLED, Boolean.TRUE);
        super.initialize();
    }

    public abstract String getName();

    @Override
    public abstract HelpCtx getHelpCtx();

    protected String iconResource() {
        return null;
    }

    public final void setIcon(Icon icon) {
        putProperty(PROP_ICON, icon, true);
    }

    public final Icon getIcon() {
        return getIcon(false);
    }

    /**
     * This stub ignores createLabel, so an action with no icon gives null either way. The IDE's
     * SystemAction differs: when createLabel is true, it builds a placeholder icon instead of
     * returning none.
     */
    public final Icon getIcon(boolean createLabel) {
        Icon icon = (Icon) getProperty(PROP_ICON);
        if (icon == null && iconResource() != null) {
            ImageIcon i = ImageUtilities.loadImageIcon(iconResource(), false);
            if (i != null) {
                putProperty(PROP_ICON, i);
                icon = i;
            }
        }
        return icon;
    }

    @Override
    public boolean isEnabled() {
        return !Boolean.FALSE.equals(getProperty(PROP_ENABLED));
    }

    @Override
    public void setEnabled(boolean value) {
        putProperty(PROP_ENABLED, value, true);
    }

    @SuppressWarnings("unchecked")
    private java.util.Map<String, Object> values() {
        synchronized (getLock()) {
            java.util.Map<String, Object> m = (java.util.Map<String, Object>) getProperty(PROP_VALUES);
            if (m == null) {
                m = new java.util.HashMap<>();
                putProperty(PROP_VALUES, m);
            }
            return m;
        }
    }

    @Override
    public Object getValue(String key) {
        if (NAME.equals(key)) {
            return getName();
        }
        if (SMALL_ICON.equals(key)) {
            return getIcon();
        }
        if ("iconBase".equals(key)) {
            return iconResource();
        }
        synchronized (getLock()) {
            return values().get(key);
        }
    }

    @Override
    public void putValue(String key, Object value) {
        Object old;
        synchronized (getLock()) {
            old = values().put(key, value);
        }
        firePropertyChange(key, old, value);
    }

    @Override
    public abstract void actionPerformed(ActionEvent ev);

    @Override
    public String toString() {
        return getClass().getName() + "[" + getName() + "]";
    }
}
