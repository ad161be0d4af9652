/*
 * Binds an iiop-listener XML element to a Java object, and converts it in both directions. The
 * object holds enabled, address, port and id attribute strings, an optional Ssl child and a list
 * of Property children. serializeBody writes the object through an XMLSerializer, walking the
 * children in three passes: namespace URIs, then attributes, then element bodies. The inner
 * Unmarshaller is a state machine driven by enter/leave/text callbacks from an
 * UnmarshallingContext; it writes straight into the enclosing instance's fields and spawns SslImpl
 * and PropertyImpl handlers for children. createRawValidator supplies an MSV grammar that is
 * deserialized once and cached statically.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.IiopListener;
import com.meltatra.ias.tools.common.deploy.jaxb.Ssl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IiopListenerImpl implements IiopListener, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Explicit serialization version; java.io.Serializable compares this value on read, so
     * changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Property children in document order; the Unmarshaller appends PropertyImpl instances here,
     * and serializeBody walks the list by index in three separate passes.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Optional ssl child; when null, serializeBody writes no ssl element, and unmarshalling sets
     * it only if an ssl element follows the attributes.
     */
    protected Ssl _Ssl;
    /**
     * Enabled attribute text after whitespace collapse; null when the attribute is absent, in
     * which case serializeBody omits it.
     */
    protected java.lang.String _Enabled;
    /**
     * Address attribute text after whitespace replace; the Unmarshaller moves past state 4 only
     * once this attribute has been read.
     */
    protected java.lang.String _Address;
    /**
     * Kept as text, not parsed as a number, so whatever string the reader receives is stored after
     * whitespace replace.
     */
    protected java.lang.String _Port;
    /**
     * Read in Unmarshaller states 10 to 12 and written by serializeBody after port.
     */
    protected java.lang.String _Id;
    public static final Class version = (JAXBVersion.class);
    /**
     * The eight datatypes are tried in order 0 to 7 on the enabled text in handleText state 2; the
     * first that accepts it decides which eatEnabled method stores the value.
     */
    private static final Datatype datatype0 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype1 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype2 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype3 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype4 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype5 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype6 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype7 = DatatypeDeserializer.deserialize("");
    /**
     * Shared by all instances; built lazily on the first createRawValidator call and reused
     * afterwards.
     */
    private static Grammar schemaFragment;

    /**
     * Static counterpart of getPrimaryInterface, returning the same interface class.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (IiopListener.class);
    }

    /**
     * Paired with the local name below to identify the element as an RIElement; the Unmarshaller
     * compares the incoming URI against the same literal.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";/* target namespace */
    }

    /**
     * Element name written by serializeBody's startElement and matched by the Unmarshaller in
     * states 0 and 15.
     */
    public String ____jaxb_ri____getLocalName() {
        return "iiop-listener";
    }

    /**
     * Returns the field itself, so additions or removals made through the returned list show up in
     * the next serializeBody call.
     */
    public List getProperty() {
        return _Property;
    }

    public Ssl getSsl() {
        return _Ssl;
    }

    /**
     * Passing null drops the ssl element from later serializeBody output.
     */
    public void setSsl(Ssl value) {
        _Ssl = value;
    }

    public java.lang.String getEnabled() {
        return _Enabled;
    }

    /**
     * No datatype check happens here; the enabled datatypes are applied only while unmarshalling.
     */
    public void setEnabled(java.lang.String value) {
        _Enabled = value;
    }

    public java.lang.String getAddress() {
        return _Address;
    }

    public void setAddress(java.lang.String value) {
        _Address = value;
    }

    public java.lang.String getPort() {
        return _Port;
    }

    /**
     * Setting null makes serializeBody skip the port attribute entirely.
     */
    public void setPort(java.lang.String value) {
        _Port = value;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * Each call makes a fresh handler bound to this instance; the handler starts in state 0 and
     * fills this object's fields as events arrive.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new IiopListenerImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Three cursors over _Property (idx_3, idx_5 and idx_0) each start at 0 and stop at len_0,
        // which is captured once here, so items added to the list during serialization are not
        // visited.
        int idx_0 = 0;
        int len_0 = _Property.size();
        // XMLSerializer needs this call order: start tag, then the children's namespace URIs up to
        // endNamespaceDecls, then attributes up to endAttributes, then child bodies, then
        // endElement.
        context.startElement("", "iiop-listener");
        int idx_3 = idx_0;
        if (null!= _Enabled) {
            java.lang.Object fvalue = _Enabled;
        }
        // The body runs at most once, because i starts at 1 and the condition also requires _Ssl
        // to be non-null; it acts as an if. The same pattern recurs in the attribute and body
        // passes.
        for (int i = 1; ((i >0)&&(null!= _Ssl)); i --) {
            context.childAsURIs(((JAXBObject) _Ssl), "Ssl");
        }
        // First pass over Property children, made before endNamespaceDecls closes the namespace
        // declarations.
        for (; idx_3 != len_0; idx_3 += 1) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_3)), "Property");
        }
        context.endNamespaceDecls();
        int idx_5 = idx_0;
        // enabled is written only when non-null; because _Enabled is declared as a String, any
        // non-null value passes the first instanceof test and goes straight to context.text.
        if (null!= _Enabled) {
            {
                context.startAttribute("", "enabled");
                java.lang.Object fvalue = _Enabled;
                if (fvalue instanceof java.lang.String) {
                    try {
                        context.text(((java.lang.String) fvalue), "Enabled");
                    } catch (Exception e) {
                        {
                            // Conversion failures go to Util.handlePrintConversionException with
                            // this object as the source instead of propagating from here.
                            Util.handlePrintConversionException(this, e, context);
                        }
                    }
                } else {
                    if (fvalue instanceof java.lang.String) {
                        try {
                            context.text(((java.lang.String) fvalue), "Enabled");
                        } catch (Exception e) {
                            {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        }
                    } else {
                        if (fvalue instanceof java.lang.String) {
                            try {
                                context.text(((java.lang.String) fvalue), "Enabled");
                            } catch (Exception e) {
                                {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            }
                        } else {
                            if (fvalue instanceof java.lang.String) {
                                try {
                                    context.text(((java.lang.String) fvalue), "Enabled");
                                } catch (Exception e) {
                                    {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                }
                            } else {
                                if (fvalue instanceof java.lang.String) {
                                    try {
                                        context.text(((java.lang.String) fvalue), "Enabled");
                                    } catch (Exception e) {
                                        {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    }
                                } else {
                                    if (fvalue instanceof java.lang.String) {
                                        try {
                                            context.text(((java.lang.String) fvalue), "Enabled");
                                        } catch (Exception e) {
                                            {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        }
                                    } else {
                                        if (fvalue instanceof java.lang.String) {
                                            try {
                                                context.text(((java.lang.String) fvalue), "Enabled");
                                            } catch (Exception e) {
                                                {
                                                    Util.handlePrintConversionException(this, e, context);
                                                }
                                            }
                                        } else {
                                            if (fvalue instanceof java.lang.String) {
                                                try {
                                                    context.text(((java.lang.String) fvalue), "Enabled");
                                                } catch (Exception e) {
                                                    {
                                                        Util.handlePrintConversionException(this, e, context);
                                                    }
                                                }
                                            } else {
                                                throw new SAXException("type mismatch error");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                context.endAttribute();
            }
        }
        {
            // address is written without a null check, unlike enabled and port; a failure inside
            // context.text goes to the same conversion handler.
            context.startAttribute("", "address");
            try {
                context.text(_Address, "Address");
            } catch (Exception e) {
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        {
            // port is optional: with a null _Port no attribute is started, so the output has no
            // port attribute at all.
            if (null!= _Port) {
                context.startAttribute("", "port");
                try {
                    context.text(_Port, "Port");
                } catch (Exception e) {
                    {
                        Util.handlePrintConversionException(this, e, context);
                    }
                }
                context.endAttribute();
            }
        }
        {
            // Written unconditionally after port, matching the read order in which Unmarshaller
            // states 10 to 12 handle this attribute last.
            context.startAttribute("", "");
            try {
                context.text(_Id, "");
            } catch (Exception e) {
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // Second pass over the same children, made before endAttributes closes this element's
        // attribute list.
        for (int i = 1; ((i >0)&&(null!= _Ssl)); i --) {
            context.childAsAttributes(((JAXBObject) _Ssl), "Ssl");
        }
        for (; idx_5 != len_0; idx_5 += 1) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_5)), "Property");
        }
        // After this call, no more attributes can be added to the element; only child content
        // follows.
        context.endAttributes();
        // Third pass writes the ssl body first, then every Property in list order, which is the
        // same order in which the Unmarshaller accepts them.
        for (int i = 1; ((i >0)&&(null!= _Ssl)); i --) {
            context.childAsBody(((JAXBObject) _Ssl), "Ssl");
        }
        for (; idx_0 != len_0; idx_0 += 1) {
            context.childAsBody(((JAXBObject) _Property.get(idx_0)), "Property");
        }
        context.endElement();
    }

    /**
     * Writes nothing to context; this element's attributes are emitted by serializeBody between
     * its own startElement and endAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_0 = 0;
        int len_0 = _Property.size();
    }

    /**
     * Writes nothing to context; namespace URIs of the children are handled inside serializeBody
     * before endNamespaceDecls.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_0 = 0;
        int len_0 = _Property.size();
    }

    /**
     * Returns the bound interface so callers can tell which schema type this object implements.
     */
    public Class getPrimaryInterface() {
        return (IiopListener.class);
    }

    /**
     * The first call deserializes and caches the grammar in schemaFragment; every call still
     * returns a new REDocumentDeclaration over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Rebuilds an IiopListenerImpl from parse events. state holds its position: 0 awaits the start
     * tag, 1 to 3 enabled, 4 to 6 address, 7 to 9 port, 10 to 12 the last attribute, 13 the
     * optional ssl child, 14 and 15 property children, and 16 means the element has ended. In the
     * element and attribute callbacks, events that match no case go to the superclass.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------");
        }

        /**
         * Lets a caller resume at a given state instead of 0; the public constructor runs first,
         * then state is overwritten.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled in is the enclosing instance, not the handler.
         */
        public Object owner() {
            return IiopListenerImpl.this;
        }

        // Attributes are consumed in order: enabled, address, port, id; then the ssl and property children.
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Each case either consumes something and returns, or sets the next state and
            // continues the loop to retry the same event there; break leaves the switch and hands
            // the event to super.enterElement. States 4, 7 and 10 read attributes from the pushed
            // set when a child element arrives before they were consumed.
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared by reference with ==, so a match needs the very same
                        // String instance as the literal; an equal but distinct string fails the
                        // test.
                        if (("iiop-listener" == ___local)&&("" == ___uri)) {
                            // Keeps the start tag's attributes available for the later
                            // getAttribute lookups; the matching popAttributes is in leaveElement
                            // state 15.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // enabled is not parsed here: it is consumed and the same event is handed
                        // to the context's current handler. Its value is checked against the eight
                        // datatypes in handleText state 2, after enterAttribute moves state 1 to
                        // 2.
                        if (((attIdx = context.getAttribute("", "enabled"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // A missing enabled attribute is allowed; go straight to address and leave
                        // _Enabled as it was.
                        state = 4;
                        continue;
                    case  4 :
                        // address is required here: if it is not among the pushed attributes, the
                        // case breaks and super.enterElement receives the event.
                        if (((attIdx = context.getAttribute("", "address"))>= 0)) {
                            java.lang.String vcm = context.eatAttribute(attIdx);
                            eatAddress(vcm);
                            state = 7;
                            continue;
                        }
                        break;
                    case  7 :
                        if (((attIdx = context.getAttribute("", "port"))>= 0)) {
                            java.lang.String vcm = context.eatAttribute(attIdx);
                            eatPort(vcm);
                            state = 10;
                            continue;
                        }
                        // No port attribute: skip to state 10 and leave _Port unset.
                        state = 10;
                        continue;
                    case  10 :
                        if (((attIdx = context.getAttribute("", ""))>= 0)) {
                            java.lang.String vcm = context.eatAttribute(attIdx);
                            eatId(vcm);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13 :
                        if (("ssl" == ___local)&&("" == ___uri)) {
                            // The child handler returns control in state 14 once the ssl element
                            // closes, so at most one ssl is taken; a second ssl arriving in state
                            // 14 or 15 is not matched and reaches super.enterElement.
                            _Ssl = ((SslImpl) spawnChildFromEnterElement(((Class) SslImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 14;
                        continue;
                    case  14 :
                        // Both state 14 and state 15 return to 15, so any number of property
                        // elements, including none, are appended to _Property in document order.
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((Class) PropertyImpl.class), 15, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 15;
                        continue;
                    case  15 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((Class) PropertyImpl.class), 15, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  16 :
                        // The element is already closed, so the event belongs to the parent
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
         * Stores the port text after WhiteSpaceProcessor.replace, which turns each tab, carriage
         * return and line feed into a space without trimming; for example "36\t00" becomes "36
         * 00". A failure is reported through handleParseConversionException.
         */
        private void eatPort(java.lang.String value)
            throws SAXException
        {
            try {
                _Port = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace rule as eatPort, storing into _Id.
         */
        private void eatId(java.lang.String value)
            throws SAXException
        {
            try {
                _Id = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace rule as eatPort, storing into _Address.
         */
        private void eatAddress(java.lang.String value)
            throws SAXException
        {
            try {
                _Address = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // An end tag also drains attributes still pending: states 1 to 10 read any remaining
            // ones, states 13 and 14 pass over the absent ssl and property children, and only
            // state 15 accepts the iiop-listener end tag.
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        if (((attIdx = context.getAttribute("", "enabled"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if (((attIdx = context.getAttribute("", "address"))>= 0)) {
                            java.lang.String vcm = context.eatAttribute(attIdx);
                            eatAddress(vcm);
                            state = 7;
                            continue;
                        }
                        break;
                    case  7 :
                        if (((attIdx = context.getAttribute("", "port"))>= 0)) {
                            java.lang.String vcm = context.eatAttribute(attIdx);
                            eatPort(vcm);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        if (((attIdx = context.getAttribute("", ""))>= 0)) {
                            java.lang.String vcm = context.eatAttribute(attIdx);
                            eatId(vcm);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13 :
                        state = 14;
                        continue;
                    case  14 :
                        state = 15;
                        continue;
                    case  15 :
                        if (("iiop-listener" == ___local)&&("" == ___uri)) {
                            // Pairs with pushAttributes in enterElement state 0; state 16 then
                            // routes later events to the parent.
                            context.popAttributes();
                            state = 16;
                            return ;
                        }
                        break;
                    case  16 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attribute-start events move to the text-waiting state of the matching attribute: 1
            // to 2 for enabled, 4 to 5 for address, 7 to 8 for port, and 10 to 11 for the last
            // one. When enabled or port does not match, that optional attribute is skipped and the
            // event is retried in the next state.
            while (true) {
                switch (state) {
                    case  1 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if (("address" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        break;
                    case  7 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        break;
                    case  13 :
                        state = 14;
                        continue;
                    case  14 :
                        state = 15;
                        continue;
                    case  16 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                // Attribute-end events in states 3, 6, 9 and 12 close the attribute whose text was
                // just read and move on to the next attribute state; the other cases drain pushed
                // attributes the same way enterElement does.
                switch (state) {
                    case  1 :
                        if (((attIdx = context.getAttribute("", "enabled"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue;
                    case  3 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        if (((attIdx = context.getAttribute("", "address"))>= 0)) {
                            java.lang.String vcm = context.eatAttribute(attIdx);
                            eatAddress(vcm);
                            state = 7;
                            continue;
                        }
                        break;
                    case  6 :
                        if (("address" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        if (((attIdx = context.getAttribute("", "port"))>= 0)) {
                            java.lang.String vcm = context.eatAttribute(attIdx);
                            eatPort(vcm);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    case  9 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        if (((attIdx = context.getAttribute("", ""))>= 0)) {
                            java.lang.String vcm = context.eatAttribute(attIdx);
                            eatId(vcm);
                            state = 13;
                            continue;
                        }
                        break;
                    case  12 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  13 :
                        state = 14;
                        continue;
                    case  14 :
                        state = 15;
                        continue;
                    case  16 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            try {
                // States 2, 5, 8 and 11 store attribute text, while states 13 and 14 step forward
                // as in the other callbacks. Any RuntimeException raised along the way is passed
                // to handleUnexpectedTextException together with the text.
                while (true) {
                    switch (state) {
                        case  1 :
                            if (((attIdx = context.getAttribute("", "enabled"))>= 0)) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 4;
                            continue;
                        case  2 :
                            // The first accepting datatype wins; if none of the eight accepts the
                            // value, the method returns with state still 2 and _Enabled unchanged.
                            if (datatype0 .isValid(value, context)) {
                                eatEnabled0(((java.lang.String) value));
                                state = 3;
                                return ;
                            }
                            if (datatype1 .isValid(value, context)) {
                                eatEnabled1(((java.lang.String) value));
                                state = 3;
                                return ;
                            }
                            if (datatype2 .isValid(value, context)) {
                                eatEnabled2(((java.lang.String) value));
                                state = 3;
                                return ;
                            }
                            if (datatype3 .isValid(value, context)) {
                                eatEnabled3(((java.lang.String) value));
                                state = 3;
                                return ;
                            }
                            if (datatype4 .isValid(value, context)) {
                                eatEnabled4(((java.lang.String) value));
                                state = 3;
                                return ;
                            }
                            if (datatype5 .isValid(value, context)) {
                                eatEnabled5(((java.lang.String) value));
                                state = 3;
                                return ;
                            }
                            if (datatype6 .isValid(value, context)) {
                                eatEnabled6(((java.lang.String) value));
                                state = 3;
                                return ;
                            }
                            if (datatype7 .isValid(value, context)) {
                                eatEnabled7(((java.lang.String) value));
                                state = 3;
                                return ;
                            }
                            return ;
                        case  4 :
                            if (((attIdx = context.getAttribute("", "address"))>= 0)) {
                                java.lang.String vcm = context.eatAttribute(attIdx);
                                eatAddress(vcm);
                                state = 7;
                                continue;
                            }
                            return ;
                        case  5 :
                            // Text of an address attribute started through enterAttribute; state 6
                            // then waits for the matching leaveAttribute.
                            eatAddress(((java.lang.String) value));
                            state = 6;
                            return ;
                        case  7 :
                            if (((attIdx = context.getAttribute("", "port"))>= 0)) {
                                java.lang.String vcm = context.eatAttribute(attIdx);
                                eatPort(vcm);
                                state = 10;
                                continue;
                            }
                            state = 10;
                            continue;
                        case  8 :
                            // Port text arriving through enterAttribute; state 9 waits for
                            // leaveAttribute.
                            eatPort(((java.lang.String) value));
                            state = 9;
                            return ;
                        case  10 :
                            if (((attIdx = context.getAttribute("", ""))>= 0)) {
                                java.lang.String vcm = context.eatAttribute(attIdx);
                                eatId(vcm);
                                state = 13;
                                continue;
                            }
                            return ;
                        case  11 :
                            // Text of the last attribute; state 12 waits for its leaveAttribute.
                            eatId(((java.lang.String) value));
                            state = 12;
                            return ;
                        case  13 :
                            state = 14;
                            continue;
                        case  14 :
                            state = 15;
                            continue;
                        case  16 :
                            revertToParentFromText(value);
                            return ;
                        // Text in any other state is dropped here, unlike the element and
                        // attribute callbacks, which pass unmatched events to the superclass.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores enabled after WhiteSpaceProcessor.collapse, which also trims the text and
         * squeezes whitespace runs, so "  true  " is stored as "true". All eight eatEnabled
         * methods store the value the same way; which one runs depends only on which datatype
         * first accepted the text.
         */
        private void eatEnabled0(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatEnabled0; reached when datatype1 is the first to accept the text.
         */
        private void eatEnabled1(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatEnabled0; reached when datatype2 is the first to accept the text.
         */
        private void eatEnabled2(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatEnabled0; reached when datatype3 is the first to accept the text.
         */
        private void eatEnabled3(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatEnabled0; reached when datatype4 is the first to accept the text.
         */
        private void eatEnabled4(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatEnabled0; reached when datatype5 is the first to accept the text.
         */
        private void eatEnabled5(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatEnabled0; reached when datatype6 is the first to accept the text.
         */
        private void eatEnabled6(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatEnabled0; reached only when datatypes 0 to 6 all reject the text and
         * datatype7 accepts it.
         */
        private void eatEnabled7(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
