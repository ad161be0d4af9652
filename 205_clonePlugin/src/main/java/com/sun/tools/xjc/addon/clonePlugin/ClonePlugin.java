/*
 * Turns every bean class generated by XJC into one with a public clone() when the -Xcloneable
 * option is given. run walks each class outline, makes its implementation class implement
 * Cloneable and adds a clone() method returning Object that throws CloneNotSupportedException. Its
 * body is raw source text that casts super.clone() to the bean's own type.
 */
package com.sun.tools.xjc.addon.clonePlugin;

import com.sun.codemodel.JBlock;
import com.sun.codemodel.JDefinedClass;
import com.sun.codemodel.JMethod;
import com.sun.codemodel.JMod;
import com.sun.tools.xjc.Options;
import com.sun.tools.xjc.Plugin;
import com.sun.tools.xjc.outline.ClassOutline;
import com.sun.tools.xjc.outline.Outline;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.ErrorHandler;

/**
 * 
 * ClonePlugin
 *
 * This class with 'implements' 'Cloneable' interface and implements a Clone method
 *
 * 
 */
public class ClonePlugin extends Plugin 
{
	/** the schema namespace that identifies the plug-in */
	public static final String NS = "http://jaxb.dev.java.net/plugin/clonePlugin";

	public List<String> getCustomizationURIs() 
	{
		return Collections.singletonList(NS);
	}

	public boolean isCustomizationTagName(String nsUri, String localName) 
	{
		ArrayList<String> strings = new ArrayList<String>();
		// The list is created empty, so no local name matches and the result is false for every
		// namespace.
		return nsUri.equals(NS) && strings.contains(localName);
	}

	public String getOptionName() 
	{
		return "Xcloneable";
	}

	public String getUsage() 
	{
		return  "  -Xcloneable      :  make generated jaxb beans Cloneable with a public clone()";
	}
	
	public boolean run(Outline outline, Options opt, ErrorHandler errorHandler) 
	{
        System.out.println("Implementing cloneable");
		Collection<? extends ClassOutline> classList = outline.getClasses();
		Iterator<? extends ClassOutline> cls = classList.iterator();
		while(cls.hasNext())
		{
			ClassOutline co = (ClassOutline )cls.next();
			JDefinedClass implClass = co.implClass;			
			// Without Cloneable, the generated super.clone() call would throw
			// CloneNotSupportedException at runtime.
			implClass._implements(Cloneable.class);
			
			@SuppressWarnings("unused")
			String methodName = co.implClass.name();
			
			// body of the generated clone(): cast the result of super.clone() to the bean type
			StringBuffer sb = new StringBuffer();
			sb.append(co.implClass.name());
			sb.append(" result = (");
			sb.append(co.implClass.name());
			sb.append(")super.clone();");
			// For a bean named Foo this yields "Foo result = (Foo)super.clone();" followed by the
			// return.
			sb.append("\n\t\t\t\t return result;");
			
			try 
			{
				Class<?> objectClass = Class.forName("java.lang.Object");
				JMethod method = implClass.method(JMod.PUBLIC, objectClass , "clone");
				method = method._throws(CloneNotSupportedException.class);
				JBlock body= method.body();
				// directStatement emits the text verbatim, so codemodel neither checks it nor
				// imports anything for it.
				body.directStatement(sb.toString());
			} 
			catch (ClassNotFoundException e) 
			{
				System.out.println(e.getMessage());
			}
		}
		
		// Returns true whatever happens in the loop, including when a ClassNotFoundException was
		// only printed.
		return true;
	}
}
