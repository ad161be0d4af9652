/*
 * Models an EJB settings node with a repeated EntityCache child and one text value,
 * StartMdbsWithApplication. The indexed accessors all go through BaseBean under the ENTITY_CACHE
 * key. They let callers read, replace, append or remove entries by position or by reference. dump
 * prints the list count and then each entry.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Ejb extends BaseBean 
{

	/**
	 * Every constructor hands this one class-wide list to BaseBean, so a comparator added here
	 * applies to all Ejb instances.
	 */
	static Vector comparators = new Vector();
	static public final String ENTITY_CACHE = "EntityCache";	// NOI18N
	static public final String START_MDBS_WITH_APPLICATION = "StartMdbsWithApplication";	// NOI18N

	public Ejb() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public Ejb(int options)
	{
		super(comparators, new Version(1, 2, 1));
		this.createProperty("entity-cache", 
			ENTITY_CACHE, 
			66096,
			EntityCache.class);

		this.createProperty("start-mdbs-with-application", 
			START_MDBS_WITH_APPLICATION, 
			65808,
			String.class);

		this.initialize(options);
	}

	void initialize(int options)
	{

	}


	public void setEntityCache(int index, EntityCache value)
	{
		this.setValue(ENTITY_CACHE, index, value);
	}

	public EntityCache getEntityCache(int index)
	{
		return (EntityCache)this.getValue(ENTITY_CACHE, index);
	}

	// Return the number of EntityCache elements
	public int sizeEntityCache()
	{
		return this.size(ENTITY_CACHE);
	}

	public void setEntityCache(EntityCache[] value)
	{
		this.setValue(ENTITY_CACHE, value);
	}

	public EntityCache[] getEntityCache()
	{
		// Returns all entries at once as a typed array; setEntityCache(EntityCache[]) is its
		// counterpart for replacing the whole list.
		return (EntityCache[])this.getValues(ENTITY_CACHE);
	}

	// Add a new element returning its index in the list
	public int addEntityCache(EntityCache value)
	{
		return this.addValue(ENTITY_CACHE, value);
	}

	//  Remove an element using its reference
	// Returns the index the element had in the list
	public int removeEntityCache(EntityCache value)
	{
		return this.removeValue(ENTITY_CACHE, value);
	}

	public void setStartMdbsWithApplication(String value)
	{
		this.setValue(START_MDBS_WITH_APPLICATION, value);
	}

	public String getStartMdbsWithApplication()
	{
		return (String)this.getValue(START_MDBS_WITH_APPLICATION);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void validate() throws ValidateException
	{
	}

	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;

		str.append(indent);
		// Writes the count first, for example "EntityCache[2]", then one "#0:", "#1:" block per
		// entry. The size is re-read on every pass of the loop.
		str.append("EntityCache["+this.sizeEntityCache()+"]");
		for(int i=0; i<this.sizeEntityCache(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) getEntityCache(i);
			if(n != null){
				n.dump(str, indent + "\t");
			}
			else {
				// A null entry still gets its own line, so the numbering stays aligned with the
				// indexes.
				str.append(indent + "\tnull");
			}
			// Attributes are dumped for each entry index i, unlike the single-valued property
			// below, which always uses index 0.
			dumpAttributes(ENTITY_CACHE, i, str, indent);
		}

		str.append(indent);
		str.append(START_MDBS_WITH_APPLICATION);
		str.append(indent + "\t");
		str.append("<");
		s = getStartMdbsWithApplication();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(START_MDBS_WITH_APPLICATION, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Ejb\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
