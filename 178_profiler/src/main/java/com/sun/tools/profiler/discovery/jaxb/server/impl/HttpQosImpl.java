/*
 * Maps one element with four optional string attributes (connection limit, bandwidth limit and two
 * enforce flags) onto an object, in both directions. serializeBody writes each non-null field as
 * an attribute through an XMLSerializer. The inner Unmarshaller is a state machine fed by
 * SAX-style callbacks: it walks the attributes in a fixed order (states 1, 4, 7, 10) and stores
 * each value it finds into the outer instance's fields. The enforce attributes have their text
 * checked against a list of static Datatype objects before it is stored. createRawValidator builds
 * a validator from a grammar that is loaded once and then cached.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.HttpQos;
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
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Data holder for the four attribute values; the same instance is filled by its inner Unmarshaller
 * and read back by serializeBody.
 */
@SuppressWarnings({"unused", "all"})
public class HttpQosImpl
    implements HttpQos, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    // Each of the four fields holds the attribute text, or null when the attribute is absent.
    // serializeBody skips null fields, and the unmarshaller leaves a field untouched when its
    // attribute does not appear.
    protected String _ConnectionLimit;
    protected String _BandwidthLimit;
    // The two enforce fields are set through datatype-checked paths in handleText (states 2 and
    // 11), unlike the two limit fields above.
    protected String _EnforceBandwidthLimit;
    protected String _EnforceConnectionLimit;

    public static final Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);
    // ___dt0 to ___dt7 are tried in order on enforce-bandwidth-limit text (state 2), and ___dt8 to
    // ___dt15 on enforce-connection-limit text (state 11). The first one whose isValid accepts the
    // value decides which eatText method stores it.
    private final static Datatype ___dt0;
    private final static Datatype ___dt1;
    private final static Datatype ___dt2;
    private final static Datatype ___dt3;
    private final static Datatype ___dt4;
    private final static Datatype ___dt5;
    private final static Datatype ___dt6;
    private final static Datatype ___dt7;
    private final static Datatype ___dt8;
    private final static Datatype ___dt9;
    private final static Datatype ___dt10;
    private final static Datatype ___dt11;
    private final static Datatype ___dt12;
    private final static Datatype ___dt13;
    private final static Datatype ___dt14;
    private final static Datatype ___dt15;
    // Filled lazily by createRawValidator on its first call and reused after that; it is static,
    // so all instances share it.
    private static Grammar schemaFragment;

    static {
        // Runs once when the class loads. An exception thrown from deserialize here would surface
        // as an ExceptionInInitializerError, and the class could not be used.
        ___dt0 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt1 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt2 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt3 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt4 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt5 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt6 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt7 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt8 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt9 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt10 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt11 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt12 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt13 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt14 = (Datatype) DatatypeDeserializer.deserialize("");
        ___dt15 = (Datatype) DatatypeDeserializer.deserialize("");
    }

    // Returns the same interface class as getPrimaryInterface.
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (HttpQos.class);
    }

    // Returns a fixed literal; the same literal appears as the namespace argument in serializeBody
    // and in the unmarshaller's name checks.
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "";
    }

    // Plain accessors with no conversion. An unmarshalled value has already been
    // whitespace-processed by eatText1 or eatText2, but a value given to a setter is stored as
    // given.
    public String getConnectionLimit() {
        return ((String) _ConnectionLimit);
    }

    // Accepts any string, including null; null makes serializeBody leave out the connection-limit
    // attribute.
    public void setConnectionLimit(String value) {
        _ConnectionLimit = ((String) value);
    }

    public String getBandwidthLimit() {
        return ((String) _BandwidthLimit);
    }

    public void setBandwidthLimit(String value) {
        _BandwidthLimit = ((String) value);
    }

    public String getEnforceBandwidthLimit() {
        return ((String) _EnforceBandwidthLimit);
    }

    // Unlike unmarshalling, which passes the text through WhiteSpaceProcessor.collapse, this
    // stores the value unchanged, so surrounding spaces would be serialized as they are.
    public void setEnforceBandwidthLimit(String value) {
        _EnforceBandwidthLimit = ((String) value);
    }

    public String getEnforceConnectionLimit() {
        return ((String) _EnforceConnectionLimit);
    }

    public void setEnforceConnectionLimit(String value) {
        _EnforceConnectionLimit = ((String) value);
    }

    // The returned handler is an inner-class instance bound to this object, so every field it sets
    // lands on this HttpQosImpl.
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    // Writes the element and its attributes. The serializer sees this sequence: startElement,
    // endNamespaceDecls, then each attribute as startAttribute/text/endAttribute, then
    // endAttributes and endElement. The attribute order matches the order the unmarshaller scans
    // them in.
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "");
        Object inst;
        Object fieldValue;
        if (_EnforceBandwidthLimit!= null) {
            fieldValue = _EnforceBandwidthLimit;
            inst = ((String) fieldValue);
        }
        if (_EnforceConnectionLimit!= null) {
            fieldValue = _EnforceConnectionLimit;
            inst = ((String) fieldValue);
        }
        // Closes the namespace-declaration phase; attributes can only be started after this call.
        context.endNamespaceDecls();
        // Only written when non-null. Because the field is declared String, the first instanceof
        // branch is the one that writes the text.
        if (_EnforceBandwidthLimit != null) {
            context.startAttribute("", "enforce-bandwidth-limit");
            inst = ((String)_EnforceBandwidthLimit);
            fieldValue = _EnforceBandwidthLimit;
            if (fieldValue instanceof String) {
                try {
                    // A conversion failure is handed to Util.handlePrintConversionException with
                    // this object and the serializer instead of leaving the method directly.
                    context.text(((String)((String) fieldValue)), "EnforceBandwidthLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceBandwidthLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceBandwidthLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceBandwidthLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceBandwidthLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceBandwidthLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceBandwidthLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        // Written without a type test because the field is already a String; the text goes out
        // exactly as stored.
        if (_ConnectionLimit!= null) {
            context.startAttribute("", "connection-limit");
            inst = ((String)_ConnectionLimit);
            try {
                context.text(((String)((String) inst)), "ConnectionLimit");
            } catch (Exception _x) {
                Util.handlePrintConversionException(this, _x, context);
            }
            context.endAttribute();
        }
        // Same pattern as connection-limit: omitted when null, written verbatim otherwise.
        if (_BandwidthLimit!= null) {
            context.startAttribute("", "bandwidth-limit");
            inst = _BandwidthLimit;
            try {
                context.text(((String)((String) inst)), "BandwidthLimit");
            } catch (Exception _x) {
                Util.handlePrintConversionException(this, _x, context);
            }
            context.endAttribute();
        }
        // Mirrors the enforce-bandwidth-limit block: a null-guarded attribute whose value goes
        // through the instanceof chain before it is written.
        if (_EnforceConnectionLimit != null) {
            context.startAttribute("", "enforce-connection-limit");
            inst = _EnforceConnectionLimit;
            fieldValue = _EnforceConnectionLimit;
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceConnectionLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceConnectionLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceConnectionLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceConnectionLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceConnectionLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceConnectionLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else
            if (fieldValue instanceof String) {
                try {
                    context.text(((String)((String) fieldValue)), "EnforceConnectionLimit");
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        // endAttributes must come after the last endAttribute and before endElement; the element
        // has no body content.
        context.endAttributes();
        context.endElement();
    }

    // Left empty because every attribute of this element is emitted inside serializeBody.
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    // No namespace URIs are declared by this type, so there is nothing to add here.
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (HttpQos.class);
    }

    // The first call deserializes the grammar into the static schemaFragment. Each call, the first
    // included, wraps the cached grammar in a new REDocumentDeclaration, so validators are not
    // shared between callers.
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = ((Grammar) SchemaDeserializer.deserialize(""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // States used: 0 waits for the element start; 1, 4, 7 and 10 look for enforce-bandwidth-limit,
    // connection-limit, bandwidth-limit and enforce-connection-limit in turn; 2/3, 5/6, 8/9 and
    // 11/12 are inside each attribute (text expected, then its end); 13 waits for the element end;
    // 14 hands control back to the parent handler.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Passes a fixed string to the base handler; state starts at its default, and enterElement
         * expects 0 for the element start.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------");
        }

        /**
         * Lets a handler begin at a given state instead of the default. state is set after
         * this(context), so the chained constructor cannot overwrite it.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Identifies the outer object being filled, so the unmarshalling runtime can reach it from
         * the handler.
         */
        public Object owner() {
            return (HttpQosImpl.this);
        }

        /**
         * The do/while with continue lets one event fall through several attribute-scan states:
         * each missing optional attribute moves the state on, and the loop re-runs the switch
         * until a case returns or breaks.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    // On the matching start tag, the attributes are pushed onto the context so
                    // that later states can find them with getAttribute. Only then does the state
                    // move to 1.
                    case  0 :
                        if (("" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // If enforce-bandwidth-limit is present, consumeAttribute is called and the
                    // same event is re-sent to the context's current handler. The value is then
                    // expected through the attribute path (states 2 and 3), where handleText
                    // checks it against the datatypes.
                    case  1 :
                        attIdx = context.getAttribute("", "enforce-bandwidth-limit");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // The attribute is optional: when it is absent, scanning goes on to
                        // connection-limit without returning.
                        state = 4;
                        continue;
                    // connection-limit is taken directly as a string with eatAttribute and stored
                    // by eatText1. Found or not, the next state is 7.
                    case  4 :
                        attIdx = context.getAttribute("", "connection-limit");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    // Same consume-and-redispatch path as state 1, for enforce-connection-limit
                    // (states 11 and 12). When it is absent the state goes to 13, where only the
                    // element end is accepted.
                    case  10 :
                        attIdx = context.getAttribute("", "enforce-connection-limit");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 13;
                        continue;
                    // bandwidth-limit is read and stored at once through eatText2; state 10
                    // follows whether or not it was present.
                    case  7 :
                        attIdx = context.getAttribute("", "bandwidth-limit");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    // The element is finished, so any further start tag belongs to the parent
                    // handler.
                    case  14 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            } while (true);
            // Reached when the switch breaks, for example a child start tag in state 13 or a tag
            // in state 0 that does not match. The base class decides what happens to it.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores connection-limit after WhiteSpaceProcessor.replace, which turns each tab, CR and
         * LF into a space but keeps the length. For example, "5\t0" becomes "5 0". A failure is
         * passed to handleParseConversionException and the field keeps its old value.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _ConnectionLimit = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1, but it stores into _BandwidthLimit. replace does not trim, so " 100 "
         * stays " 100 ".
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _BandwidthLimit = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * For an element with attributes and no children, the whole attribute scan runs here.
         * Example with only connection-limit="5": state 1 finds no enforce-bandwidth-limit and
         * goes to 4; eatText1 stores "5" and the state goes to 7; bandwidth-limit is absent, so
         * 10; enforce-connection-limit is absent, so 13; the end tag matches, so the attributes
         * are popped and the state becomes 14.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    // Same attribute scan as in enterElement, repeated here because the end tag
                    // may arrive while the state is still 1, 4, 7 or 10.
                    case  1 :
                        attIdx = context.getAttribute("", "enforce-bandwidth-limit");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "connection-limit");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  10 :
                        attIdx = context.getAttribute("", "enforce-connection-limit");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                        continue;
                    // The matching end tag pops the attributes pushed in state 0, keeping the
                    // context's attribute stack balanced, and the state moves to 14.
                    case  13 :
                        if (("" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 14;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "bandwidth-limit");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    // Any end tag after this element is closed belongs to the enclosing element's
                    // handler.
                    case  14 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (true);
            // Reached on an end tag that does not match in state 13, or in a state with no case
            // here (0, 2, 3, 5, 6, 8, 9, 11, 12).
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Starts an attribute-value sub-state when the attribute name matches the current scan
         * state. A name that does not match advances the scan, so attributes that are out of order
         * end up at the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  1 :
                        // Entering enforce-bandwidth-limit moves to 2, where handleText expects
                        // its value.
                        if (("enforce-bandwidth-limit" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  10 :
                        // Entering enforce-connection-limit moves to 11, whose text is checked
                        // against ___dt8 to ___dt15.
                        if (("enforce-connection-limit" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue;
                    case  4 :
                        if (("connection-limit" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  14 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  7 :
                        if (("bandwidth-limit" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                }
                break;
            } while (true);
            // Reached when no case matched or the scan ran past state 10 into 13, which accepts no
            // attribute.
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Handles two kinds of state. In the after-text states (3, 6, 9, 12), the matching
         * attribute end completes the value and advances the scan. In the scan states (1, 4, 7,
         * 10), the same lookup and redispatch as in enterElement is done.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    // Attribute scan for enforce-bandwidth-limit, repeated as in enterElement.
                    case  1 :
                        attIdx = context.getAttribute("", "enforce-bandwidth-limit");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue;
                    // End of connection-limit after its text (set in state 5) moves the scan to
                    // bandwidth-limit.
                    case  6 :
                        if (("connection-limit" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    // End of enforce-bandwidth-limit moves to 4. A value that no datatype accepted
                    // leaves the state at 2, and this case is then not reached.
                    case  3 :
                        if (("enforce-bandwidth-limit" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    // End of enforce-connection-limit moves to 13, so the next expected event is
                    // the element's end tag.
                    case  12 :
                        if (("enforce-connection-limit" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "enforce-connection-limit");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "connection-limit");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  14 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    // End of bandwidth-limit after its text moves the scan to
                    // enforce-connection-limit.
                    case  9 :
                        if (("bandwidth-limit" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "bandwidth-limit");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                }
                break;
            } while (true);
            // Reached for an attribute end that does not match its after-text state, or for any
            // state without a case here.
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Routes text by state. In states 5 and 8, the limit values are stored directly. In states
         * 2 and 11, the value is tested against datatypes. The scan states advance as elsewhere. A
         * RuntimeException thrown inside is reported through handleUnexpectedTextException.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        // Text arriving in state 10 is forwarded to the current handler after
                        // enforce-connection-limit is consumed; without that attribute the state
                        // goes to 13, which has no text case.
                        case  10 :
                            attIdx = context.getAttribute("", "enforce-connection-limit");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 13;
                            continue;
                        // Attribute text for connection-limit; stored through eatText1, then the
                        // state moves to 6 to wait for the attribute end.
                        case  5 :
                            eatText1(value);
                            state = 6;
                            return ;
                        case  14 :
                            revertToParentFromText(value);
                            return ;
                        // Attribute text for bandwidth-limit; stored through eatText2, then the
                        // state moves to 9.
                        case  8 :
                            eatText2(value);
                            state = 9;
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "enforce-bandwidth-limit");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 4;
                            continue;
                        // The checks are tried in order, ___dt0 first, and the first datatype that
                        // accepts the value picks the eatText method. Each of eatText3 to
                        // eatText10 stores the collapsed text into _EnforceBandwidthLimit.
                        case  2 :
                            if (___dt0 .isValid(value, context)) {
                                eatText3(value);
                                state = 3;
                                return ;
                            }
                            if (___dt1 .isValid(value, context)) {
                                eatText4(value);
                                state = 3;
                                return ;
                            }
                            if (___dt2 .isValid(value, context)) {
                                eatText5(value);
                                state = 3;
                                return ;
                            }
                            if (___dt3 .isValid(value, context)) {
                                eatText6(value);
                                state = 3;
                                return ;
                            }
                            if (___dt4 .isValid(value, context)) {
                                eatText7(value);
                                state = 3;
                                return ;
                            }
                            if (___dt5 .isValid(value, context)) {
                                eatText8(value);
                                state = 3;
                                return ;
                            }
                            if (___dt6 .isValid(value, context)) {
                                eatText9(value);
                                state = 3;
                                return ;
                            }
                            if (___dt7 .isValid(value, context)) {
                                eatText10(value);
                                state = 3;
                                return ;
                            }
                            // No datatype accepted the value. The field is left unchanged and the
                            // state stays 2, so the attribute's end event is not matched in
                            // leaveAttribute.
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "bandwidth-limit");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 10;
                                continue;
                            }
                            state = 10;
                            continue;
                        // Same ordered datatype test for enforce-connection-limit, using ___dt8 to
                        // ___dt15. Each of eatText11 to eatText18 stores into
                        // _EnforceConnectionLimit and moves the state to 12.
                        case  11 :
                            if (___dt8 .isValid(value, context)) {
                                eatText11(value);
                                state = 12;
                                return ;
                            }
                            if (___dt9 .isValid(value, context)) {
                                eatText12(value);
                                state = 12;
                                return ;
                            }
                            if (___dt10 .isValid(value, context)) {
                                eatText13(value);
                                state = 12;
                                return ;
                            }
                            if (___dt11 .isValid(value, context)) {
                                eatText14(value);
                                state = 12;
                                return ;
                            }
                            if (___dt12 .isValid(value, context)) {
                                eatText15(value);
                                state = 12;
                                return ;
                            }
                            if (___dt13 .isValid(value, context)) {
                                eatText16(value);
                                state = 12;
                                return ;
                            }
                            if (___dt14 .isValid(value, context)) {
                                eatText17(value);
                                state = 12;
                                return ;
                            }
                            if (___dt15 .isValid(value, context)) {
                                eatText18(value);
                                state = 12;
                                return ;
                            }
                            // No datatype matched: the value is dropped and the state stays 11.
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "connection-limit");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the value after WhiteSpaceProcessor.collapse, which turns tabs and line breaks
         * into spaces, merges runs of spaces and trims both ends. For example, "  true \n" becomes
         * "true". Any exception is reported through handleParseConversionException.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                _EnforceBandwidthLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt1 accepts the text; it stores the same collapsed value as eatText3.
         */
        private void eatText4(final String value)
            throws SAXException
        {
            try {
                _EnforceBandwidthLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(final String value)
            throws SAXException
        {
            try {
                _EnforceBandwidthLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(final String value)
            throws SAXException
        {
            try {
                _EnforceBandwidthLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(final String value)
            throws SAXException
        {
            try {
                _EnforceBandwidthLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(final String value)
            throws SAXException
        {
            try {
                _EnforceBandwidthLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(final String value)
            throws SAXException
        {
            try {
                _EnforceBandwidthLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(final String value)
            throws SAXException
        {
            try {
                _EnforceBandwidthLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * First of the enforce-connection-limit writers, reached when ___dt8 accepts the value. It
         * collapses whitespace exactly like the enforce-bandwidth-limit writers.
         */
        private void eatText11(final String value)
            throws SAXException
        {
            try {
                _EnforceConnectionLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText12(final String value)
            throws SAXException
        {
            try {
                _EnforceConnectionLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText13(final String value)
            throws SAXException
        {
            try {
                _EnforceConnectionLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(final String value)
            throws SAXException
        {
            try {
                _EnforceConnectionLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(final String value)
            throws SAXException
        {
            try {
                _EnforceConnectionLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(final String value)
            throws SAXException
        {
            try {
                _EnforceConnectionLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText17(final String value)
            throws SAXException
        {
            try {
                _EnforceConnectionLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Last fallback, for text that only ___dt15 accepts; it stores the collapsed text like
         * eatText11 to eatText17.
         */
        private void eatText18(final String value)
            throws SAXException
        {
            try {
                _EnforceConnectionLimit = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
