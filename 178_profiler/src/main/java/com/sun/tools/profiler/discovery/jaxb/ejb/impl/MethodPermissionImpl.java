/*
 * Holds one method-permission element from an EJB deployment descriptor as a JAXB object: an
 * optional ID and an ordered list of child objects. The inner Unmarshaller is a state machine fed
 * by SAX-style events; it captures the ID through the context's ID table and appends each child
 * (description, role-name, unchecked, method) to _Content in document order. serializeBody later
 * writes that list back in three passes over the same list, interleaved with the ID attribute. The
 * list returned by getContent is the same one both paths read and write.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.MethodPermission;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MethodPermissionImpl
    implements MethodPermission, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * ID value as returned by the context's ID table while unmarshalling, or set directly; when
     * null, no ID attribute is serialized.
     */
    protected String _Id;
    public static final Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    private static final long serialVersionUID = 5L;
    private static Grammar schemaFragment;
    /**
     * Ordered child objects of every kind in document order; unmarshalling appends to it and
     * serialization walks it.
     */
    protected ListImpl _Content;
    static java.lang.Class methodPermissionClass = null;

    /**
     * Resolves the interface class on first use and caches it in the static field, so later calls
     * skip the lookup.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (methodPermissionClass == null) ? (methodPermissionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.MethodPermission")): methodPermissionClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "method-permission";
    }

    /**
     * Returns the field itself, not a copy, so changes made through it change what serializeBody
     * writes.
     */
    public List getContent() {
        return _Content;
    }

    /**
     * State machine over parse events: 0 waits for the start tag, 1 looks for the ID attribute, 2
     * and 3 read it as an attribute event, 4 takes an optional description, 5 needs role-name or
     * unchecked, 6 repeats role-name until a method, 7 repeats method until the end tag, and 8
     * hands control back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Lets a handler resume at a given state instead of the initial one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Ties the events this handler consumes to the enclosing instance.
         */
        public java.lang.Object owner() {
            return MethodPermissionImpl.this;
        }

        /**
         * Names are compared with ==, so this relies on the context passing interned strings.
         * States that fall through with continue re-dispatch the same event after a state change,
         * and any state with no match defers to the base handler.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                case 0:
                    if (("method-permission" == ___local)&&("" == ___uri)) {
                        // The pushed attributes stay available for state 1 to look up and consume;
                        // they are popped when the matching end tag arrives in state 7.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;

                case 7:
                    if (("method" == ___local)&&("" == ___uri)) {
                        // The child is spawned with return state 7, so any number of further
                        // method elements can follow before the end tag.
                        _Content.add(((com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl.class), 7, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    break;

                case 8:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;

                case 4:
                    if (("description" == ___local)&&("" == ___uri)) {
                        // The description is optional: when present its child returns to state 5,
                        // otherwise the code moves to state 5 and retries the same element there.
                        _Content.add(((com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    state = 5;
                    continue;

                case 5:
                    if (("role-name" == ___local)&&("" == ___uri)) {
                        // Either role-name or unchecked must appear in state 5; both lead to state
                        // 6.
                        _Content.add(((com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleNameImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleNameImpl.class), 6, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    if (("unchecked" == ___local)&&("" == ___uri)) {
                        _Content.add(((com.sun.tools.profiler.discovery.jaxb.ejb.impl.UncheckedImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.UncheckedImpl.class), 6, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    break;

                case 6:
                    if (("role-name" == ___local)&&("" == ___uri)) {
                        // Extra role-name elements keep the handler in state 6, and the first
                        // method element moves it to 7.
                        _Content.add(((com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleNameImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleNameImpl.class), 6, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    if (("method" == ___local)&&("" == ___uri)) {
                        _Content.add(((com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl.class), 7, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    break;

                case 1:
                    // If the pushed attributes contain the ID, it is consumed and recorded;
                    // whether or not it is found, state 4 handles the current event next.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String value = context.eatAttribute(attIdx);
                        eatText1(value);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Only the closing tag seen in state 7 ends this element. In states 1 and 4 the handler
         * first moves past the optional parts and then re-checks the event.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                case 8:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;

                case 7:
                    if (("method-permission" == ___local)&&("" == ___uri)) {
                        // Balances the pushAttributes from state 0 before control goes back to the
                        // parent in state 8.
                        context.popAttributes();
                        state = 8;
                        return;
                    }
                    break;

                case 1:
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String value = context.eatAttribute(attIdx);
                        eatText1(value);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                case 4:
                    state = 5;
                    continue;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles the ID arriving as a separate attribute event: a match in state 1 moves to state
         * 2 to await its text. Any other attribute skips ahead to state 4 and is re-checked.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                case 1:
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return;
                    }
                    state = 4;
                    continue;

                case 8:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;

                case 4:
                    state = 5;
                    continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * State 3 closes the ID attribute after its text was eaten and moves on to the optional
         * description in state 4.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                case 1:
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String value = context.eatAttribute(attIdx);
                        eatText1(value);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                case 8:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;

                case 3:
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return;
                    }
                    break;

                case 4:
                    state = 5;
                    continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text in a state with no case is ignored, and a RuntimeException from processing the text
         * goes to handleUnexpectedTextException instead of escaping.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                    case 8:
                        revertToParentFromText(value);
                        return;

                    case 4:
                        state = 5;
                        continue;

                    case 2:
                        // State 2 means the ID attribute is open, so this text is its value.
                        eatText1(value);
                        state = 3;
                        return;

                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String value1 = context.eatAttribute(attIdx);
                            eatText1(value1);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    }
                    return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Registers the value in the context's ID table and stores the returned string; any
         * failure is passed to handleParseConversionException instead of being thrown.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }
;

    public MethodPermissionImpl() {
        // Starts with an empty list so unmarshalling and getContent never see null.
        _Content = new ListImpl(new ArrayList());
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * A fresh handler starts in state 0, expecting the method-permission start tag.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return ((UnmarshallingEventHandler) new MethodPermissionImpl.Unmarshaller(context));
    }

    /**
     * The serializer needs its phases in order: element start, namespace URIs of all children, the
     * ID and child attributes, then child bodies. Each pass walks _Content from index 0 to its
     * size with its own counter, so with three children each of the three loops visits indices 0,
     * 1 and 2.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int items = 0;
        int len0 = _Content.size();
        context.startElement("", "method-permission");
        int idx0 = items;
        int len1 = len0;
        while (idx0 != len1) {
            context.childAsURIs(((JAXBObject) _Content.get(idx0++)), "Content");
        }
        context.endNamespaceDecls();
        int idx1 = items;
        int len11 = len1;
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID gives the serializer the object and its ID before the text is written, and
                // a conversion error is reported through Util, not thrown.
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        while (idx1 != len11) {
            context.childAsAttributes(((JAXBObject) _Content.get(idx1++)), "Content");
        }
        context.endAttributes();
        while (items != len0) {
            context.childAsBody(((JAXBObject) _Content.get(items++)), "Content");
        }
        context.endElement();
    }

    /**
     * Writes nothing itself, because serializeBody already emits this element's attributes inside
     * its own start tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int items = 0;
        int len0 = _Content.size();
    }

    /**
     * Writes nothing itself, because serializeBody collects the children's namespace URIs.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int items = 0;
        int len0 = _Content.size();
    }

    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The schema fragment is deserialized on the first call and cached for the class, but each
     * call returns a new declaration built on it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, which callers need not declare.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
