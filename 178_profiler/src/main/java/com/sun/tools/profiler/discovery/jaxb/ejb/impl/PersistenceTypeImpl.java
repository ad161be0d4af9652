package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.PersistenceType;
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

public class PersistenceTypeImpl
    implements PersistenceType, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    protected String _Content;
    protected String _Id;

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "";
    }

    public String getContent() {
        return _Content;
    }

    public void setContent(String value) {
        _Content = ((String) value);
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = ((String) value);
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.ejb.impl.PersistenceTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return PersistenceType.class;
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static final long serialVersionUID = 5;
    public static final Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.PersistenceTypeImpl.jaxbVersionClass == null?(com.sun.tools.profiler.discovery.jaxb.ejb.impl.PersistenceTypeImpl.jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")):com.sun.tools.profiler.discovery.jaxb.ejb.impl.PersistenceTypeImpl.jaxbVersionClass);
    private static Grammar schemaFragment;

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        public Object owner() {
            return PersistenceTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (this.state) {
                    case  0 :
                        if (("" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            this.state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        {
                            int idx = context.getAttribute("", "");
                            if (idx>= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                this.state = 4;
                                continue;
                            }
                            this.state = 4;
                            continue;
                        }
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                PersistenceTypeImpl.this._Id = ((String) context.addToIdTable(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (this.state) {
                    case  1 :
                        {
                            int idx = context.getAttribute("", "");
                            if (idx>= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                this.state = 4;
                                continue;
                            }
                            this.state = 4;
                            continue;
                        }
                    case  5 :
                        if (("" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            this.state = 6;
                            return ;
                        }
                        break;
                    case  6 :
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
                switch (this.state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            this.state = 2;
                            return ;
                        }
                        this.state = 4;
                        continue;
                    case  6 :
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
                switch (this.state) {
                    case  1 :
                        {
                            int idx = context.getAttribute("", "");
                            if (idx>= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                this.state = 4;
                                continue;
                            }
                            this.state = 4;
                            continue;
                        }
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            this.state = 4;
                            return ;
                        }
                        break;
                    case  6 :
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
                    switch (this.state) {
                        case  1 :
                            {
                                int idx = context.getAttribute("", "");
                                if (idx>= 0) {
                                    String v = context.eatAttribute(idx);
                                    eatText1(v);
                                    this.state = 4;
                                    continue;
                                }
                                this.state = 4;
                                continue;
                            }
                        case  2 :
                            eatText1(value);
                            this.state = 3;
                            return ;
                        case  4 :
                            eatText2(value);
                            this.state = 5;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                PersistenceTypeImpl.this._Content = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    static Class jaxbVersionClass;
    static Class persistenceTypeClass;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (persistenceTypeClass == null?(persistenceTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.PersistenceType")):persistenceTypeClass);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
