/*
 * Maps one ssl XML element to eight string fields and back again. serializeBody writes the element
 * through the XMLSerializer, with its attributes in a fixed order, and leaves out the optional
 * attributes that are null. The inner Unmarshaller is a state machine that reads the same
 * attributes in that same order and writes them into the enclosing object's fields. Three
 * attributes hold free text and are stored after XML Schema whitespace replacement. The five
 * *-enabled attributes are first checked against groups of eight RELAX NG datatypes and then
 * stored collapsed. createRawValidator builds one grammar on first use and reuses it for every
 * instance.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Ssl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import java.io.Serializable;

/**
 * Every attribute is held as a String: the getters return the stored reference and the setters
 * store what they are given without checking it. A null field stands for an absent attribute.
 * serializeBody skips such an attribute, except cert-nickname, which it writes on every call.
 */
public class SslImpl implements Ssl, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * A fixed serialization id, so instances serialized earlier can still be read while this value
     * stays the same; changing it makes those instances unreadable.
     */
    private static final long serialVersionUID = 5L;

    /**
     * Together with the local name below, this gives the element name this object stands for.
     * serializeBody writes the same name, and only the Unmarshaller's state 0 accepts it.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "ssl";
    }

    /**
     * Each field keeps the attribute text exactly as eatText stored it or a setter assigned it.
     * Text attributes go through whitespace replacement and the *-enabled ones through collapsing,
     * so a value read from XML can differ from the raw attribute text.
     */
    protected String _CertNickname;
    protected String _ClientAuthEnabled;
    protected String _TlsRollbackEnabled;
    protected String _Ssl3TlsCiphers;
    protected String _Ssl2Ciphers;
    protected String _Ssl3Enabled;
    protected String _Ssl2Enabled;
    protected String _TlsEnabled;
    public static final java.lang.Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);

    public String getCertNickname() {
        return _CertNickname;
    }

    /**
     * The setters do no validation. A null argument makes serializeBody drop this attribute on the
     * next call, because the attribute is written only when the field is non-null.
     */
    public void setCertNickname(String value) {
        _CertNickname = ((String) value);
    }

    public String getClientAuthEnabled() {
        return _ClientAuthEnabled;
    }

    public void setClientAuthEnabled(String value) {
        _ClientAuthEnabled = ((String) value);
    }

    public String getTlsRollbackEnabled() {
        return _TlsRollbackEnabled;
    }

    public void setTlsRollbackEnabled(String value) {
        _TlsRollbackEnabled = ((String) value);
    }

    public String getSsl3TlsCiphers() {
        return _Ssl3TlsCiphers;
    }

    public void setSsl3TlsCiphers(String value) {
        _Ssl3TlsCiphers = ((String) value);
    }

    public String getSsl2Ciphers() {
        return _Ssl2Ciphers;
    }

    public void setSsl2Ciphers(String value) {
        _Ssl2Ciphers = ((String) value);
    }

    public String getSsl3Enabled() {
        return _Ssl3Enabled;
    }

    public void setSsl3Enabled(String value) {
        _Ssl3Enabled = ((String) value);
    }

    public String getSsl2Enabled() {
        return _Ssl2Enabled;
    }

    public void setSsl2Enabled(String value) {
        _Ssl2Enabled = ((String) value);
    }

    public String getTlsEnabled() {
        return _TlsEnabled;
    }

    public void setTlsEnabled(String value) {
        _TlsEnabled = ((String) value);
    }

    /**
     * Returns a new state machine for each call. It is bound to this instance through the
     * inner-class reference, so the values it parses go straight into this object's fields, not
     * into a copy.
     */
    public com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context) {
        return new SslImpl.Unmarshaller(context);
    }

    /**
     * Writes the whole element: the start tag, every non-null attribute, then the end tag; there
     * is no child content. The calls run in this order: startElement, endNamespaceDecls, one
     * startAttribute/text/endAttribute group per attribute, endAttributes, endElement. Because the
     * attributes are written here, serializeAttributes and serializeURIs have nothing to do.
     */
    public void serializeBody(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        context.startElement("", "ssl");
        Object value = null;
        if (_Ssl3Enabled != null) {
            value = _Ssl3Enabled;
        }
        if (_Ssl2Enabled != null) {
            value = _Ssl2Enabled;
        }
        if (_TlsRollbackEnabled != null) {
            value = _TlsRollbackEnabled;
        }
        if (_TlsEnabled != null) {
            value = _TlsEnabled;
        }
        if (_ClientAuthEnabled != null) {
            value = _ClientAuthEnabled;
        }
        // Namespace declarations are closed before the first attribute is started. No namespace is
        // declared for this element in between.
        context.endNamespaceDecls();
        // ssl3-enabled is written only when set. Inside the block, value is set to the field
        // itself, which is a String, so the first instanceof branch runs. If context.text throws,
        // the exception goes to Util.handlePrintConversionException together with this object and
        // does not leave this method directly.
        if (_Ssl3Enabled != null) {
            context.startAttribute("", "ssl3-enabled");
            value = _Ssl3Enabled;
            if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl3Enabled, "Ssl3Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl3Enabled, "Ssl3Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl3Enabled, "Ssl3Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl3Enabled, "Ssl3Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl3Enabled, "Ssl3Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl3Enabled, "Ssl3Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl3Enabled, "Ssl3Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (!(value instanceof java.lang.String)) {
                    throw new org.xml.sax.SAXException("type mismatch error");
                }
                try {
                    context.text(_Ssl3Enabled, "Ssl3Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // ssl2-ciphers is free text, so unlike the *-enabled attributes it is written with a
        // single text call and no instanceof test.
        if (_Ssl2Ciphers != null) {
            context.startAttribute("", "ssl2-ciphers");
            try {
                context.text(_Ssl2Ciphers, "Ssl2Ciphers");
            } catch (java.lang.Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // ssl2-enabled follows the same pattern as ssl3-enabled: written only when non-null, and
        // value is reloaded from the field before the type branches.
        if (_Ssl2Enabled != null) {
            context.startAttribute("", "ssl2-enabled");
            value = _Ssl2Enabled;
            if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl2Enabled, "Ssl2Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl2Enabled, "Ssl2Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl2Enabled, "Ssl2Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl2Enabled, "Ssl2Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl2Enabled, "Ssl2Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl2Enabled, "Ssl2Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_Ssl2Enabled, "Ssl2Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (!(value instanceof java.lang.String)) {
                    throw new org.xml.sax.SAXException("type mismatch error");
                }
                try {
                    context.text(_Ssl2Enabled, "Ssl2Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // cert-nickname is treated as required. It has no null guard, so it is started and ended
        // on every call. This matches the Unmarshaller, which does not move past state 10 without
        // it.
        context.startAttribute("", "cert-nickname");
        try {
            context.text(_CertNickname, "CertNickname");
        } catch (java.lang.Exception e) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // ssl3-tls-ciphers is optional and free text. It is written after cert-nickname and before
        // the *-enabled attributes that come last in the order.
        if (_Ssl3TlsCiphers != null) {
            context.startAttribute("", "ssl3-tls-ciphers");
            try {
                context.text(_Ssl3TlsCiphers, "");
            } catch (java.lang.Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // tls-rollback-enabled appears sixth in the attribute order, which matches state 16 in the
        // Unmarshaller, so a round trip keeps the positions in line.
        if (_TlsRollbackEnabled != null) {
            context.startAttribute("", "tls-rollback-enabled");
            value = _TlsRollbackEnabled;
            if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsRollbackEnabled, "TlsRollbackEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsRollbackEnabled, "TlsRollbackEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsRollbackEnabled, "TlsRollbackEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsRollbackEnabled, "TlsRollbackEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsRollbackEnabled, "TlsRollbackEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsRollbackEnabled, "TlsRollbackEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsRollbackEnabled, "TlsRollbackEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (!(value instanceof java.lang.String)) {
                    throw new org.xml.sax.SAXException("type mismatch error");
                }
                try {
                    context.text(_TlsRollbackEnabled, "TlsRollbackEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // tls-enabled comes seventh, matching state 19, and is skipped entirely when the field is
        // null.
        if (_TlsEnabled != null) {
            context.startAttribute("", "tls-enabled");
            value = _TlsEnabled;
            if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsEnabled, "TlsEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsEnabled, "TlsEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsEnabled, "TlsEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsEnabled, "TlsEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsEnabled, "TlsEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsEnabled, "TlsEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_TlsEnabled, "TlsEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (!(value instanceof java.lang.String)) {
                    throw new org.xml.sax.SAXException("type mismatch error");
                }
                try {
                    context.text(_TlsEnabled, "TlsEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // client-auth-enabled is the last attribute. It matches state 22, after which the
        // Unmarshaller waits in state 25 for the ssl end tag.
        if (_ClientAuthEnabled != null) {
            context.startAttribute("", "client-auth-enabled");
            value = _ClientAuthEnabled;
            if (value instanceof java.lang.String) {
                try {
                    context.text(_ClientAuthEnabled, "ClientAuthEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_ClientAuthEnabled, "ClientAuthEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_ClientAuthEnabled, "ClientAuthEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_ClientAuthEnabled, "ClientAuthEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_ClientAuthEnabled, "ClientAuthEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_ClientAuthEnabled, "ClientAuthEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof java.lang.String) {
                try {
                    context.text(_ClientAuthEnabled, "ClientAuthEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (!(value instanceof java.lang.String)) {
                    throw new org.xml.sax.SAXException("type mismatch error");
                }
                try {
                    context.text(_ClientAuthEnabled, "ClientAuthEnabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // Closes the attribute list of the start tag. Nothing is written between this call and
        // endElement, so the element is always serialized without children.
        context.endAttributes();
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes every attribute itself, right after startElement.
     */
    public void serializeAttributes(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    /**
     * Left empty: serializeBody declares no namespace URI for this element before it calls
     * endNamespaceDecls.
     */
    public void serializeURIs(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    /**
     * Reports Ssl as the interface this class implements, so callers work with the interface type
     * rather than with SslImpl.
     */
    public java.lang.Class getPrimaryInterface() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.Ssl.class);
    }

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.Ssl.class);
    }

    /**
     * The datatypes are built by DatatypeDeserializer when the class is initialized, so an
     * exception here stops SslImpl from loading. dt0 to dt7 check ssl3-enabled text in handleText
     * state 2. Each group is tried in index order, and dtN, when it accepts, leads to
     * eatText(N+4): dt0 leads to eatText4 and dt7 to eatText11.
     */
    private static final org.relaxng.datatype.Datatype dt0 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt1 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt2 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt3 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt4 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt5 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt6 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt7 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    /**
     * dt8 to dt15 form the client-auth-enabled group, which handleText tries in state 23. They
     * lead to eatText12 through eatText19.
     */
    private static final org.relaxng.datatype.Datatype dt8 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt9 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt10 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt11 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt12 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt13 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt14 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt15 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    /**
     * dt16 to dt23 form the tls-rollback-enabled group, which handleText tries in state 17. They
     * lead to eatText20 through eatText27.
     */
    private static final org.relaxng.datatype.Datatype dt16 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt17 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt18 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt19 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt20 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt21 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt22 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt23 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    /**
     * dt24 to dt31 form the tls-enabled group, which handleText tries in state 20. They lead to
     * eatText28 through eatText35.
     */
    private static final org.relaxng.datatype.Datatype dt24 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt25 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt26 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt27 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt28 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt29 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt30 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt31 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    /**
     * dt32 to dt39 form the ssl2-enabled group, which handleText tries in state 8. They lead to
     * eatText36 through eatText43.
     */
    private static final org.relaxng.datatype.Datatype dt32 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt33 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt34 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt35 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt36 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt37 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt38 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    private static final org.relaxng.datatype.Datatype dt39 = (org.relaxng.datatype.Datatype) com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize(
            "");
    /**
     * One grammar is shared by all instances. It is null until createRawValidator first runs, and
     * that method is the only place that assigns it.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Builds the grammar on the first call from any instance and keeps it in the static field.
     * Every call, including the first, returns a new REDocumentDeclaration that wraps the same
     * grammar object.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                    "");
        }
        // Callers get separate declaration objects, but all of them refer to the one cached
        // grammar.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine reading the attributes of the ssl element; each attribute
     * has a check state, an enter state, a text state and a leave state.
     */
    public class Unmarshaller extends com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl {

        /**
         * Takes its starting state from the superclass. Only the second constructor sets state
         * explicitly.
         */
        public Unmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context) {
            super(context, "---------------------------");
        }

        /**
         * Runs the public constructor first and then overwrites state, so the superclass setup
         * cannot undo the chosen start state. For example, startState 1 skips the ssl start-tag
         * check in case 0 and begins at the ssl3-enabled lookup.
         */
        protected Unmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing SslImpl, which is the object every eatText method writes into.
         */
        public java.lang.Object owner() {
            return (SslImpl.this);
        }

        /**
         * Handles a start tag. The attribute check states look up their attribute in the set
         * pushed in case 0. When it is absent they set the next check state and continue, so one
         * call can pass through several states before it returns. A state with no case here, such
         * as 25, leaves the switch and the event goes to super.enterElement.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException {
            // The loop exists only for the continue statements. Every path through the switch ends
            // in a return, either directly or after the super call.
            while (true) {
                switch (state) {
                    case 0:
                        // Both strings are compared with ==, so a match requires the caller to
                        // pass the very same String instances as these literals, for example
                        // interned names. Equal text held in other instances does not match.
                        if (("ssl" == ___local) && ("" == ___uri)) {
                            // Stores the tag's attributes in the context. From here until
                            // leaveElement pops them, each check state can find its attribute by
                            // name with getAttribute.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case 1:
                        {
                            // For a *-enabled attribute the value is not read here. The attribute
                            // is consumed, the same start-tag event is passed to the context's
                            // current handler, and this call returns without touching state.
                            int attIdx = context.getAttribute("", "ssl3-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            // ssl3-enabled is optional: if it is absent, the loop moves on to the
                            // ssl2-ciphers check without returning.
                            state = 4;
                            continue;
                        }
                    case 4:
                        {
                            // Free-text attributes are read directly. eatAttribute returns the
                            // value, eatText2 stores it, and the loop goes to state 7 whether or
                            // not the attribute was present.
                            int attIdx = context.getAttribute("", "ssl2-ciphers");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        }
                    case 7:
                        {
                            int attIdx = context.getAttribute("", "ssl2-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 10;
                            continue;
                        }
                    case 10:
                        {
                            // Unlike the other attributes, a missing cert-nickname does not lead
                            // to a next state. break leaves the switch with state still 10, and
                            // the event goes to super.enterElement.
                            int attIdx = context.getAttribute("", "cert-nickname");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 13;
                                continue;
                            }
                            break;
                        }
                    case 13:
                        {
                            // ssl3-tls-ciphers is stored through eatText1 when present. In both
                            // cases the loop continues to tls-rollback-enabled in state 16.
                            int attIdx = context.getAttribute("", "ssl3-tls-ciphers");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 16;
                                continue;
                            }
                            state = 16;
                            continue;
                        }
                    case 16:
                        {
                            int attIdx = context.getAttribute("", "tls-rollback-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 19;
                            continue;
                        }
                    case 19:
                        {
                            int attIdx = context.getAttribute("", "tls-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 22;
                            continue;
                        }
                    case 22:
                        {
                            int attIdx = context.getAttribute("", "client-auth-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            // After the last optional attribute, the machine waits in state 25 for
                            // the ssl end tag. enterElement has no case 25, so a child start tag
                            // at that point goes to the superclass.
                            state = 25;
                            continue;
                        }
                    // leaveElement sets state 26 once it has matched the ssl end tag. From then
                    // on, events are handed back to the parent handler.
                    case 26:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                // This is reached for state 0 when the name does not match, for state 10 without
                // cert-nickname, and for every state that has no case of its own.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Stores ssl3-tls-ciphers after WhiteSpaceProcessor.replace. Following the XML Schema
         * replace rule, this turns each tab, CR and LF into a space without trimming, so "a\tb\n"
         * becomes "a b ". If an exception occurs, it goes to handleParseConversionException and
         * the field keeps its previous value.
         */
        private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl3TlsCiphers = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Uses the same replace rule as eatText1, for ssl2-ciphers. It is called from state 4 when
         * the attribute is taken from the pushed set, and from state 5 when the attribute's text
         * arrives as an event.
         */
        private void eatText2(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl2Ciphers = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores cert-nickname using the replace rule. It is called from state 10 with a value
         * taken from the pushed set, after which state becomes 13, or from state 11 with attribute
         * text, after which state becomes 12.
         */
        private void eatText3(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _CertNickname = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag, mirroring enterElement: the same attribute lookups run first, so any
         * attributes still pending are handled before the end tag is matched. Case 25 is the only
         * state that accepts the ssl end tag.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            // Example with only cert-nickname="x": state 1 finds no ssl3-enabled and goes to 4; 4
            // goes to 7; 7 goes to 10; 10 eats "x" through eatText3 and goes to 13; then 16, 19,
            // 22 and 25 in turn; 25 matches the ssl end tag, pops the attributes and sets 26.
            while (true) {
                switch (state) {
                    case 1:
                        {
                            // As in enterElement, a *-enabled attribute found here is consumed and
                            // the end-tag event is passed to the context's current handler, which
                            // then finishes the call.
                            int attIdx = context.getAttribute("", "ssl3-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return;
                            }
                            state = 4;
                            continue;
                        }
                    case 4:
                        {
                            int attIdx = context.getAttribute("", "ssl2-ciphers");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        }
                    case 7:
                        {
                            int attIdx = context.getAttribute("", "ssl2-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return;
                            }
                            state = 10;
                            continue;
                        }
                    case 10:
                        {
                            int attIdx = context.getAttribute("", "cert-nickname");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 13;
                                continue;
                            }
                            // Here too, a missing cert-nickname leaves state at 10 and passes the
                            // end tag to super.leaveElement.
                            break;
                        }
                    case 13:
                        {
                            int attIdx = context.getAttribute("", "ssl3-tls-ciphers");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 16;
                                continue;
                            }
                            state = 16;
                            continue;
                        }
                    case 16:
                        {
                            int attIdx = context.getAttribute("", "tls-rollback-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return;
                            }
                            state = 19;
                            continue;
                        }
                    case 19:
                        {
                            int attIdx = context.getAttribute("", "tls-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return;
                            }
                            state = 22;
                            continue;
                        }
                    case 22:
                        {
                            int attIdx = context.getAttribute("", "client-auth-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return;
                            }
                            state = 25;
                            continue;
                        }
                    case 25:
                        // The name is compared by reference, as in case 0. Any other end tag in
                        // state 25 goes to the superclass.
                        if (("ssl" == ___local) && ("" == ___uri)) {
                            // Removes the attribute set pushed in enterElement case 0, so the
                            // pushes and pops stay paired for each ssl element.
                            context.popAttributes();
                            state = 26;
                            return;
                        }
                        break;
                    // The element is already closed. Any further end tag is passed back to the
                    // parent handler.
                    case 26:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles attributes that arrive as separate events instead of being looked up in the
         * pushed set. When the name matches, each check state moves to its enter state (2, 5, 8,
         * 11, 14, 17, 20 or 23) and returns. Otherwise it moves on to the next check state.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        // A match here only records that the attribute has started. Its value
                        // comes later through handleText in state 2.
                        if (("ssl3-enabled" == ___local) && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case 4:
                        if (("ssl2-ciphers" == ___local) && ("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        state = 7;
                        continue;
                    case 7:
                        if (("ssl2-enabled" == ___local) && ("" == ___uri)) {
                            state = 8;
                            return;
                        }
                        state = 10;
                        continue;
                    case 10:
                        // cert-nickname is again the one attribute without a fallback. A different
                        // name in state 10 breaks out to super.enterAttribute.
                        if (("cert-nickname" == ___local) && ("" == ___uri)) {
                            state = 11;
                            return;
                        }
                        break;
                    case 13:
                        if (("ssl3-tls-ciphers" == ___local) && ("" == ___uri)) {
                            state = 14;
                            return;
                        }
                        state = 16;
                        continue;
                    case 16:
                        if (("tls-rollback-enabled" == ___local) && ("" == ___uri)) {
                            state = 17;
                            return;
                        }
                        state = 19;
                        continue;
                    case 19:
                        if (("tls-enabled" == ___local) && ("" == ___uri)) {
                            state = 20;
                            return;
                        }
                        state = 22;
                        continue;
                    case 22:
                        if (("client-auth-enabled" == ___local) && ("" == ___uri)) {
                            state = 23;
                            return;
                        }
                        state = 25;
                        continue;
                    // After the element has ended, attribute events are passed back to the parent
                    // handler.
                    case 26:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles the end of an attribute event. The leave states 3, 6, 9, 12, 15, 18, 21 and 24
         * close the attribute opened in the matching enter state and move to the next check state;
         * for example, leaving ssl2-ciphers in state 6 moves to 7. A name that does not match its
         * state breaks out to super.leaveAttribute.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        {
                            int attIdx = context.getAttribute("", "ssl3-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return;
                            }
                            state = 4;
                            continue;
                        }
                    // The ssl3-enabled text was stored in state 2. Closing the attribute here
                    // moves on to the ssl2-ciphers check at 4 and returns.
                    case 3:
                        if (("ssl3-enabled" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case 4:
                        {
                            int attIdx = context.getAttribute("", "ssl2-ciphers");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        }
                    case 6:
                        if (("ssl2-ciphers" == ___local) && ("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case 7:
                        {
                            int attIdx = context.getAttribute("", "ssl2-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return;
                            }
                            state = 10;
                            continue;
                        }
                    case 9:
                        if (("ssl2-enabled" == ___local) && ("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        break;
                    case 10:
                        {
                            int attIdx = context.getAttribute("", "cert-nickname");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 13;
                                continue;
                            }
                            break;
                        }
                    // The cert-nickname text was stored in state 11. Closing the attribute here
                    // leads to the optional ssl3-tls-ciphers check at 13.
                    case 12:
                        if (("cert-nickname" == ___local) && ("" == ___uri)) {
                            state = 13;
                            return;
                        }
                        break;
                    case 13:
                        {
                            int attIdx = context.getAttribute("", "ssl3-tls-ciphers");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 16;
                                continue;
                            }
                            state = 16;
                            continue;
                        }
                    case 15:
                        if (("ssl3-tls-ciphers" == ___local) && ("" == ___uri)) {
                            state = 16;
                            return;
                        }
                        break;
                    case 16:
                        {
                            int attIdx = context.getAttribute("", "tls-rollback-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return;
                            }
                            state = 19;
                            continue;
                        }
                    case 18:
                        if (("tls-rollback-enabled" == ___local) && ("" == ___uri)) {
                            state = 19;
                            return;
                        }
                        break;
                    case 19:
                        {
                            int attIdx = context.getAttribute("", "tls-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return;
                            }
                            state = 22;
                            continue;
                        }
                    case 21:
                        if (("tls-enabled" == ___local) && ("" == ___uri)) {
                            state = 22;
                            return;
                        }
                        break;
                    case 22:
                        {
                            int attIdx = context.getAttribute("", "client-auth-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return;
                            }
                            state = 25;
                            continue;
                        }
                    case 24:
                        if (("client-auth-enabled" == ___local) && ("" == ___uri)) {
                            state = 25;
                            return;
                        }
                        break;
                    // State 26 means the ssl element has already ended, so a late attribute end is
                    // passed back to the parent handler.
                    case 26:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text that arrives in an enter state is stored in that attribute's field, and state moves
         * to the matching leave state. Text that arrives in a check state first works through the
         * pending attributes in the pushed set. Any RuntimeException thrown inside the loop goes
         * to handleUnexpectedTextException together with the text.
         */
        public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                while (true) {
                    switch (state) {
                        case 1:
                            {
                                // As in the other event methods, a pending *-enabled attribute is
                                // consumed and the text is passed to the context's current
                                // handler.
                                int attIdx = context.getAttribute("", "ssl3-enabled");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return;
                                }
                                state = 4;
                                continue;
                            }
                        case 2:
                            // Tries dt0 through dt7 in order and stops at the first one that
                            // accepts. For example, if dt0 rejects and dt1 accepts, eatText5 runs
                            // and state becomes 3.
                            if (dt0.isValid(value, context)) {
                                eatText4(value);
                                state = 3;
                                return;
                            }
                            if (dt1.isValid(value, context)) {
                                eatText5(value);
                                state = 3;
                                return;
                            }
                            if (dt2.isValid(value, context)) {
                                eatText6(value);
                                state = 3;
                                return;
                            }
                            if (dt3.isValid(value, context)) {
                                eatText7(value);
                                state = 3;
                                return;
                            }
                            if (dt4.isValid(value, context)) {
                                eatText8(value);
                                state = 3;
                                return;
                            }
                            if (dt5.isValid(value, context)) {
                                eatText9(value);
                                state = 3;
                                return;
                            }
                            if (dt6.isValid(value, context)) {
                                eatText10(value);
                                state = 3;
                                return;
                            }
                            if (dt7.isValid(value, context)) {
                                eatText11(value);
                                state = 3;
                                return;
                            }
                            // If all eight datatypes reject the text, the method returns with
                            // state still 2 and _Ssl3Enabled unchanged.
                            return;
                        case 4:
                            {
                                int attIdx = context.getAttribute("", "ssl2-ciphers");
                                if (attIdx >= 0) {
                                    java.lang.String v = context.eatAttribute(attIdx);
                                    eatText2(v);
                                    state = 7;
                                    continue;
                                }
                                state = 7;
                                continue;
                            }
                        // Free-text attributes get no datatype test. Any text for ssl2-ciphers is
                        // stored, and state moves to the leave state 6.
                        case 5:
                            eatText2(value);
                            state = 6;
                            return;
                        case 7:
                            {
                                int attIdx = context.getAttribute("", "ssl2-enabled");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return;
                                }
                                state = 10;
                                continue;
                            }
                        case 8:
                            // ssl2-enabled text is checked against dt32 through dt39. The first
                            // match picks one of eatText36 to eatText43. If none matches, state
                            // stays 8.
                            if (dt32.isValid(value, context)) {
                                eatText36(value);
                                state = 9;
                                return;
                            }
                            if (dt33.isValid(value, context)) {
                                eatText37(value);
                                state = 9;
                                return;
                            }
                            if (dt34.isValid(value, context)) {
                                eatText38(value);
                                state = 9;
                                return;
                            }
                            if (dt35.isValid(value, context)) {
                                eatText39(value);
                                state = 9;
                                return;
                            }
                            if (dt36.isValid(value, context)) {
                                eatText40(value);
                                state = 9;
                                return;
                            }
                            if (dt37.isValid(value, context)) {
                                eatText41(value);
                                state = 9;
                                return;
                            }
                            if (dt38.isValid(value, context)) {
                                eatText42(value);
                                state = 9;
                                return;
                            }
                            if (dt39.isValid(value, context)) {
                                eatText43(value);
                                state = 9;
                                return;
                            }
                            return;
                        case 10:
                            {
                                int attIdx = context.getAttribute("", "cert-nickname");
                                if (attIdx >= 0) {
                                    java.lang.String v = context.eatAttribute(attIdx);
                                    eatText3(v);
                                    state = 13;
                                    continue;
                                }
                                // In handleText, a missing cert-nickname makes the method return
                                // without reaching the superclass, and state stays 10.
                                return;
                            }
                        // cert-nickname text arriving as an attribute event is stored without a
                        // datatype check, and state moves to 12.
                        case 11:
                            eatText3(value);
                            state = 12;
                            return;
                        case 13:
                            {
                                int attIdx = context.getAttribute("", "ssl3-tls-ciphers");
                                if (attIdx >= 0) {
                                    java.lang.String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    state = 16;
                                    continue;
                                }
                                state = 16;
                                continue;
                            }
                        // ssl3-tls-ciphers text is stored through eatText1, and state moves to 15.
                        case 14:
                            eatText1(value);
                            state = 15;
                            return;
                        case 16:
                            {
                                int attIdx = context.getAttribute("", "tls-rollback-enabled");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return;
                                }
                                state = 19;
                                continue;
                            }
                        case 17:
                            // tls-rollback-enabled text is checked against dt16 through dt23. An
                            // accepted value moves to 18; if every datatype rejects it, state
                            // stays 17.
                            if (dt16.isValid(value, context)) {
                                eatText20(value);
                                state = 18;
                                return;
                            }
                            if (dt17.isValid(value, context)) {
                                eatText21(value);
                                state = 18;
                                return;
                            }
                            if (dt18.isValid(value, context)) {
                                eatText22(value);
                                state = 18;
                                return;
                            }
                            if (dt19.isValid(value, context)) {
                                eatText23(value);
                                state = 18;
                                return;
                            }
                            if (dt20.isValid(value, context)) {
                                eatText24(value);
                                state = 18;
                                return;
                            }
                            if (dt21.isValid(value, context)) {
                                eatText25(value);
                                state = 18;
                                return;
                            }
                            if (dt22.isValid(value, context)) {
                                eatText26(value);
                                state = 18;
                                return;
                            }
                            if (dt23.isValid(value, context)) {
                                eatText27(value);
                                state = 18;
                                return;
                            }
                            return;
                        case 19:
                            {
                                int attIdx = context.getAttribute("", "tls-enabled");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return;
                                }
                                state = 22;
                                continue;
                            }
                        case 20:
                            // tls-enabled text is checked against dt24 through dt31. The first
                            // match picks one of eatText28 to eatText35 and moves to 21.
                            if (dt24.isValid(value, context)) {
                                eatText28(value);
                                state = 21;
                                return;
                            }
                            if (dt25.isValid(value, context)) {
                                eatText29(value);
                                state = 21;
                                return;
                            }
                            if (dt26.isValid(value, context)) {
                                eatText30(value);
                                state = 21;
                                return;
                            }
                            if (dt27.isValid(value, context)) {
                                eatText31(value);
                                state = 21;
                                return;
                            }
                            if (dt28.isValid(value, context)) {
                                eatText32(value);
                                state = 21;
                                return;
                            }
                            if (dt29.isValid(value, context)) {
                                eatText33(value);
                                state = 21;
                                return;
                            }
                            if (dt30.isValid(value, context)) {
                                eatText34(value);
                                state = 21;
                                return;
                            }
                            if (dt31.isValid(value, context)) {
                                eatText35(value);
                                state = 21;
                                return;
                            }
                            return;
                        case 22:
                            {
                                int attIdx = context.getAttribute("", "client-auth-enabled");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return;
                                }
                                state = 25;
                                continue;
                            }
                        case 23:
                            // client-auth-enabled text is checked against dt8 through dt15. The
                            // first match picks one of eatText12 to eatText19 and moves to 24.
                            if (dt8.isValid(value, context)) {
                                eatText12(value);
                                state = 24;
                                return;
                            }
                            if (dt9.isValid(value, context)) {
                                eatText13(value);
                                state = 24;
                                return;
                            }
                            if (dt10.isValid(value, context)) {
                                eatText14(value);
                                state = 24;
                                return;
                            }
                            if (dt11.isValid(value, context)) {
                                eatText15(value);
                                state = 24;
                                return;
                            }
                            if (dt12.isValid(value, context)) {
                                eatText16(value);
                                state = 24;
                                return;
                            }
                            if (dt13.isValid(value, context)) {
                                eatText17(value);
                                state = 24;
                                return;
                            }
                            if (dt14.isValid(value, context)) {
                                eatText18(value);
                                state = 24;
                                return;
                            }
                            if (dt15.isValid(value, context)) {
                                eatText19(value);
                                state = 24;
                                return;
                            }
                            return;
                        // Text that arrives after the ssl end tag is passed back to the parent
                        // handler.
                        case 26:
                            revertToParentFromText(value);
                            return;
                        // States without a case here, namely 0, 3, 6, 9, 12, 15, 18, 21, 24 and
                        // 25, drop the text and return without any error.
                        default:
                            return;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // Only RuntimeException is caught. A SAXException from the eatText calls or from
                // the current handler is a checked exception and still propagates to the caller.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Chosen when dt0 accepts ssl3-enabled text in state 2. It stores the text after
         * WhiteSpaceProcessor.collapse, which turns tabs and line breaks into spaces, merges runs
         * of spaces and trims both ends, so " a \t b " becomes "a b".
         */
        private void eatText4(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl3Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when dt0 rejects and dt1 accepts. It stores the same collapsed string eatText4
         * would store, so the field does not record which datatype matched.
         */
        private void eatText5(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl3Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached only after both dt0 and dt1 reject and dt2 accepts. If collapse throws, the
         * assignment never happens and _Ssl3Enabled keeps its earlier value.
         */
        private void eatText6(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl3Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt3, the fourth candidate. When it returns, handleText sets state 3
         * to wait for the end of the attribute.
         */
        private void eatText7(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl3Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt4, after dt0 to dt3 have rejected. Conversion errors go to
         * handleParseConversionException rather than to handleText's RuntimeException catch.
         */
        private void eatText8(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl3Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt5. It stores the same collapsed value as the other ssl3-enabled
         * handlers.
         */
        private void eatText9(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl3Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt6, the seventh of the eight ssl3-enabled datatypes.
         */
        private void eatText10(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl3Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt7, the last candidate. If dt7 also rejects, no eatText method runs
         * and state stays 2.
         */
        private void eatText11(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl3Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * First handler for client-auth-enabled, chosen when dt8 accepts the text in state 23. It
         * collapses whitespace before storing, so " on " would be stored as "on".
         */
        private void eatText12(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _ClientAuthEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when dt8 rejects and dt9 accepts. The value is stored exactly as eatText12 would
         * store it.
         */
        private void eatText13(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _ClientAuthEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt10. After it returns, handleText sets state 24.
         */
        private void eatText14(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _ClientAuthEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt11. If collapse throws, _ClientAuthEnabled is left as it was.
         */
        private void eatText15(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _ClientAuthEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt12, reached only after dt8 to dt11 have rejected.
         */
        private void eatText16(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _ClientAuthEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt13. It stores the same collapsed string as the other
         * client-auth-enabled handlers.
         */
        private void eatText17(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _ClientAuthEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt14, the seventh client-auth-enabled datatype.
         */
        private void eatText18(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _ClientAuthEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt15, the last candidate. If dt15 also rejects, state stays 23 and
         * the field is not written.
         */
        private void eatText19(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _ClientAuthEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * First handler for tls-rollback-enabled, chosen when dt16 accepts the text in state 17.
         * The stored value is collapsed: leading and trailing whitespace is removed and inner runs
         * become one space.
         */
        private void eatText20(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsRollbackEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when dt16 rejects and dt17 accepts. The result in _TlsRollbackEnabled is the same
         * collapsed string.
         */
        private void eatText21(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsRollbackEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt18. Afterwards handleText moves to the leave state 18.
         */
        private void eatText22(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsRollbackEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt19. Exceptions are passed to handleParseConversionException and the
         * field keeps its earlier value.
         */
        private void eatText23(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsRollbackEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt20, reached only after dt16 to dt19 have rejected.
         */
        private void eatText24(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsRollbackEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt21. It stores the same collapsed value as the other
         * tls-rollback-enabled handlers.
         */
        private void eatText25(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsRollbackEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt22, the seventh tls-rollback-enabled datatype.
         */
        private void eatText26(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsRollbackEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt23, the last candidate. If dt23 also rejects, state stays 17.
         */
        private void eatText27(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsRollbackEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * First handler for tls-enabled, chosen when dt24 accepts the text in state 20. The text
         * is stored collapsed, so "\n x \n" would become "x".
         */
        private void eatText28(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when dt24 rejects and dt25 accepts. The value stored in _TlsEnabled does not depend
         * on which datatype matched.
         */
        private void eatText29(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt26. Afterwards handleText moves to the leave state 21.
         */
        private void eatText30(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt27. If collapse throws, the assignment is skipped and the error
         * goes to handleParseConversionException.
         */
        private void eatText31(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt28, reached only after dt24 to dt27 have rejected.
         */
        private void eatText32(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt29. It stores the same collapsed value as the other tls-enabled
         * handlers.
         */
        private void eatText33(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt30, the seventh tls-enabled datatype.
         */
        private void eatText34(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt31, the last candidate. If dt31 also rejects, state stays 20.
         */
        private void eatText35(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _TlsEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * First handler for ssl2-enabled, chosen when dt32 accepts the text in state 8. The value
         * is collapsed before it is stored in _Ssl2Enabled.
         */
        private void eatText36(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl2Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when dt32 rejects and dt33 accepts. It stores the same string eatText36 would
         * store.
         */
        private void eatText37(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl2Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt34. Afterwards handleText moves to the leave state 9.
         */
        private void eatText38(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl2Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt35. Exceptions go to handleParseConversionException and the field
         * is left unchanged.
         */
        private void eatText39(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl2Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt36, reached only after dt32 to dt35 have rejected.
         */
        private void eatText40(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl2Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt37. It stores the same collapsed value as the other ssl2-enabled
         * handlers.
         */
        private void eatText41(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl2Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt38, the seventh ssl2-enabled datatype.
         */
        private void eatText42(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl2Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Follows a match on dt39, the last candidate in any group. If dt39 also rejects, state
         * stays 8 and _Ssl2Enabled is not written.
         */
        private void eatText43(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _Ssl2Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
    }
}
