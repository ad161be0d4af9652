package com.meltatra.jato.model;

/**
 * A model of rows with a cursor. The location is the current row (-1 before the first);
 * the location offset is the first row of the page being shown.
 */
public interface DatasetModel extends Model {

    int getLocation() throws ModelControlException;

    void setLocation(int location) throws ModelControlException;

    int getLocationOffset();

    void setLocationOffset(int offset);

    int getSize() throws ModelControlException;

    void setSize(int size) throws ModelControlException;

    void beforeFirst() throws ModelControlException;

    boolean first() throws ModelControlException;

    boolean next() throws ModelControlException;

    boolean previous() throws ModelControlException;

    boolean last() throws ModelControlException;
}
