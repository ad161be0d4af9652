/*
 * Binds one taglib-location XML element to an object with two strings: its text content and an
 * optional identifier. Parsing runs through the inner Unmarshaller, a state machine that SAX-style
 * callbacks drive; it writes into the enclosing instance's fields and hands control back to its
 * parent once the end tag is consumed. Writing goes the other way in serializeBody. Validation
 * wraps a schema grammar that is deserialized once and shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.TaglibLocation;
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
 * Holds the element's data in _Content and _Id and implements the runtime interfaces that let one
 * instance be unmarshalled, serialized, validated and looked up by identifier.
 */
public class TaglibLocationImpl implements TaglibLocation, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * States are 0 (before the start tag), 1 (start tag seen, attributes pushed), 2 (inside the
     * identifier attribute), 3 (its value read), 4 (expecting text content), 5 (content read,
     * expecting the end tag) and 6 (done, events go to the parent).
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of 0; the chained constructor runs
         * first, so the assigned state wins.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * Returns the enclosing instance, the object this handler fills in.
         */
        public Object owner() {
            return ((Object) TaglibLocationImpl.this);
        }

        /**
         * Names are compared with ==, so this only matches when the caller passes interned
         * strings.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException {
            int attIdx;
            while (true) {
                switch (this.state) {
                    case  0 :
                        // The attributes are pushed so that later states can look up and consume
                        // the identifier attribute from the context.
                        if (("taglib-location" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            this.state = 1;
                            return;
                        }
                        break;
                    // Once the element is closed, any further start tag belongs to the parent, so
                    // control is handed back.
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  1 :
                        // In state 1 every callback first tries to take the identifier from the
                        // pushed attributes; found or not, it moves to state 4 and loops so the
                        // same event is then handled as content.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            this.state = 4;
                            continue ;
                        }
                        // attribute absent; go on to the content
                        this.state = 4;
                        continue ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Registers the value in the context's ID table and stores what it returns; any conversion
         * failure is reported to the context rather than thrown.
         */
        private void eatText1(final String value)
            throws SAXException {
            try {
                TaglibLocationImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Example: for an element holding only lib.tld, enterElement takes 0 to 1, handleText
         * takes 1 to 4 to 5 and sets _Content, and this method then pops the attributes in state 5
         * and ends in state 6.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException {
            int attIdx;
            while (true) {
                switch (this.state) {
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  5 :
                        // The popAttributes here pairs with the pushAttributes in enterElement, so
                        // the context's attribute stack stays balanced.
                        if (("taglib-location" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            this.state = 6;
                            return;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            this.state = 4;
                            continue ;
                        }
                        // attribute absent; go on to the content
                        this.state = 4;
                        continue ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * An attribute event that is not the expected one leaves state 1 for 4; state 4 then
         * reaches the default branch and the event goes to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException {
            while (true) {
                switch (this.state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        // Entering the identifier attribute itself moves to state 2, where the
                        // next text is its value.
                        if (("" == ___local)&&("" == ___uri)) {
                            this.state = 2;
                            return;
                        }
                        this.state = 4;
                        continue ;
                    default:
                        break;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException {
            int attIdx;
            while (true) {
                switch (this.state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    // Closing the identifier attribute after its value (state 3) resumes at the
                    // content state 4.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            this.state = 4;
                            return;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            this.state = 4;
                            continue ;
                        }
                        // attribute absent; go on to the content
                        this.state = 4;
                        continue ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Runtime exceptions thrown while consuming text are passed to
         * handleUnexpectedTextException together with the text.
         */
        public void handleText(final String value)
            throws SAXException {
            try {
                while (true) {
                    switch (this.state) {
                        case  6 :
                            revertToParentFromText(value);
                            return;
                        case  1 :
                            final int $attIdx = context.getAttribute("", "");
                            if ($attIdx >= 0) {
                                final String $value = context.eatAttribute($attIdx);
                                this.eatText1($value);
                                this.state = 4;
                                continue ;
                            }
                            // attribute absent; go on to the content
                            this.state = 4;
                            continue ;
                        // Text inside the identifier attribute goes to the ID table, not to the
                        // content.
                        case  2 :
                            this.eatText1(value);
                            this.state = 3;
                            return;
                        // Only one text event is taken as content; after it the state is 5, so a
                        // second text event lands in the default path below and returns without
                        // changing anything.
                        case  4 :
                            this.eatText2(value);
                            this.state = 5;
                            return;
                    }
                    return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text unchanged as the element content; it performs no conversion.
         */
        private void eatText2(final String value)
            throws SAXException {
            try {
                TaglibLocationImpl.this._Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    /**
     * Loads the interface class on first use and caches it in a static field; getPrimaryInterface
     * repeats the same logic.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ((TaglibLocationImpl.taglibLocationClass == null)?(TaglibLocationImpl.taglibLocationClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.TaglibLocation")):TaglibLocationImpl.taglibLocationClass);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "taglib-location";
    }

    private static final long serialVersionUID = 5;
    /**
     * Set by eatText2 during parsing or by setContent; written back as element text by
     * serializeBody.
     */
    protected String _Content;
    /**
     * Set from the ID table during parsing; serializeBody writes the attribute only when it is
     * non-null.
     */
    protected String _Id;
    public final static Class version;

    public String getContent() {
        return this._Content;
    }

    public void setContent(String value) {
        this._Content = value;
    }

    public String getId() {
        return this._Id;
    }

    public void setId(String value) {
        this._Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new TaglibLocationImpl.Unmarshaller(context);
    }

    /**
     * Writes the start tag, closes namespace declarations, then writes attributes before closing
     * them, and only then writes the text; the serializer needs this order.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException {
        context.startElement("", "taglib-location");
        context.endNamespaceDecls();
        if (this._Id!= null) {
            context.startAttribute("", "");
            try {
                // onID lets the serializer record this object under the identifier before the
                // value is written; conversion failures go to Util instead of being thrown.
                context.text(context.onID(this, this._Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        
        try {
            context.text(this._Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException {
    }

    /**
     * Gives the runtime the identifier used to resolve references to this object.
     */
    public String ____jaxb____getId() {
        return this._Id;
    }


    /**
     * Filled lazily by createRawValidator and shared by every instance.
     */
    private static Grammar schemaFragment;
    public Class getPrimaryInterface() {
        return ((TaglibLocationImpl.taglibLocationClass == null)?(TaglibLocationImpl.taglibLocationClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.TaglibLocation")):TaglibLocationImpl.taglibLocationClass);
    }

    /**
     * The grammar is deserialized only on the first call; each call still returns a new
     * declaration wrapping the shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so callers need not catch a
     * checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Runs at class initialization, so the version class must be loadable or this class fails
        // to initialize.
        version = ((TaglibLocationImpl.jaxbVersionClass == null)?(TaglibLocationImpl.jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")):TaglibLocationImpl.jaxbVersionClass);
    }

    /**
     * Declared after the static block but with no initializer, so class initialization does not
     * reset the value the block stored here.
     */
    static Class jaxbVersionClass;
    static Class taglibLocationClass;

}
