package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.tools.profiler.discovery.jaxb.server.LogService;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;

import java.io.Serializable;

import org.relaxng.datatype.Datatype;

public class LogServiceImpl
    implements LogService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    // Datatype constants, deserialized once when the class loads.
    private final static Datatype ___dt13;
    private final static Datatype ___dt14;
    private final static Datatype ___dt15;
    private final static Datatype ___dt16;
    private final static Datatype ___dt17;
    private final static Datatype ___dt18;
    private final static Datatype ___dt19;
    private final static Datatype ___dt20;
    private final static Datatype ___dt21;
    private final static Datatype ___dt22;
    private final static Datatype ___dt23;
    private final static Datatype ___dt24;
    private final static Datatype ___dt25;
    private final static Datatype ___dt26;

    static {
        ___dt13 = DatatypeDeserializer.deserialize("");
        ___dt14 = DatatypeDeserializer.deserialize("");
        ___dt15 = DatatypeDeserializer.deserialize("");
        ___dt16 = DatatypeDeserializer.deserialize("");
        ___dt17 = DatatypeDeserializer.deserialize("");
        ___dt18 = DatatypeDeserializer.deserialize("");
        ___dt19 = DatatypeDeserializer.deserialize("");
        ___dt20 = DatatypeDeserializer.deserialize("");
        ___dt21 = DatatypeDeserializer.deserialize("");
        ___dt22 = DatatypeDeserializer.deserialize("");
        ___dt23 = DatatypeDeserializer.deserialize("");
        ___dt24 = DatatypeDeserializer.deserialize("");
        ___dt25 = DatatypeDeserializer.deserialize("");
        ___dt26 = DatatypeDeserializer.deserialize("");
    }

}
