/*
 * Represents one env-entry element with four child objects (description, name, type, value) and an
 * optional id, and converts it to and from XML. serializeBody makes three passes over the children
 * around writing its own id attribute: namespace URIs first, then attributes, then each child's
 * body. This keeps namespace output, then attribute output, ahead of any child element. The nested
 * Unmarshaller walks the children in a fixed order, creating each child through
 * spawnChildFromEnterElement and storing it in the matching field. Child implementation classes
 * are resolved by name once and cached in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Description;
import com.sun.tools.profiler.discovery.jaxb.web.EnvEntry;
import com.sun.tools.profiler.discovery.jaxb.web.EnvEntryName;
import com.sun.tools.profiler.discovery.jaxb.web.EnvEntryType;
import com.sun.tools.profiler.discovery.jaxb.web.EnvEntryValue;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EnvEntryImpl implements EnvEntry, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private final static long serialVersionUID = 5;
    protected EnvEntryType _EnvEntryType;
    protected Description _Description;
    protected EnvEntryValue _EnvEntryValue;
    protected EnvEntryName _EnvEntryName;
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Grammar cached for all instances, built by the first createRawValidator call.
     */
    private static Grammar schemaFragment;

    // lazily resolved class references
    static Class envEntryClass;
    /**
     * These are filled only by the Unmarshaller's enterElement, when the matching child element
     * first appears, and are reused after that.
     */
    static Class envEntryNameImplClass;
    static Class descriptionImplClass;
    static Class envEntryValueImplClass;
    static Class envEntryTypeImplClass;

    /**
     * All children and the id start as null until a parse or the setters fill them.
     */
    public EnvEntryImpl() {
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (envEntryClass == null) ? (envEntryClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.EnvEntry")) : envEntryClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "env-entry";
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EnvEntryType getEnvEntryType() {
        return this._EnvEntryType;
    }

    public void setEnvEntryType(com.sun.tools.profiler.discovery.jaxb.web.EnvEntryType value) {
        this._EnvEntryType = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Description getDescription() {
        return this._Description;
    }

    public void setDescription(com.sun.tools.profiler.discovery.jaxb.web.Description value) {
        this._Description = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EnvEntryValue getEnvEntryValue() {
        return this._EnvEntryValue;
    }

    public void setEnvEntryValue(com.sun.tools.profiler.discovery.jaxb.web.EnvEntryValue value) {
        this._EnvEntryValue = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EnvEntryName getEnvEntryName() {
        return this._EnvEntryName;
    }

    public void setEnvEntryName(com.sun.tools.profiler.discovery.jaxb.web.EnvEntryName value) {
        this._EnvEntryName = value;
    }

    public String getId() {
        return this._Id;
    }

    public void setId(String value) {
        this._Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // A new machine for each parse, whose field writes go into this object.
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context) throws SAXException {
        context.startElement("", "env-entry");
        // The loop runs exactly once, with i going from 1 to 0, and emits the optional description
        // only when it is set. Name and type below are written unconditionally.
        for (int i = 1; i > (0); i--) {
            if (_Description != null) {
                context.childAsURIs(((JAXBObject) _Description), "Description");
            }
        }
        // First pass: each child contributes its namespace URIs before endNamespaceDecls closes
        // them.
        context.childAsURIs(((JAXBObject) _EnvEntryName), "EnvEntryName");
        context.childAsURIs(((JAXBObject) _EnvEntryType), "EnvEntryType");
        for (int i = 1; i > (0); i--) {
            if (_EnvEntryValue != null) {
                context.childAsURIs(((JAXBObject) _EnvEntryValue), "EnvEntryValue");
            }
        }
        // Namespace declarations are closed before any attribute is written, including this
        // element's own id.
        context.endNamespaceDecls();
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                // The text written is whatever onID returns for this object and _Id. A failure is
                // handed to Util, and endAttribute still follows unless Util throws.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass: each present child gets the chance to write attributes while this element's
        // start tag is still open.
        for (int i = 1; i > (0); i--) {
            if (_Description != null) {
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            }
        }
        context.childAsAttributes(((JAXBObject) _EnvEntryName), "EnvEntryName");
        context.childAsAttributes(((JAXBObject) _EnvEntryType), "EnvEntryType");
        for (int i = 1; i > (0); i--) {
            if (_EnvEntryValue != null) {
                context.childAsAttributes(((JAXBObject) _EnvEntryValue), "EnvEntryValue");
            }
        }
        context.endAttributes();
        // Third pass: each child's own element is written in the order description, name, type,
        // value, the same order the Unmarshaller expects.
        for (int i = 1; i > (0); i--) {
            if (_Description != null) {
                context.childAsBody(((JAXBObject) _Description), "Description");
            }
        }
        context.childAsBody(((JAXBObject) _EnvEntryName), "EnvEntryName");
        context.childAsBody(((JAXBObject) _EnvEntryType), "EnvEntryType");
        for (int i = 1; i > (0); i--) {
            if (_EnvEntryValue != null) {
                context.childAsBody(((JAXBObject) _EnvEntryValue), "EnvEntryValue");
            }
        }
        context.endElement();
    }

    /**
     * Empty because this element's attributes and URIs are already produced inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
    }

    public void serializeURIs(XMLSerializer context) throws SAXException {
    }

    public String ____jaxb____getId() {
        return this._Id;
    }

    public Class getPrimaryInterface() {
        return (envEntryClass == null) ? (envEntryClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.EnvEntry")) : envEntryClass;
    }

    public DocumentDeclaration createRawValidator() {
        // The check runs without locking, so concurrent first calls may each deserialize and the
        // last assignment is kept. Every caller still gets a new REDocumentDeclaration over the
        // cached grammar.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static Class classForName(String className) {
        try {
            // ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Parses env-entry. State 0 is outside the element, 1 is just opened with attributes pushed, 2
     * and 3 are inside the id attribute, 4 is before description, 5 before name, 6 before type, 7
     * before value, 8 after all children, and 9 is closed. Unlike a loop, this uses switch
     * fall-through, so the order of the case labels is part of the logic.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            // Replaces the start state after normal construction.
            state = startState;
        }

        public Object owner() {
            // The object being filled is the enclosing EnvEntryImpl.
            return com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // Fall-through chains 1 into 4, 4 into 5, and 7 into 8, so one event can pass over
            // optional parts. Moving a case label changes which later states see the same event.
            switch (state) {
                case  0:
                    // For <env-entry><env-entry-name>, the start tag moves 0 to 1. The name start
                    // then finds no id (1 to 4), is not a description (4 to 5), and spawns
                    // EnvEntryNameImpl in case 5.
                    if (("env-entry" == ___local)&&("" == ___uri)) {
                        // These attributes stay pushed until the env-entry end tag is seen in
                        // state 8, where they are popped.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    } else {
                        break;
                    }
                case  9:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  1:
                    // A pushed id attribute is consumed and stored before the element is tested
                    // against the child names.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        // fall through
                    } else {
                        state = 4;
                        // fall through
                    }
                case  4:
                    // Description is optional. A description start spawns a DescriptionImpl,
                    // stores it and passes 5, the state that follows description; any other name
                    // drops into case 5.
                    if (("description" == ___local)&&("" == ___uri)) {
                        EnvEntryImpl.this._Description = ((DescriptionImpl) spawnChildFromEnterElement((((com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.descriptionImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.descriptionImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.descriptionImplClass)), 5, ___uri, ___local, ___qname, __atts));
                        return ;
                    } else {
                        state = 5;
                        // fall through
                    }
                case  5:
                    // Name is required: any other element here goes to the base handler without
                    // advancing.
                    if (("env-entry-name" == ___local)&&("" == ___uri)) {
                        EnvEntryImpl.this._EnvEntryName = ((EnvEntryNameImpl) spawnChildFromEnterElement((((com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.envEntryNameImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.envEntryNameImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryNameImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.envEntryNameImplClass)), 6, ___uri, ___local, ___qname, __atts));
                        return ;
                    } else {
                        break;
                    }
                case  6:
                    // Type is required after name, and any other element start in state 6 goes to
                    // the base handler.
                    if (("env-entry-type" == ___local)&&("" == ___uri)) {
                        EnvEntryImpl.this._EnvEntryType = ((EnvEntryTypeImpl) spawnChildFromEnterElement((((com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.envEntryTypeImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.envEntryTypeImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryTypeImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.envEntryTypeImplClass)), 7, ___uri, ___local, ___qname, __atts));
                        return ;
                    } else {
                        break;
                    }
                case  7:
                    // Value is optional. Without it the state moves to 8 and the element goes to
                    // the base handler.
                    if (("env-entry-value" == ___local)&&("" == ___uri)) {
                        EnvEntryImpl.this._EnvEntryValue = ((EnvEntryValueImpl) spawnChildFromEnterElement((((com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.envEntryValueImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.envEntryValueImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryValueImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.envEntryValueImplClass)), 8, ___uri, ___local, ___qname, __atts));
                        return ;
                    } else {
                        state = 8;
                        // fall through
                    }
                case  8:
                    // State 8 accepts no further child, so any element start there goes to the
                    // base handler.
                    break;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                EnvEntryImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            // A close in state 1 or 4 advances to 5 and then reaches the base handler, because
            // name has not been seen. A close in state 7, after type, or in state 8, after value,
            // can end the element.
            switch (state) {
                case  9:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  1:
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        // fall through
                    } else {
                        state = 4;
                        // fall through
                    }
                case  4:
                    state = 5;
                    // fall through
                case  5:
                    break;
                case  7:
                    state = 8;
                    // fall through
                case  8:
                    // Pops the attributes pushed on entry, so the push and the pop stay paired.
                    if (("env-entry" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    } else {
                        break;
                    }
                default:
                    break;
            }
            // Also reached from state 6 and from states 0, 2 and 3, which have no case here.
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  9:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  1:
                    // An attribute with the id name enters state 2 so that its text is read as the
                    // id.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    }
                    // Any other attribute in state 1 falls into case 4, moves to 5, and goes to
                    // the base handler.
                    state = 4;
                    // fall through
                case  4:
                    state = 5;
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                case  7:
                    // After type, an attribute event first moves the machine past the optional
                    // value and then goes to the base handler.
                    state = 8;
                    // fall through
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  9:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  3:
                    // The end of the id attribute returns to state 4, before the optional
                    // description.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    } else {
                        break;
                    }
                case  1:
                    // A pushed id is still consumed here, then the fall-through leaves the state
                    // at 5 and the event goes to the base handler.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        // fall through
                    } else {
                        state = 4;
                        // fall through
                    }
                case  4:
                    state = 5;
                    // fall through
                case  5:
                    break;
                case  7:
                    state = 8;
                    // fall through
                case  8:
                    break;
                default:
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                // Only text inside the id attribute (state 2) is stored. In states 1, 4, 5, 7 and
                // 8 the state may advance, but the text is neither stored nor passed to the base
                // handler, and states 0, 3 and 6 ignore it.
                switch (state) {
                    case  9:
                        revertToParentFromText(value);
                        return ;
                    case  2:
                        eatText1(value);
                        state = 3;
                        return ;
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            // fall through
                        } else {
                            state = 4;
                            // fall through
                        }
                    case  4:
                        state = 5;
                        // fall through
                    case  5:
                        break;
                    case  7:
                        state = 8;
                        // fall through
                    case  8:
                        break;
                    default:
                        return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException from any branch is reported together with the text being
                // handled.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
