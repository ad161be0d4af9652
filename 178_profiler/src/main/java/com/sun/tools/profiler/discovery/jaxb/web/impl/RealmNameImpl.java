/*
 * Holds the text content and optional identifier of a realm-name XML element and converts it to
 * and from XML. Writing goes through serializeBody, which emits the element, the identifier as an
 * attribute when one is set, and then the content text. Reading goes through the inner
 * Unmarshaller returned by createUnmarshaller, whose callbacks advance an integer state from 0 to
 * 6 and fill the enclosing object's _Content and _Id fields. createRawValidator builds a validator
 * from a schema fragment cached in a static field that all instances share.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.RealmName;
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
 * <p>Java content class for realm-name element
 * declaration.</p>
 */
public class RealmNameImpl
    implements RealmName, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Element body text, set by eatText2 during unmarshalling and written by serializeBody; it is
     * null until something sets it.
     */
    protected String _Content;
    /**
     * Optional identifier; while null, serializeBody writes no attribute. During unmarshalling it
     * receives the value returned by the context's ID table.
     */
    protected String _Id;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Filled lazily by the first createRawValidator call and then reused by every instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Static counterpart of getPrimaryInterface, returning the same RealmName interface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.web.RealmName.class);
    }

    /**
     * With ____jaxb_ri____getLocalName this names the element; the local name realm-name matches
     * what serializeBody writes and what the Unmarshaller accepts.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "realm-name";
    }

    public String getContent() {
        return _Content;
    }

    public void setContent(String value) {
        _Content = value;
    }

    /**
     * identifier for this XML fragement, unique in this document
     * 
     */
    public String getId() {
        return _Id;
    }

    /**
     * identifier for this XML fragement, unique in this document
     * 
     */
    public void setId(String value) {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RealmNameImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The serializer calls run in a fixed order: element start, end of namespace declarations,
        // attributes, end of attributes, body text, element end.
        context.startElement("", "realm-name");
        context.endNamespaceDecls();
        // The attribute is written only when an identifier is set.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The identifier passes through the serializer's onID before being written; a
                // failure goes to Util.handlePrintConversionException instead of propagating from
                // here.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            // Body text comes after endAttributes so it is never written into the attribute
            // section; conversion failures go to the same handler as the identifier's.
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty; serializeBody writes the element's only attribute itself.
     */
    @SuppressWarnings("unused")
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty; this class declares no namespace URIs of its own.
     */
    @SuppressWarnings("unused")
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same _Id as getId, for the IdentifiableObject side of this class.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * The "primary" generated interface implemented by this class
     * 
     */
    public java.lang.Class getPrimaryInterface() {
        return com.sun.tools.profiler.discovery.jaxb.web.RealmName.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only once, on the first call with the cache empty.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        // Each call returns a new declaration built over the one shared grammar.
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that fills the enclosing object. State 0 waits for the start tag, 1 looks for
     * the identifier attribute, 2 and 3 are inside that attribute, 4 waits for body text, 5 waits
     * for the end tag, and 6 means the element is finished.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume at a chosen state instead of the one the base constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, so every field this handler sets lands on that object.
         */
        public Object owner() {
            return RealmNameImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // In each event method, continue re-runs the switch with the new state, break of the
            // outer label passes the event to the base class, and break of WildcardMode hands it
            // back to the parent handler.
            EnterElement:
            while (true) {
                WildcardMode:
                while (true) {
                    switch (state) {
                        case  0 :
                            // Only the realm-name start tag is accepted here; its attributes are
                            // pushed so later states can consume them, and they are popped again
                            // in state 5.
                            if (("realm-name" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return;
                            }
                            break EnterElement;
                        case  1 :
                            // Any event arriving in state 1 first checks the pushed attributes for
                            // the identifier. If it is present, the value is consumed as the ID;
                            // either way the machine moves to state 4 and reprocesses the same
                            // event.
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue EnterElement;
                            }
                            state = 4;
                            continue EnterElement;
                        // After the end tag every further event belongs to the parent handler.
                        case  6 :
                            break WildcardMode;
                    }
                    break EnterElement;
                }
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Registers the value in the context's ID table and stores whatever string the
                // table returns; failures go to handleParseConversionException.
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            LeaveElement:
            while (true) {
                WildcardMode:
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue LeaveElement;
                            }
                            state = 4;
                            continue LeaveElement;
                        case  5 :
                            // The matching end tag pops the attributes pushed in state 0 and marks
                            // the element as finished.
                            if (("realm-name" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return;
                            }
                            break LeaveElement;
                        case  6 :
                            break WildcardMode;
                    }
                    break LeaveElement;
                }
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            EnterAttribute:
            while (true) {
                WildcardMode:
                while (true) {
                    switch (state) {
                        case  1 :
                            // An explicit attribute event for the identifier moves to state 2,
                            // where its text is read; any other attribute skips ahead to state 4
                            // and is retried there.
                            if (("" == ___local)&&("" == ___uri)) {
                                state = 2;
                                return;
                            }
                            state = 4;
                            continue EnterAttribute;
                        case  6 :
                            break WildcardMode;
                    }
                    break EnterAttribute;
                }
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            LeaveAttribute:
            while (true) {
                WildcardMode:
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue LeaveAttribute;
                            }
                            state = 4;
                            continue LeaveAttribute;
                        case  3 :
                            // Closing the identifier attribute leads to state 4, ready for body
                            // text.
                            if (("" == ___local)&&("" == ___uri)) {
                                state = 4;
                                return;
                            }
                            break LeaveAttribute;
                        case  6 :
                            break WildcardMode;
                    }
                    break LeaveAttribute;
                }
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Example: for a start tag with no identifier followed by the text file, state 1 finds no
         * attribute, moves to 4 and loops; state 4 stores file in _Content and moves to 5, ready
         * for the end tag.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                HandleText:
                while (true) {
                    switch (state) {
                        case  1 :
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue HandleText;
                            }
                            state = 4;
                            continue HandleText;
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return;
                        case  6 :
                            revertToParentFromText(value);
                            return;
                    }
                    // Text arriving in states 0, 3 or 5 leaves the loop without changing anything.
                    break;
                }
            } catch (RuntimeException e) {
                // Runtime errors raised while text is handled are passed on with the offending
                // text.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                // The text is stored unchanged, with no conversion applied.
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
