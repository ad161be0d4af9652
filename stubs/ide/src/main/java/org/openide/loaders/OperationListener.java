// Stand-in of the IDE host's API: hears of data objects created, copied, moved, renamed and deleted.
package org.openide.loaders;

public interface OperationListener extends java.util.EventListener {

    void operationPostCreate(OperationEvent ev);

    void operationCopy(OperationEvent.Copy ev);

    void operationMove(OperationEvent ev);

    void operationDelete(OperationEvent ev);

    void operationRename(OperationEvent ev);

    void operationCreateFromTemplate(OperationEvent.Copy ev);
}
