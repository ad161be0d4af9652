// Stand-in of the IDE host's API: the controller of one panel of the options dialog.
package org.netbeans.spi.options;

import java.beans.PropertyChangeListener;
import javax.swing.JComponent;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

public abstract class OptionsPanelController {

    public static final String PROP_VALID = "valid";
    public static final String PROP_CHANGED = "changed";

    public abstract void update();

    public abstract void applyChanges();

    public abstract void cancel();

    public abstract boolean isValid();

    public abstract boolean isChanged();

    public abstract JComponent getComponent(Lookup masterLookup);

    public abstract HelpCtx getHelpCtx();

    public abstract void addPropertyChangeListener(PropertyChangeListener l);

    public abstract void removePropertyChangeListener(PropertyChangeListener l);
}
