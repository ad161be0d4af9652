/*
 * Maps the res-sharing-scope element to a Java object and back for the jaxb1 runtime. The object
 * holds the element's text and an optional ID. serializeBody writes the whole element through the
 * XMLSerializer. The inner Unmarshaller is a state machine that receives SAX-style events from the
 * UnmarshallingContext and fills _Content and _Id of the enclosing instance. The primary interface
 * class and the validation grammar are looked up on first use and cached in static fields that all
 * instances share.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.ResSharingScope;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ResSharingScopeImpl implements ResSharingScope, java.io.Serializable, com.sun.xml.bind.RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Element text: set from the text event handled in state 4 while unmarshalling, and written as
     * the element body by serializeBody.
     */
    protected String _Content;
    /**
     * ID value registered in the context's ID table; when null, serializeBody writes no attribute.
     */
    protected String _Id;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Built on the first createRawValidator call and reused by every later call of any instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Cache for the ResSharingScope interface class, filled on first use by either
     * PRIMARY_INTERFACE_CLASS or getPrimaryInterface.
     */
    static java.lang.Class resSharingScopeClass;

    /**
     * Looks the interface up by name only while the cache is empty; a missing class surfaces as
     * NoClassDefFoundError from classForName.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (resSharingScopeClass == null) {
            resSharingScopeClass = (classForName("com.sun.tools.profiler.discovery.jaxb.web.ResSharingScope"));
        }
        return resSharingScopeClass;
    }

    /**
     * Namespace reported to the runtime; it is the same one used in startElement and in the
     * Unmarshaller's name checks.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local name reported to the runtime; it matches the name accepted in state 0 and the one
     * serializeBody writes.
     */
    public String ____jaxb_ri____getLocalName() {
        return "res-sharing-scope";
    }

    public String getContent() {
        return _Content;
    }

    public void setContent(String value) {
        _Content = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler that writes into this very instance, so one object is needed
     * per element read.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ResSharingScopeImpl.Unmarshaller(context);
    }

    /**
     * Writes the complete element from start tag to end tag in the order the serializer needs:
     * namespace declarations are closed first, then attributes, then content. A conversion failure
     * is reported through Util.handlePrintConversionException, and writing goes on with the next
     * part.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "res-sharing-scope");
        context.endNamespaceDecls();
        // Only a non-null id produces an attribute; the text written is whatever onID returns for
        // this object and value.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty, like serializeURIs below, because serializeBody emits this element's own tag; when a
     * parent calls childAsAttributes or childAsURIs, this element adds nothing to the parent's
     * tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns _Id, the value stored by addToIdTable during unmarshalling or by setId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Same lazy lookup as PRIMARY_INTERFACE_CLASS, sharing its cache field.
     */
    public java.lang.Class getPrimaryInterface() {
        if (resSharingScopeClass == null) {
            resSharingScopeClass = (classForName("com.sun.tools.profiler.discovery.jaxb.web.ResSharingScope"));
        }
        return resSharingScopeClass;
    }

    /**
     * The grammar is deserialized only while schemaFragment is null; every call still returns a
     * new REDocumentDeclaration over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                ""  );
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
     * lookups need no throws clause.
     */
    static java.lang.Class classForName(String className) {
        try {
            return (java.lang.Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw (new NoClassDefFoundError(e.getMessage()));
        }
    }

    /**
     * State machine unmarshalling a res-sharing-scope element:
     * 0 = before the start tag, 1 = reading attributes, 2/3 = inside the id attribute,
     * 4 = expecting text content, 5 = expecting the end tag, 6 = done.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Sets state after the normal constructor runs, so a handler can begin at any point of the
         * sequence.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The instance being filled; eatText1 and eatText2 write its fields through this outer
         * reference.
         */
        public Object owner() {
            return (ResSharingScopeImpl.this);
        }

        /**
         * Only the opening tag of res-sharing-scope is expected, because the element has no child
         * elements. Any other element start goes to the base class. After the end tag (state 6),
         * the event is handed back to the parent instead.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  6:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  0:
                        // Names are compared with ==, so a match requires the local name and URI
                        // to be the same String objects as these literals.
                        if (("res-sharing-scope" == ___local)&&("" == ___uri)) {
                            // Pushes the attributes so that state 1 can take the ID from them on
                            // whatever event comes next; popAttributes in leaveElement undoes
                            // this.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    // State 1 appears in every event method. Whatever event follows the start tag
                    // first takes the ID from the pushed attributes, if present, then moves to
                    // state 4 and re-runs the switch on the same event. For an element with an ID
                    // and text, the text event does this and is then stored as content.
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                        }
                        state = 4;
                        continue outer;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Registers the value in the context's ID table and keeps what addToIdTable returns as
         * _Id; an exception is passed to handleParseConversionException.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The matching end tag is accepted only in state 5, that is, after content was read. An
         * element without text arrives here in state 4 (via state 1), which this switch does not
         * handle, so the base class receives it.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  6:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  5:
                        if (("res-sharing-scope" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes of the start tag before the element is
                            // marked done in state 6.
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    // Same ID pickup as in enterElement, for an end tag that directly follows the
                    // start tag.
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                        }
                        state = 4;
                        continue outer;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * In state 1, a matching attribute event moves to state 2, so the following text becomes
         * the ID. Any other attribute drops to state 4 and is re-dispatched, which passes it to
         * the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue outer;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * State 3 is reached only after handleText stored the ID in state 2; closing the attribute
         * moves on to the content in state 4.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    // Same ID pickup as in enterElement before the event is re-dispatched in state
                    // 4.
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                        }
                        state = 4;
                        continue outer;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Routes text by state: in state 2 it is the ID, in state 4 it is the element content. In
         * state 1, the ID is first taken from the pushed attributes and the text is re-run as
         * content. Text in states 0, 3 and 5 hits the default and is ignored.
         */
        public void handleText(final String value)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                try {
                    switch (state) {
                        case  6:
                            revertToParentFromText(value);
                            return ;
                        case  2:
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4:
                            eatText2(value);
                            state = 5;
                            return ;
                        case  1:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                            }
                            state = 4;
                            continue outer;
                        default:
                            return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                    return ;
                }
            }
        }

        /**
         * Stores the text unchanged as _Content; no type conversion is applied.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
