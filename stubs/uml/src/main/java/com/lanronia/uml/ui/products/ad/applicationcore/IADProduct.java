/*
 * Stand-in of the UML engine core, which can't be had here: the product: the engine's application with
 * its managers.
 */
package com.lanronia.uml.ui.products.ad.applicationcore;

import com.lanronia.uml.core.IApplication;
import com.lanronia.uml.core.addinframework.IAddInManager;
import com.lanronia.uml.core.coreapplication.IPreferenceManager2;
import com.lanronia.uml.core.eventframework.IEventDispatchController;
import com.lanronia.uml.core.workspacemanagement.IWorkspace;
import com.lanronia.uml.ui.controls.projecttree.IProjectTreeControl;
import com.lanronia.uml.ui.support.applicationmanager.IAcceleratorManager;
import com.lanronia.uml.ui.support.applicationmanager.IProduct;
import com.lanronia.uml.ui.support.applicationmanager.IProductDiagramManager;
import com.lanronia.uml.ui.support.applicationmanager.IProxyUserInterface;
import com.lanronia.uml.ui.support.scmintegration.ISCMIntegrator;

public interface IADProduct extends IProduct
{
	public IAcceleratorManager getAcceleratorManager();

	public IAddInManager getAddInManager();

	public IApplication getApplication();

	public Object getCreationFactory();

	public IWorkspace getCurrentWorkspace();

	public IEventDispatchController getEventDispatchController();

	public IPreferenceManager2 getPreferenceManager();

	public ISCMIntegrator getSCMIntegrator();

	public IApplication initialize2(boolean withUI);

	public void initializeAddIns();

	public void save();

	public void setDiagramManager(IProductDiagramManager manager);

	public void setProjectManager(Object manager);

	public void setProjectTree(IProjectTreeControl tree);

	public void setProxyUserInterface(IProxyUserInterface proxyUI);
}
