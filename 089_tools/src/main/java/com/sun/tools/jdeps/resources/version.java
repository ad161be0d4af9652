/*
 * Gives a constant resource bundle whose keys full, jdk and release each map to a version string.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final
class       version    extends
ListResourceBundle
{
protected final
Object[][]  getContents
()
{
// Sized for exactly three rows; a fourth row would overflow the array.
Object[][]  temp = new Object[3][];
int 	i = 0;
temp[i++] = new Object[] {"full", "17.0.14+7"};
temp[i++] = new Object[] {"jdk", "17.0.14"};
temp[i++] = new Object[] {"release", "17.0.14"};
return  temp;
}
}
