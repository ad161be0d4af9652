package com.sun.tools.tuxedo.sf.fml.model;

import com.sun.tools.tuxedo.sf.common.ModelBase;

/**
 * Base class for FML field value types.
 *
 */
public abstract class FmlBaseType implements ModelBase.Type {

    // implementation:

    /**
     * Returns getText(). Derived classes cannot override this method.
     */
    @Override
    public final String toString() {return getText();}

}
