// Stand-in of the IDE host's API (native tools): CndPathUtilities as its callers use it.
package org.netbeans.modules.cnd.utils;

public class CndPathUtilities {
    /** The path with a backslash before each character a shell or make would take apart: blanks and quotes among them. */
    public static String escapeOddCharacters(String path) { return path.replaceAll("([ '\"()&;#])", "\\\\$1"); } // NOI18N
    /** The part of the path after its last '/'. */
    public static String getBaseName(String path) { return path.substring(path.lastIndexOf('/') + 1); }
    /** The path up to its last '/' ("/" for a file at the root); null for a bare name. */
    public static String getDirName(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? null : slash == 0 ? "/" : path.substring(0, slash);
    }
    /** True for "/a", "\\a" and "C:/a". */
    public static boolean isPathAbsolute(String path) { return path.startsWith("/") || path.startsWith("\\") || path.matches("[A-Za-z]:[/\\\\].*"); } // NOI18N
    /** The path with the file system's own separator in place of either slash. */
    public static String naturalizeSlashes(Object fileSystem, String path) {
        return path.replace('\\', '/').replace('/', org.netbeans.modules.remote.spi.FileSystemProvider.getFileSeparatorChar(fileSystem));
    }
}
