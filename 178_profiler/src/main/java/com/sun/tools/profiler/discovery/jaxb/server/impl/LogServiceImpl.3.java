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

public class LogServiceImpl implements LogService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static final Datatype ___dt27 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt28 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt29 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt30 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt31 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt32 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt33 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt34 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt35 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt36 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt37 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt38 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt39 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt40 = DatatypeDeserializer.deserialize((""));

}
