// Stand-in of the IDE host's API: one entry of an archive the jar packager writes: its name and content.
package org.netbeans.modules.jarpackager.api;

import java.io.IOException;
import java.io.InputStream;

public interface ArchiveEntry {

    String getName();

    InputStream createInputStream() throws IOException;
}
