/*
 * Holds the id of a distributable element and converts it to and from XML events. serializeBody
 * writes the element and, when an id is set, one attribute whose text comes from the serializer's
 * id handling. The nested Unmarshaller is a state machine fed by SAX-style callbacks, and it
 * stores the id through the context's id table. createRawValidator builds a document declaration
 * from a grammar that is kept in a static field after its first use. Unmarshalling progress lives
 * in the inherited state field and moves through 0, 1, optionally 2 and 3, then 4 and 5, after
 * which events are handed back to the parent handler.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Distributable;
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

/**
 * Element binding whose only instance data is the id. Reading and writing both go through the
 * context objects passed in rather than through any state kept here.
 */
public class DistributableImpl implements Distributable, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private final static long serialVersionUID = 5L;
    /**
     * Null means no id, and serializeBody then writes no attribute; otherwise it holds whatever
     * the unmarshaller's id-table call returned.
     */
    protected String _Id;
    public final static Class version = (JAXBVersion.class);

    /**
     * Shared by every instance and filled lazily by createRawValidator.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return Distributable.class;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "distributable";
    }

    public String getId() {
        return _Id;
    }

    /**
     * Stores the value without registering it in any id table; only the unmarshaller path calls
     * addToIdTable.
     */
    public void setId(String value) {
        _Id = ((String) value);
    }

    /**
     * Each call returns a fresh handler bound to this instance, so the parsed id lands in this
     * object's field.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new DistributableImpl.Unmarshaller(context);
    }

    /**
     * Order matters to the serializer: namespace declarations must close before attributes, and
     * attributes must close before the element ends.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        context.startElement("", "distributable");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The written text is what context.onID returns for this object and id, not
                // necessarily the raw field value.
                context.text(((String)(context.onID(this,_Id))), "");
            } catch (Exception e) {
                // Conversion failures are reported through the shared utility instead of ending
                // serialization here.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        context.endElement();
    }

    /**
     * These two write nothing; the element and its attribute are written entirely by
     * serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return Distributable.class;
    }

    /**
     * The grammar is deserialized only while the static field is null; later calls reuse it and
     * only wrap it in a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------");
        }

        /**
         * Lets a caller resume the machine at a given state, which is set after the public
         * constructor runs.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled, which is the enclosing DistributableImpl instance.
         */
        public Object owner() {
            return DistributableImpl.this;
        }

        // Each handler loops so that an event is re-dispatched after a state transition.
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            while (true) {
                switch (state) {
                    // Only the matching start tag is consumed; any other element falls through to
                    // the base class handler.
                    case 0:
                        if (("distributable" == ___local)&&("" == ___uri)) {
                            // Attributes are pushed so later states can look up and consume the id
                            // attribute; leaveElement pops them in state 4.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    // This runs the same lookup that leaveElement, leaveAttribute and handleText
                    // also run in state 1. If the attribute is present its value is consumed and
                    // stored, and in both cases the loop moves to state 4 and re-dispatches the
                    // event.
                    case 1:
                        {
                            int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    // After the element has closed, any further event belongs to the parent
                    // handler.
                    case 5:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                // Reached when no state accepted the event, so the base class decides how to treat
                // it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Sends the value through addToIdTable and stores the returned string as the id.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                DistributableImpl.this._Id = ((String) context.addToIdTable(value) ); 
            } catch (Exception e) {
                // A failure while registering is routed to the base class handler, leaving _Id
                // unchanged.
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    // Trace for an element without the attribute: the start tag moves 0 to 1, then
                    // the end tag arrives in state 1, the lookup gives a negative index, and the
                    // state becomes 4. The loop repeats, case 4 matches the name, and the state
                    // becomes 5.
                    case 1:
                        {
                            int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case 4:
                        if (("distributable" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes call made in state 0.
                            context.popAttributes();
                            state = 5;
                            return;
                        }
                        break;
                    case 5:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    // A matching attribute start moves the machine to state 2 so handleText takes
                    // its value; any other attribute skips to state 4 and is re-dispatched.
                    case 1:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case 5:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        // Unlike the other handlers, unmatched states delegate here directly
                        // rather than breaking out of the switch.
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        {
                            int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    // Closes the attribute whose text was consumed in state 2.
                    case 3:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case 5:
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
         * RuntimeExceptions thrown while dispatching text are passed to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
                throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        case 1:
                            {
                                int idx = context.getAttribute("", "");
                                if (idx >= 0) {
                                    String v = context.eatAttribute(idx);
                                    eatText1(v);
                                    state = 4;
                                    continue;
                                }
                                state = 4;
                                continue;
                            }
                        // Text inside the attribute becomes the id, and the machine then waits for
                        // the attribute end in state 3.
                        case 2:
                            eatText1(value);
                            state = 3;
                            return;
                        case 5:
                            revertToParentFromText(value);
                            return;
                        // Text arriving in any other state is ignored without error.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
