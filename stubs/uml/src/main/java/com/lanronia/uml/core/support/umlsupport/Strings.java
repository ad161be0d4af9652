/*
 * Stand-in of the UML engine core, which can't be had here: a list of strings.
 */
package com.lanronia.uml.core.support.umlsupport;

import com.lanronia.uml.core.support.umlutils.ETArrayList;

public class Strings extends ETArrayList<String> implements IStrings
{
}
