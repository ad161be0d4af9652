/*
 * Stand-in of the UML engine core, which can't be had here: an add-in.
 */
package com.lanronia.uml.core.addinframework;

public interface IAddIn
{
}
