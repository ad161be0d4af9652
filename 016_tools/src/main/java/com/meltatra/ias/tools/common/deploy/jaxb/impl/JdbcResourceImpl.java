/*
 * Maps a jdbc-resource XML element to a Java object and back. The element holds pool-name,
 * jndi-name and enabled attributes, an optional description child and a list of property children.
 * The inner Unmarshaller is a state machine driven by events from an UnmarshallingContext. States
 * 1 to 9 read the three attributes in fixed order, states 10 to 12 accept the description and then
 * the properties by spawning child handlers, and state 13 hands events back to the parent.
 * serializeBody writes the same data to an XMLSerializer in three passes (namespace URIs,
 * attributes, body), and createRawValidator wraps a grammar that is cached in a static field.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Description;
import com.meltatra.ias.tools.common.deploy.jaxb.JdbcResource;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  jdbc-resource element with the attributes pool-name, jndi-name and enabled,
 *  an optional description and any number of property children.
 */
public class JdbcResourceImpl implements JdbcResource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject { 
	    /**
	     * Fixed stream version for Java serialization; changing it makes instances serialized
	     * earlier fail to deserialize.
	     */
	    private static final long serialVersionUID = 5L;
	
	    /**
	     * Backing store for getProperty, which returns this list itself; the unmarshaller appends
	     * each spawned PropertyImpl in document order, and serializeBody casts every element to
	     * JAXBObject, so foreign objects added here fail at serialization time with
	     * ClassCastException.
	     */
	    protected ListImpl _Property = new ListImpl(new ArrayList());
	    /**
	     * Holds jndi-name after whitespace replacement in eatText2; serializeBody writes it as an
	     * attribute whether or not it was set.
	     */
	    protected String _JndiName;
	    /**
	     * At most one description; when null, every serialization pass skips it.
	     */
	    protected Description _Description;
	    protected String _PoolName;
	    /**
	     * Null means the enabled attribute is left out on serialization; when read from XML it
	     * holds the whitespace-collapsed text.
	     */
	    protected String _Enabled;
	
	    /**
	     * Loaded during class initialization through loadClass, so a missing JAXBVersion class
	     * makes this class fail to initialize with NoClassDefFoundError; jaxbVersionClass has no
	     * initializer of its own, so the value cached here is not reset by later static
	     * initialization.
	     */
	    public static final Class version = (JdbcResourceImpl.jaxbVersionClass == null?(JdbcResourceImpl.jaxbVersionClass = (loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion"))):JdbcResourceImpl.jaxbVersionClass);
	    /**
	     * Eight datatypes that handleText tries in this order on the enabled attribute text; the
	     * first one whose isValid accepts the value decides which store method runs.
	     */
	    private static final Datatype enabledType0;
	    private static final Datatype enabledType1;
	    private static final Datatype enabledType2;
	    private static final Datatype enabledType3;
	    private static final Datatype enabledType4;
	    private static final Datatype enabledType5;
	    private static final Datatype enabledType6;
	    private static final Datatype enabledType7;
	
	    static {
	        // Each datatype is rebuilt from its serialized form once, when the class initializes;
	        // keep this order aligned with the checks in handleText state 8.
	        enabledType0 = DatatypeDeserializer.deserialize((""));
	        enabledType1 = DatatypeDeserializer.deserialize((""));
	        enabledType2 = DatatypeDeserializer.deserialize((""));
	        enabledType3 = DatatypeDeserializer.deserialize((""));
	        enabledType4 = DatatypeDeserializer.deserialize((""));
	        enabledType5 = DatatypeDeserializer.deserialize((""));
	        enabledType6 = DatatypeDeserializer.deserialize((""));
	        enabledType7 = DatatypeDeserializer.deserialize((""));
	    }
	
	    /**
	     * Creates an empty resource: empty property list and all other fields null until set by
	     * the setters or by a handler from createUnmarshaller.
	     */
	    public JdbcResourceImpl() {
	        super();
	    }
	
	    /**
	     * Built on the first createRawValidator call and then shared by every validator; the
	     * check-then-assign is not synchronized, so two threads making the first call together may
	     * each build a grammar and the last assignment stays.
	     */
	    private static Grammar schemaFragment;
	    /**
	     * Class handles cached on first use by the null-check-then-load pattern used in version,
	     * PRIMARY_INTERFACE_CLASS and the unmarshaller's spawn calls.
	     */
	    static Class jaxbVersionClass;
	    static Class jdbcResourceClass;
	    static Class propertyImplClass;
	    static Class descriptionImplClass;
	
	    /**
	     * Loads the JdbcResource interface once and returns the cached Class afterwards; used by
	     * getPrimaryInterface.
	     */
	    private static final Class PRIMARY_INTERFACE_CLASS() {
	        if (jdbcResourceClass == null) {
	            jdbcResourceClass = (loadClass("com.meltatra.ias.tools.common.deploy.jaxb.JdbcResource"));
	        }
	        return jdbcResourceClass;
	    }
	

	/**
	 * Empty namespace URI; it must match the "" URI tested in enterElement, leaveElement and
	 * passed to context.startElement.
	 */
	public java.lang.String ____jaxb_ri____getNamespaceURI() {
	        return "";
	    }
	
	/**
	 * Local name that enterElement state 0 and leaveElement state 12 compare against; changing it
	 * here alone leaves the parser waiting for the old name.
	 */
	public java.lang.String ____jaxb_ri____getLocalName() {
	        return "jdbc-resource";
	    }
	
	/**
	 * Returns the live list, so callers add or remove properties directly and the changes show in
	 * the next serializeBody call.
	 */
	public java.util.List getProperty() {
	        return _Property;
	    }
	
	public java.lang.String getJndiName() {
	        return _JndiName;
	    }
	
	public void setJndiName(java.lang.String value) {
	        _JndiName = value;
	    }
	
	public com.meltatra.ias.tools.common.deploy.jaxb.Description getDescription() {
	        return _Description;
	    }
	
	public void setDescription(com.meltatra.ias.tools.common.deploy.jaxb.Description value) {
	        _Description = value;
	    }
	
	public java.lang.String getPoolName() {
	        return _PoolName;
	    }
	
	public void setPoolName(java.lang.String value) {
	        _PoolName = value;
	    }
	
	public java.lang.String getEnabled() {
	        return _Enabled;
	    }
	
	/**
	 * Stored without checking it against the enabled datatypes; only null versus non-null affects
	 * whether the attribute is written.
	 */
	public void setEnabled(java.lang.String value) {
	        _Enabled = value;
	    }
	
	/**
	 * Each call makes a new handler bound to this instance, so unmarshalled values land in this
	 * object's fields.
	 */
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
	        return new JdbcResourceImpl.Unmarshaller(context);
	    }
	
	/**
	 * Follows the serializer's call order: startElement, namespace URIs of all children,
	 * endNamespaceDecls, own and child attributes, endAttributes, child bodies, endElement. Three
	 * separate indices (idx, idx_1, i) each walk the property list from 0, because every pass must
	 * visit every property; with two properties each of the three property loops makes two calls.
	 */
	public void serializeBody(XMLSerializer context)
	        throws SAXException
	    {
	        int i = 0;
	        // Size is read once, so every pass covers the properties present when serialization
	        // began.
	        int length = _Property.size();
	        java.lang.Object objectValue;
	        context.startElement("", "jdbc-resource");
	        // Copy of the starting index for the namespace pass, leaving i at 0 for the body pass.
	        int idx = i;
	        if (_Enabled!= null) {
	            objectValue = _Enabled;
	        }
	        // Single-pass loop: the description is visited exactly once per pass, and only when
	        // non-null.
	        int idx_0 = 1;
	        while (idx_0 > 0) {
	            if (_Description!= null) {
	                context.childAsURIs(((JAXBObject) _Description), "Description");
	            }
	            idx_0 = (idx_0- 1);
	        }
	        while (idx!= length) {
	            context.childAsURIs(((JAXBObject) _Property.get(idx++)), "Property");
	        }
	        // Closes namespace declarations after all children have reported their URIs and before
	        // any attribute is started.
	        context.endNamespaceDecls();
	        int idx_1 = i;
	        // pool-name and jndi-name are written unconditionally; a conversion failure is passed
	        // to Util.handlePrintConversionException with this object and context instead of
	        // propagating from here.
	        context.startAttribute("", "pool-name");
	        try {
	            context.text(_PoolName, "PoolName");
	        } catch (Exception e) {
	            Util.handlePrintConversionException(this, e, context);
	        }
	        context.endAttribute();
	        context.startAttribute("", "jndi-name");
	        try {
	            context.text(_JndiName, "JndiName");
	        } catch (Exception e) {
	            Util.handlePrintConversionException(this, e, context);
	        }
	        context.endAttribute();
	        // enabled is written only when set. _Enabled is declared String, so for any non-null
	        // value the first instanceof test holds and its text is written.
	        if (_Enabled!= null) {
	            context.startAttribute("", "enabled");
	            java.lang.Object value = _Enabled;
	            if (value instanceof String) {
	                try {
	                    context.text(_Enabled, "Enabled");
	                } catch (Exception e) {
	                    Util.handlePrintConversionException(this, e, context);
	                }
	            } else {
	                if (value instanceof String) {
	                    try {
	                        context.text(_Enabled, "Enabled");
	                    } catch (Exception e) {
	                        Util.handlePrintConversionException(this, e, context);
	                    }
	                } else {
	                    if (value instanceof String) {
	                        try {
	                            context.text(_Enabled, "Enabled");
	                        } catch (Exception e) {
	                            Util.handlePrintConversionException(this, e, context);
	                        }
	                    } else {
	                        if (value instanceof String) {
	                            try {
	                                context.text(_Enabled, "Enabled");
	                            } catch (Exception e) {
	                                Util.handlePrintConversionException(this, e, context);
	                            }
	                        } else {
	                            if (value instanceof String) {
	                                try {
	                                    context.text(_Enabled, "Enabled");
	                                } catch (Exception e) {
	                                    Util.handlePrintConversionException(this, e, context);
	                                }
	                            } else {
	                                if (value instanceof String) {
	                                    try {
	                                        context.text(_Enabled, "Enabled");
	                                    } catch (Exception e) {
	                                        Util.handlePrintConversionException(this, e, context);
	                                    }
	                                } else {
	                                    if (value instanceof String) {
	                                        try {
	                                            context.text(_Enabled, "Enabled");
	                                        } catch (Exception e) {
	                                            Util.handlePrintConversionException(this, e, context);
	                                        }
	                                    } else {
	                                        if (value instanceof String) {
	                                            try {
	                                                context.text(_Enabled, "Enabled");
	                                            } catch (Exception e) {
	                                                Util.handlePrintConversionException(this, e, context);
	                                            }
	                                        } else {
	                                            throw new SAXException("type mismatch error");
	                                        }
	                                    }
	                                }
	                            }
	                        }
	                    }
	                }
	            }
	            context.endAttribute();
	        }
	        // Attribute pass: children may add attributes to this element's start tag before
	        // endAttributes closes it.
	        int idx_2 = 1;
	        while (idx_2 > 0) {
	            if (_Description!= null) {
	                context.childAsAttributes(((JAXBObject) _Description), "Description");
	            }
	            idx_2 = (idx_2- 1);
	        }
	        while (idx_1!= length) {
	            context.childAsAttributes(((JAXBObject) _Property.get(idx_1++)), "Property");
	        }
	        // Ends the start tag; only child content follows.
	        context.endAttributes();
	        // Body pass: description first, then properties in list order, matching the order the
	        // unmarshaller expects when reading.
	        int idx_3 = 1;
	        while (idx_3 > 0) {
	            if (_Description!= null) {
	                context.childAsBody(((JAXBObject) _Description), "Description");
	            }
	            idx_3 = (idx_3- 1);
	        }
	        while (i!= length) {
	            context.childAsBody(((JAXBObject)_Property.get(i++)), "Property");
	        }
	        context.endElement();
	    }
	
	/**
	 * Writes nothing to context; this element's own attributes and namespace use are emitted
	 * inside serializeBody between startElement and endAttributes.
	 */
	public void serializeAttributes(XMLSerializer context)
	        throws SAXException
	    {
	        int i = 0;
	        int length = _Property.size();
	    }
	
	/**
	 * Writes nothing to context; namespace URIs for the children are reported by the childAsURIs
	 * calls in serializeBody.
	 */
	public void serializeURIs(XMLSerializer context)
	        throws SAXException
	    {
	        int i = 0;
	        int length = _Property.size();
	    }
	
	/**
	 * Returns the JdbcResource interface, loaded once and cached in jdbcResourceClass.
	 */
	public Class getPrimaryInterface() {
	        return JdbcResourceImpl.PRIMARY_INTERFACE_CLASS();
	    }
	
	    /**
	     * Each call returns a new REDocumentDeclaration, but all of them share the one grammar
	     * held in schemaFragment.
	     */
	    public DocumentDeclaration createRawValidator() {
	        if (schemaFragment == null) {
	            schemaFragment = SchemaDeserializer.deserialize(
	                ("" ));
	        }
	        return new REDocumentDeclaration(schemaFragment);
	    }
	
	    /**
	     * State machine reading the pool-name, jndi-name and enabled attributes,
	     * then the description and property children.
	     */
	    public class Unmarshaller
	        extends AbstractUnmarshallingEventHandlerImpl
	    {
	
	        /**
	         * The string argument is handed to AbstractUnmarshallingEventHandlerImpl as it is; the
	         * state field is inherited from that class.
	         */
	        public Unmarshaller(UnmarshallingContext context) {
	            super(context, "--------------");
	        }
	
	        /**
	         * Lets a handler begin at a chosen state instead of the constructor's default.
	         */
	        protected Unmarshaller(UnmarshallingContext context, int startState) {
	            this(context);
	            state = startState;
	        }
	
	        /**
	         * The enclosing resource is the object that receives every parsed value.
	         */
	        public java.lang.Object owner() {
	            return (((JdbcResourceImpl) JdbcResourceImpl.this));
	        }
	
	        /**
	         * Trace for <jdbc-resource pool-name="p"
	         * jndi-name="j"><property/><property/></jdbc-resource>: state 0 takes the start tag
	         * and moves to 1. At the first property, states 1 and 4 read the two attributes, state
	         * 7 finds no enabled and moves to 10, 10 finds no description and moves to 11, and 11
	         * spawns a PropertyImpl that returns at 12. The second property is spawned from 12.
	         */
	        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
	            throws org.xml.sax.SAXException
	        {
	            int attIdx;
	            while (true) {
	                switch (state) {
	                    case  7 :
	                        // If enabled is still pending in the pushed attributes, it is consumed
	                        // through the context and the same event is re-sent to the current
	                        // handler, so processing resumes from the state the attribute left
	                        // behind.
	                        attIdx = context.getAttribute("", "enabled");
	                        if (attIdx >= 0) {
	                            context.consumeAttribute(attIdx);
	                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
	                            return ;
	                        }
	                        state = 10;
	                        continue;
	                    case  4 :
	                        // pool-name and jndi-name are required: if either is absent the switch
	                        // breaks and the event goes to the superclass handler.
	                        attIdx = context.getAttribute("", "jndi-name");
	                        if (attIdx >= 0) {
	                            eatText2(context.eatAttribute(attIdx));
	                            state = 7;
	                            continue;
	                        }
	                        break;
	                    case  1 :
	                        attIdx = context.getAttribute("", "pool-name");
	                        if (attIdx >= 0) {
	                            eatText1(context.eatAttribute(attIdx));
	                            state = 4;
	                            continue;
	                        }
	                        break;
	                    case  0 :
	                        // The == comparison matches only when the context passes the same
	                        // string instances as these literals, which is the case for interned
	                        // names.
	                        if (("jdbc-resource" == ___local)&&("" == ___uri)) {
	                            // Attributes are only stored here and read lazily by states 1, 4
	                            // and 7 on the next event, whatever that event is.
	                            context.pushAttributes(__atts, false);
	                            state = 1;
	                            return ;
	                        }
	                        break;
	                    case  13 :
	                        // The element is finished, so the event belongs to the parent and is
	                        // passed back.
	                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
	                        return ;
	                    case  11 :
	                        if (("property" == ___local)&&("" == ___uri)) {
	                            // Spawns a PropertyImpl handler for this child and names 12 as the
	                            // state to resume in after it ends; the result is cast to
	                            // PropertyImpl and appended to the list.
	                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((JdbcResourceImpl.propertyImplClass == null?(JdbcResourceImpl.propertyImplClass = (loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl"))):JdbcResourceImpl.propertyImplClass), 12, ___uri, ___local, ___qname, __atts)));
	                            return ;
	                        }
	                        // No property here, so state 12 decides whether anything else may
	                        // follow.
	                        state = 12;
	                        continue;
	                    case  12 :
	                        if (("property" == ___local)&&("" == ___uri)) {
	                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((JdbcResourceImpl.propertyImplClass == null?(JdbcResourceImpl.propertyImplClass = (loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl"))):JdbcResourceImpl.propertyImplClass), 12, ___uri, ___local, ___qname, __atts)));
	                            return ;
	                        }
	                        break;
	                    case  10 :
	                        if (("description" == ___local)&&("" == ___uri)) {
	                            // After the description child ends the state is 11, where
	                            // description is no longer tested, so a second description is not
	                            // accepted here.
	                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((JdbcResourceImpl.descriptionImplClass == null?(JdbcResourceImpl.descriptionImplClass = (loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl"))):JdbcResourceImpl.descriptionImplClass), 11, ___uri, ___local, ___qname, __atts));
	                            return ;
	                        }
	                        // The description is optional: any other element moves on to the
	                        // property states.
	                        state = 11;
	                        continue;
	                    default:
	                        break;
	                }
	                super.enterElement(___uri, ___local, ___qname, __atts);
	                return ;
	            }
	        }
	
	        /**
	         * Replaces each tab, carriage return and line feed with a space without trimming, so
	         * "a\tb" becomes "a b"; a conversion failure goes to handleParseConversionException.
	         */
	        private void eatText1(java.lang.String value) throws SAXException {
	            try {
	                _PoolName = ((java.lang.String) WhiteSpaceProcessor.replace(value));
	            } catch (java.lang.Exception e) {
	                handleParseConversionException(e);
	            }
	        }
	
	        /**
	         * Same whitespace replacement as eatText1, stored into _JndiName.
	         */
	        private void eatText2(java.lang.String value) throws SAXException {
	            try {
	                _JndiName = ((java.lang.String) WhiteSpaceProcessor.replace(value));
	            } catch (java.lang.Exception e) {
	                handleParseConversionException(e);
	            }
	        }
	
	        /**
	         * An end tag also drives pending attribute reads: for an empty <jdbc-resource
	         * pool-name="p" jndi-name="j"/>, states 1, 4, 7, 10, 11 and 12 run in one call, then
	         * attributes are popped and the state becomes 13.
	         */
	        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
	            throws org.xml.sax.SAXException
	        {
	            int attIdx;
	            while (true) {
	                switch (state) {
	                    case  7 :
	                        attIdx = context.getAttribute("", "enabled");
	                        if (attIdx >= 0) {
	                            context.consumeAttribute(attIdx);
	                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
	                            return ;
	                        }
	                        state = 10;
	                        continue;
	                    case  4 :
	                        attIdx = context.getAttribute("", "jndi-name");
	                        if (attIdx >= 0) {
	                            eatText2(context.eatAttribute(attIdx));
	                            state = 7;
	                            continue;
	                        }
	                        break;
	                    case  1 :
	                        attIdx = context.getAttribute("", "pool-name");
	                        if (attIdx >= 0) {
	                            eatText1(context.eatAttribute(attIdx));
	                            state = 4;
	                            continue;
	                        }
	                        break;
	                    case  13 :
	                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
	                        return ;
	                    case  12 :
	                        // Only the matching end tag in state 12 finishes the element;
	                        // popAttributes balances the pushAttributes made in state 0.
	                        if (("jdbc-resource" == ___local)&&("" == ___uri)) {
	                            context.popAttributes();
	                            state = 13;
	                            return ;
	                        }
	                        break;
	                    case  11 :
	                        state = 12;
	                        continue;
	                    case  10 :
	                        state = 11;
	                        continue;
	                    default:
	                        break;
	                }
	                super.leaveElement(___uri, ___local, ___qname);
	                return ;
	            }
	        }
	
	        /**
	         * Path when the context reports attributes one by one: pool-name moves 1 to 2,
	         * jndi-name moves 4 to 5, and enabled moves 7 to 8; the text and leave events then
	         * finish each attribute.
	         */
	        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
	            throws org.xml.sax.SAXException
	        {
	            while (true) {
	                switch (state) {
	                    case  7 :
	                        // Any attribute other than enabled in state 7 means enabled is absent,
	                        // so the state falls through 10 and 11 to 12 and the event reaches the
	                        // superclass.
	                        if (("enabled" == ___local)&&("" == ___uri)) {
	                            state = 8;
	                            return ;
	                        }
	                        state = 10;
	                        continue;
	                    case  4 :
	                        if (("jndi-name" == ___local)&&("" == ___uri)) {
	                            state = 5;
	                            return ;
	                        }
	                        break;
	                    case  1 :
	                        if (("pool-name" == ___local)&&("" == ___uri)) {
	                            state = 2;
	                            return ;
	                        }
	                        break;
	                    case  11 :
	                        state = 12;
	                        continue;
	                    case  10 :
	                        state = 11;
	                        continue;
	                    case  13 :
	                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
	                        return ;
	                    default:
	                        break;
	                }
	                super.enterAttribute(___uri, ___local, ___qname);
	                return ;
	            }
	        }
	
	        /**
	         * Completes each attribute begun in enterAttribute: 3 to 4 after pool-name, 6 to 7
	         * after jndi-name, and 9 to 10 after enabled; a name that does not match goes to the
	         * superclass.
	         */
	        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
	            throws org.xml.sax.SAXException
	        {
	            int attIdx;
	            while (true) {
	                switch (state) {
	                    case  9 :
	                        if (("enabled" == ___local)&&("" == ___uri)) {
	                            state = 10;
	                            return ;
	                        }
	                        break;
	                    case  7 :
	                        attIdx = context.getAttribute("", "enabled");
	                        if (attIdx >= 0) {
	                            context.consumeAttribute(attIdx);
	                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
	                            return ;
	                        }
	                        state = 10;
	                        continue;
	                    case  6 :
	                        if (("jndi-name" == ___local)&&("" == ___uri)) {
	                            state = 7;
	                            return ;
	                        }
	                        break;
	                    case  4 :
	                        attIdx = context.getAttribute("", "jndi-name");
	                        if (attIdx >= 0) {
	                            eatText2(context.eatAttribute(attIdx));
	                            state = 7;
	                            continue;
	                        }
	                        break;
	                    case  3 :
	                        if (("pool-name" == ___local)&&("" == ___uri)) {
	                            state = 4;
	                            return ;
	                        }
	                        break;
	                    case  1 :
	                        attIdx = context.getAttribute("", "pool-name");
	                        if (attIdx >= 0) {
	                            eatText1(context.eatAttribute(attIdx));
	                            state = 4;
	                            continue;
	                        }
	                        break;
	                    case  13 :
	                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
	                        return ;
	                    case  11 :
	                        state = 12;
	                        continue;
	                    case  10 :
	                        state = 11;
	                        continue;
	                    default:
	                        break;
	                }
	                super.leaveAttribute(___uri, ___local, ___qname);
	                return ;
	            }
	        }
	
	        /**
	         * Text is routed by state: 2 and 5 store pool-name and jndi-name values, 8 stores
	         * enabled, and 10 and 11 advance toward 12. Any RuntimeException thrown while doing so
	         * is passed to handleUnexpectedTextException with the text.
	         */
	        public void handleText(java.lang.String value)
	            throws org.xml.sax.SAXException
	        {
	            try {
	                int attIdx;
	                while (true) {
	                    switch (state) {
	                        case  7 :
	                            attIdx = context.getAttribute("", "enabled");
	                            if (attIdx >= 0) {
	                                context.consumeAttribute(attIdx);
	                                context.getCurrentHandler().text(value);
	                                return ;
	                            }
	                            state = 10;
	                            continue;
	                        case  8 :
	                            // The eight checks differ only in which store method runs; every
	                            // one of them stores the collapsed text and moves to state 9.
	                            if (enabledType0 .isValid(value, context)) {
	                                eatText3(value);
	                                state = 9;
	                                return ;
	                            }
	                            if (enabledType1 .isValid(value, context)) {
	                                eatText4(value);
	                                state = 9;
	                                return ;
	                            }
	                            if (enabledType2 .isValid(value, context)) {
	                                eatText5(value);
	                                state = 9;
	                                return ;
	                            }
	                            if (enabledType3 .isValid(value, context)) {
	                                eatText6(value);
	                                state = 9;
	                                return ;
	                            }
	                            if (enabledType4 .isValid(value, context)) {
	                                eatText7(value);
	                                state = 9;
	                                return ;
	                            }
	                            if (enabledType5 .isValid(value, context)) {
	                                eatText8(value);
	                                state = 9;
	                                return ;
	                            }
	                            if (enabledType6 .isValid(value, context)) {
	                                eatText9(value);
	                                state = 9;
	                                return ;
	                            }
	                            if (enabledType7 .isValid(value, context)) {
	                                eatText10(value);
	                                state = 9;
	                                return ;
	                            }
	                            // No datatype accepted the text, so _Enabled stays unchanged and
	                            // the state remains 8.
	                            return ;
	                        case  5 :
	                            eatText2(value);
	                            state = 6;
	                            return ;
	                        case  4 :
	                            attIdx = context.getAttribute("", "jndi-name");
	                            if (attIdx >= 0) {
	                                eatText2(context.eatAttribute(attIdx));
	                                state = 7;
	                                continue;
	                            }
	                            // jndi-name was not found among the pushed attributes, so the text
	                            // is dropped and the state stays 4.
	                            return ;
	                        case  2 :
	                            eatText1(value);
	                            state = 3;
	                            return ;
	                        case  1 :
	                            attIdx = context.getAttribute("", "pool-name");
	                            if (attIdx >= 0) {
	                                eatText1(context.eatAttribute(attIdx));
	                                state = 4;
	                                continue;
	                            }
	                            // pool-name was not found among the pushed attributes, so the text
	                            // is dropped and the state stays 1.
	                            return ;
	                        case  13 :
	                            revertToParentFromText(value);
	                            return ;
	                        case  11 :
	                            state = 12;
	                            continue;
	                        case  10 :
	                            state = 11;
	                            continue;
	                        // Text in a state not listed above is ignored, including text between
	                        // property children in state 12.
	                        default:
	                            return ;
	                    }
	                }
	            } catch (java.lang.RuntimeException e) {
	                handleUnexpectedTextException(value, e);
	            }
	        }
	
	        /**
	         * Collapses whitespace: each run of spaces, tabs and line breaks becomes one space and
	         * the ends are trimmed, so "  yes \n " becomes "yes". This differs from the
	         * replacement used for pool-name and jndi-name.
	         */
	        private void eatText3(java.lang.String value) throws SAXException {
	            try {
	                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
	            } catch (java.lang.Exception e) {
	                handleParseConversionException(e);
	            }
	        }
	
	        /**
	         * Stores the collapsed text exactly as eatText3 does; reached when enabledType1 is the
	         * first datatype that accepts the value.
	         */
	        private void eatText4(java.lang.String value) throws SAXException {
	            try {
	                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
	            } catch (java.lang.Exception e) {
	                handleParseConversionException(e);
	            }
	        }
	
	        /**
	         * Stores the collapsed text exactly as eatText3 does; reached when enabledType2 is the
	         * first datatype that accepts the value.
	         */
	        private void eatText5(java.lang.String value) throws SAXException {
	            try {
	                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
	            } catch (java.lang.Exception e) {
	                handleParseConversionException(e);
	            }
	        }
	
	        private void eatText6(java.lang.String value) throws SAXException {
	            try {
	                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
	            } catch (java.lang.Exception e) {
	                handleParseConversionException(e);
	            }
	        }
	
	        private void eatText7(java.lang.String value) throws SAXException {
	            try {
	                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
	            } catch (java.lang.Exception e) {
	                handleParseConversionException(e);
	            }
	        }
	
	        private void eatText8(java.lang.String value) throws SAXException {
	            try {
	                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
	            } catch (java.lang.Exception e) {
	                handleParseConversionException(e);
	            }
	        }
	
	        private void eatText9(java.lang.String value) throws SAXException {
	            try {
	                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
	            } catch (java.lang.Exception e) {
	                handleParseConversionException(e);
	            }
	        }
	
	        /**
	         * Last of the eight stores; reached only when enabledType7 is the first datatype that
	         * accepts the value.
	         */
	        private void eatText10(java.lang.String value) throws SAXException {
	            try {
	                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
	            } catch (java.lang.Exception e) {
	                handleParseConversionException(e);
	            }
	        }
	
	    }
	
	    /**
	     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same
	     * message, so the lazy loads in field initializers and handler code need no
	     * checked-exception handling and a missing class surfaces at first use.
	     */
	    static Class loadClass(java.lang.String className) {
	        try {
	            return Class.forName(className);
	        } catch (ClassNotFoundException e) {
	            throw new NoClassDefFoundError(e.getMessage());
	        }
	    }

}
