/*
 * Holds one ejb-local-ref XML element as an object tree and converts it to and from XML. Six child
 * objects and an optional id string live in protected fields. serializeBody writes them back in
 * three passes over the same children. The inner Unmarshaller rebuilds them from parse events
 * through a numbered state machine: it spawns a handler for each child element and resumes at the
 * next state when that child ends. Implementation classes are resolved by name through loadClass
 * and cached in static Class fields, and createRawValidator builds validators from a schema
 * grammar cached the same way.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbLink;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbLocalRef;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefName;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefType;
import com.sun.tools.profiler.discovery.jaxb.ejb.Local;
import com.sun.tools.profiler.discovery.jaxb.ejb.LocalHome;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Each instance is one element; the interfaces let the runtime marshal it, fill it during
 * unmarshalling, validate it and expose its id.
 */
public class EjbLocalRefImpl implements EjbLocalRef, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private final static long serialVersionUID = 5L;
    /**
     * Description and EjbLink are optional: serializeBody writes them only when non-null, and the
     * Unmarshaller may skip them. The other four children are written unconditionally and read in
     * a fixed order.
     */
    protected EjbLink _EjbLink;
    protected Local _Local;
    protected Description _Description;
    protected LocalHome _LocalHome;
    protected EjbRefType _EjbRefType;
    protected EjbRefName _EjbRefName;
    /**
     * Optional id. It is written as an attribute only when non-null and, on reading, is registered
     * in the context's id table through eatText1.
     */
    protected String _Id;

    /**
     * Initializing this constant forces JAXBVersion to load when this class initializes, so a
     * missing class fails early with NoClassDefFoundError from loadClass; the Class is also kept
     * in jaxbVersionClass.
     */
    public final static Class version = ((EjbLocalRefImpl.jaxbVersionClass == null) ? (EjbLocalRefImpl.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")) : EjbLocalRefImpl.jaxbVersionClass);

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "ejb-local-ref";
    }

    public EjbLink getEjbLink() {
        return _EjbLink;
    }

    public void setEjbLink(EjbLink value) {
        _EjbLink = value;
    }

    public Local getLocal() {
        return _Local;
    }

    public void setLocal(Local value) {
        _Local = value;
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public LocalHome getLocalHome() {
        return _LocalHome;
    }

    public void setLocalHome(LocalHome value) {
        _LocalHome = value;
    }

    public EjbRefType getEjbRefType() {
        return _EjbRefType;
    }

    public void setEjbRefType(EjbRefType value) {
        _EjbRefType = value;
    }

    public EjbRefName getEjbRefName() {
        return _EjbRefName;
    }

    public void setEjbRefName(EjbRefName value) {
        _EjbRefName = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the element in three passes over the same children, in the order the serializer's
     * calls follow: namespace URIs up to endNamespaceDecls, then attributes (the id and whatever
     * each child contributes) up to endAttributes, then content. Each pass visits Description,
     * EjbRefName, EjbRefType, LocalHome, Local and EjbLink in that order, which is also the order
     * the Unmarshaller expects when reading.
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        context.startElement("", "ejb-local-ref");
        {
            // With idx starting at 1, the block runs once if the field is non-null and is skipped
            // entirely when it is null.
            int idx = 1;
            if ((idx > 0) && (_Description != null)) {
                context.childAsURIs((JAXBObject) _Description, "Description");
                idx--;
            }
        }
        context.childAsURIs((JAXBObject) _EjbRefName, "EjbRefName");
        context.childAsURIs((JAXBObject) _EjbRefType, "EjbRefType");
        context.childAsURIs((JAXBObject) _LocalHome, "LocalHome");
        context.childAsURIs((JAXBObject) _Local, "Local");
        {
            int idx = 1;
            if ((idx > 0) && (_EjbLink != null)) {
                context.childAsURIs((JAXBObject) _EjbLink, "");
                idx--;
            }
        }
        context.endNamespaceDecls();
        // onID registers this object under its id before the text is written; a conversion failure
        // is handed to Util.handlePrintConversionException rather than thrown from here.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        {
            // Same null check as in the URI pass, so an optional child appears in all three passes
            // or in none.
            int idx = 1;
            if ((idx > 0) && (_Description != null)) {
                context.childAsAttributes((JAXBObject) _Description, "Description");
                idx--;
            }
        }
        context.childAsAttributes((JAXBObject) _EjbRefName, "EjbRefName");
        context.childAsAttributes((JAXBObject) _EjbRefType, "EjbRefType");
        context.childAsAttributes((JAXBObject) _LocalHome, "LocalHome");
        context.childAsAttributes((JAXBObject) _Local, "Local");
        {
            int idx = 1;
            if ((idx > 0) && (_EjbLink != null)) {
                context.childAsAttributes((JAXBObject) _EjbLink, "");
                idx--;
            }
        }
        context.endAttributes();
        {
            int idx = 1;
            if ((idx > 0) && (_Description != null)) {
                context.childAsBody((JAXBObject) _Description, "Description");
                idx--;
            }
        }
        context.childAsBody((JAXBObject) _EjbRefName, "EjbRefName");
        context.childAsBody((JAXBObject) _EjbRefType, "EjbRefType");
        context.childAsBody((JAXBObject) _LocalHome, "LocalHome");
        context.childAsBody((JAXBObject) _Local, "Local");
        {
            int idx = 1;
            if ((idx > 0) && (_EjbLink != null)) {
                context.childAsBody((JAXBObject) _EjbLink, "");
                idx--;
            }
        }
        context.endElement();
    }

    /**
     * Both hooks are empty because this element emits its own attributes and namespace URIs inside
     * serializeBody.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
    }

    public void serializeURIs(XMLSerializer context) throws SAXException {
    }

    /**
     * Exposes the id for IdentifiableObject; it returns the same value as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Resolves the public interface class once and caches it in ejbLocalRefClass, the cache that
     * getPrimaryInterface also uses.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ((ejbLocalRefClass == null) ? (ejbLocalRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.EjbLocalRef")) : ejbLocalRefClass);
    }

    public Class getPrimaryInterface() {
        return ((ejbLocalRefClass == null) ? (ejbLocalRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.EjbLocalRef")) : ejbLocalRefClass);
    }

    private static Grammar schemaFragment;

    /**
     * The grammar is deserialized on the first call and kept in the static schemaFragment, so
     * later calls on any instance reuse it; each call still returns a new REDocumentDeclaration
     * wrapper.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers such
     * as static initializers need no exception handling; only the message of the original
     * exception is carried over.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Class caches, each null until its first lookup through loadClass stores the result.
     */
    static Class jaxbVersionClass;

    static Class ejbLocalRefClass;

    static Class ejbLinkImplClass;

    static Class localHomeImplClass;

    static Class descriptionImplClass;

    static Class localImplClass;

    static Class ejbRefNameImplClass;

    static Class ejbRefTypeImplClass;

    /**
     * States run as follows: 0 is before the start tag, and 1 means the start tag has been seen
     * with the id pending. States 2 and 3 cover the id arriving as attribute events, 4 to 9 cover
     * one child each in document order, 10 means all children are read, and 11 means the end tag
     * has been seen, so later events go back to the parent. Each handler loops so that a state
     * that only skips an optional part can re-dispatch the same event in the next state.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------------");
        }

        /**
         * Starts the machine at a given state instead of 0; the delegating constructor runs first,
         * so this assignment overrides its initial state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled, which the spawned child handlers attach to.
         */
        public Object owner() {
            return (EjbLocalRefImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            // Names are compared with ==, which matches only when the caller passes the same
            // String instances as these literals.
            while (true) {
                switch (state) {
                    case (0):
                        if (("ejb-local-ref" == ___local) && ("" == ___uri)) {
                            // Attributes are pushed so the id can be read from them in state 1;
                            // leaveElement pops them again in state 10.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case (1):
                        {
                            // consume the optional id attribute
                            int ___indexState1 = context.getAttribute("", "");
                            // A negative index means the id is absent and _Id stays null. Either
                            // way state 4 is reached and the loop re-runs with the same event.
                            if (___indexState1 >= 0) {
                                String ___vState1 = context.eatAttribute(___indexState1);
                                eatText1(___vState1);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case (4):
                        if (("description" == ___local) && ("" == ___uri)) {
                            // Spawns a handler for the description child that resumes this machine
                            // at state 5 after the child's end tag. The returned object is stored
                            // at once, before its contents are read.
                            EjbLocalRefImpl.this._Description = ((DescriptionImpl) spawnChildFromEnterElement((((EjbLocalRefImpl.descriptionImplClass) == null) ? (EjbLocalRefImpl.descriptionImplClass = EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")) : EjbLocalRefImpl.descriptionImplClass), 5, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // No description here, so the same element moves on to state 5, since this
                        // child is optional.
                        state = 5;
                        continue;
                    case (5):
                        if (("ejb-ref-name" == ___local) && ("" == ___uri)) {
                            EjbLocalRefImpl.this._EjbRefName = ((EjbRefNameImpl) spawnChildFromEnterElement((((EjbLocalRefImpl.ejbRefNameImplClass) == null) ? (EjbLocalRefImpl.ejbRefNameImplClass = EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefNameImpl")) : EjbLocalRefImpl.ejbRefNameImplClass), 6, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // A required child is missing or out of order, so the event goes to the
                        // base class enterElement.
                        break;
                    case (6):
                        if (("ejb-ref-type" == ___local) && ("" == ___uri)) {
                            EjbLocalRefImpl.this._EjbRefType = ((EjbRefTypeImpl) spawnChildFromEnterElement((((EjbLocalRefImpl.ejbRefTypeImplClass) == null) ? (EjbLocalRefImpl.ejbRefTypeImplClass = EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefTypeImpl")) : EjbLocalRefImpl.ejbRefTypeImplClass), 7, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case (7):
                        if (("local-home" == ___local) && ("" == ___uri)) {
                            EjbLocalRefImpl.this._LocalHome = ((LocalHomeImpl) spawnChildFromEnterElement((((EjbLocalRefImpl.localHomeImplClass) == null) ? (EjbLocalRefImpl.localHomeImplClass = EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.LocalHomeImpl")) : EjbLocalRefImpl.localHomeImplClass), 8, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case (8):
                        if (("local" == ___local) && ("" == ___uri)) {
                            EjbLocalRefImpl.this._Local = ((LocalImpl) spawnChildFromEnterElement((((EjbLocalRefImpl.localImplClass) == null) ? (EjbLocalRefImpl.localImplClass = EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.LocalImpl")) : EjbLocalRefImpl.localImplClass), 9, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case (9):
                        if (("" == ___local) && ("" == ___uri)) {
                            // Last optional child; the machine resumes at 10, where only the
                            // closing ejb-local-ref tag is accepted.
                            EjbLocalRefImpl.this._EjbLink = ((EjbLinkImpl) spawnChildFromEnterElement((((EjbLocalRefImpl.ejbLinkImplClass) == null) ? (EjbLocalRefImpl.ejbLinkImplClass = EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLinkImpl")) : EjbLocalRefImpl.ejbLinkImplClass), 10, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 10;
                        continue;
                    case (11):
                        // The element is already closed, so the event belongs to the parent and is
                        // handed back.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Stores the id and records it in the context's id table; any conversion error goes to
         * handleParseConversionException instead of propagating.
         */
        private void eatText1(String value) throws SAXException {
            try {
                EjbLocalRefImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The same skip rules apply on an end tag: states 4 and 9 pass over a missing optional
         * child, so an element holding only the required children still reaches state 10.
         */
        public void leaveElement(String __uri, String __local, String __qname) throws SAXException {
            while (true) {
                switch (state) {
                    case (1):
                        {
                            int ___indexState1 = context.getAttribute("", "");
                            if (___indexState1 >= 0) {
                                String ___vState1 = context.eatAttribute(___indexState1);
                                eatText1(___vState1);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case (4):
                        state = 5;
                        continue;
                    case (9):
                        state = 10;
                        continue;
                    case (10):
                        // Matching end tag; popping here balances the push made in state 0.
                        if (("ejb-local-ref" == __local) && ("" == __uri)) {
                            context.popAttributes();
                            state = 11;
                            return;
                        }
                        break;
                    case (11):
                        revertToParentFromLeaveElement(__uri, __local, __qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(__uri, __local, __qname);
                return;
            }
        }

        public void enterAttribute(String __uri, String __local, String __qname) throws SAXException {
            while (true) {
                switch (state) {
                    case (1):
                        // When the id arrives as attribute events, state 2 waits for its text in
                        // handleText, and leaveAttribute in state 3 moves on to the children.
                        if (("" == __local) && ("" == __uri)) {
                            state = 2;
                            return;
                        }
                        // Any other attribute means the id is treated as absent, and the event is
                        // re-dispatched from state 4.
                        state = 4;
                        continue;
                    case (4):
                        state = 5;
                        continue;
                    case (9):
                        state = 10;
                        continue;
                    case (11):
                        revertToParentFromEnterAttribute(__uri, __local, __qname);
                        return;
                    default:
                        super.enterAttribute(__uri, __local, __qname);
                        return;
                }
            }
        }

        public void leaveAttribute(String __uri, String __local, String __qname) throws SAXException {
            while (true) {
                switch (state) {
                    case (1):
                        {
                            int ___indexState1 = context.getAttribute("", "");
                            if (___indexState1 >= 0) {
                                String ___vState1 = context.eatAttribute(___indexState1);
                                eatText1(___vState1);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case (3):
                        // End of the id attribute, whose value handleText already consumed in
                        // state 2.
                        if (("" == __local) && ("" == __uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case (4):
                        state = 5;
                        continue;
                    case (9):
                        state = 10;
                        continue;
                    case (11):
                        revertToParentFromLeaveAttribute(__uri, __local, __qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(__uri, __local, __qname);
                return;
            }
        }

        public void handleText(String value) throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        case (1):
                            {
                                int ___indexState1 = context.getAttribute("", "");
                                if (___indexState1 >= 0) {
                                    String ___vState1 = context.eatAttribute(___indexState1);
                                    eatText1(___vState1);
                                    state = 4;
                                    continue;
                                }
                                state = 4;
                                continue;
                            }
                        case (2):
                            // Value of the id attribute announced by enterAttribute in state 1.
                            eatText1(value);
                            state = 3;
                            return;
                        case (4):
                            state = 5;
                            continue;
                        case (9):
                            state = 10;
                            continue;
                        case (11):
                            revertToParentFromText(value);
                            return;
                        // Text in any other state, including text between child elements, is
                        // dropped without error.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from a conversion or a transition is reported through
                // handleUnexpectedTextException instead of escaping the handler.
                handleUnexpectedTextException(value, e);
            }
            return;
        }

    }

}
