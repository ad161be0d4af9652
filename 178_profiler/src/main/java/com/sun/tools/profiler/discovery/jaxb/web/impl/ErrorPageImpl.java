/*
 * Binds an error-page element to a Java object and back. The outer class keeps the parsed children
 * in an ordered content list plus an optional id, and writes them out through an XMLSerializer.
 * The inner Unmarshaller is a state machine that fills those fields from element, attribute and
 * text events. While parsing, it moves from the opening tag, through the id, to a first child that
 * is either error-code or exception-type, then a location child, and finally to a state that hands
 * every further event back to the parent handler. Serialization reads the content list by
 * position, so it expects the children in that same order. Child implementation classes and the
 * validation grammar are loaded lazily and cached in static fields shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.ErrorPage;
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
 * Implementation of {@link com.sun.tools.profiler.discovery.jaxb.web.ErrorPage}.
 */
public class ErrorPageImpl implements ErrorPage, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    /**
     * Holds the child objects in document order. The unmarshaller appends an ErrorCodeImpl or
     * ExceptionTypeImpl first and a LocationImpl second, and serializeBody reads positions 0 and 1
     * back.
     */
    protected ListImpl _Content;
    /**
     * Optional id value. When it is null, serializeBody writes no id attribute. During
     * unmarshalling it is set through the context's id table.
     */
    protected String _Id;
    public final static Class version = JAXBVersion.class;
    /**
     * Grammar shared by every instance. It is deserialized on the first createRawValidator call
     * and reused afterwards.
     */
    private static Grammar schemaFragment;

    // Classes are resolved lazily on first use
    static Class errorPageClass;
    /**
     * Each of these starts null, is filled by classForName the first time the unmarshaller meets
     * the matching child element, and is reused after that.
     */
    static Class locationImplClass;
    static Class errorCodeImplClass;
    static Class exceptionTypeImplClass;

    /**
     * Returns the ErrorPage interface class, resolving it by name only on the first call.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        if (errorPageClass == null) {
            errorPageClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.ErrorPage");
        }
        return errorPageClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "error-page";
    }

    public ErrorPageImpl() {
        super();
        // The list starts empty. Children are added by the unmarshaller or by callers through
        // getContent.
        this._Content = new ListImpl(new ArrayList());
    }

    /**
     * Returns the live list itself, so changes made by callers become the content that
     * serializeBody writes.
     */
    public List getContent() {
        return this._Content;
    }

    public String getId() {
        return this._Id;
    }

    public void setId(String value) {
        this._Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ErrorPageImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer target)
        throws SAXException
    {
        // Writes the element in the serializer's required phases: namespace URIs, then attributes,
        // then body. Each phase walks the content list from index 0 with its own counter, so
        // positions 0 and 1 are visited three times, once per phase. The list must therefore hold
        // at least two entries.
        int idx_Content = 0;
        this._Content.size();
        target.startElement("", "error-page");
        int idx_Content1 = idx_Content;
        target.childAsURIs(((JAXBObject) this._Content.get(idx_Content1++)), "Content");
        target.childAsURIs(((JAXBObject) this._Content.get(idx_Content1++)), "Content");
        // Namespace declarations must be closed before any attribute is started.
        target.endNamespaceDecls();
        int idx_Content2 = idx_Content;
        if (this._Id!= null) {
            // The text written is whatever target.onID returns for this object and id. An
            // exception from that step is reported through Util.handlePrintConversionException,
            // and the attribute is still closed afterwards.
            target.startAttribute("", "");
            try {
                target.text(target.onID(this, this._Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, target);
            }
            target.endAttribute();
        }
        target.childAsAttributes(((JAXBObject) this._Content.get(idx_Content2++)), "Content");
        target.childAsAttributes(((JAXBObject) this._Content.get(idx_Content2++)), "Content");
        // Attributes must be closed before the children's bodies are written.
        target.endAttributes();
        target.childAsBody(((JAXBObject) this._Content.get(idx_Content++)), "Content");
        target.childAsBody(((JAXBObject) this._Content.get(idx_Content++)), "Content");
        target.endElement();
    }

    /**
     * Writes no attributes of its own, because the id attribute is emitted inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer target)
        throws SAXException
    {
        this._Content.size();
    }

    public void serializeURIs(XMLSerializer target)
        throws SAXException
    {
        this._Content.size();
    }

    public String ____jaxb____getId() {
        return this._Id;
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Builds a fresh validator declaration on each call over the cached grammar; only the
     * deserialization happens once.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so callers need not declare or
     * catch a checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Event handler whose int state field drives the parse. Each method switches on that state,
     * and any state a method does not handle falls through to the base class.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller start the machine at a state other than the one the base constructor sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing ErrorPageImpl, which is the object this handler fills.
         */
        public Object owner() {
            return ErrorPageImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            String v;
            // The loop lets a case change state and continue, so the same event is re-examined in
            // the new state. Example: an error-code start tag arriving in state 1 finds no id
            // attribute, moves to state 4, loops again, and is then spawned as an ErrorCodeImpl
            // child.
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so they must arrive as the same String
                        // instances as these literals.
                        if (("error-page" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  4 :
                        if (("error-code" == ___local)&&("" == ___uri)) {
                            // The child handler takes over the element. The 5 is the state this
                            // handler resumes in once the child finishes, and in that state only
                            // location is accepted.
                            _Content.add(((ErrorCodeImpl) spawnChildFromEnterElement((errorCodeImplClass == null)?(errorCodeImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.ErrorCodeImpl")):errorCodeImplClass, 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("exception-type" == ___local)&&("" == ___uri)) {
                            _Content.add(((ExceptionTypeImpl) spawnChildFromEnterElement((exceptionTypeImplClass == null)?(exceptionTypeImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.ExceptionTypeImpl")):exceptionTypeImplClass, 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  5 :
                        if (("location" == ___local)&&("" == ___uri)) {
                            _Content.add(((LocationImpl) spawnChildFromEnterElement((locationImplClass == null)?(locationImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.LocationImpl")):locationImplClass, 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // State 7 means the element is complete, so any further event belongs to the
                    // parent.
                    case  7 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1 :
                        // Consumes the id from the attributes pushed in state 0, if present,
                        // before any child element is handled. Either way the machine moves to
                        // state 4.
                        attIdx = context.getAttribute("", "");
                        if (attIdx>= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Registers the value in the context's id table and stores the returned value as _Id.
         * Conversion errors are reported through handleParseConversionException instead of
         * propagating.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx>= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  6 :
                        // After location, only the closing error-page tag is accepted. Popping
                        // balances the pushAttributes done in state 0.
                        if (("error-page" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        // Attribute events offer a second route to the id: this moves state 1 to
                        // 2, handleText in state 2 turns the text into the id, and leaveAttribute
                        // moves 3 to 4. Any other attribute skips the id and is retried in state
                        // 4, which passes it to the base class.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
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

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    case  3 :
                        // Closes the id attribute whose value handleText read in state 2.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx>= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  7 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            // Unlike the other handlers, this one returns after each case instead of looping. Text
            // arriving in state 1 therefore only triggers the id lookup and the move to state 4.
            try {
                int attIdx;
                String v;
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx>= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            return ;
                        }
                        state = 4;
                        return ;
                    case  2 :
                        eatText1(value);
                        state = 3;
                        return ;
                    case  7 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // Runtime exceptions raised while handling the text are passed to
                // handleUnexpectedTextException together with that text.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
