/*
 * Holds three optional string settings of an entity clustering element in a schema2beans bean,
 * keyed by the constants below. The constructor registers each XML element name against its key
 * before the accessors use it. Comparators live in one static list shared by every instance. dump
 * renders the values as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EntityClustering extends BaseBean
{
    /**
     * Shared across all EntityClustering instances, so adding or removing a comparator affects
     * every bean of this class.
     */
    static Vector comparators = new Vector();
    public static final String HOME_IS_CLUSTERABLE = "HomeIsClusterable";	// NOI18N
    public static final String HOME_LOAD_ALGORITHM = "HomeLoadAlgorithm";	// NOI18N
    public static final String HOME_CALL_ROUTER_CLASS_NAME = "HomeCallRouterClassName";	// NOI18N

    public EntityClustering() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public EntityClustering(int options)
    {
	super(comparators, new Version(1, 2, 1));	// NOI18N
	createProperty("home-is-clusterable", 	// NOI18N
		HOME_IS_CLUSTERABLE, 
		65808, 
		java.lang.String.class);
	createProperty("home-load-algorithm", 	// NOI18N
		HOME_LOAD_ALGORITHM, 
		65808, 
		java.lang.String.class);
	createProperty("home-call-router-class-name", 	// NOI18N
		HOME_CALL_ROUTER_CLASS_NAME, 
		65808, 
		java.lang.String.class);
	this.initialize(options);
    }

    void initialize(int options) {
    }

    // This attribute is optional
    public void setHomeIsClusterable(String value) {
	// Kept as a string, so a value such as true is neither parsed nor checked here.
	this.setValue(HOME_IS_CLUSTERABLE, (String)value);
    }

    public String getHomeIsClusterable() {
	return (String)getValue(HOME_IS_CLUSTERABLE);
    }

    // This attribute is optional
    public void setHomeLoadAlgorithm(String value) {
	this.setValue(HOME_LOAD_ALGORITHM, (String)value);
    }

    public String getHomeLoadAlgorithm() {
	return (String)getValue(HOME_LOAD_ALGORITHM);
    }

    // This attribute is optional
    public void setHomeCallRouterClassName(String value) {
	this.setValue(HOME_CALL_ROUTER_CLASS_NAME, (String)value);
    }

    public String getHomeCallRouterClassName() {
	return (String)getValue(HOME_CALL_ROUTER_CLASS_NAME);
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
      String s;
      // Same layout for each property: the name, then the trimmed value in angle brackets on the
      // next indented line; with indent "\n  " and an unset value this adds "\n
      // HomeIsClusterable\n  \t<null>\n".
      str.append(indent+"HomeIsClusterable");
      str.append(indent+"\t");
      str.append("<");
      s = (String)this.getHomeIsClusterable();
      str.append((s == null? "null" : s.trim()));
      str.append(">\n");
      // Index 0 because each property here is single-valued.
      this.dumpAttributes(HOME_IS_CLUSTERABLE, 0, str, indent);

      str.append(indent+"HomeLoadAlgorithm");
      str.append(indent+"\t");
      str.append("<");
      s = (String)this.getHomeLoadAlgorithm();
      str.append((s == null? "null" : s.trim()));
      str.append(">\n");
      this.dumpAttributes(HOME_LOAD_ALGORITHM, 0, str, indent);

      str.append(indent+"HomeCallRouterClassName");
      str.append(indent+"\t");
      str.append("<");
      s = (String)this.getHomeCallRouterClassName();
      str.append((s == null? "null" : s.trim()));
      str.append(">\n");
      this.dumpAttributes(HOME_CALL_ROUTER_CLASS_NAME, 0, str, indent);

    }
    public String dumpBeanNode(){
	// Starting the indent with a newline puts every property on its own line below the class name.
	StringBuffer str = new StringBuffer();
	str.append("EntityClustering\n");
	this.dump(str, "\n  ");		// NOI18N
	return str.toString();
    }
}
