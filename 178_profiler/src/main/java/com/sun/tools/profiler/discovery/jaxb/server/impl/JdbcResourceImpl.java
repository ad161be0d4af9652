/*
 * Holds the data of one "jdbc-resource" XML element and moves it to and from XML. The element
 * carries pool-name, jndi-name and an optional enabled attribute, an optional description child
 * and a list of property children. The nested Unmarshaller is a state machine fed by parser
 * events, and it writes straight into the fields of the enclosing instance. serializeBody does the
 * reverse, driving an XMLSerializer over the same fields in passes. Class objects and the
 * validation grammar are loaded lazily into static fields on first use.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.JdbcResource;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JdbcResourceImpl implements JdbcResource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    /**
     * Backs getProperty; the unmarshaller appends each parsed property child here in document
     * order, and serializeBody walks it by index in each of its passes.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    protected String _JndiName;
    protected Description _Description;
    protected String _PoolName;
    /**
     * Stays null unless an enabled attribute was parsed or set; serializeBody writes the attribute
     * only when this is non-null.
     */
    protected String _Enabled;
    /**
     * Static fields initialize in textual order, so jaxbVersionClass still holds its default null
     * when this line runs, and the JAXBVersion class is therefore always loaded here during class
     * initialization.
     */
    public static final Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.jaxbVersionClass == null)?(com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion")):com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.jaxbVersionClass;
    /**
     * The eight datatypes below are tried in order by the unmarshaller's handleText in state 8;
     * the first one whose isValid accepts the text decides which eatText method stores it.
     */
    private final static Datatype enabledType0 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledType1 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledType2 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledType3 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledType4 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledType5 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledType6 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledType7 = DatatypeDeserializer.deserialize("");
    /**
     * Built on the first createRawValidator call and reused by every later call.
     */
    private static Grammar schemaFragment;
    /**
     * Caches for Class objects resolved by name through classForName; each is filled the first
     * time an expression finds it null.
     */
    static Class jaxbVersionClass;
    static Class jdbcResourceClass;
    static Class propertyImplClass;
    static Class descriptionImplClass;

    /**
     * Shares the jdbcResourceClass cache with getPrimaryInterface, so whichever runs first does
     * the lookup.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.jdbcResourceClass == null)?(com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.jdbcResourceClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.JdbcResource")):com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.jdbcResourceClass;
    }

    /**
     * Together with the local name below, this gives the qualified name under which this object is
     * its own element: empty namespace, local name jdbc-resource.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "jdbc-resource";
    }

    /**
     * Obtains the content model property of this object. This property contains a list of
     * objects representing the content of this object.
     * 
     */
    public List getProperty() {
        // Returns the field itself, so any change a caller makes to the returned list changes what
        // serializeBody writes.
        return _Property;
    }

    /**
     * An accessor method of the jndi-name attribute property.
     * 
     */
    public String getJndiName() {
        return _JndiName;
    }

    /**
     * An accessor method of the jndi-name attribute property.
     * 
     */
    public void setJndiName(String value) {
        _JndiName = value;
    }

    /**
     * May be null; serializeBody then emits no description child.
     */
    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    /**
     * An accessor method of the pool-name attribute property.
     * 
     */
    public String getPoolName() {
        return _PoolName;
    }

    /**
     * An accessor method of the pool-name attribute property.
     * 
     */
    public void setPoolName(String value) {
        _PoolName = value;
    }

    /**
     * An accessor method of the enabled attribute property.
     * 
     */
    public String getEnabled() {
        return _Enabled;
    }

    /**
     * An accessor method of the enabled attribute property.
     * 
     */
    public void setEnabled(String value) {
        _Enabled = value;
    }

    /**
     * Each call builds a new state machine starting in state 0, bound to this instance as its
     * owner.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.Unmarshaller(context);
    }

    /**
     * Writes the element in three passes over the same children: namespace URIs, then attributes,
     * then content. The serializer needs namespace declarations closed before attributes, and
     * attributes closed before child content.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx is shared by the three property loops and reset to 0 before each pass; len is read
        // once, so the list must not change while serializing.
        int idx = 0;
        int len = _Property.size();
        context.startElement("", "jdbc-resource");
        int ptr;
        if (_Enabled!= null) {
            Object value = _Enabled;
        }
        // Runs exactly once; it gives the optional description its turn before the properties,
        // matching the order in which they are unmarshalled.
        for (ptr = 0; (ptr<1); ptr += 1) {
            if (_Description!= null) {
                context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Description), "Description");
            }
        }
        for (; idx!= len; idx += 1) {
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Property.get(idx)), "Property");
        }
        // Ends the URI pass; attributes may only follow this call.
        context.endNamespaceDecls();
        // The URI loop left idx equal to len; without this reset the attribute pass would skip
        // every property.
        idx = 0;
        // pool-name and jndi-name are written on every call, with no null test; any conversion
        // failure is reported through Util.handlePrintConversionException rather than thrown
        // directly.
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
        // enabled is optional: when _Enabled is null, no attribute is produced at all.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            Object value = _Enabled;
            // Because _Enabled is declared String and is non-null here, the first instanceof test
            // succeeds and its text is written; only a non-String value would reach the "type
            // mismatch error" exception.
            if (value instanceof String) {
                try {
                    context.text(((String) _Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _Enabled), "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _Enabled), "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _Enabled), "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _Enabled), "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _Enabled), "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _Enabled), "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof String) {
                                            try {
                                                context.text(((String) _Enabled), "Enabled");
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
        // Children get a chance to add attributes to this element before the attribute list is
        // closed.
        for (ptr = 0; (ptr<1); ptr += 1) {
            if (_Description!= null) {
                context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Description), "Description");
            }
        }
        for (; idx!= len; idx += 1) {
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Property.get(idx)), "Property");
        }
        // Closes the attribute list; only child content may follow.
        context.endAttributes();
        // Reset again, for the same reason as before the attribute pass.
        idx = 0;
        for (ptr = 0; (ptr<1); ptr += 1) {
            if (_Description!= null) {
                context.childAsBody(((com.sun.xml.bind.JAXBObject) _Description), "Description");
            }
        }
        for (; idx!= len; idx += 1) {
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Property.get(idx)), "Property");
        }
        // Closes the jdbc-resource element opened at the start of this method.
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }

    /**
     * Uses the same cached lookup as PRIMARY_INTERFACE_CLASS and returns the JdbcResource
     * interface this class implements.
     */
    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.jdbcResourceClass == null)?(com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.jdbcResourceClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.JdbcResource")):com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.jdbcResourceClass;
    }

    /**
     * Every call returns a new REDocumentDeclaration, but all of them wrap the same cached
     * schemaFragment grammar.
     */
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError. This
     * lets the lazy class lookups above be used inside field initializers and expressions that
     * declare no checked exceptions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * State machine that unmarshals a jdbc-resource element: pool-name, jndi-name and enabled
     * attributes, then an optional description and any number of property children.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * The string handed to the base class is passed through unchanged; the constructor leaves
         * the state at the base class's starting value, which the switch cases treat as state 0.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------------");
        }

        /**
         * Lets a caller resume the machine at a given state instead of at the jdbc-resource start
         * tag.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Every field written by this machine belongs to the instance returned here.
         */
        public Object owner() {
            return com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.this;
        }

        /**
         * States: 0 waits for the start tag; 1, 4 and 7 pick up pool-name, jndi-name and enabled
         * from the pushed attributes; 10 takes an optional description; 11 and 12 take properties;
         * 13 hands everything back to the parent. Many cases set a new state and use continue
         * outer, so one event can pass through several states before it is consumed.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            outer: while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, that is by reference, so a match needs the
                        // parser to supply the same String instances as these literals (for
                        // example interned strings).
                        if (("jdbc-resource" == ___local)&&("" == ___uri)) {
                            // The attributes stay on the context's stack until leaveElement pops
                            // them in state 12, so states 1, 4 and 7 can look them up by name.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  10 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The child handler is spawned with return state 11, so once the
                            // description ends, parsing goes on with the property children.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(((com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.descriptionImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.descriptionImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl")):com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.descriptionImplClass), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        } else {
                            // No description here: move on and re-examine the same event as a
                            // possible property.
                            state = 11;
                            continue outer;
                        }
                    case  11 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            // The first property returns to state 12, which loops on further
                            // property elements.
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.propertyImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.propertyImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.propertyImplClass), 12, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            state = 12;
                            continue outer;
                        }
                    case  12 :
                        // State 12 returns to itself after each property, so any number of them is
                        // accepted in order; a non-property element falls to the base handler.
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.propertyImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.propertyImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.propertyImplClass), 12, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  4 :
                        // Reached once pool-name has been handled; the attribute is removed from
                        // the pushed set as it is read, and the event is re-run in state 7.
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx>= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText2($value);
                            state = 7;
                            continue outer;
                        }
                        break;
                    case  13 :
                        // After the closing tag, every later event belongs to the parent handler,
                        // which is given this same event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1 :
                        // pool-name is required: if it is missing, the event falls to the base
                        // handler instead of advancing.
                        attIdx = context.getAttribute("", "pool-name");
                        if (attIdx>= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 4;
                            continue outer;
                        }
                        break;
                    case  7 :
                        // enabled is optional. If it is present, consumeAttribute is called and
                        // the same event is re-sent to whichever handler is now current. This
                        // class's own attribute handlers move states 7 to 8, 9 and then 10 along
                        // that path.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx>= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // No enabled attribute, so skip directly to the child-element states.
                        state = 10;
                        continue outer;
                }
                // Only cases that end in break reach here: the event did not fit the current state
                // and is left to the base handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Stores pool-name after the replace whitespace rule, which turns each tab, newline or
         * carriage return into a space: "a\tb" becomes "a b". Failures go to
         * handleParseConversionException.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                // Unlike collapse, replace keeps leading, trailing and repeated spaces.
                _PoolName = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1 but for jndi-name.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _JndiName = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * A closing tag in states 10 or 11 means the optional description or the first property is
         * absent, so the state steps on until state 12 can test for the end of jdbc-resource.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer: while (true) {
                switch (state) {
                    case  10 :
                        state = 11;
                        continue outer;
                    case  11 :
                        state = 12;
                        continue outer;
                    case  12 :
                        // Only the jdbc-resource end tag completes the element here; any other
                        // closing tag falls to the base handler.
                        if (("jdbc-resource" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes made in state 0.
                            context.popAttributes();
                            state = 13;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx>= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText2($value);
                            state = 7;
                            continue outer;
                        }
                        break;
                    case  13 :
                        // The element is already complete, so this closing tag belongs to the
                        // parent.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "pool-name");
                        if (attIdx>= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 4;
                            continue outer;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx>= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue outer;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Handles attributes delivered as separate events rather than read from the pushed set.
         * pool-name enters state 2 and jndi-name enters state 5, so that handleText knows which
         * field the value belongs to.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer: while (true) {
                switch (state) {
                    case  7 :
                        // State 8 makes the next handleText call match the value against the
                        // enabled datatypes.
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        } else {
                            // Any other attribute here means enabled is absent, so skip to the
                            // child states and retry.
                            state = 10;
                            continue outer;
                        }
                    case  10 :
                        state = 11;
                        continue outer;
                    case  11 :
                        state = 12;
                        continue outer;
                    case  13 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        // A different attribute in state 1 or 4 is not accepted here and goes to
                        // the base handler.
                        if (("pool-name" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        break;
                    case  4 :
                        if (("jndi-name" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * States 3, 6 and 9 are set by handleText after a value is stored; the matching attribute
         * end moves on to the next attribute's state (4, 7) or to the child states (10).
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer: while (true) {
                switch (state) {
                    case  3 :
                        if (("pool-name" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        if (("jndi-name" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  9 :
                        // Ends the enabled attribute; a mismatched name falls to the base handler.
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        state = 11;
                        continue outer;
                    case  11 :
                        state = 12;
                        continue outer;
                    case  13 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx>= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText2($value);
                            state = 7;
                            continue outer;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "pool-name");
                        if (attIdx>= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 4;
                            continue outer;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx>= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue outer;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Delivers text to the field chosen by the current state. States 2 and 5 store pool-name
         * and jndi-name, and state 8 stores enabled. The attribute-lookup cases re-dispatch as in
         * enterElement. Text in any other state leaves the loop with no effect.
         */
        public void handleText(final String value)
            throws SAXException
        {
            int attIdx;
            try {
                outer: while (true) {
                    switch (state) {
                        // Moves to state 3 so that leaveAttribute can close pool-name.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  5 :
                            eatText2(value);
                            state = 6;
                            return ;
                        case  13 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "pool-name");
                            if (attIdx>= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                this.eatText1($value);
                                state = 4;
                                continue outer;
                            }
                            break;
                        case  8 :
                            // For example, if enabledType0 rejects the text and enabledType1
                            // accepts it, then eatText4 stores it and the state becomes 9.
                            if (com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.enabledType0 .isValid(value, context)) {
                                eatText3(value);
                                state = 9;
                                return ;
                            }
                            if (com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.enabledType1 .isValid(value, context)) {
                                eatText4(value);
                                state = 9;
                                return ;
                            }
                            if (com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.enabledType2 .isValid(value, context)) {
                                eatText5(value);
                                state = 9;
                                return ;
                            }
                            if (com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.enabledType3 .isValid(value, context)) {
                                eatText6(value);
                                state = 9;
                                return ;
                            }
                            if (com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.enabledType4 .isValid(value, context)) {
                                eatText7(value);
                                state = 9;
                                return ;
                            }
                            if (com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.enabledType5 .isValid(value, context)) {
                                eatText8(value);
                                state = 9;
                                return ;
                            }
                            if (com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.enabledType6 .isValid(value, context)) {
                                eatText9(value);
                                state = 9;
                                return ;
                            }
                            if (com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl.enabledType7 .isValid(value, context)) {
                                eatText10(value);
                                state = 9;
                                return ;
                            }
                            // No datatype accepted the text: nothing is stored and the state stays
                            // 8.
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "jndi-name");
                            if (attIdx>= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                this.eatText2($value);
                                state = 7;
                                continue outer;
                            }
                            break;
                        // As in enterElement, a present enabled attribute is consumed and the text
                        // is forwarded to the current handler.
                        case  7 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx>= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 10;
                            continue outer;
                        case  10 :
                            state = 11;
                            continue outer;
                        case  11 :
                            state = 12;
                            continue outer;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // Any RuntimeException thrown while handling the text is reported together with
                // the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * eatText3 through eatText10 all store enabled after the collapse rule: whitespace is
         * replaced, runs of spaces become one space, and the ends are trimmed, so " true\n "
         * becomes "true". Failures go to handleParseConversionException.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(final String value)
            throws SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(final String value)
            throws SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(final String value)
            throws SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(final String value)
            throws SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(final String value)
            throws SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(final String value)
            throws SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(final String value)
            throws SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                // A conversion failure is reported and _Enabled keeps its previous value.
                handleParseConversionException(e);
            }
        }

    }

}
