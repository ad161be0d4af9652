// Stand-in of the IDE host's API: the user directory (property ide.userdir, else ~/.devtools-ide) and its cache.
package org.openide.modules;

import java.io.File;

public final class Places {

    private Places() {
    }

    public static File getUserDirectory() {
        String dir = System.getProperty("ide.userdir");
        return new File(dir != null ? dir : System.getProperty("user.home") + File.separator + ".devtools-ide");
    }

    public static File getCacheDirectory() {
        File f = new File(getUserDirectory(), "var" + File.separator + "cache");
        f.mkdirs();
        return f;
    }

    public static File getCacheSubdirectory(String path) {
        File f = new File(getCacheDirectory(), path);
        f.mkdirs();
        return f;
    }
}
