package com.lanronia.integration.events;

import com.lanronia.uml.core.metamodel.infrastructure.coreinfrastructure.IClassifier;
import com.lanronia.uml.ui.support.ProductHelper;
import com.lanronia.uml.ui.support.applicationmanager.IProduct;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A class as the source listeners see it, for the event given by its ID: its package, name,
 * outer class, super class, interfaces, members and file. update hands the change to the round
 * trip.
 */
public class ClassInfo extends ElementInfo
{
	/**
	 * The model classes found for class infos, by qualified name.
	 */
	private static Hashtable refClasses = new Hashtable();

	private final int eventID;
	private String packageName;
	private String newPackage;
	private String filename;
	private String comment;
	private boolean isInterface;
	private ClassInfo outerClass;
	private String extendedClass;
	private String removedExtendedClass;
	private Vector interfaces = new Vector();
	private Vector removedInterfaces = new Vector();
	private Vector constructors = new Vector();
	private Vector methods = new Vector();
	private Vector members = new Vector();
	private Vector innerClasses = new Vector();
	private Vector imports = new Vector();

	public ClassInfo(int eventID)
	{
		this.eventID = eventID;
	}

	public static void eraseRefClasses()
	{
		refClasses.clear();
	}

	public String getPackage()
	{
		return packageName;
	}

	public void setPackage(String packageName)
	{
		this.packageName = packageName;
	}

	public void setNewPackage(String newPackage)
	{
		this.newPackage = newPackage;
	}

	public String getFilename()
	{
		return filename;
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public void setIsInterface(boolean isInterface)
	{
		this.isInterface = isInterface;
	}

	public void setOuterClass(ClassInfo outerClass)
	{
		this.outerClass = outerClass;
	}

	public void setExtendedClass(String packageName, String name)
	{
		extendedClass = qualify(packageName, name);
	}

	public void setRemovedExtendedClass(String packageName, String name)
	{
		removedExtendedClass = qualify(packageName, name);
	}

	public void addInterface(String packageName, String name)
	{
		String iface = qualify(packageName, name);
		removedInterfaces.remove(iface);
		if (!interfaces.contains(iface))
			interfaces.add(iface);
	}

	public void removeInterface(String packageName, String name)
	{
		String iface = qualify(packageName, name);
		interfaces.remove(iface);
		if (!removedInterfaces.contains(iface))
			removedInterfaces.add(iface);
	}

	public void addConstructor(ConstructorInfo constructor)
	{
		constructors.add(constructor);
	}

	public void setConstructors(Vector constructors)
	{
		this.constructors = constructors;
	}

	public void addMethod(MethodInfo method)
	{
		methods.add(method);
	}

	public void setMethods(Vector methods)
	{
		this.methods = methods;
	}

	public void addMember(MemberInfo member)
	{
		members.add(member);
	}

	public void setMembers(Vector members)
	{
		this.members = members;
	}

	public void addInnerClass(ClassInfo inner)
	{
		innerClasses.add(inner);
	}

	public void setInnerClasses(Vector innerClasses)
	{
		this.innerClasses = innerClasses;
	}

	public void setImports(Vector imports)
	{
		this.imports = imports;
	}

	/**
	 * A copy whose lists can change without changing this one's.
	 */
	public Object clone()
	{
		ClassInfo copy = (ClassInfo) super.clone();
		copy.interfaces = new Vector(interfaces);
		copy.removedInterfaces = new Vector(removedInterfaces);
		copy.constructors = new Vector(constructors);
		copy.methods = new Vector(methods);
		copy.members = new Vector(members);
		copy.innerClasses = new Vector(innerClasses);
		copy.imports = new Vector(imports);
		return copy;
	}

	/**
	 * The model class found for this class before, or null: finding it is the engine's work.
	 */
	public IClassifier retrieveClassifier()
	{
		return (IClassifier) refClasses.get(qualify(packageName, getName()));
	}

	/**
	 * Hands the change to the round-trip controller of the engine's product, which brings it into
	 * the model; while no product runs (before a login) nothing takes it.
	 */
	public void update()
	{
		IProduct product = ProductHelper.getProduct();
		if (product != null)
			product.getRoundTripController().handleSourceEvent(this);
	}

	private static String qualify(String packageName, String name)
	{
		return packageName != null && packageName.length() > 0 ? packageName + "." + name : name;
	}
}
