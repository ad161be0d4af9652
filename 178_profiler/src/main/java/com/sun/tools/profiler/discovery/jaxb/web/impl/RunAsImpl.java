/*
 * Maps a run-as element to an object and back. The accessors hold an optional description, a role
 * name and an id string. serializeBody writes them out as one element in three passes: namespace
 * URIs, then attributes, then body. The inner Unmarshaller fills the same fields from parser
 * events, moving through numbered states and handing the description and role-name elements to
 * child handlers. Class objects for the interface and the child implementations are looked up once
 * and cached in static fields. The validation grammar is built the same lazy way.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.Description;
import com.sun.tools.profiler.discovery.jaxb.web.RoleName;
import com.sun.tools.profiler.discovery.jaxb.web.RunAs;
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

/**
 * Acts both as the data holder and as the source of its own unmarshalling handler, serializer
 * callbacks and validator.
 */
public class RunAsImpl implements RunAs, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * A fixed value keeps Java serialization from computing its own id, so instances written
     * earlier still deserialize while the fields stay the same.
     */
    private static final long serialVersionUID = 5L;
    /**
     * May be null, since it is optional: serializeBody skips it and the unmarshaller can move past
     * it.
     */
    protected Description _Description;
    /**
     * Written with no null check, unlike _Description.
     */
    protected RoleName _RoleName;
    /**
     * When null, serializeBody writes no attribute for it.
     */
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Shared by all instances; stays null until the first createRawValidator call fills it.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Same lazy lookup as getPrimaryInterface; both store into the shared runAsClass cache.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (runAsClass == null) ? (runAsClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.RunAs")) : runAsClass;
    }

    /**
     * Together with the local name, gives the empty namespace and run-as name that serializeBody
     * and the unmarshaller also use.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "run-as";
    }

    //
//
// Accessor methods
//
//
    public com.sun.tools.profiler.discovery.jaxb.web.Description getDescription() {
        return _Description;
    }

    public void setDescription(com.sun.tools.profiler.discovery.jaxb.web.Description value) {
        _Description = (com.sun.tools.profiler.discovery.jaxb.web.Description) value;
    }

    public com.sun.tools.profiler.discovery.jaxb.web.RoleName getRoleName() {
        return _RoleName;
    }

    public void setRoleName(com.sun.tools.profiler.discovery.jaxb.web.RoleName value) {
        _RoleName = (com.sun.tools.profiler.discovery.jaxb.web.RoleName) value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = ((String) value);
    }

    /**
     * Each call returns a new handler bound to this instance, so unmarshalled values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RunAsImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
            throws org.xml.sax.SAXException {
        // Each child is visited once in every pass (URIs, attributes, body), with
        // endNamespaceDecls and endAttributes closing each phase, so children can add to the start
        // tag before any body content is written.
        context.startElement("", "run-as");
        // The loop body runs at most once, since i starts at 1, so it acts as an if on
        // _Description being non-null; a null description emits nothing in this pass or the two
        // below.
        for (int i = 1; (i > 0) && (_Description != null); --i) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        context.childAsURIs(((JAXBObject) _RoleName), "RoleName");
        context.endNamespaceDecls();
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                // The id goes through context.onID before being written as text. Any exception
                // goes to Util.handlePrintConversionException rather than straight to the caller.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (int i = 1; (i > 0) && (_Description != null); --i) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.childAsAttributes(((JAXBObject) _RoleName), "RoleName");
        context.endAttributes();
        for (int i = 1; (i > 0) && (_Description != null); --i) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        context.childAsBody(((JAXBObject) _RoleName), "RoleName");
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes this element's own start tag, attributes and body
     * itself.
     */
    public void serializeAttributes(XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public void serializeURIs(XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    /**
     * The first call loads the class by name and caches it; later calls return the cached object.
     */
    public Class getPrimaryInterface() {
        return (runAsClass == null) ? (runAsClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.RunAs")) : runAsClass;
    }

    /**
     * The grammar is deserialized once and reused, but each call wraps it in a new declaration
     * object.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine: 0 before <run-as>, 1 reading attributes, 2/3 inside the id attribute,
    // 4 optional <description>, 5 <role-name>, 6 before </run-as>, 7 done.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller resume parsing from a given state instead of the base class's starting
         * one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance whose fields this handler fills.
         */
        public java.lang.Object owner() {
            return RunAsImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException {
            int attIdx;
            // A case that changes state and says continue re-dispatches the same event under the
            // new state, so one event can pass through several states. For example, a role-name
            // start tag seen in state 1 with no matching attribute goes 1→4, is not a description
            // so goes 4→5, then matches and spawns the child.
            while (true) {
                switch (state) {
                    case 0:
                        // The == tests compare references, so they match only when the names
                        // passed in are the very same string objects as these literals.
                        if (("run-as" == ___local) && ("" == ___uri)) {
                            // Saves the start tag's attributes so state 1 can look them up later;
                            // they are popped again when the end tag is seen in state 6.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case 7:
                        // State 7 means this element is finished, so the event belongs to the
                        // parent handler and is passed back.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case 5:
                        if (("role-name" == ___local) && ("" == ___uri)) {
                            // A child handler parses role-name. The 6 is the state this handler
                            // resumes in once the child finishes, and the implementation class is
                            // cached in roleNameImplClass after the first lookup.
                            _RoleName = ((RoleNameImpl) spawnChildFromEnterElement((roleNameImplClass == null) ? (roleNameImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.RoleNameImpl")) : roleNameImplClass, 6, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case 4:
                        if (("description" == ___local) && ("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((descriptionImplClass == null) ? (descriptionImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl")) : descriptionImplClass, 5, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // The description is optional, so any other element moves on to state 5
                        // and is tested there as role-name.
                        state = 5;
                        continue;
                    case 1:
                        // Takes the value of a matching pushed attribute if one is present. Either
                        // way the handler moves to state 4, so this lookup happens once per
                        // element.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                }
                // Events that no state accepts go to the base class handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Called from the attribute-lookup path in state 1 and from the text path in state 2. The
         * value is stored as whatever addToIdTable returns, and conversion failures are reported
         * through handleParseConversionException rather than thrown.
         */
        private void eatText1(final java.lang.String value) throws org.xml.sax.SAXException {
            try {
                _Id = ((String) (context.addToIdTable(value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Example: an end tag right after the start tag goes 1→4→5, but state 5 has no case here,
         * so it reaches the base handler; only state 6, reached after a role-name child, closes
         * the element.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case 7:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case 6:
                        if (("run-as" == ___local) && ("" == ___uri)) {
                            // Pops the attributes pushed in state 0, keeping the context's
                            // attribute stack balanced.
                            context.popAttributes();
                            state = 7;
                            return;
                        }
                        break;
                    case 4:
                        state = 5;
                        continue;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws org.xml.sax.SAXException {
            while (true) {
                switch (state) {
                    case 7:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case 4:
                        state = 5;
                        continue;
                    case 1:
                        // A matching attribute moves to state 2 so handleText stores its value;
                        // any other attribute skips ahead to state 4.
                        if (("" == ___local) && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 7:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case 4:
                        state = 5;
                        continue;
                    // State 3 follows a stored attribute value; the matching attribute end returns
                    // to state 4 to look for the description.
                    case 3:
                        if (("" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void handleText(final String value)
                throws org.xml.sax.SAXException {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case 7:
                            revertToParentFromText(value);
                            return;
                        case 2:
                            // The attribute's text becomes the id, and state 3 then waits for the
                            // attribute to end.
                            eatText1(value);
                            state = 3;
                            return;
                        case 4:
                            state = 5;
                            continue;
                        case 1:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText1($value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        // Text arriving in any state without a case, such as 0, 3, 5 or 6, is
                        // ignored.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text are reported through
                // handleUnexpectedTextException together with the offending value.
                handleUnexpectedTextException(value, e);
            }
        }
    }
    /**
     * The three static caches start as null and are each filled on first use by classForName.
     */
    private static Class runAsClass;
    private static Class roleNameImplClass;
    private static Class descriptionImplClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so callers need not declare it.
     */
    private static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
