/*
 * Binds the query-method XML element to a Java object that holds a method-name child, a
 * method-params child and an id string, and converts it in both directions. The nested
 * Unmarshaller is a state machine driven by enter and leave element, attribute and text events. It
 * claims the query-method start tag, reads the id attribute into the context's id table, spawns
 * child handlers for method-name and then method-params, and hands control back to its parent
 * after the end tag. serializeBody writes the same shape back out in the serializer's phase order.
 * Class objects for the interface, the version class and the child implementations are loaded by
 * name on first use and cached in static fields that all instances share.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.MethodName;
import com.sun.tools.profiler.discovery.jaxb.ejb.MethodParams;
import com.sun.tools.profiler.discovery.jaxb.ejb.QueryMethod;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java content class for the <tt>query-method</tt> element, holding a
 * <tt>method-name</tt> child, a <tt>method-params</tt> child and an id.
 */
public class QueryMethodImpl implements QueryMethod, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    protected MethodName _MethodName;
    protected MethodParams _MethodParams;
    protected String _Id;
    /**
     * Loaded when the class initializes, and loadClass throws NoClassDefFoundError if the class is
     * absent. jaxbVersionClass is declared further down without an initializer, so the value
     * cached here is not reset afterwards.
     */
    public final static Class version = (QueryMethodImpl.jaxbVersionClass == null)?(QueryMethodImpl.jaxbVersionClass = QueryMethodImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")):QueryMethodImpl.jaxbVersionClass;
    /**
     * Built by the first createRawValidator call and then reused by every instance.
     */
    private static Grammar schemaFragment;
    /**
     * Uses the same lazy lookup as getPrimaryInterface and shares its cache field,
     * queryMethodClass.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ((queryMethodClass == null)?(queryMethodClass = QueryMethodImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.QueryMethod")):queryMethodClass);
    }

    /**
     * The unmarshaller matches start and end tags against this same namespace and local-name pair.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "query-method";
    }

    /**
     * Obtains <tt>method-name</tt> child element.
     * 
     * @return
     *     possible object is
     *     {@link com.sun.tools.profiler.discovery.jaxb.ejb.MethodName}
     */
    public MethodName getMethodName() {
        return this._MethodName;
    }

    /**
     * Sets the value of the <code>methodName</code> property.
     * 
     * @param value
     *     allowed object is
     *     {@link com.sun.tools.profiler.discovery.jaxb.ejb.MethodName}
     * @see #getMethodName
     */
    public void setMethodName(MethodName value) {
        _MethodName = value;
    }

    /**
     * Obtains <tt>method-params</tt> child element.
     * 
     * @return
     *     possible object is
     *     {@link com.sun.tools.profiler.discovery.jaxb.ejb.MethodParams}
     */
    public MethodParams getMethodParams() {
        return this._MethodParams;
    }

    /**
     * Sets the value of the <code>methodParams</code> property.
     * 
     * @param value
     *     allowed object is
     *     {@link com.sun.tools.profiler.discovery.jaxb.ejb.MethodParams}
     * @see #getMethodParams
     */
    public void setMethodParams(MethodParams value) {
        _MethodParams = value;
    }

    /**
     * Obtains the value of the <code>id</code> property.
     * @return
     *     possible object is
     *     {@link java.lang.String}
     */
    public String getId() {
        return _Id;
    }

    /**
     * Sets the value of the <code>id</code> property.
     * @param value
     *     allowed object is
     *     {@link java.lang.String}
     */
    public void setId(String value) {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new QueryMethodImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The serializer is driven in fixed phases: namespace URIs from the children, end of
        // namespace declarations, attributes, end of attributes, then the child bodies. Each child
        // is visited once per phase, so the calls must stay in this order.
        context.startElement("", "query-method");
        context.childAsURIs(((JAXBObject) _MethodName), "MethodName");
        context.childAsURIs(((JAXBObject) _MethodParams), "MethodParams");
        context.endNamespaceDecls();
        // The id attribute is written only when an id is set. onID passes the id through the
        // serializer before it becomes text, and a conversion failure goes to
        // Util.handlePrintConversionException instead of propagating from here.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.childAsAttributes(((JAXBObject) _MethodName), "MethodName");
        context.childAsAttributes(((JAXBObject) _MethodParams), "MethodParams");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _MethodName), "MethodName");
        context.childAsBody(((JAXBObject) _MethodParams), "MethodParams");
        context.endElement();
    }

    /**
     * Adds nothing to the enclosing element's attribute phase, because all of this element's
     * output happens inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Likewise adds no namespace URIs to the enclosing element.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same value as getId, for callers that use the IdentifiableObject interface.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ((queryMethodClass == null)?(queryMethodClass = QueryMethodImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.QueryMethod")):queryMethodClass);
    }

    /**
     * The grammar is deserialized only on the first call. Every call wraps the cached grammar in a
     * new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * These cache fields start as null and are filled by loadClass the first time each class is
     * needed.
     */
    static Class jaxbVersionClass;
    static Class queryMethodClass;
    static Class methodNameImplClass;
    static Class methodParamsImplClass;

    /**
     * <p>A utility method that loads the specified class with Class.forName.</p>
     * 
     * @param className
     *      name of the class to be loaded.
     */
    static Class loadClass(String className) {
        // Wraps the checked ClassNotFoundException in NoClassDefFoundError, so the field
        // initializers and inline lookups need no try/catch.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * States of this handler. 0 waits for the start tag. 1 means the start tag was seen and its
     * attributes were pushed. 2 and 3 are inside the id attribute event. 4 expects method-name, 5
     * expects method-params, and 6 waits for the end tag. In 7 the element is complete and every
     * event is passed back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller resume at a chosen state. this(context) runs first, so the assignment
         * overrides whatever the base constructor set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object whose fields this handler fills in.
         */
        public Object owner() {
            return QueryMethodImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // When a case changes state without consuming the event, it uses continue so the same
            // event is dispatched again under the new state. Events that no case matches fall
            // through to the base handler.
            while (true) {
                switch (state) {
                    case  0 :
                        if (("query-method" == ___local)&&("" == ___uri)) {
                            // Makes the start tag's attributes available to getAttribute and
                            // eatAttribute while in state 1. They are popped again when the end
                            // tag arrives in state 6.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  5 :
                        if (("method-params" == ___local)&&("" == ___uri)) {
                            // The child handler takes over the method-params subtree. The 6 passed
                            // in is the state this handler resumes in once the child finishes.
                            _MethodParams = ((MethodParamsImpl) spawnChildFromEnterElement(((QueryMethodImpl.methodParamsImplClass == null)?(QueryMethodImpl.methodParamsImplClass = QueryMethodImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodParamsImpl")):QueryMethodImpl.methodParamsImplClass), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  1 :
                        // A child tag arriving in state 1 first consumes the attribute that
                        // becomes the id, if it is present, then switches to state 4 and loops.
                        // Trace for a query-method start tag followed by method-name: state 0
                        // becomes 1 and returns. The next event enters case 1, stores the id,
                        // moves to state 4, loops, and case 4 spawns MethodNameImpl with resume
                        // state 5.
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
                        if (("method-name" == ___local)&&("" == ___uri)) {
                            // Same spawning pattern as for method-params. Resuming in state 5
                            // makes method-name required before method-params.
                            _MethodName = ((MethodNameImpl) spawnChildFromEnterElement(((QueryMethodImpl.methodNameImplClass == null)?(QueryMethodImpl.methodNameImplClass = QueryMethodImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodNameImpl")):QueryMethodImpl.methodNameImplClass), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  7 :
                        // The element is finished, so a sibling's start tag belongs to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        private void eatText1(final String value)
            throws SAXException
        {
            try {
                // addToIdTable registers the value in the context's id table, and its result is
                // stored as the id. Any exception is reported through
                // handleParseConversionException.
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  6 :
                    // Pops the attributes pushed in state 0, keeping the context's attribute stack
                    // balanced.
                    if (("query-method" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 7;
                        return ;
                    }
                    break;
                case  1 :
                    // Unlike enterElement, this switch does not loop. After the id is consumed and
                    // the state moves to 4, the end tag still goes to the base handler.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break ;
                    }
                    state = 4;
                    break ;
                case  7 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        // A matching attribute event moves to state 2 so that handleText receives
                        // its value. Any other attribute moves to state 4 and is dispatched again.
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
            switch (state) {
                case  3 :
                    // Closing the id attribute leads to state 4, where method-name is expected.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break ;
                    }
                    state = 4;
                    break ;
                case  7 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                switch (state) {
                    // In state 2 the text is the id value. State 3 then waits for the matching
                    // leaveAttribute.
                    case  2 :
                        eatText1(value);
                        state = 3;
                        return ;
                    case  1 :
                        // In state 1, text first triggers consumption of the id and a move to
                        // state 4. The text itself is not forwarded anywhere after that.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            break ;
                        }
                        state = 4;
                        break ;
                    case  7 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // Any RuntimeException raised while handling text is reported together with the
                // text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
