// Stand-in for the FX SDK's doc tool (javafxdoc), which is not served: the field it hands to doclets.
package com.sun.tools.javafxdoc;

import com.sun.javadoc.FieldDoc;

/** An FX variable or constant; isStatic() comes from FieldDoc. */
public abstract class FieldDocImpl implements FieldDoc {

    /** True for a constant declared with "def". */
    public abstract boolean isDef();
}
