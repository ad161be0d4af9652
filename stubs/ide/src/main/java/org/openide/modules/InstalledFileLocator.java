// Stand-in of the IDE host's API: finds files installed with the IDE, under the user directory and the
// install directories named by the property ide.dirs (path-separated), else the working directory.
package org.openide.modules;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class InstalledFileLocator {

    private static InstalledFileLocator instance;

    protected InstalledFileLocator() {
    }

    public static synchronized InstalledFileLocator getDefault() {
        if (instance == null) {
            // Only the first locator in the default lookup is used, and it is kept for good. The
            // real getDefault asks each registered locator in turn and finds nothing when none is
            // registered, where this stub searches the user and install directories.
            InstalledFileLocator l = org.openide.util.Lookup.getDefault().lookup(InstalledFileLocator.class);
            instance = l != null ? l : new InstalledFileLocator() {
                @Override
                public File locate(String relativePath, String codeNameBase, boolean localized) {
                    List<String> names = new ArrayList<>();
                    if (localized) {
                        int dot = relativePath.lastIndexOf('.');
                        Locale loc = Locale.getDefault();
                        for (String suffix : new String[] {"_" + loc, "_" + loc.getLanguage()}) {
                            names.add(dot < 0 ? relativePath + suffix : relativePath.substring(0, dot) + suffix + relativePath.substring(dot));
                        }
                    }
                    names.add(relativePath);
                    for (File dir : dirs()) {
                        for (String n : names) {
                            File f = new File(dir, n);
                            if (f.exists()) {
                                return f;
                            }
                        }
                    }
                    return null;
                }
            };
        }
        return instance;
    }

    private static List<File> dirs() {
        List<File> dirs = new ArrayList<>();
        dirs.add(Places.getUserDirectory());
        String p = System.getProperty("ide.dirs", System.getProperty("user.dir"));
        for (String d : p.split(File.pathSeparator)) {
            if (!d.isEmpty()) {
                dirs.add(new File(d));
            }
        }
        return dirs;
    }

    public abstract File locate(String relativePath, String codeNameBase, boolean localized);
}
