// Stand-in of the IDE host's API: makes the controller of an archive to write to a file.
package org.netbeans.modules.jarpackager.api;

import java.io.File;
import java.util.Map;

public interface ArchiveBuilder {

    ArchiveController initController(File file, Map map);
}
