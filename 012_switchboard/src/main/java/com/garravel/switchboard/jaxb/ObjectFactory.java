/*
 * Acts as the JAXB context and factory for the switchboard configuration objects. The constructor
 * hands a private grammar description to the base context; that grammar recognizes the switchboard
 * root element, builds its unmarshaller, and maps each content interface to an implementation
 * class through a static name table. The create methods build implementation objects directly,
 * while newInstance, getProperty and setProperty only delegate. A failure in loadClass surfaces as
 * NoClassDefFoundError, but a failed default-implementation lookup yields null.
 */
package com.garravel.switchboard.jaxb;

import com.garravel.switchboard.jaxb.impl.ConstraintImpl;
import com.garravel.switchboard.jaxb.impl.ConstraintOptionImpl;
import com.garravel.switchboard.jaxb.impl.ConstraintSetImpl;
import com.garravel.switchboard.jaxb.impl.InboundImpl;
import com.garravel.switchboard.jaxb.impl.MappingImpl;
import com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl;
import com.garravel.switchboard.jaxb.impl.OutboundImpl;
import com.garravel.switchboard.jaxb.impl.ParameterImpl;
import com.garravel.switchboard.jaxb.impl.SslImpl;
import com.garravel.switchboard.jaxb.impl.SwitchboardImpl;
import com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl;
import com.garravel.switchboard.jaxb.impl.runtime.AbstractGrammarInfoImpl;
import com.garravel.switchboard.jaxb.impl.runtime.DefaultJAXBContextImpl;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingEventHandler;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

/**
 * JAXB context and factory for the content objects of this package.
 */
public class ObjectFactory extends DefaultJAXBContextImpl {

    /**
     * Each factory gets its own GrammarInfoImpl, but the tables that object reads,
     * defaultImplementations and the cached classes, are static and shared by all factories.
     */
    public ObjectFactory() {
        super(new GrammarInfoImpl());

    }

    public Object newInstance(Class content)
        throws JAXBException {
        return super.newInstance(content);
    }


    public Object getProperty(String name)
        throws PropertyException {

         return super.getProperty(name);
    }

    public void setProperty(String propName,Object value)
        throws PropertyException {

        super.setProperty(propName,value);
    }




	/**
	 * Each create method instantiates its implementation with new instead of going through
	 * defaultImplementations. Adding a content type therefore means updating both the method and
	 * the table.
	 */
	public SwitchboardType createSwitchboardType() throws JAXBException {
		return new SwitchboardTypeImpl();
	}


	public NeedClientAuth createNeedClientAuth() throws JAXBException {
		return new NeedClientAuthImpl();
	}


	public Parameter createParameter() throws JAXBException {
		return new ParameterImpl();
	}


	public Constraint createConstraint() throws JAXBException {
		return new ConstraintImpl();
	}


	public ConstraintOption createConstraintOption() throws JAXBException {
		return new ConstraintOptionImpl();
	}


	public Ssl createSsl() throws JAXBException {
		return new SslImpl();
	}


	public Inbound createInbound() throws JAXBException {
		return new InboundImpl();
	}


	public Switchboard createSwitchboard() throws JAXBException {
		return new SwitchboardImpl();
	}


	public Mapping createMapping() throws JAXBException {
		return new MappingImpl();
	}


	public Outbound createOutbound() throws JAXBException {
		return new OutboundImpl();
	}


	public ConstraintSet createConstraintSet() throws JAXBException {
		return new ConstraintSetImpl();
	}


	// content interface name -> implementation class name
	private static HashMap defaultImplementations = new HashMap();

	// Resolves implementation classes and the switchboard root element.
	private static class GrammarInfoImpl
		extends AbstractGrammarInfoImpl
	{

		public Class getRootElement(String uri, String local) {
			// Both strings are compared with ==, so a match needs the caller to pass the same
			// String instances as these literals, such as interned names; equal but distinct
			// strings fall through to null. The class is loaded once and then cached in
			// switchboardImplClass.
			if( "switchboard"==local&&"http://www.switchboard.example/xml/switchboard"==uri ) {
				return (switchboardImplClass==null?(switchboardImplClass = loadClass("com.garravel.switchboard.jaxb.impl.SwitchboardImpl")):switchboardImplClass);
			} else {
				return null;
			}
		}

		public Class getDefaultImplementation(Class contentType) {
			Class implClass = null;
			try {
				implClass = Class.forName(((String)ObjectFactory.defaultImplementations.get(contentType.getName())));
			} catch (Exception e) {
				// For an unknown interface the map returns null, which Class.forName rejects with
				// NullPointerException. That exception and ClassNotFoundException both end here,
				// so the caller gets null instead.
				implClass = null;
			}
			return implClass;
		}

		public boolean recognize(String uri, String local) {
			// Uses the same reference comparison as getRootElement, so the two agree on which
			// element is the root.
			if( "switchboard"==local&&"http://www.switchboard.example/xml/switchboard"==uri ) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Returns one namespace and local-name pair, in that order.
		 */
		public String[] getProbePoints() {
			return new String[] {
				"http://www.switchboard.example/xml/switchboard","switchboard"};
		}

		public UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext par) {
			if( "switchboard"==local&&"http://www.switchboard.example/xml/switchboard"==uri ) {
				// A fresh SwitchboardImpl is created on every call, so each unmarshalling run
				// fills its own root object through par.
				return new SwitchboardImpl().createUnmarshaller(par);
			} else {
				return null;
			}
		}

 	}

	static Class jaxbVersionClass;


	/**
	 * This class is loaded while ObjectFactory initializes, so if JAXBVersion is missing,
	 * ObjectFactory itself fails with NoClassDefFoundError.
	 */
	public final static Class version = (jaxbVersionClass==null?(jaxbVersionClass = loadClass("com.garravel.switchboard.jaxb.impl.JAXBVersion")):jaxbVersionClass);
	static Class switchboardImplClass;



	static {
// This block runs after the defaultImplementations initializer, which appears earlier in the
// class, so the map exists before it is filled. Each key must equal Class.getName of its
// interface.
defaultImplementations.put("com.garravel.switchboard.jaxb.SwitchboardType", "com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl");
defaultImplementations.put("com.garravel.switchboard.jaxb.NeedClientAuth", "com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl");
defaultImplementations.put("com.garravel.switchboard.jaxb.Parameter", "com.garravel.switchboard.jaxb.impl.ParameterImpl");
defaultImplementations.put("com.garravel.switchboard.jaxb.Constraint", "com.garravel.switchboard.jaxb.impl.ConstraintImpl");
defaultImplementations.put("com.garravel.switchboard.jaxb.ConstraintOption", "com.garravel.switchboard.jaxb.impl.ConstraintOptionImpl");
defaultImplementations.put("com.garravel.switchboard.jaxb.Ssl", "com.garravel.switchboard.jaxb.impl.SslImpl");
defaultImplementations.put("com.garravel.switchboard.jaxb.Inbound", "com.garravel.switchboard.jaxb.impl.InboundImpl");
defaultImplementations.put("com.garravel.switchboard.jaxb.Switchboard", "com.garravel.switchboard.jaxb.impl.SwitchboardImpl");
defaultImplementations.put("com.garravel.switchboard.jaxb.Mapping", "com.garravel.switchboard.jaxb.impl.MappingImpl");
defaultImplementations.put("com.garravel.switchboard.jaxb.Outbound", "com.garravel.switchboard.jaxb.impl.OutboundImpl");
defaultImplementations.put("com.garravel.switchboard.jaxb.ConstraintSet", "com.garravel.switchboard.jaxb.impl.ConstraintSetImpl");
	}
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
	 * the message. Static initializers and getRootElement can then call it without a throws
	 * clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
