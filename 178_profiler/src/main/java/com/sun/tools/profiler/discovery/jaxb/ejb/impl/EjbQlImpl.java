/*
 * Maps one XML element, with an optional ID attribute and a text body, to and from a Java object
 * holding two strings. serializeBody writes the element from `_Id` and `_Content`, registering the
 * ID through the serializer. The inner Unmarshaller is a state machine driven by SAX-style enter,
 * leave and text events; it fills the same two fields on its enclosing instance and then hands
 * control back to the parent handler. Class lookups and the validation grammar are loaded lazily
 * and kept in static caches shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbQl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;

import java.io.Serializable;

public class EjbQlImpl implements EjbQl, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private final static long serialVersionUID = 5L;
    /**
     * Element body text. Filled by eatText2 during unmarshalling and written as the element text
     * by serializeBody.
     */
    protected String _Content;
    /**
     * ID attribute value. When null, no attribute is written; when read from XML it holds the
     * value returned by the context's ID table, not necessarily the raw text.
     */
    protected String _Id;
    /**
     * Parsed on the first createRawValidator call and then reused by every instance.
     */
    private static Grammar schemaFragment;
    /**
     * Resolved during class initialization through loadClass, so a lookup failure surfaces as
     * NoClassDefFoundError when this class is first used.
     */
    public final static java.lang.Class version = (EjbQlImpl.versionClassCache == null) ? (EjbQlImpl.versionClassCache = loadClass("")) : EjbQlImpl.versionClassCache;
    static java.lang.Class primaryInterfaceCache;

    /**
     * Shares primaryInterfaceCache with getPrimaryInterface: whichever runs first resolves the
     * class, and later calls return the cached value.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (primaryInterfaceCache == null)?(primaryInterfaceCache = (loadClass(""))):primaryInterfaceCache;
    }


    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "";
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
     * Each call returns a new handler bound to this instance, so the unmarshalled ID and text land
     * in this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new EjbQlImpl.Unmarshaller(context);
    }

    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The serializer is fed in a fixed order: element start, namespace declarations, any
        // attributes, end of attributes, text, then element end.
        context.startElement("", "");
        context.endNamespaceDecls();
        // The ID attribute is written only when set; onID receives this object and the ID and
        // returns the text actually emitted.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                // Print conversion failures are passed to Util.handlePrintConversionException
                // rather than thrown directly from this catch.
                com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(_Content, "");
        } catch (java.lang.Exception e) {
            // Body text conversion failures take the same reporting path as the ID attribute.
            com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (primaryInterfaceCache == null)?(primaryInterfaceCache = (loadClass(""))):primaryInterfaceCache;
    }

    public DocumentDeclaration createRawValidator() {
        // Only the first call deserializes the grammar; every call still builds a fresh
        // REDocumentDeclaration over the shared grammar.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                ""
            );
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    static java.lang.Class versionClassCache;
    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError so it can be
     * used in static field initializers.
     */
    static java.lang.Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * States: 0 waits for the element start; 1 has pushed its attributes; 2–3 are inside the ID
     * attribute; 4 expects body text; 5 expects the element end; 6 means the element is finished
     * and events belong to the parent.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Allows starting at a chosen state instead of the one the base constructor sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return EjbQlImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  0 :
                    if (("" == ___local)&&("" == ___uri)) {
                        // Attributes are pushed so later events in state 1 can look up and consume
                        // the ID attribute from them.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    // If any event other than an attribute start arrives in state 1, the ID is
                    // taken from the pushed attributes, if present, before moving to state 4.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break ;
                    }
                    state = 4;
                    break ;
            }
            // Once the element has closed, the event is not ours, so it is routed back to the
            // parent handler. Any other unmatched event goes to the base class.
            if (state == 6) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            } else {
                super.enterElement(___uri, ___local, ___qname, __atts);
            }
        }

        private void eatText1(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The ID is registered with the context's ID table, and the returned value is
                // stored. Failures go to handleParseConversionException.
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  5 :
                    if (("" == ___local)&&("" == ___uri)) {
                        // Popping here pairs with the push in state 0, keeping the context's
                        // attribute stack balanced.
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break ;
                    }
                    state = 4;
                    break ;
            }
            if (state == 6) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
            } else {
                super.leaveElement(___uri, ___local, ___qname);
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    // An ID attribute event in state 1 leads to state 2, where its text is read.
                    // Any other attribute skips straight to body state 4.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    }
                    state = 4;
                    break ;
            }
            if (state == 6) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            } else {
                super.enterAttribute(___uri, ___local, ___qname);
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  3 :
                    // The ID attribute is closed, so the next text is the element body.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break ;
                    }
                    state = 4;
                    break ;
            }
            if (state == 6) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            } else {
                super.leaveAttribute(___uri, ___local, ___qname);
            }
        }

        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                int attIdx;
                // The loop lets state 1 re-dispatch the same text. For example, text "abc" in
                // state 1 with no ID attribute sets state 4, continues, and then eatText2 stores
                // "abc" and moves to state 5.
                while (true) {
                    switch (state) {
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue ;
                            }
                            state = 4;
                            continue ;
                    }
                    // Text arriving in any unlisted state other than 6 is dropped by the return
                    // below.
                    if (state == 6) {
                        revertToParentFromText(value);
                    }
                    return ;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text are reported through
                // handleUnexpectedTextException instead of propagating to the caller.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Body text is stored unchanged; no type conversion happens here.
                _Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
