/*
 * Stand-in of the UML engine core, which can't be had here: the engine's importer of Rose models. The
 * import is the engine's, which is not here, so each step throws.
 */
package com.lanronia.uml.ui.addins.roseimport;

import com.lanronia.uml.core.addinframework.IAddIn;
import com.lanronia.uml.ui.controls.newdialog.INewDialogProjectDetails;

public class RoseImport implements IAddIn
{
	public int prepareViaGUI()
	{
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public INewDialogProjectDetails getNewProjectDetails()
	{
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public void parseIntoProject(INewDialogProjectDetails details)
	{
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	private static final String NOT_AVAILABLE = "The UML engine's Rose import is not available";
}
