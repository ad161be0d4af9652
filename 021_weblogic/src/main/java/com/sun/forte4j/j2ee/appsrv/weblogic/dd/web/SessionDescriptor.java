package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean holding one repeated list of session parameters.
 */
public class SessionDescriptor extends BaseBean 
{
	/**
	 * One Vector per class, handed to every instance's BaseBean, so addComparator and
	 * removeComparator affect all instances of this class.
	 */
	static Vector comparators = new Vector();
	public static final String SESSION_PARAM = "SessionParam";	// NOI18N

	/**
	 * Resolved on the first construction and reused after that, so the class lookup is not
	 * repeated per instance.
	 */
	static Class sessionParamClass;

	public SessionDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SessionDescriptor(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Registered before initialize so the hook sees the property. If the child class is
		// missing, construction fails here with NoClassDefFoundError.
		this.createProperty("session-param", "SessionParam", 
			66096, 
			sessionParamClass == null ? (sessionParamClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionParam")) : sessionParamClass);
		this.initialize(options);
	}

	// This attribute is an array
	public void setSessionParam(int index, SessionParam value) 
	{
		this.setValue(SESSION_PARAM, index, value);
	}

	public SessionParam getSessionParam(int index)
	{
		return (SessionParam)this.getValue(SESSION_PARAM, index);
	}

	// Return the number of elements
	public int sizeSessionParam()
	{
		return this.size(SESSION_PARAM);
	}

	// This attribute is an array
	public void setSessionParam(SessionParam[] value) 
	{
		this.setValue(SESSION_PARAM, (BaseBean[]) value);
	}

	public SessionParam[] getSessionParam()
	{
		return (SessionParam[]) this.getValues(SESSION_PARAM);
	}

	// Add a new element returning its index in the list
	public int addSessionParam(SessionParam value)
	{
		int positionZeroBased = this.addValue(SESSION_PARAM, value);
		return positionZeroBased;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeSessionParam(SessionParam value)
	{
		return this.removeValue(SESSION_PARAM, value);
	}

	static public void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	static public void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	* Validation method. This bean has no restrictions to check.
	* 
	* @throws ValidateException
	*/
	public void validate()
		throws ValidateException
	{
	}

	//
	// Dump the content of this bean into the given buffer
	//
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		// The count prints first, e.g. "SessionParam[2]". Each element is then dumped one tab
		// deeper, and a null slot prints "null" without failing.
		str.append(SESSION_PARAM+"["+this.sizeSessionParam()+"]");
		for(int i=0; i<sizeSessionParam(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = getSessionParam(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			// Uses this bean's indent, not the deeper one given to the child.
			this.dumpAttributes(SESSION_PARAM, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SessionDescriptor\n");
		// The indent "\n  " puts every field on its own line, two spaces in.
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * @throws NoClassDefFoundError
	 * @see java.lang.Class#forName(String)
	 * @param classFullName
	 * @return Class
	*/
	static Class classForName(String classFullName) {
		Class theClass = null;
		try {
			theClass = Class.forName(classFullName);
		} catch (java.lang.ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return theClass;
	}


	// Hook to get user defined initialization code
	void initialize(int options)
	{
	}

}
