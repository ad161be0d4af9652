package org.netbeans.lib.sql;

import java.util.EventListener;

import javax.sql.RowSetEvent;

/** Listener told when a new row is started, before its values are set.
*/
public interface InsertRowListener extends EventListener
{
    public void rowInserted(RowSetEvent event);
}
