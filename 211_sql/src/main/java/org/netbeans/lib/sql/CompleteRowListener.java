package org.netbeans.lib.sql;

import java.util.EventListener;

import javax.sql.RowSetEvent;

/** Listener told when all column values of a new row are filled.
*/
public interface CompleteRowListener extends EventListener
{
    public void rowCompleted(RowSetEvent event);
}
