package com.sun.forte4j.j2ee.lib.editors;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Wraps a BaseBean as a table row. merge folds another delegate's state into this one.
 */
public interface BaseBeanDelegate {

    public CustomDialogPanel[] getDialogPanels(
            Object retArr);

    public BaseBeanDelegate getCopy(Object parent);

    public BaseBean getBaseBean();

    public void merge(BaseBeanDelegate obj);

    // called for a newly added row that is removed or whose edits are cancelled
    public void newCancelled();

    // called for an existing row that is being deleted
    public void willBeDeleted();

}
