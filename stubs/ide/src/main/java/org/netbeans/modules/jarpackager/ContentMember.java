// Stand-in of the IDE host's API: one data object of a jar's content.
package org.netbeans.modules.jarpackager;

import org.openide.loaders.DataObject;

public class ContentMember {

    private final DataObject dataObject;

    public ContentMember(DataObject dataObject) {
        this.dataObject = dataObject;
    }

    public DataObject getDataObject() {
        return dataObject;
    }
}
