/*
 * Holds the text content and optional identifier of a display-name XML element, and converts it to
 * and from XML. Reading runs through the inner Unmarshaller, a numbered state machine that the
 * unmarshalling context drives with element, attribute and text events. It writes _Id and _Content
 * straight into the enclosing instance. Writing runs through serializeBody, which emits the
 * element, the identifier attribute when one is set, and the content. Class handles and the
 * validation grammar are loaded lazily into static fields and reused on later calls.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.DisplayName;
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

public class DisplayNameImpl implements DisplayName, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * State machine that reads the display-name element: its id attribute
     * first, then its text content.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets the machine resume from a given state. The one-argument constructor runs first, so
         * the superclass setup is done before state is overwritten.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return DisplayNameImpl.this;
        }

        /**
         * States run in this order: 0 waits for the element, 1 reads the identifier attribute, 4
         * expects text, 5 expects the element end, and 6 means finished. Inside the inner loop,
         * continue re-dispatches the same event under the new state. Break hands the event to the
         * superclass handler.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            String v;
            do {
                do {
                    switch (state) {
                        case  0 : 
                            // Only in state 0 is the opening display-name tag accepted. Its
                            // attributes are pushed so that later states can look them up and
                            // consume them through the context.
                            if ((("display-name" == ___local)&&("" == ___uri))) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            break;
                        case  6 :
                            // State 6 means this element is complete, so every event is returned
                            // to the parent handler.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        case  1 :
                            // Whatever event arrives in state 1, any pending identifier attribute
                            // is consumed first. The machine then moves to state 4 with or without
                            // it, so the attribute is optional.
                            attIdx = (context.getAttribute("", ""));
                            if (attIdx >= 0) {
                                v = (context.eatAttribute(attIdx));
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        default:
                            break;
                    }
                    break;
                } while(true);
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while(true);
        }

        /**
         * Registers the identifier with the context's ID table and stores the value that call
         * returns. A conversion failure goes to handleParseConversionException rather than
         * propagating here.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                DisplayNameImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * For example, the closing tag after text has been read arrives in state 5. It pops the
         * attributes pushed on entry and finishes in state 6. An event in state 1 first consumes
         * the attribute and is then retried as state 4.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            do {
                switch (state) {
                    case  1 :
                        attIdx = (context.getAttribute("", ""));
                        if (attIdx >= 0) {
                            v = (context.eatAttribute(attIdx));
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  5 :
                        // The pop here pairs with the push made in state 0, which keeps the
                        // context's attribute stack balanced.
                        if ((("display-name" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                break;
            } while(true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * This is the explicit attribute path: state 1 goes to 2 on the matching attribute, text
         * in state 2 becomes the identifier, and leaving it in state 3 goes to 4. Any other
         * attribute in state 1 moves straight to state 4 and is retried there.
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
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            } while(true);
        }

        /**
         * Closes the explicit attribute path by moving from state 3 to state 4. Unmatched cases
         * fall through to the superclass.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            do {
                switch (state) {
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = (context.getAttribute("", ""));
                        if (attIdx >= 0) {
                            v = (context.eatAttribute(attIdx));
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                break;
            } while(true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * A runtime failure while storing text is reported through handleUnexpectedTextException
         * rather than thrown to the caller.
         */
        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            String v;
            try {
                do {
                    switch (state) {
                        case  4 :
                            // The text event in state 4 is taken as the element content, and the
                            // machine then waits in state 5 for the closing tag.
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            attIdx = (context.getAttribute("", ""));
                            if (attIdx >= 0) {
                                v = (context.eatAttribute(attIdx));
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  2 :
                            // Text inside the explicit attribute (state 2) is the identifier value
                            // and goes through the ID table.
                            eatText1(value);
                            state = 3;
                            return ;
                        default:
                            break;
                    }
                    break;
                } while(true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the raw text as content, with no conversion.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                DisplayNameImpl.this._Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    private final static long serialVersionUID = 5L;
    /**
     * Element body text; the unmarshaller sets it in state 4.
     */
    protected String _Content;
    /**
     * Holds what context.addToIdTable returned while reading. serializeBody writes the attribute
     * only when this is non-null.
     */
    protected String _Id;
    /**
     * Static fields initialize in textual order. This call sets jaxbVersionClass, which has no
     * initializer of its own, so the value it receives here is not reset afterwards.
     */
    public final static Class version = jaxbVersionClass();
    /**
     * Filled by createRawValidator on its first call and shared after that.
     */
    private static Grammar schemaFragment;
    private static Class jaxbVersionClass;
    private static Class displayNameClass;

    /**
     * Loads the class on the first call and returns the cached handle on later calls.
     */
    private static Class jaxbVersionClass() {
        if (jaxbVersionClass == null) {
            jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion");
        }
        return jaxbVersionClass;
    }

    /**
     * Loaded lazily in the same way; getPrimaryInterface returns it.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        if (displayNameClass == null) {
            displayNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.DisplayName");
        }
        return displayNameClass;
    }

    /**
     * The serializer and element handling use this pair with getLocalName as the element's
     * qualified name.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "display-name";
    }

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

    /**
     * Each call builds a new state machine bound to this instance, so one instance is filled per
     * element read.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new DisplayNameImpl.Unmarshaller(context);
    }

    /**
     * The calls follow a fixed sequence: start the element, close the namespace declarations,
     * write the identifier attribute only when _Id is set, close the attributes, then write the
     * content and end the element. A conversion error is passed to
     * Util.handlePrintConversionException, and writing then continues with the next step.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "display-name");
        context.endNamespaceDecls();
        if (this._Id!= null) {
            context.startAttribute("", "");
            try {
                // The identifier passes through context.onID, and its result is what gets written
                // as the attribute text.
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

    /**
     * Left empty because serializeBody already writes this element's attribute.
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
     * Gives the ID machinery the same value as getId.
     */
    public String ____jaxb____getId() {
        return this._Id;
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The grammar is deserialized once and cached, but each call wraps it in a new declaration
     * object.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the lazy loaders and
     * static initialization need no checked exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
