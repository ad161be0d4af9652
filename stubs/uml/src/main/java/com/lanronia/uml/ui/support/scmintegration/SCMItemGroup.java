/*
 * Stand-in of the UML engine core, which can't be had here: the files a source control command works
 * on.
 */
package com.lanronia.uml.ui.support.scmintegration;

import java.util.ArrayList;
import java.util.List;

public class SCMItemGroup implements ISCMItemGroup
{
	private final List<ISCMItem> items = new ArrayList<ISCMItem>();

	public void add(ISCMItem item)
	{
		items.add(item);
	}

	public int getCount()
	{
		return items.size();
	}

	public ISCMItem item(int index)
	{
		return items.get(index);
	}
}
