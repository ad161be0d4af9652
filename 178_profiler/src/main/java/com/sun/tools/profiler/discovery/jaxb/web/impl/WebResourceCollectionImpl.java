/*
 * Maps the web-resource-collection element to a Java object and back for the jaxb1 runtime.
 * serializeBody walks the children three times, once per serializer phase, so their namespace
 * URIs, attributes and bodies land in the right places. The inner Unmarshaller is a state machine
 * that takes the ID from the pushed attributes and hands each child element to its own Impl
 * handler. It then stores each result in the matching field or list of the enclosing instance. The
 * validation grammar is deserialized on first use into a static field that all instances share.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Description;
import com.sun.tools.profiler.discovery.jaxb.web.WebResourceCollection;
import com.sun.tools.profiler.discovery.jaxb.web.WebResourceName;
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
 * Java content class for the web-resource-collection element: a web-resource-name, an optional
 * description, then url-pattern and http-method elements, and an id attribute.
 */
public class WebResourceCollectionImpl implements WebResourceCollection, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private final static long serialVersionUID = 5L;
    /**
     * Required: the Unmarshaller accepts nothing else in state 4, and serializeBody passes this
     * field on without a null check, so it must be set before serializing.
     */
    protected WebResourceName _WebResourceName;
    protected Description _Description;
    /**
     * Both lists start empty and have no setter; callers change them through the getters, which
     * return the same objects that serializeBody iterates.
     */
    protected ListImpl _UrlPattern = new ListImpl(new ArrayList());
    protected ListImpl _HttpMethod = new ListImpl(new ArrayList());
    /**
     * When null, serializeBody writes no ID attribute.
     */
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "web-resource-collection";
    }

    public WebResourceName getWebResourceName() {
        return _WebResourceName;
    }

    public void setWebResourceName(WebResourceName value) {
        _WebResourceName = value;
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public List getUrlPattern() {
        return _UrlPattern;
    }

    public List getHttpMethod() {
        return _HttpMethod;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler that fills this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new WebResourceCollectionImpl.Unmarshaller(context);
    }

    /**
     * Serializes in three passes over the same children in schema order. childAsURIs lets the
     * children declare namespaces before endNamespaceDecls, and childAsAttributes lets them add
     * attributes before endAttributes. childAsBody then writes their elements. Moving a child call
     * across one of those boundary calls would put its output in the wrong phase.
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        context.startElement("", "web-resource-collection");
        context.childAsURIs(((JAXBObject) _WebResourceName), "WebResourceName");
        if (_Description != null) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        for (int i = 0; i < _UrlPattern.size(); i++) {
            // Each list entry must be a JAXBObject that also implements XMLSerializable, as the
            // casts here and in XMLSerializer require.
            context.childAsURIs(((JAXBObject) _UrlPattern.get(i)), "UrlPattern");
        }
        for (int i = 0; i < _HttpMethod.size(); i++) {
            context.childAsURIs(((JAXBObject) _HttpMethod.get(i)), "HttpMethod");
        }
        context.endNamespaceDecls();
        // The attribute text is what onID returns for this object and value; a conversion failure
        // is reported through Util, and writing continues.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.childAsAttributes(((JAXBObject) _WebResourceName), "WebResourceName");
        if (_Description != null) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        for (int i = 0; i < _UrlPattern.size(); i++) {
            context.childAsAttributes(((JAXBObject) _UrlPattern.get(i)), "UrlPattern");
        }
        for (int i = 0; i < _HttpMethod.size(); i++) {
            context.childAsAttributes(((JAXBObject) _HttpMethod.get(i)), "HttpMethod");
        }
        context.endAttributes();
        context.childAsBody(((JAXBObject) _WebResourceName), "WebResourceName");
        if (_Description != null) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        for (int i = 0; i < _UrlPattern.size(); i++) {
            context.childAsBody(((JAXBObject) _UrlPattern.get(i)), "UrlPattern");
        }
        for (int i = 0; i < _HttpMethod.size(); i++) {
            context.childAsBody(((JAXBObject) _HttpMethod.get(i)), "HttpMethod");
        }
        context.endElement();
    }

    /**
     * Empty, like serializeURIs below, because this element writes its own tag in serializeBody
     * and adds nothing to a parent's tag.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
    }

    public void serializeURIs(XMLSerializer context) throws SAXException {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Returns the class literal directly, so no lookup or cache is involved.
     */
    public Class getPrimaryInterface() {
        return WebResourceCollection.class;
    }

    /**
     * Builds the grammar only while schemaFragment is null; every call returns a new
     * REDocumentDeclaration over the cached grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * States: 0 before the element, 1 its id attribute, 4 web-resource-name, 5 description,
     * 6 url-pattern, 7 http-method, 8 done.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Sets state after the normal constructor runs, so a handler can start at any state of the
         * sequence.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * The instance whose fields and lists this state machine fills.
         */
        public Object owner() {
            return WebResourceCollectionImpl.this;
        }

        /**
         * Each state either takes its element or falls through to the next optional state and
         * re-runs the switch with the same event. Example: after web-resource-name, a url-pattern
         * start tag in state 5 moves to state 6 and is taken there, skipping the description. A
         * missing web-resource-name in state 4, or an unexpected element in state 7, goes to the
         * base class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0:
                        // Names are compared with ==, so the local name and URI must be the same
                        // String objects as these literals.
                        if (("web-resource-collection" == ___local)&&("" == ___uri)) {
                            // Pushes the attributes so that eatId can take the ID on the next
                            // event; leaveElement pops them at the end tag.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1:
                        // Whatever event follows the start tag first takes the ID (eatId moves to
                        // state 4) and is then re-dispatched.
                        eatId();
                        continue;
                    case  4:
                        if (("web-resource-name" == ___local)&&("" == ___uri)) {
                            // The child's own handler takes over; the number passed is the state
                            // this handler resumes in once the child ends, here 5 so that a
                            // description may follow.
                            WebResourceCollectionImpl.this._WebResourceName = ((WebResourceNameImpl) spawnChildFromEnterElement((WebResourceNameImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  5:
                        if (("description" == ___local)&&("" == ___uri)) {
                            WebResourceCollectionImpl.this._Description = ((DescriptionImpl) spawnChildFromEnterElement((DescriptionImpl.class), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6:
                        if (("url-pattern" == ___local)&&("" == ___uri)) {
                            // Resumes in state 6 again, so each url-pattern in a row is added to
                            // the list in document order.
                            WebResourceCollectionImpl.this._UrlPattern.add(((UrlPatternImpl) spawnChildFromEnterElement((UrlPatternImpl.class), 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7:
                        if (("http-method" == ___local)&&("" == ___uri)) {
                            // Resumes in state 7, allowing repeated http-method elements; after
                            // them only the end tag is accepted.
                            WebResourceCollectionImpl.this._HttpMethod.add(((HttpMethodImpl) spawnChildFromEnterElement((HttpMethodImpl.class), 7, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  8:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Takes the ID from the pushed attributes if one is present, then moves to state 4 in
         * every case. Because state 1 is left here, this runs at most once per element.
         */
        private void eatId()
            throws SAXException
        {
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                eatText1(context.eatAttribute(idx));
            }
            state = 4;
        }

        /**
         * Registers the value in the context's ID table and stores the returned String as _Id; an
         * exception goes to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                WebResourceCollectionImpl.this._Id = (((String) context.addToIdTable(value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag may arrive while optional parts remain, so states 5 and 6 step forward one at
         * a time until state 7 checks the name. Example: an end tag right after web-resource-name
         * goes from 5 to 6 to 7, then pops the attributes and finishes in state 8. In state 4,
         * with web-resource-name missing, the base class gets the event.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        eatId();
                        continue;
                    case  5:
                    case  6:
                        state ++;
                        continue;
                    case  7:
                        if (("web-resource-collection" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 8;
                            return ;
                        }
                        break;
                    case  8:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * A matching attribute in state 1 moves to state 2, so its text becomes the ID; any other
         * attribute event, except in state 8, goes to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1:
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    }
                    break;
                case  8:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * State 3 is reached only after handleText stored the ID in state 2; closing the attribute
         * moves on to the children in state 4.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3:
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  8:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text counts only as the ID (state 2) or after the element ends (state 8). The switch has
         * no other cases, so text anywhere else, such as whitespace between children, is dropped.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  2:
                        eatText1(value);
                        state = 3;
                        return ;
                    case  8:
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
