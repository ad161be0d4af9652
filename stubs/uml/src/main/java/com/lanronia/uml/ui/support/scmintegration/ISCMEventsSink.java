/*
 * Stand-in of the UML engine core, which can't be had here: the receiver of source control events.
 */
package com.lanronia.uml.ui.support.scmintegration;

import com.lanronia.uml.core.support.umlsupport.IResultCell;

public interface ISCMEventsSink
{
	public void onPreFeatureExecuted(int feature, ISCMItemGroup group, ISCMOptions options, IResultCell cell);

	public void onFeatureExecuted(int feature, ISCMItemGroup group, ISCMOptions options, IResultCell cell);
}
