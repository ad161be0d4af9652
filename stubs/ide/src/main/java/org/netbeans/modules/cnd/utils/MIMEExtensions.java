// Stand-in of the IDE host's API (native tools): MIMEExtensions, the file extensions of a source type; the extension new
// files of C sources get is "c", of C++ sources "cpp".
package org.netbeans.modules.cnd.utils;

public class MIMEExtensions {
    private final String defaultExtension;
    private MIMEExtensions(String defaultExtension) { this.defaultExtension = defaultExtension; }
    public static MIMEExtensions get(String mimeType) {
        return "text/x-c".equals(mimeType) ? new MIMEExtensions("c") // NOI18N
                : "text/x-c++".equals(mimeType) ? new MIMEExtensions("cpp") : null; // NOI18N
    }
    public String getDefaultExtension() { return defaultExtension; }
}
