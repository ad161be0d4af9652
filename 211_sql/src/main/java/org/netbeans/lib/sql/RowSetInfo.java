package org.netbeans.lib.sql;

import java.io.Serializable;

/** Information about a rowset, stored with the rowset.
*/
public class RowSetInfo implements Serializable
{
    static final long serialVersionUID = 1L;

    /** described rowset */
    private NBRowSet rowSet;

    public RowSetInfo(NBRowSet rowSet)
    {
        this.rowSet = rowSet;
    }
}
