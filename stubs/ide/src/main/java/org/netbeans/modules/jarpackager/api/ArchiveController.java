// Stand-in of the IDE host's API: decides an archive's entries from its members and may rewrite an entry's content.
package org.netbeans.modules.jarpackager.api;

import java.io.IOException;
import java.io.InputStream;

public interface ArchiveController {

    void processMemberSet(ArchiveMemberSet memberSet);

    ArchiveEntry[] addEntry() throws IOException;

    /** Non-zero where postProcess is to be given the entry's content. */
    int willPostprocess(ArchiveEntry entry);

    InputStream postProcess(ArchiveEntry entry, InputStream stream) throws IOException;
}
