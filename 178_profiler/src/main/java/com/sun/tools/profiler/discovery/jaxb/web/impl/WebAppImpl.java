/*
 * Holds the content of a web-app XML element as Java objects and converts it in both directions:
 * seven optional single children, sixteen repeatable child lists and an identifier string. Writing
 * goes through serializeBody, which opens the element and then makes three passes over the same
 * children in one fixed order: namespace URIs first, then attributes, then body content. Reading
 * goes through the inner Unmarshaller, a state machine driven by element, attribute and text
 * events that stores each child in these same fields as it appears. createRawValidator builds a
 * validator from a grammar that is loaded on first use and then shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Description;
import com.sun.tools.profiler.discovery.jaxb.web.DisplayName;
import com.sun.tools.profiler.discovery.jaxb.web.Distributable;
import com.sun.tools.profiler.discovery.jaxb.web.Icon;
import com.sun.tools.profiler.discovery.jaxb.web.LoginConfig;
import com.sun.tools.profiler.discovery.jaxb.web.SessionConfig;
import com.sun.tools.profiler.discovery.jaxb.web.WebApp;
import com.sun.tools.profiler.discovery.jaxb.web.WelcomeFileList;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Data holder and binding logic in one class. The getters and setters expose the fields directly.
 * serializeBody reads those fields to produce output. createUnmarshaller returns a parser that
 * writes into this same instance. createRawValidator wraps the shared grammar in a validator.
 * Because the unmarshaller and the serializer both work on these fields, an instance filled by
 * parsing can be written straight back out with no copying step.
 */
public class WebAppImpl implements WebApp, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private final static long serialVersionUID = 5L;
    /**
     * Each of the sixteen ListImpl fields wraps an ArrayList created in the constructor and is
     * never reassigned in this class. The List a getter returns is therefore the live store:
     * whatever is added through it is what serializeBody writes, and it is also what the
     * unmarshaller appends to. Every entry must be a JAXBObject, because all three serialization
     * passes cast each entry and would throw ClassCastException on anything else.
     */
    protected ListImpl _ResourceRef;
    protected ListImpl _Taglib;
    /**
     * Single-valued children start as null, and null means the child is absent. Every
     * serialization pass checks for null and skips the child, so passing null to a setter removes
     * that child from the output. The unmarshaller assigns these fields only from the one state
     * that accepts each element.
     */
    protected DisplayName _DisplayName;
    protected ListImpl _Filter;
    protected ListImpl _ErrorPage;
    protected Icon _Icon;
    protected ListImpl _Servlet;
    protected SessionConfig _SessionConfig;
    protected ListImpl _EjbLocalRef;
    protected ListImpl _ResourceEnvRef;
    protected ListImpl _EjbRef;
    protected ListImpl _EnvEntry;
    protected LoginConfig _LoginConfig;
    protected ListImpl _Listener;
    protected Distributable _Distributable;
    protected Description _Description;
    protected ListImpl _ContextParam;
    protected ListImpl _FilterMapping;
    protected WelcomeFileList _WelcomeFileList;
    protected ListImpl _SecurityRole;
    protected ListImpl _SecurityConstraint;
    protected ListImpl _MimeMapping;
    /**
     * Identifier of this element. It is written as an attribute only when non-null, and on output
     * it passes through context.onID. When parsed, the raw text goes through context.addToIdTable,
     * and the returned value is what is stored here.
     */
    protected String _Id;
    protected ListImpl _ServletMapping;
    /**
     * Public static reference to the JAXBVersion class of this package.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Grammar shared by every instance. It stays null until the first createRawValidator call
     * loads it. Later calls reuse the cached object instead of deserializing it again.
     */
    private static Grammar schemaFragment;

    /**
     * Creates all sixteen list holders empty, so the list getters and serializeBody never meet a
     * null list; a fresh object serializes with zero entries in each list. The seven single
     * children and _Id are left null until a setter or the unmarshaller fills them.
     */
    public WebAppImpl() {
        this._ResourceRef = new ListImpl(new ArrayList());
        this._Taglib = new ListImpl(new ArrayList());
        this._Filter = new ListImpl(new ArrayList());
        this._ErrorPage = new ListImpl(new ArrayList());
        this._Servlet = new ListImpl(new ArrayList());
        this._EjbLocalRef = new ListImpl(new ArrayList());
        this._ResourceEnvRef = new ListImpl(new ArrayList());
        this._EjbRef = new ListImpl(new ArrayList());
        this._EnvEntry = new ListImpl(new ArrayList());
        this._Listener = new ListImpl(new ArrayList());
        this._ContextParam = new ListImpl(new ArrayList());
        this._FilterMapping = new ListImpl(new ArrayList());
        this._SecurityRole = new ListImpl(new ArrayList());
        this._SecurityConstraint = new ListImpl(new ArrayList());
        this._MimeMapping = new ListImpl(new ArrayList());
        this._ServletMapping = new ListImpl(new ArrayList());
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.web.WebApp.class);
    }

    /**
     * Namespace half of the element name. The same literal is passed as the namespace to
     * startElement and is compared against ___uri throughout the unmarshaller, so all three places
     * must change together.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local name of the bound element. It equals the literal that serializeBody passes to
     * startElement and the name the unmarshaller accepts in state 0 and, as an end tag, in state
     * 27.
     */
    public String ____jaxb_ri____getLocalName() {
        return "web-app";
    }

    /**
     * Like every list getter here, this returns the backing list itself rather than a copy. There
     * is no setter for any list, so callers change the contents only through the returned
     * reference, and the change takes effect immediately.
     */
    public List getResourceRef() {
        return _ResourceRef;
    }

    public List getTaglib() {
        return _Taglib;
    }

    public DisplayName getDisplayName() {
        return _DisplayName;
    }

    /**
     * Plain assignment with no check. Null is accepted and makes every serialization pass omit the
     * display name; the other single-child setters behave the same way.
     */
    public void setDisplayName(DisplayName value) {
        _DisplayName = value;
    }

    public List getFilter() {
        return _Filter;
    }

    public List getErrorPage() {
        return _ErrorPage;
    }

    public Icon getIcon() {
        return _Icon;
    }

    public void setIcon(Icon value) {
        _Icon = value;
    }

    public List getServlet() {
        return _Servlet;
    }

    public SessionConfig getSessionConfig() {
        return _SessionConfig;
    }

    public void setSessionConfig(SessionConfig value) {
        _SessionConfig = value;
    }

    public List getEjbLocalRef() {
        return _EjbLocalRef;
    }

    public List getResourceEnvRef() {
        return _ResourceEnvRef;
    }

    public List getEjbRef() {
        return _EjbRef;
    }

    public List getEnvEntry() {
        return _EnvEntry;
    }

    public LoginConfig getLoginConfig() {
        return _LoginConfig;
    }

    public void setLoginConfig(LoginConfig value) {
        _LoginConfig = value;
    }

    public List getListener() {
        return _Listener;
    }

    public Distributable getDistributable() {
        return _Distributable;
    }

    public void setDistributable(Distributable value) {
        _Distributable = value;
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public List getContextParam() {
        return _ContextParam;
    }

    public List getFilterMapping() {
        return _FilterMapping;
    }

    public WelcomeFileList getWelcomeFileList() {
        return _WelcomeFileList;
    }

    public void setWelcomeFileList(WelcomeFileList value) {
        _WelcomeFileList = value;
    }

    public List getSecurityRole() {
        return _SecurityRole;
    }

    public List getSecurityConstraint() {
        return _SecurityConstraint;
    }

    public List getMimeMapping() {
        return _MimeMapping;
    }

    /**
     * Returns the stored identifier, which is null when no id was set or parsed.
     */
    public String getId() {
        return _Id;
    }

    /**
     * Stores the value as given. Unlike a parsed id, it does not go through context.addToIdTable;
     * the conversion through context.onID happens only later, in serializeBody.
     */
    public void setId(String value) {
        _Id = value;
    }

    public List getServletMapping() {
        return _ServletMapping;
    }

    /**
     * Each call returns a new inner Unmarshaller whose parsed values go straight into this
     * instance's fields, not into a new object. Using two unmarshallers on one instance therefore
     * makes them share and overwrite the same lists and fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new WebAppImpl.Unmarshaller(context);
    }

    /**
     * Writes the whole element in this sequence: the start tag, the namespace-URI pass,
     * endNamespaceDecls, the attribute pass, endAttributes, the body pass, then the end tag. All
     * three passes visit the children in the same order, and that order follows the order the
     * unmarshaller's states 4 to 27 accept. A SAXException from any context call propagates
     * immediately, and in that case endElement is not reached.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // One index and one length per list field, all starting at 0. The three passes each walk
        // every list from its index up to its length.
        int ___idx__1 = 0;
        int ___idx__2 = 0;
        int ___idx__4 = 0;
        int ___idx__5 = 0;
        int ___idx__7 = 0;
        int ___idx__9 = 0;
        int ___idx__10 = 0;
        int ___idx__11 = 0;
        int ___idx__12 = 0;
        int ___idx__14 = 0;
        int ___idx__17 = 0;
        int ___idx__18 = 0;
        int ___idx__20 = 0;
        int ___idx__21 = 0;
        int ___idx__22 = 0;
        int ___idx__24 = 0;
        int ___len__1 = 0;
        int ___len__2 = 0;
        int ___len__4 = 0;
        int ___len__5 = 0;
        int ___len__7 = 0;
        int ___len__9 = 0;
        int ___len__10 = 0;
        int ___len__11 = 0;
        int ___len__12 = 0;
        int ___len__14 = 0;
        int ___len__17 = 0;
        int ___len__18 = 0;
        int ___len__20 = 0;
        int ___len__21 = 0;
        int ___len__22 = 0;
        int ___len__24 = 0;
        // Sizes are read once, before anything is written, and all three passes stop at these
        // counts. For example, with two filters ___len__4 is 2, and each pass visits indices 0 and
        // 1. An empty list gives a count of 0, so its loops run zero times.
        ___len__1 = _ResourceRef.size();
        ___len__2 = _Taglib.size();
        ___len__4 = _Filter.size();
        ___len__5 = _ErrorPage.size();
        ___len__7 = _Servlet.size();
        ___len__9 = _EjbLocalRef.size();
        ___len__10 = _ResourceEnvRef.size();
        ___len__11 = _EjbRef.size();
        ___len__12 = _EnvEntry.size();
        ___len__14 = _Listener.size();
        ___len__17 = _ContextParam.size();
        ___len__18 = _FilterMapping.size();
        ___len__20 = _SecurityRole.size();
        ___len__21 = _SecurityConstraint.size();
        ___len__22 = _MimeMapping.size();
        ___len__24 = _ServletMapping.size();
        // Opens the element before any child is visited. Every context call after this belongs
        // inside this element until the matching endElement at the end of the method.
        context.startElement("", "web-app");
        // each pass (URIs, attributes, body) walks the lists with its own copy of the indices
        int ___idx__11r = ___idx__11;
        // Copies of the original indices, so that this first pass can advance them while the
        // originals stay at 0 for the body pass.
        int ___idx__20r = ___idx__20;
        int ___idx__10r = ___idx__10;
        int ___idx__12r = ___idx__12;
        int ___idx__14r = ___idx__14;
        int ___idx__7r = ___idx__7;
        int ___idx__4r = ___idx__4;
        int ___idx__18r = ___idx__18;
        int ___idx__17r = ___idx__17;
        int ___idx__24r = ___idx__24;
        int ___idx__5r = ___idx__5;
        int ___idx__22r = ___idx__22;
        int ___idx__1r = ___idx__1;
        int ___idx__9r = ___idx__9;
        int ___idx__21r = ___idx__21;
        int ___idx__2r = ___idx__2;
        // Namespace-URI pass. The outer do-while(false) only groups the pass. Each optional child
        // sits in its own do-while(false), whose break skips the call when the field is null. Each
        // list is walked with a while loop over its r-suffixed index.
        do {
            do {
                if (_Icon == null) break;
                context.childAsURIs(((JAXBObject) _Icon), "Icon");
            } while (false);
            do {
                if (_DisplayName == null) break;
                context.childAsURIs(((JAXBObject) _DisplayName), "DisplayName");
            } while (false);
            do {
                if (_Description == null) break;
                context.childAsURIs(((JAXBObject) _Description), "Description");
            } while (false);
            do {
                if (_Distributable == null) break;
                context.childAsURIs(((JAXBObject) _Distributable), "Distributable");
            } while (false);
            // The loops compare with != rather than <. This is exact here because each index
            // starts at 0 and rises by one until it reaches the length read at the top.
            while (___idx__17r != ___len__17) {
                context.childAsURIs(((JAXBObject) _ContextParam.get(___idx__17r++)), "ContextParam");
            }
            while (___idx__4r != ___len__4) {
                context.childAsURIs(((JAXBObject) _Filter.get(___idx__4r++)), "Filter");
            }
            while (___idx__18r != ___len__18) {
                context.childAsURIs(((JAXBObject) _FilterMapping.get(___idx__18r++)), "FilterMapping");
            }
            while (___idx__14r != ___len__14) {
                context.childAsURIs(((JAXBObject) _Listener.get(___idx__14r++)), "Listener");
            }
            while (___idx__7r != ___len__7) {
                context.childAsURIs(((JAXBObject) _Servlet.get(___idx__7r++)), "Servlet");
            }
            while (___idx__24r != ___len__24) {
                context.childAsURIs(((JAXBObject) _ServletMapping.get(___idx__24r++)), "ServletMapping");
            }
            // SessionConfig sits between the ServletMapping and MimeMapping lists in all three
            // passes. This matches the unmarshaller, where session-config is accepted in state 14,
            // right after servlet-mapping.
            do {
                if (_SessionConfig == null) break;
                context.childAsURIs(((JAXBObject) _SessionConfig), "SessionConfig");
            } while (false);
            while (___idx__22r != ___len__22) {
                context.childAsURIs(((JAXBObject) _MimeMapping.get(___idx__22r++)), "MimeMapping");
            }
            do {
                if (_WelcomeFileList == null) break;
                context.childAsURIs(((JAXBObject) _WelcomeFileList), "WelcomeFileList");
            } while (false);
            while (___idx__5r != ___len__5) {
                context.childAsURIs(((JAXBObject) _ErrorPage.get(___idx__5r++)), "ErrorPage");
            }
            while (___idx__2r != ___len__2) {
                context.childAsURIs(((JAXBObject) _Taglib.get(___idx__2r++)), "Taglib");
            }
            while (___idx__10r != ___len__10) {
                context.childAsURIs(((JAXBObject) _ResourceEnvRef.get(___idx__10r++)), "ResourceEnvRef");
            }
            while (___idx__1r != ___len__1) {
                context.childAsURIs(((JAXBObject) _ResourceRef.get(___idx__1r++)), "ResourceRef");
            }
            while (___idx__21r != ___len__21) {
                context.childAsURIs(((JAXBObject) _SecurityConstraint.get(___idx__21r++)), "SecurityConstraint");
            }
            do {
                if (_LoginConfig == null) break;
                context.childAsURIs(((JAXBObject) _LoginConfig), "LoginConfig");
            } while (false);
            while (___idx__20r != ___len__20) {
                context.childAsURIs(((JAXBObject) _SecurityRole.get(___idx__20r++)), "SecurityRole");
            }
            while (___idx__12r != ___len__12) {
                context.childAsURIs(((JAXBObject) _EnvEntry.get(___idx__12r++)), "EnvEntry");
            }
            while (___idx__11r != ___len__11) {
                context.childAsURIs(((JAXBObject) _EjbRef.get(___idx__11r++)), "");
            }
            while (___idx__9r != ___len__9) {
                context.childAsURIs(((JAXBObject) _EjbLocalRef.get(___idx__9r++)), "EjbLocalRef");
            }
        } while (false);
        // Ends the namespace-declaration phase once every child has reported its URIs, before any
        // attribute of this element is written.
        context.endNamespaceDecls();
        // Fresh g-suffixed copies for the attribute pass. They are taken from the untouched
        // originals, which are still 0, so this pass again starts every list at its first entry.
        int ___idx__11g = ___idx__11;
        int ___idx__20g = ___idx__20;
        int ___idx__10g = ___idx__10;
        int ___idx__12g = ___idx__12;
        int ___idx__14g = ___idx__14;
        int ___idx__7g = ___idx__7;
        int ___idx__4g = ___idx__4;
        int ___idx__18g = ___idx__18;
        int ___idx__17g = ___idx__17;
        int ___idx__24g = ___idx__24;
        int ___idx__5g = ___idx__5;
        int ___idx__22g = ___idx__22;
        int ___idx__1g = ___idx__1;
        int ___idx__9g = ___idx__9;
        int ___idx__21g = ___idx__21;
        int ___idx__2g = ___idx__2;
        // Attribute pass. The element's own id comes first, then each child in the same order as
        // the URI pass, each offered through childAsAttributes.
        do {
            do {
                // When _Id is null, no attribute is started at all. This keeps startAttribute and
                // endAttribute paired in both cases.
                if (_Id == null) break;
                context.startAttribute("", "");
                {
                    try {
                        // The stored id goes through context.onID, with this object given as its
                        // owner, and the result is written as the attribute's text.
                        context.text(context.onID(this,_Id), "");
                    } catch (Exception e) {
                        // A conversion failure is passed to Util.handlePrintConversionException
                        // instead of escaping from here. If that handler returns normally,
                        // endAttribute still runs and the attribute is closed.
                        Util.handlePrintConversionException(this, e, context);
                    }
                }
                context.endAttribute();
            } while (false);
            // Each non-null child, and each list entry below, is handed to childAsAttributes in
            // the same order the URI pass used.
            do {
                if (_Icon == null) break;
                context.childAsAttributes(((JAXBObject) _Icon), "Icon");
            } while (false);
            do {
                if (_DisplayName == null) break;
                context.childAsAttributes(((JAXBObject) _DisplayName), "DisplayName");
            } while (false);
            do {
                if (_Description == null) break;
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            } while (false);
            do {
                if (_Distributable == null) break;
                context.childAsAttributes(((JAXBObject) _Distributable), "Distributable");
            } while (false);
            while (___idx__17g != ___len__17) {
                context.childAsAttributes(((JAXBObject) _ContextParam.get(___idx__17g++)), "ContextParam");
            }
            while (___idx__4g != ___len__4) {
                context.childAsAttributes(((JAXBObject) _Filter.get(___idx__4g++)), "Filter");
            }
            while (___idx__18g != ___len__18) {
                context.childAsAttributes(((JAXBObject) _FilterMapping.get(___idx__18g++)), "FilterMapping");
            }
            while (___idx__14g != ___len__14) {
                context.childAsAttributes(((JAXBObject) _Listener.get(___idx__14g++)), "Listener");
            }
            while (___idx__7g != ___len__7) {
                context.childAsAttributes(((JAXBObject) _Servlet.get(___idx__7g++)), "Servlet");
            }
            while (___idx__24g != ___len__24) {
                context.childAsAttributes(((JAXBObject) _ServletMapping.get(___idx__24g++)), "ServletMapping");
            }
            do {
                if (_SessionConfig == null) break;
                context.childAsAttributes(((JAXBObject) _SessionConfig), "SessionConfig");
            } while (false);
            while (___idx__22g != ___len__22) {
                context.childAsAttributes(((JAXBObject) _MimeMapping.get(___idx__22g++)), "MimeMapping");
            }
            do {
                if (_WelcomeFileList == null) break;
                context.childAsAttributes(((JAXBObject) _WelcomeFileList), "WelcomeFileList");
            } while (false);
            while (___idx__5g != ___len__5) {
                context.childAsAttributes(((JAXBObject) _ErrorPage.get(___idx__5g++)), "ErrorPage");
            }
            while (___idx__2g != ___len__2) {
                context.childAsAttributes(((JAXBObject) _Taglib.get(___idx__2g++)), "Taglib");
            }
            while (___idx__10g != ___len__10) {
                context.childAsAttributes(((JAXBObject) _ResourceEnvRef.get(___idx__10g++)), "ResourceEnvRef");
            }
            while (___idx__1g != ___len__1) {
                context.childAsAttributes(((JAXBObject) _ResourceRef.get(___idx__1g++)), "ResourceRef");
            }
            while (___idx__21g != ___len__21) {
                context.childAsAttributes(((JAXBObject) _SecurityConstraint.get(___idx__21g++)), "SecurityConstraint");
            }
            do {
                if (_LoginConfig == null) break;
                context.childAsAttributes(((JAXBObject) _LoginConfig), "LoginConfig");
            } while (false);
            while (___idx__20g != ___len__20) {
                context.childAsAttributes(((JAXBObject) _SecurityRole.get(___idx__20g++)), "SecurityRole");
            }
            while (___idx__12g != ___len__12) {
                context.childAsAttributes(((JAXBObject) _EnvEntry.get(___idx__12g++)), "EnvEntry");
            }
            while (___idx__11g != ___len__11) {
                context.childAsAttributes(((JAXBObject) _EjbRef.get(___idx__11g++)), "");
            }
            while (___idx__9g != ___len__9) {
                context.childAsAttributes(((JAXBObject) _EjbLocalRef.get(___idx__9g++)), "EjbLocalRef");
            }
        } while (false);
        // Closes the attribute list of web-app. Only body content follows.
        context.endAttributes();
        // Body pass. It visits the same children in the same order through childAsBody, this time
        // advancing the original ___idx__ variables, which are still 0 because the earlier passes
        // used copies.
        do {
            do {
                if (_Icon == null) break;
                context.childAsBody(((JAXBObject) _Icon), "Icon");
            } while (false);
            do {
                if (_DisplayName == null) break;
                context.childAsBody(((JAXBObject) _DisplayName), "DisplayName");
            } while (false);
            do {
                if (_Description == null) break;
                context.childAsBody(((JAXBObject) _Description), "Description");
            } while (false);
            do {
                if (_Distributable == null) break;
                context.childAsBody(((JAXBObject) _Distributable), "Distributable");
            } while (false);
            // Entries within one list come out in list order, and the lists themselves follow the
            // fixed order. For example, one context-param added after two servlets is still
            // written before both servlets.
            while (___idx__17 != ___len__17) {
                context.childAsBody(((JAXBObject) _ContextParam.get(___idx__17++)), "ContextParam");
            }
            while (___idx__4 != ___len__4) {
                context.childAsBody(((JAXBObject) _Filter.get(___idx__4++)), "Filter");
            }
            while (___idx__18 != ___len__18) {
                context.childAsBody(((JAXBObject) _FilterMapping.get(___idx__18++)), "FilterMapping");
            }
            while (___idx__14 != ___len__14) {
                context.childAsBody(((JAXBObject) _Listener.get(___idx__14++)), "Listener");
            }
            while (___idx__7 != ___len__7) {
                context.childAsBody(((JAXBObject) _Servlet.get(___idx__7++)), "Servlet");
            }
            while (___idx__24 != ___len__24) {
                context.childAsBody(((JAXBObject) _ServletMapping.get(___idx__24++)), "ServletMapping");
            }
            do {
                if (_SessionConfig == null) break;
                context.childAsBody(((JAXBObject) _SessionConfig), "SessionConfig");
            } while (false);
            while (___idx__22 != ___len__22) {
                context.childAsBody(((JAXBObject) _MimeMapping.get(___idx__22++)), "MimeMapping");
            }
            do {
                if (_WelcomeFileList == null) break;
                context.childAsBody(((JAXBObject) _WelcomeFileList), "WelcomeFileList");
            } while (false);
            while (___idx__5 != ___len__5) {
                context.childAsBody(((JAXBObject) _ErrorPage.get(___idx__5++)), "ErrorPage");
            }
            while (___idx__2 != ___len__2) {
                context.childAsBody(((JAXBObject) _Taglib.get(___idx__2++)), "Taglib");
            }
            while (___idx__10 != ___len__10) {
                context.childAsBody(((JAXBObject) _ResourceEnvRef.get(___idx__10++)), "ResourceEnvRef");
            }
            while (___idx__1 != ___len__1) {
                context.childAsBody(((JAXBObject) _ResourceRef.get(___idx__1++)), "ResourceRef");
            }
            while (___idx__21 != ___len__21) {
                context.childAsBody(((JAXBObject) _SecurityConstraint.get(___idx__21++)), "SecurityConstraint");
            }
            do {
                if (_LoginConfig == null) break;
                context.childAsBody(((JAXBObject) _LoginConfig), "LoginConfig");
            } while (false);
            while (___idx__20 != ___len__20) {
                context.childAsBody(((JAXBObject) _SecurityRole.get(___idx__20++)), "SecurityRole");
            }
            while (___idx__12 != ___len__12) {
                context.childAsBody(((JAXBObject) _EnvEntry.get(___idx__12++)), "EnvEntry");
            }
            while (___idx__11 != ___len__11) {
                context.childAsBody(((JAXBObject) _EjbRef.get(___idx__11++)), "");
            }
            while (___idx__9 != ___len__9) {
                context.childAsBody(((JAXBObject) _EjbLocalRef.get(___idx__9++)), "EjbLocalRef");
            }
        } while (false);
        // Closes web-app after every child's body. It is reached only if no earlier call threw.
        context.endElement();
    }

    /**
     * Reads the sixteen list sizes into locals and makes no call on context, so it writes nothing
     * itself. Attributes for web-app are produced inside serializeBody's attribute pass.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int ___idx__1 = 0;
        int ___idx__2 = 0;
        int ___idx__4 = 0;
        int ___idx__5 = 0;
        int ___idx__7 = 0;
        int ___idx__9 = 0;
        int ___idx__10 = 0;
        int ___idx__11 = 0;
        int ___idx__12 = 0;
        int ___idx__14 = 0;
        int ___idx__17 = 0;
        int ___idx__18 = 0;
        int ___idx__20 = 0;
        int ___idx__21 = 0;
        int ___idx__22 = 0;
        int ___idx__24 = 0;
        int ___len__1 = 0;
        int ___len__2 = 0;
        int ___len__4 = 0;
        int ___len__5 = 0;
        int ___len__7 = 0;
        int ___len__9 = 0;
        int ___len__10 = 0;
        int ___len__11 = 0;
        int ___len__12 = 0;
        int ___len__14 = 0;
        int ___len__17 = 0;
        int ___len__18 = 0;
        int ___len__20 = 0;
        int ___len__21 = 0;
        int ___len__22 = 0;
        int ___len__24 = 0;
        // Every size call reads the live lists, which the constructor guarantees are non-null.
        ___len__1 = _ResourceRef.size();
        ___len__2 = _Taglib.size();
        ___len__4 = _Filter.size();
        ___len__5 = _ErrorPage.size();
        ___len__7 = _Servlet.size();
        ___len__9 = _EjbLocalRef.size();
        ___len__10 = _ResourceEnvRef.size();
        ___len__11 = _EjbRef.size();
        ___len__12 = _EnvEntry.size();
        ___len__14 = _Listener.size();
        ___len__17 = _ContextParam.size();
        ___len__18 = _FilterMapping.size();
        ___len__20 = _SecurityRole.size();
        ___len__21 = _SecurityConstraint.size();
        ___len__22 = _MimeMapping.size();
        ___len__24 = _ServletMapping.size();
    }

    /**
     * Like serializeAttributes, this only reads the list sizes and issues no context call. The
     * children's namespace URIs are reported from serializeBody's first pass.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int ___idx__1 = 0;
        int ___idx__2 = 0;
        int ___idx__4 = 0;
        int ___idx__5 = 0;
        int ___idx__7 = 0;
        int ___idx__9 = 0;
        int ___idx__10 = 0;
        int ___idx__11 = 0;
        int ___idx__12 = 0;
        int ___idx__14 = 0;
        int ___idx__17 = 0;
        int ___idx__18 = 0;
        int ___idx__20 = 0;
        int ___idx__21 = 0;
        int ___idx__22 = 0;
        int ___idx__24 = 0;
        int ___len__1 = 0;
        int ___len__2 = 0;
        int ___len__4 = 0;
        int ___len__5 = 0;
        int ___len__7 = 0;
        int ___len__9 = 0;
        int ___len__10 = 0;
        int ___len__11 = 0;
        int ___len__12 = 0;
        int ___len__14 = 0;
        int ___len__17 = 0;
        int ___len__18 = 0;
        int ___len__20 = 0;
        int ___len__21 = 0;
        int ___len__22 = 0;
        int ___len__24 = 0;
        ___len__1 = _ResourceRef.size();
        ___len__2 = _Taglib.size();
        ___len__4 = _Filter.size();
        ___len__5 = _ErrorPage.size();
        ___len__7 = _Servlet.size();
        ___len__9 = _EjbLocalRef.size();
        ___len__10 = _ResourceEnvRef.size();
        ___len__11 = _EjbRef.size();
        ___len__12 = _EnvEntry.size();
        ___len__14 = _Listener.size();
        ___len__17 = _ContextParam.size();
        ___len__18 = _FilterMapping.size();
        ___len__20 = _SecurityRole.size();
        ___len__21 = _SecurityConstraint.size();
        ___len__22 = _MimeMapping.size();
        ___len__24 = _ServletMapping.size();
    }

    /**
     * Returns the same _Id field as getId, so both accessors always agree.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Reports WebApp as the interface this implementation stands for. It gives the same class as
     * the private PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.web.WebApp.class);
    }

    /**
     * Returns a new REDocumentDeclaration on every call. All of them share the one static grammar,
     * so the returned declarations are distinct objects while the grammar is not.
     */
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only while the static field is still null. Once set, later
        // calls from any instance skip straight to wrapping the cached grammar.
        if (WebAppImpl.schemaFragment == null) {
            if (WebAppImpl.schemaFragment == null) {
                WebAppImpl.schemaFragment = SchemaDeserializer.deserialize("");
            }
        }
        return new REDocumentDeclaration(WebAppImpl.schemaFragment);
    }

    /**
     * Event handler that fills the enclosing WebAppImpl from a stream of element, attribute and
     * text events. The inherited state field records how far through the web-app content it has
     * read. State 0 waits for the start tag, states 1 to 3 deal with the id attribute, states 4 to
     * 27 accept children in a fixed order, and state 28 hands control back to the parent. Each
     * handler loops: a state that does not take the event moves forward past an absent optional
     * child, until some state consumes the event or it is passed to the superclass.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Leaves the starting value of state to the superclass constructor.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------------");
        }

        /**
         * Lets a caller start the machine at any state. For example, passing 4 resumes right after
         * the id attribute. state is assigned only after the other constructor has finished, so
         * this value replaces whatever the superclass set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled. Because this is a non-static inner class, it is the enclosing
         * instance, and every field the handlers assign belongs to it.
         */
        public Object owner() {
            return WebAppImpl.this;
        }

        // states 4..27 follow the order of the web-app children; 28 is reached once web-app has ended
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int ___attIdx;
            String attValue;
            // The loop lets one event skip several absent optional children before it is matched.
            // For example, a servlet start tag arriving in state 4 fails the tests in states 4
            // through 11, each moving the state on by one, and is taken in state 12, resuming in
            // 13.
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, which checks reference identity, so a match
                        // happens only when the event source passes interned strings identical to
                        // these literals. On a match, the element's attributes are saved with
                        // pushAttributes so that state 1 can look up the id among them.
                        if (("web-app" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // Looks for the attribute whose value becomes _Id. If it is present, it is
                        // consumed and converted through eatText1. Either way, the state moves to
                        // 4 and the loop continues, so the same start tag is then tested against
                        // the child states.
                        ___attIdx = context.getAttribute("", "");
                        if (___attIdx >= 0) {
                            attValue = context.eatAttribute(___attIdx);
                            eatText1(attValue);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if (("icon" == ___local)&&("" == ___uri)) {
                            // Pattern for an optional single child. On a match, the spawned child
                            // is stored at once, and the number passed (here 5) is the state this
                            // handler resumes in afterwards. Because state 5 no longer tests for
                            // icon, a second icon is not accepted as a child here. Any other
                            // element just advances the state, and the event is retried.
                            _Icon = ((IconImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 5;
                        continue;
                    case  5 :
                        if (("display-name" == ___local)&&("" == ___uri)) {
                            _DisplayName = ((DisplayNameImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.DisplayNameImpl.class), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl.class), 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        if (("distributable" == ___local)&&("" == ___uri)) {
                            _Distributable = ((DistributableImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.DistributableImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 8;
                        continue;
                    case  8 :
                        // Pattern for a repeatable child. The first occurrence is accepted here
                        // and resumes in state 9, and state 9 accepts further occurrences by
                        // resuming in 9 again. Two context-param elements followed by a filter run
                        // 8 → 9 → 9, and the filter is then taken in state 9 itself, resuming in
                        // 10.
                        if (("context-param" == ___local)&&("" == ___uri)) {
                            _ContextParam.add(((ContextParamImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.class), 9, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        if (("context-param" == ___local)&&("" == ___uri)) {
                            _ContextParam.add(((ContextParamImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.class), 9, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("filter" == ___local)&&("" == ___uri)) {
                            _Filter.add(((FilterImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.class), 10, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        if (("filter" == ___local)&&("" == ___uri)) {
                            _Filter.add(((FilterImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.class), 10, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("filter-mapping" == ___local)&&("" == ___uri)) {
                            _FilterMapping.add(((FilterMappingImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.FilterMappingImpl.class), 11, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 11;
                        continue;
                    case  11 :
                        if (("filter-mapping" == ___local)&&("" == ___uri)) {
                            _FilterMapping.add(((FilterMappingImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.FilterMappingImpl.class), 11, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("listener" == ___local)&&("" == ___uri)) {
                            _Listener.add(((ListenerImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ListenerImpl.class), 12, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        if (("listener" == ___local)&&("" == ___uri)) {
                            _Listener.add(((ListenerImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ListenerImpl.class), 12, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("servlet" == ___local)&&("" == ___uri)) {
                            _Servlet.add(((ServletImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ServletImpl.class), 13, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 13;
                        continue;
                    case  13 :
                        if (("servlet" == ___local)&&("" == ___uri)) {
                            _Servlet.add(((ServletImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ServletImpl.class), 13, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("servlet-mapping" == ___local)&&("" == ___uri)) {
                            _ServletMapping.add(((ServletMappingImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ServletMappingImpl.class), 14, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 14;
                        continue;
                    case  14 :
                        if (("servlet-mapping" == ___local)&&("" == ___uri)) {
                            _ServletMapping.add(((ServletMappingImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ServletMappingImpl.class), 14, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("session-config" == ___local)&&("" == ___uri)) {
                            // session-config is single-valued, so afterwards the machine resumes
                            // in 15, which tests only for mime-mapping.
                            _SessionConfig = ((SessionConfigImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.SessionConfigImpl.class), 15, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 15;
                        continue;
                    case  15 :
                        if (("mime-mapping" == ___local)&&("" == ___uri)) {
                            _MimeMapping.add(((MimeMappingImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.MimeMappingImpl.class), 16, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 16;
                        continue;
                    case  16 :
                        if (("mime-mapping" == ___local)&&("" == ___uri)) {
                            _MimeMapping.add(((MimeMappingImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.MimeMappingImpl.class), 16, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("welcome-file-list" == ___local)&&("" == ___uri)) {
                            // welcome-file-list is single-valued and resumes in 17, where only
                            // error-page is tested.
                            _WelcomeFileList = ((WelcomeFileListImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.WelcomeFileListImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 17;
                        continue;
                    case  17 :
                        if (("error-page" == ___local)&&("" == ___uri)) {
                            _ErrorPage.add(((ErrorPageImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ErrorPageImpl.class), 18, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 18;
                        continue;
                    case  18 :
                        if (("error-page" == ___local)&&("" == ___uri)) {
                            _ErrorPage.add(((ErrorPageImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ErrorPageImpl.class), 18, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("taglib" == ___local)&&("" == ___uri)) {
                            _Taglib.add(((TaglibImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.TaglibImpl.class), 19, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        if (("taglib" == ___local)&&("" == ___uri)) {
                            _Taglib.add(((TaglibImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.TaglibImpl.class), 19, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("resource-env-ref" == ___local)&&("" == ___uri)) {
                            _ResourceEnvRef.add(((ResourceEnvRefImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefImpl.class), 20, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 20;
                        continue;
                    case  20 :
                        if (("resource-env-ref" == ___local)&&("" == ___uri)) {
                            _ResourceEnvRef.add(((ResourceEnvRefImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefImpl.class), 20, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("resource-ref" == ___local)&&("" == ___uri)) {
                            _ResourceRef.add(((ResourceRefImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceRefImpl.class), 21, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 21;
                        continue;
                    case  21 :
                        if (("resource-ref" == ___local)&&("" == ___uri)) {
                            _ResourceRef.add(((ResourceRefImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceRefImpl.class), 21, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("security-constraint" == ___local)&&("" == ___uri)) {
                            _SecurityConstraint.add(((SecurityConstraintImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityConstraintImpl.class), 22, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 22;
                        continue;
                    case  22 :
                        if (("security-constraint" == ___local)&&("" == ___uri)) {
                            _SecurityConstraint.add(((SecurityConstraintImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityConstraintImpl.class), 22, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("login-config" == ___local)&&("" == ___uri)) {
                            // login-config resumes in 23, where only security-role is tested. A
                            // second login-config is therefore not accepted there.
                            _LoginConfig = ((LoginConfigImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.LoginConfigImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 23;
                        continue;
                    case  23 :
                        if (("security-role" == ___local)&&("" == ___uri)) {
                            _SecurityRole.add(((SecurityRoleImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityRoleImpl.class), 24, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 24;
                        continue;
                    case  24 :
                        if (("security-role" == ___local)&&("" == ___uri)) {
                            _SecurityRole.add(((SecurityRoleImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityRoleImpl.class), 24, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("env-entry" == ___local)&&("" == ___uri)) {
                            _EnvEntry.add(((EnvEntryImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.class), 25, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 25;
                        continue;
                    case  25 :
                        if (("env-entry" == ___local)&&("" == ___uri)) {
                            _EnvEntry.add(((EnvEntryImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl.class), 25, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("" == ___local)&&("" == ___uri)) {
                            _EjbRef.add(((EjbRefImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefImpl.class), 26, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 26;
                        continue;
                    case  26 :
                        if (("" == ___local)&&("" == ___uri)) {
                            _EjbRef.add(((EjbRefImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefImpl.class), 26, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("ejb-local-ref" == ___local)&&("" == ___uri)) {
                            _EjbLocalRef.add(((EjbLocalRefImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.class), 27, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 27;
                        continue;
                    case  27 :
                        if (("ejb-local-ref" == ___local)&&("" == ___uri)) {
                            _EjbLocalRef.add(((EjbLocalRefImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.class), 27, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // State 27 is the last child state. Any element other than ejb-local-ref
                        // falls through to super.enterElement, because no later state accepts
                        // children.
                        break;
                    case  28 :
                        // Once web-app has ended, every further element event is returned to the
                        // parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                // Reached by break from state 0 on a non-matching element, from state 27, or from
                // any unlisted state. Handling of the unexpected element is left to the
                // superclass.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Converts a raw id string. The value returned by context.addToIdTable is what gets stored
         * in _Id. If that call throws, handleParseConversionException is called, and _Id keeps its
         * previous value because the assignment never happens.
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
         * An end tag in states 4 to 26 means the remaining optional children are absent, so the
         * state walks forward to 27. In state 27 only the web-app end tag is accepted.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___attIdx;
            String attValue;
            while (true) {
                switch (state) {
                    // Covers a web-app with no child elements: the id is still read from the
                    // pushed attributes before the walk. For an empty web-app with an id, the
                    // start tag moves 0 → 1, and the end tag moves 1 → 4, then through each state
                    // to 27, then to 28.
                    case  1 :
                        ___attIdx = context.getAttribute("", "");
                        if (___attIdx >= 0) {
                            attValue = context.eatAttribute(___attIdx);
                            eatText1(attValue);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  5 :
                        state = 6;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                    case  7 :
                        state = 8;
                        continue;
                    case  8 :
                        state = 9;
                        continue;
                    case  9 :
                        state = 10;
                        continue;
                    case  10 :
                        state = 11;
                        continue;
                    case  11 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 13;
                        continue;
                    case  13 :
                        state = 14;
                        continue;
                    case  14 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 16;
                        continue;
                    case  16 :
                        state = 17;
                        continue;
                    case  17 :
                        state = 18;
                        continue;
                    case  18 :
                        state = 19;
                        continue;
                    case  19 :
                        state = 20;
                        continue;
                    case  20 :
                        state = 21;
                        continue;
                    case  21 :
                        state = 22;
                        continue;
                    case  22 :
                        state = 23;
                        continue;
                    case  23 :
                        state = 24;
                        continue;
                    case  24 :
                        state = 25;
                        continue;
                    case  25 :
                        state = 26;
                        continue;
                    case  26 :
                        state = 27;
                        continue;
                    case  27 :
                        // popAttributes balances the pushAttributes from state 0. After this, the
                        // handler is in state 28 and forwards all later events to the parent.
                        if (("web-app" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 28;
                            return ;
                        }
                        // Any other end tag in state 27 goes to the superclass.
                        break;
                    case  28 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles attributes that arrive as separate events. In state 1, a matching attribute
         * moves to state 2 so that the next text becomes the id. Any other attribute makes the
         * machine walk forward past the child states.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        // Same name test as the getAttribute lookup used in state 1.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  5 :
                        state = 6;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                    case  7 :
                        state = 8;
                        continue;
                    case  8 :
                        state = 9;
                        continue;
                    case  9 :
                        state = 10;
                        continue;
                    case  10 :
                        state = 11;
                        continue;
                    case  11 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 13;
                        continue;
                    case  13 :
                        state = 14;
                        continue;
                    case  14 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 16;
                        continue;
                    case  16 :
                        state = 17;
                        continue;
                    case  17 :
                        state = 18;
                        continue;
                    case  18 :
                        state = 19;
                        continue;
                    case  19 :
                        state = 20;
                        continue;
                    case  20 :
                        state = 21;
                        continue;
                    case  21 :
                        state = 22;
                        continue;
                    case  22 :
                        state = 23;
                        continue;
                    case  23 :
                        state = 24;
                        continue;
                    case  24 :
                        state = 25;
                        continue;
                    case  25 :
                        state = 26;
                        continue;
                    case  26 :
                        state = 27;
                        continue;
                    case  28 :
                        // After web-app has ended, attribute events belong to the parent.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    // States 0, 2, 3 and 27 have no attribute handling of their own and pass the
                    // event to the superclass. An attribute arriving in states 4 to 26 walks
                    // forward to 27 and reaches the superclass the same way.
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        /**
         * Mirrors enterAttribute. State 3, reached after the id text has been eaten, closes that
         * attribute and moves to 4. State 1 still reads the id from the pushed attributes first.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___attIdx;
            String attValue;
            while (true) {
                switch (state) {
                    case  1 :
                        ___attIdx = context.getAttribute("", "");
                        if (___attIdx >= 0) {
                            attValue = context.eatAttribute(___attIdx);
                            eatText1(attValue);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  3 :
                        // Only the matching end of the id attribute completes it here. Any other
                        // attribute end in state 3 goes to the superclass.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        state = 5;
                        continue;
                    case  5 :
                        state = 6;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                    case  7 :
                        state = 8;
                        continue;
                    case  8 :
                        state = 9;
                        continue;
                    case  9 :
                        state = 10;
                        continue;
                    case  10 :
                        state = 11;
                        continue;
                    case  11 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 13;
                        continue;
                    case  13 :
                        state = 14;
                        continue;
                    case  14 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 16;
                        continue;
                    case  16 :
                        state = 17;
                        continue;
                    case  17 :
                        state = 18;
                        continue;
                    case  18 :
                        state = 19;
                        continue;
                    case  19 :
                        state = 20;
                        continue;
                    case  20 :
                        state = 21;
                        continue;
                    case  21 :
                        state = 22;
                        continue;
                    case  22 :
                        state = 23;
                        continue;
                    case  23 :
                        state = 24;
                        continue;
                    case  24 :
                        state = 25;
                        continue;
                    case  25 :
                        state = 26;
                        continue;
                    case  26 :
                        state = 27;
                        continue;
                    case  28 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text is used only in state 2, where it is the id's value. In other states the machine
         * walks forward as it does for other events. Once at 27, or when in state 0 or 3, the text
         * is dropped without error through the default return.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                String attValue;
                int ___attIdx;
                while (true) {
                    switch (state) {
                        case  1 :
                            ___attIdx = context.getAttribute("", "");
                            if (___attIdx >= 0) {
                                attValue = context.eatAttribute(___attIdx);
                                eatText1(attValue);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  2 :
                            // Value of the id attribute delivered as text. After eating it, state
                            // 3 waits for the attribute's end.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            state = 5;
                            continue;
                        case  5 :
                            state = 6;
                            continue;
                        case  6 :
                            state = 7;
                            continue;
                        case  7 :
                            state = 8;
                            continue;
                        case  8 :
                            state = 9;
                            continue;
                        case  9 :
                            state = 10;
                            continue;
                        case  10 :
                            state = 11;
                            continue;
                        case  11 :
                            state = 12;
                            continue;
                        case  12 :
                            state = 13;
                            continue;
                        case  13 :
                            state = 14;
                            continue;
                        case  14 :
                            state = 15;
                            continue;
                        case  15 :
                            state = 16;
                            continue;
                        case  16 :
                            state = 17;
                            continue;
                        case  17 :
                            state = 18;
                            continue;
                        case  18 :
                            state = 19;
                            continue;
                        case  19 :
                            state = 20;
                            continue;
                        case  20 :
                            state = 21;
                            continue;
                        case  21 :
                            state = 22;
                            continue;
                        case  22 :
                            state = 23;
                            continue;
                        case  23 :
                            state = 24;
                            continue;
                        case  24 :
                            state = 25;
                            continue;
                        case  25 :
                            state = 26;
                            continue;
                        case  26 :
                            state = 27;
                            continue;
                        case  28 :
                            // After web-app has ended, text belongs to the parent handler.
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown while handling the text, including one from eatText1
                // or a state transition, goes to handleUnexpectedTextException together with the
                // offending value instead of propagating. A SAXException is not caught here.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
