// Stand-in of the IDE host's API: the data objects of a jar's content, in order.
package org.netbeans.modules.jarpackager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.openide.loaders.DataObject;

public class ContentMemberList extends ArrayList<ContentMember> {

    public Enumeration<DataObject> enumerateDataObjects() {
        List<DataObject> objects = new ArrayList<>();
        for (ContentMember m : this) {
            objects.add(m.getDataObject());
        }
        return Collections.enumeration(objects);
    }
}
