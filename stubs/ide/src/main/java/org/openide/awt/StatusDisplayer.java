// Stand-in of the IDE host's API: the status line; the stand-in logs its text and keeps the last one.
package org.openide.awt;

import java.util.logging.Logger;
import javax.swing.event.ChangeListener;
import org.openide.util.ChangeSupport;

public abstract class StatusDisplayer {

    private static StatusDisplayer instance;

    protected StatusDisplayer() {
    }

    public static synchronized StatusDisplayer getDefault() {
        if (instance == null) {
            StatusDisplayer s = org.openide.util.Lookup.getDefault().lookup(StatusDisplayer.class);
            instance = s != null ? s : new StatusDisplayer() {
                private final ChangeSupport cs = new ChangeSupport(this);
                private volatile String text = "";

                @Override
                public String getStatusText() {
                    return text;
                }

                @Override
                public void setStatusText(String t) {
                    text = t == null ? "" : t;
                    Logger.getLogger(StatusDisplayer.class.getName()).fine(text);
                    cs.fireChange();
                }

                @Override
                public void addChangeListener(ChangeListener l) {
                    cs.addChangeListener(l);
                }

                @Override
                public void removeChangeListener(ChangeListener l) {
                    cs.removeChangeListener(l);
                }
            };
        }
        return instance;
    }

    public abstract String getStatusText();

    public abstract void setStatusText(String text);

    public abstract void addChangeListener(ChangeListener l);

    public abstract void removeChangeListener(ChangeListener l);
}
