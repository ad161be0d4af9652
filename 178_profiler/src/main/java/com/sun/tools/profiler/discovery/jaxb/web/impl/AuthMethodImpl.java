/*
 * Maps an auth-method XML element to and from a Java object holding its text content and an
 * optional ID value. serializeBody writes the element out through an XMLSerializer. The inner
 * Unmarshaller reads it back as a state machine driven by SAX-style events, storing values
 * straight into the outer object's _Content and _Id fields. Static fields lazily cache the
 * interface class, a version class and the validation grammar, so each is loaded at most once
 * unless first calls race.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.verifier.DocumentDeclaration;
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

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AuthMethodImpl implements com.sun.tools.profiler.discovery.jaxb.web.AuthMethod, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {
    private static final long serialVersionUID = 5L;

    /**
     * Loads the AuthMethod interface on first use and keeps it in authMethodClass;
     * getPrimaryInterface shares the same cache.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ( authMethodClass == null ) ? ( authMethodClass = loadClass( "com.sun.tools.profiler.discovery.jaxb.web.AuthMethod" ) ) : authMethodClass;
    }

    public String getContent() {
        return _Content;
    }

    public void setContent( String value ) {
        _Content = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId( String value ) {
        _Id = value;
    }

    /**
     * @see com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler
     */
    public UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context ) {
        return new AuthMethodImpl.Unmarshaller( context );
    }

    /**
     * The calls must keep this order: start tag, end of namespace declarations, any attribute, end
     * of attributes, text, end tag. A conversion failure is passed to
     * Util.handlePrintConversionException and writing carries on, so the element is still closed.
     */
    public void serializeBody( XMLSerializer context )
            throws SAXException {
        context.startElement( "", "auth-method" );
        context.endNamespaceDecls();
        // The attribute is written only when an ID is set; onID hands the object and its ID to the
        // serializer before the text is emitted.
        if ( _Id != null ) {
            context.startAttribute( "", "" );
            try {
                context.text( context.onID( this, _Id ), "" );
            } catch ( Exception e ) {
                Util.handlePrintConversionException( this, e, context );
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text( _Content, "Content" );
        } catch ( Exception e ) {
            Util.handlePrintConversionException( this, e, context );
        }
        context.endElement();

    }

    /**
     * Writes nothing: the element's only attribute is already emitted inside serializeBody.
     */
    public void serializeAttributes( XMLSerializer context )
            throws SAXException {

    }

    public void serializeURIs( XMLSerializer context )
            throws SAXException {

    }

    /**
     * Together with the local name below, this matches the names the Unmarshaller tests in
     * enterElement and leaveElement.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "auth-method";
    }

    protected String _Content;
    protected String _Id;

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ( authMethodClass == null ) ? ( authMethodClass = loadClass( "com.sun.tools.profiler.discovery.jaxb.web.AuthMethod" ) ) : authMethodClass;
    }

    /**
     * The grammar is built on the first call and kept in the static schemaFragment, but each call
     * returns a new REDocumentDeclaration over it.
     */
    public DocumentDeclaration createRawValidator() {
        if ( schemaFragment == null ) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize( ( "" ) );
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration( schemaFragment );
    }

    /**
     * Runs during class initialization and forces JAXBVersion to load; jaxbVersionClass is still
     * null at this point, so the load always happens here.
     */
    public static final Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.AuthMethodImpl.jaxbVersionClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.AuthMethodImpl.jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.web.impl.AuthMethodImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")):com.sun.tools.profiler.discovery.jaxb.web.impl.AuthMethodImpl.jaxbVersionClass;
    static private com.sun.msv.grammar.Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class authMethodClass;

    /**
     * States: 0 waits for the start tag, 1 waits to resolve the attribute, 2 and 3 read and close
     * it, 4 waits for the text, 5 waits for the end tag, and 6 hands every later event back to the
     * parent handler. Example: an element with text BASIC and no matching attribute goes 0 to 1 on
     * entry, 1 to 4 and then 4 to 5 on the text (setting _Content to BASIC), and 5 to 6 on the end
     * tag.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {
        public Unmarshaller( UnmarshallingContext context ) {
            super( context, "-------" );
        }

        /**
         * Lets a caller resume parsing partway through by setting the state after the normal
         * constructor runs.
         */
        protected Unmarshaller( UnmarshallingContext context, int startState ) {
            this( context );
            state = startState;
        }


        public Object owner() {
            return ( com.sun.tools.profiler.discovery.jaxb.web.impl.AuthMethodImpl.this );
        }

        /**
         * The names are compared with ==, which only succeeds when the caller passes the very same
         * String instances as these literals.
         */
        public void enterElement( String ___uri, String ___local, String ___qname, Attributes __atts )
                throws SAXException {
            switch ( state ) {
                case 0:
                    if ( "auth-method" == ___local && "" == ___uri ) {
                        context.pushAttributes( __atts, true );
                        state = 1;
                        return;
                    }
                    break;
                case 1:
                    {
                        // State 1 cannot tell in advance which event comes next, so each handler
                        // consumes the pushed attribute if present, moves to state 4, and then
                        // re-dispatches the same event.
                        int attIdx = context.getAttribute( "", "" );
                        if ( attIdx >= 0 ) {
                            final String v = context.eatAttribute( attIdx );
                            eatText1( v );
                            state = 4;
                        } else {
                            state = 4;
                        }
                        enterElement( ___uri, ___local, ___qname, __atts );
                        return;
                    }
                // Once the element is finished, any further event belongs to the enclosing
                // element.
                case 6:
                    revertToParentFromEnterElement( ___uri, ___local, ___qname, __atts );
                    return;
            }
            super.enterElement( ___uri, ___local, ___qname, __atts );
        }

        /**
         * Records the value in the context's ID table and keeps the returned string as _Id; a
         * failure goes to handleParseConversionException instead of propagating.
         */
        private void eatText1( final java.lang.String value )
                throws SAXException {
            try {
                _Id = context.addToIdTable( value );
            } catch ( Exception e ) {
                handleParseConversionException( e );
            }
        }

        public void leaveElement( String ___uri, String ___local, String ___qname )
                throws SAXException {
            switch ( state ) {
                case 1:
                    {
                        int attIdx = context.getAttribute( "", "" );
                        if ( attIdx >= 0 ) {
                            final String v = context.eatAttribute( attIdx );
                            eatText1( v );
                            state = 4;
                        } else {
                            state = 4;
                        }
                        leaveElement( ___uri, ___local, ___qname );
                        return;
                    }
                // Popping here balances the pushAttributes done on entry in state 0.
                case 5:
                    if ( "auth-method" == ___local && "" == ___uri ) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case 6:
                    revertToParentFromLeaveElement( ___uri, ___local, ___qname );
                    return;
            }
            super.leaveElement( ___uri, ___local, ___qname );
        }

        /**
         * If the attribute name does not match, the handler moves on to state 4 and re-dispatches,
         * so the event reaches the superclass handler from there.
         */
        public void enterAttribute( String ___uri, String ___local, String ___qname )
                throws SAXException {
            switch ( state ) {
                case 1:
                    if ( "" == ___local && "" == ___uri ) {
                        state = 2;
                        return;
                    }
                    state = 4;
                    enterAttribute( ___uri, ___local, ___qname );
                    return;
                case 6:
                    revertToParentFromEnterAttribute( ___uri, ___local, ___qname );
                    return;
            }
            super.enterAttribute( ___uri, ___local, ___qname );
        }

        public void leaveAttribute( String ___uri, String ___local, String ___qname )
                throws SAXException {
            switch ( state ) {
                case 1:
                    {
                        int attIdx = context.getAttribute( "", "" );
                        if ( attIdx >= 0 ) {
                            final String v = context.eatAttribute( attIdx );
                            eatText1( v );
                            state = 4;
                        } else {
                            state = 4;
                        }
                        leaveAttribute( ___uri, ___local, ___qname );
                        return;
                    }
                case 3:
                    // Closing the attribute returns to state 4, where the element's text is
                    // expected.
                    if ( "" == ___local && "" == ___uri ) {
                        state = 4;
                        return;
                    }
                    break;
                case 6:
                    revertToParentFromLeaveAttribute( ___uri, ___local, ___qname );
                    return;
            }
            super.leaveAttribute( ___uri, ___local, ___qname );
        }

        /**
         * Text arriving in states 0, 3 or 5 matches no case and this method does nothing with it.
         */
        public void handleText( String value )
                throws SAXException {
            try {
                switch ( state ) {
                    case 1:
                        {
                            int attIdx = context.getAttribute( "", "" );
                            if ( attIdx >= 0 ) {
                                final String v = context.eatAttribute( attIdx );
                                eatText1( v );
                                state = 4;
                            } else {
                                state = 4;
                            }
                            handleText( value );
                            return;
                        }
                    // The attribute's value arrives as text in state 2, and state 3 then waits for
                    // the attribute to close.
                    case 2:
                        eatText1( value );
                        state = 3;
                        return;
                    // The element text is taken as one value; after it, state 5 accepts only the
                    // end tag.
                    case 4:
                        eatText2( value );
                        state = 5;
                        return;
                    case 6:
                        revertToParentFromText( value );
                        return;
                }
            } catch ( RuntimeException e ) {
                handleUnexpectedTextException( value, e );
            }
        }

        /**
         * Stores the text as-is, with no conversion or trimming.
         */
        private void eatText2( final java.lang.String value )
                throws SAXException {
            try {
                _Content = value;
            } catch ( Exception e ) {
                handleParseConversionException( e );
            }
        }

    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so callers such as the static
     * version initializer need no checked-exception handling.
     */
    static Class loadClass( String className ) {
        try {
            return Class.forName( className );
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }


}
