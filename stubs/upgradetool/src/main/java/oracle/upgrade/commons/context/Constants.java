// Stand-in for the upgrade tool's platform constants, read from the running JVM.
package oracle.upgrade.commons.context;

import java.io.File;

public final class Constants {
    public static final boolean IS_WINDOWS = System.getProperty("os.name").startsWith("Windows");
    public static final String FILE_SEP = File.separator;

    private Constants() {
    }
}
