/*
 * Holds an auth-realm element (a classname, a name and a list of property children) and converts
 * it to and from XML through the JAXB runtime. Reading goes through the inner Unmarshaller, which
 * SAX callbacks advance. It matches the start tag, copies the two attributes into the fields,
 * collects each property child as a PropertyImpl, and hands control back to its parent once the
 * closing tag has been seen. Writing goes through serializeBody, which walks the property list in
 * three passes so each child can add namespace URIs, attributes and body content in the phase
 * order the serializer expects. Both directions share the _Classname, _Name and _Property fields.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AuthRealmImpl
    implements
        com.sun.tools.profiler.discovery.jaxb.server.AuthRealm,
        Serializable,
        RIElement,
        JAXBObject,
        UnmarshallableObject,
        XMLSerializable,
        ValidatableObject
{

    private final static long serialVersionUID = 5L;
    protected String _Classname;
    /**
     * Starts empty and is handed out as-is by getProperty. serializeBody casts every entry to
     * JAXBObject, so anything a caller adds must implement it or serialization throws
     * ClassCastException.
     */
    protected com.sun.xml.bind.util.ListImpl _Property = new com.sun.xml.bind.util.ListImpl(new ArrayList());
    protected String _Name;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);

    /**
     * Built by createRawValidator on its first call and shared by all instances afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.server.AuthRealm.class);
    }

    /**
     * Together with the local name this gives the qualified element name, an empty namespace plus
     * auth-realm, which the Unmarshaller also checks on the start and end tags.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "auth-realm";
    }

    public String getClassname() {
        return _Classname;
    }

    public void setClassname(String value) {
        _Classname = value;
    }

    /**
     * Returns the backing list itself, not a copy, so entries a caller adds appear in the next
     * serializeBody call.
     */
    public java.util.List getProperty() {
        return _Property;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // len is read once before any pass, so all three loops below walk the same number of
        // entries.
        int len = _Property.size();
        context.startElement("", "auth-realm");
        // Pass one: each child may declare namespace URIs before endNamespaceDecls closes that
        // phase.
        for (idx = 0; (idx != len); idx += 1) {
            context.childAsURIs(((JAXBObject) _Property.get(idx)), "Property");
        }
        context.endNamespaceDecls();
        // classname is written before name. A conversion failure goes to
        // Util.handlePrintConversionException instead of escaping, and endAttribute then still
        // runs unless that handler throws.
        context.startAttribute("", "classname");
        try {
            context.text(_Classname, "Classname");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Pass two: children may add attributes to this element until endAttributes closes the
        // start tag.
        for (idx = 0; (idx != len); idx += 1) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx)), "Property");
        }
        context.endAttributes();
        // Pass three: each child's own element content, written inside this element before
        // endElement.
        for (idx = 0; (idx != len); idx += 1) {
            context.childAsBody(((JAXBObject) _Property.get(idx)), "Property");
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }

    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.server.AuthRealm.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // Deserializes the grammar only on the first call; later calls reuse the static copy and
        // just wrap it in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine driven by SAX events; states 1-6 consume the attributes, 7-8 the property children.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a caller resume this handler at a chosen state rather than the one left by the
         * public constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object whose fields this handler fills.
         */
        public Object owner() {
            return AuthRealmImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // Each case either consumes the event and returns, or moves to a later state and uses
            // continue to re-examine the same event; break hands the event to the base class.
            while (true) {
                switch (state) {
                    // In state 7 a property start tag spawns a PropertyImpl handler that resumes
                    // this one in state 8. Any other tag moves to 8 and is retried there, where it
                    // falls to the base handler unless it is a property.
                    case  7 : {
                        // == compares references, so the match holds only when the parser passes
                        // the same String instance as the literal, for example interned names.
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 8;
                        continue;
                    }
                    case  8 : {
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    }
                    // Attributes pushed in state 0 are read on the next event. For <auth-realm
                    // classname="x" name="y"><property/>, the start tag moves 0 to 1. The property
                    // start tag then finds classname (1 to 4), then name (4 to 7), and spawns the
                    // child in state 7.
                    case  1 :
                        attIdx = context.getAttribute("", "classname");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText2($value);
                            state = 4;
                            continue;
                        }
                        break;
                    case  0 :
                        if (("auth-realm" == ___local)&&("" == ___uri)) {
                            // Saves the element's attributes on the context so later states can
                            // fetch and consume them with getAttribute and eatAttribute.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 7;
                            continue;
                        }
                        break;
                    // State 9 means the closing tag has been handled, so the event belongs to the
                    // parent and control is handed back.
                    case  9 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Stores _Name after the XML Schema replace rule turns each tab, line feed and carriage
         * return into a space, so "a\tb" becomes "a b". Conversion failures go to
         * handleParseConversionException.
         */
        private void eatText1(final String $value)
            throws SAXException
        {
            try {
                _Name = WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1, but the result goes to _Classname.
         */
        private void eatText2(final String $value)
            throws SAXException
        {
            try {
                _Classname = WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // An end tag in state 7 means no property children followed the attributes, so
                    // the machine moves to 8 and retries.
                    case  7 :
                        state = 8;
                        continue;
                    // Covers an element with no children, where the end tag is the first event
                    // after the start tag and the attributes must still be consumed here.
                    case  1 :
                        attIdx = context.getAttribute("", "classname");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText2($value);
                            state = 4;
                            continue;
                        }
                        break;
                    case  8 :
                        // Only the matching auth-realm end tag finishes the element. It pops the
                        // attributes pushed in state 0, and state 9 then passes later events to
                        // the parent.
                        if (("auth-realm" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 7;
                            continue;
                        }
                        break;
                    case  9 :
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
            // Handles attributes delivered as separate events rather than through pushAttributes.
            // classname moves 1 to 2 and name moves 4 to 5, and handleText then supplies the
            // value.
            while (true) {
                switch (state) {
                    case  7 :
                        state = 8;
                        continue;
                    case  1 :
                        if (("classname" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        break;
                    case  4 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  7 :
                        state = 8;
                        continue;
                    // An attribute end event can also be the first event after the start tag, so
                    // pending pushed attributes are consumed here just as in the other callbacks.
                    case  1 :
                        attIdx = context.getAttribute("", "classname");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText2($value);
                            state = 4;
                            continue;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 7;
                            continue;
                        }
                        break;
                    // States 3 and 6 follow an attribute whose text was already stored. Its end
                    // event finishes it and moves on, 3 to 4 for classname and 6 to 7 for name.
                    case  6 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("classname" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void handleText(final String value)
            throws SAXException
        {
            // A RuntimeException from any state is routed to handleUnexpectedTextException instead
            // of propagating directly.
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  7 :
                            state = 8;
                            continue;
                        case  1 :
                            attIdx = context.getAttribute("", "classname");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText2($value);
                                state = 4;
                                continue;
                            }
                            break;
                        // States 2 and 5 hold the text of an attribute opened by enterAttribute.
                        // eatText2 or eatText1 stores it, and the machine then waits for
                        // leaveAttribute.
                        case  2 :
                            eatText2(value);
                            state = 3;
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText1($value);
                                state = 7;
                                continue;
                            }
                            break;
                        case  5 :
                            eatText1(value);
                            state = 6;
                            return ;
                        case  9 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Unlike the other callbacks there is no call to the base handler here, so
                    // text arriving in states such as 0, 3, 6 or 8 is dropped.
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
