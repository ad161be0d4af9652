/*
 * Binds an element named enterprise-beans in the empty namespace to a Java object that holds an
 * ordered list of child bean objects and an optional ID string, and converts it in both
 * directions. Marshalling runs through serializeBody, which drives one XMLSerializer through the
 * content list three times: namespace URIs, then attributes (with the ID written first), then
 * bodies. Unmarshalling runs through the inner Unmarshaller, a state machine fed by
 * enter/leave/text callbacks. It reads the ID, then appends session, entity and message-driven
 * children to the same list that getContent returns. createRawValidator builds the schema grammar
 * once and keeps it in a static field shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.EnterpriseBeans;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EnterpriseBeansImpl implements EnterpriseBeans, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private final static long serialVersionUID = 5L;
    /**
     * Holds child bean objects in document order. serializeBody casts every entry to JAXBObject,
     * so anything added here must implement it.
     */
    protected ListImpl _Content = new ListImpl(new ArrayList());
    /**
     * Null means no ID; serializeBody then writes no ID attribute at all.
     */
    protected String _Id;
    public static final Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    /**
     * Null until the first createRawValidator call, after which every instance reuses the same
     * grammar.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return EnterpriseBeans.class;
    }

    /**
     * The Unmarshaller compares incoming names against literals with ==, which matches only when
     * the parser supplies the identical String instances, such as interned names.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "enterprise-beans";
    }

    /**
     * Returns the live field, not a copy, so additions made through it are exactly what
     * serializeBody later writes.
     */
    public List getContent() {
        return _Content;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new EnterpriseBeansImpl.Unmarshaller(context);
    }

    /**
     * The serializer needs its phases in a fixed order: start tag, namespace declarations,
     * attributes, body, end tag, with each phase closed by its end call. Each child is therefore
     * visited once per phase; with two children that is six child calls across three loops over
     * the same range 0 to len1.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = _Content.size();
        context.startElement("", "enterprise-beans");
        for (int i = idx1; i!= len1; i++) {
            context.childAsURIs(((JAXBObject) _Content.get(i)), "Content");
        }
        context.endNamespaceDecls();
        int idx2 = idx1;
        // The ID attribute must come before the children's attributes because endAttributes closes
        // the attribute phase. onID hands both this object and the ID to the context; any
        // conversion exception goes to Util.handlePrintConversionException and does not propagate
        // from this block.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (int i = idx2; i!= len1; i++) {
            context.childAsAttributes(((JAXBObject) _Content.get(i)), "Content");
        }
        context.endAttributes();
        for (int i = idx1; i!= len1; i++) {
            context.childAsBody(((JAXBObject) _Content.get(i)), "Content");
        }
        context.endElement();
    }

    // the element writes its own attributes inside serializeBody
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        _Content.size();
    }

    // the element writes its own namespace URIs inside serializeBody
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        _Content.size();
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return EnterpriseBeans.class;
    }

    /**
     * Only the grammar is cached; each call wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * The states are: 0 expects the start tag; 1 means the tag has been entered and the ID is
     * being looked for; 2 is inside the ID attribute; 3 means the ID value has been read and the
     * attribute end is awaited; 4 is ready for the first child; 5 means at least one child has
     * been read; 6 means the element is closed and further events are passed to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Overrides whatever state the public constructor leaves, so the machine can resume at
         * startState.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return EnterpriseBeansImpl.this;
        }

        /**
         * The do/while with continue lets one event pass through several states. For example, a
         * session start tag arriving in state 1 finds no ID, moves to 4, loops, and spawns a
         * SessionImpl in state 4. Events that no state accepts go to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        if (("enterprise-beans" == ___local)&&("" == ___uri)) {
                            // Makes the start tag's attributes visible to getAttribute and
                            // eatAttribute in state 1; leaveElement pops them again in state 5.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1 :
                        // A non-negative index means the attribute is present; eatAttribute
                        // consumes it so that it is not reported as unhandled, and its text
                        // becomes _Id.
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  5 :
                        if (("session" == ___local)&&("" == ___uri)) {
                            // Children are spawned with return state 5, so when a child finishes,
                            // this handler resumes in state 5, where more children or the end tag
                            // are accepted.
                            _Content.add(((SessionImpl) spawnChildFromEnterElement((SessionImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("entity" == ___local)&&("" == ___uri)) {
                            _Content.add(((EntityImpl) spawnChildFromEnterElement((EntityImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("message-driven" == ___local)&&("" == ___uri)) {
                            _Content.add(((MessageDrivenImpl) spawnChildFromEnterElement((MessageDrivenImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // This case matches the same children as state 5, but leaveElement has no case
                    // for 4, so an end tag before any child falls through to super.leaveElement.
                    case  4 :
                        if (("session" == ___local)&&("" == ___uri)) {
                            _Content.add(((SessionImpl) spawnChildFromEnterElement((SessionImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("entity" == ___local)&&("" == ___uri)) {
                            _Content.add(((EntityImpl) spawnChildFromEnterElement((EntityImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("message-driven" == ___local)&&("" == ___uri)) {
                            _Content.add(((MessageDrivenImpl) spawnChildFromEnterElement((MessageDrivenImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            } while (true);
        }

        /**
         * Stores the value returned by addToIdTable, not the raw text, so the context's ID table
         * and _Id stay consistent. Conversion failures go to handleParseConversionException.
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

        /**
         * An empty element shows the chain: enter reaches state 1, this method finds no ID and
         * moves to 4, then loops; state 4 has no case here, so the end tag goes to super.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  1 :
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  5 :
                        if (("enterprise-beans" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes from state 0 and must run before state 6
                            // hands control back to the parent.
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * In state 1, the ID attribute moves the machine to 2 to await its value; any other
         * attribute skips to 4 and is reprocessed there.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  1 :
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    // Closing the ID attribute after its value was read in state 2 returns to 4,
                    // ready for children.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * Text is consumed only in state 2, as the ID value, or resolved through states 1 and 6;
         * in all other states it is ignored without calling super. Runtime exceptions from
         * conversion are passed to handleUnexpectedTextException with the offending text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                do {
                    switch (state) {
                        case  1 :
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                eatText1(context.eatAttribute(attIdx));
                                state = 4;
                                continue;
                            } else {
                                state = 4;
                                continue;
                            }
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                    }
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
