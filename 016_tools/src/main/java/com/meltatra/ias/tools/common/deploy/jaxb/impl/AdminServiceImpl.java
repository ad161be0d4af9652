/*
 * Binds the admin-service element to a Java object that holds an optional log-level attribute
 * string and an ordered list of server-instance and property child objects. Reading goes through
 * the inner Unmarshaller, a state machine driven by the context's SAX-style callbacks. It matches
 * the start tag and takes the log-level attribute if present. It then spawns a child unmarshaller
 * for each allowed child element, appends the result to the content list, and hands control back
 * to its parent after the end tag. Writing goes through serializeBody, which walks the same
 * content list three times, for namespace URIs, attributes and body, around this element's own
 * attribute.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.AdminService;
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

public class AdminServiceImpl implements AdminService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static final long serialVersionUID = 5L;
    /**
     * Holds the log-level attribute text; null makes serializeBody write the element without a
     * log-level attribute. The unmarshaller stores it with whitespace collapsed.
     */
    protected String _LogLevel;
    // ------------------------------------
    // ---- fields
    // ------------------------------------
    protected ListImpl _Content = new ListImpl(new ArrayList());
    public final static java.lang.Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);
    /**
     * Nine datatypes, read once when the class loads. handleText tries them in order from
     * logLevelType0 to logLevelType8, and the first that accepts the text picks which eatText
     * method stores it. Every eatText method stores the value the same way, so the order decides
     * only which test wins, not the stored result.
     */
    private final static Datatype logLevelType0 = ((Datatype) DatatypeDeserializer.deserialize(""));
    private final static Datatype logLevelType1 = ((Datatype) DatatypeDeserializer.deserialize(""));
    private final static Datatype logLevelType2 = ((Datatype) DatatypeDeserializer.deserialize(""));
    private final static Datatype logLevelType3 = ((Datatype) DatatypeDeserializer.deserialize(""));
    private final static Datatype logLevelType4 = ((Datatype) DatatypeDeserializer.deserialize(""));
    private final static Datatype logLevelType5 = ((Datatype) DatatypeDeserializer.deserialize(""));
    private final static Datatype logLevelType6 = ((Datatype) DatatypeDeserializer.deserialize(""));
    private final static Datatype logLevelType7 = ((Datatype) DatatypeDeserializer.deserialize(""));
    private final static Datatype logLevelType8 = ((Datatype) DatatypeDeserializer.deserialize(""));
    /**
     * Grammar for validation, deserialized on the first createRawValidator call and then shared by
     * every instance of this class.
     */
    private static Grammar schemaFragment;
    /**
     * Cached Class objects for the child implementations, resolved through classForName the first
     * time the unmarshaller meets a server-instance or property element and reused after that.
     */
    static Class serverInstanceImplClass;
    static Class propertyImplClass;

    /**
     * Returns the same interface as getPrimaryInterface, in a static form that needs no instance.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (AdminService.class);
    }

    /**
     * Together with the local name, this gives the element name that serializeBody writes and the
     * unmarshaller matches; all three places must stay in step.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "admin-service";
    }

    public String getLogLevel() {
        return _LogLevel;
    }

    public void setLogLevel(String value) {
        _LogLevel = value;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter what serializeBody
     * writes. Every entry must be a JAXBObject, because each serialization pass casts every entry
     * and would throw ClassCastException otherwise. The unmarshaller appends children in document
     * order.
     */
    public List getContent() {
        return _Content;
    }

    /**
     * Each call returns a new handler bound to this instance through the inner class's outer
     * reference, so everything it reads is written into this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new AdminServiceImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context) throws SAXException {
        // idx, idx_from and idx_from1 are separate cursors over the same list, each running from 0
        // to len, so every child is visited once in each of the three passes.
        int idx = 0;
        int len = _Content.size();
        context.startElement("", "admin-service");
        int idx_from = idx;
        if (_LogLevel!= null) {
            Object value = _LogLevel;

        }
        // First pass: each child reports its namespace URIs before endNamespaceDecls. With an
        // empty list the guard skips the do-while, which would otherwise read index 0 and fail.
        if (idx_from!= len) {
            do {
                context.childAsURIs(((JAXBObject) _Content.get(idx_from++)), "Content");
            } while (idx_from!= len) ;
        }
        context.endNamespaceDecls();
        int idx_from1 = idx;
        // The attribute is written only when set; a null log level gives the element with no
        // log-level attribute.
        if (_LogLevel!= null) {
            context.startAttribute("", "log-level");
            Object logLevelValue = _LogLevel;
            // Because the field is declared String, every non-null value passes this first test
            // and is written here.
            boolean disconnectedTypeTest0 = logLevelValue instanceof String;
            if (disconnectedTypeTest0) {
                try {
                    context.text(_LogLevel, "LogLevel");
                } catch (Exception e) {
                    // A conversion failure is passed to Util together with this object and the
                    // serializer rather than thrown straight out of this method.
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                boolean disconnectedTypeTest1 = logLevelValue instanceof String;
                if (disconnectedTypeTest1) {
                    try {
                        context.text(_LogLevel, "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    boolean disconnectedTypeTest2 = logLevelValue instanceof String;
                    if (disconnectedTypeTest2) {
                        try {
                            context.text(_LogLevel, "LogLevel");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        boolean disconnectedTypeTest3 = logLevelValue instanceof String;
                        if (disconnectedTypeTest3) {
                            try {
                                context.text(_LogLevel, "LogLevel");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            boolean disconnectedTypeTest4 = logLevelValue instanceof String;
                            if (disconnectedTypeTest4) {
                                try {
                                    context.text(_LogLevel, "LogLevel");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                boolean disconnectedTypeTest5 = logLevelValue instanceof String;
                                if (disconnectedTypeTest5) {
                                    try {
                                        context.text(_LogLevel, "LogLevel");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    boolean disconnectedTypeTest6 = logLevelValue instanceof String;
                                    if (disconnectedTypeTest6) {
                                        try {
                                            context.text(_LogLevel, "LogLevel");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        boolean disconnectedTypeTest7 = logLevelValue instanceof String;
                                        if (disconnectedTypeTest7) {
                                            try {
                                                context.text(_LogLevel, "LogLevel");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            boolean disconnectedTypeTest8 = logLevelValue instanceof String;
                                            if (disconnectedTypeTest8) {
                                                try {
                                                    context.text(_LogLevel, "LogLevel");
                                                } catch (Exception e) {
                                                    Util.handlePrintConversionException(this, e, context);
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
            }
            context.endAttribute();
        }
        // Second pass: children contribute attributes after this element's own log-level and
        // before endAttributes.
        if (idx_from1!= len) {
            do {
                context.childAsAttributes(((JAXBObject) _Content.get(idx_from1++)), "Content");
            } while (idx_from1!= len) ;
        }
        context.endAttributes();
        // Third pass writes each child's body in list order, which is the order the unmarshaller
        // appended them; endElement then closes admin-service.
        if (idx!= len) {
            do {
                context.childAsBody(((JAXBObject) _Content.get(idx++)), "Content");
            } while (idx!= len) ;
        }
        context.endElement();
    }

    /**
     * Contributes nothing when asked separately for attributes or URIs; the log-level attribute is
     * written only inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = _Content.size();
    }

    public void serializeURIs(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = _Content.size();
    }

    public java.lang.Class getPrimaryInterface() {
        return (AdminService.class);
    }

    /**
     * Fills the shared grammar on first use and reuses it on later calls, while each call still
     * gets its own REDocumentDeclaration wrapper.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = ((Grammar) SchemaDeserializer.deserialize(""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the lazy
     * class lookups inside the unmarshaller's expressions need no try block. Only the original
     * message is kept.
     */
    static java.lang.Class classForName(String className) {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 before the start tag, 1 reading attributes, 2 inside log-level waiting for its
     * text, 3 after that text, 4 and 5 between children, 6 after the end tag. Example with
     * <admin-service/>: enterElement moves 0 to 1. leaveElement finds no log-level, goes from 1 to
     * 4 to 5, matches the end tag, pops the attributes and ends in 6.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume at a given state instead of the one the other constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing AdminServiceImpl, the object this handler fills.
         */
        public Object owner() {
            return (AdminServiceImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            // state changes followed by "continue" re-dispatch the event in the new state
            while (true) {
                switch (state) {
                    case  0  :
                        // Names are compared with ==, so a match needs the incoming strings to be
                        // the same instances as these literals, as interned names are. Equal but
                        // distinct strings fall through to the base handler.
                        if (("admin-service"== ___local)&&(""== ___uri)) {
                            // Pushing the attributes makes log-level visible to the getAttribute
                            // lookups in state 1; popAttributes on the end tag balances this push.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case  1  :
                    {
                        // Any event in state 1 first checks whether log-level is still pending
                        // among the pushed attributes. If it is, it is consumed and the original
                        // event is re-delivered through the context's current handler, so it is
                        // handled under whatever state consuming left. If it is not, state 4 takes
                        // the same event.
                        int idx0 = context.getAttribute("", "log-level");
                        if (idx0 >= 0) {
                            context.consumeAttribute(idx0);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 4;
                        continue;
                    }
                    case  4  :
                        if (("server-instance"== ___local)&&(""== ___uri)) {
                            Object o3;
                            // The child unmarshaller returns control in state 5, so after the
                            // first child only state 5 runs. The Class is looked up once and
                            // cached in the static field.
                            o3 = ((ServerInstanceImpl) spawnChildFromEnterElement(((AdminServiceImpl.serverInstanceImplClass!= null)?AdminServiceImpl.serverInstanceImplClass:(AdminServiceImpl.serverInstanceImplClass= classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerInstanceImpl"))), 5, ___uri, ___local, ___qname, __atts));
                            _Content.add(o3);
                            return;
                        }
                        if (("property"== ___local)&&(""== ___uri)) {
                            Object o4;
                            o4 = ((PropertyImpl) spawnChildFromEnterElement(((AdminServiceImpl.propertyImplClass!= null)?AdminServiceImpl.propertyImplClass:(AdminServiceImpl.propertyImplClass= classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl"))), 5, ___uri, ___local, ___qname, __atts));
                            _Content.add(o4);
                            return;
                        }
                        // Not an allowed child here: state 5 gets the same event, and if nothing
                        // matches there either it reaches super.enterElement.
                        state = 5;
                        continue;
                    case  5  :
                        // State 5 repeats the child match and returns to itself, so any number of
                        // server-instance and property elements are accepted, in any mix and
                        // order.
                        if (("server-instance"== ___local)&&(""== ___uri)) {
                            Object o5;
                            o5 = ((ServerInstanceImpl) spawnChildFromEnterElement(((AdminServiceImpl.serverInstanceImplClass!= null)?AdminServiceImpl.serverInstanceImplClass:(AdminServiceImpl.serverInstanceImplClass= classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerInstanceImpl"))), 5, ___uri, ___local, ___qname, __atts));
                            _Content.add(o5);
                            return;
                        }
                        if (("property"== ___local)&&(""== ___uri)) {
                            Object o6;
                            o6 = ((PropertyImpl) spawnChildFromEnterElement(((AdminServiceImpl.propertyImplClass!= null)?AdminServiceImpl.propertyImplClass:(AdminServiceImpl.propertyImplClass= classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl"))), 5, ___uri, ___local, ___qname, __atts));
                            _Content.add(o6);
                            return;
                        }
                        break;
                    case  6  :
                        // After the end tag the event belongs to the parent, so control is handed
                        // back.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // Reached by break when no state accepts the event; the base class handler gets
                // it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case  1  :
                    {
                        // Same pending log-level check as in enterElement, with the end-tag event
                        // re-delivered after consuming.
                        int idx0 = context.getAttribute("", "log-level");
                        if (idx0 >= 0) {
                            context.consumeAttribute(idx0);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                    }
                    case  4  :
                        // Reached when no child was seen; moving to 5 lets the end tag be matched
                        // there.
                        state = 5;
                        continue;
                    case  5  :
                        if (("admin-service"== ___local)&&(""== ___uri)) {
                            // Balances the push made in state 0 before the handler moves to 6.
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case  6  :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case  1  :
                    {
                        // Only log-level is read; entering it moves to 2 to wait for its text. Any
                        // other attribute moves through 4 to 5, which has no case in this method,
                        // so the base handler gets it.
                        if (("log-level"== ___local)&&(""== ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    }
                    case  4  :
                        state = 5;
                        continue;
                    case  6  :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case  1  :
                    {
                        int idx0 = context.getAttribute("", "log-level");
                        if (idx0 >= 0) {
                            context.consumeAttribute(idx0);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                    }
                    case  3  :
                        // Leaving log-level after its text finishes the attribute and moves on to
                        // the child states.
                        if (("log-level"== ___local)&&(""== ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  4  :
                        state = 5;
                        continue;
                    case  6  :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void handleText(String value)
                throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        case  1  :
                        {
                            // Text that arrives while log-level is pending is re-delivered through
                            // text() on the current handler once the attribute is consumed.
                            int idx0 = context.getAttribute("", "log-level");
                            if (idx0 >= 0) {
                                context.consumeAttribute(idx0);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 4;
                            continue;
                        }
                        case  2  :
                            // The datatypes are tried in declaration order and the first that
                            // accepts the value wins, moving to 3. If none accepts, the method
                            // returns with the state still 2 and _LogLevel unchanged.
                            if (logLevelType0 .isValid(value, context)) {
                                eatText1(value);
                                state = 3;
                                return;
                            }
                            if (logLevelType1 .isValid(value, context)) {
                                eatText2(value);
                                state = 3;
                                return;
                            }
                            if (logLevelType2 .isValid(value, context)) {
                                eatText3(value);
                                state = 3;
                                return;
                            }
                            if (logLevelType3 .isValid(value, context)) {
                                eatText4(value);
                                state = 3;
                                return;
                            }
                            if (logLevelType4 .isValid(value, context)) {
                                eatText5(value);
                                state = 3;
                                return;
                            }
                            if (logLevelType5 .isValid(value, context)) {
                                eatText6(value);
                                state = 3;
                                return;
                            }
                            if (logLevelType6 .isValid(value, context)) {
                                eatText7(value);
                                state = 3;
                                return;
                            }
                            if (logLevelType7 .isValid(value, context)) {
                                eatText8(value);
                                state = 3;
                                return;
                            }
                            if (logLevelType8 .isValid(value, context)) {
                                eatText9(value);
                                state = 3;
                                return;
                            }
                            return;
                        case  4  :
                            state = 5;
                            continue;
                        case  6  :
                            revertToParentFromText(value);
                            return;
                    }
                    // Text in any other state, such as whitespace between children in state 5, is
                    // dropped without effect.
                    return;
                }
            } catch (RuntimeException e) {
                // Runtime failures during validation or storing are handed to the base class
                // together with the text that caused them.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text with XML whitespace collapse applied: leading and trailing whitespace is
         * removed and inner runs shrink to one space, so "  a \n b " becomes "a b". Conversion
         * failures go to handleParseConversionException instead of escaping.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same store as eatText1; reached when logLevelType1 is the first datatype to accept.
         */
        private void eatText2(String value)
                throws SAXException {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same store as eatText1; reached when logLevelType2 is the first to accept.
         */
        private void eatText3(String value)
                throws SAXException {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same store as eatText1; reached when logLevelType3 is the first to accept.
         */
        private void eatText4(String value)
                throws SAXException {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same store as eatText1; reached when logLevelType4 is the first to accept.
         */
        private void eatText5(String value)
                throws SAXException {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same store as eatText1; reached when logLevelType5 is the first to accept.
         */
        private void eatText6(String value)
                throws SAXException {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same store as eatText1; reached when logLevelType6 is the first to accept.
         */
        private void eatText7(String value)
                throws SAXException {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same store as eatText1; reached when logLevelType7 is the first to accept.
         */
        private void eatText8(String value)
                throws SAXException {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same store as eatText1; reached only when logLevelType8 is the first and only one of the
         * nine to accept.
         */
        private void eatText9(String value)
                throws SAXException {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
