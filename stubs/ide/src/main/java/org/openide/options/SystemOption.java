// Stand-in of the IDE host's API: a shared settings bean; its properties are kept in java.util.prefs across runs.
package org.openide.options;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import org.openide.util.HelpCtx;
import org.openide.util.NbPreferences;
import org.openide.util.SharedClassObject;

public abstract class SystemOption extends SharedClassObject implements HelpCtx.Provider {

    private final Map<String, Object> stored = new HashMap<>();

    /** Reads the properties stored by earlier runs; they go back in once initialize() has set the defaults. */
    protected SystemOption() {
        try {
            Preferences p = node();
            for (String key : p.keys()) {
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(p.get(key, ""))))) {
                    stored.put(key, in.readObject());
                } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
                    p.remove(key);
                }
            }
        } catch (BackingStoreException e) {
            org.openide.util.Exceptions.printStackTrace(e);
        }
    }

    public abstract String displayName();

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(getClass());
    }

    private Preferences node() {
        return NbPreferences.forModule(getClass()).node(getClass().getSimpleName());
    }

    @Override
    protected void initializeDone() {
        for (Map.Entry<String, Object> e : stored.entrySet()) {
            putProperty(e.getKey(), e.getValue());
            store(e.getKey(), e.getValue());
        }
    }

    private void store(String name, Object value) {
        if (value == null) {
            node().remove(name);
        } else if (value instanceof Serializable) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(b)) {
                out.writeObject(value);
                node().put(name, Base64.getEncoder().encodeToString(b.toByteArray()));
            } catch (IOException e) {
                // a value that does not serialize stays for this run only
            }
        }
    }

    /** Stores a changed property before telling the listeners. */
    @Override
    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        if (name != null) {
            store(name, newValue);
        }
        super.firePropertyChange(name, oldValue, newValue);
    }
}
