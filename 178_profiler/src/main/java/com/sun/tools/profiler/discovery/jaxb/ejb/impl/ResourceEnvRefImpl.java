/*
 * Holds one resource-env-ref element, with an optional description, a name, a type and an id
 * string, and converts it to and from XML. Writing goes through serializeBody, which makes three
 * passes over the children (namespace URIs, attributes, body) before closing the element. Reading
 * goes through the inner Unmarshaller, a state machine that receives SAX events from an
 * UnmarshallingContext. It stores results directly in the enclosing object's fields and hands each
 * child element to a spawned child handler. createRawValidator builds a schema grammar once, keeps
 * it in a static field shared by all instances, and wraps it in a new declaration on each call.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRef;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRefName;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRefType;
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
 * <p>JAXB RI's representative of the resource-env-ref element.
 */
public class ResourceEnvRefImpl implements ResourceEnvRef, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {
    private static final long serialVersionUID = 5L;
    /**
     * Optional: the unmarshaller accepts the element without a description, and serializeBody
     * skips this child when it is null.
     */
    protected Description _Description;
    /**
     * In the XML the name element comes before the type element, both in serializeBody and in
     * unmarshaller states 5 and 6.
     */
    protected ResourceEnvRefType _ResourceEnvRefType;
    protected ResourceEnvRefName _ResourceEnvRefName;
    /**
     * Set from the attribute read in unmarshaller state 1 or 2 after it is registered in the
     * context's ID table, and written back through context.onID.
     */
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    /**
     * Filled lazily by createRawValidator and shared by every instance.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ResourceEnvRef.class;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Must match the local name that serializeBody writes and that Unmarshaller.enterElement and
     * leaveElement compare against.
     */
    public String ____jaxb_ri____getLocalName() {
        return "resource-env-ref";
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = ((Description) value);
    }

    public ResourceEnvRefType getResourceEnvRefType() {
        return _ResourceEnvRefType;
    }

    public void setResourceEnvRefType(ResourceEnvRefType value) {
        _ResourceEnvRefType = ((ResourceEnvRefType) value);
    }

    public ResourceEnvRefName getResourceEnvRefName() {
        return _ResourceEnvRefName;
    }

    public void setResourceEnvRefName(ResourceEnvRefName value) {
        _ResourceEnvRefName = ((ResourceEnvRefName) value);
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = ((String) value);
    }

    /**
     * Each call returns a new handler bound to this object, so the unmarshalled data lands in this
     * instance's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ResourceEnvRefImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
            throws SAXException {
        context.startElement("", "resource-env-ref");
        // Runs at most once: the counter starts at 1, and the null check stops the loop when there
        // is no description, so the loop acts as an if.
        for (int _4 = 1; (_4 > 0) && (_Description != null); _4--) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        // All three passes visit the children in the same order: description, name, type.
        context.childAsURIs(((JAXBObject) _ResourceEnvRefName), "ResourceEnvRefName");
        context.childAsURIs(((JAXBObject) _ResourceEnvRefType), "ResourceEnvRefType");
        // Namespace declarations close only after every child has contributed its URIs, and before
        // any attribute is written.
        context.endNamespaceDecls();
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                // A conversion failure is reported through Util instead of being thrown, so the
                // attribute is still closed below.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (int _8 = 1; (_8 > 0) && (_Description != null); _8--) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.childAsAttributes(((JAXBObject) _ResourceEnvRefName), "ResourceEnvRefName");
        context.childAsAttributes(((JAXBObject) _ResourceEnvRefType), "ResourceEnvRefType");
        // The attributes of this element and of its children are all closed before any child body
        // is written.
        context.endAttributes();
        for (int _9 = 1; (_9 > 0) && (_Description != null); _9--) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        context.childAsBody(((JAXBObject) _ResourceEnvRefName), "ResourceEnvRefName");
        context.childAsBody(((JAXBObject) _ResourceEnvRefType), "ResourceEnvRefType");
        context.endElement();
    }

    /**
     * Writes nothing; serializeBody emits this element's URIs and attributes itself.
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
        return ResourceEnvRef.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call and reused after that, while each call still
        // returns a new declaration over the shared grammar.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // State machine driven by SAX events; a "continue" re-dispatches the event in the new state.
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * The chained constructor runs first and state is overwritten afterwards, so the handler
         * can begin mid-way through the element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing object, which is where every handler method stores its results.
         */
        public Object owner() {
            return ResourceEnvRefImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            while (true) {
                // States: 0 waits for the start tag; 1 has seen the start tag with the id pending;
                // 2 is inside that attribute awaiting its text; 3 has read the text and awaits the
                // attribute end; 4 takes the optional description; 5 requires the name; 6 requires
                // the type; 7 waits for the end tag; 8 is finished and hands events to the parent.
                switch (state) {
                    case  0:
                        // The names are compared with ==, so a match needs the same String
                        // instance as the literal, and the context must pass interned names.
                        if (("resource-env-ref" == ___local)&&("" == ___uri)) {
                            // The attributes are pushed so that state 1 can look up and consume
                            // the id; state 7 in leaveElement pops them.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case  1:
                        // If the attribute is present, its value is consumed and stored as the id;
                        // either way the loop re-dispatches this same start tag in state 4.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4:
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The child handler takes over this element and resumes this handler
                            // in state 5 when done, so at most one description is read.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(((DescriptionImpl.class)), 5, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // There is no description, so the same event is retried in state 5.
                        state = 5;
                        continue;
                    case  5:
                        if (("resource-env-ref-name" == ___local)&&("" == ___uri)) {
                            _ResourceEnvRefName = ((ResourceEnvRefNameImpl) spawnChildFromEnterElement(((ResourceEnvRefNameImpl.class)), 6, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // State 5 has no fallback, so a missing name element ends up in
                        // super.enterElement.
                        break;
                    case  6:
                        if (("resource-env-ref-type" == ___local)&&("" == ___uri)) {
                            _ResourceEnvRefType = ((ResourceEnvRefTypeImpl) spawnChildFromEnterElement(((ResourceEnvRefTypeImpl.class)), 7, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case  8:
                        // Once the end tag has passed, a following sibling element belongs to the
                        // parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        private void eatText1(final String value)
                throws SAXException {
            try {
                // The value is stored only after addToIdTable accepts it; a failure goes to
                // handleParseConversionException instead of propagating.
                _Id = ((String) context.addToIdTable(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  7:
                        // Reached only after the type child has returned control; this pop pairs
                        // with the push done in state 0.
                        if (("resource-env-ref" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 8;
                            return;
                        }
                        break;
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // Trace for an empty element with no children: state 1 checks the id and moves
                    // to 4, then to 5, where no case matches and super.leaveElement receives the
                    // end tag.
                    case  4:
                        state = 5;
                        continue;
                    case  8:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case  1:
                        // Only the id attribute is consumed as an attribute event, moving to state
                        // 2 to wait for its text; any other attribute skips ahead to state 4.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  8:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  4:
                        state = 5;
                        continue;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  3:
                        // Closing the id attribute completes it, and the next element or end tag
                        // is handled from state 4.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4:
                        state = 5;
                        continue;
                    case  8:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void handleText(final String value)
                throws SAXException {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case  2:
                            // Text inside the id attribute becomes the id, and state 3 then waits
                            // for the attribute to close.
                            eatText1(value);
                            state = 3;
                            return;
                        case  1:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  4:
                            state = 5;
                            continue;
                        case  8:
                            revertToParentFromText(value);
                            return;
                        // Text arriving in any other state, including after the child elements, is
                        // dropped without error.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // A runtime failure while handling text is reported together with the text that
                // caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
