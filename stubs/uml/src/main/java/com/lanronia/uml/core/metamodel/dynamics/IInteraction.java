/*
 * Stand-in of the UML engine core, which can't be had here: an interaction.
 */
package com.lanronia.uml.core.metamodel.dynamics;

import com.lanronia.uml.core.metamodel.core.foundation.INamespace;

public interface IInteraction extends INamespace
{
}
