/*
 * Binds one servlet element to a Java object: the content list holds its child element objects in
 * document order, and _Id holds its identifier attribute. serializeBody writes the element back
 * through an XMLSerializer. It walks the content list three times: once for namespace URIs, once
 * for attributes and once for body. The inner Unmarshaller is a numbered state machine driven by
 * SAX-style events. It tests child element names in a fixed sequence, creates each child object,
 * appends it to _Content, and hands events back to the parent handler once the closing tag has
 * been seen. Validation uses a grammar that is deserialized once and shared by all instances
 * through a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Servlet;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer;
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

/**
 * Implements the runtime's unmarshalling, marshalling, validation and ID interfaces together, so
 * one object can be read, written, validated and referenced by its identifier; serialization
 * covers the content list and the id string.
 */
public class ServletImpl implements Servlet, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {


    // java.io.Serializable ID
    private final static long serialVersionUID = 5L;

    /**
     * Holds every child element object in the order it was read or added; serializeBody casts each
     * entry to JAXBObject, so anything added through getContent must implement it or marshalling
     * throws ClassCastException.
     */
    protected ListImpl _Content;
    /**
     * Stays null until set or read from the input; while it is null, serializeBody writes no
     * identifier attribute.
     */
    protected String _Id;

    public ServletImpl() {
        // Creating the list here means a freshly constructed object returns an empty, non-null
        // list from getContent, even when it is built by hand rather than unmarshalled.
        _Content = new ListImpl(new ArrayList());
    }

    /**
     * Together with the local name below, reports the qualified name the runtime uses for this
     * element; it matches the name written by serializeBody and the name expected in state 0 of
     * the unmarshaller.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "servlet";
    }

    /**
     * Returns the field itself rather than a copy, so callers add, remove and reorder children
     * directly, and those edits appear in the next serializeBody.
     */
    public List getContent() {
        return _Content;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call builds a fresh Unmarshaller tied to this object, which receives every child that
     * the machine creates.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx, idx_1 and idx_2 all start at zero because each of the three passes below must visit
        // every child; sharing one counter would leave the later passes with nothing to write.
        int idx = 0;
        int len = _Content.size();
        // The serializer phases run in a fixed order: start tag, namespace URIs, attributes, body,
        // end tag. Moving a pass would emit its output in the wrong phase.
        context.startElement("", "servlet");
        int idx_1 = idx;
        do {
            if (idx_1 == len) {
                break;
            }
            // First pass: each child declares the namespace URIs it needs before endNamespaceDecls
            // closes the declarations.
            context.childAsURIs(((JAXBObject) _Content.get(idx_1++)), "Content");
        } while (true);
        context.endNamespaceDecls();
        int idx_2 = idx;
        // The identifier attribute is written only when an id is set; the text written is whatever
        // onID returns for this object and id.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                // A failure converting the id to text goes to Util rather than being thrown from
                // here, so that handler decides whether marshalling stops.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        do {
            if (idx_2 == len) {
                break;
            }
            // Second pass: children that contribute attributes to this element write them now,
            // before endAttributes closes the start tag.
            context.childAsAttributes(((JAXBObject) _Content.get(idx_2 ++)), "Content");
        } while (true);
        context.endAttributes();
        do {
            if (idx == len) {
                break;
            }
            // Third pass: writes each child as nested content in list order, so the output order
            // is exactly the _Content order.
            context.childAsBody(((JAXBObject) _Content.get(idx ++)), "Content");
        } while (true);
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    /**
     * Returns the same value as getId, for the marshaller's ID handling.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * This method and getPrimaryInterface both load the Servlet interface on the first call and
     * cache it in servletClass; later calls return the cached Class.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ServletImpl.servletClass == null?(ServletImpl.servletClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.Servlet")):ServletImpl.servletClass;
    }

    public Class getPrimaryInterface() {
        return ServletImpl.servletClass == null?(ServletImpl.servletClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.Servlet")):ServletImpl.servletClass;
    }

    private static Grammar schemaFragment;

    /**
     * The grammar is deserialized only on the first call and kept in a static field, so every
     * later validator from any instance shares it; each call still wraps it in a new
     * DocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, which is an Error, so the lazy class
     * lookups in field initializers and conditional expressions need no checked-exception
     * handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Resolved during class initialization, so loading ServletImpl fails with NoClassDefFoundError
     * if JAXBVersion cannot be found.
     */
    public static final Class version = ServletImpl.jaxbVersionClass == null?(ServletImpl.jaxbVersionClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")):ServletImpl.jaxbVersionClass;
    /**
     * These fields are lazily filled Class caches: each is null until its first lookup through
     * classForName, and after that the stored Class is reused.
     */
    static Class jaxbVersionClass;
    static Class servletClass;
    static Class runAsImplClass;
    static Class securityRoleRefImplClass;
    static Class servletNameImplClass;
    static Class initParamImplClass;
    static Class loadOnStartupImplClass;
    static Class iconImplClass;
    static Class displayNameImplClass;
    static Class servletClassImplClass;
    static Class jspFileImplClass;
    static Class descriptionImplClass;

    // State machine that unmarshals a servlet element and its children.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            // Passes the shared unmarshalling context to the base handler; the state cases below
            // read it through the context field.
            super(context, "---------------");
        }

        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            // The chosen state is assigned after this(context), so it is the value the first event
            // sees.
            this.state = state;
        }

        public Object owner() {
            // Returns the enclosing object that these events fill in.
            return ServletImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // Each continue re-runs the switch with the new state, so one event can pass over
            // several optional children before it matches; return ends the event once it is
            // consumed or handed on.
            do {
                switch (state) {
                    case  0 :
                        // == compares references, so a match depends on the caller supplying
                        // interned name strings; the same holds for every name test in this class.
                        if (("servlet" == ___local)&&("" == ___uri)) {
                            // Saves the start tag's attributes on the context so state 1 can look
                            // up and consume the identifier attribute; leaveElement pops them when
                            // the element closes.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // Every event handler has this state 1 case: the first event after the
                        // start tag consumes the identifier attribute, if one is present, stores
                        // it through eatText1, and then moves to state 4.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        // States 4, 6, 7, 9, 10, 11 and 12 are optional steps, where a
                        // non-matching name moves to the next state and is tested again; states 5,
                        // 8 and 13 instead break to super.enterElement when nothing matches.
                        if (("icon" == ___local)&&("" == ___uri)) {
                            // The base class creates the child from the cached IconImpl class, and
                            // the result is appended to _Content; the state argument is 5, the
                            // same state this case falls through to when no icon is present.
                            ServletImpl.this._Content.add(((IconImpl) spawnChildFromEnterElement((ServletImpl.iconImplClass == null?(ServletImpl.iconImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl")):ServletImpl.iconImplClass), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 5;
                        continue;
                    case  5 :
                        // Example: for a servlet start tag followed by servlet-name, the servlet
                        // tag moves the state from 0 to 1. The servlet-name tag then finds no
                        // identifier in state 1 (on to 4), is not icon in state 4 (on to 5), and
                        // matches here, all within one call.
                        if (("servlet-name" == ___local)&&("" == ___uri)) {
                            ServletImpl.this._Content.add(((ServletNameImpl) spawnChildFromEnterElement((ServletImpl.servletNameImplClass == null?(ServletImpl.servletNameImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.ServletNameImpl")):ServletImpl.servletNameImplClass), 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  6 :
                        if (("display-name" == ___local)&&("" == ___uri)) {
                            ServletImpl.this._Content.add(((DisplayNameImpl) spawnChildFromEnterElement((ServletImpl.displayNameImplClass == null?(ServletImpl.displayNameImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.DisplayNameImpl")):ServletImpl.displayNameImplClass), 7, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            ServletImpl.this._Content.add(((DescriptionImpl) spawnChildFromEnterElement((ServletImpl.descriptionImplClass == null?(ServletImpl.descriptionImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl")):ServletImpl.descriptionImplClass), 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 8;
                        continue;
                    case  8 :
                        if (("servlet-class" == ___local)&&("" == ___uri)) {
                            ServletImpl.this._Content.add(((ServletClassImpl) spawnChildFromEnterElement((ServletImpl.servletClassImplClass == null?(ServletImpl.servletClassImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl")):ServletImpl.servletClassImplClass), 9, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // This is the alternative to servlet-class: both branches pass 9 as the
                        // state argument, so the content receives one of the two child types at
                        // this point.
                        if (("" == ___local)&&("" == ___uri)) {
                            ServletImpl.this._Content.add(((JspFileImpl) spawnChildFromEnterElement((ServletImpl.jspFileImplClass == null?(ServletImpl.jspFileImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.JspFileImpl")):ServletImpl.jspFileImplClass), 9, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  9 :
                        // init-param is tested in both state 9 and state 10, and state 10 passes
                        // 10 again, so any number of init-param children are appended in order.
                        if (("init-param" == ___local)&&("" == ___uri)) {
                            ServletImpl.this._Content.add(((InitParamImpl) spawnChildFromEnterElement((ServletImpl.initParamImplClass == null?(ServletImpl.initParamImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl")):ServletImpl.initParamImplClass), 10, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        if (("init-param" == ___local)&&("" == ___uri)) {
                            ServletImpl.this._Content.add(((InitParamImpl) spawnChildFromEnterElement((ServletImpl.initParamImplClass == null?(ServletImpl.initParamImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl")):ServletImpl.initParamImplClass), 10, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("load-on-startup" == ___local)&&("" == ___uri)) {
                            // load-on-startup passes 11, after which init-param is no longer
                            // tested for.
                            ServletImpl.this._Content.add(((LoadOnStartupImpl) spawnChildFromEnterElement((ServletImpl.loadOnStartupImplClass == null?(ServletImpl.loadOnStartupImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.LoadOnStartupImpl")):ServletImpl.loadOnStartupImplClass), 11, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 11;
                        continue;
                    case  11 :
                        if (("run-as" == ___local)&&("" == ___uri)) {
                            ServletImpl.this._Content.add(((RunAsImpl) spawnChildFromEnterElement((ServletImpl.runAsImplClass == null?(ServletImpl.runAsImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.RunAsImpl")):ServletImpl.runAsImplClass), 12, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        if (("security-role-ref" == ___local)&&("" == ___uri)) {
                            ServletImpl.this._Content.add(((SecurityRoleRefImpl) spawnChildFromEnterElement((ServletImpl.securityRoleRefImplClass == null?(ServletImpl.securityRoleRefImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityRoleRefImpl")):ServletImpl.securityRoleRefImplClass), 13, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 13;
                        continue;
                    case  13 :
                        if (("security-role-ref" == ___local)&&("" == ___uri)) {
                            // A repeated security-role-ref keeps state 13; any other start tag in
                            // this state goes to the base handler.
                            ServletImpl.this._Content.add(((SecurityRoleRefImpl) spawnChildFromEnterElement((ServletImpl.securityRoleRefImplClass == null?(ServletImpl.securityRoleRefImplClass = ServletImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityRoleRefImpl")):ServletImpl.securityRoleRefImplClass), 13, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  14 :
                        // State 14 means this element is closed, so the event belongs to the
                        // enclosing element and is handed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Registers the value with the context's ID table and stores the result as _Id;
                // conversion failures are reported through handleParseConversionException instead
                // of escaping.
                ServletImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  13 :
                        // Only state 13 accepts the closing tag. States 5 and 8 have no skip case
                        // here, so a servlet that ends without those children reaches
                        // super.leaveElement. popAttributes balances the push made in state 0.
                        if (("servlet" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 14;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        // On the closing tag, the optional states step forward one at a time until
                        // state 13 accepts it; for example, closing right after an init-param goes
                        // 10, 11, 12, 13, then 14.
                        state = 5;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                    case  7 :
                        state = 8;
                        continue;
                    case  9 :
                        state = 10;
                        continue;
                    case  10 :
                        state = 11;
                        continue;
                    case  11 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 13;
                        continue;
                    case  14 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  1 :
                        // An identifier attribute reported as its own event moves to state 2,
                        // where handleText reads its value; leaveAttribute in state 3 then returns
                        // to state 4.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        // Any other attribute means there is no identifier here, so the machine
                        // moves on and tests the same event again.
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                    case  7 :
                        state = 8;
                        continue;
                    case  9 :
                        state = 10;
                        continue;
                    case  10 :
                        state = 11;
                        continue;
                    case  11 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 13;
                        continue;
                    case  14 :
                        // After the element has closed, attribute events are handed back to the
                        // parent handler, just as element and text events are.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  3 :
                        // Closes the identifier attribute opened in enterAttribute; handleText
                        // already stored its value in state 2.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        state = 5;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                    case  7 :
                        state = 8;
                        continue;
                    case  9 :
                        state = 10;
                        continue;
                    case  10 :
                        state = 11;
                        continue;
                    case  11 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 13;
                        continue;
                    case  14 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        case  2 :
                            // State 2 is entered only from enterAttribute, so this text is the
                            // identifier attribute's value.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  4 :
                            state = 5;
                            continue;
                        case  6 :
                            state = 7;
                            continue;
                        case  7 :
                            state = 8;
                            continue;
                        case  9 :
                            state = 10;
                            continue;
                        case  10 :
                            state = 11;
                            continue;
                        case  11 :
                            state = 12;
                            continue;
                        case  12 :
                            state = 13;
                            continue;
                        case  14 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text arriving in states 0, 3, 5, 8 or 13 matches no case and is dropped
                    // without error.
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                // A runtime failure from the cases above is routed to
                // handleUnexpectedTextException together with the text that caused it, rather than
                // being thrown to the caller directly.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
