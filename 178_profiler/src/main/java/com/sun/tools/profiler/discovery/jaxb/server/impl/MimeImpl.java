/*
 * Binds the mime element and its two string attributes to a Java object. The getters and setters
 * keep the values in _File and _Id. serializeBody writes those values back out as attributes, and
 * the inner Unmarshaller fills them from SAX events. Unmarshalling is a numbered state machine
 * shared by the element, attribute and text callbacks: the element start pushes its attributes,
 * each value is taken from that pushed set or from separate attribute and text events, and the
 * element end pops the set. The validation grammar and the primary interface class are each
 * resolved once and cached in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Mime;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementation of "mime" element.
 */

public class
    MimeImpl
    implements Mime, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Value of the second attribute. It is filled by eatText2 during unmarshalling and written
     * second by serializeBody; it stays null until set.
     */
    protected String _Id;
    /**
     * Value of the file attribute. It is filled by eatText1 during unmarshalling and written first
     * by serializeBody.
     */
    protected String _File;
    private static final long serialVersionUID = 5L;
    public static final Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);
    /**
     * Shared by all instances; it is built on the first createRawValidator call and reused
     * afterwards.
     */
    private static Grammar schemaFragment;
    /**
     * Cached Class for the Mime interface, set by PRIMARY_INTERFACE_CLASS the first time it is
     * needed.
     */
    static Class mimeClass;

    /**
     * Resolves the interface by name through class$ only while the cache is null, so later calls
     * return the cached Class.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (mimeClass == null) {
            mimeClass = MimeImpl.class$("com.sun.tools.profiler.discovery.jaxb.server.Mime");
        }
        return mimeClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "mime";
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public String getFile() {
        return _File;
    }

    public void setFile(String value) {
        _File = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MimeImpl.Unmarshaller(context);
    }

    /**
     * Writes the start tag, closes the namespace declarations, then each attribute, and only then
     * ends the attributes and the element. A conversion failure in either attribute is passed to
     * Util.handlePrintConversionException rather than aborting the element.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "mime");
        context.endNamespaceDecls();
        context.startAttribute("", "file");
        try {
            context.text(_File, "File");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // This name pair matches the one the unmarshaller looks up in state 4, so a written value
        // is read back into _Id.
        context.startAttribute("", "");
        try {
            context.text(_Id, "");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.endAttributes();
        context.endElement();
    }

    /**
     * Emits nothing; both attributes are written inside serializeBody instead.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return MimeImpl.PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Each call returns a new declaration, but all of them wrap the same cached grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so
     * PRIMARY_INTERFACE_CLASS need not declare it.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The states run as follows. 0 waits for the mime start tag. 1 expects the file attribute. 2
     * and 3 are inside and after a file attribute event. 4 expects the second attribute. 5 and 6
     * are inside and after that attribute's event. 7 waits for the end tag. 8 means the element is
     * finished.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Lets a caller resume the machine at a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return MimeImpl.this;
        }

        /**
         * Each case either consumes the event, advances and continues the loop, or breaks to hand
         * the event to the superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        // The comparison is by reference, so it matches only when the incoming
                        // strings are the same instances as these literals.
                        if (("mime" == ___local)&&("" == ___uri)) {
                            // Pushes the element's attributes so that states 1 and 4 can look them
                            // up by name in later callbacks.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // An attribute found in the pushed set is consumed and stored, then the
                        // loop continues so that state 4 can take the next attribute in the same
                        // call.
                        attIdx = context.getAttribute("", "file");
                        if (attIdx >= 0) {
                            {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                            }
                            state = 4;
                            continue;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                            }
                            state = 7;
                            continue;
                        }
                        break;
                    // The element is complete, so the event belongs to the parent handler.
                    case  8 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // The value is whitespace-normalized before storing; a failure goes to
                // handleParseConversionException instead of propagating.
                MimeImpl.this._File = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                MimeImpl.this._Id = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Example trace: after enterElement(mime) leaves state 1, leaveElement(mime) eats file
         * from the pushed set (state 4), eats the second attribute (state 7), then matches the end
         * tag, pops the attributes and stops at 8.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "file");
                        if (attIdx >= 0) {
                            {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                            }
                            state = 4;
                            continue;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                            }
                            state = 7;
                            continue;
                        }
                        break;
                    case  7 :
                        // Popping here balances the push made on entry; it happens only for the
                        // matching end tag.
                        if (("mime" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 8;
                            return ;
                        }
                        break;
                    case  8 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles attributes delivered as separate events: file moves 1 to 2 and the second
         * attribute moves 4 to 5. This method does not loop because it never drains the pushed
         * set.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    if (("file" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    }
                    break;
                case  4 :
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 5;
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 3 and 6 close attribute events, moving to 4 and 7. States 1 and 4 still drain any
         * pushed attributes first, so both delivery routes reach state 7.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  3 :
                        if (("file" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "file");
                        if (attIdx >= 0) {
                            {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                            }
                            state = 4;
                            continue;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                            }
                            state = 7;
                            continue;
                        }
                        break;
                    case  6 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  8 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in states 2 and 5 is an attribute's value, delivered between enterAttribute and
         * leaveAttribute.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  5 :
                            eatText2(value);
                            state = 6;
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "file");
                            if (attIdx >= 0) {
                                {
                                    String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                }
                                state = 4;
                                continue;
                            }
                            // When no pushed attribute is found, the text is dropped here rather
                            // than passed to the superclass, unlike in the other callbacks.
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                {
                                    String v = context.eatAttribute(attIdx);
                                    eatText2(v);
                                }
                                state = 7;
                                continue;
                            }
                            return ;
                        case  8 :
                            revertToParentFromText(value);
                            return ;
                        // Text in any other state, such as inside the element body at state 7, is
                        // ignored.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // Only runtime exceptions are reported through handleUnexpectedTextException; a
                // SAXException from the eat methods propagates to the caller.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
