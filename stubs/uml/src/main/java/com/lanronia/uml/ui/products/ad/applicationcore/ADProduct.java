/*
 * Stand-in of the UML engine core, which can't be had here: the product. Creating it needs the
 * engine's licence, and there is none here (none is made, and no setting or file passes it): the
 * constructor always throws, so no product ever exists.
 */
package com.lanronia.uml.ui.products.ad.applicationcore;

import com.lanronia.uml.core.IApplication;
import com.lanronia.uml.core.addinframework.IAddInManager;
import com.lanronia.uml.core.coreapplication.IPreferenceManager2;
import com.lanronia.uml.core.eventframework.IEventDispatchController;
import com.lanronia.uml.core.metamodel.core.foundation.IConfigManager;
import com.lanronia.uml.core.workspacemanagement.IWorkspace;
import com.lanronia.uml.ui.controls.projecttree.IProjectTreeControl;
import com.lanronia.uml.ui.support.applicationmanager.IAcceleratorManager;
import com.lanronia.uml.ui.support.applicationmanager.IProductDiagramManager;
import com.lanronia.uml.ui.support.applicationmanager.IProxyUserInterface;
import com.lanronia.uml.ui.support.applicationmanager.IRoundTripController;
import com.lanronia.uml.ui.support.scmintegration.ISCMIntegrator;

public class ADProduct implements IADProduct
{
	public ADProduct()
	{
		throw new IllegalStateException("No licence for the UML engine was found");
	}

	// No instance is ever made: the members below are never reached.
	public IAcceleratorManager getAcceleratorManager()
	{
		return null;
	}

	public IAddInManager getAddInManager()
	{
		return null;
	}

	public IApplication getApplication()
	{
		return null;
	}

	public Object getCreationFactory()
	{
		return null;
	}

	public IWorkspace getCurrentWorkspace()
	{
		return null;
	}

	public IEventDispatchController getEventDispatchController()
	{
		return null;
	}

	public IPreferenceManager2 getPreferenceManager()
	{
		return null;
	}

	public ISCMIntegrator getSCMIntegrator()
	{
		return null;
	}

	public IApplication initialize2(boolean withUI)
	{
		return null;
	}

	public void initializeAddIns()
	{
	}

	public void save()
	{
	}

	public void setDiagramManager(IProductDiagramManager manager)
	{
	}

	public void setProjectManager(Object manager)
	{
	}

	public void setProjectTree(IProjectTreeControl tree)
	{
	}

	public void setProxyUserInterface(IProxyUserInterface proxyUI)
	{
	}

	public IProxyUserInterface getProxyUserInterface()
	{
		return null;
	}

	public IConfigManager getConfigManager()
	{
		return null;
	}

	public IRoundTripController getRoundTripController()
	{
		return null;
	}

	public void quit()
	{
	}
}
