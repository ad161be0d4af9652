/*
 * Binds a jms-resource XML element to a Java object holding jndi-name, enabled and res-type
 * attribute values, an optional description child and a list of property children. The inner
 * Unmarshaller is a state machine that the runtime drives with element, attribute and text events.
 * States 1 to 9 take the three attributes in a fixed order, states 10 to 12 accept the description
 * and then the properties, and state 13 hands events back to the parent handler. serializeBody
 * writes the same fields in three passes, namespace URIs, attributes and body, between
 * startElement and endElement. Class objects and the validation grammar are loaded lazily and
 * cached in static fields that every instance shares.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.JmsResource;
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

public class JmsResourceImpl implements JmsResource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * A fixed serialVersionUID keeps the Java-serialized form stable across recompiles as long as
     * the fields stay compatible.
     */
    private final static long serialVersionUID = 5L;
    /**
     * The live list behind getProperty: callers change it in place, and the unmarshaller appends
     * one PropertyImpl to it for each property element it reads.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Set by eatText1 after whitespace replace and always written as the res-type attribute by
     * serializeBody, even when null.
     */
    protected String _ResType;
    /**
     * Set by eatText2 after whitespace replace and always written as the jndi-name attribute.
     */
    protected String _JndiName;
    /**
     * Stays null unless a description element is read or set; serializeBody emits it only when
     * non-null.
     */
    protected Description _Description;
    /**
     * Filled by one of eatText3 to eatText10 after whitespace collapse; null means the enabled
     * attribute is left out when serializing.
     */
    protected String _Enabled;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);
    /**
     * Eight datatypes are tried in order in handleText state 5, and the first one that accepts the
     * value picks which eatText method stores it.
     */
    private static final Datatype enabledDatatype0;
    private static final Datatype enabledDatatype1;
    private static final Datatype enabledDatatype2;
    private static final Datatype enabledDatatype3;
    private static final Datatype enabledDatatype4;
    private static final Datatype enabledDatatype5;
    private static final Datatype enabledDatatype6;
    private static final Datatype enabledDatatype7;
    /**
     * Filled on the first createRawValidator call and then reused by every instance.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    /**
     * These Class caches stay null until first needed, are filled by loadClass, and are shared by
     * all instances and unmarshallers.
     */
    static Class jmsResourceClass;
    static Class propertyImplClass;
    static Class descriptionImplClass;

    /**
     * Lazily loads the JmsResource interface into the same cache that getPrimaryInterface uses.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        if (jmsResourceClass == null) {
            jmsResourceClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.JmsResource");
        }
        return jmsResourceClass;
    }

    /**
     * Together with the local name, this matches what Unmarshaller state 0 checks for and what
     * serializeBody passes to startElement.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "jms-resource";
    }

    /**
     * Returns the backing list itself, not a copy, so additions are seen by serializeBody.
     */
    public List getProperty() {
        return this._Property;
    }

    public String getResType() {
        return this._ResType;
    }

    public void setResType(String value) {
        this._ResType = value;
    }

    public String getJndiName() {
        return this._JndiName;
    }

    public void setJndiName(String value) {
        this._JndiName = value;
    }

    public Description getDescription() {
        return this._Description;
    }

    public void setDescription(Description value) {
        this._Description = value;
    }

    public String getEnabled() {
        return this._Enabled;
    }

    public void setEnabled(String value) {
        this._Enabled = value;
    }

    /**
     * The returned handler writes into this instance as parsing events arrive; owner() gives back
     * this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Each of the three passes visits the description and then every property, using its own index
     * that starts at 0. The list size is read once, before any pass runs.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        int idx_0 = 0;
        int len0 = this._Property.size();
        // The start tag is opened first so that the namespace pass that follows can add
        // declarations to it.
        context.startElement("", "jms-resource");
        int idx_1 = idx_0;
        if (this._Enabled != null) {
            Object value = this._Enabled;
        }
        // The counter loop runs its body once, so the description takes part in each pass at most
        // one time.
        int counter = 1;
        for (; counter > 0; --counter) {
            if (this._Description != null) {
                context.childAsURIs(((JAXBObject) this._Description), "Description");
            }
        }
        // Children declare their namespace URIs here, before endNamespaceDecls closes that phase.
        while (idx_1 != len0) {
            context.childAsURIs(((JAXBObject) this._Property.get(idx_1++)), "Property");
        }
        context.endNamespaceDecls();
        int idx = idx_0;
        // jndi-name is written whatever its value; a conversion failure is passed to
        // Util.handlePrintConversionException together with this object and the serializer.
        context.startAttribute("", "jndi-name");
        try {
            context.text(this._JndiName, "JndiName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // enabled is written only when set. Because _Enabled is declared String, a non-null value
        // always passes the first instanceof test, so that branch is the one that runs.
        if (this._Enabled != null) {
            context.startAttribute("", "enabled");
            Object value = this._Enabled;
            if (value instanceof String) {
                try {
                    context.text(((String) this._Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) this._Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) this._Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) this._Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) this._Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) this._Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) this._Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) this._Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        // res-type, like jndi-name, is written without a null check.
        context.startAttribute("", "res-type");
        try {
            context.text(this._ResType, "ResType");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        counter = 1;
        // Second pass: children may add attributes to this element's start tag before
        // endAttributes closes it.
        for (; counter > 0; --counter) {
            if (this._Description != null) {
                context.childAsAttributes(((JAXBObject) this._Description), "Description");
            }
        }
        while (idx != len0) {
            context.childAsAttributes(((JAXBObject) this._Property.get(idx++)), "Property");
        }
        context.endAttributes();
        // Third pass: the body content is written with the description before the properties, the
        // same order that Unmarshaller states 10 to 12 accept.
        counter = 1;
        for (; counter > 0; --counter) {
            if (this._Description != null) {
                context.childAsBody(((JAXBObject) this._Description), "Description");
            }
        }
        while (idx_0 != len0) {
            context.childAsBody(((JAXBObject) this._Property.get(idx_0++)), "Property");
        }
        context.endElement();
    }

    /**
     * Writes nothing to context: this element's attributes and URIs are produced inside
     * serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx_0 = 0;
        int len0 = this._Property.size();
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx_0 = 0;
        int len0 = this._Property.size();
    }

    /**
     * Shares the jmsResourceClass cache with PRIMARY_INTERFACE_CLASS, so whichever runs first does
     * the load.
     */
    public Class getPrimaryInterface() {
        if (jmsResourceClass == null) {
            jmsResourceClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.JmsResource");
        }
        return jmsResourceClass;
    }

    /**
     * The grammar is deserialized only on the first call; each call still wraps it in a new
     * REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
     * message, so callers inside expressions and field initializers need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // The datatypes are built once when the class initializes, before any Unmarshaller can
        // reach state 5.
        enabledDatatype0 = DatatypeDeserializer.deserialize("");
        enabledDatatype1 = DatatypeDeserializer.deserialize("");
        enabledDatatype2 = DatatypeDeserializer.deserialize("");
        enabledDatatype3 = DatatypeDeserializer.deserialize("");
        enabledDatatype4 = DatatypeDeserializer.deserialize("");
        enabledDatatype5 = DatatypeDeserializer.deserialize("");
        enabledDatatype6 = DatatypeDeserializer.deserialize("");
        enabledDatatype7 = DatatypeDeserializer.deserialize("");
    }

    /**
     * States: 0 waits for the start tag; 1, 4 and 7 expect jndi-name, optional enabled and
     * res-type; 2, 5 and 8 read their text; 3, 6 and 9 wait for the attribute to close; 10 to 12
     * take children; 13 means done. Each handler loops so that a continue re-checks the same event
     * after a move that consumes nothing, and a break passes the event to the superclass handler.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------------");
        }

        /**
         * Lets a caller start the machine at startState rather than the state set by the main
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        @Override
        public Object owner() {
            // The enclosing JmsResourceImpl is the object that all the eatText methods and child
            // spawns fill in.
            return JmsResourceImpl.this;
        }

        @Override
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        // Names are compared with ==, which holds only when the incoming strings
                        // are the same instances as these interned literals.
                        if (("jms-resource" == ___local) && ("" == ___uri)) {
                            // The start tag's attributes are saved so that states 1, 4 and 7 can
                            // look them up with getAttribute; leaveElement pops them in state 12.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case 1:
                        // jndi-name is required: if it is found, eatAttribute removes it and
                        // returns its value, and the same event is re-checked in state 4; if it is
                        // missing, the event falls through to the superclass.
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            this.eatText2(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case 4:
                        // enabled is not read directly. consumeAttribute is called and the event
                        // is re-sent to the context's current handler, so the value is stored only
                        // when handleText runs in state 5; when the attribute is absent, the
                        // machine moves on to 7.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 7;
                        continue;
                    case 7:
                        // res-type is required like jndi-name; once it is eaten, the machine moves
                        // to the child states.
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            this.eatText1(v);
                            state = 10;
                            continue;
                        }
                        break;
                    case 10:
                        // description is optional: a DescriptionImpl child handler is spawned and
                        // resumes this machine at state 11; any other element skips straight to
                        // 11.
                        if (("description" == ___local) && ("" == ___uri)) {
                            JmsResourceImpl.this._Description = ((DescriptionImpl) spawnChildFromEnterElement(((descriptionImplClass == null) ? (descriptionImplClass = JmsResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl")) : descriptionImplClass), 11, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 11;
                        continue;
                    case 11:
                        if (("property" == ___local) && ("" == ___uri)) {
                            // The first property spawns a PropertyImpl that returns to state 12;
                            // any other element moves to 12 without adding anything.
                            JmsResourceImpl.this._Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null) ? (propertyImplClass = JmsResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")) : propertyImplClass), 12, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 12;
                        continue;
                    case 12:
                        if (("property" == ___local) && ("" == ___uri)) {
                            // State 12 loops back on itself, so any number of further property
                            // elements are appended in document order.
                            JmsResourceImpl.this._Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null) ? (propertyImplClass = JmsResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")) : propertyImplClass), 12, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    case 13:
                        // Once the end tag has been handled, every later event belongs to the
                        // parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        private void eatText1(String value)
                throws SAXException {
            try {
                // replace turns each tab, newline and carriage return into a space without
                // trimming, so "a\tb" becomes "a b".
                JmsResourceImpl.this._ResType = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
                throws SAXException {
            try {
                // collapse also trims the value and squeezes runs of spaces, so "  yes  " is
                // stored as "yes". eatText4 to eatText10 do the same; only the matched datatype
                // decides which one is called.
                JmsResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                // For an empty element the attributes are still pending at the end tag. For
                // example, jndi-name="x" res-type="y" goes 1 to 4, then with no enabled to 7, then
                // 10, 11 and 12, where the end tag matches, the attributes are popped and the
                // state becomes 13.
                switch (state) {
                    case 1:
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            this.eatText2(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case 4:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                    case 7:
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            this.eatText1(v);
                            state = 10;
                            continue;
                        }
                        break;
                    // With no children seen, the end tag skips through the optional description
                    // and property states to 12.
                    case 10:
                        state = 11;
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        // Only the matching jms-resource end tag finishes the element; any other
                        // end tag in state 12 goes to the superclass.
                        if (("jms-resource" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 13;
                            return;
                        }
                        break;
                    case 13:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        // Each attribute start moves to the state that reads its text: 1 to 2, 4
                        // to 5, 7 to 8.
                        if (("jndi-name" == ___local) && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        break;
                    case 4:
                        if (("enabled" == ___local) && ("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        // Any attribute other than enabled in state 4 means that enabled was left
                        // out, so the same event is re-checked as res-type.
                        state = 7;
                        continue;
                    case 7:
                        if (("res-type" == ___local) && ("" == ___uri)) {
                            state = 8;
                            return;
                        }
                        break;
                    case 10:
                        state = 11;
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 13:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 1:
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            this.eatText2(v);
                            state = 4;
                            continue;
                        }
                        break;
                    // States 3, 6 and 9 close the attribute just read and move to the next
                    // expected one: 4, 7, then the child states at 10.
                    case 3:
                        if (("jndi-name" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case 4:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                    case 6:
                        if (("enabled" == ___local) && ("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case 7:
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            this.eatText1(v);
                            state = 10;
                            continue;
                        }
                        break;
                    case 9:
                        if (("res-type" == ___local) && ("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        break;
                    case 10:
                        state = 11;
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 13:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        @Override
        public void handleText(String value)
                throws SAXException {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case 1:
                            attIdx = context.getAttribute("", "jndi-name");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 4;
                                continue;
                            }
                            return;
                        // Text for jndi-name is stored, and leaveAttribute must then arrive in
                        // state 3.
                        case 2:
                            this.eatText2(value);
                            state = 3;
                            return;
                        case 4:
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 7;
                            continue;
                        case 5:
                            // The datatypes are tested in order 0 to 7. If none accepts the value,
                            // _Enabled is left unchanged and the state stays at 5.
                            if (enabledDatatype0.isValid(value, context)) {
                                eatText3(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype1.isValid(value, context)) {
                                eatText4(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype2.isValid(value, context)) {
                                eatText5(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype3.isValid(value, context)) {
                                eatText6(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype4.isValid(value, context)) {
                                eatText7(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype5.isValid(value, context)) {
                                eatText8(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype6.isValid(value, context)) {
                                eatText9(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype7.isValid(value, context)) {
                                eatText10(value);
                                state = 6;
                                return;
                            }
                            return;
                        case 7:
                            attIdx = context.getAttribute("", "res-type");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                this.eatText1(v);
                                state = 10;
                                continue;
                            }
                            return;
                        // Text for res-type is stored, and state 9 then waits for the attribute to
                        // close.
                        case 8:
                            this.eatText1(value);
                            state = 9;
                            return;
                        case 10:
                            state = 11;
                            continue;
                        case 11:
                            state = 12;
                            continue;
                        case 13:
                            revertToParentFromText(value);
                            return;
                    }
                    // Text that arrives in a state not listed in the switch leaves the loop here
                    // without changing any field.
                    break;
                }
            } catch (RuntimeException e) {
                // A RuntimeException from any step above, including the datatype checks, is
                // reported through handleUnexpectedTextException along with the text that caused
                // it.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(String value)
                throws SAXException {
            try {
                // jndi-name gets the same replace treatment as res-type: control characters become
                // spaces, but leading and trailing spaces are kept.
                JmsResourceImpl.this._JndiName = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
                throws SAXException {
            try {
                JmsResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
                throws SAXException {
            try {
                JmsResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
                throws SAXException {
            try {
                JmsResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
                throws SAXException {
            try {
                JmsResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
                throws SAXException {
            try {
                JmsResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
                throws SAXException {
            try {
                JmsResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(String value)
                throws SAXException {
            try {
                JmsResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }
}
