// Stand-in of the IDE host's API (native tools): the tool configurations that the modules' layers register, each a
// folder DLight/Configurations/<name> whose files are named by the IDs of its tools, its options the folder's
// "options" attribute (a DLightConfigurationOptions; plain options where it has none).
package org.netbeans.modules.dlight.api.tool;

import java.util.ArrayList;
import java.util.List;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class DLightConfigurationManager {
    private static final DLightConfigurationManager INSTANCE = new DLightConfigurationManager();
    /** The configuration registered under the name, or null. */
    public DLightConfiguration getConfigurationByName(String name) {
        FileObject folder = FileUtil.getConfigFile("DLight/Configurations/" + name); // NOI18N
        if (folder == null || !folder.isFolder()) {
            return null;
        }
        List<String> toolIDs = new ArrayList<String>();
        for (FileObject tool : folder.getChildren()) {
            toolIDs.add(tool.getNameExt());
        }
        Object options = folder.getAttribute("options"); // NOI18N
        return new DLightConfiguration(toolIDs, options instanceof DLightConfigurationOptions ? (DLightConfigurationOptions) options : new DLightConfigurationOptions());
    }
    public static DLightConfigurationManager getInstance() { return INSTANCE; }
}
