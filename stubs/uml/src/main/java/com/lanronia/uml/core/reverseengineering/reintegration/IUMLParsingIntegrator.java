/*
 * Stand-in of the UML engine core, which can't be had here: the reverse engineering of source files
 * into a project.
 */
package com.lanronia.uml.core.reverseengineering.reintegration;

import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.uml.core.support.umlsupport.IStrings;

public interface IUMLParsingIntegrator
{
	public boolean reverseEngineer(IProject project, boolean displayProgress, boolean fileBased, boolean fileBasedPrompt, boolean scopeByFile);

	public void setFiles(IStrings files);
}
