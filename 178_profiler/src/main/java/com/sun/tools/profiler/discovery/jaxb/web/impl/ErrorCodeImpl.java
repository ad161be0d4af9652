/*
 * Holds the text content and an optional identifier of an error-code element, and converts it to
 * and from XML through the JAXB runtime. Writing goes through serializeBody, which emits the
 * element, then the identifier as an attribute when it is set, then the content. Reading goes
 * through the inner Unmarshaller, a state machine that the runtime feeds SAX-style events and that
 * writes straight into the outer object's _Id and _Content fields. Validation uses a schema
 * grammar that is deserialized once into a static field and shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.ErrorCode;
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

public class ErrorCodeImpl implements ErrorCode, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {
  private static final long serialVersionUID = 5L;
  /**
   * Resolved when the class is initialized. The cache field jaxbVersionClass is declared further
   * down without an initializer, so that later declaration does not reset the value assigned here.
   */
  public final static Class version = ErrorCodeImpl.jaxbVersionClass == null ? (ErrorCodeImpl.jaxbVersionClass = ErrorCodeImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")) : ErrorCodeImpl.jaxbVersionClass;
  /**
   * Loads the interface class on first use and caches it in errorCodeClass, the same cache that
   * getPrimaryInterface uses.
   */
  private final static Class PRIMARY_INTERFACE_CLASS() {
    return errorCodeClass == null ? (errorCodeClass = ErrorCodeImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.ErrorCode")) : errorCodeClass;
  }
  public String ____jaxb_ri____getNamespaceURI() {
    return "";
  }
  public String ____jaxb_ri____getLocalName() {
    return "error-code";
  }
  
  /**
   * Set by the Unmarshaller's eatText2 and written as the element's text by serializeBody.
   */
  protected java.lang.String _Content;
  
  public java.lang.String getContent() {
    return _Content;
  }
  
  public void setContent(java.lang.String value) {
    _Content = value;
  }
  
  /**
   * Holds whatever context.addToIdTable returned while reading, which may differ from the raw
   * attribute text; serializeBody writes the attribute only when this is non-null.
   */
  protected java.lang.String _Id;
  
  public java.lang.String getId() {
    return _Id;
  }
  
  public void setId(java.lang.String value) {
    _Id = value;
  }
  
  public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
    return new ErrorCodeImpl.Unmarshaller(context);
  }
  
  /**
   * The calls must keep this order: start element, namespace declarations, attributes, end of
   * attributes, then text. Conversion failures are passed to Util.handlePrintConversionException
   * instead of propagating straight out.
   */
  public void serializeBody(XMLSerializer context) throws SAXException {
    context.startElement("", "error-code");
    context.endNamespaceDecls();
    if (_Id!= null) {
      context.startAttribute("", "");
      try {
        // The identifier goes through context.onID, together with this object, before its text is
        // written.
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
  
  /**
   * Left empty because serializeBody writes the element's attribute itself.
   */
  public void serializeAttributes(XMLSerializer context) throws SAXException {
  }
  
  public void serializeURIs(XMLSerializer context) throws SAXException {
  }
  
  /**
   * Returns the same field as getId, exposing it through the IdentifiableObject contract.
   */
  public java.lang.String ____jaxb____getId() {
    return _Id;
  }
  
  public Class getPrimaryInterface() {
    return errorCodeClass == null ? (errorCodeClass = ErrorCodeImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.ErrorCode")) : errorCodeClass;
  }
  private static Grammar schemaFragment;
  /**
   * The grammar is deserialized on the first call and kept in the static field, but each call
   * wraps it in a new REDocumentDeclaration.
   */
  public DocumentDeclaration createRawValidator() {
    if (schemaFragment == null) {
      schemaFragment = SchemaDeserializer.deserialize("");
    }
    return new REDocumentDeclaration(schemaFragment);
  }
  
  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so static
   * initializers and getters can call this without declaring an exception.
   */
  static Class loadClass(String className) {
    try {
      return java.lang.Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  // State machine that reads an error-code element, its ID attribute and its text content.
  public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {
    
    public Unmarshaller(UnmarshallingContext context) {
      super(context, "-------");
    }
    
    /**
     * Lets a caller resume parsing at a given state instead of state 0.
     */
    protected Unmarshaller(UnmarshallingContext context, int startState) {
      this(context);
      state = startState;
    }
    
    public Object owner() {
      return ErrorCodeImpl.this;
    }
    /**
     * State 0 expects the opening error-code tag and pushes its attributes so that state 1 can
     * look them up. State 6 means the element is finished, so the event is handed back to the
     * parent handler.
     */
    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
      int attIdx;
      do {
        switch (state) {
          case  0 :
            if (("error-code" == ___local)&&("" == ___uri)) {
              context.pushAttributes(__atts, true);
              state = 1;
              return;
            }
            break;
          case  6 :
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return;
          // The attribute is read from the pushed set rather than from an attribute event. After
          // it is consumed, the loop runs again so that the same event is handled in state 4.
          case  1 :
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
              final String $value$ = context.eatAttribute(attIdx);
              eatText1($value$);
              state = 4;
            } else {
              state = 4;
            }
            continue;
        }
        break;
      } while (true);
      // Events that no state accepts fall through to the base handler.
      super.enterElement(___uri, ___local, ___qname, __atts);
    }
    
    private void eatText1(final String $value$)
      throws SAXException
    {
      try {
        _Id = context.addToIdTable($value$);
      } catch (Exception e) {
        handleParseConversionException(e);
      }
    }
    
    /**
     * Only state 5, reached after the content text, accepts the closing tag. It pops the
     * attributes pushed in enterElement, keeping the push and pop balanced.
     */
    public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
      int attIdx;
      do {
        switch (state) {
          case  5 :
            if (("error-code" == ___local)&&("" == ___uri)) {
              context.popAttributes();
              state = 6;
              return;
            }
            break;
          case  6 :
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return;
          case  1 :
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
              final String $value$ = context.eatAttribute(attIdx);
              eatText1($value$);
              state = 4;
            } else {
              state = 4;
            }
            continue;
        }
        break;
      } while (true);
      super.leaveElement(___uri, ___local, ___qname);
    }
    
    /**
     * In state 1, a matching attribute event moves to state 2 to await its value. Any other
     * attribute skips to state 4 and is handled again there.
     */
    public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
      do {
        switch (state) {
          case  6 :
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return;
          case  1 :
            if (("" == ___local)&&("" == ___uri)) {
              state = 2;
              return;
            } else {
              state = 4;
              continue;
            }
        }
        break;
      } while (true);
      super.enterAttribute(___uri, ___local, ___qname);
    }
    
    /**
     * State 3 follows the attribute's value, and closing that attribute leads on to the content in
     * state 4.
     */
    public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
      int attIdx;
      do {
        switch (state) {
          case  3 :
            if (("" == ___local)&&("" == ___uri)) {
              state = 4;
              return;
            }
            break;
          case  6 :
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return;
          case  1 :
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
              final String $value$ = context.eatAttribute(attIdx);
              eatText1($value$);
              state = 4;
            } else {
              state = 4;
            }
            continue;
        }
        break;
      } while (true);
      super.leaveAttribute(___uri, ___local, ___qname);
    }
    
    /**
     * Example: for an element with no attribute and the text 404, state 1 finds no attribute and
     * moves to 4 and loops; state 4 stores 404 in _Content and moves to 5, so the closing tag can
     * then move to 6.
     */
    public void handleText(final String $value$)
      throws SAXException
    {
      try {
        do {
          switch (state) {
            case  2 :
              eatText1($value$);
              state = 3;
              return;
            case  1 :
              {
                int attIdx = context.getAttribute("", "");
                if (attIdx >= 0) {
                  final String attValue = context.eatAttribute(attIdx);
                  eatText1(attValue);
                  state = 4;
                } else {
                  state = 4;
                }
                continue;
              }
            case  4 :
              eatText2($value$);
              state = 5;
              return;
            case  6 :
              revertToParentFromText($value$);
              return;
          }
          break;
        } while (true);
      } catch (RuntimeException e) {
        handleUnexpectedTextException($value$, e);
      }
    }
    
    /**
     * Stores the text unchanged; the catch is only a route for conversion errors, as in eatText1.
     */
    private void eatText2(final String $value$)
      throws SAXException
    {
      try {
        _Content = $value$;
      } catch (Exception e) {
        handleParseConversionException(e);
      }
    }
    
  }
  
  /**
   * Lazily filled class caches, shared by the static version field, PRIMARY_INTERFACE_CLASS and
   * getPrimaryInterface.
   */
  static Class jaxbVersionClass;
  static Class errorCodeClass;
}
