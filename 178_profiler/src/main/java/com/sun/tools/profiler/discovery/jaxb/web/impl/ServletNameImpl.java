/*
 * Holds a servlet-name element's text content and optional ID, and converts it both ways between
 * objects and XML. serializeBody writes the start tag, the ID attribute when set, the text, then
 * the end tag. The inner Unmarshaller runs a small state machine over SAX-style events to fill the
 * same two fields. Class objects and the validation grammar are looked up once and cached in
 * static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.ServletName;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;

import java.io.Serializable;

public class ServletNameImpl
    implements ServletName, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    /**
     * Element text content, filled by the Unmarshaller in state 4 and written by serializeBody.
     */
    protected String _Content;
    /**
     * Optional ID; it is registered through onID when writing and addToIdTable when reading, and
     * no attribute is written while it is null.
     */
    protected String _Id;
    /**
     * Set during static initialization, so a missing JAXBVersion class makes loading this class
     * fail with NoClassDefFoundError.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.ServletNameImpl.jaxbVersionClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.ServletNameImpl.jaxbVersionClass = classForName(("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion"))) : com.sun.tools.profiler.discovery.jaxb.web.impl.ServletNameImpl.jaxbVersionClass;
    /**
     * Built on the first createRawValidator call and reused by every instance after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class servletNameClass;

    /**
     * Looks up ServletName on the first call and caches it in servletNameClass, the same cache
     * that getPrimaryInterface uses.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (servletNameClass == null)?(servletNameClass = classForName(("com.sun.tools.profiler.discovery.jaxb.web.ServletName"))):servletNameClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "servlet-name";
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
     * Each call returns a new handler bound to this instance, so the parsed values land in this
     * object's fields.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the start tag, ends namespace declarations, writes any attributes, ends attributes,
     * then writes the content and closes the element, in that order.
     */
    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "servlet-name");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID lets the serializer record the ID before its text is written; any
                // conversion failure goes to handlePrintConversionException rather than being
                // thrown.
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        // A failure here is handled the same way as for the ID, so the closing tag is still
        // written unless the handler throws.
        try {
            context.text(_Content, "Content");
        } catch (java.lang.Exception e) {
            com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes the only attribute itself.
     */
    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Returns the same value as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * States: 0 waits for the element; 1 has pushed its attributes; 2 and 3 are inside the ID
     * attribute; 4 expects the text; 5 waits for the end tag; 6 hands every further event back to
     * the parent handler.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of 0.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ServletNameImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  0 :
                    if (("servlet-name" == ___local)&&("" == ___uri)) {
                        // The attributes stay on the context stack until leaveElement pops them in
                        // state 5.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    // State 1 first consumes the ID from the pushed attributes if one is there,
                    // then moves to 4 whether or not it was found.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        final String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                case  6 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Puts the value in the context's ID table and stores what comes back as _Id; a failure is
         * passed to handleParseConversionException.
         */
        private void eatText1(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                this.handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  5 :
                    // Reached after the text is read; popping here matches the push made in
                    // enterElement.
                    if (("servlet-name" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                // An element with no text and no attribute events ends while still in state 1, so
                // the ID is taken from the pushed attributes before state 4.
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        final String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    // Matching the ID attribute moves to state 2, so its text becomes the ID
                    // rather than the content.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    }
                    // Any other attribute skips the ID step and passes the event on in state 4.
                    state = 4;
                    break;
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  3 :
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        final String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Example: text that arrives in state 1 first checks for the ID, moves to 4, then loops
         * once and is stored as content, ending in state 5.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                int attIdx;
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
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            // re-dispatch the text in the new state
                            continue;
                    }
                    // Text in states 0, 3 or 5 falls out of the switch and is dropped.
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * A plain field assignment, so this catch only ever sees what the assignment itself could
         * throw.
         */
        private void eatText2(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Content = value;
            } catch (java.lang.Exception e) {
                this.handleParseConversionException(e);
            }
        }

    }

    public Class getPrimaryInterface() {
        return (servletNameClass == null)?(servletNameClass = classForName(("com.sun.tools.profiler.discovery.jaxb.web.ServletName"))):servletNameClass;
    }

    /**
     * Each call wraps the cached grammar in a new declaration, so validators do not share their
     * state.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
     * static initializers need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
