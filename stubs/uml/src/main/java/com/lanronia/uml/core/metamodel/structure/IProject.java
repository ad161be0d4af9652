/*
 * Stand-in of the UML engine core, which can't be had here: a project (.etd).
 */
package com.lanronia.uml.core.metamodel.structure;

import com.lanronia.uml.core.metamodel.core.foundation.INamespace;

public interface IProject extends INamespace
{
	public String getDefaultLanguage();

	public String getFileName();

	public boolean getLibraryState();

	public String getMode();

	public String getName();

	public String getSourceDir();

	public String getXMIID();

	public void save(String fileName, boolean remember);

	public void setDefaultLanguage(String language);

	public void setLibraryState(boolean library);

	public void setMode(String mode);

	public void setSourceDir(String dir);
}
