/*
 * Holds the text and optional identifier of a resource-env-ref-name element as a JAXB bound object
 * and converts it to and from XML. serializeBody writes the element, then the identifier as an
 * attribute when one is set, then the content text. The inner Unmarshaller rebuilds the same two
 * fields from parser callbacks by stepping through a numbered state machine. The identifier goes
 * through the context's ID handling in both directions: onID when writing and addToIdTable when
 * reading. The primary-interface and grammar lookups fill static caches on first use, and every
 * instance shares them.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefName;

import java.io.Serializable;

import org.xml.sax.SAXException;

public class ResourceEnvRefNameImpl implements ResourceEnvRefName, Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject
{
    /**
     * Fixed serialization version, so serialized instances stay compatible while it is unchanged.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Element text, assigned by eatText2 during unmarshalling and written by serializeBody without
     * a null check.
     */
    protected String _Content;
    /**
     * Optional identifier; when it is null, serializeBody writes no attribute at all.
     */
    protected String _Id;
    public final static java.lang.Class version = com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class;
    
    /**
     * Must match the namespace passed to startElement and tested in enterElement and leaveElement,
     * or a written element would not unmarshal back.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    
    /**
     * Local name used in the same three places as the namespace above; changing one without the
     * others breaks round trips.
     */
    public String ____jaxb_ri____getLocalName() {
        return "resource-env-ref-name";
    }
    
    public String getContent() {
        return _Content;
    }
    
    public void setContent(String _Content) {
        this._Content = _Content;
    }
    
    public String getId() {
        return _Id;
    }
    
    public void setId(String _Id) {
        this._Id = _Id;
    }
    
    /**
     * Each call returns a fresh handler tied to this instance, so parsed values land in this
     * object's fields.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefNameImpl.Unmarshaller(context);
    }
    
    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws SAXException
    {
        // The calls keep a fixed order: element start, namespace declarations closed, optional
        // attribute, attributes closed, then text and element end.
        context.startElement("", "resource-env-ref-name");
        context.endNamespaceDecls();
        if (this._Id!= (null)) {
            context.startAttribute("", "");
            {
                try {
                    // The text written is whatever context.onID returns for this object and
                    // identifier, not _Id directly.
                    context.text(context.onID(this, this._Id), "");
                } catch (java.lang.Exception e) {
                    // A conversion failure goes to Util.handlePrintConversionException with this
                    // object and context; endAttribute still runs only if that call returns
                    // normally.
                    com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        context.endAttributes();
        {
            try {
                context.text(this._Content, "Content");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
        context.endElement();
    }
    
    /**
     * Left empty because serializeBody already writes the attribute itself.
     */
    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws SAXException
    {
    }
    
    /**
     * No namespace URIs are declared for this element.
     */
    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws SAXException
    {
    }
    
    /**
     * States: 0 waits for the start tag; 1 has attributes pending; 2 and 3 are inside the
     * identifier attribute; 4 waits for content text; 5 waits for the end tag; 6 is done and hands
     * every event back to the parent handler.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }
        
        /**
         * Lets a caller start mid-machine; this(context) runs first, so the assignment below
         * overrides the initial state.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        public Object owner() {
            return (ResourceEnvRefNameImpl.this);
        }
        
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes attributes)
            throws SAXException
        {
            int attIdx;
            // The loop lets state 1 consume the attribute and then reprocess the same event in
            // state 4, where no case matches and the event falls through to super.enterElement.
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        // BEGIN ATTRIBUTE UNMARSHALLER
                        attIdx = context.getAttribute("", "");
                        // check if the attribute is present.
                        if (attIdx >= 0) {
                            // Takes the attribute at that index and stores it as the identifier
                            // before moving on to the content stage.
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        } else {
                            state = 4;
                            continue outer;
                        }
                        // END ATTRIBUTE UNMARSHALLER
                    case  6 :
                        // Once finished, the same event is passed back to the parent handler
                        // unchanged.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attributes);
                        return ;
                    case  0 :
                        // Only the matching start tag starts the machine; pushAttributes keeps the
                        // tag's attributes so state 1 can find them with getAttribute.
                        if (("resource-env-ref-name" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attributes, true);
                            state = 1;
                            return ;
                        }
                        break;
                }
                // Any state or tag with no matching case goes to the base handler, which decides
                // how to treat it.
                super.enterElement(___uri, ___local, ___qname, attributes);
                break;
            }
        }
        
        private void eatText1(String value)
            throws SAXException
        {
            try {
                // The stored identifier is the value addToIdTable returns, not the raw text; any
                // exception goes to handleParseConversionException instead of escaping.
                ResourceEnvRefNameImpl.this._Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        // BEGIN ATTRIBUTE UNMARSHALLER
                        attIdx = context.getAttribute("", "");
                        // check if the attribute is present.
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        } else {
                            state = 4;
                            continue outer;
                        }
                        // END ATTRIBUTE UNMARSHALLER
                    case  5 :
                        // The end tag is accepted only in state 5, after content text has been
                        // read; popAttributes undoes the push made in enterElement.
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
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        // A matching attribute moves to state 2, so the next text becomes the
                        // identifier. Any other attribute jumps to state 4 and loops, reaching the
                        // default branch and super.enterAttribute.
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
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        // BEGIN ATTRIBUTE UNMARSHALLER
                        attIdx = context.getAttribute("", "");
                        // check if the attribute is present.
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        } else {
                            state = 4;
                            continue outer;
                        }
                        // END ATTRIBUTE UNMARSHALLER
                    case  3 :
                        // Closing the identifier attribute moves to state 4, so the next text is
                        // taken as content.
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
        
        public void handleText(String value)
            throws SAXException
        {
            // A RuntimeException raised while handling text is passed, along with the text, to
            // handleUnexpectedTextException.
            try {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  1 :
                            // BEGIN ATTRIBUTE UNMARSHALLER
                            attIdx = context.getAttribute("", "");
                            // check if the attribute is present.
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue outer;
                            } else {
                                state = 4;
                                continue outer;
                            }
                            // END ATTRIBUTE UNMARSHALLER
                        case  2 :
                            // Attribute text path: state 2 stores the identifier and waits in
                            // state 3 for the attribute to close.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            // Example: start tag (0 to 1), no attribute (1 to 4), text "jms/Queue"
                            // stored as content (4 to 5), end tag (5 to 6).
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text arriving in states 0, 3 or 5 matches no case and is dropped here,
                    // leaving the state unchanged.
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
        
        private void eatText2(String value)
            throws SAXException
        {
            try {
                // Content is stored exactly as delivered, with no conversion.
                ResourceEnvRefNameImpl.this._Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
    }
    
    /**
     * Returns the same field as getId, for the identifiable-object contract.
     */
    public String ____jaxb____getId() {
        return _Id;
    }
    
    public java.lang.Class getPrimaryInterface() {
        // Looked up by name on the first call and cached in the static field that
        // PRIMARY_INTERFACE_CLASS also uses.
        return (resourceEnvRefNameClass == null)?(resourceEnvRefNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefName")):(resourceEnvRefNameClass);
    }
    
    /**
     * Grammar shared by all instances, built on the first createRawValidator call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == (null)) {
            // Deserialized only while the cache is null; later calls reuse it, though each call
            // still returns a new declaration object.
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Same lazy lookup and cache as getPrimaryInterface, available without an instance.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (resourceEnvRefNameClass == null)?(resourceEnvRefNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefName")):(resourceEnvRefNameClass);
    }
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries the same
     * message, so callers need no catch block.
     */
    static java.lang.Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Null until the first interface lookup fills it.
     */
    static java.lang.Class resourceEnvRefNameClass;
    
}
