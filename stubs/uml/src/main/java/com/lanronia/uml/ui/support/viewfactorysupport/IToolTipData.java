/*
 * Stand-in of the UML engine core, which can't be had here: the tool tip of a drawn element.
 */
package com.lanronia.uml.ui.support.viewfactorysupport;

public interface IToolTipData
{
}
