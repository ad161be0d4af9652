/*
 * Binds one "query" XML element to five fields, with accessors, and converts it between XML and
 * those fields through the JAXB runtime. Reading is done by the inner Unmarshaller, a state
 * machine fed enter/leave element, enter/leave attribute and text events. It takes the id
 * attribute first, then the description, query-method, result-type-mapping and ejb-ql children in
 * that order, creating a child object for each through the shared UnmarshallingContext. Writing
 * goes the other way in serializeBody, which walks the same children three times to emit namespace
 * URIs, attributes and body content. Class objects are looked up by name once and cached in static
 * fields, and the validation grammar is cached the same way.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbQl;
import com.sun.tools.profiler.discovery.jaxb.ejb.Query;
import com.sun.tools.profiler.discovery.jaxb.ejb.QueryMethod;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResultTypeMapping;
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
 * Each field holds one child element or the id attribute; the setters only store the reference, so
 * callers must keep the required query-method and ejb-ql children non-null before serializing.
 */
public class QueryImpl implements Query, Serializable, RIElement, JAXBObject
    , UnmarshallableObject, XMLSerializable, IdentifiableObject
    , ValidatableObject
{

    /**
     * Fixed serial version so serialized instances stay compatible while this class layout is
     * unchanged.
     */
    private static final long serialVersionUID = 5L;

    protected EjbQl _EjbQl;
    protected Description _Description;
    protected ResultTypeMapping _ResultTypeMapping;
    protected QueryMethod _QueryMethod;
    protected String _Id;

    /**
     * Evaluated once when the class is initialized; if the version class cannot be found,
     * loadClass throws NoClassDefFoundError and this class fails to initialize.
     */
    public static final Class version = ((QueryImpl.jaxbVersionClass==null)?(QueryImpl.jaxbVersionClass=loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")):QueryImpl.jaxbVersionClass);

    /**
     * Lazily resolves the public interface type and caches it in queryClass, so later calls skip
     * the Class.forName lookup.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {return ((queryClass==null)?(queryClass=loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.Query")):queryClass);}

    /** Returns the xml namespace URI of this object
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() { return "";}

    /** Returns the xml element name of this object
     */
    public java.lang.String ____jaxb_ri____getLocalName() { return "query";}

     public EjbQl getEjbQl() {
        return _EjbQl;
    }
    public void setEjbQl(EjbQl value) {
         _EjbQl = value;
    }

    public Description getDescription() {
        return _Description;
    }
    public void setDescription(Description value) {
         _Description = value;
    }

    public ResultTypeMapping getResultTypeMapping() {
        return _ResultTypeMapping;
    }
    public void setResultTypeMapping(ResultTypeMapping value) {
         _ResultTypeMapping = value;
    }

    public QueryMethod getQueryMethod() {
        return _QueryMethod;
    }
    public void setQueryMethod(QueryMethod value) {
         _QueryMethod = value;
    }

    public String getId() {
        return _Id;
    }
    public void setId(String value) {
         _Id = value;
    }



    /**
     * Creates an unmarshaller that allows the caller to participate in
     * unmarshalling XML data.
     */
    public UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context) {
        // Each call gets a fresh handler whose state starts at the base class default, bound to
        // this instance, so unmarshalled values land in this object's fields.
        return new Unmarshaller( context);
    }



    /** unmarshalling implementation
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The string passed to the base constructor is used as given.
         */
        public Unmarshaller( UnmarshallingContext _ctxt) {
            super(_ctxt,"----------");
        }

        /**
         * Lets the runtime resume parsing at a chosen state, e.g. startState 4 skips the element
         * start and id handling and continues with the optional description.
         */
        protected Unmarshaller( UnmarshallingContext _ctxt, int startState) {
            this(_ctxt);
            state = startState;
        }

        /**
         * Reports the outer QueryImpl as the object this handler fills, which is how the context
         * links the built object back to its parent.
         */
        public Object owner() { return QueryImpl.this;}

        /**
         * States advance in document order: 0 start tag, 1 id attribute, 4 description, 5
         * query-method, 6 result-type-mapping, 7 ejb-ql, 8 end tag, 9 done; each match either
         * returns or changes state and loops with continue to retry the same element.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // On the opening query tag the element's attributes are pushed so state 1 can
                    // pick the id out of them; the matching popAttributes happens when the end tag
                    // is seen in state 8.
                    case 0:
                        if( ("query" == ___local) && ("" == ___uri)) {
                            context.pushAttributes(__atts,false);
                            state = 1;
                            return;
                        }
                        break;
                    // The id is optional: if present it is consumed and converted, and either way
                    // the loop moves to state 4 and re-examines the same element as a possible
                    // description.
                    case 1:
                        {
                            int __atIndex__ = context.getAttribute("","");
                            if( __atIndex__>=0 ) {
                                String value = context.eatAttribute(__atIndex__);
                                eatText1(value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    // Description is optional, so a non-matching element skips straight to state
                    // 5; on a match the child handler takes over, with 5 passed as the state that
                    // follows the child.
                    case 4:
                        if( ("description" == ___local) && ("" == ___uri)) {
                            QueryImpl.this._Description = ((DescriptionImpl)spawnChildFromEnterElement((((descriptionImplClass==null)?(descriptionImplClass=loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")):descriptionImplClass)),5,___uri,___local,___qname,__atts));
                            return;
                        }
                        state = 5;
                        continue;
                    // Query-method is required: there is no skip to state 6 here, so any other
                    // element breaks out to the base class handler.
                    case 5:
                        if( ("query-method" == ___local) && ("" == ___uri)) {
                            QueryImpl.this._QueryMethod = ((QueryMethodImpl)spawnChildFromEnterElement((((queryMethodImplClass==null)?(queryMethodImplClass=loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.QueryMethodImpl")):queryMethodImplClass)),6,___uri,___local,___qname,__atts));
                            return;
                        }
                        break;
                    // Result-type-mapping is optional and is skipped to state 7 like the
                    // description.
                    case 6:
                        if( ("result-type-mapping" == ___local) && ("" == ___uri)) {
                            QueryImpl.this._ResultTypeMapping = ((ResultTypeMappingImpl)spawnChildFromEnterElement((((resultTypeMappingImplClass==null)?(resultTypeMappingImplClass=loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResultTypeMappingImpl")):resultTypeMappingImplClass)),7,___uri,___local,___qname,__atts));
                            return;
                        }
                        state = 7;
                        continue;
                    // The ejb-ql child has no skip path; when the element test fails, control goes
                    // to the base class handler.
                    case 7:
                        if( ("" == ___local) && ("" == ___uri)) {
                            QueryImpl.this._EjbQl = ((EjbQlImpl)spawnChildFromEnterElement((((ejbQlImplClass==null)?(ejbQlImplClass=loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbQlImpl")):ejbQlImplClass)),8,___uri,___local,___qname,__atts));
                            return;
                        }
                        break;
                    // Once the end tag has been consumed, any further event belongs to the
                    // enclosing element and is handed back to the parent handler.
                    case 9:
                        revertToParentFromEnterElement(___uri,___local,___qname,__atts);
                        return;
                    default:
                        break;
                }
                // Reached only through break, i.e. when no state accepted the element; the base
                // class decides how to report it.
                super.enterElement(___uri, ___local, ___qname,__atts);
                return;
            }
        }

        /**
         * Registers the raw id in the context's id table and stores what that call returns;
         * conversion failures are routed to the context's error handling rather than thrown
         * directly.
         */
        private void eatText1(String value) throws SAXException {
            try {
                _Id = context.addToIdTable(value);
            } catch( java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }


        /**
         * A closing tag in states 4 or 6 means the optional child was absent, so the state
         * advances and the loop tries again until state 8 can accept the end of query.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case 1:
                        {
                            int __atIndex__ = context.getAttribute("","");
                            if( __atIndex__>=0 ) {
                                String value = context.eatAttribute(__atIndex__);
                                eatText1(value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case 4:
                        state = 5;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    // Only the closing query tag is accepted here; popping the attributes balances
                    // the push done in state 0.
                    case 8:
                        if( ("query" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    // Hands the end tag back to the parent handler once this element is finished.
                    case 9:
                        revertToParentFromLeaveElement(___uri,___local,___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Attribute events can arrive in state 1 when the id is delivered as a separate attribute;
         * state 2 then waits for its text value.
         */
        public void enterAttribute (String ___uri, String ___local, String __qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // Any attribute other than the expected one ends the id phase, and the loop
                    // retries it in state 4.
                    case 1:
                        if( ("" == ___local) && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case 4:
                        state = 5;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 9:
                        revertToParentFromEnterAttribute(___uri, ___local, __qname);
                        return;
                    default:
                        super.enterAttribute( ___uri, ___local, __qname);
                        return;
                }
            }
        }

        /**
         * State 3 is reached after the id text has been eaten in handleText; leaving that
         * attribute returns to state 4 for the child elements.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
        {
            while (true) {
                switch (state) {
                    case 1:
                        {
                            int __atIndex__ = context.getAttribute("","");
                            if( __atIndex__>=0 ) {
                                String value = context.eatAttribute(__atIndex__);
                                eatText1(value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case 3:
                        if( ("" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case 4:
                        state = 5;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text is taken only in state 2 as the id value; states 1, 4 and 6 move forward to look
         * for a consumer, and in any other state the text is dropped without error.
         */
        public void handleText( String value)
            throws SAXException
        {
            // Any RuntimeException raised while consuming text, for example by the id conversion,
            // is caught and reported through handleUnexpectedTextException instead of propagating.
            try {
                while (true) {
                    switch (state) {
                        case 1:
                            {
                                int __atIndex__ = context.getAttribute("","");
                                if( __atIndex__>=0 ) {
                                    String value1 = context.eatAttribute(__atIndex__);
                                    eatText1(value1);
                                    state = 4;
                                    continue;
                                }
                                state = 4;
                                continue;
                            }
                        // After eating the id text the handler waits in state 3 for the
                        // attribute's end.
                        case 2:
                            eatText1(value);
                            state = 3;
                            return;
                        case 4:
                            state = 5;
                            continue;
                        case 6:
                            state = 7;
                            continue;
                        case 9:
                            revertToParentFromText(value);
                            return;
                        default:
                            return;
                    }
                }
            } catch( RuntimeException e) {
                handleUnexpectedTextException(value, e);
                return;
            }
        }


    }


    /** serialization implementation
     */
    public void serializeBody(XMLSerializer context) throws SAXException {

        // The serializer needs three passes in this order: namespace URIs, then attributes, then
        // body, each over the same children in schema order.
        context.startElement("","query");

        // Each of these loops runs exactly once (counter 1, then 0); the null test makes
        // description optional, while query-method and ejb-ql are written without a check.
        for (int ___i___=1;___i___>0;___i___--) {
            if (_Description != null) {
                context.childAsURIs( ((JAXBObject)_Description), "Description");
            }
        }
        context.childAsURIs( ((JAXBObject)_QueryMethod), "QueryMethod");
        for (int ___i___=1;___i___>0;___i___--) {
            if (_ResultTypeMapping != null) {
                context.childAsURIs( ((JAXBObject)_ResultTypeMapping), "ResultTypeMapping");
            }
        }
        context.childAsURIs( ((JAXBObject)_EjbQl), "");

        // Ends the namespace phase; attributes may be written only after this call.
        context.endNamespaceDecls();

        // The id attribute is written only when set; onID receives this object along with the raw
        // id, and print failures go to Util.handlePrintConversionException.
        if( _Id != null) {
            context.startAttribute("","");
            try {
                context.text(context.onID(this,_Id),"");
            } catch (Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endAttribute();
        }
        for (int ___i___=1;___i___>0;___i___--) {
            if (_Description != null) {
                context.childAsAttributes( ((JAXBObject)_Description), "Description");
            }
        }
        context.childAsAttributes( ((JAXBObject)_QueryMethod), "QueryMethod");
        for (int ___i___=1;___i___>0;___i___--) {
            if (_ResultTypeMapping != null) {
                context.childAsAttributes( ((JAXBObject)_ResultTypeMapping), "ResultTypeMapping");
            }
        }
        context.childAsAttributes( ((JAXBObject)_EjbQl), "");

        // Closes the attribute phase so the children's body content can follow.
        context.endAttributes();

        for (int ___i___=1;___i___>0;___i___--) {
            if (_Description != null) {
                context.childAsBody( ((JAXBObject)_Description), "Description");
            }
        }
        context.childAsBody( ((JAXBObject)_QueryMethod), "QueryMethod");
        for (int ___i___=1;___i___>0;___i___--) {
            if (_ResultTypeMapping != null) {
                context.childAsBody( ((JAXBObject)_ResultTypeMapping), "ResultTypeMapping");
            }
        }
        context.childAsBody( ((JAXBObject)_EjbQl), "");

        // Closes the element opened by startElement at the top of this method.
        context.endElement();
    }

    /**
     * Left empty: this element's own attribute and URI output happen inside serializeBody, so
     * there is nothing to add when another object asks for them separately.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {

    }

    public void serializeURIs(XMLSerializer context) throws SAXException {
    }

    /**
     * Exposes the same id used by serializeBody, for the runtime's identifier handling.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Shared by all instances; stays null until the first createRawValidator call fills it.
     */
    private static Grammar schemaFragment = null;
    /*
     * Represents the schema fragment for this and descendants.
     */

    /**
     * {@inheritDoc}
     */
    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * {@inheritDoc}
     */
    public DocumentDeclaration createRawValidator() {
        // The first call deserializes the grammar and stores it in the static field; later calls
        // reuse it and only wrap it in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration( schemaFragment );
    }
    /**
     * Cached Class objects, each null until its first lookup through loadClass.
     */
    static Class jaxbVersionClass;
    static Class queryClass;
    static Class resultTypeMappingImplClass;
    static Class ejbQlImplClass;
    static Class queryMethodImplClass;
    static Class descriptionImplClass;
    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error,
     * so it can be called from static initializers and inline caching expressions without a throws
     * clause.
     */
    static Class loadClass(String className) {
        try { return Class.forName(className); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
