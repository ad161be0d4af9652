package org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean implementing org.netbeans.modules.j2ee.sun.dd.api.common.PortInfo
 * for the port-info element.
 */
public class PortInfo extends SunBaseBean
		implements org.netbeans.modules.j2ee.sun.dd.api.common.PortInfo {
	/**
	 * Shared by every PortInfo instance and handed to each superclass constructor.
	 * addComparator/removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();

	/** This attribute represents the runtime version of this bean */
    private static final Version runtimeVersion = new Version(5, 0, 0);
	
	/** Create this bean with the default options.
	 */
	public PortInfo() {
		this(1);
	}
	
	/** Create this bean and register its properties and attributes, using the
	 * given options.
	 */
	public PortInfo(int flags) {
		super(comparators, runtimeVersion);
		// Matches the five createProperty calls below.
		this.initPropertyTables(5);

		// Each second argument must stay identical to the matching String constant declared near
		// the end of the class, because every accessor looks the property up by that constant.
		this.createProperty("service-endpoint-interface", "ServiceEndpointInterface", 
			65808, java.lang.String.class);
		this.createProperty("wsdl-port", "WsdlPort", 
			66064, org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.WsdlPort.class);
		this.createProperty("stub-property", "StubProperty", 
			66096, org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.StubProperty.class);
		this.createProperty("call-property", "CallProperty", 
			66096, org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.CallProperty.class);
		this.createProperty("message-security-binding", "MessageSecurityBinding", 
			66064, org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageSecurityBinding.class);
		// These two attributes are registered under the MessageSecurityBinding bean name, the
		// property created just above, not on the port-info element itself.
		this.createAttribute("MessageSecurityBinding", "auth-layer", "AuthLayer",
						257, null, null);
		this.createAttribute("MessageSecurityBinding", "provider-id", "ProviderId",
						513, null, null);
		this.initialize(flags);
	}

	void initialize(int flags) {
	}

	/** 
	 * Setter for <tt>ServiceEndpointInterface</tt> property
	 * @param value property value
	 * <p>
	 *
	 * @see #getServiceEndpointInterface
	 */
	@Override
	public void setServiceEndpointInterface(String value) {
		this.setValue(PortInfo.SERVICE_ENDPOINT_INTERFACE, value);
	}

	/** 
	 * Getter for <tt>ServiceEndpointInterface</tt> property. 
	 * @return property value
	 * <p>
	 *
	 * @see #setServiceEndpointInterface
	 */
	@Override
	public String getServiceEndpointInterface() {
		return (String)this.getValue(PortInfo.SERVICE_ENDPOINT_INTERFACE);
	}
	/** 
	 * Setter for <tt>WsdlPort</tt> property
	 * @param valueInterface property value
	 * <p>
	 *
	 * @see #getWsdlPort
	 */
	@Override
	public void setWsdlPort(org.netbeans.modules.j2ee.sun.dd.api.common.WsdlPort valueInterface) {
		// The cast accepts only the concrete model_2_1_1 WsdlPort. Any other implementation of the
		// interface throws ClassCastException, while null passes the cast. newWsdlPort returns a
		// compatible instance.
		WsdlPort value = (WsdlPort)valueInterface;

		this.setValue(PortInfo.WSDL_PORT, value);
	}

	/** 
	 * Getter for <tt>WsdlPort</tt> property. 
	 * @return property value
	 * <p>
	 *
	 * @see #setWsdlPort
	 */
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.WsdlPort getWsdlPort() {
		return (WsdlPort)this.getValue(PortInfo.WSDL_PORT);
	}
	/** 
	 * Setter for <tt>StubProperty</tt> indexed property
	 * @param index index of the property element
	 * @param valueInterface property element value to be set
	 * <p>
	 *
	 * @see #getStubProperty(int)
	 * @see #setStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty[])
	 * @see #getStubProperty()
	 * @see #addStubProperty
	 * @see #removeStubProperty
	 * @see #sizeStubProperty
	 */
	@Override
	public void setStubProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty valueInterface) {
		// Same rule as setWsdlPort: only the model_2_1_1 StubProperty or null gets past this cast.
		StubProperty value = (StubProperty)valueInterface;

		this.setValue(PortInfo.STUB_PROPERTY, index, value);
	}

	/** 
	 * Getter for <tt>StubProperty</tt> indexed property. 
	 * @param index - index of the property element
	 * @return property value
	 * <p>
	 *
	 * @see #setStubProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty)
	 * @see #setStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty[])
	 * @see #getStubProperty()
	 * @see #addStubProperty
	 * @see #removeStubProperty
	 * @see #sizeStubProperty
	 */
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty getStubProperty(int index) {
		return (StubProperty)this.getValue(PortInfo.STUB_PROPERTY, index);
	}

	/**
	 * Return the number of properties
	 * @return The number of properties
	 * <p>
	 *
	 * @see #setStubProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty)
	 * @see #setStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty[])
	 * @see #getStubProperty()
	 * @see #getStubProperty(int)
	 * @see #addStubProperty
	 * @see #removeStubProperty
	 */
	@Override
	public int sizeStubProperty() {
		return this.size(PortInfo.STUB_PROPERTY);
	}

	/** 
	 * Setter for <tt>StubProperty</tt> property
	 * @param value property value
	 * <p>
	 *
	 * @see #setStubProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty)
	 * @see #getStubProperty()
	 * @see #getStubProperty(int)
	 * @see #addStubProperty
	 * @see #removeStubProperty
	 * @see #sizeStubProperty
	 */
	@Override
	public void setStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty[] value) {
		this.setValue(PortInfo.STUB_PROPERTY, value);
	}

	/** 
	 * Getter for <tt>StubProperty</tt> property. 
	 * @return property value
	 * <p>
	 *
	 * @see #setStubProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty)
	 * @see #setStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty[])
	 * @see #getStubProperty(int)
	 * @see #addStubProperty
	 * @see #removeStubProperty
	 * @see #sizeStubProperty
	 */
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty[] getStubProperty() {
		return (StubProperty[])(StubProperty[])this.getValues(PortInfo.STUB_PROPERTY);
	}

	/** 
	 * Add the value <tt>valueInterface</tt> to the collection of <tt>StubProperty</tt> property
	 * @param valueInterface property value
	 * @return index of the element added
	 * <p>
	 *
	 * @see #setStubProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty)
	 * @see #setStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty[])
	 * @see #getStubProperty(int)
	 * @see #getStubProperty()
	 * @see #removeStubProperty
	 * @see #sizeStubProperty
	 */
	@Override
	public int addStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty valueInterface) {
		StubProperty value = (StubProperty)valueInterface;
		// The returned position is the index that getStubProperty(int) and setStubProperty(int,
		// ...) accept for this element.
		int positionOfNewItem = this.addValue(PortInfo.STUB_PROPERTY, value);
		return positionOfNewItem;
	}

	/** 
	 * Remove a specific value <tt>StubProperty</tt> property
	 * @param valueInterface property value
	 * <p>
	 *
	 * @see #setStubProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty)
	 * @see #setStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty[])
	 * @see #getStubProperty(int)
	 * @see #getStubProperty()
	 * @see #addStubProperty
	 * @see #sizeStubProperty
	 */
	@Override
	public int removeStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty valueInterface) {
		StubProperty value = (StubProperty)valueInterface;
		return this.removeValue(PortInfo.STUB_PROPERTY, value);
	}
	/** 
	 * Setter for <tt>CallProperty</tt> indexed property
	 * @param index index of the property element
	 * @param valueInterface property element value to be set
	 * <p>
	 *
	 * @see #getCallProperty(int)
	 * @see #setCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[])
	 * @see #getCallProperty()
	 * @see #addCallProperty
	 * @see #removeCallProperty
	 * @see #sizeCallProperty
	 */
	@Override
	public void setCallProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty valueInterface) {
		// Only the model_2_1_1 CallProperty or null gets past this cast.
		CallProperty value = (CallProperty)valueInterface;

		this.setValue(PortInfo.CALL_PROPERTY, index, value);
	}

	/** 
	 * Getter for <tt>CallProperty</tt> indexed property. 
	 * @param index - index of the property element
	 * @return property value
	 * <p>
	 *
	 * @see #setCallProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty)
	 * @see #setCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[])
	 * @see #getCallProperty()
	 * @see #addCallProperty
	 * @see #removeCallProperty
	 * @see #sizeCallProperty
	 */
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty getCallProperty(int index) {
		return (CallProperty)this.getValue(PortInfo.CALL_PROPERTY, index);
	}

	/**
	 * Return the number of properties
	 * @return The number of properties
	 * <p>
	 *
	 * @see #setCallProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty)
	 * @see #setCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[])
	 * @see #getCallProperty()
	 * @see #getCallProperty(int)
	 * @see #addCallProperty
	 * @see #removeCallProperty
	 */
	@Override
	public int sizeCallProperty() {
		return this.size(PortInfo.CALL_PROPERTY);
	}

	/** 
	 * Setter for <tt>CallProperty</tt> property
	 * @param value property value
	 * <p>
	 *
	 * @see #setCallProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty)
	 * @see #getCallProperty()
	 * @see #getCallProperty(int)
	 * @see #addCallProperty
	 * @see #removeCallProperty
	 * @see #sizeCallProperty
	 */
	@Override
	public void setCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[] value) {
		this.setValue(PortInfo.CALL_PROPERTY, value);
	}

	/** 
	 * Getter for <tt>CallProperty</tt> property. 
	 * @return property value
	 * <p>
	 *
	 * @see #setCallProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty)
	 * @see #setCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[])
	 * @see #getCallProperty(int)
	 * @see #addCallProperty
	 * @see #removeCallProperty
	 * @see #sizeCallProperty
	 */
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[] getCallProperty() {
		return (CallProperty[])(CallProperty[])this.getValues(PortInfo.CALL_PROPERTY);
	}

	/** 
	 * Add the value <tt>valueInterface</tt> to the collection of <tt>CallProperty</tt> property
	 * @param valueInterface property value
	 * @return index of the element added
	 * <p>
	 *
	 * @see #setCallProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty)
	 * @see #setCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[])
	 * @see #getCallProperty(int)
	 * @see #getCallProperty()
	 * @see #removeCallProperty
	 * @see #sizeCallProperty
	 */
	@Override
	public int addCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty valueInterface) {
		CallProperty value = (CallProperty)valueInterface;
		int positionOfNewItem = this.addValue(PortInfo.CALL_PROPERTY, value);
		return positionOfNewItem;
	}

	/** 
	 * Remove a specific value <tt>CallProperty</tt> property
	 * @param valueInterface property value
	 * <p>
	 *
	 * @see #setCallProperty(int, org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty)
	 * @see #setCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[])
	 * @see #getCallProperty(int)
	 * @see #getCallProperty()
	 * @see #addCallProperty
	 * @see #sizeCallProperty
	 */
	@Override
	public int removeCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty valueInterface) {
		CallProperty value = (CallProperty)valueInterface;
		return this.removeValue(PortInfo.CALL_PROPERTY, value);
	}
	/** 
	 * Setter for <tt>MessageSecurityBinding</tt> property
	 * @param valueInterface property value
	 * <p>
	 *
	 * @see #getMessageSecurityBinding
	 */
	@Override
	public void setMessageSecurityBinding(org.netbeans.modules.j2ee.sun.dd.api.common.MessageSecurityBinding valueInterface) {
		// Only the model_2_1_1 MessageSecurityBinding or null gets past this cast.
		MessageSecurityBinding value = (MessageSecurityBinding)valueInterface;

		this.setValue(PortInfo.MESSAGE_SECURITY_BINDING, value);
	}

	/** 
	 * Getter for <tt>MessageSecurityBinding</tt> property. 
	 * @return property value
	 * <p>
	 *
	 * @see #setMessageSecurityBinding
	 */
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageSecurityBinding getMessageSecurityBinding() {
		return (MessageSecurityBinding)this.getValue(PortInfo.MESSAGE_SECURITY_BINDING);
	}

	/**
	 * The factories return the concrete classes of this package, so their results always pass the
	 * casts in the matching setters.
	 */
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.WsdlPort newWsdlPort() {
		return new WsdlPort();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty newStubProperty() {
		return new StubProperty();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty newCallProperty() {
		return new CallProperty();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageSecurityBinding newMessageSecurityBinding() {
		return new MessageSecurityBinding();
	}

	public static final String SERVICE_ENDPOINT_INTERFACE = "ServiceEndpointInterface";	// NOI18N
	public static final String WSDL_PORT = "WsdlPort";	// NOI18N
	public static final String STUB_PROPERTY = "StubProperty";	// NOI18N
	public static final String CALL_PROPERTY = "CallProperty";	// NOI18N
	public static final String MESSAGE_SECURITY_BINDING = "MessageSecurityBinding";	// NOI18N

	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
		boolean restrictionFailure = false;
		boolean restrictionPassed = false;
		// Children are checked in this order: WsdlPort, each StubProperty, each CallProperty, then
		// MessageSecurityBinding. The first child that throws ends the check, so later children
		// are not validated. Absent single-valued children are skipped.
		if (this.getWsdlPort()!= null) {
			((org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.WsdlPort)this.getWsdlPort()).validate();
		}
		for (int _index = 0; _index < this.sizeStubProperty(); ++_index) {
			StubProperty element = (StubProperty)this.getStubProperty(_index);
			// Null entries in the list are skipped rather than reported.
			if (element != null) {
				element.validate();
			}
		}
		for (int _index = 0; _index < this.sizeCallProperty(); ++_index) {
			CallProperty element = (CallProperty)this.getCallProperty(_index);
			if (element != null) {
				element.validate();
			}
		}
		if (this.getMessageSecurityBinding()!= null) {
			((org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageSecurityBinding)this.getMessageSecurityBinding()).validate();
		}
	}

	@Override
	public void dump(StringBuffer str, String indent){
		Object o;
		BaseBean n;
		str.append(indent);
		str.append("ServiceEndpointInterface");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getServiceEndpointInterface();
		str.append((o==null?"null":(o.toString().trim())));
		str.append(">\n");
		this.dumpAttributes(PortInfo.SERVICE_ENDPOINT_INTERFACE, 0, str, indent);
		str.append(indent);
		str.append("WsdlPort");	// NOI18N
		// A present child dumps itself one tab deeper. An absent one prints "null" after a new
		// line at that depth.
		n = (BaseBean)this.getWsdlPort();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes(PortInfo.WSDL_PORT, 0, str, indent);
		str.append(indent);
		// The header carries the element count, e.g. "StubProperty[2]", followed by entries "#0:"
		// and "#1:". The size is read again on every pass of the loop.
		str.append("StubProperty["+this.sizeStubProperty()+"]");	// NOI18N
		for(int i=0; i<this.sizeStubProperty(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");
			n = (BaseBean)this.getStubProperty(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			// Attributes are dumped per index, so each list entry reports its own.
			this.dumpAttributes(PortInfo.STUB_PROPERTY, i, str, indent);
		}
		str.append(indent);
		// Same layout as the StubProperty list, e.g. "CallProperty[0]" with no entries when the
		// list is empty.
		str.append("CallProperty["+this.sizeCallProperty()+"]");	// NOI18N
		for(int i=0; i<this.sizeCallProperty(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");
			n = (BaseBean)this.getCallProperty(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(PortInfo.CALL_PROPERTY, i, str, indent);
		}
		str.append(indent);
		str.append("MessageSecurityBinding");	// NOI18N
		n = (BaseBean)this.getMessageSecurityBinding();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes(PortInfo.MESSAGE_SECURITY_BINDING, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PortInfo\n");
		// The starting indent begins with a new line, so every field of the top-level bean starts
		// on its own line, and nested beans add one tab per level.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
