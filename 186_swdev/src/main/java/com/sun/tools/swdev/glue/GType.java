/*
 * Pairs an object with a name and a version range from min_version to max_version; ord starts at
 * -1 until other code sets it.
 */
package com.sun.tools.swdev.glue;

public class
GType
{
    public
    GType(
	Object o,
	String nm,
	int min,
	int max
    )
    {
	ord_obj = o;
	min_version = min;
	max_version = max;
	name = nm;
    }
    public int ord = -1;
    public Object ord_obj;
    public int min_version;
    public int max_version;
    public String name;
}
