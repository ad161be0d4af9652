/*
 * Stand-in of the UML engine core, which can't be had here: the register of the product running in
 * this process. It stays empty until a product is set, and no product can be made here without a
 * licence.
 */
package com.lanronia.uml.core.coreapplication;

import com.lanronia.uml.core.support.umlutils.ETArrayList;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.ui.products.ad.applicationcore.IADProduct;

public class CoreProductManager implements ICoreProductManager
{
	private static final CoreProductManager INSTANCE = new CoreProductManager();

	private IADProduct product;

	public static CoreProductManager instance()
	{
		return INSTANCE;
	}

	public ETList<IProductDescriptor> getProducts()
	{
		ETList<IProductDescriptor> products = new ETArrayList<IProductDescriptor>();
		if (product != null)
			products.add(() -> (int) ProcessHandle.current().pid());
		return products;
	}

	public IADProduct getCoreProduct()
	{
		return product;
	}

	public void setCoreProduct(IADProduct product)
	{
		this.product = product;
	}
}
