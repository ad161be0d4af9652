/*
 * Represents an element with no attributes, content or child objects, so every serialize method
 * writes nothing. Its Unmarshaller has only state 0, where each event (start tag, end tag,
 * attribute or text) is handed straight back to the parent handler. The object therefore takes no
 * data from the XML; whether it exists is the only information it carries. Class lookups and the
 * validation grammar are cached lazily in static fields, in the same way as the other generated
 * classes.
 */
package com.garravel.switchboard.jaxb.impl;

import com.garravel.switchboard.jaxb.NeedClientAuth;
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

public class NeedClientAuthImpl implements NeedClientAuth, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{


  /**
   * Set once at class initialization from the JAXBVersion class.
   */
  public final static Class version;
  /**
   * Built on the first createRawValidator call and reused by every validator created afterwards.
   */
  private static Grammar schemaFragment;
  static java.lang.Class jaxbVersionClass;
  /**
   * Filled by getPrimaryInterface or PRIMARY_INTERFACE_CLASS on first use and shared by all
   * instances.
   */
  static java.lang.Class needClientAuthInterfaceClass;

  private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
    if (needClientAuthInterfaceClass == null) {
      needClientAuthInterfaceClass = NeedClientAuthImpl.loadClass("com.garravel.switchboard.jaxb.NeedClientAuth");
    }
    return needClientAuthInterfaceClass;
  }

  /**
   * Returns a new handler bound to this instance; it holds no data of its own to fill.
   */
  public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
    return new NeedClientAuthImpl.Unmarshaller(context);
  }

  /**
   * The element has no body, so nothing is written.
   */
  public void serializeElementBody(XMLSerializer target)
    throws SAXException
  {
  }

  /**
   * No attributes to write.
   */
  public void serializeAttributes(XMLSerializer target)
    throws SAXException
  {
  }

  /**
   * Nothing to write: the type has no fields.
   */
  public void serializeAttributeBody(XMLSerializer target)
    throws SAXException
  {
  }

  /**
   * No namespace URIs to declare.
   */
  public void serializeURIs(XMLSerializer target)
    throws SAXException
  {
  }

  /**
   * The Class for NeedClientAuth is looked up by name only while the cache is null.
   */
  public java.lang.Class getPrimaryInterface() {
    if (needClientAuthInterfaceClass == null) {
      needClientAuthInterfaceClass = NeedClientAuthImpl.loadClass("com.garravel.switchboard.jaxb.NeedClientAuth");
    }
    return needClientAuthInterfaceClass;
  }

  /**
   * The grammar is deserialized once into the static field; each call returns a new declaration
   * over that shared grammar.
   */
  public DocumentDeclaration createRawValidator() {
    if (schemaFragment == null) {
      schemaFragment = SchemaDeserializer.deserialize("");
    }
    return new REDocumentDeclaration(schemaFragment);
  }

  static {
    // A missing JAXBVersion class makes initialization of this class fail with
    // NoClassDefFoundError.
    version = ((jaxbVersionClass == null)?(jaxbVersionClass = loadClass("com.garravel.switchboard.jaxb.impl.JAXBVersion")):jaxbVersionClass);
  }

  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError, keeping the message.
   */
  static java.lang.Class loadClass(String className) {
    try {
      return java.lang.Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public class Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
  {


    public Unmarshaller(UnmarshallingContext context) {
      super(context, "-");
    }

    /**
     * Allows a start state other than the default; only state 0 has handling in this class.
     */
    protected Unmarshaller(UnmarshallingContext context, int state) {
      this(context);
      this.state = state;
    }

    public Object owner() {
      return NeedClientAuthImpl.this;
    }

    /**
     * In state 0 any start tag, even an unknown one, means this empty element is finished, so the
     * event goes back to the parent.
     */
    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
      throws SAXException
    {
      while (true) {
        switch (state) {
          case  0 :
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
          default:
            break;
        }
        break;
      }
      // Reached only when state is not 0, which can happen only through the state-taking
      // constructor.
      super.enterElement(___uri, ___local, ___qname, __atts);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
      while (true) {
        switch (state) {
          case  0 :
            // Typically the element's own end tag; the parent receives it and handles the close.
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
          default:
            break;
        }
        break;
      }
      super.leaveElement(___uri, ___local, ___qname);
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
      while (true) {
        switch (state) {
          case  0 :
            // Attributes are not read here; in state 0 they go to the parent.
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
          case  0 :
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
     * In state 0, text goes back to the parent; in any other state it is dropped.
     */
    public void handleText(String value)
      throws SAXException
    {
      try {
        outer:
        while (true) {
          switch (state) {
            case  0 :
              revertToParentFromText(value);
              break outer;
          }
          break;
        }
      } catch (RuntimeException e) {
        // A RuntimeException thrown while passing text on is reported through the base class
        // handler and not rethrown.
        handleUnexpectedTextException(value, e);
      }
    }


  }

}
