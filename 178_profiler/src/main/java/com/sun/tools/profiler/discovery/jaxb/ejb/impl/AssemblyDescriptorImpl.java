/*
 * Holds the parsed content of an assembly-descriptor element and converts it to and from XML. Its
 * content is three ordered child lists (security roles, method permissions, container
 * transactions), an optional exclude list and an optional id. Writing goes through serializeBody,
 * which walks the children three times against one XMLSerializer (namespace URIs, then attributes,
 * then bodies), always in the schema's sequence order. Reading goes through the inner
 * Unmarshaller, a state machine fed with element, attribute and text events by an
 * UnmarshallingContext. It stores the id, spawns a child handler per nested element, adds each
 * result to the matching field, then hands control back to the parent once the element closes.
 * createRawValidator supplies a grammar-backed declaration for validation.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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
import com.sun.xml.bind.util.ListImpl;

import java.io.Serializable;

/**
 * <p>Java content class for anonymous complexType.
 * <p>The following schema fragment specifies the expected content contained within this java content object. 
 * <p> 
 * <pre> 
 * &lt;complexType> 
 * &lt;complexContent> 
 * &lt;sequence> 
 *   &lt;element name="security-role" maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;element name="method-permission" maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;element name="container-transaction" maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;element name="exclude-list" minOccurs="0" maxOccurs="1"/>
 * &lt;/sequence> 
 * &lt;/complexContent> 
 * &lt;/complexType> 
 * </pre> 
 * 
 * @see com.sun.tools.profiler.discovery.jaxb.ejb.AssemblyDescriptor
 */
public class AssemblyDescriptorImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.AssemblyDescriptor, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 5L;
    /**
     * Live child lists: the getters hand out these same objects, and the unmarshaller adds to them
     * directly. serializeBody casts every entry to JAXBObject, so an entry of any other type fails
     * with ClassCastException when written.
     */
    protected ListImpl _MethodPermission = new ListImpl(new java.util.ArrayList());
    protected ListImpl _ContainerTransaction = new ListImpl(new java.util.ArrayList());
    protected ListImpl _SecurityRole = new ListImpl(new java.util.ArrayList());
    /**
     * Optional id; when null no id attribute is written. When read from XML it holds the value
     * returned by the context's id table, not necessarily the raw attribute text.
     */
    protected String _Id;
    /**
     * At most one exclude list; null means absent and makes every serialization pass skip it.
     */
    protected com.sun.tools.profiler.discovery.jaxb.ejb.ExcludeList _ExcludeList;
    /**
     * JAXB Version info embedding class
     */
    public static final Class version;

    /**
     * Returns the same interface class that getPrimaryInterface reports.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.tools.profiler.discovery.jaxb.ejb.AssemblyDescriptor.class;
    }

    /**
     * Together with the local name below this forms the element identity; the unmarshaller and
     * serializeBody match and write the same literals.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "assembly-descriptor";
    }

    /**
     * Returns the backing list itself, not a copy, so adding or removing through it changes what
     * serializeBody writes; the other two list getters behave the same way.
     */
    public java.util.List getMethodPermission() {
        return _MethodPermission;
    }

    public java.util.List getContainerTransaction() {
        return _ContainerTransaction;
    }

    public java.util.List getSecurityRole() {
        return _SecurityRole;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = ((String) value);
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.ExcludeList getExcludeList() {
        return _ExcludeList;
    }

    public void setExcludeList(com.sun.tools.profiler.discovery.jaxb.ejb.ExcludeList value) {
        _ExcludeList = ((com.sun.tools.profiler.discovery.jaxb.ejb.ExcludeList) value);
    }

    /**
     * Each call returns a new Unmarshaller bound to this instance, so everything it parses is
     * written into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.ejb.impl.AssemblyDescriptorImpl.Unmarshaller(context);
    }

    /**
     * Emits the whole element in three passes over the same children: first each child's namespace
     * URIs, then this element's id attribute and each child's attributes, then each child's body.
     * Every pass uses the order security-role, method-permission, container-transaction,
     * exclude-list, the schema sequence, so the output parses back through the Unmarshaller's
     * forward-only states.
     */
    public void serializeBody(XMLSerializer context)
            throws org.xml.sax.SAXException {
        // Lengths are read once up front. idx, idx0 and idx1 are kept for the final body pass; the
        // other counters serve the URI and attribute passes.
        int idx = 0;
        int len = _MethodPermission.size();
        int idx0 = 0;
        int len0 = _ContainerTransaction.size();
        int idx1 = 0;
        int len1 = _SecurityRole.size();
        context.startElement("", "assembly-descriptor");
        int idx3 = 0;
        int idx2 = 0;
        int idx4 = 0;
        while (idx3 != len1) {
            context.childAsURIs(((JAXBObject) _SecurityRole.get(idx3++)), "SecurityRole");
        }
        while (idx2 != len) {
            context.childAsURIs(((JAXBObject) _MethodPermission.get(idx2++)), "MethodPermission");
        }
        while (idx4 != len0) {
            context.childAsURIs(((JAXBObject) _ContainerTransaction.get(idx4++)), "ContainerTransaction");
        }
        // Counts from 1 down to 0, so the call runs once when an exclude list exists and not at
        // all when it is null.
        for (int idx5 = 1; (idx5 > 0) && (_ExcludeList!= null); idx5 --)
            context.childAsURIs(((JAXBObject)((JAXBObject)(JAXBObject) _ExcludeList)), "ExcludeList");
        // Namespace declarations are closed before any attribute is started.
        context.endNamespaceDecls();
        int idx6 = 0;
        // idx2 and idx4 were used up by the URI pass and are reset so the attribute pass walks
        // those lists from the start; idx6 plays the same role for security roles.
        idx2 = 0;
        idx4 = 0;
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID gives the serializer this object and its id before the value is written; a
                // conversion failure goes to Util instead of aborting the element.
                context.text(((String)context.onID(this, _Id)), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        while (idx6 != len1) {
            context.childAsAttributes(((JAXBObject) _SecurityRole.get(idx6++)), "SecurityRole");
        }
        while (idx2 != len) {
            context.childAsAttributes(((JAXBObject) _MethodPermission.get(idx2++)), "MethodPermission");
        }
        while (idx4 != len0) {
            context.childAsAttributes(((JAXBObject) _ContainerTransaction.get(idx4++)), "ContainerTransaction");
        }
        for (int idx7 = 1; (idx7 > 0) && (_ExcludeList!= null); idx7 --)
            context.childAsAttributes(((JAXBObject)((JAXBObject)(JAXBObject) _ExcludeList)), "ExcludeList");
        // Once attributes are ended only child bodies follow, so every attribute must be emitted
        // above this call.
        context.endAttributes();
        // The body pass uses the counters set at the top, which the earlier passes left at zero.
        while (idx1 != len1) {
            context.childAsBody(((JAXBObject) _SecurityRole.get(idx1++)), "SecurityRole");
        }
        while (idx != len) {
            context.childAsBody(((JAXBObject) _MethodPermission.get(idx++)), "MethodPermission");
        }
        while (idx0 != len0) {
            context.childAsBody(((JAXBObject) _ContainerTransaction.get(idx0++)), "ContainerTransaction");
        }
        for (int idx8 = 1; (idx8 > 0) && (_ExcludeList!= null); idx8 --)
            context.childAsBody(((JAXBObject)((JAXBObject)(JAXBObject) _ExcludeList)), "ExcludeList");
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
            throws org.xml.sax.SAXException {
        int len = _MethodPermission.size();
        int len0 = _ContainerTransaction.size();
        int len1 = _SecurityRole.size();
    }

    public void serializeURIs(XMLSerializer context)
            throws org.xml.sax.SAXException {
        int len = _MethodPermission.size();
        int len0 = _ContainerTransaction.size();
        int len1 = _SecurityRole.size();
    }

    /**
	 * Unmarshaller implementation class.
	 */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Resumes at a chosen state: the public constructor runs first, then state is overwritten.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        /**
         * Hands the enclosing instance to the runtime as the object being built.
         */
        public Object owner() {
            return (AssemblyDescriptorImpl.this);
        }

        /**
         * States: 0 waits for the start tag, 1 consumes the id attribute, 4 to 7 accept the child
         * elements in schema order, 8 waits for the end tag, 9 means finished. A state that cannot
         * use the event moves to the next state and re-runs the loop; an event no state takes
         * falls through to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException {
            int attIdx = 0;
            OUTER:
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so this relies on the event strings being
                        // the same String instances as these literals.
                        if (("assembly-descriptor" == ___local)
                             && ("" == ___uri)) {
                            // The attributes are pushed so state 1 can look up the id;
                            // leaveElement pops them when the element closes.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // Looks up the id among the pushed attributes; either way the machine moves to
                    // 4 and re-runs the same start tag against the child states.
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        {
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                            } else {
                                state = 4;
                            }
                        }
                        continue OUTER;
                    case  4 :
                        if (("security-role" == ___local)
                             && ("" == ___uri)) {
                            // spawnChildFromEnterElement builds a SecurityRoleImpl handler for
                            // this child; when it finishes this handler resumes in state 5, where
                            // further security-role elements still add to the same list.
                            _SecurityRole.add(((SecurityRoleImpl) spawnChildFromEnterElement((((class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$SecurityRoleImpl == null)? (class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$SecurityRoleImpl = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityRoleImpl")): class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$SecurityRoleImpl)), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Any other tag drops to state 5 without being consumed, so zero security
                        // roles are allowed.
                        state  = 5;
                        continue OUTER;
                    // Example: after two security-role children, a method-permission tag here
                    // spawns a MethodPermissionImpl and resumes in 6. A later security-role then
                    // matches nothing: 6 and 7 pass it on to 8, which has no case here, and the
                    // tag reaches super.enterElement.
                    case  5 :
                        if (("security-role" == ___local)
                             && ("" == ___uri)) {
                            _SecurityRole.add(((SecurityRoleImpl) spawnChildFromEnterElement((((class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$SecurityRoleImpl == null)? (class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$SecurityRoleImpl = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityRoleImpl")): class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$SecurityRoleImpl)), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("method-permission" == ___local)
                             && ("" == ___uri)) {
                            _MethodPermission.add(((MethodPermissionImpl) spawnChildFromEnterElement((((class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$MethodPermissionImpl == null)? (class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$MethodPermissionImpl = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodPermissionImpl")): class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$MethodPermissionImpl)), 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state  = 6;
                        continue OUTER;
                    case  6 :
                        if (("method-permission" == ___local)
                             && ("" == ___uri)) {
                            _MethodPermission.add(((MethodPermissionImpl) spawnChildFromEnterElement((((class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$MethodPermissionImpl == null)? (class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$MethodPermissionImpl = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodPermissionImpl")): class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$MethodPermissionImpl)), 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("container-transaction" == ___local)
                             && ("" == ___uri)) {
                            _ContainerTransaction.add(((ContainerTransactionImpl) spawnChildFromEnterElement((((class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$ContainerTransactionImpl == null)? (class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$ContainerTransactionImpl = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl")): class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$ContainerTransactionImpl)), 7, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state  = 7;
                        continue OUTER;
                    case  7 :
                        if (("container-transaction" == ___local)
                             && ("" == ___uri)) {
                            _ContainerTransaction.add(((ContainerTransactionImpl) spawnChildFromEnterElement((((class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$ContainerTransactionImpl == null)? (class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$ContainerTransactionImpl = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl")): class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$ContainerTransactionImpl)), 7, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("exclude-list" == ___local)
                             && ("" == ___uri)) {
                            // The exclude list is assigned rather than added and the handler
                            // resumes in 8, so only one is accepted; a second exclude-list tag in
                            // state 8 goes to super.enterElement.
                            _ExcludeList = ((ExcludeListImpl) spawnChildFromEnterElement((((class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$ExcludeListImpl == null)? (class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$ExcludeListImpl = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ExcludeListImpl")): class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$ExcludeListImpl)), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state  = 8;
                        continue OUTER;
                    // After the element has closed, further events are handed back to the parent
                    // handler.
                    case  9 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            // Reached only when no state took the event; the base class decides how to treat the
            // unexpected tag.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Registers the id text in the context's id table and stores the returned value in _Id.
         * Any conversion exception is reported through handleParseConversionException instead of
         * propagating.
         */
        private void eatText1(final String value)
            throws org.xml.sax.SAXException {
            try {
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * On an end tag, states 1 to 7 fall through just as in enterElement, so an element with no
         * children or attributes still reaches 8. There the matching end tag pops the pushed
         * attributes and finishes in 9.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            int attIdx = 0;
            OUTER:
            while (true) {
                switch (state) {
                    case  1 :
                        // Same id lookup as in enterElement, for when the end tag arrives straight
                        // after the start tag.
                        attIdx = context.getAttribute("", "");
                        {
                            

                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                            } else {
                                state = 4;
                            }
                        }
                        continue OUTER;
                    case  4 :
                        state  = 5;
                        continue OUTER;
                    case  5 :
                        state  = 6;
                        continue OUTER;
                    case  6 :
                        state  = 7;
                        continue OUTER;
                    case  7 :
                        state  = 8;
                        continue OUTER;
                    case  8 :
                        if (("assembly-descriptor" == ___local)
                             && ("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 1 an attribute matching the id name check moves to 2, so its value is taken by
         * handleText; any other attribute advances the machine past the id and child states.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            OUTER:
            while (true) {
                switch (state) {
                    case  1 :
                        if (("" == ___local)
                             && ("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state  = 4;
                        continue OUTER;
                    case  4 :
                        state  = 5;
                        continue OUTER;
                    case  5 :
                        state  = 6;
                        continue OUTER;
                    case  6 :
                        state  = 7;
                        continue OUTER;
                    case  7 :
                        state  = 8;
                        continue OUTER;
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            int attIdx = 0;
            OUTER:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        {
                            

                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                            } else {
                                state = 4;
                            }
                        }
                        continue OUTER;
                    // State 3 follows the id value and returns to 4 when that attribute closes, so
                    // child elements can be matched next.
                    case  3 :
                        if (("" == ___local)
                             && ("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        state  = 5;
                        continue OUTER;
                    case  5 :
                        state  = 6;
                        continue OUTER;
                    case  6 :
                        state  = 7;
                        continue OUTER;
                    case  7 :
                        state  = 8;
                        continue OUTER;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in state 2 is the id attribute value and goes to eatText1. In states 1 and 4 to 7
         * the machine advances looking for a taker; text reaching a state with no case is dropped.
         */
        public void handleText(final String value)
            throws org.xml.sax.SAXException {
            try {
                OUTER:
                while (true) {
                    switch (state) {
                        case  1 :
                            int attIdx = context.getAttribute("", "");
                            {
                                

                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    state = 4;
                                } else {
                                    state = 4;
                                }
                            }
                            continue OUTER;
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            state  = 5;
                            continue OUTER;
                        case  5 :
                            state  = 6;
                            continue OUTER;
                        case  6 :
                            state  = 7;
                            continue OUTER;
                        case  7 :
                            state  = 8;
                            continue OUTER;
                        case  9 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text are reported through
                // handleUnexpectedTextException rather than thrown to the caller.
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Required by IdentifiableObject; returns the same _Id as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Reports the public interface type that this implementation class backs.
     */
    public Class getPrimaryInterface() {
        return com.sun.tools.profiler.discovery.jaxb.ejb.AssemblyDescriptor.class;
    }

    static {
        // Loaded by name during class initialisation, so a missing JAXBVersion class makes this
        // class fail to initialise with NoClassDefFoundError.
        version = (AssemblyDescriptorImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$JAXBVersion == null) ? (AssemblyDescriptorImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$JAXBVersion = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")) : AssemblyDescriptorImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$JAXBVersion;
    }

    /**
     * Shared by all instances; built on the first createRawValidator call and reused after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Basic validation
     */
    public DocumentDeclaration createRawValidator() {
        // Deserialized only while the cache is null; every call still returns a new
        // REDocumentDeclaration over the shared grammar.
        if (schemaFragment == null)
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so it can be used inside
     * the static initializer and the unmarshaller's expressions without a throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cache for the JAXBVersion class; null until the static initializer fills it.
     */
    static Class class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$JAXBVersion;

    /**
     * Caches for the child implementation classes, each filled by loadClass the first time the
     * unmarshaller meets that child element and reused afterwards.
     */
    static Class class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$SecurityRoleImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$MethodPermissionImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$ContainerTransactionImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$ExcludeListImpl;
}
