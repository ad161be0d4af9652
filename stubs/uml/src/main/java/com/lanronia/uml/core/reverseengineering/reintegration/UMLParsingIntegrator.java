/*
 * Stand-in of the UML engine core, which can't be had here: the engine's reverse engineering. It keeps
 * the files it is given; the parsing itself is the engine's, which is not here, so reverseEngineer
 * throws.
 */
package com.lanronia.uml.core.reverseengineering.reintegration;

import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.uml.core.support.umlsupport.IStrings;

public class UMLParsingIntegrator implements IUMLParsingIntegrator
{
	private IStrings files;

	public void setFiles(IStrings files)
	{
		this.files = files;
	}

	public boolean reverseEngineer(IProject project, boolean displayProgress, boolean fileBased, boolean fileBasedPrompt, boolean scopeByFile)
	{
		throw new UnsupportedOperationException("The UML engine that parses " + files + " is not available");
	}
}
