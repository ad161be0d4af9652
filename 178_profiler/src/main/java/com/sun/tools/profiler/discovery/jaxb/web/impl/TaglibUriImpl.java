/*
 * Binds a taglib-uri element to a Java object with a text content string and an optional ID
 * string, and converts it back and forth with XML. serializeBody writes the element, the optional
 * ID attribute and the content to an XMLSerializer. The inner Unmarshaller is a state machine
 * driven by SAX-style enter, leave and text events that fills _Content and _Id on its outer
 * instance. createRawValidator supplies a verifier declaration from a grammar that is built on
 * first use and then shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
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

public class TaglibUriImpl implements com.sun.tools.profiler.discovery.jaxb.web.TaglibUri, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Element text: set by eatText2 during unmarshalling, written by serializeBody.
     */
    protected String _Content;
    /**
     * ID value: set through the context's ID table during unmarshalling; serializeBody writes the
     * attribute only when this is non-null.
     */
    protected String _Id;
    private static final long serialVersionUID = 5;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "taglib-uri";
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

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new TaglibUriImpl.Unmarshaller(context);
    }

    /**
     * Events must go in the order start element, namespace declarations, attributes, end of
     * attributes, content, end element, since the ID attribute has to be written before
     * endAttributes closes the attribute list.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "taglib-uri");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID hands the ID to the serializer context first, and the string it returns is
                // what gets written; a conversion failure is reported through Util rather than
                // thrown.
                context.text(((String) context.onID(this, _Id)), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            // Content is written even when null; a failure here goes to the same conversion-error
            // handler as the ID.
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.web.TaglibUri.class);
    }

    /**
     * The grammar is deserialized only while schemaFragment is still null, so later calls reuse
     * the same static grammar and build only a new declaration around it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.web.TaglibUri.class);
    }

    /**
     * Walks states 0 to 6. State 0 waits for the element start. State 1 takes the optional ID.
     * States 2 and 3 are inside the ID attribute. State 4 waits for content text. State 5 waits
     * for the element end. State 6 is finished and hands every further event back to the parent
     * handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller begin the machine at a chosen state rather than the default one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return (TaglibUriImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws org.xml.sax.SAXException
        {
            // Each loop pass either handles the event and returns, or changes state and continues
            // so the new state sees the same event; break hands the event to the base class.
            while (true) {
                switch(state) {
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                        return;
                    case  1 :
                        {
                            // consume the optional id attribute, if present
                            int bufidx = context.getAttribute("", "");
                            if (bufidx >= (  0 )) {
                                String buffer = context.eatAttribute(bufidx);
                                eatText1(buffer);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            continue;
                        }
                    case  0 :
                        // The strings are compared with ==, so this matches only when the
                        // arguments are the same instances as the literals.
                        if (("taglib-uri" == ___local)&&("" == ___uri)) {
                            // Pushes the attributes so that state 1 can look up and consume the ID
                            // from them; leaveElement pops them again in state 5.
                            context.pushAttributes(attrs, true);
                            state = 1;
                            return;
                        }
                        break;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        /**
         * Passes the text through the context's ID table and stores what comes back as _Id; a
         * failure goes to the parse-conversion handler and does not propagate.
         */
        private void eatText1(String text) throws org.xml.sax.SAXException {
            try {
                _Id = ((String) context.addToIdTable(text));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch(state) {
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        {
                            // consume the optional id attribute, if present
                            int bufidx = context.getAttribute("", "");
                            if (bufidx >= (  0 )) {
                                String buffer = context.eatAttribute(bufidx);
                                eatText1(buffer);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            continue;
                        }
                    case  5 :
                        // Only the matching end tag in state 5 pops the attributes pushed at the
                        // start and moves to the finished state 6.
                        if (("taglib-uri" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles an attribute that arrives as its own event rather than inside the pushed
         * attribute list.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch(state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        // A matching attribute moves to state 2 so the next text becomes the ID;
                        // any other attribute skips the ID and moves straight to content state 4.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        } else {
                            state = 4;
                            continue;
                        }
                    default:
                        break;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch(state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        {
                            // consume the optional id attribute, if present
                            int bufidx = context.getAttribute("", "");
                            if (bufidx >= (  0 )) {
                                String buffer = context.eatAttribute(bufidx);
                                eatText1(buffer);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            continue;
                        }
                    case  3 :
                        // Closes the ID attribute opened in enterAttribute; after it, the next
                        // text is treated as content.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            // Any RuntimeException thrown while handling text goes to
            // handleUnexpectedTextException along with the text.
            try {
                while (true) {
                    switch(state) {
                        case  6 :
                            revertToParentFromText(value);
                            return;
                        case  1 :
                            {
                                // consume the optional id attribute, if present
                                int bufidx = context.getAttribute("", "");
                                if (bufidx >= (  0 )) {
                                    String buffer = context.eatAttribute(bufidx);
                                    eatText1(buffer);
                                    state = 4;
                                } else {
                                    state = 4;
                                }
                                continue;
                            }
                        case  2 :
                            // In state 2 the text is the attribute value, so it goes to the ID
                            // path, and state 3 then waits for leaveAttribute.
                            eatText1(value);
                            state = 3;
                            return;
                        case  4 :
                            // In state 4 the text is the element body. For example, text "/tags"
                            // arriving in state 4 sets _Content to "/tags" and moves to state 5.
                            eatText2(value);
                            state = 5;
                            return;
                    }
                    // Text that arrives in any other state (0, 3 or 5) is dropped without error.
                    return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text unchanged as _Content; a plain assignment, with the catch kept for the
         * shared error path.
         */
        private void eatText2(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
