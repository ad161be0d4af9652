/*
 * Serves a fixed resource bundle that maps the keys full, jdk and release to version strings.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final
class       version    extends
ListResourceBundle
{
protected final
Object[][]  getContents
()
{
// Array length must equal the number of rows filled below.
Object[][]  temp = new Object[3][];
int 	i = 0;
temp[i++] = new Object[] {"full", "17.0.14+7"};
temp[i++] = new Object[] {"jdk", "17.0.14"};
temp[i++] = new Object[] {"release", "17.0.14"};
return  temp;
}
}
