/*
 * Stand-in of the UML engine core, which can't be had here: a classifier (class, interface).
 */
package com.lanronia.uml.core.metamodel.infrastructure.coreinfrastructure;

import com.lanronia.uml.core.metamodel.core.foundation.INamespace;

public interface IClassifier extends INamespace
{
}
