/*
 * Maps the form-login-config element to an object that holds a login page, an error page and an
 * optional id, and converts it to and from XML. Serialization goes through an XMLSerializer in
 * three passes over the children: namespace URIs, then attributes with the id, then bodies. The
 * inner Unmarshaller is a state machine driven by element, attribute and text callbacks. It pushes
 * the element's attributes, consumes the id, spawns the form-login-page child and then the
 * form-error-page child, then pops the attributes on the end tag and hands later events to the
 * parent. Class objects are loaded lazily into static fields shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.FormErrorPage;
import com.sun.tools.profiler.discovery.jaxb.web.FormLoginConfig;
import com.sun.tools.profiler.discovery.jaxb.web.FormLoginPage;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Describes the login configuration for the Form Based
            authentication mechanism.
 * 
 *                     The form-login-page element defines the location in the
 *                     web app where the page that can be used for login can be
 *                     found. The form-error-page element defines the location in
 *                     the web app where the error page that is displayed when
 *                     login is not successful can be found.
 *                     
 *     The path begins with a leading / and is interpreted
 *     as relative to the web application root directory.               
 */
public class FormLoginConfigImpl
    implements FormLoginConfig, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5L;

    /**
     * Child values set either by the setters or by the Unmarshaller; serializeBody casts each to
     * JAXBObject before handing it to the serializer.
     */
    protected FormErrorPage _FormErrorPage;
    /**
     * Filled during unmarshalling by eatText1, which stores the string returned by the context's
     * id table rather than the raw attribute text.
     */
    protected String _Id;
    protected FormLoginPage _FormLoginPage;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Deserialized on the first createRawValidator call and then reused by every instance, since
     * the field is static.
     */
    private static Grammar schemaFragment;
    /**
     * Uses the same lazy lookup as getPrimaryInterface and shares its cache field, so whichever
     * runs first performs the single loadClass call.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (formLoginConfigClass == null) {
            formLoginConfigClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FormLoginConfig");
        }
        return formLoginConfigClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * The element name the Unmarshaller matches and serializeBody writes, paired with the empty
     * namespace URI returned above.
     */
    public String ____jaxb_ri____getLocalName() {
        return "form-login-config";
    }

    public FormErrorPage getFormErrorPage() {
        return _FormErrorPage;
    }

    /**
     * Sets the value of the FormErrorPage property.
     * 
     * @param value
     *     allowed value of the FormErrorPage property.
     */
    public void setFormErrorPage(FormErrorPage value) {
        _FormErrorPage = value;
    }

    public String getId() {
        return _Id;
    }

    /**
     * Sets the value of the Id property.
     * 
     * @param value
     *     allowed value of the Id property.
     */
    public void setId(String value) {
        _Id = value;
    }

    public FormLoginPage getFormLoginPage() {
        return _FormLoginPage;
    }

    /**
     * Sets the value of the FormLoginPage property.
     * 
     * @param value
     *     allowed value of the FormLoginPage property.
     */
    public void setFormLoginPage(FormLoginPage value) {
        _FormLoginPage = value;
    }

    /**
     * Returns a new handler bound to this instance, so unmarshalled values are written straight
     * into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new FormLoginConfigImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The serializer is fed in a fixed order: child namespace URIs before endNamespaceDecls,
        // all attributes before endAttributes, then child bodies. For example, a login page's
        // attributes must be written before either child's body starts.
        context.startElement("", "form-login-config");
        context.childAsURIs(((JAXBObject) _FormLoginPage), "FormLoginPage");
        context.childAsURIs(((JAXBObject) _FormErrorPage), "FormErrorPage");
        context.endNamespaceDecls();
        // The id attribute is written only when an id is set. The text written is whatever onID
        // returns for this object and id. A conversion failure goes to
        // Util.handlePrintConversionException instead of escaping the try block.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.childAsAttributes(((JAXBObject) _FormLoginPage), "FormLoginPage");
        context.childAsAttributes(((JAXBObject) _FormErrorPage), "FormErrorPage");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _FormLoginPage), "FormLoginPage");
        context.childAsBody(((JAXBObject) _FormErrorPage), "FormErrorPage");
        context.endElement();
    }

    /**
     * Empty because serializeBody already emits this element's own attributes between startElement
     * and endAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty for the same reason: serializeBody makes the child namespace URI calls itself.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Looks the interface class up once, caches it in the static field and returns the cached
     * value afterwards.
     */
    public Class getPrimaryInterface() {
        if (formLoginConfigClass == null) {
            formLoginConfigClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FormLoginConfig");
        }
        return formLoginConfigClass;
    }

    /**
     * Only the first call deserializes the schema fragment; every call wraps the cached grammar in
     * a fresh REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the lazy lookups
     * need no throws clause.
     */
    static private Class loadClass(String className) {
        try {
            return (java.lang.Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Static caches shared by all instances, null until the first lookup fills them.
     */
    static Class formLoginConfigClass;
    static Class formErrorPageImplClass;
    static Class formLoginPageImplClass;

    /**
     * States as the handlers set them: 0 before the start tag, 1 after attributes are pushed, 2
     * inside the id attribute waiting for text, 3 after that text, 4 expecting form-login-page, 5
     * expecting form-error-page, 6 waiting for the end tag, 7 finished.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Calls the main constructor first, then overrides the starting state with the one
         * supplied.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return FormLoginConfigImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // Any event that arrives in state 1 first consumes the id from the pushed attributes
            // if one is present. It then moves to state 4 and re-dispatches the same event via
            // continue. An event that matches no case leaves the loop and falls to the superclass
            // handler.
            F: 
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  0 :
                        // Example: the start tag form-login-config with an empty URI in state 0
                        // pushes its attributes and moves to 1. A following form-login-page start
                        // then passes through state 1 to 4 in the same call and is matched there.
                        if ("form-login-config" == ___local) {
                            if ("" == ___uri) {
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return ;
                            }
                        }
                        break;
                    case  4 :
                        if ("form-login-page" == ___local) {
                            if ("" == ___uri) {
                                // Spawns the child handler for the login page, loading its class
                                // on first use, and passes 5 as the state to continue in.
                                _FormLoginPage = ((FormLoginPageImpl) spawnChildFromEnterElement(((formLoginPageImplClass == null)?(formLoginPageImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.FormLoginPageImpl")):formLoginPageImplClass), 5, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                        }
                        break;
                    case  5 :
                        if ("form-error-page" == ___local) {
                            if ("" == ___uri) {
                                // Same as the login page, but passes 6, so only the end tag can
                                // follow.
                                _FormErrorPage = ((FormErrorPageImpl) spawnChildFromEnterElement(((formErrorPageImplClass == null)?(formErrorPageImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.FormErrorPageImpl")):formErrorPageImplClass), 6, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                        }
                        break;
                    case  7 :
                        // Once finished, any further event belongs to the enclosing element and is
                        // handed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break F;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Registers the value with the context's id table and stores the string it returns;
         * conversion failures go to handleParseConversionException instead of propagating.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _Id = ((String) context.addToIdTable(((String) value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            F: 
            while (true) {
                switch (state) {
                    case  1 :
                        // The same state-1 id consumption as in enterElement, so an end tag seen
                        // right after the start tag still moves past the attribute stage.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  6 :
                        // The end tag is accepted only in state 6, after both children. It pops
                        // the attributes pushed in state 0 and moves to 7.
                        if ("form-login-config" == ___local) {
                            if ("" == ___uri) {
                                context.popAttributes();
                                state = 7;
                                return ;
                            }
                        }
                        break;
                    case  7 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break F;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            F: 
            while (true) {
                switch (state) {
                    case  1 :
                        // In state 1, a matching attribute moves to 2 to await its value. Any
                        // other attribute forces state 4 and re-dispatches it there.
                        if ("" == ___local) {
                            if ("" == ___uri) {
                                state = 2;
                                return ;
                            }
                        }
                        state = 4;
                        continue;
                    case  7 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break F;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            F: 
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  3 :
                        // Leaving the id attribute after its text has been read resumes at state
                        // 4, ready for the login page.
                        if ("" == ___local) {
                            if ("" == ___uri) {
                                state = 4;
                                return ;
                            }
                        }
                        break;
                    case  7 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break F;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(final String value)
            throws SAXException
        {
            int attIdx;
            // A RuntimeException from any branch, including id conversion, is passed to
            // handleUnexpectedTextException together with the text.
            try {
                F: 
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  2 :
                            // In state 2 the text is the id attribute's value; after storing it
                            // the handler waits in 3 for the attribute to end.
                            eatText1(((String) value));
                            state = 3;
                            return ;
                        case  7 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break F;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
