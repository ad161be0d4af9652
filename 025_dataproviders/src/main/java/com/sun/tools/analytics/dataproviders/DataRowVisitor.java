package com.sun.tools.analytics.dataproviders;

import org.netbeans.modules.dlight.api.storage.DataRow;

/**
 * Callback contract that handles a single data row on each visit call.
 */
public interface DataRowVisitor {
    void visit(DataRow row);
}
