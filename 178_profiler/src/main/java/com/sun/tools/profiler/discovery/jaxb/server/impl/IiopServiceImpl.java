/*
 * Maps an iiop-service XML element to and from Java objects: an Orb child, an optional
 * SslClientConfig, and a list of IiopListener children. Writing goes through serializeBody, which
 * walks the children three times in one fixed order: namespace URIs first, then attributes, then
 * bodies. Reading goes through the inner Unmarshaller, a state machine fed SAX-style events. It
 * moves from the opening tag (0) through Orb (1), the optional SSL config (2), and the listeners
 * (3, 4), and hands control back to the parent once the closing tag is seen (5). Both directions
 * use the same child order.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

public class IiopServiceImpl implements com.sun.tools.profiler.discovery.jaxb.server.IiopService, java.io.Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable, com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject
{

    private final static long serialVersionUID = 5L;
    protected com.sun.tools.profiler.discovery.jaxb.server.Orb _Orb;
    /**
     * Listener children in document order; the unmarshaller appends to it and every serializer
     * pass reads it by index.
     */
    protected com.sun.xml.bind.util.ListImpl _IiopListener;
    protected com.sun.tools.profiler.discovery.jaxb.server.SslClientConfig _SslClientConfig;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);
    /**
     * Parsed schema grammar, built lazily by createRawValidator and then shared by every instance
     * of this class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS = (com.sun.tools.profiler.discovery.jaxb.server.IiopService.class);

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "iiop-service";
    }

    public IiopServiceImpl() {
        super();
        // The listener list starts empty rather than null, so the size() calls in the serializers
        // and the add() calls in the unmarshaller work on a fresh object.
        _IiopListener = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    }

    public com.sun.tools.profiler.discovery.jaxb.server.Orb getOrb() {
        return _Orb;
    }

    public void setOrb(com.sun.tools.profiler.discovery.jaxb.server.Orb value) {
        _Orb = ((com.sun.tools.profiler.discovery.jaxb.server.Orb) value);
    }

    /**
     * Returns the field itself, not a copy, so a caller who adds or removes entries changes what
     * later serialization writes.
     */
    public java.util.List getIiopListener() {
        return _IiopListener;
    }

    public com.sun.tools.profiler.discovery.jaxb.server.SslClientConfig getSslClientConfig() {
        return _SslClientConfig;
    }

    public void setSslClientConfig(com.sun.tools.profiler.discovery.jaxb.server.SslClientConfig value) {
        _SslClientConfig = ((com.sun.tools.profiler.discovery.jaxb.server.SslClientConfig) value);
    }

    /**
     * Each call gives a new handler bound to this instance, so parsed children are stored straight
     * into this object's fields.
     */
    public com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext context) {
        return new IiopServiceImpl.Unmarshaller(context);
    }

    /**
     * Three separate indices (i, j, idx1) start at 0 so that each pass walks the whole listener
     * list; with two listeners, len1 is 2 and each while loop visits get(0) then get(1).
     */
    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx1 = 0;
        // The size is read once, so every pass below walks the same count of listeners even though
        // it is re-read from the live list.
        int len1 = _IiopListener.size();
        context.startElement("", "iiop-service");
        int i = idx1;
        context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Orb), "");
        // This loop runs its body at most once, and only when the SSL config is set, so it works
        // as a null check; a null config is left out of all three passes.
        for (int k = 1; (k >0 &&(_SslClientConfig!= null)); k--) {
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _SslClientConfig), "SslClientConfig");
        }
        while (i!= len1) {
            context.childAsURIs(((com.sun.xml.bind.JAXBObject)_IiopListener.get(i++)), "IiopListener");
        }
        // The URI pass must finish before endNamespaceDecls, because namespace declarations have
        // to be complete before attributes are written.
        context.endNamespaceDecls();
        int j = idx1;
        // The second pass, over the same children in the same order, writes their attributes onto
        // this element before endAttributes closes the start tag.
        context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Orb), "");
        for (int k = 1; (k >0 &&(_SslClientConfig!= null)); k--) {
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _SslClientConfig), "SslClientConfig");
        }
        while (j!= len1) {
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject)_IiopListener.get(j++)), "IiopListener");
        }
        context.endAttributes();
        // The body pass writes child content last, again Orb, then SSL config, then listeners,
        // which is the order the unmarshaller's states expect.
        context.childAsBody(((com.sun.xml.bind.JAXBObject) _Orb), "");
        for (int k = 1; (k >0 &&(_SslClientConfig!= null)); k--) {
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _SslClientConfig), "SslClientConfig");
        }
        while (idx1!= len1) {
            context.childAsBody(((com.sun.xml.bind.JAXBObject)_IiopListener.get(idx1++)), "IiopListener");
        }
        context.endElement();
    }

    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx1 = 0;
        int len1 = _IiopListener.size();
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx1 = 0;
        int len1 = _IiopListener.size();
    }

    public java.lang.Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.server.IiopService.class);
    }

    /**
     * The grammar is deserialized only on the first call; after that, each call wraps the cached
     * grammar in a new document declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * A non-static inner class, so its handlers write parsed children into the enclosing
     * IiopServiceImpl through its fields.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext context) {
            super(context, "------");
        }

        /**
         * Lets a handler start in a later state than the one the base constructor sets; state is
         * overwritten after this(context) returns.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return IiopServiceImpl.this;
        }

        /**
         * Element names are compared with ==, which is reference equality in Java, so a match
         * needs the passed strings to be the same instances as these literals, for example
         * interned ones.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes attrs)
            throws org.xml.sax.SAXException
        {
POSSIBLE_STATES:
            while (true) {
                switch (state) {
                    case  0 :
                        if ((("iiop-service" == ___local)&&("" == ___uri))) {
                            // The root's attributes are pushed here and popped in leaveElement
                            // when the closing tag arrives in state 4, so the two calls stay
                            // paired.
                            context.pushAttributes(attrs, false);
                            state  = 1;
                            return ;
                        } else {
                            break POSSIBLE_STATES;
                        }
                    case  1 :
                        if ((("" == ___local)&&("" == ___uri))) {
                            // The Orb child is built from this element's events, with 2 passed as
                            // the next state, so the optional SSL config is looked for after the
                            // Orb.
                            _Orb = ((com.sun.tools.profiler.discovery.jaxb.server.impl.OrbImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.OrbImpl.class), 2, ___uri, ___local, ___qname, attrs));
                            return ;
                        } else {
                            break POSSIBLE_STATES;
                        }
                    case  2 :
                        if ((("ssl-client-config" == ___local)&&("" == ___uri))) {
                            _SslClientConfig = ((com.sun.tools.profiler.discovery.jaxb.server.impl.SslClientConfigImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.SslClientConfigImpl.class), 3, ___uri, ___local, ___qname, attrs));
                            return ;
                        } else {
                            // The SSL config is optional, so any other element drops to state 3
                            // and the same event is tested again through continue.
                            state = 3;
                            continue;
                        }
                    case  3 :
                        // The first listener moves the machine to state 4; if the element is not a
                        // listener, state 4 is tried with the same event.
                        if ((("iiop-listener" == ___local)&&("" == ___uri))) {
                            _IiopListener.add(((com.sun.tools.profiler.discovery.jaxb.server.impl.IiopListenerImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.IiopListenerImpl.class), 4, ___uri, ___local, ___qname, attrs)));
                            return ;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  4 :
                        // State 4 loops on itself, so any number of consecutive iiop-listener
                        // elements are appended in order.
                        if ((("iiop-listener" == ___local)&&("" == ___uri))) {
                            _IiopListener.add(((com.sun.tools.profiler.discovery.jaxb.server.impl.IiopListenerImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.IiopListenerImpl.class), 4, ___uri, ___local, ___qname, attrs)));
                            return ;
                        } else {
                            // An element that matches no expected child at this point is passed to
                            // the base class's enterElement.
                            break POSSIBLE_STATES;
                        }
                    case  5 :
                        // After the closing tag, any further event belongs to the parent, so
                        // control is handed back along with the event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
POSSIBLE_STATES:
            while (true) {
                switch (state) {
                    // States 2 and 3 have only optional content left, so an end tag skips ahead
                    // step by step until state 4 can check for the closing iiop-service tag.
                    case  2 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 4;
                        continue;
                    case  4 :
                        if ((("iiop-service" == ___local)&&("" == ___uri))) {
                            // Popping here balances the push made when the start tag was seen, and
                            // state 5 marks this element as complete.
                            context.popAttributes();
                            state  = 5;
                            return ;
                        } else {
                            break POSSIBLE_STATES;
                        }
                    case  5 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events use the same skip-ahead rules: they pass through the optional-content
         * states and are handed to the parent once the element has closed.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  2 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 4;
                        continue;
                    case  5 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  2 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 4;
                        continue;
                    case  5 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is handled like other events in states 2, 3 and 5; in any other state it goes to no
         * handler here.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  2 :
                            state = 3;
                            continue;
                        case  3 :
                            state = 4;
                            continue;
                        case  5 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                // A runtime exception raised while text is processed is not thrown from this
                // method but passed, with the text, to handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
