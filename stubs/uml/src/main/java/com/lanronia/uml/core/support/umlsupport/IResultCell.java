/*
 * Stand-in of the UML engine core, which can't be had here: the cell in which a receiver of an event
 * answers.
 */
package com.lanronia.uml.core.support.umlsupport;

public interface IResultCell
{
}
