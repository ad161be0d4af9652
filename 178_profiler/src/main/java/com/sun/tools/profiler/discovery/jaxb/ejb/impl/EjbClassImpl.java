/*
 * Holds the text and optional identifier of an ejb-class element. It writes them out as XML and
 * reads them back through a nested state machine driven by SAX-style events. The Unmarshaller
 * inner class fills the outer object's _Content and _Id fields as events arrive, moving an int
 * state through 0 to 6. serializeBody writes the same two fields in the order start tag,
 * attribute, text. The primary interface class and the schema fragment are loaded lazily into
 * static fields that all instances share.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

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

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EjbClassImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.EjbClass, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    protected String _Content;
    protected String _Id;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    /**
     * Stays null until the first createRawValidator call fills it; later calls reuse it.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Cache used by both PRIMARY_INTERFACE_CLASS and getPrimaryInterface, so the class is looked
     * up by name at most once once it is set.
     */
    static java.lang.Class ejbClassClass;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        // Loads the class on the first call and returns the cached value afterwards; a missing
        // class surfaces as NoClassDefFoundError from classForName.
        return ejbClassClass==null?(ejbClassClass = (classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbClass"))):ejbClassClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "ejb-class";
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
        return new EjbClassImpl.Unmarshaller(context);
    }

    /**
     * Writes the whole element. Namespace declarations are closed first, then the identifier
     * attribute is written only when _Id is non-null, then attributes are closed before _Content
     * goes out as the element's text.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "ejb-class");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The text written is whatever context.onID returns for this object and _Id. A
                // failure is handed to Util.handlePrintConversionException rather than thrown from
                // here.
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
     * Left empty because serializeBody already writes the element's only attribute itself.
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
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ejbClassClass==null?(ejbClassClass = (classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbClass"))):ejbClassClass;
    }

    /**
     * The schema fragment is deserialized only once and then cached. Each call still builds a new
     * REDocumentDeclaration around the cached grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
     * getters above need no try block.
     */
    static java.lang.Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // State machine that fills this object from SAX events
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            // Lets a handler resume partway through the element. For example, startState 1 skips
            // the element-start match and goes straight to attribute handling.
            state = startState;
        }

        public Object owner() {
            // The enclosing instance is the object whose _Id and _Content this handler sets.
            return EjbClassImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // The loop lets a state advance and then re-dispatch the same event. In state 1 the
            // attribute is consumed if present, the state becomes 4, and the next pass finds no
            // case for 4, so control reaches super.enterElement.
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        // Matches only the local name and URI reported by
                        // ____jaxb_ri____getLocalName and ____jaxb_ri____getNamespaceURI.
                        // pushAttributes saves the element's attributes so state 1 can look them
                        // up.
                        if (("ejb-class" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        // A negative index means the attribute is absent. The identifier is
                        // optional, so the handler still moves on to state 4.
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  6 :
                        // State 6 means this element is finished, so the event belongs to the
                        // parent handler and is handed back.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            } while (true);
        }

        /**
         * Registers the value in the context's ID table and stores the returned string in _Id.
         * Conversion failures go to handleParseConversionException.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _Id = (context.addToIdTable(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * If the element closes right after its start tag, the state goes from 1 to 4. Since 4 has
         * no case here, the event falls to super.leaveElement instead of reaching the state 5
         * branch.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  5 :
                        if (("ejb-class" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes made in state 0 before handing control
                            // back to the parent in state 6.
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * In state 1 only the attribute whose value becomes _Id is accepted, and the state moves
         * to 2 so its text is captured. Any other attribute sets state 4 and re-dispatches, which
         * ends in super.enterAttribute.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  3 :
                        // Closes the attribute entered from state 1; its value was already stored
                        // while in state 2.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * The states trace the element body. In state 2 the text is the attribute value, stored as
         * the identifier, then state 3. In state 4 the text is the element content, stored in
         * _Content, then state 5. Text in a state with no case is dropped by the plain return.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                do {
                    switch (state) {
                        case  1 :
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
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
                    }
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                // Any RuntimeException raised while handling the text is reported together with
                // the offending value.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the content as the raw string, with no conversion applied.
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
