/*
 * Holds one persistence-manager-factory-resource element as a bean and converts it to and from
 * XML. Callers read and change the factory class, the two JNDI names, the enabled text, the
 * optional description and the live property list through the accessors. serializeBody writes
 * these fields as the element, its attributes and its children, and the inner Unmarshaller
 * rebuilds them from parse events through a numbered state machine. That machine reads the
 * attributes in a fixed order, then an optional description child and any number of property
 * children, and hands control back to its parent once the end tag is seen. The description and
 * each property delegate to their own implementations, both in every serialization pass and during
 * unmarshalling.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Description;
import com.meltatra.ias.tools.common.deploy.jaxb.PersistenceManagerFactoryResource;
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
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Instances are filled either through the setters or by an Unmarshaller from createUnmarshaller,
 * which writes straight into the protected fields below instead of going through the setters.
 */
public class PersistenceManagerFactoryResourceImpl implements PersistenceManagerFactoryResource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static final long serialVersionUID = 5L;

    protected String _FactoryClass;
    
    /**
     * Created eagerly, so getProperty and the serializer loops never see null. An element with no
     * property children leaves this list empty rather than null.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    
    protected String _JndiName;
    
    protected Description _Description;
    
    /**
     * Kept as the whitespace-collapsed text of the enabled attribute, not as a boolean. Null means
     * the attribute is absent, and serializeBody then leaves it out.
     */
    protected String _Enabled;
    
    protected String _JdbcResourceJndiName;
    
//
//
// JAXBContext related
//
//

    public static final Class version = com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class;
    
    
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return PersistenceManagerFactoryResource.class;
    }
    
    /**Returns the namespace URI portion of the "name" attribute of the element declaration.*/
    public String ____jaxb_ri____getNamespaceURI(){
        return ""; 
    }

    /**Returns the local name portion of the "name" attribute of the element declaration.*/
    public String ____jaxb_ri____getLocalName(){ 
        // serializeBody writes this literal and the Unmarshaller matches it at the start and end
        // tags, each from its own copy, so all three must stay equal if the element name changes.
        return "persistence-manager-factory-resource"; 
    }
    
    //
    // "factory class" accessor methods
    //
    public String getFactoryClass() {
        return _FactoryClass;
    }
    /**
     * No check is made here. Null clears the value, and factory-class is then left out on output.
     */
    public void setFactoryClass( String value ) {
        _FactoryClass = ((String) value);
    }
    
    //
    //
    // "property" accessor method
    //
    //
    
    /**
     * Returns a reference to the underlying list object
     * that backs up this array. &lt;br>
     *
     * This object returned by this method allows
     * you to add new items, as well as removing existing items.
     * &lt;br>
     *
     * @return
     *      may be empty if no values are specified.
     */
    public List getProperty() {
        // The live list is returned, so items added or removed here change what serializeBody
        // writes. Every item is cast to JAXBObject when serialized, so only such objects belong in
        // it.
        return _Property;
    }
    
    //
    // "jndi name" accessor methods
    //
    public String getJndiName() {
        return _JndiName;
    }
    /**
     * Unlike the other string attributes, jndi-name is started and written by serializeBody even
     * when this field is null.
     */
    public void setJndiName( String value ) {
        _JndiName = ((String) value);
    }
    
    //
    // "description" accessor methods
    //
    public Description getDescription() {
        return _Description;
    }
    /**
     * The description is optional. When it is null, all three serialization passes skip it.
     */
    public void setDescription( Description value ) {
        _Description = ((Description) value);
    }
    
    //
    // "enabled" accessor methods
    //
    public String getEnabled() {
        return _Enabled;
    }
    public void setEnabled( String value ) {
        _Enabled = ((String) value);
    }
    
    //
    // "jdbc resource jndi name" accessor methods
    //
    public String getJdbcResourceJndiName() {
        return _JdbcResourceJndiName;
    }
    public void setJdbcResourceJndiName( String value ) {
        _JdbcResourceJndiName = ((String) value);
    }
    
    public UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context ) {
        // Each call makes a new handler bound to this instance through owner(), so the parsed
        // values land in this object's fields.
        return new Unmarshaller(context);
    }
    
    public void serializeBody( XMLSerializer context )
      throws SAXException {
         
        // Three separate cursors, pidx, uriIdx and attrIdx, walk the same property list in the
        // namespace, attribute and body passes. plen is read once, so all three passes cover the
        // same count.
        int pidx = 0;
        int plen = _Property.size();


        // The serializer takes namespace URIs first, then attributes, then body content, so each
        // child is visited once in each pass between startElement and endElement. With one
        // description and two properties, childAsURIs, childAsAttributes and childAsBody are each
        // called three times.
        context.startElement("", "persistence-manager-factory-resource");// nsdecls now.
        int uriIdx = pidx;

        if( _Enabled!=null ) {
            Object obj = _Enabled;

        }

        // the description is visited at most once per pass
        int descLeft = 1;
        while( descLeft>0 && _Description!=null ) {
            descLeft--;
            context.childAsURIs( ((JAXBObject)_Description), "Description" );
        }

        while( uriIdx!=plen )
            context.childAsURIs( ((JAXBObject)_Property.get(uriIdx++)), "Property" );
        // Namespace declarations are closed before the first startAttribute call, because all
        // declarations for the start tag are collected in this first pass.
        context.endNamespaceDecls();

        int attrIdx = pidx;

        // Attributes are written in the fixed order jdbc-resource-jndi-name, jndi-name, enabled,
        // factory-class. The optional ones are skipped when their field is null.
        if( _JdbcResourceJndiName!=null ) {
            context.startAttribute("", "jdbc-resource-jndi-name");
            try {
                context.text(
                    (_JdbcResourceJndiName), "JdbcResourceJndiName");
            } catch( Exception e ) {
                // A conversion failure goes to the Util handler with this object as the source
                // instead of leaving the method here. The remaining attributes and children are
                // still written unless that handler throws.
                Util.handlePrintConversionException(this,e,context);
            }
            context.endAttribute();
        }

        // Written with no null check. This matches the unmarshaller, where a missing jndi-name in
        // state 4 falls through to the superclass handler instead of being skipped.
        context.startAttribute("", "jndi-name");
        try {
            context.text(
                (_JndiName), "JndiName");
        } catch( Exception e ) {
            Util.handlePrintConversionException(this,e,context);
        }
        context.endAttribute();

        if( _Enabled!=null ) {
            context.startAttribute("", "enabled");
            Object obj = _Enabled;
            // _Enabled is a String and is non-null inside this block, so the first test succeeds
            // and its text is written as the attribute value.
            if( obj instanceof String )
                try {
                    context.text(
                        ((String)_Enabled), "Enabled");
                } catch( Exception e ) {
                    Util.handlePrintConversionException(this,e,context);
                }
            else if( obj instanceof String )
                try {
                    context.text(
                        ((String)_Enabled), "Enabled");
                } catch( Exception e ) {
                    Util.handlePrintConversionException(this,e,context);
                }
            else if( obj instanceof String )
                try {
                    context.text(
                        ((String)_Enabled), "Enabled");
                } catch( Exception e ) {
                    Util.handlePrintConversionException(this,e,context);
                }
            else if( obj instanceof String )
                try {
                    context.text(
                        ((String)_Enabled), "Enabled");
                } catch( Exception e ) {
                    Util.handlePrintConversionException(this,e,context);
                }
            else if( obj instanceof String )
                try {
                    context.text(
                        ((String)_Enabled), "Enabled");
                } catch( Exception e ) {
                    Util.handlePrintConversionException(this,e,context);
                }
            else if( obj instanceof String )
                try {
                    context.text(
                        ((String)_Enabled), "Enabled");
                } catch( Exception e ) {
                    Util.handlePrintConversionException(this,e,context);
                }
            else if( obj instanceof String )
                try {
                    context.text(
                        ((String)_Enabled), "Enabled");
                } catch( Exception e ) {
                    Util.handlePrintConversionException(this,e,context);
                }
            else if( obj instanceof String )
                try {
                    context.text(
                        ((String)_Enabled), "Enabled");
                } catch( Exception e ) {
                    Util.handlePrintConversionException(this,e,context);
                }
            else
                throw new SAXException("type mismatch error");
            context.endAttribute();
        }

        if( _FactoryClass!=null ) {
            context.startAttribute("", "factory-class");
            try {
                context.text(
                    (_FactoryClass), "FactoryClass");
            } catch( Exception e ) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endAttribute();
        }

        // descLeft is reset before each pass, so the description adds its attributes and then its
        // body, just as it added its namespace URIs.
        descLeft = 1;
        while( descLeft>0 && _Description!=null ) {
            descLeft--;
            context.childAsAttributes( ((JAXBObject)_Description), "Description" );
        }

        while( attrIdx!=plen )
            context.childAsAttributes( ((JAXBObject)_Property.get(attrIdx++)), "Property" );
        // After endAttributes only body content follows. The description comes first, then the
        // properties in list order, which is the order the unmarshaller accepts in states 13 to
        // 15.
        context.endAttributes();

        descLeft = 1;
        while( descLeft>0 && _Description!=null ) {
            descLeft--;
            context.childAsBody( ((JAXBObject)_Description), "Description" );
        }


        while( pidx!=plen )
            context.childAsBody( ((JAXBObject)_Property.get(pidx++)), "Property" );

        // Pairs with the startElement call at the top. Every child's body has been written by this
        // point.
        context.endElement();
    }
    
    /**
     * All of this element's output, including its own attributes and namespace declarations, comes
     * from serializeBody. This method only reads the list size and writes nothing, and the same
     * holds for serializeURIs.
     */
    public void serializeAttributes(XMLSerializer c) throws SAXException {
        int pidx = 0;
        int plen = _Property.size();

    }
    public void serializeURIs(XMLSerializer c) throws SAXException {
        int pidx = 0;
        int plen = _Property.size();

    }
    
    public Class getPrimaryInterface() {
        // Reports the interface that this implementation stands for.
        return PersistenceManagerFactoryResource.class;
    }
    
    public DocumentDeclaration createRawValidator() {
        // The grammar is built once on first use and stored in the shared static schemaFragment,
        // where later calls and other instances reuse it. Each call still wraps it in a new
        // REDocumentDeclaration.
        if( schemaFragment==null )  schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
            "" );
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration( schemaFragment );
    }
    
    /**
     * Turns parse events for one element into field values on the enclosing instance. The int
     * state tracks progress: 0 before the start tag, 1 to 12 while reading attributes, 13 to 15
     * while reading children, and 16 after the end tag. A state that cannot use the event moves to
     * the next state and retries with continue outer, so optional parts are skipped. A break
     * passes the event to the superclass.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {
        
        public Unmarshaller( UnmarshallingContext context ) {
            super(context,"-----------------");
        }
        /**
         * Lets a caller start the handler part-way through the state machine instead of at the
         * start tag.
         */
        protected Unmarshaller( UnmarshallingContext context, int state ) {
            this(context);
            this.state = state;
        }
        
        /**
         * Returned as the object being built. Children spawned from this handler are stored into
         * its fields.
         */
        public Object owner() {
            return PersistenceManagerFactoryResourceImpl.this;
        }
    
        /**
         * For example, take a description start tag arriving in state 1 when the element carried
         * only jndi-name. State 1 finds no jdbc attribute and moves to 4. State 4 eats jndi-name
         * and moves to 7. With no enabled the state becomes 10, and with no factory-class it
         * becomes 13. There the description matches and a child handler is spawned.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException {
            int attIdx;
            outer:
            while(true) {
                switch( state ) {
                case 0:
                    // Names are compared with ==, so this relies on the event source passing
                    // interned strings.
                    if( ("persistence-manager-factory-resource" == ___local)
                    && ("" == ___uri) ) {
            // The pushed attributes stay available to the getAttribute lookups of states 1 to 10
            // until popAttributes runs at the end tag.
            context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;
                case 13:
                    if( ("description" == ___local) 
                    && ("" == ___uri) ) {
                    // 14 is passed as the state to resume from after the description child
                    // finishes. States 14 and 15 do not match description, so only one description
                    // is taken.
                    _Description = ((DescriptionImpl) spawnChildFromEnterElement((DescriptionImpl.class),14,___uri,___local,___qname,__atts));
                        return;
                    }
                    // With no description, the handler moves on to the property states without
                    // consuming the event.
                    state = 14;
                    continue outer;
                case 16:
                    revertToParentFromEnterElement(___uri,___local,___qname,__atts);
                        return;
                case 14:
                    if( ("property" == ___local) 
                    && ("" == ___uri) ) {
                    // The first property moves to state 15, which loops back to itself for each
                    // further property. This gives zero or more properties after the description.
                    _Property.add(((PropertyImpl) spawnChildFromEnterElement((PropertyImpl.class),15,___uri,___local,___qname,__atts)));
                        return;
                    }
                    state = 15;
                    continue outer;
                case 15:
                    if( ("property" == ___local) 
                    && ("" == ___uri) ) {
                    _Property.add(((PropertyImpl) spawnChildFromEnterElement((PropertyImpl.class),15,___uri,___local,___qname,__atts)));
                        return;
                    }
                    break;
                case 1:
                    // Attributes read with getAttribute and eatAttribute are consumed here instead
                    // of through enterAttribute. Whichever handler method gets the first event
                    // after the start tag therefore works through the pending attributes before
                    // dealing with that event.
                    if( (attIdx= context.getAttribute("", "jdbc-resource-jndi-name"))>=0 ) {
                        String v=context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 4;
                        continue outer;
                    }
                    state = 4;
                    continue outer;
                case 10:
                    if( (attIdx= context.getAttribute("", "factory-class"))>=0 ) {
                        String v=context.eatAttribute(attIdx);
                        eatText3(v);
                        state = 13;
                        continue outer;
                    }
                    state = 13;
                    continue outer;
                case 4:
                    // jndi-name has no skip path. When it is missing, break hands the event to the
                    // superclass handler.
                    if( (attIdx= context.getAttribute("", "jndi-name"))>=0 ) {
                        String v=context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 7;
                        continue outer;
                    }
                    break;
                case 7:
                    if( (attIdx= context.getAttribute("", "enabled"))>=0 ) {
                        // enabled is not read with eatAttribute. After consumeAttribute, the same
                        // event is re-sent to the context's current handler. States 8 and 9 handle
                        // enabled when it arrives as attribute events, and that is where the
                        // datatype checks run.
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().enterElement(___uri,___local,___qname,__atts);
                        return;
                    }
                    state = 10;
                    continue outer;
                }
                super.enterElement(___uri,___local,___qname,__atts);
                break;
            }
        }
        private void eatText1(String value) throws SAXException {
            try {
                // replace turns each tab, newline and carriage return into a space without
                // trimming, so "a\tb" becomes "a b". Conversion errors go to
                // handleParseConversionException.
                _JndiName = com.sun.xml.bind.WhiteSpaceProcessor.replace( value ) ;
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
        }
        private void eatText2(String value) throws SAXException {
            try {
                _JdbcResourceJndiName = com.sun.xml.bind.WhiteSpaceProcessor.replace( value ) ;
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
        }
        private void eatText3(String value) throws SAXException {
            try {
                _FactoryClass = com.sun.xml.bind.WhiteSpaceProcessor.replace( value ) ;
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
        }
    
        /**
         * For an empty element carrying only jndi-name, the end tag arrives in state 1. The states
         * run 1 to 4, jndi-name is eaten, then 7, 10, 13, 14 and 15. There the end tag matches,
         * the attributes are popped and the state becomes 16.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException {
            int attIdx;
            outer:
            while(true) {
                switch( state ) {
                case 14:
                    state = 15;
                    continue outer;
                case 15:
                    if( ("persistence-manager-factory-resource" == ___local)
                    && ("" == ___uri) ) {
            // Pairs with pushAttributes in state 0. After this, the attribute lookups of states 1
            // to 10 no longer apply to this element.
            context.popAttributes();
                        state = 16;
                        return;
                    }
                    break;
                case 13:
                    state = 14;
                    continue outer;
                case 16:
                    // In state 16 every event type is handed back through the revertToParent
                    // methods, returning control to the parent handler.
                    revertToParentFromLeaveElement(___uri,___local,___qname);
                        return;
                case 10:
                    if( (attIdx= context.getAttribute("", "factory-class"))>=0 ) {
                        String v=context.eatAttribute(attIdx);
                        eatText3(v);
                        state = 13;
                        continue outer;
                    }
                    state = 13;
                    continue outer;
                case 1:
                    if( (attIdx= context.getAttribute("", "jdbc-resource-jndi-name"))>=0 ) {
                        String v=context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 4;
                        continue outer;
                    }
                    state = 4;
                    continue outer;
                case 4:
                    if( (attIdx= context.getAttribute("", "jndi-name"))>=0 ) {
                        String v=context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 7;
                        continue outer;
                    }
                    break;
                case 7:
                    if( (attIdx= context.getAttribute("", "enabled"))>=0 ) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveElement(___uri,___local,___qname);
                        return;
                    }
                    state = 10;
                    continue outer;
                }
                super.leaveElement(___uri,___local,___qname);
                break;
            }
        }
        /**
         * Attribute events drive the value states 2, 5, 8 and 11. Each expected name moves into
         * its value state, and a name that does not match lets the optional attributes be skipped
         * in order.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            int attIdx;
            outer:
            while(true) {
                switch( state ) {
                case 16:
                    revertToParentFromEnterAttribute(___uri,___local,___qname);
                        return;
                case 13:
                    state = 14;
                    continue outer;
                case 14:
                    state = 15;
                    continue outer;
                case 1:
                    if( ("jdbc-resource-jndi-name" == ___local)
                    && ("" == ___uri) ) {
                        state = 2;
                        return;
                    }
                    state = 4;
                    continue outer;
                case 10:
                    if( ("factory-class" == ___local)
                    && ("" == ___uri) ) {
                        state = 11;
                        return;
                    }
                    state = 13;
                    continue outer;
                case 4:
                    if( ("jndi-name" == ___local)
                    && ("" == ___uri) ) {
                        state = 5;
                        return;
                    }
                    // jndi-name cannot be skipped here either, so another attribute name in state
                    // 4 goes to the superclass.
                    break;
                case 7:
                    if( ("enabled" == ___local)
                    && ("" == ___uri) ) {
                        state = 8;
                        return;
                    }
                    state = 10;
                    continue outer;
                }
                super.enterAttribute(___uri,___local,___qname);
                break;
            }
        }
        /**
         * States 3, 6, 9 and 12 close the attribute just read and move on to the next attribute's
         * state. Leaving an attribute under any other name breaks to the superclass.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            int attIdx;
            outer:
            while(true) {
                switch( state ) {
                case 14:
                    state = 15;
                    continue outer;
                case 15:
                    // Once the properties are being read, attribute ends are passed straight to
                    // the superclass.
                    super.leaveAttribute(___uri,___local,___qname);
                        return;
                case 13:
                    state = 14;
                    continue outer;
                case 12:
                    if( ("factory-class" == ___local)
                    && ("" == ___uri) ) {
                        state = 13;
                        return;
                    }
                    break;
                case 16:
                    revertToParentFromLeaveAttribute(___uri,___local,___qname);
                        return;
                case 10:
                    if( (attIdx= context.getAttribute("", "factory-class"))>=0 ) {
                        String v=context.eatAttribute(attIdx);
                        eatText3(v);
                        state = 13;
                        continue outer;
                    }
                    state = 13;
                    continue outer;
                case 1:
                    if( (attIdx= context.getAttribute("", "jdbc-resource-jndi-name"))>=0 ) {
                        String v=context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 4;
                        continue outer;
                    }
                    state = 4;
                    continue outer;
                case 3:
                    if( ("jdbc-resource-jndi-name" == ___local)
                    && ("" == ___uri) ) {
                        state = 4;
                        return;
                    }
                    break;
                case 9:
                    if( ("enabled" == ___local)
                    && ("" == ___uri) ) {
                        state = 10;
                        return;
                    }
                    break;
                case 4:
                    if( (attIdx= context.getAttribute("", "jndi-name"))>=0 ) {
                        String v=context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 7;
                        continue outer;
                    }
                    break;
                case 6:
                    if( ("jndi-name" == ___local)
                    && ("" == ___uri) ) {
                        state = 7;
                        return;
                    }
                    break;
                case 7:
                    if( (attIdx= context.getAttribute("", "enabled"))>=0 ) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveAttribute(___uri,___local,___qname);
                        return;
                    }
                    state = 10;
                    continue outer;
                }
                super.leaveAttribute(___uri,___local,___qname);
                break;
            }
        }
        /**
         * Text in states 2, 5 and 11 is stored directly as an attribute value, while state 8
         * checks it against datatypes first. Text in state 15 is dropped without error, and text
         * in states 1, 4, 7, 10, 13 and 14 first works through the pending attributes and
         * children.
         */
        public void handleText(String value) throws SAXException {
            try {
                int attIdx;
                outer:
                while(true) {
                    switch( state ) {
                    case 14:
                        state = 15;
                        continue outer;
                    case 15:
                        return;
                    case 13:
                        state = 14;
                        continue outer;
                    case 11:
                        eatText3(value);
                        state = 12;
                        return;
                    case 16:
                        revertToParentFromText(value);
                            return;
                    case 10:
                        if( (attIdx= context.getAttribute("", "factory-class"))>=0 ) {
                            String v=context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 13;
                            continue outer;
                        }
                        state = 13;
                        continue outer;
                    case 8:
                        // The eight datatypes are tried in index order, and the first that accepts
                        // the value picks the routine that stores it. Each routine writes the
                        // collapsed text to _Enabled. If none accepts the value, nothing is stored
                        // and the state stays 8.
                        if( datatype0.isValid(value, context) ) {
                            eatText4(value);
                            state = 9;
                            return;
                        }
                        if( datatype1.isValid(value, context) ) {
                            eatText5(value);
                            state = 9;
                            return;
                        }
                        if( datatype2.isValid(value, context) ) {
                            eatText6(value);
                            state = 9;
                            return;
                        }
                        if( datatype3.isValid(value, context) ) {
                            eatText7(value);
                            state = 9;
                            return;
                        }
                        if( datatype4.isValid(value, context) ) {
                            eatText8(value);
                            state = 9;
                            return;
                        }
                        if( datatype5.isValid(value, context) ) {
                            eatText9(value);
                            state = 9;
                            return;
                        }
                        if( datatype6.isValid(value, context) ) {
                            eatText10(value);
                            state = 9;
                            return;
                        }
                        if( datatype7.isValid(value, context) ) {
                            eatText11(value);
                            state = 9;
                            return;
                        }
                        return;
                    case 1:
                        if( (attIdx= context.getAttribute("", "jdbc-resource-jndi-name"))>=0 ) {
                            String v=context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    case 2:
                        // jdbc-resource-jndi-name arrived as an attribute event. State 3 then
                        // waits for its leaveAttribute.
                        eatText2(value);
                        state = 3;
                        return;
                    case 4:
                        if( (attIdx= context.getAttribute("", "jndi-name"))>=0 ) {
                            String v=context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue outer;
                        }
                        break;
                    case 5:
                        // jndi-name arrived as an attribute event. State 6 then waits for its
                        // leaveAttribute.
                        eatText1(value);
                        state = 6;
                        return;
                    case 7:
                        if( (attIdx= context.getAttribute("", "enabled"))>=0 ) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 10;
                        continue outer;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // A runtime exception in any state is reported through
                // handleUnexpectedTextException together with the text being handled.
                handleUnexpectedTextException(value, e);
            }
        }
        private void eatText4(String value) throws SAXException {
            try {
                // collapse also trims and merges runs of whitespace, so "  true  " becomes "true",
                // whereas replace only swaps characters one for one.
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse( value ) ;
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
        }
        private void eatText5(String value) throws SAXException {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse( value ) ;
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
        }
        private void eatText6(String value) throws SAXException {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse( value ) ;
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
        }
        private void eatText7(String value) throws SAXException {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse( value ) ;
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
        }
        private void eatText8(String value) throws SAXException {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse( value ) ;
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
        }
        private void eatText9(String value) throws SAXException {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse( value ) ;
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
        }
        private void eatText10(String value) throws SAXException {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse( value ) ;
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
        }
        private void eatText11(String value) throws SAXException {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse( value ) ;
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
        }
    }
    /**
     * Built once when the class loads and shared by every Unmarshaller. handleText tests them in
     * index order in state 8.
     */
    private final static Datatype datatype0 = DatatypeDeserializer.deserialize(""

);
    private final static Datatype datatype1 = DatatypeDeserializer.deserialize(""

);
    private final static Datatype datatype2 = DatatypeDeserializer.deserialize(""

);
    private final static Datatype datatype3 = DatatypeDeserializer.deserialize(""

);
    private final static Datatype datatype4 = DatatypeDeserializer.deserialize(""

);
    private final static Datatype datatype5 = DatatypeDeserializer.deserialize(""

);
    private final static Datatype datatype6 = DatatypeDeserializer.deserialize(""

);
    private final static Datatype datatype7 = DatatypeDeserializer.deserialize(""

);
    
    /**
     * Shared cache for createRawValidator. It stays null until the first validator is requested.
     */
    private static Grammar schemaFragment;
}
