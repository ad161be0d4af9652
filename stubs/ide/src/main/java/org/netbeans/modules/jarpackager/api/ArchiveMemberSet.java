// Stand-in of the IDE host's API: the data objects chosen for an archive; a controller may take some for itself.
package org.netbeans.modules.jarpackager.api;

import java.util.ArrayList;
import java.util.List;
import org.openide.loaders.DataObject;

public final class ArchiveMemberSet {

    private final List<ArchiveMember> members = new ArrayList<>();

    public ArchiveMemberSet(DataObject... dataObjects) {
        for (DataObject d : dataObjects) {
            members.add(new ArchiveMember(d));
        }
    }

    public ArchiveMember[] allMembers() {
        return members.toArray(new ArchiveMember[0]);
    }

    public void removeMember(DataObject dataObject) {
        members.removeIf(m -> m.getDataObject() == dataObject);
    }
}
