/*
 * Maps the form-login-page XML element to a Java object with an Id attribute and text Content, and
 * converts it both ways. serializeBody writes the element through an XMLSerializer, registering
 * the Id via onID. The inner Unmarshaller is a state machine that is fed SAX-style events and
 * fills _Id and _Content on the enclosing instance. After the closing tag it hands every further
 * event back to its parent handler. createRawValidator supplies a validator from a schema fragment
 * that is shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.FormLoginPage;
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

/**
 * Implementation of the form-login-page element.
 */
@SuppressWarnings({"RawUseOfParameterizedType"})
public class FormLoginPageImpl
  implements FormLoginPage, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{
  /** serialVersionUID **/
  private final static long serialVersionUID = 5L;
  /**
   * Holds value of property Content.
   */
  protected String _Content;
  /**
   * Holds value of property Id.
   */
  protected String _Id;
  /** JAXB version marker class. **/
  public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
  // Starts null and is filled on the first createRawValidator call; being static, every instance
  // then reuses that one Grammar.
  private static com.sun.msv.grammar.Grammar schemaFragment = null;

  private final static Class PRIMARY_INTERFACE_CLASS() {
    return (com.sun.tools.profiler.discovery.jaxb.web.FormLoginPage.class);
  }

  /**
   * Returns the namespace URI of the JAXB RI runtime element name associated with this object.
   */
  public String ____jaxb_ri____getNamespaceURI() {
    // The same namespace that the Unmarshaller checks alongside the local name when it matches the
    // element's start and end tags.
    return ("");
  }

  public String ____jaxb_ri____getLocalName() {
    return ("form-login-page");
  }

  /**
   * Gets the value of property Content.
   */
  public String getContent() {
    return(_Content);
  }

  /**
   * Sets the value of property Content.
   */
  public void setContent(String value) {
    _Content = value;
  }

  /**
   * Gets the value of property Id.
   */
  public String getId() {
    return(_Id);
  }

  /**
   * Sets the value of property Id.
   */
  public void setId(String value) {
    _Id = value;
  }

  /**
   * Creates a new instance of the Unmarshaller.
   */
  @SuppressWarnings("unchecked")
  public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
    return(new Unmarshaller(context));
  }

  /**
   * Serializes body information to output.
   * @throws SAXException If this method is being called from
   * a SAX event handler, throwing a SAXException will
   * cause the XMLSerializer to abort the processing.
   */
  public void serializeBody(XMLSerializer context)
    throws SAXException
  {
      // The start tag and the end of namespace declarations must come before any attribute, so
      // this order is fixed.
      context.startElement("", "form-login-page");
      context.endNamespaceDecls();
      /** serialize the attribute. **/
      if (_Id!= null) {
        context.startAttribute("", "");
        try {
          // The Id is passed through context.onID, which is given both this object and the Id,
          // before it is written as the attribute's text.
          context.text(context.onID(this, _Id), "");
        } catch (Exception e) {
          // A conversion failure goes to Util rather than escaping from here, so endAttribute
          // still runs and the attribute stays balanced.
          Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
      }
      /** serialize the non-attribute parts. **/
      context.endAttributes();
      /** text. **/
      try {
        // Content is written as the element's text after endAttributes, and a conversion failure
        // is handled the same way as for the Id.
        context.text(_Content, "Content");
      } catch (Exception e) {
        Util.handlePrintConversionException(this, e, context);
      }
      context.endElement();
  }

  /**
   * Serializes attributes; this element writes none here.
   */
  public void serializeAttributes(XMLSerializer context)
    throws SAXException
  {
  }

  /**
   * Serializes occuring namespace decls; this element writes none.
   */
  public void serializeURIs(XMLSerializer context)
    throws SAXException
  {
  }

  /**
   * Returns ID/IDREF associated object.
   */
  public String ____jaxb____getId() {
    return(_Id);
  }

  /**
   * Returns the primary interface of this JAXBObject.
   */
  public Class getPrimaryInterface() {
    return (com.sun.tools.profiler.discovery.jaxb.web.FormLoginPage.class);
  }

  /**
   * Creats an instance of RawValidator representing this element.
   */
  public DocumentDeclaration createRawValidator() {
    // Lazy initialization: the fragment is deserialized only once, but each call still wraps it in
    // a new REDocumentDeclaration.
    if (schemaFragment == null) {
      schemaFragment = SchemaDeserializer.deserialize("");
    }
    final REDocumentDeclaration schemafrag$ = new REDocumentDeclaration(schemaFragment);
    return schemafrag$;
  }

  /**
   * Unmarshaller implementation for FormLoginPage.
   */
  public class Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
  {


    public Unmarshaller(UnmarshallingContext context) {
        super(context, "-------");
    }

    /**
     * Lets a caller resume the machine partway through by overriding the state that the public
     * constructor leaves.
     */
    protected Unmarshaller(UnmarshallingContext context, int startState) {
        this(context);
        this.state = startState;
    }

    public Object owner() {
      return FormLoginPageImpl.this;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
      throws SAXException
    {
        int $ai;
        // States: 0 waits for the start tag, 1 has attributes pushed, 2 and 3 are inside the Id
        // attribute, 4 waits for Content text, 5 waits for the end tag, 6 is finished.
        switch (this.state) {
            case  0 :
                // Here == compares references, so a match needs the incoming name to be the very
                // same String instance as the literal.
                if (("form-login-page" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return ;
                }
                break;
            case  1 :
                // If an element begins while still in state 1, any pending Id attribute is
                // consumed first. Only then does the machine move to 4 and the event fall through
                // to super.
                $ai = context.getAttribute("", "");
                if ($ai >= 0) {
                    String v = context.eatAttribute($ai);
                    // For example, a present attribute yields index 0, its value is eaten, stored
                    // as _Id, and the state becomes 4.
                    eatText1(v);
                    this.state = 4;
                    break;
                }
                this.state = 4;
                break;
            case  6 :
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
    }

    private void eatText1(String value)
      throws SAXException
    {
        try {
          // The value is recorded in the context's ID table, and the result returned by that table
          // is what becomes _Id.
          _Id = context.addToIdTable(value);
        } catch (Exception e) {
          handleParseConversionException(e);
        }
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
        int $ai;
        switch (this.state) {
            case  1 :
                // Same attribute step as in enterElement, so an element closed straight after its
                // start tag still picks up its Id.
                $ai = context.getAttribute("", "");
                if ($ai >= 0) {
                    String v = context.eatAttribute($ai);
                    eatText1(v);
                    this.state = 4;
                    break;
                }
                this.state = 4;
                break;
            case  5 :
                if (("form-login-page" == ___local)&&("" == ___uri)) {
                    // Pops the attributes pushed at the start tag, keeping the context's attribute
                    // stack balanced, before the machine settles in state 6.
                    context.popAttributes();
                    state = 6;
                    return ;
                }
                break;
            case  6 :
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
        }
        super.leaveElement(___uri, ___local, ___qname);
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
        // The loop lets state 1 change to 4 and then re-dispatch the same event, so a non-matching
        // attribute reaches the default branch and goes to super.
        while (true) {
            switch (this.state) {
                case  1 :
                    // Only the expected attribute name moves into state 2, where the next text
                    // event is taken as the Id value.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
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
        int $ai;
        switch (this.state) {
            case  1 :
                $ai = context.getAttribute("", "");
                if ($ai >= 0) {
                    String v = context.eatAttribute($ai);
                    eatText1(v);
                    this.state = 4;
                    break;
                }
                this.state = 4;
                break;
            case  3 :
                // Closing the Id attribute in state 3 moves the machine to 4, ready for the
                // element's text.
                if (("" == ___local)&&("" == ___uri)) {
                    state = 4;
                    return ;
                }
                break;
            case  6 :
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
    }

    public void handleText(final String value)
      throws SAXException
    {
        int $ai;
        try {
            // State 1 consumes any pending Id and then loops with the same text, so that text
            // lands in state 4 as Content.
            while (true) {
                switch (this.state) {
                    case  1 :
                        $ai = context.getAttribute("", "");
                        if ($ai >= 0) {
                            String v = context.eatAttribute($ai);
                            eatText1(v);
                            this.state = 4;
                            continue;
                        }
                        this.state = 4;
                        continue;
                    case  2 :
                        // Text inside the attribute (state 2) becomes the Id. The state then moves
                        // to 3 to wait for the attribute's end.
                        eatText1(value);
                        state = 3;
                        return ;
                    case  4 :
                        // The first text in state 4 becomes Content and the state moves to 5. Text
                        // arriving in states 0, 3 or 5 reaches the default branch and is dropped.
                        eatText2(value);
                        state = 5;
                        return ;
                    case  6 :
                        revertToParentFromText(value);
                        return ;
                    default:
                        return ;
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException thrown while handling text, including from eatText1 or
            // eatText2, is sent to handleUnexpectedTextException together with the text.
            handleUnexpectedTextException(value, e);
        }
    }

    private void eatText2(String value)
      throws SAXException
    {
        try {
          // The text is stored without conversion, unlike the Id, which goes through the context's
          // ID table.
          _Content = value;
        } catch (Exception e) {
          handleParseConversionException(e);
        }
    }

}

}
