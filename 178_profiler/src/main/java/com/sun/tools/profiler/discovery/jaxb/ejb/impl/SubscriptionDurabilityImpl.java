/*
 * Holds the text content and optional ID of a subscription-durability XML element, and moves them
 * between XML and Java objects. Serializing writes the element through an XMLSerializer: the ID
 * attribute only when one is set, then the content text. Parsing runs through the inner
 * Unmarshaller, a state machine driven by SAX-style callbacks that fills _Content and _Id on the
 * enclosing instance and registers the ID with the unmarshalling context. Validation builds a
 * document declaration from a schema grammar that is loaded lazily and cached in a static field
 * shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.SubscriptionDurability;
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

/**
 * Java content class for subscription-durability element declaration.
 * 
 */
public class SubscriptionDurabilityImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.SubscriptionDurability, Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject
{

    /**
     * Fixed serialization version; changing it makes streams written with the old value fail to
     * deserialize.
     */
    private final static long serialVersionUID = 5L;

    /**
     * Element text; it stays null until set or parsed, and it is passed to the serializer as it
     * is, even when null.
     */
    protected String _Content;
    /**
     * Optional ID; when null no attribute is written, and during parsing it takes the value
     * returned by the context's ID table.
     */
    protected String _Id;

    /**
     * Together with the local name below, this names the element this object stands for.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "subscription-durability";
    }

    /**
     * <p>
     * A value of the simple type.
     * <p>The remote interface of this class is <code>com.sun.tools.profiler.discovery.jaxb.ejb.SubscriptionDurability</code>.
     * 
     */
    public String getContent() {
        return _Content;
    }

    /**
     * <p>
     * A value of the simple type.
     * <p>The remote interface of this class is <code>com.sun.tools.profiler.discovery.jaxb.ejb.SubscriptionDurability</code>.
     * 
     */
    public void setContent(String value) {
        _Content = value;
    }

    /**
     * <p>
     * Optional ID.
     * <p>The remote interface of this class is <code>com.sun.tools.profiler.discovery.jaxb.ejb.SubscriptionDurability</code>.
     * 
     */
    public String getId() {
        return _Id;
    }

    /**
     * <p>
     * Optional ID.
     * <p>The remote interface of this class is <code>com.sun.tools.profiler.discovery.jaxb.ejb.SubscriptionDurability</code>.
     * 
     */
    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so parsed values are written into
     * this object rather than a new one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The serializer is called in a fixed order here: element start, end of namespace
        // declarations, attributes, end of attributes, content, element end.
        context.startElement("", "subscription-durability");
        context.endNamespaceDecls();
        // Skipping the whole attribute block when _Id is null is what keeps the ID optional on
        // output.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The ID goes through onID first, so the serializer can record this object against
                // the ID before the text is written.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                // Conversion failures go to the Util helper, and the method carries on to
                // endAttribute.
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
     * Both this method and serializeURIs are empty because serializeBody emits the attributes
     * itself.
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
     * Returns the same field as getId, for the IdentifiableObject contract.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (SubscriptionDurability.class);
    }

    /**
     * The first call deserializes the grammar and stores it. Later calls reuse it, but each call
     * still returns a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Shared by all instances and filled by the first createRawValidator call.
     */
    private static Grammar schemaFragment = null;

    /**
     * States trace one element: 0 waits for the start tag, 1 has pushed its attributes, 2 and 3
     * are inside the ID attribute, 4 waits for content text, 5 waits for the end tag, and 6 means
     * the element is done, so events go back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Starts the machine at a given state. The delegating constructor runs first, so this
         * assignment replaces whatever state it set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            // The enclosing instance is the object that the parsed values land in.
            return (SubscriptionDurabilityImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int index;
            while (true) {
                switch (state) {
                    case  0 : {
                        // Strings are compared by identity, so a match needs the incoming strings
                        // to be the same instances as these literals, as interned names are.
                        if (("" == ___uri)&&("subscription-durability" == ___local)) {
                            // Attributes are pushed so that state 1 can look up and consume the
                            // ID. The popAttributes call in leaveElement undoes this push.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    }
                    case  1 : {
                        // the optional attribute may still be pending; consume it and re-dispatch
                        index = context.getAttribute("", "");
                        // Whether or not the attribute is found, the machine moves to 4 and loops,
                        // so the same event is dispatched again in the content state. For example,
                        // a child start tag seen in state 1 becomes state 4, matches no case and
                        // reaches the base enterElement.
                        if (index >= 0) {
                            String value = context.eatAttribute(index);
                            eatText1(value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    }
                    case  6 : {
                        // The element is finished, so the event is handed back to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                }
                // Any state with no case here, such as 4 or 5 for a start tag, falls through to
                // the base class handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Registers the value in the context's ID table and stores the returned string as _Id.
         * Conversion errors go to handleParseConversionException rather than being thrown
         * directly.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                SubscriptionDurabilityImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int index;
            while (true) {
                switch (state) {
                    case  5 : {
                        // An end tag is accepted only in state 5, after the content text. It pops
                        // the attributes pushed in state 0 and moves to 6.
                        if (("" == ___uri)&&("subscription-durability" == ___local)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    }
                    case  6 : {
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    // Trace for an empty element with no text: leaveElement in state 1 moves to 4,
                    // no case matches 4, and the event falls to super.leaveElement.
                    case  1 : {
                        index = context.getAttribute("", "");
                        if (index >= 0) {
                            String value = context.eatAttribute(index);
                            eatText1(value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    }
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  6 : {
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    case  1 : {
                        // A matching attribute moves to 2 to wait for its value. Any other
                        // attribute skips to 4 and loops, where the default case passes it to the
                        // base class.
                        if (("" == ___uri)&&("" == ___local)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    }
                    default: {
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                    }
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int index;
            while (true) {
                switch (state) {
                    case  6 : {
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    case  3 : {
                        // Closing the ID attribute moves from 3 to 4, ready for the content text.
                        if (("" == ___uri)&&("" == ___local)) {
                            state = 4;
                            return;
                        }
                        break;
                    }
                    case  1 : {
                        index = context.getAttribute("", "");
                        if (index >= 0) {
                            String value = context.eatAttribute(index);
                            eatText1(value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    }
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int index;
                while (true) {
                    switch (state) {
                        // In state 2 the text is the attribute value; in state 4 it is the element
                        // content.
                        case  2 : {
                            eatText1(value);
                            state = 3;
                            return;
                        }
                        case  6 : {
                            revertToParentFromText(value);
                            return;
                        }
                        case  4 : {
                            eatText2(value);
                            state = 5;
                            return;
                        }
                        // The local v avoids clashing with the text parameter, which is still
                        // needed when state 4 handles this same event on the next loop pass.
                        case  1 : {
                            index = context.getAttribute("", "");
                            if (index >= 0) {
                                String v = context.eatAttribute(index);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                        // Text arriving in any other state, such as 0, 3 or 5, is dropped without
                        // error.
                        default: {
                            return;
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures anywhere in the loop are reported together with the text that
                // caused them.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text verbatim, with no trimming or type conversion.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                SubscriptionDurabilityImpl.this._Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    static Class jaxbVersionClass;
    /**
     * Resolved once during class initialization. If the class is missing, the NoClassDefFoundError
     * from classForName makes initialization of this class fail.
     */
    public static final Class version = ((jaxbVersionClass == null)?(jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")):jaxbVersionClass);

    /**
     * Returns the same value as getPrimaryInterface, but is usable without an instance.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (SubscriptionDurability.class);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked error with the same message, so
     * this method can be used in a static field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
