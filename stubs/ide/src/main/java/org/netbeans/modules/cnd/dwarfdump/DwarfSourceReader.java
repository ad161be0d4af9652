// Stand-in of the IDE host's API (native tools): the compilation units in a binary's debug information, read
// with readelf on the binary's host.
package org.netbeans.modules.cnd.dwarfdump;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.netbeans.modules.cnd.dwarfdump.source.SourceFile;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;

public final class DwarfSourceReader {

    private DwarfSourceReader() {
    }

    /** One source file per compilation unit that names its file; none for a binary without debug information. */
    public static List<SourceFile> getSourceFiles(ExecutionEnvironment env, String binary) throws IOException {
        ProcessUtils.ExitStatus status = ProcessUtils.execute(env, "readelf", "--debug-dump=info", binary); // NOI18N
        if (!status.isOK()) {
            throw new IOException(status.getErrorString());
        }
        List<SourceFile> result = new ArrayList<SourceFile>();
        String name = null;
        String dir = null;
        boolean inUnit = false;
        for (String line : (status.getOutputString() + "\nDW_TAG_end").split("\n")) { // NOI18N
            if (line.contains("DW_TAG_")) { // NOI18N
                if (inUnit && name != null) {
                    result.add(new SourceFile(dir, name));
                }
                inUnit = line.contains("DW_TAG_compile_unit"); // NOI18N
                name = null;
                dir = null;
            } else if (inUnit && line.contains("DW_AT_name")) { // NOI18N
                name = line.substring(line.lastIndexOf(": ") + 2).trim(); // NOI18N
            } else if (inUnit && line.contains("DW_AT_comp_dir")) { // NOI18N
                dir = line.substring(line.lastIndexOf(": ") + 2).trim(); // NOI18N
            }
        }
        return result;
    }
}
