/*
 * Maps a welcome-file-list element to an object holding a live list of welcome-file children and
 * an optional Id, and converts it both ways. serializeBody writes it out in three passes over the
 * child list: namespace URIs, then attributes, then body content. The inner Unmarshaller is a
 * state machine driven by SAX-style events. It reads the Id from the pushed attributes, collects
 * WelcomeFileImpl children, and hands events back to its parent once the closing tag is seen.
 * Validation uses a schema fragment that is deserialized once and cached in a static field shared
 * by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementation of <tt>WelcomeFileList</tt>.
 *
 * <p>
 * <b>Constructors</b><ul>
 * <li><tt>WelcomeFileListImpl()</tt>
 * </ul>
 * <p>
 * <b>Child elements</b><ul>
 * <li><tt>WelcomeFile[]</tt>
 * </ul>
 * <p>
 * <b>Attributes</b><ul>
 * <li><tt><tt>Id</tt></tt>
 * </ul>
 */
@SuppressWarnings("unchecked")
public class WelcomeFileListImpl implements com.sun.tools.profiler.discovery.jaxb.web.WelcomeFileList, java.io.Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    // ---------------------------------------- static fields
    
    
    private static final long serialVersionUID = 5L;
    /**
     * Cached across all instances; null until the first createRawValidator call fills it.
     */
    private static Grammar schemaFragment;
    
    
    // ----------------------------------------- constructors
    
    
    /**
     * Constructor.
     */
    public WelcomeFileListImpl() {
    }
    

    // ------------------------------------- JAXB intfc. adapter methods
    
    /**
     * Creates a validator for this element, deserializing the schema
     * fragment on first use.
     */
    public DocumentDeclaration createRawValidator() {
        // Deserialization happens only on the first call; later calls reuse the cached grammar.
        if( schemaFragment==null )
            schemaFragment = SchemaDeserializer.deserialize(
                "" );
        // Each call builds a new declaration object around the shared grammar.
        return new REDocumentDeclaration(
            schemaFragment );
    }
    
    // ------------------------------------------ RIElement implementation
    
    
    /**
     * Getter of the RIElement namespace related attribute.
     *
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    
    /**
     * Getter of the RIElement local name.
     *
     */
    public String ____jaxb_ri____getLocalName() {
        return "welcome-file-list";
    }
    
    
    // ----------------------------------------- members
    
    
    /**
     * Content property {@link #getWelcomeFile WelcomeFile[]}.
     *
     */
    protected ListImpl _WelcomeFile = new ListImpl(new ArrayList());
    /**
     * Attribute property {@link #getId Id}.
     *
     */
    protected String _Id;
    /**
     * Class reference only; nothing in this class reads it.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    
    
    /**
     * Gets the live <TT>List</TT> of <CODE>welcome-file</CODE> content.
     *
     */
    public List getWelcomeFile() {
        // Returns the backing list itself, so callers' adds and removes change what serializeBody
        // writes.
        return _WelcomeFile;
    }
    
    /**
     * Attribute <CODE>Id</CODE> getter method.
     *
     */
    public String getId() {
        return _Id;
    }
    
    /**
     * Attribute <CODE>Id</CODE> setter method.
     *
     */
    public void setId(String _Id) {
        // No check is made here; a null Id makes serializeBody skip the attribute.
        this._Id = _Id;
    }
    
    
    // ------------------------------------------ UnmarshallableObject implementation
    
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call returns a fresh handler starting in state 0, bound to this object as owner.
        return new Unmarshaller(context);
    }
    
    
    // ------------------------------------------ XMLSerializable implementation
    
    
    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The same index is reset before each of the three passes over the children.
        int idx=0;
        int len=_WelcomeFile.size();
        
        // The element is opened before any child contributes namespace URIs, so their declarations
        // attach to it.
        context.startElement("", "welcome-file-list");
        idx = 0;
        // First pass: each child declares the namespace URIs it needs, before endNamespaceDecls
        // closes that phase.
        while( idx!=len )
            context.childAsURIs(((JAXBObject)_WelcomeFile.get(idx++)), "WelcomeFile");
        context.endNamespaceDecls();
        
        idx = 0;
        // The Id attribute is written only when set; its text goes through onID so the serializer
        // can record this object under that ID.
        if(_Id!=null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this,_Id), "");
            }
            catch (java.lang.Exception e) {
                // Conversion failures are passed to the runtime handler instead of aborting
                // serialization.
                Util.handlePrintConversionException(this,e,context);
            }
            context.endAttribute();
        }
        // Second pass: children may add attributes to this element, and this must finish before
        // endAttributes.
        while( idx!=len )
            context.childAsAttributes(((JAXBObject)_WelcomeFile.get(idx++)), "WelcomeFile");
        context.endAttributes();
        
        // Third pass: child elements are written as content. With two welcome files, each pass
        // calls its child method twice.
        idx = 0;
        while( idx!=len )
            context.childAsBody(((JAXBObject)_WelcomeFile.get(idx++)), "WelcomeFile");
        
        context.endElement();
    }

    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // no superclasses.
        
        int idx=0;
        int len=_WelcomeFile.size();
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // no superclasses.
        
        int idx=0;
        int len=_WelcomeFile.size();
    }
    
    
    // ------------------------------------------ Unmarshallable implementation
    
    
    public class Unmarshaller extends com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl {
        
        
        // ----------------------------------------- constructors
        
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context,"-------");
        }
        
        /**
         * Lets a parent resume this handler in a given state instead of state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        public Object owner() {
            // Returns the enclosing WelcomeFileListImpl, which is the object the parsed values
            // fill.
            return WelcomeFileListImpl.this;
        }
        
        
        // ----------------------------------- event handling methods
        
        
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            int attIdx;
            // States: 0 before the start tag, 1 attributes pending, 2 and 3 inside the Id
            // attribute, 4 waiting for the first child, 5 after at least one child, 6 done.
            switch( state ) {
            case 0:
                // Opening the element pushes its attributes so state 1 can pull the Id out of
                // them.
                if( (("welcome-file-list" == ___local)&&("" == ___uri)) ) {
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return;
                }
                break;
            case 6:
                // Once the element is closed, any later event belongs to the parent handler.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            case 4:
                // In state 4 a welcome-file start spawns a WelcomeFileImpl child, which returns
                // control here in state 5. The new object is appended to the live list.
                if( (("welcome-file" == ___local)&&("" == ___uri)) ) {
                    _WelcomeFile.add(((WelcomeFileImpl)spawnChildFromEnterElement((WelcomeFileImpl.class),5,___uri, ___local, ___qname, __atts)));
                    return;
                }
                break;
            case 5:
                if( (("welcome-file" == ___local)&&("" == ___uri)) ) {
                    _WelcomeFile.add(((WelcomeFileImpl)spawnChildFromEnterElement((WelcomeFileImpl.class),5,___uri, ___local, ___qname, __atts)));
                    return;
                }
                break;
            case 1:
                // State 1 resolves the Id from the pushed attributes, then moves to state 4 and
                // re-dispatches the same event. The same step is repeated in every event method.
                attIdx = context.getAttribute("", "");
                if( attIdx>=0 ) {
                    final String $value = context.eatAttribute(attIdx);
                    eatText1($value);
                    state = 4;
                    this.enterElement(___uri,___local,___qname,__atts); return;
                }
                state = 4;
                this.enterElement(___uri,___local,___qname,__atts); return;
            }
            super.enterElement(___uri,___local,___qname,__atts);
        }
        
        /**
         * Shared by the attribute and text paths, so the Id is stored the same way from either
         * source.
         */
        private void eatText1(final String $value) throws SAXException {
            try {
                // Registers the value in the context's ID table and keeps the returned string as
                // the Id.
                _Id = context.addToIdTable($value);
            } catch (java.lang.Exception e) {
                this.handleParseConversionException(e);
            }
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
            int attIdx;
            switch( state ) {
            case 6:
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            case 5:
                // Only state 5 accepts the closing tag. State 4 has no leaveElement case, so a
                // close before any welcome-file goes to the superclass.
                if( (("welcome-file-list" == ___local)&&("" == ___uri)) ) {
                    context.popAttributes();
                    state = 6;
                    return;
                }
                break;
            case 1:
                // A closing tag can arrive while attributes are still pending; they are consumed
                // first so the Id is not lost.
                attIdx = context.getAttribute("", "");
                if( attIdx>=0 ) {
                    final String $value = context.eatAttribute(attIdx);
                    eatText1($value);
                    state = 4;
                    this.leaveElement(___uri,___local,___qname); return;
                }
                state = 4;
                this.leaveElement(___uri,___local,___qname); return;
            }
            super.leaveElement(___uri,___local,___qname);
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            switch( state ) {
            case 6:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            case 1:
                // A matching attribute start enters state 2, so its text is taken as the Id. Any
                // other attribute moves to state 4 and is re-dispatched.
                if( (("" == ___local)&&("" == ___uri)) ) {
                    state = 2;
                    return;
                }
                state = 4;
                this.enterAttribute(___uri,___local,___qname); return;
            }
            super.enterAttribute(___uri,___local,___qname);
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            int attIdx;
            switch( state ) {
            case 6:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            case 3:
                // Ending the Id attribute resumes child collection in state 4.
                if( (("" == ___local)&&("" == ___uri)) ) {
                    state = 4;
                    return;
                }
                break;
            case 1:
                attIdx = context.getAttribute("", "");
                if( attIdx>=0 ) {
                    final String $value = context.eatAttribute(attIdx);
                    eatText1($value);
                    state = 4;
                    this.leaveAttribute(___uri,___local,___qname); return;
                }
                state = 4;
                this.leaveAttribute(___uri,___local,___qname); return;
            }
            super.leaveAttribute(___uri,___local,___qname);
        }
        
        /**
         * Text is consumed only in state 2, as the Id value, and in state 1 it first triggers Id
         * resolution. In other states it is silently ignored.
         */
        public void handleText(String value) throws SAXException {
            try {
                switch( state ) {
                case 6:
                    revertToParentFromText(value);
                    return;
                case 2:
                    // After the text arrives, state 3 waits for the attribute's end event.
                    eatText1(value);
                    state = 3;
                    return;
                case 1:
                    final int attIdx = context.getAttribute("", "");
                    if( attIdx>=0 ) {
                        final String $value = context.eatAttribute(attIdx);
                        eatText1($value);
                        state = 4;
                        this.handleText(value); return;
                    }
                    state = 4;
                    this.handleText(value); return;
                }
            } catch( RuntimeException e ) {
                // Runtime failures while handling text are reported through the handler with the
                // offending value.
                handleUnexpectedTextException(value, e);
            }
        }

    }
    
    
    // ------------------------------------------ IdentifiableObject implementation
    
    
    public String ____jaxb____getId() {
        // Returns the same field as getId, so identity lookups and the attribute stay consistent.
        return _Id;
    }
    
    
    // ------------------------------------------ JAXB intfc. adapter methods
    

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }
    
    /**
     * Lazily filled by PRIMARY_INTERFACE_CLASS and shared by all instances.
     */
    static java.lang.Class welcomeFileListClass;
    
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        // The first call resolves the interface by name and stores it, and later calls return the
        // cached Class.
        return ((welcomeFileListClass)==null?(welcomeFileListClass = class$("com.sun.tools.profiler.discovery.jaxb.web.WelcomeFileList")):welcomeFileListClass);
    }
    
    static java.lang.Class class$(java.lang.String className) {
        try {
            // Looks the class up by its fully qualified name through Class.forName.
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            // A missing class becomes a NoClassDefFoundError carrying the original message, so
            // callers need not handle a checked exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
