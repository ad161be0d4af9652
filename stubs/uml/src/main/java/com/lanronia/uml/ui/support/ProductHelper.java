/*
 * Stand-in of the UML engine core, which can't be had here: shortcuts to the product that
 * CoreProductManager holds (null while there is none).
 */
package com.lanronia.uml.ui.support;

import com.lanronia.uml.core.addinframework.IAddIn;
import com.lanronia.uml.core.coreapplication.CoreProductManager;
import com.lanronia.uml.ui.products.ad.applicationcore.IADProduct;
import com.lanronia.uml.ui.support.applicationmanager.IProxyUserInterface;

public class ProductHelper
{
	public static IADProduct getProduct()
	{
		return CoreProductManager.instance().getCoreProduct();
	}

	public static IProxyUserInterface getProxyUserInterface()
	{
		IADProduct product = getProduct();
		return product != null ? product.getProxyUserInterface() : null;
	}

	public static IAddIn retrieveAddIn(String progID)
	{
		IADProduct product = getProduct();
		return product != null ? product.getAddInManager().retrieveAddIn(progID) : null;
	}
}
