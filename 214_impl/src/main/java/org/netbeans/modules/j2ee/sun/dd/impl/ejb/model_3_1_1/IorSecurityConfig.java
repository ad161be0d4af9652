/*
 * Groups three optional child beans (transport-config, as-context and sas-context), each held in
 * the base bean's property table under a key constant. Typed accessors cast between the api
 * interfaces and this package's implementations. The constructor registers all three properties
 * before use, the new* methods create children for the setters, and dump recurses into each child
 * that is set.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Version;

public class IorSecurityConfig extends org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.IorSecurityConfig
{
	/**
	 * One static list is passed to the base bean by every constructor call, so addComparator and
	 * removeComparator act on the list that every instance of this class is given.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	 
	public static final String TRANSPORT_CONFIG = "TransportConfig";	
	public static final String AS_CONTEXT = "AsContext";	
	public static final String SAS_CONTEXT = "SasContext";	

	public IorSecurityConfig()
{
		this(1);
	}

	/**
	 * The table is sized for three properties. All three share one flag value and differ only in
	 * element name, key and child class. options is passed to initialize, which does nothing here.
	 */
	public IorSecurityConfig(int options)
{
		super(comparators, runtimeVersion);
		initPropertyTables(3);
		this.createProperty("transport-config", TRANSPORT_CONFIG, 
			66064, 
			TransportConfig.class);
		this.createProperty("as-context", AS_CONTEXT, 
			66064, 
			AsContext.class);
		this.createProperty("sas-context", SAS_CONTEXT, 
			66064, 
			SasContext.class);

		initialize(options);
	}
	
	void initialize(int options)
{
	}

	// Setting the value of a child element of type TransportConfig 

	public void setTransportConfig(org.netbeans.modules.j2ee.sun.dd.api.ejb.TransportConfig valueInterface)
{
		// Only this package's TransportConfig passes the cast; another implementation of the
		// interface throws ClassCastException. The other two setters behave the same way.
		TransportConfig value = (TransportConfig) valueInterface;
		this.setValue(TRANSPORT_CONFIG, value);
	}
	
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.TransportConfig getTransportConfig()
{
		return (TransportConfig)this.getValue(TRANSPORT_CONFIG);
	}

	// Setting the value of a child element of type AsContext 

	public void setAsContext(org.netbeans.modules.j2ee.sun.dd.api.ejb.AsContext valueInterface)
{
		AsContext value = (AsContext) valueInterface;
		this.setValue(AS_CONTEXT, value);
	}
	
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.AsContext getAsContext()
{
		return (AsContext)this.getValue(AS_CONTEXT);
	}

	// Setting the value of a child element of type SasContext 

	public void setSasContext(org.netbeans.modules.j2ee.sun.dd.api.ejb.SasContext valueInterface)
{
		SasContext value = (SasContext) valueInterface;
		this.setValue(SAS_CONTEXT, value);
	}
	
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.SasContext getSasContext()
{
		return (SasContext)this.getValue(SAS_CONTEXT);
	}

	/**
	 * Returns a newly constructed child that this bean does not yet hold; it is stored only once
	 * passed to setTransportConfig. The other two factories work the same way.
	 */
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.TransportConfig newTransportConfig()
{
		return new TransportConfig();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.ejb.AsContext newAsContext()
{
		return new AsContext();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.ejb.SasContext newSasContext()
{
		return new SasContext();
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
{
		comparators.add(c);
	}
	
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
{
		comparators.remove(c);
	}
	
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
	}
	
	/**
	 * Dump the content of this bean returning it as a String.
	 * input an indent prefix for each line.
	 */
        @Override
	public void dump(StringBuffer str, String indent)
{
		// For each child, the label is printed, then either the child's own dump one tab deeper or
		// a tab and null when unset, then that property's attributes. With indent "\n  " and no
		// transport config, this appends "\n  TransportConfig\n  \tnull".
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append(TRANSPORT_CONFIG);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getTransportConfig();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(TRANSPORT_CONFIG, 0, str, indent);

		str.append(indent);
		str.append(AS_CONTEXT);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getAsContext();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(AS_CONTEXT, 0, str, indent);

		str.append(indent);
		str.append(SAS_CONTEXT);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getSasContext();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(SAS_CONTEXT, 0, str, indent);

	}

        @Override
	public String dumpBeanNode(){
            // The dump starts with the class label and uses an indent that begins with a newline,
            // so each child label lands on its own line.
            StringBuffer str = new StringBuffer();
            str.append("IorSecurityConfig\n");
            this.dump(str, "\n  ");
            return str.toString();
	}
	
}
