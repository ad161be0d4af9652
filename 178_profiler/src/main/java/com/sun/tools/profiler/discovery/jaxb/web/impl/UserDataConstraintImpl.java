/*
 * Holds a user-data-constraint element: an optional description, a transport guarantee and an
 * optional id, each read and written through plain accessors. serializeBody writes the element by
 * passing the children through the serializer in three passes, in a fixed order: namespace URIs,
 * then attributes, then body content. The inner Unmarshaller rebuilds the object from SAX events,
 * driven by one integer state that all its callbacks share. It hands the description and
 * transport-guarantee subtrees to child handlers and gives control back to the parent once the end
 * tag is seen. Class objects are loaded by name on first use and cached in static fields, and the
 * validator grammar is deserialized once and then reused.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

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

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserDataConstraintImpl
          implements com.sun.tools.profiler.discovery.jaxb.web.UserDataConstraint, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Fixed value so that Java serialization of this class stays compatible across builds.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Filled by the unmarshaller when a transport-guarantee child is read; serializeBody hands it
     * to the serializer in every pass, whatever its value.
     */
    protected com.sun.tools.profiler.discovery.jaxb.web.TransportGuarantee _TransportGuarantee;
    /**
     * Optional child; each serialization pass checks it for null and skips it if unset.
     */
    protected com.sun.tools.profiler.discovery.jaxb.web.Description _Description;
    /**
     * Registered through addToIdTable during unmarshalling and written through onID during
     * serialization, so it takes part in the context's ID handling; ____jaxb____getId also returns
     * it.
     */
    protected java.lang.String _Id;

    /**
     * Evaluated during class initialization: it reuses jaxbVersionClass if already set, otherwise
     * loads the class by name and stores it in the cache; a missing class surfaces as
     * NoClassDefFoundError.
     */
    public static final Class version = (UserDataConstraintImpl.jaxbVersionClass != null) ? UserDataConstraintImpl.jaxbVersionClass : (UserDataConstraintImpl.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion"));

    /**
     * Filled lazily by createRawValidator and then shared by every instance of the class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Each of these caches holds a Class object, filled on first use by loadClass so later lookups
     * skip Class.forName.
     */
    static Class jaxbVersionClass;
    static Class userDataConstraintClass;
    static Class transportGuaranteeImplClass;
    static Class descriptionImplClass;

    /**
     * Uses the same lazy lookup as getPrimaryInterface and shares the same cache field with it.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (userDataConstraintClass != null) ? userDataConstraintClass : (userDataConstraintClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.UserDataConstraint"));
    }

    /**
     * The namespace and local name together identify the XML element this object stands for; the
     * unmarshaller matches the same local name on the start and end tags.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "user-data-constraint";
    }

    public com.sun.tools.profiler.discovery.jaxb.web.TransportGuarantee getTransportGuarantee() {
        return _TransportGuarantee;
    }

    /**
     * Accepts any value, including null, with no check.
     */
    public void setTransportGuarantee(com.sun.tools.profiler.discovery.jaxb.web.TransportGuarantee value) {
        _TransportGuarantee = ((com.sun.tools.profiler.discovery.jaxb.web.TransportGuarantee) value);
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Description getDescription() {
        return _Description;
    }

    public void setDescription(com.sun.tools.profiler.discovery.jaxb.web.Description value) {
        _Description = ((com.sun.tools.profiler.discovery.jaxb.web.Description) value);
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = ((java.lang.String) value);
    }

    /**
     * Each call builds a new handler bound to this instance, so unmarshalled values are stored in
     * this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
            throws SAXException {
        context.startElement("", "user-data-constraint");
        // The counter starts at 1 and drops to 0 once the description is written, so it is emitted
        // at most once; the same pattern repeats in each pass.
        int ___idx_Description = 1;
        if (___idx_Description > 0) {
            com.sun.tools.profiler.discovery.jaxb.web.Description property_Description;
            property_Description = _Description;
            if (property_Description != null) {
                // First pass: children declare their namespace URIs here, before endNamespaceDecls
                // closes that phase.
                context.childAsURIs(((JAXBObject) property_Description), "Description");
                --___idx_Description;
            }

        }
        context.childAsURIs(((JAXBObject) _TransportGuarantee), "TransportGuarantee");
        context.endNamespaceDecls();
        // The id attribute is written only when set; onID registers the value with the serializer,
        // and any conversion failure goes to Util.handlePrintConversionException rather than
        // propagating.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass: child attributes must be written before endAttributes, after which the
        // serializer accepts no more attributes.
        int ___idx_Description_n = 1;
        if (___idx_Description_n > 0) {
            com.sun.tools.profiler.discovery.jaxb.web.Description property_Description;
            property_Description = _Description;
            if (property_Description != null) {
                context.childAsAttributes(((JAXBObject) property_Description), "Description");
                --___idx_Description_n;
            }

        }
        context.childAsAttributes(((JAXBObject) _TransportGuarantee), "TransportGuarantee");
        context.endAttributes();
        // Third pass writes child content, description before transport guarantee, the same order
        // the unmarshaller expects (state 4, then state 5).
        int ___idx_Description_n2 = 1;
        if (___idx_Description_n2 > 0) {
            com.sun.tools.profiler.discovery.jaxb.web.Description property_Description;
            property_Description = _Description;
            if (property_Description != null) {
                context.childAsBody(((JAXBObject) property_Description), "Description");
                --___idx_Description_n2;
            }

        }
        context.childAsBody(((JAXBObject) _TransportGuarantee), "TransportGuarantee");
        context.endElement();
    }

    /**
     * Empty, like serializeURIs below; serializeBody writes this element's own URIs and attributes
     * between startElement and endElement.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (userDataConstraintClass != null) ? userDataConstraintClass : (userDataConstraintClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.UserDataConstraint"));
    }

    /**
     * The schema fragment is deserialized only on the first call; every call wraps the shared
     * grammar in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers,
     * including the static initializer of version, need no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // State machine: 0 start, 1-3 id attribute, 4 description, 5 transport-guarantee, 6 end tag, 7 done
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller resume parsing part-way through the element by overriding the state that
         * the base class set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object this handler fills.
         */
        public Object owner() {
            return UserDataConstraintImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            // The loop lets a state that does not consume the event (1 or 4) change state and then
            // use continue to dispatch the same event again; break passes unexpected events to the
            // base class.
            do {
                switch (state) {
                    case  0:
                        // Names are compared with ==, by identity rather than by content.
                        if (("user-data-constraint" == ___local)&&("" == ___uri)) {
                            // Saves the start tag's attributes so that state 1 can find the id
                            // through context.getAttribute; they are popped again at state 6 in
                            // leaveElement.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case  4:
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The description subtree is handled by a DescriptionImpl child
                            // handler; the argument 5 is the state this handler resumes in once
                            // the child finishes.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(((descriptionImplClass != null) ? descriptionImplClass : (descriptionImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl"))), 5, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // The description is optional: any other element moves to state 5 and the
                        // event is dispatched again there.
                        state = 5;
                        continue;
                    case  5:
                        if (("transport-guarantee" == ___local)&&("" == ___uri)) {
                            // Same delegation for transport-guarantee; when the child finishes,
                            // the handler resumes at state 6 and waits for the end tag.
                            _TransportGuarantee = ((TransportGuaranteeImpl) spawnChildFromEnterElement(((transportGuaranteeImplClass != null) ? transportGuaranteeImplClass : (transportGuaranteeImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.TransportGuaranteeImpl"))), 6, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case  7:
                        // State 7 means this element is complete, so the event belongs to the
                        // parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  1:
                        int attIdx;
                        // Example: for <user-data-constraint><description>, the start tag moves 0
                        // to 1; the description start tag then reaches state 1, which consumes the
                        // id if present, moves to 4 and spawns the description handler.
                        if ((attIdx = context.getAttribute("", "")) >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            } while (true);
        }

        private void eatText1(java.lang.String value)
                throws SAXException {
            try {
                // addToIdTable records the id with the context; conversion errors are reported
                // through handleParseConversionException instead of being thrown.
                _Id = ((java.lang.String) context.addToIdTable(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    // States 4 and 1 only move forward and dispatch again, so an end tag seen
                    // before any transport-guarantee ends in state 5, which is not handled here
                    // and goes to the base class.
                    case  4:
                        state = 5;
                        continue;
                    case  1:
                        int attIdx;
                        if ((attIdx = context.getAttribute("", "")) >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  6:
                        // State 6 is reached only after the transport-guarantee child handler
                        // returns control.
                        if (("user-data-constraint" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return;
                        }
                        break;
                    case  7:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    case  4:
                        state = 5;
                        continue;
                    case  1:
                        // A matching attribute moves to state 2, where handleText takes its value;
                        // any other attribute skips ahead to state 4.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  7:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    // Attributes in any other state go to the base class and the method returns
                    // without looping.
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            } while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    case  4:
                        state = 5;
                        continue;
                    case  1:
                        int attIdx;
                        if ((attIdx = context.getAttribute("", "")) >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // State 3 follows the attribute's text; closing that attribute moves on to
                    // state 4 and the description.
                    case  3:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  7:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        public void handleText(String value)
                throws SAXException {
            try {
                do {
                    switch (state) {
                        // State 2 receives the attribute's value, stores it as the id and moves to
                        // state 3 to wait for the attribute's end.
                        case  2:
                            eatText1(value);
                            state = 3;
                            return;
                        case  7:
                            revertToParentFromText(value);
                            return;
                        case  4:
                            state = 5;
                            continue;
                        case  1:
                            int attIdx;
                            if ((attIdx = context.getAttribute("", "")) >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                    }
                    // Text in any state not listed leaves the loop without any effect.
                    break;
                } while (true);
            } catch (RuntimeException e) {
                // Runtime failures while handling text are reported through
                // handleUnexpectedTextException instead of being thrown to the parser.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
