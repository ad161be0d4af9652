/*
 * Builds a three-entry GType table named startSession, proceed and failed when the class loads.
 */
package com.sun.tools.swdev.glue.xstart;

import com.sun.tools.swdev.glue.GType;
import com.sun.tools.swdev.glue.TypeInfo;

public class OrdExternalStart {
    private static TypeInfo typeinfo;
    private static GType [] typeinfo_items;

    public GType startSession;
    public GType proceed;
    public GType failed;

    private OrdExternalStart () {
	typeinfo_items = new GType[3];
	typeinfo_items[0] = new GType(this, "startSession", 0, 0);
	typeinfo_items[1] = new GType(this, "proceed", 0, 0);
	typeinfo_items[2] = new GType(this, "failed", 0, 0);
    }

    public static TypeInfo typeinfo () {
	if (typeinfo == null) typeinfo = new TypeInfo(typeinfo_items, null);
	return typeinfo;
    }

    /**
     * This constructor call runs after the static fields above are declared, so it fills
     * typeinfo_items before typeinfo() first wraps them in a TypeInfo.
     */
    public static OrdExternalStart o = new OrdExternalStart();
}
