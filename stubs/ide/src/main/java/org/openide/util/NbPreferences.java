// Stand-in of the IDE host's API: preferences of a module, kept in java.util.prefs. The host takes keys of any length;
// one longer than java.util.prefs allows is kept under a digest of it, with the key itself before its value.
package org.openide.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public final class NbPreferences {

    private static final Preferences ROOT = new Node(null, "", Preferences.userRoot().node("devtools-ide"));

    private NbPreferences() {
    }

    public static Preferences root() {
        return ROOT;
    }

    /**
     * This stub names the node after the class's package, while the NetBeans method names it after
     * the code name base of the module that owns the class.
     */
    public static Preferences forModule(Class<?> cls) {
        String pkg = cls.getPackage() == null ? "" : cls.getPackage().getName();
        return root().node(pkg.replace('.', '/'));
    }

    private static final class Node extends AbstractPreferences {

        private static final String LONG_KEY = "long-key."; // NOI18N
        private final Preferences store;

        Node(Node parent, String name, Preferences store) {
            super(parent, name);
            this.store = store;
        }

        private static String stored(String key) {
            if (key.length() <= MAX_KEY_LENGTH) {
                return key;
            }
            try {
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8)); // NOI18N
                return LONG_KEY + String.format("%040x", new BigInteger(1, digest)); // NOI18N
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void put(String key, String value) {
            super.put(stored(key), key.length() <= MAX_KEY_LENGTH ? value : key + '\n' + value);
        }

        @Override
        public String get(String key, String def) {
            String value = super.get(stored(key), null);
            if (value == null) {
                return def;
            }
            return key.length() <= MAX_KEY_LENGTH ? value : value.substring(value.indexOf('\n') + 1);
        }

        @Override
        public void remove(String key) {
            super.remove(stored(key));
        }

        @Override
        protected void putSpi(String key, String value) {
            store.put(key, value);
        }

        @Override
        protected String getSpi(String key) {
            return store.get(key, null);
        }

        @Override
        protected void removeSpi(String key) {
            store.remove(key);
        }

        @Override
        protected void removeNodeSpi() throws BackingStoreException {
            if (store.nodeExists("")) { // NOI18N
                store.removeNode();
            }
        }

        @Override
        protected String[] keysSpi() throws BackingStoreException {
            String[] keys = store.keys();
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].startsWith(LONG_KEY)) {
                    String value = store.get(keys[i], ""); // NOI18N
                    keys[i] = value.substring(0, Math.max(0, value.indexOf('\n')));
                }
            }
            return keys;
        }

        @Override
        protected String[] childrenNamesSpi() throws BackingStoreException {
            return store.childrenNames();
        }

        @Override
        protected AbstractPreferences childSpi(String name) {
            return new Node(this, name, store.node(name));
        }

        @Override
        protected void syncSpi() throws BackingStoreException {
            store.sync();
        }

        @Override
        protected void flushSpi() throws BackingStoreException {
            store.flush();
        }
    }
}
