// Stand-in of the IDE host's API: chooses the data objects that a view shows.
package org.openide.loaders;

public interface DataFilter extends java.io.Serializable {

    DataFilter ALL = obj -> true;

    boolean acceptDataObject(DataObject obj);
}
