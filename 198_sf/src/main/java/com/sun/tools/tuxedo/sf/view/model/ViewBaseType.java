/*
 * Base for view field types, whose string form is their source keyword.
 */
package com.sun.tools.tuxedo.sf.view.model;

import com.sun.tools.tuxedo.sf.common.ModelBase;

public abstract class ViewBaseType implements ModelBase.Type {

    @Override
    public final String toString() {
        return getText();
    }
}
