// Stand-in of the IDE host's API: the Java completion storage: one element for each mounted file system, whose
// auto-update flag is kept in the preferences when saved.
package org.netbeans.modules.editor.java;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.util.NbPreferences;

public final class JCStorage {

    private static final JCStorage STORAGE = new JCStorage();

    private JCStorage() {
    }

    public static JCStorage getStorage() {
        return STORAGE;
    }

    static Preferences prefs() {
        return NbPreferences.forModule(JCStorage.class).node("autoUpdate");
    }

    public JCStorageElement[] getElements() {
        List<JCStorageElement> elements = new ArrayList<>();
        for (FileSystem fs : Collections.list(Repository.getDefault().getFileSystems())) {
            elements.add(new JCStorageElement(fs.getSystemName()));
        }
        return elements.toArray(new JCStorageElement[0]);
    }

    public void saveElements() throws BackingStoreException {
        prefs().flush();
    }
}
