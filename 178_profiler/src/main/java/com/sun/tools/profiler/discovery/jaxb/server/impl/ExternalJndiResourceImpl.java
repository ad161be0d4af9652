/*
 * Maps one external-jndi-resource XML element to Java fields and back: four string attributes, an
 * optional enabled attribute, an optional description child and any number of property children.
 * Reading runs through the inner Unmarshaller, a state machine that the unmarshalling context
 * drives with SAX-style events; its state field records how far into the element it has got. Each
 * event handler runs the same switch and stores values straight into the outer object's fields.
 * Writing goes through serializeBody, which emits namespace URIs, then attributes, then child
 * bodies, in that fixed order. createRawValidator supplies a schema-based validator built from a
 * grammar that is shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.ExternalJndiResource;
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

/**
 * Serializable, so the fields below, including the property list and description, make up the
 * serialized form; serialVersionUID pins that form.
 */
public class ExternalJndiResourceImpl implements ExternalJndiResource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private final static long serialVersionUID = 5L;
    /**
     * Holds the factory-class attribute; the unmarshaller fills it with whitespace replaced, so
     * tabs and line breaks become spaces.
     */
    protected String _FactoryClass;
    /**
     * Created with each instance and never reassigned, so getProperty can hand out this same list
     * and callers add to it in place.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    protected String _JndiLookupName;
    protected String _ResType;
    protected String _JndiName;
    /**
     * Filled when a description child element is read; stays null if the element has none.
     */
    protected Description _Description;
    /**
     * Only attribute kept optional on read and write: left null when absent, and serializeBody
     * writes it only when non-null.
     */
    protected String _Enabled;
    /**
     * Evaluated once when the class initializes; jaxbVersionClass is still null then, so this
     * always loads the named class and fails class initialization with NoClassDefFoundError if
     * that class is absent.
     */
    public final static Class version = (ExternalJndiResourceImpl.jaxbVersionClass == null ? (ExternalJndiResourceImpl.jaxbVersionClass = ExternalJndiResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion")) : ExternalJndiResourceImpl.jaxbVersionClass);
    /**
     * The eight enabled datatypes are tried in order by handleText in state 5, and the first that
     * accepts the text decides that it is stored.
     */
    private static final Datatype enabledDatatype0 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype1 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype2 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype3 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype4 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype5 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype6 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype7 = DatatypeDeserializer.deserialize("");
    /**
     * Built lazily by createRawValidator on its first call and then shared by every instance and
     * every later validator.
     */
    private static Grammar schemaFragment;
    /**
     * Lazily filled caches of Class objects, each set by its first use through loadClass and
     * reused after that.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class externalJndiResourceClass;
    static java.lang.Class propertyImplClass;
    static java.lang.Class descriptionImplClass;

    /**
     * Returns the cached interface Class, loading and caching it on first use; getPrimaryInterface
     * repeats the same lookup.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ExternalJndiResourceImpl.externalJndiResourceClass == null ? (ExternalJndiResourceImpl.externalJndiResourceClass = ExternalJndiResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.ExternalJndiResource")) : ExternalJndiResourceImpl.externalJndiResourceClass;
    }

    /**
     * Paired with the local name below, this gives the element name with no namespace, which the
     * unmarshaller also requires.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "external-jndi-resource";
    }

    public String getFactoryClass() {
        return _FactoryClass;
    }

    public void setFactoryClass(String value) {
        _FactoryClass = value;
    }

    /**
     * Returns the live list, not a copy; serializeBody casts every element to JAXBObject, so
     * anything added here must implement it or writing throws ClassCastException.
     */
    public List getProperty() {
        return _Property;
    }

    public String getJndiLookupName() {
        return _JndiLookupName;
    }

    public void setJndiLookupName(String value) {
        _JndiLookupName = value;
    }

    public String getResType() {
        return _ResType;
    }

    public void setResType(String value) {
        _ResType = value;
    }

    public String getJndiName() {
        return _JndiName;
    }

    public void setJndiName(String value) {
        _JndiName = value;
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public String getEnabled() {
        return _Enabled;
    }

    public void setEnabled(String value) {
        _Enabled = value;
    }

    /**
     * Each call returns a fresh handler bound to this object, starting in state 0, so the same
     * object can receive a new parse.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ExternalJndiResourceImpl.Unmarshaller(context);
    }

    /**
     * The serializer needs this order: child namespace URIs, endNamespaceDecls, this element's
     * attributes and the children's attributes, endAttributes, child bodies, then endElement. Each
     * pass walks description first and properties after.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // index and then bound the property walk; with two properties, then is 2 and each pass
        // visits positions 0 and 1.
        int index = 0;
        int then = _Property.size();
        context.startElement("", "external-jndi-resource");
        // i is a second cursor for the URI and attribute passes, so index stays at 0 for the final
        // body pass.
        int i = index;
        Object then_ = _Enabled;
        // The body runs exactly once; continue only skips the call when there is no description.
        for (int f = 1; f > 0; --f) {
            if (_Description != null) {
                context.childAsURIs(((JAXBObject) _Description), "Description");
            } else {
                continue;
            }
        }
        // Stops when i reaches then, so an empty list writes nothing and leaves i at 0.
        while (i != then) {
            context.childAsURIs(((JAXBObject) _Property.get(i++)), "Property");
        }
        context.endNamespaceDecls();
        // Reset after the URI pass moved i to then; without it the attribute pass below would skip
        // every property.
        i = index;
        // jndi-name, res-type, factory-class and jndi-lookup-name are written on every call, in
        // this order, whether or not their fields are set.
        context.startAttribute("", "jndi-name");
        try {
            context.text((_JndiName), "JndiName");
        } catch (Exception e) {
            // A conversion failure while printing a value is passed to the shared handler,
            // together with this object and the serializer, instead of escaping directly.
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Absent enabled produces no attribute at all, matching how the unmarshaller treats it as
        // optional.
        if (_Enabled != null) {
            context.startAttribute("", "enabled");
            then_ = _Enabled;
            // _Enabled is declared as String, so once it is non-null this first test holds and its
            // text is written as is.
            if (then_ instanceof String) {
                try {
                    context.text(((_Enabled)), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (then_ instanceof String) {
                try {
                    context.text(((_Enabled)), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (then_ instanceof String) {
                try {
                    context.text(((_Enabled)), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (then_ instanceof String) {
                try {
                    context.text(((_Enabled)), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (then_ instanceof String) {
                try {
                    context.text(((_Enabled)), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (then_ instanceof String) {
                try {
                    context.text(((_Enabled)), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (then_ instanceof String) {
                try {
                    context.text(((_Enabled)), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (then_ instanceof String) {
                try {
                    context.text(((_Enabled)), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                // Reached only if _Enabled is non-null yet no branch matched; the error ends
                // serialization of this element.
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        context.startAttribute("", "res-type");
        try {
            context.text((_ResType), "ResType");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "factory-class");
        try {
            context.text((_FactoryClass), "FactoryClass");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "jndi-lookup-name");
        try {
            context.text((_JndiLookupName), "JndiLookupName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Second pass over the same children, this time asking each to contribute its own
        // attributes.
        for (int f = 1; f > 0; --f) {
            if (_Description != null) {
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            } else {
                continue;
            }
        }
        // i was left at 0 by the reset above, so this pass again visits every property.
        while (i != then) {
            context.childAsAttributes(((JAXBObject) _Property.get(i++)), "Property");
        }
        // Closes the attribute list; no attribute may be added after this, so every attribute pass
        // has to come before it.
        context.endAttributes();
        for (int f = 1; f > 0; --f) {
            if (_Description != null) {
                context.childAsBody(((JAXBObject) _Description), "Description");
            } else {
                continue;
            }
        }
        // Uses index, which no earlier pass advanced, so bodies are written for every property in
        // list order.
        while (index != then) {
            context.childAsBody(((JAXBObject) _Property.get(index++)), "Property");
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int index = 0;
        int _c_Property = _Property.size();
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int index = 0;
        int _c_Property = _Property.size();
    }

    /**
     * Same lazy lookup as PRIMARY_INTERFACE_CLASS: the first call loads the interface, later calls
     * return the cached Class.
     */
    public Class getPrimaryInterface() {
        return ExternalJndiResourceImpl.externalJndiResourceClass == null ? (ExternalJndiResourceImpl.externalJndiResourceClass = ExternalJndiResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.ExternalJndiResource")) : ExternalJndiResourceImpl.externalJndiResourceClass;
    }

    /**
     * Each call wraps the grammar in a new REDocumentDeclaration, while the grammar itself is
     * deserialized only once.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers and
     * static initializers need no try blocks.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Inner class, so every handler writes into the fields of the ExternalJndiResourceImpl that
     * created it. Its state field runs through 0 to 19. Element states are 0, 1, 4, 7, 10, 13 and
     * 16 to 19. Attribute states come in triples: enter, text, leave.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------------------");
        }

        /**
         * Lets a parent resume parsing at a given state instead of 0; this(context) runs first, so
         * the state set here replaces the starting one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * Reports the outer object as the one being built, so a caller can collect the result
         * after parsing.
         */
        public Object owner() {
            return ExternalJndiResourceImpl.this;
        }

        /**
         * Example, with all four required attributes and two property children: the start tag
         * moves state 0 to 1. The first property start then runs 1→4→7→10→13→16→17 in one call,
         * eating each attribute, and spawns a child. The second property is seen in state 18 and
         * spawned again. continue re-runs the switch in the new state; break hands the event to
         * the superclass handler.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    case  0:
                        // The == tests compare references, so they match only when the incoming
                        // names are the same String objects as these literals.
                        if ((("external-jndi-resource" == ___local) && ("" == ___uri))) {
                            // Keeps the start tag's attributes on the context so later states can
                            // look them up by name and eat them; leaveElement pops them in state
                            // 18.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case  1:
                        // jndi-name is required here: if it is missing, the event goes to the
                        // superclass instead of moving on.
                        attIdx = context.getAttribute("", "jndi-name");
                        // getAttribute gives a negative index when no such attribute remains, and
                        // eatAttribute returns its value.
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case  4:
                        // enabled is optional; when present it is fed through the attribute events
                        // rather than eaten directly, because its value has to pass the enabled
                        // datatypes.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // After the attribute is handled, the same start-element event is
                            // replayed on whichever handler the context now reports as current, so
                            // the element is not lost.
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        // No enabled attribute: skip straight to res-type, leaving _Enabled
                        // unchanged.
                        state = 7;
                        continue;
                    case  7:
                        // res-type, factory-class and jndi-lookup-name are each required in turn,
                        // in that order, with the same eat-then-advance pattern as jndi-name.
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "factory-class");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13:
                        attIdx = context.getAttribute("", "jndi-lookup-name");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 16;
                            continue;
                        }
                        break;
                    case  16:
                        // A description is optional and must come before any property; any other
                        // element skips to state 17 and is examined again there.
                        if ((("description" == ___local) && ("" == ___uri))) {
                            // The child handler takes over the events for the description element
                            // and returns control here in state 17 once that element ends; the
                            // result is stored in _Description.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((((ExternalJndiResourceImpl.descriptionImplClass == null)?(ExternalJndiResourceImpl.descriptionImplClass = ExternalJndiResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl")):ExternalJndiResourceImpl.descriptionImplClass)), 17, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 17;
                        continue;
                    case  17:
                        // First property after the description; the child resumes this handler in
                        // state 18.
                        if ((("property" == ___local) && ("" == ___uri))) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((((ExternalJndiResourceImpl.propertyImplClass == null)?(ExternalJndiResourceImpl.propertyImplClass = ExternalJndiResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):ExternalJndiResourceImpl.propertyImplClass)), 18, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 18;
                        continue;
                    // State 18 loops to itself, so any number of further property elements is
                    // appended to _Property in document order.
                    case  18:
                        if ((("property" == ___local) && ("" == ___uri))) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((((ExternalJndiResourceImpl.propertyImplClass == null)?(ExternalJndiResourceImpl.propertyImplClass = ExternalJndiResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):ExternalJndiResourceImpl.propertyImplClass)), 18, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    // The element is finished; any event now returns control to the parent
                    // handler, passing the event on.
                    case  19:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                // Shared exit for events this state does not accept; the superclass decides how to
                // report or handle them.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * The four eatText helpers 1 to 4 store attribute text after whitespace replacement, for
         * example "a\tb" becomes "a b". Conversion failures go to handleParseConversionException.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                _FactoryClass = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
                throws SAXException {
            try {
                _ResType = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
                throws SAXException {
            try {
                _JndiLookupName = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
                throws SAXException {
            try {
                _JndiName = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * End tags repeat the attribute-eating steps, so an element with only attributes and no
         * children still has its values stored before it closes.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    // Same required-attribute chain as in enterElement, run here because an end
                    // tag may be the first event after the start tag.
                    case  1:
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                    case  7:
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "factory-class");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13:
                        attIdx = context.getAttribute("", "jndi-lookup-name");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 16;
                            continue;
                        }
                        break;
                    // With no child elements, states 16 and 17 fall straight through to 18, which
                    // is the only state that accepts the end tag.
                    case  16:
                        state = 17;
                        continue;
                    case  17:
                        state = 18;
                        continue;
                    // Only the matching end tag closes the element; any other end tag goes to the
                    // superclass.
                    case  18:
                        if ((("external-jndi-resource" == ___local) && ("" == ___uri))) {
                            // Removes the attribute set pushed in state 0, balancing it before
                            // control passes back up.
                            context.popAttributes();
                            state = 19;
                            return;
                        }
                        break;
                    // An end tag arriving after this element is closed belongs to the parent, so
                    // it is forwarded there.
                    case  19:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * This path is used when attributes arrive as separate events: each matching attribute
         * moves from its waiting state to its text state (1→2, 4→5, 7→8, 10→11, 13→14).
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case  1:
                        if ((("jndi-name" == ___local) && ("" == ___uri))) {
                            state = 2;
                            return;
                        }
                        break;
                    case  4:
                        if ((("enabled" == ___local) && ("" == ___uri))) {
                            state = 5;
                            return;
                        }
                        // Any other attribute in state 4 means enabled is absent, so the check
                        // moves on to res-type in state 7.
                        state = 7;
                        continue;
                    case  7:
                        if ((("res-type" == ___local) && ("" == ___uri))) {
                            state = 8;
                            return;
                        }
                        break;
                    case  10:
                        if ((("factory-class" == ___local) && ("" == ___uri))) {
                            state = 11;
                            return;
                        }
                        break;
                    case  13:
                        if ((("jndi-lookup-name" == ___local) && ("" == ___uri))) {
                            state = 14;
                            return;
                        }
                        break;
                    case  16:
                        state = 17;
                        continue;
                    case  17:
                        state = 18;
                        continue;
                    case  19:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Completes each attribute triple: a leave in state 3, 6, 9, 12 or 15 for the matching
         * name moves on to the next attribute's waiting state.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 4;
                            continue;
                        }
                        break;
                    // Reached after handleText stored jndi-name in state 2; the matching leave
                    // advances to the optional enabled attribute.
                    case  3:
                        if ((("jndi-name" == ___local) && ("" == ___uri))) {
                            state = 4;
                            return;
                        }
                        break;
                    // The replay here mirrors enterElement: once enabled is consumed, the same
                    // leave event goes to the current handler.
                    case  4:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                    // Closing enabled leads to res-type in state 7, the same state used when
                    // enabled is absent.
                    case  6:
                        if ((("enabled" == ___local) && ("" == ___uri))) {
                            state = 7;
                            return;
                        }
                        break;
                    case  7:
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        break;
                    case  9:
                        if ((("res-type" == ___local) && ("" == ___uri))) {
                            state = 10;
                            return;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "factory-class");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 13;
                            continue;
                        }
                        break;
                    case  12:
                        if ((("factory-class" == ___local) && ("" == ___uri))) {
                            state = 13;
                            return;
                        }
                        break;
                    case  13:
                        attIdx = context.getAttribute("", "jndi-lookup-name");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 16;
                            continue;
                        }
                        break;
                    case  15:
                        if ((("jndi-lookup-name" == ___local) && ("" == ___uri))) {
                            state = 16;
                            return;
                        }
                        break;
                    case  16:
                        state = 17;
                        continue;
                    case  17:
                        state = 18;
                        continue;
                    case  19:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text either fills the value of an attribute that is open, as in states 2, 5, 8, 11 and
         * 14, or it first triggers eating of any attributes still pending.
         */
        public void handleText(String value)
                throws SAXException {
            int attIdx;
            String v;
            try {
                while (true) {
                    switch (state) {
                        case  1:
                            attIdx = context.getAttribute("", "jndi-name");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText4(v);
                                state = 4;
                                continue;
                            }
                            return;
                        // Text inside an open jndi-name attribute is stored directly, and state 3
                        // then waits for that attribute's leave event.
                        case  2:
                            eatText4(value);
                            state = 3;
                            return;
                        case  4:
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 7;
                            continue;
                        // Tries the eight datatypes in order and stores the collapsed text with
                        // the first that accepts it; the state then moves to 6.
                        case  5:
                            if (enabledDatatype0.isValid(value, context)) {
                                eatText5(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype1.isValid(value, context)) {
                                eatText6(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype2.isValid(value, context)) {
                                eatText7(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype3.isValid(value, context)) {
                                eatText8(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype4.isValid(value, context)) {
                                eatText9(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype5.isValid(value, context)) {
                                eatText10(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype6.isValid(value, context)) {
                                eatText11(value);
                                state = 6;
                                return;
                            }
                            if (enabledDatatype7.isValid(value, context)) {
                                eatText12(value);
                                state = 6;
                                return;
                            }
                            // No datatype accepted the value: nothing is stored and the state
                            // stays at 5.
                            return;
                        case  7:
                            attIdx = context.getAttribute("", "res-type");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 10;
                                continue;
                            }
                            return;
                        case  8:
                            eatText2(value);
                            state = 9;
                            return;
                        case  10:
                            attIdx = context.getAttribute("", "factory-class");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 13;
                                continue;
                            }
                            return;
                        case  11:
                            eatText1(value);
                            state = 12;
                            return;
                        case  13:
                            attIdx = context.getAttribute("", "jndi-lookup-name");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 16;
                                continue;
                            }
                            return;
                        case  14:
                            eatText3(value);
                            state = 15;
                            return;
                        case  16:
                            state = 17;
                            continue;
                        case  17:
                            state = 18;
                            continue;
                        case  19:
                            revertToParentFromText(value);
                            return;
                        // Text in any state not listed, including state 0 and the child-element
                        // states, is dropped without an error.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * eatText5 to eatText12 each collapse whitespace, so "  true  " becomes "true", and store
         * the result in _Enabled. Conversion errors go to handleParseConversionException.
         */
        private void eatText5(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText12(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
