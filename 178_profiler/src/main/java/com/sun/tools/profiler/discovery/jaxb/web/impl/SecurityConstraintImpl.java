/*
 * Maps a security-constraint XML element to a Java object and back. The object holds an optional
 * display name, an optional auth constraint, an optional user data constraint, a list of web
 * resource collections and an ID. serializeBody writes these through an XMLSerializer in three
 * passes: namespace URIs, then attributes, then child bodies. The inner Unmarshaller is a state
 * machine driven by parser events. It fills the enclosing instance's fields in the order
 * display-name, web-resource-collection (repeatable), auth-constraint, user-data-constraint. It
 * hands nested elements to child handlers and returns control to its parent once the closing tag
 * is seen.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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
import com.sun.xml.bind.util.ListImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

    /**
     * Implements the generated SecurityConstraint interface plus the runtime contracts for
     * marshalling, unmarshalling, validation and ID lookup; every child field is typed by its
     * interface but is cast to JAXBObject when serialized.
     */
    public class SecurityConstraintImpl
        implements com.sun.tools.profiler.discovery.jaxb.web.SecurityConstraint, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
    {

        private static final long serialVersionUID = 5L;
        protected com.sun.tools.profiler.discovery.jaxb.web.DisplayName _DisplayName;
        protected com.sun.tools.profiler.discovery.jaxb.web.AuthConstraint _AuthConstraint;
        protected com.sun.tools.profiler.discovery.jaxb.web.UserDataConstraint _UserDataConstraint;
        /**
         * Starts as an empty list and is never replaced, so it is never null; unmarshalling
         * appends to it and serialization walks it by index.
         */
        protected ListImpl _WebResourceCollection = new ListImpl(new ArrayList());
        protected java.lang.String _Id;
        /**
         * Shared by all instances and filled on the first createRawValidator call.
         */
        private static Grammar schemaFragment;
        // Lazily resolved class references, filled on first use
        static Class jaxbVersionClass;
        static Class securityConstraintClass;
        static Class webResourceCollectionImplClass;
        static Class userDataConstraintImplClass;
        static Class authConstraintImplClass;
        static Class displayNameImplClass;

        /**
         * Resolves the SecurityConstraint interface once and stores it in the shared cache that
         * getPrimaryInterface also reads.
         */
        private static final Class PRIMARY_INTERFACE_CLASS() {
            return (securityConstraintClass == null) ? (securityConstraintClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.SecurityConstraint")) : securityConstraintClass;
        }

        /**
         * Returns the same namespace string that the Unmarshaller compares incoming element URIs
         * against.
         */
        public java.lang.String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public java.lang.String ____jaxb_ri____getLocalName() {
            return "security-constraint";
        }

        public com.sun.tools.profiler.discovery.jaxb.web.DisplayName getDisplayName() {
            return _DisplayName;
        }

        public void setDisplayName(com.sun.tools.profiler.discovery.jaxb.web.DisplayName value) {
            _DisplayName = value;
        }

        public com.sun.tools.profiler.discovery.jaxb.web.AuthConstraint getAuthConstraint() {
            return _AuthConstraint;
        }

        public void setAuthConstraint(com.sun.tools.profiler.discovery.jaxb.web.AuthConstraint value) {
            _AuthConstraint = value;
        }

        public com.sun.tools.profiler.discovery.jaxb.web.UserDataConstraint getUserDataConstraint() {
            return _UserDataConstraint;
        }

        public void setUserDataConstraint(com.sun.tools.profiler.discovery.jaxb.web.UserDataConstraint value) {
            _UserDataConstraint = value;
        }

        /**
         * Returns the backing list itself rather than a copy, so callers add or remove collections
         * directly and serializeBody sees those changes.
         */
        public List getWebResourceCollection() {
            return _WebResourceCollection;
        }

        public java.lang.String getId() {
            return _Id;
        }

        public void setId(java.lang.String value) {
            _Id = value;
        }

        /**
         * Each call builds a fresh handler bound to this instance, so the parsed values land in
         * this object's fields.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new SecurityConstraintImpl.Unmarshaller(context);
        }

        /**
         * The serializer needs a fixed call order: startElement, child namespace declarations,
         * endNamespaceDecls, attributes, endAttributes, child bodies, endElement. Each child is
         * therefore visited three times, always in schema order.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            // Three separate cursors over the collection list are used, one per pass, so each pass
            // starts again at index zero.
            int idx_0 = 0;
            int len_0 = _WebResourceCollection.size();
            context.startElement("", "security-constraint");
            int idx_1 = idx_0;
            // Each of these one-iteration loops runs its body exactly once; a null optional child
            // is skipped in every pass.
            for (int i_0 = 1; i_0 > 0; i_0--) {
                if (_DisplayName != null) {
                    context.childAsURIs(((JAXBObject) _DisplayName), "DisplayName");
                }
            }
            // With an empty collection list, len_0 is 0 and this loop writes nothing.
            while (idx_1!= len_0) {
                context.childAsURIs(((JAXBObject) _WebResourceCollection.get(idx_1++)), "WebResourceCollection");
            }
            for (int i_1 = 1; i_1 > 0; i_1--) {
                if (_AuthConstraint != null) {
                    context.childAsURIs(((JAXBObject) _AuthConstraint), "AuthConstraint");
                }
            }
            for (int i_2 = 1; i_2 > 0; i_2--) {
                if (_UserDataConstraint != null) {
                    context.childAsURIs(((JAXBObject) _UserDataConstraint), "UserDataConstraint");
                }
            }
            // Closes the namespace-declaration phase; the serializer expects this before any
            // attribute is started.
            context.endNamespaceDecls();
            int idx_2 = idx_0;
            // The ID attribute is written only when an ID has been set or parsed; a null ID
            // produces no attribute at all.
            if (_Id!= null) {
                context.startAttribute("", "");
                try {
                    // Passes the ID through onID so the serializer can record this object under
                    // it, then writes the returned text; any conversion failure goes to
                    // Util.handlePrintConversionException instead of escaping.
                    context.text(context.onID(this, _Id), "");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            // The second pass lets each child add its own attributes to this element's start tag,
            // in the same order as the URI pass.
            for (int i_3 = 1; i_3 > 0; i_3--) {
                if (_DisplayName != null) {
                    context.childAsAttributes(((JAXBObject) _DisplayName), "DisplayName");
                }
            }
            while (idx_2 != len_0) {
                context.childAsAttributes(((JAXBObject) _WebResourceCollection.get(idx_2 ++)), "WebResourceCollection");
            }
            for (int i_4 = 1; i_4 > 0; i_4--) {
                if (_AuthConstraint != null) {
                    context.childAsAttributes(((JAXBObject) _AuthConstraint), "AuthConstraint");
                }
            }
            for (int i_5 = 1; i_5 > 0; i_5--) {
                if (_UserDataConstraint != null) {
                    context.childAsAttributes(((JAXBObject) _UserDataConstraint), "UserDataConstraint");
                }
            }
            // After this call, no more attributes may be added, so every childAsAttributes call
            // must come before it.
            context.endAttributes();
            for (int i_6 = 1; i_6 > 0; i_6--) {
                if (_DisplayName != null) {
                    context.childAsBody(((JAXBObject) _DisplayName), "DisplayName");
                }
            }
            // Reuses idx_0, which has not moved until now, as the body-pass cursor; for two
            // collections it visits indexes 0 and 1 and stops when idx_0 equals 2.
            while (idx_0 != len_0) {
                context.childAsBody(((JAXBObject) _WebResourceCollection.get(idx_0 ++)), "WebResourceCollection");
            }
            for (int i_7 = 1; i_7 > 0; i_7--) {
                if (_AuthConstraint != null) {
                    context.childAsBody(((JAXBObject) _AuthConstraint), "AuthConstraint");
                }
            }
            for (int i_8 = 1; i_8 > 0; i_8--) {
                if (_UserDataConstraint != null) {
                    context.childAsBody(((JAXBObject) _UserDataConstraint), "UserDataConstraint");
                }
            }
            // Closes the element opened by startElement; the whole method must run to here for the
            // output to be balanced.
            context.endElement();
        }

        /**
         * Writes nothing; this element's own attribute and every child's contributions are
         * produced inside serializeBody.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int idx_0 = 0;
            int len_0 = _WebResourceCollection.size();
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int idx_0 = 0;
            int len_0 = _WebResourceCollection.size();
        }

        public java.lang.String ____jaxb____getId() {
            return _Id;
        }
        /**
         * Uses the same lazy cache as PRIMARY_INTERFACE_CLASS, so whichever runs first stores the
         * Class for both.
         */
        public Class getPrimaryInterface() {
            return (securityConstraintClass == null) ? (securityConstraintClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.SecurityConstraint")) : securityConstraintClass;
        }
        /**
         * Runs during class initialization; if the class cannot be found, classForName raises
         * NoClassDefFoundError and this class fails to initialize.
         */
        public final static Class version = (jaxbVersionClass == null) ? (jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")) : jaxbVersionClass;
        /**
         * The deserialized grammar is cached after the first call, but each call still wraps it in
         * a new REDocumentDeclaration.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
         * inline lazy lookups and the static initializer need no try blocks.
         */
        static Class classForName(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        /**
         * States are: 0 waits for the opening tag; 1 checks for the ID attribute; 2 and 3 handle
         * that attribute's text; 4 looks for display-name; 5 requires a web-resource-collection; 6
         * accepts more collections or auth-constraint; 7 looks for user-data-constraint; 8 waits
         * for the closing tag; 9 hands events back to the parent.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {

            /**
             * Starts in state 0, which the field's default value gives, since this constructor
             * does not set state.
             */
            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------");
            }

            /**
             * Sets the state after the delegating call, so a handler can resume mid-element
             * instead of at state 0.
             */
            protected Unmarshaller(UnmarshallingContext context, int state) {
                this(context);
                this.state = state;
            }

            /**
             * Gives the runtime the object being filled: the enclosing instance, not this handler.
             */
            public Object owner() {
                return SecurityConstraintImpl.this;
            }

            // Names are compared by identity since the parser delivers interned strings
            public void enterElement(String __uri, String __local, String __qname, Attributes __atts)
                throws SAXException
            {
                // States that cannot use the current event change state and continue, so one event
                // can fall through several optional positions before it is consumed or rejected.
                while (true) {
                    switch (state) {
                        // Saves the element's attributes in the context so that state 1 can read
                        // them; leaveElement pops them in state 8.
                        case  0 :
                            if ((("security-constraint" == __local)&&("" == __uri))) {
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return;
                            }
                            break;
                        // Consumes the ID attribute if present, then always moves on to state 4.
                        // For example, an opening tag without that attribute goes straight from 1
                        // to 4 and is then tested as display-name.
                        case  1 :
                            {
                                int idx = context.getAttribute("", "");
                                if (idx >= 0) {
                                    final String value = context.eatAttribute(idx);
                                    eatText1(value);
                                    state = 4;
                                    continue;
                                }
                                state = 4;
                                continue;
                            }
                        // The number passed to spawnChildFromEnterElement is the state for the
                        // next expected child, so display-name resumes at 5 and later elements are
                        // tested against the collection step.
                        case  4 :
                            if ((("display-name" == __local)&&("" == __uri))) {
                                SecurityConstraintImpl.this._DisplayName = ((DisplayNameImpl) spawnChildFromEnterElement((displayNameImplClass == null)?(displayNameImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.DisplayNameImpl")):displayNameImplClass, 5, __uri, __local, __qname, __atts));
                                return;
                            }
                            state = 5;
                            continue;
                        // Unlike the optional states, this one does not advance on a mismatch: any
                        // element other than a web-resource-collection goes to the base class, so
                        // at least one collection is needed before the other children.
                        case  5 :
                            if ((("web-resource-collection" == __local)&&("" == __uri))) {
                                SecurityConstraintImpl.this._WebResourceCollection.add(((WebResourceCollectionImpl) spawnChildFromEnterElement((webResourceCollectionImplClass == null)?(webResourceCollectionImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceCollectionImpl")):webResourceCollectionImplClass, 6, __uri, __local, __qname, __atts)));
                                return;
                            }
                            break;
                        // Stays in state 6 for each further collection, so any number of them
                        // after the first are appended in document order.
                        case  6 :
                            if ((("web-resource-collection" == __local)&&("" == __uri))) {
                                SecurityConstraintImpl.this._WebResourceCollection.add(((WebResourceCollectionImpl) spawnChildFromEnterElement((webResourceCollectionImplClass == null)?(webResourceCollectionImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceCollectionImpl")):webResourceCollectionImplClass, 6, __uri, __local, __qname, __atts)));
                                return;
                            }
                            if ((("auth-constraint" == __local)&&("" == __uri))) {
                                SecurityConstraintImpl.this._AuthConstraint = ((AuthConstraintImpl) spawnChildFromEnterElement((authConstraintImplClass == null)?(authConstraintImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.AuthConstraintImpl")):authConstraintImplClass, 7, __uri, __local, __qname, __atts));
                                return;
                            }
                            state = 7;
                            continue;
                        // The resume state 8 means only the closing tag is accepted after
                        // user-data-constraint.
                        case  7 :
                            if ((("user-data-constraint" == __local)&&("" == __uri))) {
                                SecurityConstraintImpl.this._UserDataConstraint = ((UserDataConstraintImpl) spawnChildFromEnterElement((userDataConstraintImplClass == null)?(userDataConstraintImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.UserDataConstraintImpl")):userDataConstraintImplClass, 8, __uri, __local, __qname, __atts));
                                return;
                            }
                            state = 8;
                            continue;
                        // Once the closing tag has been processed, every later event belongs to
                        // the parent and is forwarded with this handler's job finished.
                        case  9 :
                            revertToParentFromEnterElement(__uri, __local, __qname, __atts);
                            return;
                        default:
                            break;
                    }
                    // Reached only when no state accepted the element; the base class decides how
                    // to report it.
                    super.enterElement(__uri, __local, __qname, __atts);
                    break;
                }
            }

            /**
             * Registers the value in the context's ID table and stores the returned string as the
             * ID; conversion exceptions go to handleParseConversionException instead of
             * propagating.
             */
            private void eatText1(final String value)
                throws SAXException
            {
                try {
                    SecurityConstraintImpl.this._Id = context.addToIdTable(value);
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * An end tag lets optional positions be skipped. For example, after one collection
             * (state 6), the closing tag moves through 7 to 8, matches, and finishes in state 9
             * with auth-constraint and user-data-constraint left null.
             */
            public void leaveElement(String __uri, String __local, String __qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  1 :
                            {
                                int idx = context.getAttribute("", "");
                                if (idx >= 0) {
                                    final String value = context.eatAttribute(idx);
                                    eatText1(value);
                                    state = 4;
                                    continue;
                                }
                                state = 4;
                                continue;
                            }
                        // Skips auth-constraint when the element ends right after the collections.
                        case  6 :
                            state = 7;
                            continue;
                        case  7 :
                            state = 8;
                            continue;
                        // The popAttributes call must pair with the pushAttributes from state 0 to
                        // keep the context's attribute stack balanced.
                        case  8 :
                            if ((("security-constraint" == __local)&&("" == __uri))) {
                                context.popAttributes();
                                state = 9;
                                return;
                            }
                            break;
                        // Forwards the end event, which belongs to an enclosing element, to the
                        // parent.
                        case  9 :
                            revertToParentFromLeaveElement(__uri, __local, __qname);
                            return;
                        // Display-name was absent, so the end event is tested against the
                        // collection step, which then reaches the base class.
                        case  4 :
                            state = 5;
                            continue;
                        default:
                            break;
                    }
                    super.leaveElement(__uri, __local, __qname);
                    break;
                }
            }

            /**
             * Handles attribute events that arrive one at a time rather than through the pushed
             * attribute set that state 1 normally reads.
             */
            public void enterAttribute(String __uri, String __local, String __qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        // A matching attribute name moves to state 2, so its value arrives through
                        // handleText; any other name skips the ID step.
                        case  1 :
                            if ((("" == __local)&&("" == __uri))) {
                                state = 2;
                                return;
                            }
                            state = 4;
                            continue;
                        case  6 :
                            state = 7;
                            continue;
                        case  7 :
                            state = 8;
                            continue;
                        case  9 :
                            revertToParentFromEnterAttribute(__uri, __local, __qname);
                            return;
                        case  4 :
                            state = 5;
                            continue;
                        default:
                            break;
                    }
                    super.enterAttribute(__uri, __local, __qname);
                    break;
                }
            }

            /**
             * Mirrors enterAttribute so that state 3, reached after the attribute's text, closes
             * the ID attribute and returns to the child sequence.
             */
            public void leaveAttribute(String __uri, String __local, String __qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        // Only a matching attribute name completes the ID step; a mismatch falls
                        // to the base class.
                        case  3 :
                            if ((("" == __local)&&("" == __uri))) {
                                state = 4;
                                return;
                            }
                            break;
                        case  1 :
                            {
                                int idx = context.getAttribute("", "");
                                if (idx >= 0) {
                                    final String value = context.eatAttribute(idx);
                                    eatText1(value);
                                    state = 4;
                                    continue;
                                }
                                state = 4;
                                continue;
                            }
                        case  6 :
                            state = 7;
                            continue;
                        case  7 :
                            state = 8;
                            continue;
                        case  9 :
                            revertToParentFromLeaveAttribute(__uri, __local, __qname);
                            return;
                        case  4 :
                            state = 5;
                            continue;
                        default:
                            break;
                    }
                    super.leaveAttribute(__uri, __local, __qname);
                    break;
                }
            }

            /**
             * Only state 2 consumes text, as the ID value; optional states step forward as in the
             * other event methods.
             */
            public void handleText(final String value)
                throws SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                            // Moves to state 3 so that the matching leaveAttribute finishes the ID
                            // attribute.
                            case  2 :
                                eatText1(value);
                                state = 3;
                                return;
                            case  6 :
                                state = 7;
                                continue;
                            case  7 :
                                state = 8;
                                continue;
                            case  9 :
                                revertToParentFromText(value);
                                return;
                            case  1 :
                                {
                                    int idx = context.getAttribute("", "");
                                    if (idx >= 0) {
                                        final String attValue = context.eatAttribute(idx);
                                        eatText1(attValue);
                                        state = 4;
                                        continue;
                                    }
                                    state = 4;
                                    continue;
                                }
                            case  4 :
                                state = 5;
                                continue;
                            // Text in any state not listed, such as between child elements, is
                            // dropped without error.
                            default:
                                return;
                        }
                    }
                } catch (RuntimeException e) {
                    // Any runtime exception raised while handling text is passed to the base class
                    // along with the text that caused it.
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }
