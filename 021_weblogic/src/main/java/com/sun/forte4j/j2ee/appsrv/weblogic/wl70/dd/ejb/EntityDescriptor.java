/*
 * Models an entity-descriptor element as a schema2beans bean with six child beans and one string
 * property, enable-dynamic-queries. The constructor registers every XML element name under a
 * public constant. Typed accessors store and fetch values through BaseBean by those constants and
 * cast on the way out. dump walks the properties in registration order and hands each non-null
 * child bean its own dump call with one more tab of indent, so the text mirrors the nesting. A
 * comparator list is shared by all instances of the class.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EntityDescriptor extends BaseBean {

	/**
	 * Shared by every EntityDescriptor and passed to BaseBean at construction; the static add and
	 * remove methods edit this one list for the whole class.
	 */
	static Vector comparators = new Vector();
	
	
	static public final String POOL = "Pool";	// NOI18N
	static public final String ENTITY_CACHE = "EntityCache";	// NOI18N
	static public final String ENTITY_CACHE_REF = "EntityCacheRef";	// NOI18N
	static public final String PERSISTENCE = "Persistence";	// NOI18N
	static public final String ENTITY_CLUSTERING = "EntityClustering";	// NOI18N
	static public final String INVALIDATION_TARGET = "InvalidationTarget";	// NOI18N
	static public final String ENABLE_DYNAMIC_QUERIES = "EnableDynamicQueries";	// NOI18N
	

	public EntityDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EntityDescriptor(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// The numeric flags encode the schema2beans cardinality and type of each property
		createProperty("pool", POOL, 
						66064, 
						Pool.class);
		// entity-cache and entity-cache-ref are registered with the same flag value, which differs
		// from the one used for the other child beans.
		createProperty("entity-cache", ENTITY_CACHE, 
						66082, 
						EntityCache.class);
		createProperty("entity-cache-ref", ENTITY_CACHE_REF, 
						66082, 
						EntityCacheRef.class);
		createProperty("persistence", PERSISTENCE, 
						66064, 
						Persistence.class);
		createProperty("entity-clustering", ENTITY_CLUSTERING, 
						66064, 
						EntityClustering.class);
		createProperty("invalidation-target", INVALIDATION_TARGET, 
						66064, 
						InvalidationTarget.class);
		createProperty("enable-dynamic-queries", ENABLE_DYNAMIC_QUERIES, 
						65808, 
						String.class);
		// Runs after all seven properties are registered, so anything it did could already rely on
		// them.
		this.initialize(options);
	}

	/**
	 * The typed setters are the only type guard; each getter casts, so a value of another class
	 * stored under the same constant would make that getter throw ClassCastException.
	 */
	public void setPool(Pool value) {
		this.setValue(POOL, value);
	}

	public Pool getPool() {
		return (Pool)this.getValue(POOL);
	}

	public void setEntityCache(EntityCache value) {
		this.setValue(ENTITY_CACHE, value);
	}

	public EntityCache getEntityCache() {
		return (EntityCache)this.getValue(ENTITY_CACHE);
	}

	public void setEntityCacheRef(EntityCacheRef value) {
		this.setValue(ENTITY_CACHE_REF, value);
	}

	public EntityCacheRef getEntityCacheRef() {
		return (EntityCacheRef)this.getValue(ENTITY_CACHE_REF);
	}

	public void setPersistence(Persistence value) {
		this.setValue(PERSISTENCE, value);
	}

	public Persistence getPersistence() {
		return (Persistence)this.getValue(PERSISTENCE);
	}

	public void setEntityClustering(EntityClustering value) {
		this.setValue(ENTITY_CLUSTERING, value);
	}

	public EntityClustering getEntityClustering() {
		return (EntityClustering)this.getValue(ENTITY_CLUSTERING);
	}

	public void setInvalidationTarget(InvalidationTarget value) {
		this.setValue(INVALIDATION_TARGET, value);
	}

	public InvalidationTarget getInvalidationTarget() {
		return (InvalidationTarget)this.getValue(INVALIDATION_TARGET);
	}

	public void setEnableDynamicQueries(String value) {
		this.setValue(ENABLE_DYNAMIC_QUERIES, value);
	}

	public String getEnableDynamicQueries() {
		return (String)this.getValue(ENABLE_DYNAMIC_QUERIES);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Empty body, so this bean never fails validation and does not validate its children either.
	 */
	public void validate() throws ValidateException {
	}

	// Dump the content of this bean into the given buffer.
	public void dump(StringBuffer str, String indent)
	{
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Pool");	// NOI18N
		// The cast relies on each child type extending BaseBean, as EntityClustering and
		// InvalidationTarget do; the child writes its own lines with one extra tab.
		n = (BaseBean) this.getPool();
		if (n != null) {
			// With dumpBeanNode's indent "\n  ", an EntityClustering child prints its fields at
			// "\n  \t", and their values sit at "\n  \t\t".
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(POOL, 0, str, indent);

		str.append(indent);
		str.append("EntityCache");	// NOI18N
		n = (BaseBean) this.getEntityCache();
		if (n != null) {
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(ENTITY_CACHE, 0, str, indent);

		str.append(indent);
		str.append("EntityCacheRef");	// NOI18N
		n = (BaseBean) this.getEntityCacheRef();
		if (n != null) {
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(ENTITY_CACHE_REF, 0, str, indent);

		str.append(indent);
		str.append("Persistence");	// NOI18N
		n = (BaseBean) this.getPersistence();
		if (n != null) {
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(PERSISTENCE, 0, str, indent);

		str.append(indent);
		str.append("EntityClustering");	// NOI18N
		n = (BaseBean) this.getEntityClustering();
		if (n != null) {
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(ENTITY_CLUSTERING, 0, str, indent);

		str.append(indent);
		str.append("InvalidationTarget");	// NOI18N
		n = (BaseBean) this.getInvalidationTarget();
		if (n != null) {
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(INVALIDATION_TARGET, 0, str, indent);

		str.append(indent);
		str.append("EnableDynamicQueries");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEnableDynamicQueries();
		// Only the printed copy is trimmed; an unset value prints as null.
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ENABLE_DYNAMIC_QUERIES, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityDescriptor\n");	// NOI18N
		// Starts from a two-space indent after a header line naming the bean.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	void initialize(int options)
	{
	}

}
