// Stand-in of the IDE host's API: a project is a folder with a lookup of its services.
package org.netbeans.api.project;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public interface Project extends Lookup.Provider {

    FileObject getProjectDirectory();

    @Override
    Lookup getLookup();
}
