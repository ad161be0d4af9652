/*
 * Binds the auth-db element, which has no namespace, to four string properties and converts it
 * both ways through the JAXB reference runtime. serializeBody writes the element with its basedn,
 * certmaps, database and empty-named attributes in a fixed order. The nested Unmarshaller is a
 * numbered state machine that moves forward as element, attribute and text events arrive, and it
 * stores each value in the same fields the getters read. basedn and certmaps are optional in both
 * directions, but database is always written and is required when reading. The Class objects and
 * the validation grammar are loaded lazily and cached in static fields that all instances share.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The setters store values as given and only the unmarshaller applies whitespace replacement, so a
 * value set directly keeps its tabs and newlines while one read from XML does not.
 */
public class AuthDbImpl implements com.meltatra.ias.tools.common.deploy.jaxb.AuthDb, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Null means the optional certmaps attribute is absent, and serializeBody then writes no
     * attribute for it.
     */
    protected String _Certmaps;
    /**
     * Null means the optional basedn attribute is absent, and serializeBody then writes no
     * attribute for it.
     */
    protected String _Basedn;
    /**
     * Written without a null check by serializeBody, unlike basedn and certmaps.
     */
    protected String _Database;
    /**
     * Carried by an attribute whose namespace and local name are both the empty string, in last
     * position after database, in both serializing and unmarshalling.
     */
    protected String _Id;
    /**
     * Evaluated during class initialization: it loads JAXBVersion through classForName and caches
     * it in jaxbVersionClass, so if that class is missing, AuthDbImpl itself fails to initialize
     * with NoClassDefFoundError.
     */
    public final static java.lang.Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.jaxbVersionClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.jaxbVersionClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")):com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.jaxbVersionClass;
    /**
     * Validation grammar shared by every instance; it stays null until the first
     * createRawValidator call fills it.
     */
    private static Grammar schemaFragment;
    /**
     * Lazily filled Class caches that stay null until first use; both are read and written without
     * synchronization.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class authDbClass;

    /**
     * Returns the AuthDb interface Class and loads it by name only when authDbClass is still null;
     * getPrimaryInterface performs the same lookup.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.authDbClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.authDbClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.AuthDb")):com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.authDbClass;
    }

    /**
     * Together with the local name, this places the element in no namespace, matching what
     * serializeBody writes and what the unmarshaller accepts.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "auth-db";
    }

    public String getCertmaps() {
        return _Certmaps;
    }

    public void setCertmaps(String value) {
        _Certmaps = value;
    }

    public String getBasedn() {
        return _Basedn;
    }

    public void setBasedn(String value) {
        _Basedn = value;
    }

    public String getDatabase() {
        return _Database;
    }

    public void setDatabase(String value) {
        _Database = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * The handler writes into this instance through owner() and the outer fields, so unmarshalling
     * fills the object the handler was created from.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Calls run in this order: start tag, end of namespace declarations, each attribute as
        // start, text and end, then endAttributes and endElement. No namespace is declared between
        // the first two.
        context.startElement("", "auth-db");
        context.endNamespaceDecls();
        // A null basedn produces no attribute at all rather than an empty one.
        if (_Basedn!= null) {
            context.startAttribute("", "basedn");
            try {
                context.text(_Basedn, "Basedn");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Certmaps!= null) {
            context.startAttribute("", "certmaps");
            try {
                context.text(_Certmaps, "Certmaps");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // database is always started as an attribute. Its position after basedn and certmaps
        // matches the order in which the unmarshaller consumes attributes.
        context.startAttribute("", "database");
        try {
            context.text(_Database, "Database");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // The empty-named attribute carries _Id; unmarshaller states 10 to 13 look for the same
        // empty name.
        context.startAttribute("", "");
        try {
            context.text(_Id, "");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.endAttributes();
        context.endElement();
    }

    /**
     * Has an empty body because serializeBody writes the start tag and every attribute itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Has an empty body: the element and all its attributes use the empty namespace, so
     * serializeBody declares no URIs.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Loads and caches the AuthDb interface on the first call; later calls return the cached
     * Class.
     */
    public Class getPrimaryInterface() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.authDbClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.authDbClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.AuthDb")):com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl.authDbClass;
    }

    /**
     * The grammar is deserialized only while schemaFragment is null and is then kept. Each call
     * still wraps it in a new REDocumentDeclaration, so callers do not share validator objects.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError with the same message,
     * so static field initializers can call it without a try block.
     */
    static java.lang.Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    // State machine that reads the auth-db element and its attributes.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------");
        }

        /**
         * Runs the public constructor, then overwrites state, so the machine can begin at any
         * numbered state instead of the default.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing AuthDbImpl, not the handler.
         */
        public Object owner() {
            return AuthDbImpl.this;
        }

        /**
         * In state 0 the handler waits for the auth-db start tag. States 1, 4, 7 and 10 take
         * basedn, certmaps, database and the empty-named attribute from the pushed attribute set.
         * State 13 waits for the end tag, and state 14 hands events back to the parent. Any event
         * a state cannot accept falls through to the base-class method.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  0 :
                        // == compares references, so a match needs the caller to pass strings that
                        // are identical to these interned literals, not just equal to them.
                        if (("auth-db" == ___local)&&("" == ___uri)) {
                            // Keeps the tag's attributes so that later states can find them by
                            // name with getAttribute and take them with eatAttribute.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // getAttribute gives a negative index when the attribute is absent; since
                        // basedn is optional, both branches go on to state 4.
                        attIdx = context.getAttribute("", "basedn");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                            // continue re-runs the switch with the new state in the same call, so
                            // one event can pass through states 1, 4, 7 and 10 and reach 13 when
                            // every attribute is present.
                            continue;
                        }
                        // An absent basedn leaves _Basedn unchanged, which is null on a fresh
                        // object.
                        state = 4;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "certmaps");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "database");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 10;
                            continue;
                        }
                        // database is required: without it the loop breaks and the event goes to
                        // the base-class handler instead of moving on.
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 13;
                            continue;
                        }
                        break;
                    case  14 :
                        // In state 14 auth-db is finished, so the event belongs to the enclosing
                        // element and is forwarded to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * WhiteSpaceProcessor.replace turns each tab, carriage return and line feed into a space
         * without trimming, so "a<tab>b" is stored as "a b". A runtime failure is passed to
         * handleParseConversionException instead of propagating.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                _Database = WhiteSpaceProcessor.replace(value);
                return ;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same normalisation and error handling as eatText1, storing into _Basedn.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                _Basedn = WhiteSpaceProcessor.replace(value);
                return ;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same normalisation and error handling as eatText1, storing into _Certmaps.
         */
        private void eatText3(java.lang.String value)
            throws SAXException
        {
            try {
                _Certmaps = WhiteSpaceProcessor.replace(value);
                return ;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same normalisation and error handling as eatText1, storing into _Id.
         */
        private void eatText4(java.lang.String value)
            throws SAXException
        {
            try {
                _Id = WhiteSpaceProcessor.replace(value);
                return ;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The loop first works through any attribute states still pending, so attributes that
         * enterElement did not consume are still stored before the end tag can match in state 13.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "basedn");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "certmaps");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "database");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 10;
                            continue;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13 :
                        // popAttributes balances the pushAttributes from state 0, and state 14
                        // marks the element as done.
                        if (("auth-db" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 14;
                            return ;
                        }
                        break;
                    case  14 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles attributes that arrive as separate events instead of from the pushed set. Each
         * expected name moves to state 2, 5, 8 or 11, where the value text is awaited. An
         * unmatched optional name skips ahead: a certmaps event in state 1 goes from 1 to 4 and
         * then matches, reaching state 5.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        if (("basedn" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if (("certmaps" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        if (("database" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        // At the required database position, an unexpected name is not skipped but
                        // forwarded to the base class.
                        break;
                    case  10 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        break;
                    case  14 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * States 3, 6, 9 and 12 are reached after handleText has stored a value. The matching
         * end-of-attribute event then moves to the next attribute's state: 4, 7, 10 or 13.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "basedn");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  3 :
                        if (("basedn" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "certmaps");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  6 :
                        if (("certmaps" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "database");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 10;
                            continue;
                        }
                        break;
                    case  9 :
                        if (("database" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText4(v);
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
                    case  14 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * In states 2, 5, 8 and 11, the text is the value of the attribute announced by
         * enterAttribute and is stored directly. In states 1, 4, 7 and 10, pending attributes in
         * the set are consumed first.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                java.lang.String v;
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "basedn");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  2 :
                            // Stores the text as basedn; state 3 then waits for the matching
                            // leaveAttribute.
                            eatText2(value);
                            state = 3;
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "certmaps");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        case  5 :
                            eatText3(value);
                            state = 6;
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "database");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 10;
                                continue;
                            }
                            // Unlike enterElement, a missing database here ends the call without
                            // calling the base class.
                            return ;
                        case  8 :
                            eatText1(value);
                            state = 9;
                            return ;
                        case  10 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText4(v);
                                state = 13;
                                continue;
                            }
                            return ;
                        case  11 :
                            eatText4(value);
                            state = 12;
                            return ;
                        case  14 :
                            revertToParentFromText(value);
                            return ;
                        // Text in any other state, such as 0, 3, 6, 9, 12 or 13, is ignored
                        // without error.
                        default:
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // Any RuntimeException from the state machine or a store is reported through
                // handleUnexpectedTextException, along with the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
