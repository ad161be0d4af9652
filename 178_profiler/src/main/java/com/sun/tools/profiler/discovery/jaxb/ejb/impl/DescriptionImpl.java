/*
 * Holds a description element's text content and optional id, and converts it to and from XML
 * through the binding runtime. Marshalling goes through serializeBody, which opens the element,
 * writes the id as an attribute when one is set, and then writes the content as text.
 * Unmarshalling goes through the inner Unmarshaller, a state machine driven by SAX-style callbacks
 * that fills _Content and _Id on the enclosing instance and hands control back to its parent once
 * the element closes. createRawValidator supplies a validator declaration built from a grammar
 * cached in a static field shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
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

public class DescriptionImpl
        implements Description, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Element text; set by setContent or by eatText2 during unmarshalling.
     */
    protected String _Content;
    /**
     * Optional id; when null, serializeBody writes no attribute, and during unmarshalling it holds
     * whatever addToIdTable returns for the raw attribute text.
     */
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    /**
     * Built on the first call to createRawValidator and reused by every later call on any
     * instance.
     */
    private static Grammar schemaFragment;
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.ejb.Description.class);
    }

    /**
     * Together with the local name below, gives the element name that serializeBody writes and
     * that the unmarshaller matches on.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "description";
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
        return new DescriptionImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The serializer needs the element start, the end of namespace declarations and the end of
        // attributes in this order before any text, so the id attribute must sit between
        // endNamespaceDecls and endAttributes.
        context.startElement("", "description");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID gives the serializer this object and its id and returns the text to write;
                // conversion failures go to Util instead of propagating directly.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            // Content conversion errors go to the same print-conversion handler as the id.
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Both hooks are empty because serializeBody emits the element's own attribute itself.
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
     * Exposes the id to the runtime through IdentifiableObject, returning the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.ejb.Description.class);
    }

    /**
     * The grammar is deserialized only while the static cache is null, so later calls just wrap
     * the cached grammar in a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((
""
));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // State machine that fills the enclosing object from SAX events.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Starts in state 0, where only the description start tag is accepted.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Runs the public constructor first, so the superclass setup is identical, then resumes
         * the machine at the given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object this handler fills is the enclosing DescriptionImpl.
         */
        public Object owner() {
            return DescriptionImpl.this;
        }

        /**
         * Each callback loops over a switch on state: a case either consumes the event and
         * returns, or sets an action or a new state and continues so the same event is
         * re-dispatched. Action 1 passes the event to the superclass and action 2 consumes the id
         * attribute and moves to state 4.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attributes)
            throws SAXException
        {
            int action0 = 0;
            do {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so this matches only when the runtime passes
                        // the same String instances as these literals.
                        if (("description" == ___local)&&("" == ___uri)) {
                            // Attributes are pushed so later states can find and consume the id
                            // through getAttribute and eatAttribute; leaveElement pops them in
                            // state 5.
                            context.pushAttributes(attributes, true);
                            state = 1;
                            return ;
                        }
                        action0 = 1;
                        break;
                    // A nested element in state 1 ends the attribute phase; after action 2 moves
                    // to state 4, the loop re-dispatches and the default case hands the element to
                    // the superclass.
                    case  1 :
                        action0 = 2;
                        break;
                    // State 6 means this element is finished, so the event belongs to the parent
                    // handler.
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attributes);
                        return ;
                    default:
                        action0 = 1;
                        break;
                }
                if (action0 == 2) {
                    action0 = 0;
                    {
                        // A negative index means the attribute is absent; the state still moves to
                        // 4, so the id stays null.
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            final String value = context.eatAttribute(idx);
                            eatText1(value);
                            state = 4;
                            // continue re-runs the switch with the same event in state 4.
                            continue;
                        }
                    }
                    state = 4;
                    continue;
                }
                if (action0 == 1) {
                    action0 = 0;
                    super.enterElement(___uri, ___local, ___qname, attributes);
                    return ;
                }
            } while(true);
        }

        /**
         * Registers the raw value in the context's ID table and stores the returned string;
         * conversion failures are reported through handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The closing tag is accepted only in state 5, which is reached after content text. For an
         * empty element the events run 0 to 1, then action 2 moves to state 4, and the end tag
         * falls to super.leaveElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = 0;
            do {
                switch (state) {
                    case  5 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        action0 = 1;
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        action0 = 2;
                        break;
                    default:
                        action0 = 1;
                        break;
                }
                if (action0 == 2) {
                    action0 = 0;
                    {
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            final String value = context.eatAttribute(idx);
                            eatText1(value);
                            state = 4;
                            continue;
                        }
                    }
                    state = 4;
                    continue;
                }
                if (action0 == 1) {
                    action0 = 0;
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            } while(true);
        }

        /**
         * In state 1 a matching attribute moves to state 2 so its text becomes the id. Any other
         * attribute skips to state 4 and is re-dispatched. Since the switch has no default,
         * action0 stays 0 in all other states and the event goes to the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = 0;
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
                if (action0 == 0) {
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                }
            } while(true);
        }

        /**
         * Closing the id attribute in state 3 moves to state 4, ready for content; state 1 first
         * consumes any pending id attribute as in the other callbacks.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = 0;
            do {
                switch (state) {
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        action0 = 1;
                        break;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        action0 = 2;
                        break;
                    default:
                        action0 = 1;
                        break;
                }
                if (action0 == 2) {
                    action0 = 0;
                    {
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            final String value = context.eatAttribute(idx);
                            eatText1(value);
                            state = 4;
                            continue;
                        }
                    }
                    state = 4;
                    continue;
                }
                if (action0 == 1) {
                    action0 = 0;
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            } while(true);
        }

        /**
         * Trace for <description>abc</description> with no id: state 0 start tag gives 1; text in
         * state 1 finds no attribute, moves to 4 and loops; state 4 stores "abc" via eatText2 and
         * moves to 5; the end tag pops attributes and gives 6. Text in states 0, 3 and 5 hits the
         * default case and is ignored.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int action0 = 0;
                do {
                    switch (state) {
                        // State 2 is inside the id attribute, so this text is the id value.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  4 :
                            action0 = 1;
                            break;
                        case  1 :
                            action0 = 2;
                            break;
                        default:
                            return ;
                    }
                    if (action0 == 2) {
                        action0 = 0;
                        {
                            int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                final String attributeValue = context.eatAttribute(idx);
                                eatText1(attributeValue);
                                state = 4;
                                continue;
                            }
                        }
                        state = 4;
                        continue;
                    }
                    if (action0 == 1) {
                        action0 = 0;
                        // After the content is stored, state 5 accepts only the closing tag.
                        eatText2(value);
                        state = 5;
                        return ;
                    }
                } while(true);
            } catch (RuntimeException e) {
                // Runtime failures during text handling are reported with the offending text
                // instead of escaping the callback.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the content text as given, with no conversion.
         */
        private void eatText2(String value)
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
