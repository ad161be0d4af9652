/*
 * Maps a mapping object to and from XML holding an inbound element followed by an outbound
 * element, each wrapping one child object. The inner Unmarshaller is a state machine (states 0 to
 * 6) driven by parse events. It fills _Inbound and _Outbound by handing each child subtree to an
 * InboundImpl or OutboundImpl handler. The serialize methods write the same two elements back in
 * the same order from those fields. Class objects and the validation grammar are loaded lazily and
 * cached in static fields shared by all instances.
 */
package com.garravel.switchboard.jaxb.impl;

import com.garravel.switchboard.jaxb.Inbound;
import com.garravel.switchboard.jaxb.Mapping;
import com.garravel.switchboard.jaxb.Outbound;
import com.garravel.switchboard.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallableObject;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.garravel.switchboard.jaxb.impl.runtime.ValidatableObject;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializable;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MappingImpl implements Mapping, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

  /**
   * Set by the unmarshaller in state 1 (and _Outbound in state 4) or by the setters; the serialize
   * methods cast both to JAXBObject, so each must be a JAXBObject when serialized.
   */
  protected Inbound _Inbound;
  protected Outbound _Outbound;
  /**
   * Assigned once in the static initializer to the loaded JAXBVersion class.
   */
  public final static Class version;
  /**
   * Grammar built on the first createRawValidator call and then shared by every later validator.
   */
  private static Grammar schemaFragment;
  /**
   * Cache fields filled on first use through loadClass, so each class is looked up by name at most
   * once per successful load.
   */
  static java.lang.Class jaxbVersionClass;
  static java.lang.Class mappingInterfaceClass;
  static java.lang.Class outboundImplClass;
  static java.lang.Class inboundImplClass;

  /**
   * Same lazy lookup as getPrimaryInterface, sharing the mappingInterfaceClass cache.
   */
  private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
    if (mappingInterfaceClass == null) {
      mappingInterfaceClass = MappingImpl.loadClass("com.garravel.switchboard.jaxb.Mapping");
    }
    return mappingInterfaceClass;
  }

  public Inbound getInbound() {
    return _Inbound;
  }

  public void setInbound(Inbound value) {
    _Inbound = value;
  }

  public Outbound getOutbound() {
    return _Outbound;
  }

  public void setOutbound(Outbound value) {
    _Outbound = value;
  }

  /**
   * Each call returns a fresh handler bound to this instance, so parsed children land in this
   * object's fields.
   */
  public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
    return new MappingImpl.Unmarshaller(context);
  }

  /**
   * Writes inbound and then outbound; each child runs the same phases: element start, the child's
   * namespace URIs, end of declarations, the child's attributes, end of attributes, the child's
   * body, element end.
   */
  public void serializeElementBody(XMLSerializer target)
    throws SAXException
  {
    target.startElement("http://www.switchboard.example/xml/switchboard", "inbound");
    target.childAsURIs(((JAXBObject) _Inbound));
    target.endNamespaceDecls();
    target.childAsAttributes(((JAXBObject) _Inbound));
    target.endAttributes();
    target.childAsElementBody(((JAXBObject) _Inbound));
    target.endElement();
    // Outbound is written second, matching the unmarshaller, which only accepts outbound in state
    // 3 after inbound has closed.
    target.startElement("http://www.switchboard.example/xml/switchboard", "outbound");
    target.childAsURIs(((JAXBObject) _Outbound));
    target.endNamespaceDecls();
    target.childAsAttributes(((JAXBObject) _Outbound));
    target.endAttributes();
    target.childAsElementBody(((JAXBObject) _Outbound));
    target.endElement();
  }

  /**
   * The mapping element has no attributes of its own, so nothing is written here.
   */
  public void serializeAttributes(XMLSerializer target)
    throws SAXException
  {
  }

  /**
   * Emits exactly the same two-element sequence as serializeElementBody.
   */
  public void serializeAttributeBody(XMLSerializer target)
    throws SAXException
  {
    target.startElement("http://www.switchboard.example/xml/switchboard", "inbound");
    target.childAsURIs(((JAXBObject) _Inbound));
    target.endNamespaceDecls();
    target.childAsAttributes(((JAXBObject) _Inbound));
    target.endAttributes();
    target.childAsElementBody(((JAXBObject) _Inbound));
    target.endElement();
    target.startElement("http://www.switchboard.example/xml/switchboard", "outbound");
    target.childAsURIs(((JAXBObject) _Outbound));
    target.endNamespaceDecls();
    target.childAsAttributes(((JAXBObject) _Outbound));
    target.endAttributes();
    target.childAsElementBody(((JAXBObject) _Outbound));
    target.endElement();
  }

  /**
   * No namespace URIs of its own; the children's URIs are declared inside serializeElementBody.
   */
  public void serializeURIs(XMLSerializer target)
    throws SAXException
  {
  }

  /**
   * Loads the Mapping interface by name on the first call and returns the cached Class afterwards.
   */
  public java.lang.Class getPrimaryInterface() {
    if (mappingInterfaceClass == null) {
      mappingInterfaceClass = MappingImpl.loadClass("com.garravel.switchboard.jaxb.Mapping");
    }
    return mappingInterfaceClass;
  }

  /**
   * The grammar is deserialized only while the static field is null; every call wraps the shared
   * grammar in a new REDocumentDeclaration.
   */
  public DocumentDeclaration createRawValidator() {
    if (schemaFragment == null) {
      schemaFragment = SchemaDeserializer.deserialize("");
    }
    return new REDocumentDeclaration(schemaFragment);
  }

  static {
    // Runs at class initialization, so a missing JAXBVersion class makes initialization of
    // MappingImpl itself fail.
    version = ((jaxbVersionClass == null)?(jaxbVersionClass = loadClass("com.garravel.switchboard.jaxb.impl.JAXBVersion")):jaxbVersionClass);
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the same
   * message, so callers need no try block.
   */
  static java.lang.Class loadClass(String className) {
    try {
      return java.lang.Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Inner, non-static class, so it writes straight into the enclosing instance's _Inbound and
   * _Outbound fields.
   */
  public class Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
  {


    public Unmarshaller(UnmarshallingContext context) {
      super(context, "-------");
    }

    /**
     * Starts the machine at a given state instead of the state the base constructor leaves.
     */
    protected Unmarshaller(UnmarshallingContext context, int state) {
      this(context);
      this.state = state;
    }

    /**
     * The object being populated, the enclosing MappingImpl.
     */
    public Object owner() {
      return MappingImpl.this;
    }

    /**
     * Example trace: <inbound> in state 0 gives state 1; <port> in state 1 hands off to an
     * InboundImpl child; </inbound> in state 2 gives 3; <outbound> gives 4; <host> hands off to
     * OutboundImpl; </outbound> in state 5 gives 6.
     */
    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
      throws SAXException
    {
      while (true) {
        switch (state) {
          case  0 :
            // Strings are compared with ==, so a match needs the very same String objects as the
            // interned literals, not just equal text.
            if (("inbound" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
              // Saves the wrapper element's attributes; leaveElement pops them when the matching
              // end tag arrives.
              context.pushAttributes(__atts, false);
              state = 1;
              return ;
            }
            break;
          case  1 :
            if (("port" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
              // The child receives the port start event itself; the 2 is the state this handler is
              // in again when the child returns control, which is where leaveElement expects
              // </inbound>.
              _Inbound = ((InboundImpl) spawnChildFromEnterElement((((inboundImplClass == null)?(inboundImplClass = MappingImpl.loadClass("com.garravel.switchboard.jaxb.impl.InboundImpl")):inboundImplClass)), 2, ___uri, ___local, ___qname, __atts));
              return ;
            }
            break;
          case  3 :
            if (("outbound" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
              context.pushAttributes(__atts, false);
              state = 4;
              return ;
            }
            break;
          case  4 :
            if (("host" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
              _Outbound = ((OutboundImpl) spawnChildFromEnterElement((((outboundImplClass == null)?(outboundImplClass = MappingImpl.loadClass("com.garravel.switchboard.jaxb.impl.OutboundImpl")):outboundImplClass)), 5, ___uri, ___local, ___qname, __atts));
              return ;
            }
            break;
          case  6 :
            // Once both children are read, any further start tag belongs to the parent, so control
            // and the event go back to it.
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
        }
        break;
      }
      // Events no case consumed, including matching-state events with the wrong name, go to the
      // base class.
      super.enterElement(___uri, ___local, ___qname, __atts);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
      while (true) {
        switch (state) {
          case  2 :
            if (("inbound" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
              // Balances the pushAttributes done when <inbound> was entered in state 0.
              context.popAttributes();
              state = 3;
              return ;
            }
            break;
          case  5 :
            if (("outbound" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
              context.popAttributes();
              state = 6;
              return ;
            }
            break;
          case  6 :
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
        }
        break;
      }
      // Any end tag not matched above, such as </inbound> in state 0, is passed to the base class.
      super.leaveElement(___uri, ___local, ___qname);
    }

    /**
     * Only state 6 hands attributes back to the parent; in every other state the base class
     * receives them.
     */
    public void enterAttribute(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
      while (true) {
        switch (state) {
          case  6 :
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return ;
          default:
            break;
        }
        break;
      }
      super.enterAttribute(___uri, ___local, ___qname);
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
      while (true) {
        switch (state) {
          case  6 :
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
          default:
            break;
        }
        break;
      }
      super.leaveAttribute(___uri, ___local, ___qname);
    }

    /**
     * Text is handled only in state 6, where it is returned to the parent; in states 0 to 5 it is
     * dropped without reaching the base class.
     */
    public void handleText(String value)
      throws SAXException
    {
      try {
        outer:
        while (true) {
          switch (state) {
            case  6 :
              revertToParentFromText(value);
              break outer;
          }
          break;
        }
      } catch (RuntimeException e) {
        // Runtime failures during text handling are reported through this call instead of escaping
        // as a raw exception.
        handleUnexpectedTextException(value, e);
      }
    }


  }

}
