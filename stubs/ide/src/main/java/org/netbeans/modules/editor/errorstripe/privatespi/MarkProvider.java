// Stand-in of the IDE host's API: gives the marks of an editor's error stripe and tells when they change.
package org.netbeans.modules.editor.errorstripe.privatespi;

import java.beans.PropertyChangeListener;
import java.util.List;

public abstract class MarkProvider {

    public static final String PROP_MARKS = "marks";

    public abstract List<Mark> getMarks();

    public abstract void addPropertyChangeListener(PropertyChangeListener l);

    public abstract void removePropertyChangeListener(PropertyChangeListener l);
}
