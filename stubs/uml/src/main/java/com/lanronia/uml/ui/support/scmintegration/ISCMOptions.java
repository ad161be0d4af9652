/*
 * Stand-in of the UML engine core, which can't be had here: the options of a source control command.
 */
package com.lanronia.uml.ui.support.scmintegration;

public interface ISCMOptions
{
}
