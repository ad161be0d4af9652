/*
 * Stand-in of the UML engine core, which can't be had here: the maker of source control items for
 * files.
 */
package com.lanronia.uml.ui.support.scmintegration;

public class SCMItemFactory
{
	public ISCMItem createItem(final String fileName)
	{
		return new ISCMItem()
		{
			public String getFileName()
			{
				return fileName;
			}

			// A plain file stands for no model element.
			public String getQualifiedName()
			{
				return null;
			}
		};
	}
}
