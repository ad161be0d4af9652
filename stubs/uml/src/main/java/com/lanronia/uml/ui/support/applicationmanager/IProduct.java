/*
 * Stand-in of the UML engine core, which can't be had here: a product.
 */
package com.lanronia.uml.ui.support.applicationmanager;

import com.lanronia.uml.core.metamodel.core.foundation.IConfigManager;

public interface IProduct
{
	public IConfigManager getConfigManager();

	public IProxyUserInterface getProxyUserInterface();

	public IRoundTripController getRoundTripController();

	public void quit();
}
