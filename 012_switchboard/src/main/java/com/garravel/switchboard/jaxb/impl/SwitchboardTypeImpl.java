/*
 * Maps a switchboard element made of repeated mapping elements to a Java object and back. Writing
 * walks the _Mapping list and, for each entry, opens a mapping element and lets the entry supply
 * its namespace URIs, attributes and body in that order. Reading runs the inner Unmarshaller, a
 * state machine fed by parser events, which appends one MappingImpl per mapping element to the
 * enclosing object's _Mapping and hands any event it does not expect back to its parent handler.
 * Type lookups and the validation grammar are resolved on first use and kept in static fields
 * shared by all instances.
 */
package com.garravel.switchboard.jaxb.impl;

import com.garravel.switchboard.jaxb.SwitchboardType;
import com.garravel.switchboard.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallableObject;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.garravel.switchboard.jaxb.impl.runtime.ValidatableObject;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializable;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the bound interface plus the runtime contracts for unmarshalling, serializing and
 * validating; _Mapping is the only instance state.
 */
public class SwitchboardTypeImpl implements SwitchboardType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Holds the mapping entries in document order; serialization casts each element to JAXBObject,
     * so an entry of another type makes writing throw ClassCastException.
     */
    protected ListImpl _Mapping;
    /**
     * Resolved once while the class initializes; if JAXBVersion cannot be found, class$ throws
     * NoClassDefFoundError and this class fails to initialize.
     */
    public final static Class version = (com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$impl$JAXBVersion == null) ? (com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$impl$JAXBVersion = com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$("com.garravel.switchboard.jaxb.impl.JAXBVersion")) : com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$impl$JAXBVersion;
    /**
     * Built by createRawValidator on its first call and reused by every later call and every
     * instance.
     */
    private static Grammar schemaFragment;
    /**
     * Each of these caches a Class looked up by name through class$; null means it has not been
     * looked up yet.
     */
    static Class class$com$garravel$switchboard$jaxb$impl$JAXBVersion;
    static Class class$com$garravel$switchboard$jaxb$SwitchboardType;
    static Class class$com$garravel$switchboard$jaxb$impl$MappingImpl;

    /**
     * Looks up SwitchboardType on the first call, stores it in its cache field, and returns the
     * cached Class after that.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$SwitchboardType == null) ? (com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$SwitchboardType = com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$("com.garravel.switchboard.jaxb.SwitchboardType")) : com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$SwitchboardType;
    }

    public SwitchboardTypeImpl() {
        super();
        // Starts with an empty list, so a new object serializes no mapping elements.
        this._Mapping = new ListImpl(new ArrayList());
    }

    /**
     * Returns the list held in _Mapping, not a copy, so entries a caller adds are the ones the
     * serializer writes and the ones the unmarshaller appends to.
     */
    public List getMapping() {
        return this._Mapping;
    }

    /**
     * Each call builds a new handler tied to this object and the given context.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        // The loop runs until idx equals the list size, so with two entries idx goes 0, 1, 2 and
        // writes two mapping elements, and an empty list writes none.
        int idx = 0;
        int len = this._Mapping.size();
        while (idx!= len) {
            // Opens the wrapping element in the switchboard namespace; the entry itself writes
            // only what goes inside it.
            context.startElement("http://www.switchboard.example/xml/switchboard", "mapping");
            // each pass of the same mapping entry uses its own index copy; only the last pass advances
            int idx1 = idx;
            context.childAsURIs(((JAXBObject) this._Mapping.get(idx1 ++)));
            // The calls follow the serializer's phases: namespace declarations are closed before
            // attributes are written, and attributes are closed before the body starts.
            context.endNamespaceDecls();
            int idx2 = idx;
            context.childAsAttributes(((JAXBObject) this._Mapping.get(idx2 ++)));
            context.endAttributes();
            // Only this get uses idx++, so idx moves to the next entry here, after the body of the
            // current one is written.
            context.childAsElementBody(((JAXBObject) this._Mapping.get(idx++)));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = this._Mapping.size();
    }

    /**
     * Writes the same sequence of mapping elements as serializeElementBody, with the same
     * per-entry call order.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = this._Mapping.size();
        while (idx!= len) {
            context.startElement("http://www.switchboard.example/xml/switchboard", "mapping");
            int idx1 = idx;
            context.childAsURIs(((JAXBObject) this._Mapping.get(idx1 ++)));
            context.endNamespaceDecls();
            int idx2 = idx;
            context.childAsAttributes(((JAXBObject) this._Mapping.get(idx2 ++)));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) this._Mapping.get(idx++)));
            context.endElement();
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = this._Mapping.size();
    }

    /**
     * Same cached lookup as PRIMARY_INTERFACE_CLASS, returning the SwitchboardType interface.
     */
    public Class getPrimaryInterface() {
        return (com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$SwitchboardType == null) ? (com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$SwitchboardType = com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$("com.garravel.switchboard.jaxb.SwitchboardType")) : com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$SwitchboardType;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only while the cache is still null; later calls go straight
        // to building a new REDocumentDeclaration over the cached grammar.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Loads a class by its fully qualified name for the cache fields above.
     */
    static Class class$(String className) {
        Class result;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException x) {
            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with
            // the same message, so callers need no throws clause.
            throw new NoClassDefFoundError(x.getMessage());
        }
        return result;
    }

    /**
     * States: 0 initial, 1 inside a mapping element, 2 after the mapping child was read,
     * 3 after a mapping element was closed.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller start the handler in a chosen state instead of the one the public
         * constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        /**
         * Returns the enclosing object, which is the one whose _Mapping list this handler fills.
         */
        public Object owner() {
            return SwitchboardTypeImpl.this;
        }

        /**
         * The labeled loop lets a state change be followed by a fresh pass over the switch for the
         * same event, as state 0 does.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            OUTER:
            while (true) {
                switch (state) {
                    case  3 :
                        // The == tests compare references, so a match requires the parser to hand
                        // over the same String instances as these literals, such as interned
                        // strings.
                        if (("mapping" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            // Attributes of the mapping element are pushed here and popped when
                            // the element closes in state 2, keeping each push paired with one
                            // pop.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // Any other element in state 3 is not one this handler reads, so the event
                        // goes back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  0 :
                        // State 0 does no work of its own; it switches to 3 and retries, so the
                        // first event is handled as if a mapping element may follow.
                        state = 3;
                        continue OUTER;
                    case  1 :
                        if (("inbound" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            // An inbound element starts a MappingImpl child that receives this
                            // same event; the 2 passed with it matches the class comment's state
                            // after the mapping child was read, and the child is appended to
                            // _Mapping right away.
                            SwitchboardTypeImpl.this._Mapping.add(((MappingImpl) spawnChildFromEnterElement(((com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$impl$MappingImpl == null)?(com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$impl$MappingImpl = com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$("com.garravel.switchboard.jaxb.impl.MappingImpl")):com.garravel.switchboard.jaxb.impl.SwitchboardTypeImpl.class$com$garravel$switchboard$jaxb$impl$MappingImpl), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                    // In state 1 an element other than inbound falls through to here, as does any
                    // element in state 2, and the base class decides what happens.
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        // An end tag in state 3 is not one this handler owns, so it goes back to
                        // the parent.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        state = 3;
                        continue;
                    case  2 :
                        // The closing tag of a mapping element returns to state 3, where another
                        // mapping element or the parent's next event can follow; any other end tag
                        // in state 2 falls through to the default.
                        if (("mapping" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                    default:
                        super.leaveElement(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Only states 0 and 3 are handled here; every other state breaks out of the loop and
            // leaves the attribute to the base class.
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        state = 3;
                        continue;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        state = 3;
                        continue;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in states 1 and 2 is dropped by the default branch, and text in state 3 goes to the
         * parent.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                        case  0 :
                            state = 3;
                            continue;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised while handling text goes to
                // handleUnexpectedTextException together with the text instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }
    }

}
