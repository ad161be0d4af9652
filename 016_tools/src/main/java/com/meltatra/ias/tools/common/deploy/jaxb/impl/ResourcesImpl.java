/*
 * Maps the XML element resources, in no namespace, to and from a live list of child resource
 * objects. Unmarshalling runs through the inner Unmarshaller, a small state machine. It takes
 * SAX-style events, spawns a handler for each recognised child element and appends the child
 * object to the content list. Serialization walks that same list three times, once each for
 * namespace declarations, attributes and body, in the order the XMLSerializer protocol requires.
 * Validation builds a schema fragment once, caches it in a static field and wraps it for the
 * verifier.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Resources;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementation of the <code>resources</code> element, holding its child
 * resource elements as content.
 */
public class ResourcesImpl implements Resources, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


    /**
     * A fixed serial version keeps instances serialized by one build readable by another, as long
     * as the fields stay compatible.
     */
    private final static long serialVersionUID = 5L;

    /**
     * Implements content property
     */
    protected com.sun.xml.bind.util.ListImpl _Content = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    public final static java.lang.Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);
    /**
     * Static, so one deserialized grammar is shared by every instance; it stays null until
     * createRawValidator first runs.
     */
    private static Grammar schemaFragment;

    /**
     * Gives the same class object as getPrimaryInterface, but is static and private.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (Resources.class);
    }

    /**
     * The empty namespace and the local name below must match what serializeBody writes and what
     * the unmarshaller checks for, or round trips would not line up.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "resources";
    }

    /**
     * Returns a reference to the list reference property: content.
     */
    public List getContent() {
        // Hands back the field itself, not a copy, so callers' adds and removes go straight into
        // what serializeBody will write.
        return _Content;
    }

    /**
     * Each call builds a fresh handler bound to this instance, so every child it parses is
     * appended to this object's content.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ResourcesImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int ____cursor = 0;
        int ____length = (_Content).size();
        // The calls must run in this order: start, namespace URIs, endNamespaceDecls, attributes,
        // endAttributes, body, endElement. For an empty list the loops are skipped and an empty
        // resources element is written.
        context.startElement("", "resources");
        ____cursor = 0;
        for (; (____cursor)!= (____length); ____cursor += 1)
        {
            // Each item is cast to JAXBObject, so a list holding any other kind of object throws
            // ClassCastException here.
            context.childAsURIs(((JAXBObject) _Content.get(____cursor)), "Content");
        }
        context.endNamespaceDecls();
        ____cursor = 0;
        for (; (____cursor)!= (____length); ____cursor += 1)
        {
            // Second pass over the same items lets each child add its attribute-level output
            // before the start tag is closed by endAttributes.
            context.childAsAttributes(((JAXBObject) _Content.get(____cursor)), "Content");
        }
        context.endAttributes();
        ____cursor = 0;
        for (; (____cursor)!= (____length); ____cursor += 1)
        {
            // Third pass writes each child's own element and content, in list order, so document
            // order follows the list.
            context.childAsBody(((JAXBObject) _Content.get(____cursor)), "Content");
        }
        context.endElement();
        return;
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The resources element has no attributes of its own, so nothing is written here; the
        // child attributes are handled inside serializeBody.
        int ____cursor = 0;
        int ____length = (_Content).size();
        return;
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        // No namespace URIs are declared at this level either; they come from the childAsURIs pass
        // in serializeBody.
        int ____cursor = 0;
        int ____length = (_Content).size();
        return;
    }

    public Class getPrimaryInterface() {
        return Resources.class;
    }

    /**
     * Each call returns a new declaration object, but all of them share the one cached grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // the schema fragment is deserialized lazily on first use
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * The states run as follows. In 0 it waits for the resources start tag. In 1 it has just
     * entered it, and in 2 it is reading resource children. In 3 the end tag has been seen and
     * every further event goes back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * The extra constructor starts the machine in a given state instead of 0; it runs the
         * normal constructor first and then overwrites state.
         */
        protected Unmarshaller(UnmarshallingContext context, int ___cookie___) {
            this(context);
            state = ___cookie___;
        }

        /**
         * Used by the runtime to find the object being filled, which is the enclosing
         * ResourcesImpl.
         */
        public Object owner() {
            return ResourcesImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // The do/while lets a case change state and use continue to dispatch the same event
            // again. Any break leaves the loop and falls through to the superclass.
            do {
            switch (state) {
            case  0:
                // Only the resources tag in the empty namespace is accepted. Its attributes are
                // pushed so the matching popAttributes in leaveElement can take them off again.
                if ((("resources" == ___local)&&("" == ___uri))) {
                    {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                }
                break;
            case  3:
                // Once the end tag has been consumed, the next start tag belongs to the parent, so
                // control is handed back with the event.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            case  1:
                if ((("custom-resource" == ___local)&&("" == ___uri))) {
                    {
                        // The 2 passed along is the state to resume in after the child handler
                        // finishes. So for the input resources, jdbc-resource, mail-resource, the
                        // first child moves the machine to 2 and the second is added from state 2,
                        // leaving two items in the list.
                        _Content.add(((CustomResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.CustomResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("external-jndi-resource" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((ExternalJndiResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("jdbc-resource" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((JdbcResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.JdbcResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("mail-resource" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((MailResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.MailResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("jms-resource" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((JmsResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.JmsResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("persistence-manager-factory-resource" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((PersistenceManagerFactoryResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PersistenceManagerFactoryResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("jdbc-connection-pool" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((JdbcConnectionPoolImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.JdbcConnectionPoolImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                // No resource name matched, so the machine moves to 2 and retries. State 2 checks
                // the same names, fails again and breaks to the superclass.
                state = 2;
                continue;
            // State 2 accepts the same seven names as state 1 and returns to itself, so children
            // may come in any number and any order.
            case  2:
                if ((("custom-resource" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((CustomResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.CustomResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("external-jndi-resource" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((ExternalJndiResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("jdbc-resource" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((JdbcResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.JdbcResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("mail-resource" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((MailResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.MailResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("jms-resource" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((JmsResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.JmsResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("persistence-manager-factory-resource" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((PersistenceManagerFactoryResourceImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PersistenceManagerFactoryResourceImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                if ((("jdbc-connection-pool" == ___local)&&("" == ___uri))) {
                    {
                        _Content.add(((JdbcConnectionPoolImpl)spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.JdbcConnectionPoolImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                }
                break;
            }
            break;
            } while(true);
            // Reached for events no state accepted; what happens then is left to the superclass.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
            switch (state) {
            case  3:
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            case  1:
                // An end tag straight after the start tag, as in an empty resources element, first
                // moves to 2. It is then rechecked there, where it closes normally with content
                // left empty.
                state = 2;
                continue;
            case  0:
                break;
            case  2:
                if ((("resources" == ___local)&&("" == ___uri))) {
                    {
                        // Pops the attributes pushed when the element was entered, so the push and
                        // pop stay paired before control moves to state 3.
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                }
                break;
            }
            break;
            } while(true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
            switch (state) {
            case  3:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            case  1:
                // Reaching an attribute in state 1 moves the machine to 2 and retries, where
                // nothing matches and the event falls to the superclass.
                state = 2;
                continue;
            case  0:
                break;
            case  2:
                break;
            default:
                break;
            }
            break;
            } while(true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
            switch (state) {
            case  3:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            case  1:
                // Same as enterAttribute: state 1 gives way to 2 and the retry lets the superclass
                // handle the event.
                state = 2;
                continue;
            case  0:
                break;
            case  2:
                break;
            default:
                break;
            }
            break;
            } while(true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            // Text is never stored by this element. Outside state 3 it is simply dropped after the
            // state step.
            try {
                do {
                switch (state) {
                case  3:
                    revertToParentFromText(value);
                    return ;
                case  1:
                    // As with the attribute events, text in state 1 moves the machine to 2 before
                    // being ignored.
                    state = 2;
                    continue;
                case  0:
                    break;
                case  2:
                    break;
                default:
                    break;
                }
                break;
                } while(true);
            } catch (RuntimeException e) {
                // Any RuntimeException thrown while handling text is passed, together with the
                // text, to handleUnexpectedTextException rather than escaping directly.
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Looks up a class by name and turns the checked ClassNotFoundException into an unchecked
     * NoClassDefFoundError carrying the same message.
     */
    static Class class$(String className) {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
