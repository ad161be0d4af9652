/*
 * Maps an auth-realm XML element with two attributes, classname and name, and a repeated property
 * child, to and from an object. serializeBody writes the element through an XMLSerializer. The
 * inner Unmarshaller is a state machine that takes SAX-style events, fills the enclosing object's
 * fields, and hands control back to its parent when the element closes. createRawValidator builds
 * a schema-based validator from a grammar that is loaded once and shared by all instances.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.AuthRealm;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds one auth-realm element: two string attributes and a list of property children, each of
 * which must be a JAXBObject when serialized.
 */
public class AuthRealmImpl implements AuthRealm, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    private final static long serialVersionUID = 5L;
    protected String _Classname;
    /**
     * Starts as an empty list, so getProperty never returns null; the unmarshaller appends
     * PropertyImpl children to it.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    protected String _Name;
    /**
     * Set in the static block below, so it is fixed once the class is initialized.
     */
    public final static Class version;
    /**
     * Loaded on the first createRawValidator call and then reused by every instance.
     */
    private static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return AuthRealm.class;
    }

    /**
     * Together with the local name below, this gives the element's qualified name: local name
     * auth-realm with an empty namespace.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "auth-realm";
    }

    public String getClassname() {
        return _Classname;
    }

    public void setClassname(String value) {
        _Classname = ((String) value);
    }

    /**
     * Returns the field itself, not a copy, so adding to or removing from the result changes what
     * serializeBody writes.
     */
    public List getProperty() {
        return _Property;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = ((String) value);
    }

    /**
     * The handler it returns writes straight into this instance's fields as events arrive.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Walks the property list three times, in the order the serializer expects: namespace URIs,
     * then attributes, then body content. For two properties the calls run childAsURIs(p0),
     * childAsURIs(p1), then the two attributes of this element, then childAsAttributes(p0),
     * childAsAttributes(p1), then childAsBody(p0), childAsBody(p1).
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx_0 = 0;
        // Read once, so all three passes visit the same number of children.
        int len = _Property.size();
        context.startElement("", "auth-realm");
        // Each pass gets its own cursor that starts at the same index, so one pass does not use up
        // another's position.
        int idx_1 = idx_0;
        while (idx_1!= len) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_1++)), "Property");
        }
        // Must follow every childAsURIs call, because children can declare namespaces only before
        // this point.
        context.endNamespaceDecls();
        int idx_2 = idx_0;
        // Both attributes are written even when the field is null; what the serializer does with
        // null is up to it.
        context.startAttribute("", "classname");
        try {
            context.text(((String) _Classname), "Classname");
        } catch (Exception e) {
            // A failure to convert the value to text is passed to the shared handler, and
            // serialization goes on with the next attribute.
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "name");
        try {
            context.text(((String) _Name), "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        while (idx_2 != len) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_2++)), "Property");
        }
        // Closes the attribute section; only child body content can follow.
        context.endAttributes();
        while (idx_0 != len) {
            context.childAsBody(((JAXBObject) _Property.get(idx_0++)), "Property");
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
        return AuthRealm.class;
    }

    /**
     * Each call returns a new declaration built on the one shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        version = JAXBVersion.class;
    }

    /**
     * Tracks its progress in the inherited state field. 0 waits for the auth-realm start tag. 1
     * reads classname and 4 reads name, either from the pushed attribute set or through attribute
     * events (2, 3 and 5, 6). 7 and 8 accept zero or more property children. 9 means the element
     * has closed and the next event goes back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets the caller resume parsing from a given state rather than from 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return AuthRealmImpl.this;
        }

        /**
         * The loop reruns the switch after a state change made with continue, so a single event
         * can pass through several states. For example, in state 1 with both attributes present,
         * one call consumes classname (1 to 4), then name (4 to 7), then reaches the property
         * check. Any break falls through to the superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        if (("auth-realm" == ___local)&&("" == ___uri)) {
                            // Keeps the start tag's attributes on the context so the later states
                            // can take classname and name from it.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // Takes the attribute out of the pushed set, so the same value is not read
                        // twice.
                        attIdx = context.getAttribute("", "classname");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case  7 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            // The child handler builds the PropertyImpl and takes over the nested
                            // events; 8 is the state to return to when the child finishes.
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Property is optional: any other element moves to state 8 and the loop
                        // runs again.
                        state = 8;
                        continue;
                    case  8 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 7;
                            continue;
                        }
                        break;
                    // Having already closed, this element passes the event to its parent's
                    // handler.
                    case  9 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            } while(true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Tabs, carriage returns and line feeds in the value become spaces before it is
                // stored; for example, "a\tb" is stored as "a b".
                _Classname = ((String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                // A conversion failure goes to the handler's own error routine instead of being
                // thrown here.
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Name = ((String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag can still arrive while attributes are pending, so states 1 and 4 drain them
         * here too. State 7 moves to 8, so an element with no property children can close.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "classname");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case  7 :
                        state = 8;
                        continue;
                    case  8 :
                        // Only the matching end tag pops the attribute set that the start tag
                        // pushed, which keeps the context's stack balanced.
                        if (("auth-realm" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while(true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Covers attributes that arrive as separate events: the attribute name moves to a state
         * that expects its text.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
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
                    case  7 :
                        state = 8;
                        continue;
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while(true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 3 and 6 come after the attribute's text has been eaten, and the end of that
         * attribute moves on to the next field. States 1 and 4 drain pushed attributes, as in the
         * other handlers.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "classname");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case  3 :
                        if (("classname" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  7 :
                        state = 8;
                        continue;
                    case  6 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while(true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in state 2 or 5 is an attribute value arriving as an event. In state 1 or 4 the
         * pushed attributes are consumed first and the loop runs again.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "classname");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            break;
                        case  7 :
                            state = 8;
                            continue;
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 7;
                                continue;
                            }
                            break;
                        case  5 :
                            eatText2(value);
                            state = 6;
                            return ;
                        // No return follows, so after the parent has the text, control breaks out
                        // of the loop and the method ends.
                        case  9 :
                            revertToParentFromText(value);
                    }
                    break;
                } while(true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
