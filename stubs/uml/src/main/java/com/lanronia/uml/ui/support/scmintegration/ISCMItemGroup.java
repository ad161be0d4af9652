/*
 * Stand-in of the UML engine core, which can't be had here: the files a source control command works
 * on.
 */
package com.lanronia.uml.ui.support.scmintegration;

public interface ISCMItemGroup
{
	public void add(ISCMItem item);

	public int getCount();

	public ISCMItem item(int index);
}
