/*
 * Binds the ssl element, which has no namespace, to eight string fields and converts it both ways.
 * serializeBody writes the fields as attributes of one ssl element in a fixed order and skips null
 * optional ones. The inner Unmarshaller is a state machine driven by SAX-style events; it reads
 * the same eight attributes in the same order and stores them into the enclosing object. Free-text
 * attributes have their whitespace replaced, while the five enabled attributes must pass one of
 * eight Datatype checks each and are stored collapsed. createRawValidator lazily builds one shared
 * grammar for validation. The attribute order, state numbers and field set must stay consistent
 * across all of these.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Ssl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the eight attribute values as plain strings that may be null. The runtime reaches them
 * through the interfaces listed here: createUnmarshaller to read, serializeBody to write and
 * createRawValidator to check.
 */
public class SslImpl
    implements Ssl, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Returns the same class literal as getPrimaryInterface. Being private and static, it can only
     * be called from inside this class.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return Ssl.class;
    }
    /**
     * Each field keeps the exact text that was read or set, with no type conversion, and null
     * means the attribute is absent. serializeBody omits every null field except _CertNickname,
     * which it writes without a null check.
     */
    protected String _CertNickname;
    protected String _ClientAuthEnabled;
    protected String _TlsRollbackEnabled;
    protected String _Ssl3TlsCiphers;
    protected String _Ssl2Ciphers;
    protected String _Ssl3Enabled;
    protected String _Ssl2Enabled;
    protected String _TlsEnabled;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);
    /**
     * Pins the serialization stream identifier, so streams written by an earlier build only
     * deserialize while the field layout stays compatible.
     */
    private static final long serialVersionUID = 5;
    /**
     * Forty Datatype objects, each built once during class initialization from its literal.
     * handleText uses them in blocks of eight per attribute: 0 to 7 for tls-enabled, 8 to 15 for
     * ssl3-enabled, 16 to 23 for tls-rollback-enabled, 24 to 31 for ssl2-enabled and 32 to 39 for
     * client-auth-enabled. If any deserialize call throws, class initialization fails before any
     * instance exists.
     */
    private final static Datatype dataType0 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType1 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType2 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType3 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType4 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType5 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType6 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType7 = DatatypeDeserializer.deserialize("");
    /**
     * Start of the ssl3-enabled block, which is tested in state 2 of handleText.
     */
    private final static Datatype dataType8 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType9 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType10 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType11 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType12 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType13 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType14 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType15 = DatatypeDeserializer.deserialize("");
    /**
     * Start of the tls-rollback-enabled block, which is tested in state 17 of handleText.
     */
    private final static Datatype dataType16 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType17 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType18 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType19 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType20 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType21 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType22 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType23 = DatatypeDeserializer.deserialize("");
    /**
     * Start of the ssl2-enabled block, which is tested in state 8 of handleText.
     */
    private final static Datatype dataType24 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType25 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType26 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType27 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType28 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType29 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType30 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType31 = DatatypeDeserializer.deserialize("");
    /**
     * Start of the client-auth-enabled block, which is tested in state 23 of handleText.
     */
    private final static Datatype dataType32 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType33 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType34 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType35 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType36 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType37 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType38 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType39 = DatatypeDeserializer.deserialize("");
    /**
     * Grammar shared by all instances. It stays null until the first createRawValidator call fills
     * it and is reused after that.
     */
    private static Grammar schemaFragment;

    /**
     * Empty namespace URI of the element. It must agree with the empty URI passed to startElement
     * in serializeBody and tested in states 0 and 25 of the unmarshaller.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local element name. The same literal is written by serializeBody and matched in states 0 and
     * 25 of the unmarshaller.
     */
    public String ____jaxb_ri____getLocalName() {
        return "ssl";
    }

    /**
     * Returns the stored value, which has its whitespace replaced if it came from parsing, or null
     * if it was never set or read.
     */
    public String getCertNickname() {
        return _CertNickname;
    }

    /**
     * Stores the value with no check. serializeBody writes cert-nickname without the null check it
     * applies to the other seven fields, and the unmarshaller treats this attribute as required.
     */
    public void setCertNickname(String value) {
        _CertNickname = value;
    }

    /**
     * After parsing, holds a collapsed value that passed one of dataType32 to dataType39; a value
     * given to the setter skips that test.
     */
    public String getClientAuthEnabled() {
        return _ClientAuthEnabled;
    }

    /**
     * Stores the value with no check; null drops client-auth-enabled from the serialized element.
     */
    public void setClientAuthEnabled(String value) {
        _ClientAuthEnabled = value;
    }

    /**
     * After parsing, holds a collapsed value that passed one of dataType16 to dataType23.
     */
    public String getTlsRollbackEnabled() {
        return _TlsRollbackEnabled;
    }

    /**
     * Null drops tls-rollback-enabled from the output; any non-null string is written exactly as
     * given.
     */
    public void setTlsRollbackEnabled(String value) {
        _TlsRollbackEnabled = value;
    }

    /**
     * A parsed value has each tab, newline and carriage return turned into a space but is not
     * trimmed.
     */
    public String getSsl3TlsCiphers() {
        return _Ssl3TlsCiphers;
    }

    /**
     * Null drops ssl3-tls-ciphers from the output; the string is otherwise written exactly as
     * given.
     */
    public void setSsl3TlsCiphers(String value) {
        _Ssl3TlsCiphers = value;
    }

    /**
     * A parsed value has had its whitespace replaced, not collapsed, so any spaces around the
     * names remain.
     */
    public String getSsl2Ciphers() {
        return _Ssl2Ciphers;
    }

    /**
     * Null drops ssl2-ciphers from the output.
     */
    public void setSsl2Ciphers(String value) {
        _Ssl2Ciphers = value;
    }

    /**
     * After parsing, holds a collapsed value that passed one of dataType8 to dataType15.
     */
    public String getSsl3Enabled() {
        return _Ssl3Enabled;
    }

    /**
     * Null drops ssl3-enabled from the output; a non-null value is written without a datatype
     * test.
     */
    public void setSsl3Enabled(String value) {
        _Ssl3Enabled = value;
    }

    /**
     * After parsing, holds a collapsed value that passed one of dataType24 to dataType31.
     */
    public String getSsl2Enabled() {
        return _Ssl2Enabled;
    }

    /**
     * Null drops ssl2-enabled from the output.
     */
    public void setSsl2Enabled(String value) {
        _Ssl2Enabled = value;
    }

    /**
     * After parsing, holds a collapsed value that passed one of dataType0 to dataType7.
     */
    public String getTlsEnabled() {
        return _TlsEnabled;
    }

    /**
     * Null drops tls-enabled from the output.
     */
    public void setTlsEnabled(String value) {
        _TlsEnabled = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so parsed values go straight into
     * this object's fields and not into a new object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SslImpl.Unmarshaller(context);
    }

    /**
     * Writes one ssl element carrying the non-null fields as attributes in this order:
     * ssl3-enabled, ssl2-ciphers, ssl2-enabled, cert-nickname, ssl3-tls-ciphers,
     * tls-rollback-enabled, tls-enabled, client-auth-enabled. The unmarshaller expects the same
     * order. Each attribute is wrapped in startAttribute and endAttribute with its text in
     * between, and the element has no child content.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Opens the element with the empty namespace and the local name ssl, the same pair the two
        // ____jaxb_ri____ methods return.
        context.startElement("", "ssl");
        if (_Ssl3Enabled!= null) {
            Object value = _Ssl3Enabled;
        }
        if (_Ssl2Enabled!= null) {
            Object value = _Ssl2Enabled;
        }
        if (_TlsRollbackEnabled!= null) {
            Object value = _TlsRollbackEnabled;
        }
        if (_TlsEnabled!= null) {
            Object value = _TlsEnabled;
        }
        if (_ClientAuthEnabled!= null) {
            Object value = _ClientAuthEnabled;
        }
        // Ends namespace declarations before the first startAttribute; any new attribute must be
        // written after this call and before endAttributes.
        context.endNamespaceDecls();
        // Optional attribute: a null field writes nothing, and the unmarshaller likewise skips a
        // missing ssl3-enabled.
        if (_Ssl3Enabled!= null) {
            context.startAttribute("", "ssl3-enabled");
            Object value = _Ssl3Enabled;
            // Writes the stored string as the attribute text. An exception from the serializer is
            // passed to Util.handlePrintConversionException together with this object, and the
            // matching endAttribute follows the branch.
            if (value instanceof String) {
                try {
                    context.text(((String) _Ssl3Enabled), "Ssl3Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _Ssl3Enabled), "Ssl3Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _Ssl3Enabled), "Ssl3Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _Ssl3Enabled), "Ssl3Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _Ssl3Enabled), "Ssl3Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _Ssl3Enabled), "Ssl3Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _Ssl3Enabled), "Ssl3Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof String) {
                                            try {
                                                context.text(((String) _Ssl3Enabled), "Ssl3Enabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            throw new SAXException("type mismatch error");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Closes ssl3-enabled. Each startAttribute in this method is paired with one
            // endAttribute inside the same null check.
            context.endAttribute();
        }
        // ssl2-ciphers is written only when non-null, and its field is cast straight to String
        // with no type test.
        if (_Ssl2Ciphers!= null) {
            context.startAttribute("", "ssl2-ciphers");
            try {
                context.text(((String) _Ssl2Ciphers), "Ssl2Ciphers");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Follows the same optional pattern as ssl3-enabled, using the _Ssl2Enabled field.
        if (_Ssl2Enabled!= null) {
            context.startAttribute("", "ssl2-enabled");
            Object value = _Ssl2Enabled;
            // Writes the non-null ssl2-enabled string; a serializer exception goes to
            // Util.handlePrintConversionException.
            if (value instanceof String) {
                try {
                    context.text(((String) _Ssl2Enabled), "Ssl2Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _Ssl2Enabled), "Ssl2Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _Ssl2Enabled), "Ssl2Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _Ssl2Enabled), "Ssl2Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _Ssl2Enabled), "Ssl2Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _Ssl2Enabled), "Ssl2Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _Ssl2Enabled), "Ssl2Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        throw new SAXException("type mismatch error");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Closes ssl2-enabled before cert-nickname starts, which keeps attributes from
            // nesting.
            context.endAttribute();
        }
        // cert-nickname is written with no null check, so every serialized ssl element carries it.
        // This matches state 10 of the unmarshaller, where a missing cert-nickname does not let
        // the walk advance.
        context.startAttribute("", "cert-nickname");
        try {
            context.text(((String) _CertNickname), "CertNickname");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Optional; nothing is written when _Ssl3TlsCiphers is null.
        if (_Ssl3TlsCiphers!= null) {
            context.startAttribute("", "ssl3-tls-ciphers");
            try {
                context.text(((String) _Ssl3TlsCiphers), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Optional tls-rollback-enabled, written only when its field is non-null.
        if (_TlsRollbackEnabled!= null) {
            context.startAttribute("", "tls-rollback-enabled");
            Object value = _TlsRollbackEnabled;
            // Writes the stored text as it is. It is not checked again against dataType16 to
            // dataType23, so a value set through the setter can differ from what parsing accepts.
            if (value instanceof String) {
                try {
                    context.text(((String) _TlsRollbackEnabled), "TlsRollbackEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _TlsRollbackEnabled), "TlsRollbackEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _TlsRollbackEnabled), "TlsRollbackEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _TlsRollbackEnabled), "TlsRollbackEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _TlsRollbackEnabled), "TlsRollbackEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _TlsRollbackEnabled), "TlsRollbackEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _TlsRollbackEnabled), "TlsRollbackEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        throw new SAXException("type mismatch error");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        }
        // Optional tls-enabled, which is seventh both in the write order and in the unmarshaller's
        // state order.
        if (_TlsEnabled!= null) {
            context.startAttribute("", "tls-enabled");
            Object value = _TlsEnabled;
            // Writes _TlsEnabled as it was set; conversion errors go to
            // Util.handlePrintConversionException.
            if (value instanceof String) {
                try {
                    context.text(((String) _TlsEnabled), "TlsEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _TlsEnabled), "TlsEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _TlsEnabled), "TlsEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _TlsEnabled), "TlsEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _TlsEnabled), "TlsEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _TlsEnabled), "TlsEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _TlsEnabled), "TlsEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        throw new SAXException("type mismatch error");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        }
        // Optional client-auth-enabled, the last attribute; the unmarshaller moves to state 25
        // after it.
        if (_ClientAuthEnabled!= null) {
            context.startAttribute("", "client-auth-enabled");
            Object value = _ClientAuthEnabled;
            // Writes _ClientAuthEnabled as it was set, with no datatype check.
            if (value instanceof String) {
                try {
                    context.text(((String) _ClientAuthEnabled), "ClientAuthEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _ClientAuthEnabled), "ClientAuthEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _ClientAuthEnabled), "ClientAuthEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _ClientAuthEnabled), "ClientAuthEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _ClientAuthEnabled), "ClientAuthEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _ClientAuthEnabled), "ClientAuthEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _ClientAuthEnabled), "ClientAuthEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        throw new SAXException("type mismatch error");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        }
        // Ends the attribute list. It must follow the last endAttribute and come before
        // endElement, because the element has no body content.
        context.endAttributes();
        // Closes the ssl element opened at the start of the method.
        context.endElement();
    }

    /**
     * Left empty because every attribute of this element is written inside serializeBody, between
     * endNamespaceDecls and endAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Left empty: the element and its attributes use only the empty namespace, so this type
     * declares no namespace URIs of its own.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same class as PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return (Ssl.class);
    }

    /**
     * Returns a new validator on each call, all built around one shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call and then cached in the static field
        // for every instance.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        // A new REDocumentDeclaration on each call keeps validators separate while they share the
        // grammar.
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event-driven reader for one ssl element. The int state, inherited from the superclass, walks
     * through 0, 1, 4, 7, 10, 13, 16, 19, 22, 25 and 26. Attribute number k is looked for at state
     * 3k-2; inside it the handler waits for text at 3k-1 and then for leaveAttribute at 3k. State
     * 25 waits for the closing tag. enterElement, leaveElement, leaveAttribute and handleText each
     * repeat the same pending-attribute steps, so adding or moving an attribute means changing all
     * of them together.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Used by createUnmarshaller; no state is assigned in this constructor.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------------------");
        }

        /**
         * Lets a caller start the walk at a chosen state. state is assigned after this(context),
         * so it overrides whatever the other constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing SslImpl, whose fields the eatText methods
         * write.
         */
        public Object owner() {
            return SslImpl.this;
        }

        /**
         * Handles a start tag. In state 0 only the ssl tag in the empty namespace is accepted. In
         * states 1 to 22 the event is first used to work through the pending attributes of the ssl
         * element, in their fixed order.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // The labelled loop lets a case set the next state and run the switch again on the
            // same event with continue outer, so several missing optional attributes can be
            // skipped in one call.
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        // Strings are compared with ==, so this matches only when the caller
                        // passes the same interned instances of ssl and of the empty string.
                        if (("ssl" == ___local)&&("" == ___uri)) {
                            // Pushes the element's attributes so later states can look them up by
                            // name; popAttributes in state 25 of leaveElement removes them.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // getAttribute gives a negative index when the pushed attributes lack the
                        // name, which is why each lookup tests for an index of zero or more.
                        attIdx = context.getAttribute("", "ssl3-enabled");
                        if (attIdx >= 0) {
                            // Consumes the attribute and re-sends the start tag to whatever
                            // handler the context now reports. The attribute's enterAttribute,
                            // text and leaveAttribute events move this handler from 1 to 2 to 3 to
                            // 4, and the re-sent event then resumes at 4.
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // ssl3-enabled is optional, so when it is missing the walk simply moves on
                        // to ssl2-ciphers.
                        state = 4;
                        continue outer;
                    case  4 :
                        attIdx = context.getAttribute("", "ssl2-ciphers");
                        if (attIdx >= 0) {
                            // Plain-text attributes are read directly with eatAttribute and stored
                            // through eatText1, without passing through states 5 and 6.
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 7;
                            continue outer;
                        }
                        // A missing ssl2-ciphers is also allowed, and the field keeps whatever it
                        // held before.
                        state = 7;
                        continue outer;
                    case  7 :
                        attIdx = context.getAttribute("", "ssl2-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // Same consume-and-re-send step as for ssl3-enabled; the attribute's
                            // events take the handler from 7 through 8 and 9 to 10.
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 10;
                        continue outer;
                    case  10 :
                        // cert-nickname is required. When it is found, its value goes through
                        // eatText3 and the walk continues at 13.
                        attIdx = context.getAttribute("", "cert-nickname");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText3(value);
                            state = 13;
                            continue outer;
                        }
                        // When cert-nickname is missing the walk does not advance; the break hands
                        // the event to the superclass enterElement with state still at 10.
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "ssl3-tls-ciphers");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            // ssl3-tls-ciphers is read directly like ssl2-ciphers and stored
                            // through eatText2.
                            eatText2(value);
                            state = 16;
                            continue outer;
                        }
                        state = 16;
                        continue outer;
                    case  16 :
                        attIdx = context.getAttribute("", "tls-rollback-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // The tls-rollback-enabled attribute's events carry the handler from
                            // 16 through 17 and 18 to 19 before the re-sent tag resumes.
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 19;
                        continue outer;
                    case  19 :
                        attIdx = context.getAttribute("", "tls-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // The tls-enabled attribute's events carry the handler from 19 through
                            // 20 and 21 to 22.
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 22;
                        continue outer;
                    case  22 :
                        attIdx = context.getAttribute("", "client-auth-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // After the last optional attribute, state 25 waits for the closing tag.
                        // enterElement has no case for 25, so a start tag arriving then goes to
                        // the superclass.
                        state = 25;
                        continue outer;
                    // State 26 means the ssl element is complete, so the event is passed on
                    // through revertToParentFromEnterElement.
                    case  26 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached by break from any unmatched state or name. The superclass receives the
                // original event, and the loop ends.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores ssl2-ciphers using WhiteSpaceProcessor.replace, which turns each tab, newline and
         * carriage return into a space but keeps the length; for example, a tab between two cipher
         * names becomes one space.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Ssl2Ciphers = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                // A conversion exception goes to handleParseConversionException instead of
                // propagating directly, and the field keeps its previous value because the
                // assignment never runs.
                handleParseConversionException(e);
            }
        }

        /**
         * Gives ssl3-tls-ciphers the same treatment: replace only, with no trimming, so leading
         * and trailing spaces stay.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Ssl3TlsCiphers = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Gives cert-nickname the same treatment; the result goes into _CertNickname on the
         * enclosing object.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _CertNickname = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. The ssl element has no children, so its closing tag can arrive while
         * attributes are still pending; states 1 to 22 work through them in order before state 25
         * accepts the tag. Example: for an ssl element carrying only cert-nickname and
         * tls-enabled, states 1, 4 and 7 find nothing. State 10 stores the nickname and moves to
         * 13, then 16. State 19 consumes tls-enabled and re-sends this event. Once that
         * attribute's events reach 22, the re-sent call finds no client-auth-enabled, reaches 25,
         * pops the attributes and sets 26.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "ssl3-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // Re-sends the end tag to the current handler once ssl3-enabled has
                            // been consumed; this call then returns.
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue outer;
                    case  4 :
                        attIdx = context.getAttribute("", "ssl2-ciphers");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 7;
                            continue outer;
                        }
                        state = 7;
                        continue outer;
                    case  7 :
                        attIdx = context.getAttribute("", "ssl2-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue outer;
                    case  10 :
                        attIdx = context.getAttribute("", "cert-nickname");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText3(value);
                            state = 13;
                            continue outer;
                        }
                        // A missing cert-nickname stops the walk here too, and the end tag goes to
                        // the superclass with state still at 10.
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "ssl3-tls-ciphers");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText2(value);
                            state = 16;
                            continue outer;
                        }
                        state = 16;
                        continue outer;
                    case  16 :
                        attIdx = context.getAttribute("", "tls-rollback-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 19;
                        continue outer;
                    case  19 :
                        attIdx = context.getAttribute("", "tls-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 22;
                        continue outer;
                    case  22 :
                        attIdx = context.getAttribute("", "client-auth-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 25;
                        continue outer;
                    case  25 :
                        // Only the closing ssl tag in the empty namespace ends the element; any
                        // other end tag breaks to the superclass.
                        if (("ssl" == ___local)&&("" == ___uri)) {
                            // Pairs with pushAttributes in state 0 of enterElement and removes
                            // this element's attributes from the context.
                            context.popAttributes();
                            // Returns without passing the event on, so the next event finds state
                            // 26.
                            state = 26;
                            return ;
                        }
                        break;
                    case  26 :
                        // Past the end of the element, the event is passed on through
                        // revertToParentFromLeaveElement.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                // Fallback for unmatched states, including 0 and the in-attribute states, and for
                // a missing cert-nickname at state 10.
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles the start of an attribute. In each attribute-seeking state a matching name moves
         * the handler into that attribute (1 to 2, 4 to 5, and so on up to 22 to 23), while a
         * different name skips the optional attribute and tries the next state. Attributes are
         * therefore accepted only in the fixed order. For example, ssl2-enabled arriving at state
         * 4 skips to 7 and is accepted there, but an ssl2-ciphers arriving afterwards reaches
         * state 10 and falls to the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        // A plain == comparison again, so the name strings must be interned for a
                        // match.
                        if (("ssl3-enabled" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue outer;
                    case  4 :
                        if (("ssl2-ciphers" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue outer;
                    case  7 :
                        if (("ssl2-enabled" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue outer;
                    // cert-nickname is the one attribute that cannot be skipped; any other name
                    // here breaks to the superclass with state left at 10.
                    case  10 :
                        if (("cert-nickname" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        break;
                    case  13 :
                        if (("ssl3-tls-ciphers" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        }
                        state = 16;
                        continue outer;
                    case  16 :
                        if (("tls-rollback-enabled" == ___local)&&("" == ___uri)) {
                            state = 17;
                            return ;
                        }
                        state = 19;
                        continue outer;
                    case  19 :
                        if (("tls-enabled" == ___local)&&("" == ___uri)) {
                            state = 20;
                            return ;
                        }
                        state = 22;
                        continue outer;
                    case  22 :
                        if (("client-auth-enabled" == ___local)&&("" == ___uri)) {
                            state = 23;
                            return ;
                        }
                        // Past client-auth-enabled, state 25 has no case in this method, so any
                        // further attribute goes to the superclass.
                        state = 25;
                        continue outer;
                    case  26 :
                        // After the element has ended, attribute events are passed on through
                        // revertToParentFromEnterAttribute.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                // Fallback for state 0, the in-attribute states, state 25 and an unmatched name at
                // 10.
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles the end of an attribute. States 3, 6, 9, 12, 15, 18, 21 and 24 close the
         * attribute whose text was just read and move to the next seeking state. The seeking
         * states repeat the pending-attribute steps of enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "ssl3-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue outer;
                    // After the ssl3-enabled text, only the end of that same attribute is
                    // accepted; anything else breaks to the superclass.
                    case  3 :
                        if (("ssl3-enabled" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "ssl2-ciphers");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 7;
                            continue outer;
                        }
                        state = 7;
                        continue outer;
                    case  6 :
                        // Closes ssl2-ciphers after its text was stored in state 5, then waits at
                        // 7 for ssl2-enabled.
                        if (("ssl2-ciphers" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "ssl2-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue outer;
                    case  9 :
                        // Closes ssl2-enabled and moves on to the required cert-nickname at 10.
                        if (("ssl2-enabled" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "cert-nickname");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText3(value);
                            state = 13;
                            continue outer;
                        }
                        // A missing cert-nickname stops the walk here, as it does in the other
                        // event methods.
                        break;
                    case  12 :
                        // Closes cert-nickname, whose text was stored in state 11.
                        if (("cert-nickname" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "ssl3-tls-ciphers");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText2(value);
                            state = 16;
                            continue outer;
                        }
                        state = 16;
                        continue outer;
                    case  15 :
                        // Closes ssl3-tls-ciphers, whose text was stored in state 14.
                        if (("ssl3-tls-ciphers" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  16 :
                        attIdx = context.getAttribute("", "tls-rollback-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 19;
                        continue outer;
                    case  18 :
                        // Closes tls-rollback-enabled once its text has passed one of the datatype
                        // tests in state 17.
                        if (("tls-rollback-enabled" == ___local)&&("" == ___uri)) {
                            state = 19;
                            return ;
                        }
                        break;
                    case  19 :
                        attIdx = context.getAttribute("", "tls-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 22;
                        continue outer;
                    case  21 :
                        // Closes tls-enabled once its text has passed one of the datatype tests in
                        // state 20.
                        if (("tls-enabled" == ___local)&&("" == ___uri)) {
                            state = 22;
                            return ;
                        }
                        break;
                    case  22 :
                        attIdx = context.getAttribute("", "client-auth-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 25;
                        continue outer;
                    case  24 :
                        // Closing client-auth-enabled leads to 25, where only the ssl end tag is
                        // accepted.
                        if (("client-auth-enabled" == ___local)&&("" == ___uri)) {
                            state = 25;
                            return ;
                        }
                        break;
                    case  26 :
                        // After the element has ended, the event is passed on through
                        // revertToParentFromLeaveAttribute.
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                // Fallback for unmatched states and names, including the waiting-for-text states
                // 2, 5, 8, 11, 14, 17, 20 and 23.
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles character data. In the in-attribute states for plain attributes (5, 11 and 14)
         * the text is stored with no test. In those for the five enabled attributes (2, 8, 17, 20
         * and 23) it is tested against that attribute's eight Datatype objects in index order, and
         * the first that accepts it stores it collapsed and advances the state.
         */
        public void handleText(String value)
            throws SAXException
        {
            // Only RuntimeException is caught here and given to handleUnexpectedTextException; a
            // SAXException from the eatText methods passes through to the caller.
            try {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "ssl3-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // As in the other event methods, a pending ssl3-enabled is
                                // consumed and the text is re-sent to the current handler.
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 4;
                            continue outer;
                        case  2 :
                            // eatText12 to eatText19 all store the same collapsed value into
                            // _Ssl3Enabled. The order of the tests therefore only decides whether
                            // some datatype accepts the text, not what gets stored.
                            if (dataType8 .isValid(value, context)) {
                                eatText12(value);
                                state = 3;
                                return ;
                            }
                            if (dataType9 .isValid(value, context)) {
                                eatText13(value);
                                state = 3;
                                return ;
                            }
                            if (dataType10 .isValid(value, context)) {
                                eatText14(value);
                                state = 3;
                                return ;
                            }
                            if (dataType11 .isValid(value, context)) {
                                eatText15(value);
                                state = 3;
                                return ;
                            }
                            if (dataType12 .isValid(value, context)) {
                                eatText16(value);
                                state = 3;
                                return ;
                            }
                            if (dataType13 .isValid(value, context)) {
                                eatText17(value);
                                state = 3;
                                return ;
                            }
                            if (dataType14 .isValid(value, context)) {
                                eatText18(value);
                                state = 3;
                                return ;
                            }
                            if (dataType15 .isValid(value, context)) {
                                eatText19(value);
                                state = 3;
                                return ;
                            }
                            // When no datatype accepts the text, the break leaves state at 2 and
                            // the method returns without storing anything.
                            break;
                        case  4 :
                            attIdx = context.getAttribute("", "ssl2-ciphers");
                            if (attIdx >= 0) {
                                // The separate local name value0 keeps the attribute value apart
                                // from the incoming text parameter.
                                String value0 = context.eatAttribute(attIdx);
                                eatText1(value0);
                                state = 7;
                                continue outer;
                            }
                            state = 7;
                            continue outer;
                        case  5 :
                            // Inside ssl2-ciphers any text is accepted and stored with its
                            // whitespace replaced; state 6 then waits for leaveAttribute.
                            eatText1(value);
                            state = 6;
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "ssl2-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 10;
                            continue outer;
                        case  8 :
                            // ssl2-enabled text is tested against dataType24 to dataType31, and
                            // eatText28 to eatText35 all write _Ssl2Enabled.
                            if (dataType24 .isValid(value, context)) {
                                eatText28(value);
                                state = 9;
                                return ;
                            }
                            if (dataType25 .isValid(value, context)) {
                                eatText29(value);
                                state = 9;
                                return ;
                            }
                            if (dataType26 .isValid(value, context)) {
                                eatText30(value);
                                state = 9;
                                return ;
                            }
                            if (dataType27 .isValid(value, context)) {
                                eatText31(value);
                                state = 9;
                                return ;
                            }
                            if (dataType28 .isValid(value, context)) {
                                eatText32(value);
                                state = 9;
                                return ;
                            }
                            if (dataType29 .isValid(value, context)) {
                                eatText33(value);
                                state = 9;
                                return ;
                            }
                            if (dataType30 .isValid(value, context)) {
                                eatText34(value);
                                state = 9;
                                return ;
                            }
                            if (dataType31 .isValid(value, context)) {
                                eatText35(value);
                                state = 9;
                                return ;
                            }
                            // Text rejected by all eight datatypes leaves state at 8 and is
                            // dropped.
                            break;
                        case  10 :
                            attIdx = context.getAttribute("", "cert-nickname");
                            if (attIdx >= 0) {
                                String value1 = context.eatAttribute(attIdx);
                                eatText3(value1);
                                state = 13;
                                continue outer;
                            }
                            // When the required cert-nickname is missing, the break ends
                            // handleText with state still at 10.
                            break;
                        case  11 :
                            // Text inside cert-nickname goes to eatText3 with no datatype test,
                            // then waits at 12 for the attribute's end.
                            eatText3(value);
                            state = 12;
                            return ;
                        case  13 :
                            attIdx = context.getAttribute("", "ssl3-tls-ciphers");
                            if (attIdx >= 0) {
                                String value2 = context.eatAttribute(attIdx);
                                eatText2(value2);
                                state = 16;
                                continue outer;
                            }
                            state = 16;
                            continue outer;
                        case  14 :
                            // Text inside ssl3-tls-ciphers goes to eatText2, then waits at 15.
                            eatText2(value);
                            state = 15;
                            return ;
                        case  16 :
                            attIdx = context.getAttribute("", "tls-rollback-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 19;
                            continue outer;
                        case  17 :
                            // tls-rollback-enabled text is checked against dataType16 to
                            // dataType23, and every match writes _TlsRollbackEnabled.
                            if (dataType16 .isValid(value, context)) {
                                eatText20(value);
                                state = 18;
                                return ;
                            }
                            if (dataType17 .isValid(value, context)) {
                                eatText21(value);
                                state = 18;
                                return ;
                            }
                            if (dataType18 .isValid(value, context)) {
                                eatText22(value);
                                state = 18;
                                return ;
                            }
                            if (dataType19 .isValid(value, context)) {
                                eatText23(value);
                                state = 18;
                                return ;
                            }
                            if (dataType20 .isValid(value, context)) {
                                eatText24(value);
                                state = 18;
                                return ;
                            }
                            if (dataType21 .isValid(value, context)) {
                                eatText25(value);
                                state = 18;
                                return ;
                            }
                            if (dataType22 .isValid(value, context)) {
                                eatText26(value);
                                state = 18;
                                return ;
                            }
                            if (dataType23 .isValid(value, context)) {
                                eatText27(value);
                                state = 18;
                                return ;
                            }
                            break;
                        case  19 :
                            attIdx = context.getAttribute("", "tls-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 22;
                            continue outer;
                        case  20 :
                            // tls-enabled text is checked against dataType0 to dataType7; any
                            // match stores the collapsed text and moves to 21.
                            if (dataType0 .isValid(value, context)) {
                                eatText4(value);
                                state = 21;
                                return ;
                            }
                            if (dataType1 .isValid(value, context)) {
                                eatText5(value);
                                state = 21;
                                return ;
                            }
                            if (dataType2 .isValid(value, context)) {
                                eatText6(value);
                                state = 21;
                                return ;
                            }
                            if (dataType3 .isValid(value, context)) {
                                eatText7(value);
                                state = 21;
                                return ;
                            }
                            if (dataType4 .isValid(value, context)) {
                                eatText8(value);
                                state = 21;
                                return ;
                            }
                            if (dataType5 .isValid(value, context)) {
                                eatText9(value);
                                state = 21;
                                return ;
                            }
                            if (dataType6 .isValid(value, context)) {
                                eatText10(value);
                                state = 21;
                                return ;
                            }
                            if (dataType7 .isValid(value, context)) {
                                eatText11(value);
                                state = 21;
                                return ;
                            }
                            break;
                        case  22 :
                            attIdx = context.getAttribute("", "client-auth-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 25;
                            continue outer;
                        case  23 :
                            // client-auth-enabled text is checked against dataType32 to
                            // dataType39; any match stores it and moves to 24.
                            if (dataType32 .isValid(value, context)) {
                                eatText36(value);
                                state = 24;
                                return ;
                            }
                            if (dataType33 .isValid(value, context)) {
                                eatText37(value);
                                state = 24;
                                return ;
                            }
                            if (dataType34 .isValid(value, context)) {
                                eatText38(value);
                                state = 24;
                                return ;
                            }
                            if (dataType35 .isValid(value, context)) {
                                eatText39(value);
                                state = 24;
                                return ;
                            }
                            if (dataType36 .isValid(value, context)) {
                                eatText40(value);
                                state = 24;
                                return ;
                            }
                            if (dataType37 .isValid(value, context)) {
                                eatText41(value);
                                state = 24;
                                return ;
                            }
                            if (dataType38 .isValid(value, context)) {
                                eatText42(value);
                                state = 24;
                                return ;
                            }
                            if (dataType39 .isValid(value, context)) {
                                eatText43(value);
                                state = 24;
                                return ;
                            }
                            break;
                        case  26 :
                            // After the element has ended, text is passed on through
                            // revertToParentFromText.
                            revertToParentFromText(value);
                            return ;
                    }
                    // Unlike the other event methods, there is no superclass fallback: text in an
                    // unmatched state, or text rejected by every datatype, is dropped with state
                    // unchanged.
                    return ;
                }
            } catch (RuntimeException e) {
                // Reports the text that was being handled together with the runtime exception it
                // caused.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores tls-enabled using WhiteSpaceProcessor.collapse, which maps tabs and line breaks
         * to spaces, merges runs of spaces and trims both ends; for example, two spaces, then
         * true, then a newline becomes just true.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _TlsEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText4; used when dataType1 is the first datatype to accept the text.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                _TlsEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText4; used when dataType2 is the first to accept.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try {
                _TlsEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText4; used when dataType3 is the first to accept.
         */
        private void eatText7(String value)
            throws SAXException
        {
            try {
                _TlsEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText4; used when dataType4 is the first to accept.
         */
        private void eatText8(String value)
            throws SAXException
        {
            try {
                _TlsEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText4; used when dataType5 is the first to accept.
         */
        private void eatText9(String value)
            throws SAXException
        {
            try {
                _TlsEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText4; used when dataType6 is the first to accept.
         */
        private void eatText10(String value)
            throws SAXException
        {
            try {
                _TlsEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Last of the tls-enabled stores, used only when dataType7 alone accepts the text.
         */
        private void eatText11(String value)
            throws SAXException
        {
            try {
                _TlsEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores ssl3-enabled collapsed; it is the first of the eight used in state 2 and runs
         * when dataType8 accepts the text.
         */
        private void eatText12(String value)
            throws SAXException
        {
            try {
                _Ssl3Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl3Enabled, used when dataType9 is the first to accept.
         */
        private void eatText13(String value)
            throws SAXException
        {
            try {
                _Ssl3Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl3Enabled, used when dataType10 is the first to accept.
         */
        private void eatText14(String value)
            throws SAXException
        {
            try {
                _Ssl3Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl3Enabled, used when dataType11 is the first to accept.
         */
        private void eatText15(String value)
            throws SAXException
        {
            try {
                _Ssl3Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl3Enabled, used when dataType12 is the first to accept.
         */
        private void eatText16(String value)
            throws SAXException
        {
            try {
                _Ssl3Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl3Enabled, used when dataType13 is the first to accept.
         */
        private void eatText17(String value)
            throws SAXException
        {
            try {
                _Ssl3Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl3Enabled, used when dataType14 is the first to accept.
         */
        private void eatText18(String value)
            throws SAXException
        {
            try {
                _Ssl3Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Last ssl3-enabled store, used when only dataType15 accepts the text.
         */
        private void eatText19(String value)
            throws SAXException
        {
            try {
                _Ssl3Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores tls-rollback-enabled collapsed, used in state 17 when dataType16 accepts; a
         * failure leaves the field unchanged.
         */
        private void eatText20(String value)
            throws SAXException
        {
            try {
                _TlsRollbackEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _TlsRollbackEnabled, used when dataType17 is the first to accept.
         */
        private void eatText21(String value)
            throws SAXException
        {
            try {
                _TlsRollbackEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _TlsRollbackEnabled, used when dataType18 is the first to accept.
         */
        private void eatText22(String value)
            throws SAXException
        {
            try {
                _TlsRollbackEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _TlsRollbackEnabled, used when dataType19 is the first to accept.
         */
        private void eatText23(String value)
            throws SAXException
        {
            try {
                _TlsRollbackEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _TlsRollbackEnabled, used when dataType20 is the first to accept.
         */
        private void eatText24(String value)
            throws SAXException
        {
            try {
                _TlsRollbackEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _TlsRollbackEnabled, used when dataType21 is the first to accept.
         */
        private void eatText25(String value)
            throws SAXException
        {
            try {
                _TlsRollbackEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _TlsRollbackEnabled, used when dataType22 is the first to accept.
         */
        private void eatText26(String value)
            throws SAXException
        {
            try {
                _TlsRollbackEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Last tls-rollback-enabled store, used when only dataType23 accepts the text.
         */
        private void eatText27(String value)
            throws SAXException
        {
            try {
                _TlsRollbackEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores ssl2-enabled collapsed, used in state 8 when dataType24 accepts the text.
         */
        private void eatText28(String value)
            throws SAXException
        {
            try {
                _Ssl2Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl2Enabled, used when dataType25 is the first to accept.
         */
        private void eatText29(String value)
            throws SAXException
        {
            try {
                _Ssl2Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl2Enabled, used when dataType26 is the first to accept.
         */
        private void eatText30(String value)
            throws SAXException
        {
            try {
                _Ssl2Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl2Enabled, used when dataType27 is the first to accept.
         */
        private void eatText31(String value)
            throws SAXException
        {
            try {
                _Ssl2Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl2Enabled, used when dataType28 is the first to accept.
         */
        private void eatText32(String value)
            throws SAXException
        {
            try {
                _Ssl2Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl2Enabled, used when dataType29 is the first to accept.
         */
        private void eatText33(String value)
            throws SAXException
        {
            try {
                _Ssl2Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Ssl2Enabled, used when dataType30 is the first to accept.
         */
        private void eatText34(String value)
            throws SAXException
        {
            try {
                _Ssl2Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Last ssl2-enabled store, used when only dataType31 accepts the text.
         */
        private void eatText35(String value)
            throws SAXException
        {
            try {
                _Ssl2Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores client-auth-enabled collapsed, used in state 23 when dataType32 accepts the text.
         */
        private void eatText36(String value)
            throws SAXException
        {
            try {
                _ClientAuthEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _ClientAuthEnabled, used when dataType33 is the first to accept.
         */
        private void eatText37(String value)
            throws SAXException
        {
            try {
                _ClientAuthEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _ClientAuthEnabled, used when dataType34 is the first to accept.
         */
        private void eatText38(String value)
            throws SAXException
        {
            try {
                _ClientAuthEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _ClientAuthEnabled, used when dataType35 is the first to accept.
         */
        private void eatText39(String value)
            throws SAXException
        {
            try {
                _ClientAuthEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _ClientAuthEnabled, used when dataType36 is the first to accept.
         */
        private void eatText40(String value)
            throws SAXException
        {
            try {
                _ClientAuthEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _ClientAuthEnabled, used when dataType37 is the first to accept.
         */
        private void eatText41(String value)
            throws SAXException
        {
            try {
                _ClientAuthEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _ClientAuthEnabled, used when dataType38 is the first to accept.
         */
        private void eatText42(String value)
            throws SAXException
        {
            try {
                _ClientAuthEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Last of all the stores, used when only dataType39 accepts client-auth-enabled text;
         * state 24 then waits for the attribute's end.
         */
        private void eatText43(String value)
            throws SAXException
        {
            try {
                _ClientAuthEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
