/*
 * Binds an XML element named resources, in no namespace, to a Java object whose only state is an
 * ordered list of child resource objects. Reading goes through the inner Unmarshaller, a state
 * machine driven by SAX-style callbacks. It hands each recognised child element to a new child
 * handler and appends the resulting object to the shared _Content list. Writing goes through
 * serializeBody, which walks that same list three times so the serializer receives namespace
 * declarations, then attributes, then element bodies. Child implementation classes are loaded by
 * name on first use and cached in static fields, and createRawValidator builds a validator from a
 * grammar deserialized once.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Resources;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Element object for resources; the inner Unmarshaller fills _Content from parse events and
 * serializeBody writes it back out.
 */
public class ResourcesImpl implements Resources, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    /**
     * Child objects in document order. The unmarshaller appends to it and serializeBody reads it
     * back, casting every element to JAXBObject, so adding any other type through getContent makes
     * serialization throw ClassCastException.
     */
    protected ListImpl _Content = new ListImpl(new ArrayList());
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.server.Resources.class);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "resources";
    }

    /**
     * Returns the live list itself rather than a copy, so whatever a caller adds or removes is
     * exactly what serializeBody will write.
     */
    public List getContent() {
        return _Content;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ResourcesImpl.Unmarshaller(context);
    }

    /**
     * Emits the element in the order the serializer demands: start tag, namespace declarations
     * from every child, end of declarations, attributes from every child, end of attributes, child
     * bodies, end tag.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException {
        int idx1 = 0;
        int len1 = _Content.size();
        context.startElement("", "resources");
        // The URI pass works on its own copy of the start index, so the attribute and body passes
        // still begin at 0; with three children each of the three passes visits indexes 0, 1 and
        // 2.
        int idx_0 = idx1;
        while (idx_0!= len1) {
            context.childAsURIs(((JAXBObject) _Content.get(idx_0++)), "Content");
        }
        // Must follow all childAsURIs calls and precede any childAsAttributes call, which is why
        // the list is walked separately for each phase instead of once.
        context.endNamespaceDecls();
        int idx_1 = idx1;
        while (idx_1!= len1) {
            context.childAsAttributes(((JAXBObject) _Content.get(idx_1++)), "Content");
        }
        context.endAttributes();
        // The body pass is last, so it can advance idx1 itself without a reset.
        while (idx1!= len1) {
            context.childAsBody(((JAXBObject) _Content.get(idx1++)), "Content");
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException {
        int idx1 = 0;
        int len1 = _Content.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException {
        int idx1 = 0;
        int len1 = _Content.size();
    }

    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.server.Resources.class);
    }

    /**
     * Each call returns a new REDocumentDeclaration, but all of them share one Grammar held in a
     * static field.
     */
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call and reused afterwards; the
        // check-then-assign is not synchronized.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;
    static Class customResourceImplClass;
    static Class externalJndiResourceImplClass;
    static Class jdbcResourceImplClass;
    static Class mailResourceImplClass;
    static Class jmsResourceImplClass;
    static Class persistenceManagerFactoryResourceImplClass;
    static Class jdbcConnectionPoolImplClass;
    private final static long serialVersionUID = 5L;

    /**
     * Resolves a child implementation class by name, turning the checked ClassNotFoundException
     * into an unchecked NoClassDefFoundError with the same message, so the inline lazy-loading
     * expressions in enterElement need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 waits for the resources start tag; 1 has just entered it; 2 accepts any number of
     * child resources in any order; 3 means the end tag has been seen and control goes back to the
     * parent handler. Being an inner class, it writes to the enclosing object's _Content.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing in a chosen state; the field is set after the public
         * constructor runs, so it overrides whatever value that constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        /**
         * The object this handler is filling is the enclosing ResourcesImpl instance.
         */
        public Object owner() {
            return (ResourcesImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so a match requires the caller to pass the
                        // same String instances as these literals, such as interned names; equal
                        // but distinct strings fall through to the superclass.
                        if (("resources" == ___local)&&("" == ___uri)) {
                            // Attributes are pushed here and popped only when the matching end tag
                            // arrives in leaveElement, keeping the push and pop paired.
                            context.pushAttributes(attrs, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("custom-resource" == ___local)&&("" == ___uri)) {
                            // Each branch loads and caches its implementation class on first use,
                            // then delegates the child element to a new handler; the 2 is the
                            // state this handler returns to when that child ends, so further
                            // siblings are accepted.
                            _Content.add(((CustomResourceImpl) spawnChildFromEnterElement((ResourcesImpl.customResourceImplClass == null)?(ResourcesImpl.customResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.CustomResourceImpl")):(ResourcesImpl.customResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("external-jndi-resource" == ___local)&&("" == ___uri)) {
                            _Content.add(((ExternalJndiResourceImpl) spawnChildFromEnterElement((ResourcesImpl.externalJndiResourceImplClass == null)?(ResourcesImpl.externalJndiResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.ExternalJndiResourceImpl")):(ResourcesImpl.externalJndiResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("jdbc-resource" == ___local)&&("" == ___uri)) {
                            _Content.add(((JdbcResourceImpl) spawnChildFromEnterElement((ResourcesImpl.jdbcResourceImplClass == null)?(ResourcesImpl.jdbcResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl")):(ResourcesImpl.jdbcResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("mail-resource" == ___local)&&("" == ___uri)) {
                            _Content.add(((MailResourceImpl) spawnChildFromEnterElement((ResourcesImpl.mailResourceImplClass == null)?(ResourcesImpl.mailResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.MailResourceImpl")):(ResourcesImpl.mailResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("jms-resource" == ___local)&&("" == ___uri)) {
                            _Content.add(((JmsResourceImpl) spawnChildFromEnterElement((ResourcesImpl.jmsResourceImplClass == null)?(ResourcesImpl.jmsResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JmsResourceImpl")):(ResourcesImpl.jmsResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("persistence-manager-factory-resource" == ___local)&&("" == ___uri)) {
                            _Content.add(((PersistenceManagerFactoryResourceImpl) spawnChildFromEnterElement((ResourcesImpl.persistenceManagerFactoryResourceImplClass == null)?(ResourcesImpl.persistenceManagerFactoryResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PersistenceManagerFactoryResourceImpl")):(ResourcesImpl.persistenceManagerFactoryResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("jdbc-connection-pool" == ___local)&&("" == ___uri)) {
                            _Content.add(((JdbcConnectionPoolImpl) spawnChildFromEnterElement((ResourcesImpl.jdbcConnectionPoolImplClass == null)?(ResourcesImpl.jdbcConnectionPoolImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcConnectionPoolImpl")):(ResourcesImpl.jdbcConnectionPoolImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        // State 1 has no child-specific work of its own: any other event moves to
                        // state 2 and is re-examined there, which is how an empty resources
                        // element reaches the end-tag check.
                        state = 2;
                        continue;
                    case  2 :
                        // Repeats the seven branches of state 1, so children may follow in any
                        // number and order; for resources holding jdbc-resource then
                        // mail-resource, both are added and the state stays at 2.
                        if (("custom-resource" == ___local)&&("" == ___uri)) {
                            _Content.add(((CustomResourceImpl) spawnChildFromEnterElement((ResourcesImpl.customResourceImplClass == null)?(ResourcesImpl.customResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.CustomResourceImpl")):(ResourcesImpl.customResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("external-jndi-resource" == ___local)&&("" == ___uri)) {
                            _Content.add(((ExternalJndiResourceImpl) spawnChildFromEnterElement((ResourcesImpl.externalJndiResourceImplClass == null)?(ResourcesImpl.externalJndiResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.ExternalJndiResourceImpl")):(ResourcesImpl.externalJndiResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("jdbc-resource" == ___local)&&("" == ___uri)) {
                            _Content.add(((JdbcResourceImpl) spawnChildFromEnterElement((ResourcesImpl.jdbcResourceImplClass == null)?(ResourcesImpl.jdbcResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl")):(ResourcesImpl.jdbcResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("mail-resource" == ___local)&&("" == ___uri)) {
                            _Content.add(((MailResourceImpl) spawnChildFromEnterElement((ResourcesImpl.mailResourceImplClass == null)?(ResourcesImpl.mailResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.MailResourceImpl")):(ResourcesImpl.mailResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("jms-resource" == ___local)&&("" == ___uri)) {
                            _Content.add(((JmsResourceImpl) spawnChildFromEnterElement((ResourcesImpl.jmsResourceImplClass == null)?(ResourcesImpl.jmsResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JmsResourceImpl")):(ResourcesImpl.jmsResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("persistence-manager-factory-resource" == ___local)&&("" == ___uri)) {
                            _Content.add(((PersistenceManagerFactoryResourceImpl) spawnChildFromEnterElement((ResourcesImpl.persistenceManagerFactoryResourceImplClass == null)?(ResourcesImpl.persistenceManagerFactoryResourceImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PersistenceManagerFactoryResourceImpl")):(ResourcesImpl.persistenceManagerFactoryResourceImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("jdbc-connection-pool" == ___local)&&("" == ___uri)) {
                            _Content.add(((JdbcConnectionPoolImpl) spawnChildFromEnterElement((ResourcesImpl.jdbcConnectionPoolImplClass == null)?(ResourcesImpl.jdbcConnectionPoolImplClass = ResourcesImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcConnectionPoolImpl")):(ResourcesImpl.jdbcConnectionPoolImplClass), 2, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        // An unrecognised element in state 2 leaves the switch and is passed to
                        // the superclass handler.
                        break;
                    case  3 :
                        // After the end tag, any further start tag belongs to the parent, so
                        // control is handed back along with the event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, attrs);
                break;
            }
        }

        /**
         * For an empty resources element, state 1 moves to 2 and loops; the end tag then matches,
         * attributes are popped and the state becomes 3, leaving _Content empty.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        state = 2;
                        continue;
                    case  2 :
                        // Only the resources end tag closes this element in state 2; anything else
                        // goes to the superclass.
                        if (("resources" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * In state 1 an attribute moves parsing to state 2 and loops; state 2 has no case, so the
         * event then leaves the loop and reaches the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        state = 2;
                        continue;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Follows the same state rules as enterAttribute: state 1 becomes 2, state 3 reverts to
         * the parent, and everything else goes to the superclass.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        state = 2;
                        continue;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in state 1 moves to state 2 and, with no state-2 case, is then ignored; in state 3
         * it goes back to the parent.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1 :
                            state = 2;
                            continue;
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown while processing the text is not propagated directly
                // but passed, with the text, to handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
