/*
 * Stand-in of the UML engine core, which can't be had here: the source control integration.
 */
package com.lanronia.uml.ui.support.scmintegration;

import com.lanronia.uml.core.workspacemanagement.IWorkspace;

public interface ISCMIntegrator
{
	public Object getSCMToolByWorkspace(IWorkspace workspace);

	public void executeFeature(int feature, ISCMItemGroup group, ISCMOptions options);
}
