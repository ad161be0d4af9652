// Stand-in of the IDE host's API: operating-system checks, images, URLs, command lines, popups.
package org.openide.util;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import org.openide.util.lookup.Lookups;

public final class Utilities {

    public static final int OS_WINNT = 1;
    public static final int OS_WIN95 = 2;
    public static final int OS_WIN98 = 4;
    public static final int OS_SOLARIS = 8;
    public static final int OS_LINUX = 16;
    public static final int OS_HP = 32;
    public static final int OS_AIX = 64;
    public static final int OS_IRIX = 128;
    public static final int OS_SUNOS = 256;
    public static final int OS_TRU64 = 512;
    public static final int OS_MAC = 4096;
    public static final int OS_WIN2000 = 8192;
    public static final int OS_WIN_OTHER = 32768;
    public static final int OS_OTHER = 65536;
    public static final int OS_FREEBSD = 131072;
    public static final int OS_WINVISTA = OS_FREEBSD << 1;
    public static final int OS_UNIX_OTHER = OS_WINVISTA << 1;
    public static final int OS_OPENBSD = OS_UNIX_OTHER << 1;
    public static final int OS_WINDOWS_MASK = OS_WINNT | OS_WIN95 | OS_WIN98 | OS_WIN2000 | OS_WINVISTA | OS_WIN_OTHER;
    public static final int OS_UNIX_MASK = OS_SOLARIS | OS_LINUX | OS_HP | OS_AIX | OS_IRIX | OS_SUNOS | OS_TRU64
            | OS_MAC | OS_FREEBSD | OS_OPENBSD | OS_UNIX_OTHER;

    private Utilities() {
    }

    public static int getOperatingSystem() {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
        if (os.startsWith("windows")) {
            // In this stub, names such as Windows 95 or Windows 98 reach OS_WIN_OTHER, because
            // "windows 95" contains neither "nt", "2000" nor "vista"; the platform's method
            // answers OS_WIN95 and OS_WIN98 for them, and this stub never answers OS_WIN95,
            // OS_WIN98, OS_IRIX, OS_SUNOS or OS_TRU64.
            return os.contains("nt") ? OS_WINNT : os.contains("2000") ? OS_WIN2000 : os.contains("vista") ? OS_WINVISTA : OS_WIN_OTHER;
        }
        if (os.startsWith("linux")) {
            return OS_LINUX;
        }
        if (os.startsWith("sunos") || os.startsWith("solaris")) {
            return OS_SOLARIS;
        }
        if (os.startsWith("mac")) {
            return OS_MAC;
        }
        if (os.startsWith("freebsd")) {
            return OS_FREEBSD;
        }
        if (os.startsWith("openbsd")) {
            return OS_OPENBSD;
        }
        if (os.startsWith("hp")) {
            return OS_HP;
        }
        if (os.startsWith("aix")) {
            return OS_AIX;
        }
        return File.separatorChar == '/' ? OS_UNIX_OTHER : OS_OTHER;
    }

    public static boolean isWindows() {
        return (getOperatingSystem() & OS_WINDOWS_MASK) != 0;
    }

    public static boolean isUnix() {
        return (getOperatingSystem() & OS_UNIX_MASK) != 0;
    }

    public static boolean isMac() {
        return getOperatingSystem() == OS_MAC;
    }

    public static boolean isJavaIdentifier(String id) {
        if (id == null || id.isEmpty() || !Character.isJavaIdentifierStart(id.charAt(0))) {
            return false;
        }
        for (int i = 1; i < id.length(); i++) {
            if (!Character.isJavaIdentifierPart(id.charAt(i))) {
                return false;
            }
        }
        return !javax.lang.model.SourceVersion.isKeyword(id);
    }

    public static Image loadImage(String resource) {
        return ImageUtilities.loadImage(resource);
    }

    public static Image loadImage(String resource, boolean localized) {
        return ImageUtilities.loadImage(resource, localized);
    }

    public static Image mergeImages(Image image1, Image image2, int x, int y) {
        return ImageUtilities.mergeImages(image1, image2, x, y);
    }

    public static Image icon2Image(javax.swing.Icon icon) {
        return ImageUtilities.icon2Image(icon);
    }

    public static URL toURL(File f) throws MalformedURLException {
        return f.toURI().toURL();
    }

    public static File toFile(URL u) {
        try {
            return "file".equals(u.getProtocol()) ? new File(u.toURI()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static URI toURI(File f) {
        return f.toURI();
    }

    public static File toFile(URI u) {
        return new File(u);
    }

    /** Splits a command line into words; double quotes group, a backslash escapes the next char. */
    public static String[] parseParameters(String s) {
        List<String> words = new ArrayList<>();
        StringBuilder w = new StringBuilder();
        boolean inWord = false;
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length() && (s.charAt(i + 1) == '"' || s.charAt(i + 1) == '\\')) {
                w.append(s.charAt(++i));
                inWord = true;
            } else if (c == '"') {
                quoted = !quoted;
                inWord = true;
            } else if (!quoted && Character.isWhitespace(c)) {
                if (inWord) {
                    words.add(w.toString());
                    w.setLength(0);
                    inWord = false;
                }
            } else {
                w.append(c);
                inWord = true;
            }
        }
        if (inWord) {
            words.add(w.toString());
        }
        return words.toArray(new String[0]);
    }

    public static String keyToString(KeyStroke stroke) {
        // This stub gives the KeyStroke's own text less "pressed ", so ctrl S stays "ctrl S",
        // whereas the platform's method gives an Emacs-like name such as "C-S".
        return stroke.toString().replace("pressed ", "");
    }

    public static Rectangle getUsableScreenBounds() {
        if (GraphicsEnvironment.isHeadless()) {
            return new Rectangle(0, 0, 1024, 768);
        }
        java.awt.GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .getDefaultConfiguration();
        Rectangle b = gc.getBounds();
        Insets i = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        return new Rectangle(b.x + i.left, b.y + i.top, b.width - i.left - i.right, b.height - i.top - i.bottom);
    }

    public static Rectangle findCenterBounds(Dimension componentSize) {
        Rectangle s = getUsableScreenBounds();
        return new Rectangle(s.x + (s.width - componentSize.width) / 2, s.y + (s.height - componentSize.height) / 2,
                componentSize.width, componentSize.height);
    }

    /** Actions registered under a path (see Lookups.forPath); null entries stand for separators. */
    /** The actions registered under the path: its named services, then the action instances of the layers' folder. */
    public static List<? extends Action> actionsForPath(String path) {
        // This stub never puts a null in the list, so separators registered under the path are
        // dropped, whereas the platform's method gives a null for each separator.
        List<Action> r = new ArrayList<>(Lookups.forPath(path).lookupAll(Action.class));
        org.openide.filesystems.FileObject folder = org.openide.filesystems.FileUtil.getConfigFile(path);
        if (folder != null) {
            for (org.openide.filesystems.FileObject f : folder.getChildren()) {
                try {
                    Object o = org.openide.loaders.DataObject.find(f).getCookie(org.openide.loaders.InstanceDataObject.class);
                    Object a = o == null ? null : ((org.openide.loaders.InstanceDataObject) o).instanceCreate();
                    if (a instanceof Action) {
                        r.add((Action) a);
                    }
                } catch (java.io.IOException | ClassNotFoundException e) {
                    java.util.logging.Logger.getLogger(Utilities.class.getName()).log(java.util.logging.Level.INFO, null, e);
                }
            }
        }
        return r;
    }

    public static JPopupMenu actionsToPopup(Action[] actions, java.awt.Component component) {
        // This stub ignores the component and builds the menu against an empty lookup, whereas the
        // platform's method takes the context lookup from the component or one of its parents.
        return actionsToPopup(actions, Lookup.EMPTY);
    }

    public static JPopupMenu actionsToPopup(Action[] actions, Lookup context) {
        JPopupMenu menu = new JPopupMenu();
        for (Action a : actions) {
            if (a == null) {
                menu.addSeparator();
            } else {
                if (a instanceof ContextAwareAction) {
                    a = ((ContextAwareAction) a).createContextAwareInstance(context);
                }
                if (a instanceof org.openide.util.actions.Presenter.Popup) {
                    menu.add(((org.openide.util.actions.Presenter.Popup) a).getPopupPresenter());
                } else {
                    menu.add(a);
                }
            }
        }
        return menu;
    }

    private static Lookup globalContext;

    /** The selection of the active window: the nodes it shows and their lookups; follows the active window. */
    public static synchronized Lookup actionsGlobalContext() {
        if (globalContext == null) {
            globalContext = new GlobalContext();
        }
        return globalContext;
    }

    private static final class GlobalContext extends org.openide.util.lookup.ProxyLookup {
        GlobalContext() {
            org.openide.windows.TopComponent.Registry r = org.openide.windows.TopComponent.getRegistry();
            r.addPropertyChangeListener(e -> {
                if (org.openide.windows.TopComponent.Registry.PROP_ACTIVATED.equals(e.getPropertyName())) {
                    follow(r.getActivated());
                }
            });
            follow(r.getActivated());
        }

        private void follow(org.openide.windows.TopComponent tc) {
            setLookups(tc == null ? new Lookup[0] : new Lookup[] {tc.getLookup()});
        }
    }
}
