/*
 * Binds the resource-env-ref-name element to an object holding its text content and an optional
 * identifier, and converts it in both directions. serializeBody writes the element back out
 * through an XMLSerializer. The inner Unmarshaller, made by createUnmarshaller, takes SAX-style
 * enter, leave and text events and fills the enclosing object's fields. Its inherited state field
 * is shared by all of its event methods and normally moves through 0, 1, 4, 5 and 6, taking 2 and
 * 3 when the attribute arrives as separate events. createRawValidator builds a validator from a
 * schema fragment that is kept in a static field once loaded.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRefName;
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

public class ResourceEnvRefNameImpl
    implements ResourceEnvRefName, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private final static long serialVersionUID = 5L;

    /**
     * Element text. eatText2 fills it during unmarshalling and serializeBody writes it as the
     * element body.
     */
    protected java.lang.String _Content;
    /**
     * Identifier. It is registered in the context's ID table while unmarshalling and passed
     * through onID while serializing. When it is null, no attribute is written.
     */
    protected java.lang.String _Id;

    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);

    /**
     * Deserialized once by createRawValidator and then reused by every later call and every
     * instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Lazily loaded Class of the ResourceEnvRefName interface, shared by PRIMARY_INTERFACE_CLASS
     * and getPrimaryInterface.
     */
    static java.lang.Class resourceEnvRefNameClass;

    /**
     * Loads the interface class on first use and caches it. If the class cannot be found,
     * loadClass turns the failure into a NoClassDefFoundError.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (ResourceEnvRefNameImpl.resourceEnvRefNameClass == null) {
            ResourceEnvRefNameImpl.resourceEnvRefNameClass = ResourceEnvRefNameImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRefName");
        }
        return ResourceEnvRefNameImpl.resourceEnvRefNameClass;
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "resource-env-ref-name";
    }

    public java.lang.String getContent() {
        return _Content;
    }

    public void setContent(java.lang.String value) {
        _Content = value;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ResourceEnvRefNameImpl.Unmarshaller(context);
    }

    /**
     * Writes the start tag, then the attributes, then the body text, then the end tag. Namespace
     * declarations and attributes must be closed before any text is written.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "resource-env-ref-name");
        context.endNamespaceDecls();
        // With a null identifier the whole attribute block is skipped, so only the start tag and
        // the content are written.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID receives this object together with the identifier, so the serializer sees
                // the ID before its value is written as attribute text.
                context.text(((context).onID(this, _Id)), "");
            } catch (Exception e) {
                // Conversion failures go to Util instead of propagating directly, so the
                // serializer decides how to report them.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text((_Content), "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty because serializeBody already writes the attributes itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Same lazy lookup as PRIMARY_INTERFACE_CLASS, written inline. Both fill the same static
     * field.
     */
    public java.lang.Class getPrimaryInterface() {
        return (ResourceEnvRefNameImpl.resourceEnvRefNameClass == null) ? (ResourceEnvRefNameImpl.resourceEnvRefNameClass = ResourceEnvRefNameImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRefName")) : ResourceEnvRefNameImpl.resourceEnvRefNameClass;
    }

    /**
     * The fragment is deserialized on the first call only. Each call then returns a new
     * REDocumentDeclaration over the shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                ""));
        }
        return  new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Wraps the checked ClassNotFoundException in an Error, so callers need no throws clause.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Event-driven parser for one element. It writes straight into the enclosing instance's fields
     * and returns that instance from owner().
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing at a chosen state rather than at 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return ResourceEnvRefNameImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            java.lang.String attributeValue;
            outer: while (true) {
                switch (state) {
                    case  0 :
                        // Only a matching start tag leaves state 0. Attributes are pushed so that
                        // state 1 can look them up through the context. Any other start tag falls
                        // through to the base class handler.
                        if (("resource-env-ref-name" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // Picks up the attribute from the pushed set, if present, and moves to the
                        // content state either way. Because of continue outer, the same event is
                        // then handled again in state 4, which has no enterElement case and so
                        // goes to the base class.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            attributeValue = context.eatAttribute(attIdx);
                            eatText1(attributeValue);
                            state = 4;
                            continue outer;
                        } else {
                            state = 4;
                            continue outer;
                        }
                    // Once the element has closed, every further event is returned to the parent
                    // handler.
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Registers the value in the context's ID table and stores whatever comes back as the
         * identifier. Failures go to the conversion-exception handler instead of being thrown.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                ResourceEnvRefNameImpl.this._Id = ((java.lang.String) context.addToIdTable(value));
            } catch (java.lang.Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * A leave event in state 1 first resolves the attribute, exactly as enterElement does. For
         * example, an empty element goes 1 to 4 and then to the base class, because leaveElement
         * has no case for 4.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            java.lang.String attributeValue;
            outer: while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            attributeValue = context.eatAttribute(attIdx);
                            eatText1(attributeValue);
                            state = 4;
                            continue outer;
                        } else {
                            state = 4;
                            continue outer;
                        }
                    case  5 :
                        // Closing the matching tag pops the attributes pushed in state 0, which
                        // keeps the context's attribute stack balanced.
                        if (("resource-env-ref-name" == ___local)&&("" == ___uri)) {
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
            }
        }

        /**
         * Only a matching attribute moves to state 2 so that its value can arrive as text. Any
         * other attribute skips to state 4 and is retried there, which sends it to the base class.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            outer: while (true) {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue outer;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            java.lang.String attributeValue;
            outer: while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            attributeValue = context.eatAttribute(attIdx);
                            eatText1(attributeValue);
                            state = 4;
                            continue outer;
                        } else {
                            state = 4;
                            continue outer;
                        }
                    // Ends the separately delivered attribute and returns to the content state.
                    case  3 :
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
            }
        }

        /**
         * Dispatches text by state. In state 2 the text is the identifier and in state 4 it is the
         * content. For example, text arriving in state 1 first resolves the attribute, then loops
         * into state 4 and becomes the content, ending in state 5.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            java.lang.String attributeValue;
            try {
                outer: while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                attributeValue = context.eatAttribute(attIdx);
                                eatText1(attributeValue);
                                state = 4;
                                continue outer;
                            } else {
                                state = 4;
                                continue outer;
                            }
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        // Text after the element has closed belongs to the parent handler.
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text unchanged as the content, keeping the same error path as eatText1.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                ResourceEnvRefNameImpl.this._Content = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                this.handleParseConversionException(e);
            }
        }

    }

}
