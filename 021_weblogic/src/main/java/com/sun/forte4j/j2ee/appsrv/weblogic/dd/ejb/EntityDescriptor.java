/*
 * Groups six optional child beans of an entity descriptor (pool, entity cache, lifecycle,
 * persistence, entity clustering and invalidation target) under one schema2beans node. Each
 * property holds a whole child bean rather than a string. Callers build child beans such as
 * EntityCache or EntityClustering and attach them through the setters, and the getters cast the
 * stored value back to the child type. dump recurses into each child that is present, so
 * dumpBeanNode on this bean prints the whole subtree.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EntityDescriptor extends BaseBean
{
    /**
     * One static list is shared by every EntityDescriptor and is handed to each new instance's
     * BaseBean constructor.
     */
    static Vector comparators = new Vector();
    public static final String POOL = "Pool";	// NOI18N
    public static final String ENTITY_CACHE = "EntityCache";	// NOI18N
    public static final String LIFECYCLE = "Lifecycle";	// NOI18N
    public static final String PERSISTENCE = "Persistence";	// NOI18N
    public static final String ENTITY_CLUSTERING = "EntityClustering";	// NOI18N
    public static final String INVALIDATION_TARGET = "InvalidationTarget";	// NOI18N

    public EntityDescriptor() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public EntityDescriptor(int options)
    {
	super(comparators, new Version(1, 2, 1));	// NOI18N
	// Unlike the string beans, each property type is a bean class, so a setter attaches a subtree
	// and a getter returns the child node itself.
	createProperty("pool", 	// NOI18N
		POOL, 
		66064, 
		com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Pool.class);
	createProperty("entity-cache", 	// NOI18N
		ENTITY_CACHE, 
		66064, 
		com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityCache.class);
	createProperty("lifecycle", 	// NOI18N
		LIFECYCLE, 
		66064, 
		com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Lifecycle.class);
	createProperty("persistence", 	// NOI18N
		PERSISTENCE, 
		66064, 
		com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence.class);
	createProperty("entity-clustering", 	// NOI18N
		ENTITY_CLUSTERING, 
		66064, 
		com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityClustering.class);
	createProperty("invalidation-target", 	// NOI18N
		INVALIDATION_TARGET, 
		66064, 
		com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.InvalidationTarget.class);
	this.initialize(options);
    }

    void initialize(int options) {
    }

    // This attribute is optional
    public void setPool(Pool value) {
	this.setValue(POOL, value);
    }

    public Pool getPool() {
	// The cast matches the Pool class that the constructor registers for this key.
	return (Pool)this.getValue(POOL);
    }

    // This attribute is optional
    public void setEntityCache(EntityCache value) {
	this.setValue(ENTITY_CACHE, value);
    }

    public EntityCache getEntityCache() {
	return (EntityCache)this.getValue(ENTITY_CACHE);
    }

    // This attribute is optional
    public void setLifecycle(Lifecycle value) {
	this.setValue(LIFECYCLE, value);
    }

    public Lifecycle getLifecycle() {
	return (Lifecycle)this.getValue(LIFECYCLE);
    }

    // This attribute is optional
    public void setPersistence(Persistence value) {
	this.setValue(PERSISTENCE, value);
    }

    public Persistence getPersistence() {
	return (Persistence)this.getValue(PERSISTENCE);
    }

    // This attribute is optional
    public void setEntityClustering(EntityClustering value) {
	this.setValue(ENTITY_CLUSTERING, value);
    }

    public EntityClustering getEntityClustering() {
	return (EntityClustering)this.getValue(ENTITY_CLUSTERING);
    }

    // This attribute is optional
    public void setInvalidationTarget(InvalidationTarget value) {
	this.setValue(INVALIDATION_TARGET, value);
    }

    public InvalidationTarget getInvalidationTarget() {
	return (InvalidationTarget)this.getValue(INVALIDATION_TARGET);
    }

    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }


    public void validate() throws ValidateException {
    }

    // Dump the content of this bean into the given buffer.
    public void dump(StringBuffer str, String indent){
      // Each child's name is printed first; a present child then dumps itself one tab deeper, and
      // an absent one prints a tab and null. With indent "\n  " and only an EntityCache set, Pool
      // gives "\n  Pool\n  \tnull", and the EntityCache lines start "\n  \tMaxBeansInCache".
      org.netbeans.modules.schema2beans.BaseBean n;
      str.append(indent+"Pool");
      n = (org.netbeans.modules.schema2beans.BaseBean)this.getPool();
      if (n != null) {
        // Because indent plus a tab keeps the newline at the front of indent, every nested line
        // starts fresh and one level deeper.
        n.dump(str, indent + "\t");	// NOI18N
}
      else
        str.append(indent+"\tnull");
      // This runs after the child's own dump, so this property's attributes appear below the
      // child's text.
      this.dumpAttributes(POOL, 0, str, indent);

      str.append(indent+"EntityCache");
      n = (org.netbeans.modules.schema2beans.BaseBean)this.getEntityCache();
      if (n != null) {
        n.dump(str, indent + "\t");	// NOI18N
}
      else
        str.append(indent+"\tnull");
      this.dumpAttributes(ENTITY_CACHE, 0, str, indent);

      str.append(indent+"Lifecycle");
      n = (org.netbeans.modules.schema2beans.BaseBean)this.getLifecycle();
      if (n != null) {
        n.dump(str, indent + "\t");	// NOI18N
}
      else
        str.append(indent+"\tnull");
      this.dumpAttributes(LIFECYCLE, 0, str, indent);

      str.append(indent+"Persistence");
      n = (org.netbeans.modules.schema2beans.BaseBean)this.getPersistence();
      if (n != null) {
        n.dump(str, indent + "\t");	// NOI18N
}
      else
        str.append(indent+"\tnull");
      this.dumpAttributes(PERSISTENCE, 0, str, indent);

      str.append(indent+"EntityClustering");
      n = (org.netbeans.modules.schema2beans.BaseBean)this.getEntityClustering();
      if (n != null) {
        n.dump(str, indent + "\t");	// NOI18N
}
      else
        str.append(indent+"\tnull");
      this.dumpAttributes(ENTITY_CLUSTERING, 0, str, indent);

      str.append(indent+"InvalidationTarget");
      n = (org.netbeans.modules.schema2beans.BaseBean)this.getInvalidationTarget();
      if (n != null) {
        n.dump(str, indent + "\t");	// NOI18N
}
      else
        str.append(indent+"\tnull");
      this.dumpAttributes(INVALIDATION_TARGET, 0, str, indent);

    }
    public String dumpBeanNode(){
	// The bean's name heads the text; the children follow, indented by the "\n  " passed to dump.
	StringBuffer str = new StringBuffer();
	str.append("EntityDescriptor\n");
	this.dump(str, "\n  ");		// NOI18N
	return str.toString();
    }
}
