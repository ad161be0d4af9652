/*
 * Binds the exclude-list element, with an optional description, a list of method children and an
 * id attribute, and converts it between XML events and this object. Reading goes through the inner
 * Unmarshaller, a state machine driven by element, attribute and text events that fills
 * _Description, _Method and _Id and hands child elements to DescriptionImpl and MethodImpl
 * handlers. Writing goes through serializeBody, which walks the description and then the method
 * list three times: once for namespace URIs, once for attributes and once for element content. The
 * three protected fields are the state shared by both directions. createRawValidator builds a
 * validator from a schema fragment that is deserialized on first use and kept in a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

/**
 * <p>Java content class for ExcludeListType complex type.
 * <p>The following schema fragment specifies the expected content contained within this java content object.
 * <pre>
 * &lt;complexType name="ExcludeListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}description" minOccurs="0"/>
 *         &lt;element ref="{}method" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
public class ExcludeListImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.ExcludeList, java.io.Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Stays null when no description element was read or set, and serializeBody then writes no
     * description child.
     */
    protected com.sun.tools.profiler.discovery.jaxb.ejb.Description _Description;
    /**
     * Holds the method children in document order; the unmarshaller appends one entry per method
     * element, and serializeBody casts every entry to JAXBObject.
     */
    protected com.sun.xml.bind.util.ListImpl _Method = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    /**
     * Set from the id attribute through the unmarshalling context's ID table; when null,
     * serializeBody writes no attribute.
     */
    protected java.lang.String _Id;
    /**
     * Refers to the JAXBVersion class of this package, so code holding this class can reach the
     * binding version marker.
     */
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);

    /**
     * Shared by every instance and filled lazily by createRawValidator, so the fragment is
     * deserialized at most once while the field stays non-null.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Returns the same interface that getPrimaryInterface reports.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.ejb.ExcludeList.class);
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "exclude-list";
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.Description getDescription() {
        return _Description;
    }

    public void setDescription(com.sun.tools.profiler.discovery.jaxb.ejb.Description value) {
        _Description = value;
    }

    /**
     * Returns the backing list itself, not a copy, so callers add or remove method entries
     * directly and serializeBody writes whatever the list holds at that moment.
     */
    public java.util.List getMethod() {
        return _Method;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * Each call creates a fresh handler bound to this instance, starting in state 0, so the parsed
     * values land in this object's fields.
     */
    public com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.ejb.impl.ExcludeListImpl.Unmarshaller(context);
    }

    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // idx, i and j are separate cursors because each of the three passes must walk the method
        // list from index 0.
        int idx = 0;
        int len = 0;
        context.startElement("", "exclude-list");
        com.sun.xml.bind.JAXBObject c;
        // The size is read once, so the three passes all stop at the same count.
        len = this._Method.size();
        int i = idx;
        // The loop body runs exactly once and only guards the null check on the description; it
        // keeps description before methods, as the schema sequence requires.
        for (int pass3 = 1; pass3 > 0; pass3 --) {
            if (this._Description!= null) {
                c = ((com.sun.xml.bind.JAXBObject)this._Description);
                context.childAsURIs(c, "Description");
            }
        }
        // Stops when i reaches len; with an empty list, nothing is written in this pass.
        while (i!= len) {
            c = ((com.sun.xml.bind.JAXBObject) this._Method.get(i ++));
            context.childAsURIs(c, "Method");
        }
        // Must follow the URI pass so that every child's namespace needs are declared before any
        // attribute is written.
        context.endNamespaceDecls();
        int j = idx;
        // Writes the id attribute only when one is set, passing the value through context.onID so
        // the serializer can record it; conversion failures are reported through Util instead of
        // being thrown directly.
        if (this._Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, this._Id), "");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The attribute pass repeats the same description-then-methods order so that children can
        // contribute attributes to this element before endAttributes closes them.
        for (int pass6 = 1; pass6 > 0; pass6 --) {
            if (this._Description!= null) {
                c = ((com.sun.xml.bind.JAXBObject)this._Description);
                context.childAsAttributes(c, "Description");
            }
        }
        while (j!= len) {
            c = ((com.sun.xml.bind.JAXBObject) this._Method.get(j ++));
            context.childAsAttributes(c, "Method");
        }
        // After this call no more attributes can be added, so the content pass below must come
        // last.
        context.endAttributes();
        for (int pass7 = 1; pass7 > 0; pass7 --) {
            if (this._Description!= null) {
                c = ((com.sun.xml.bind.JAXBObject)this._Description);
                context.childAsBody(c, "Description");
            }
        }
        // Reuses idx, still 0, as the cursor; for a list of three methods it emits children 0, 1
        // and 2 and stops when idx equals 3.
        while (idx!= len) {
            c = ((com.sun.xml.bind.JAXBObject) this._Method.get(idx ++));
            context.childAsBody(c, "Method");
        }
        context.endElement();
    }

    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = 0;
        len = this._Method.size();
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = 0;
        len = this._Method.size();
    }

    /**
     * Returns the same value as getId; the serializer uses it to identify this object.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.ejb.ExcludeList.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The check and the assignment are not synchronized, so concurrent first calls may each
        // deserialize the fragment before one result is kept.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * A non-static inner class, so every field it fills belongs to the enclosing ExcludeListImpl
     * returned by owner.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller resume parsing at a given state rather than state 0.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return ExcludeListImpl.this;
        }

        /**
         * States: 0 waits for the start tag, 1 reads the id attribute, 4 takes an optional
         * description, 5 needs the first method, 6 takes further methods or the end tag, and 7
         * returns control to the parent.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            // states without a transition of their own move on and re-dispatch
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared by reference, so a match needs the parser to supply
                        // the same String instances as these literals.
                        if (("exclude-list" == ___local)&&("" == ___uri)) {
                            // The pushed attributes are what state 1 later reads, and they are
                            // popped when the end tag is seen in state 6.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // A negative index means the attribute is absent; both branches go on to
                        // state 4, so the id is optional.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final java.lang.String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The child handler takes over the description element and, when it
                            // finishes, returns here in state 5.
                            ExcludeListImpl.this._Description = ((com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // With no description, the same event is re-dispatched in state 5 as a
                        // possible method.
                        state = 5;
                        continue;
                    case  5 :
                        if (("method" == ___local)&&("" == ___uri)) {
                            // After the first method, parsing continues in state 6, where further
                            // methods or the closing tag are accepted.
                            ExcludeListImpl.this._Method.add(((com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl.class), 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Any other element here falls through to the base class handler.
                        break;
                    case  6 :
                        if (("method" == ___local)&&("" == ___uri)) {
                            ExcludeListImpl.this._Method.add(((com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl.class), 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  7 :
                        // Parsing of this element is finished, so the event belongs to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Shared by the attribute-event path and the pushed-attribute path, so both store the id
         * the same way.
         */
        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The value is registered in the context's ID table, and the returned string is
                // what gets stored in _Id.
                ExcludeListImpl.this._Id = ((java.lang.String) context.addToIdTable(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final java.lang.String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // End tags and attribute events reaching state 4 move to state 5 and are
                    // re-dispatched there.
                    case  4 :
                        state = 5;
                        continue;
                    case  6 :
                        // Only in state 6, after at least one method has been read, does the
                        // closing tag finish the element; a close seen in state 5 goes to the base
                        // class.
                        if (("exclude-list" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Attribute events form a separate route: state 1 moves to 2 for a match, handleText
         * stores the value and moves to 3, and leaveAttribute moves from 3 to 4.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        // A non-matching attribute skips the id and re-dispatches in state 4.
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  7 :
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
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final java.lang.String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // Closing the id attribute moves to the description and method states.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        state = 5;
                        continue;
                    case  7 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * RuntimeExceptions from conversion or from a child are caught below and reported together
         * with the offending text.
         */
        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1 :
                            final int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                final java.lang.String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        // Text inside the id attribute event becomes the id value.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            state = 5;
                            continue;
                        case  7 :
                            revertToParentFromText(value);
                            return ;
                        // Text in any other state, such as whitespace between child elements, is
                        // dropped.
                        default:
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
