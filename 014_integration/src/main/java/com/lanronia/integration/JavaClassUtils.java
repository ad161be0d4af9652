package com.lanronia.integration;

import com.lanronia.integration.events.ClassInfo;
import com.lanronia.uml.core.metamodel.core.foundation.IElement;
import com.lanronia.uml.ui.products.ad.applicationcore.IADProduct;
import com.lanronia.uml.ui.support.scmintegration.ISCMIntegrator;
import com.lanronia.uml.ui.support.scmintegration.ISCMItemGroup;
import com.lanronia.uml.ui.support.scmintegration.SCMItemFactory;
import com.lanronia.uml.ui.support.scmintegration.SCMItemGroup;

/**
 * Helpers over Java class names and the tagged values of model elements. A qualified name is
 * split where its first segment that starts with a capital letter begins: in "a.b.Outer.Inner"
 * the package is "a.b" and the full inner class name "Outer.Inner".
 */
public class JavaClassUtils
{
	public static String getPackageName(String qualifiedName)
	{
		int start = classStart(qualifiedName);
		return start > 0 ? qualifiedName.substring(0, start - 1) : "";
	}

	public static String getFullInnerClassName(String qualifiedName)
	{
		return qualifiedName.substring(classStart(qualifiedName));
	}

	/**
	 * The outermost class of a class name whose inner classes are joined by '$' or '.'.
	 */
	public static String getOuterClassName(String className)
	{
		String name = getFullInnerClassName(className);
		int end = name.length();
		int dollar = name.indexOf('$');
		int dot = name.indexOf('.');
		if (dollar >= 0)
			end = dollar;
		if (dot >= 0 && dot < end)
			end = dot;
		return name.substring(0, end);
	}

	private static int classStart(String qualifiedName)
	{
		int start = 0;
		while (start < qualifiedName.length() && !Character.isUpperCase(qualifiedName.charAt(start)))
		{
			int dot = qualifiedName.indexOf('.', start);
			if (dot < 0)
				break;
			start = dot + 1;
		}
		return start;
	}

	public static String getTaggedValue(IElement element, String name)
	{
		return element != null ? element.getTaggedValue(name) : null;
	}

	public static void setTaggedValue(IElement element, String name, String value)
	{
		if (element != null)
			element.setTaggedValue(name, value);
	}

	/**
	 * After a class was renamed, checks its new file in to the workspace's source control. Nothing
	 * happens without a product, without source control or when the file kept its name.
	 */
	public static void checkInNewFile(ClassInfo oldC, ClassInfo newC, String oldFileName)
	{
		IADProduct product = GDProSupport.getGDProSupport().getProduct();
		String newFileName = newC.getFilename();
		if (product == null || newFileName == null || newFileName.equals(oldFileName))
			return;
		ISCMIntegrator integrator = product.getSCMIntegrator();
		if (integrator == null || integrator.getSCMToolByWorkspace(GDProSupport.getCurrentWorkspace()) == null)
			return;
		ISCMItemGroup group = new SCMItemGroup();
		group.add(new SCMItemFactory().createItem(newFileName));
		integrator.executeFeature(DefaultSCMEventsSink.FK_CHECK_IN, group, null);
	}
}
