/*
 * Maps a run-as element to an object that holds an optional description, a role name and an id,
 * and converts it to and from XML events. Writing goes through serializeBody, which emits the
 * element in separate passes for namespace URIs, attributes and body content. Reading goes through
 * the inner Unmarshaller, a state machine whose callbacks advance one shared state field. The
 * start tag pushes its attributes, the id attribute is taken, the description and role-name
 * children are handed to child handlers, and the closing tag pops the attributes before control
 * returns to the parent. Class objects are loaded by name on first use and cached in static
 * fields.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleNameImpl;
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
 * Implementation of run-as.
 * 
 */
public class RunAsImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.RunAs, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Optional child; when it is null, serializeBody writes no description.
     */
    protected com.sun.tools.profiler.discovery.jaxb.ejb.Description _Description;
    protected com.sun.tools.profiler.discovery.jaxb.ejb.RoleName _RoleName;
    /**
     * Id value; when it is non-null it is written as an attribute through onID, and on reading it
     * is filled from the attribute through addToIdTable.
     */
    protected String _Id;

    /**
     * Evaluated once at class initialization: the version class is loaded by name through
     * loadClass and cached in jaxbVersionClass, so a missing class surfaces as
     * NoClassDefFoundError.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.RunAsImpl.jaxbVersionClass == null ? (com.sun.tools.profiler.discovery.jaxb.ejb.impl.RunAsImpl.jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.RunAsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")): com.sun.tools.profiler.discovery.jaxb.ejb.impl.RunAsImpl.jaxbVersionClass);
    /**
     * Grammar shared by all instances; it is deserialized on the first createRawValidator call and
     * reused afterwards.
     */
    private static Grammar schemaFragment;
    /**
     * Class caches filled lazily by the null-check-then-load expressions in this class; null means
     * the class has not been loaded yet.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class runAsClass;
    static java.lang.Class roleNameImplClass;
    static java.lang.Class descriptionImplClass;

    /**
     * Same lazy lookup as getPrimaryInterface, sharing the runAsClass cache.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (runAsClass == null ?(runAsClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.RunAsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.RunAs")): runAsClass);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "run-as";
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.Description getDescription() {
        return _Description;
    }

    public void setDescription(com.sun.tools.profiler.discovery.jaxb.ejb.Description value) {
        _Description = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.RoleName getRoleName() {
        return _RoleName;
    }

    public void setRoleName(com.sun.tools.profiler.discovery.jaxb.ejb.RoleName value) {
        _RoleName = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call builds a fresh Unmarshaller bound to this object, so parsed values land in its
     * fields; the one-argument constructor leaves the start state to the base class.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Walks the same children three times, once each for namespace URIs, attributes and body
     * content, and closes each pass with its end call before the next one starts.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "run-as");
        // Runs at most once: i starts at 1 and counts down, so the body executes one time when
        // _Description is non-null and zero times when it is null. The same pattern repeats in the
        // attribute and body passes.
        for (int i = 1; (i> 0)&&(_Description != null); i--) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        context.childAsURIs(((JAXBObject) _RoleName), "RoleName");
        // Closes the namespace pass; the id attribute and the children's attributes follow.
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID supplies the text written for the id; a conversion failure goes to
                // Util.handlePrintConversionException instead of leaving this method.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (int i = 1; (i> 0)&&(_Description != null); i--) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.childAsAttributes(((JAXBObject) _RoleName), "RoleName");
        context.endAttributes();
        // Body pass: description is written before role-name, the same order the Unmarshaller
        // accepts.
        for (int i = 1; (i> 0)&&(_Description != null); i--) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        context.childAsBody(((JAXBObject) _RoleName), "RoleName");
        context.endElement();
    }

    /**
     * Left empty because this element's attributes and URIs are all written inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same value as getId, for the IdentifiableObject interface.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (runAsClass == null ?(runAsClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.RunAsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.RunAs")): runAsClass);
    }

    /**
     * The grammar is deserialized only while schemaFragment is null; each call then wraps the
     * cached grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the lazy
     * loaders need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 is before the element, 1 is after its start tag with attributes pushed, 2 and 3
     * are inside the id attribute when it arrives as separate attribute events, 4 is before the
     * optional description, 5 is before role-name, 6 is after role-name, and 7 is finished.
     * Handlers loop with continue, so a state change that consumes nothing dispatches the same
     * event again.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller begin at a given state instead of the base-class default set by the other
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing RunAsImpl, the object being filled.
         */
        public Object owner() {
            return RunAsImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // Start tag of run-as: the attributes are pushed so state 1 can look up
                        // the id, and leaveElement pops them in state 6.
                        if (("run-as" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        {
                            // If the id is among the pushed attributes it is consumed and stored;
                            // either way the machine moves to 4 and reconsiders the same start
                            // tag.
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case  4 :
                        // A description start tag is handed to a child DescriptionImpl handler;
                        // when that child finishes, this handler resumes at state 5.
                        if (("description" == ___local)&&("" == ___uri)) {
                            RunAsImpl.this._Description = ((DescriptionImpl) spawnChildFromEnterElement((descriptionImplClass == null?(descriptionImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.RunAsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")): descriptionImplClass), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // No description: skip to the role-name state and retry the same event,
                        // which makes description optional.
                        state = 5;
                        continue;
                    case  5 :
                        if (("role-name" == ___local)&&("" == ___uri)) {
                            // The role-name child handler resumes this one at state 6 when it is
                            // done.
                            RunAsImpl.this._RoleName = ((RoleNameImpl) spawnChildFromEnterElement((roleNameImplClass == null?(roleNameImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.RunAsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleNameImpl")): roleNameImplClass), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Any other element in state 5 goes to the base-class enterElement.
                        break;
                    case  7 :
                        // Once the element is closed, further events belong to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * The value passes through the context's id table, whose result becomes _Id; conversion
         * failures go to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                RunAsImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // End tag directly after the start tag: the id is still taken from the pushed
                    // attributes before moving on.
                    case  1 :
                        {
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case  4 :
                        // No description before the end tag; state 5 has no case here, so the
                        // event then reaches the base-class leaveElement.
                        state = 5;
                        continue;
                    case  6 :
                        // Closing run-as tag: pops the attributes pushed in state 0 and marks the
                        // element finished.
                        if (("run-as" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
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
                        // Id delivered as an attribute event: state 2 lets handleText store its
                        // value.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        // Any other attribute: the id is treated as absent and the event is
                        // retried from state 4.
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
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
            while (true) {
                switch (state) {
                    case  1 :
                        {
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case  3 :
                        // End of the id attribute opened in enterAttribute; handleText already
                        // stored its value in state 2.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        state = 5;
                        continue;
                    case  7 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1 :
                            {
                                int attIdx = context.getAttribute("", "");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    state = 4;
                                    continue;
                                }
                                state = 4;
                                continue;
                            }
                        case  2 :
                            // Text of the id attribute is stored, and leaveAttribute then expects
                            // state 3.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            state = 5;
                            continue;
                        case  7 :
                            revertToParentFromText(value);
                            return ;
                        // Text in any other state is ignored.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text are reported through
                // handleUnexpectedTextException instead of escaping this method.
                handleUnexpectedTextException(value, e);
                return ;
            }
        }

    }

}
