package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;

/**
 * Bean for the jsp-descriptor element. It holds one repeating list of JspParam beans, accessible
 * by index or as a whole array.
 */
public class JspDescriptor extends BaseBean {
	/**
	 * Shared by every instance; each constructor hands this Vector to BaseBean.
	 */
	static Vector comparators = new Vector();

	public static final String JSP_PARAM = "JspParam";	// NOI18N

	/**
	 * The JspParam class is looked up by name on first use and cached here.
	 */
	static Class  class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$JspParam;

	public JspDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public JspDescriptor(int options) {
		super(comparators, 
			new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		createProperty("jsp-param", 
		JSP_PARAM, 
		66096, 
		class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$JspParam == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$JspParam = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.JspParam")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$JspParam);
		this.initialize(options);
	}

	void initialize(int options) {
	
	}

	// Setting the value of the 'JspParam' property
	//
	public void setJspParam(int index, JspParam value) 
{
		// Overwrites the entry at the given list position; it does not insert.
		this.setValue("JspParam", index, value);
	}

	// Return the value of the 'JspParam' property
	//
	public JspParam getJspParam(int index) {
		return (JspParam)this.getValue("JspParam", index);
	}

	// Setting the value of the 'JspParam' property on the whole array
	//
	public void setJspParam(JspParam[] value){
		// Replaces the whole JspParam list with the array contents.
		this.setValue("JspParam", value);
	}

	// Return the array of 'JspParam' property
	//
	public JspParam[] getJspParam() {
		return (JspParam[])this.getValues("JspParam");
	}

	// Return the number of properties
	//
	public int sizeJspParam() {
		return this.size("JspParam");
	}

	// Add the given JspParam value to the list of JspParam values
	//
	public int addJspParam(JspParam value) {
		return this.addValue("JspParam", value);
	}

	public int removeJspParam(JspParam value) {
		return this.removeValue("JspParam", value);
	}

	//
	// Add a BeanComparator implementation for this type of Bean
	//
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public void validate() throws ValidateException {
	
	}

	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("JspParam["+this.sizeJspParam()+"]");	// NOI18N
		// The size is reread on every iteration. For example, three params print JspParam[3],
		// followed by entries #0, #1 and #2.
		for(int i=0; i<this.sizeJspParam(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getJspParam(i);
			// A null entry prints as "null". Other entries dump one tab deeper than this bean.
			if (n != null)
				n.dump(str, indent + "\t");
				else
				str.append(indent+"\tnull");
			// Attributes are dumped per entry, keyed by its index i.
			this.dumpAttributes(JSP_PARAM, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("JspDescriptor\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	static Class classForName(String name) {
		// A missing JspParam class becomes NoClassDefFoundError, so construction fails without a
		// checked exception.
		try { return Class.forName(name);}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
