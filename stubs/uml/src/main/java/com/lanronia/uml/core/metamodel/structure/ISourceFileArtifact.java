/*
 * Stand-in of the UML engine core, which can't be had here: the source file of a classifier.
 */
package com.lanronia.uml.core.metamodel.structure;

import com.lanronia.uml.core.metamodel.core.foundation.IElement;

public interface ISourceFileArtifact extends IElement
{
	public String getFileName();
}
