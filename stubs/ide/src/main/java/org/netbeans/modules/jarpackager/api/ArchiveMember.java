// Stand-in of the IDE host's API: a data object chosen for an archive.
package org.netbeans.modules.jarpackager.api;

import org.openide.loaders.DataObject;

public final class ArchiveMember {

    private final DataObject dataObject;

    public ArchiveMember(DataObject dataObject) {
        this.dataObject = dataObject;
    }

    public DataObject getDataObject() {
        return dataObject;
    }
}
