// Stand-in of the IDE host's API: the IDE's general settings.
package org.netbeans.core;

import org.openide.options.SystemOption;

public class IDESettings extends SystemOption {

    public static final String PROP_SHOW_FILE_EXTENSIONS = "showFileExtensions";

    @Override
    public String displayName() {
        return "System";
    }

    public void setShowFileExtensions(boolean show) {
        putProperty(PROP_SHOW_FILE_EXTENSIONS, show, true);
    }
}
