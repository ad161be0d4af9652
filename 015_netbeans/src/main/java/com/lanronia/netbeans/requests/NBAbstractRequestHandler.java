package com.lanronia.netbeans.requests;

import com.lanronia.integration.JavaClassUtils;
import com.lanronia.integration.Log;

import java.util.StringTokenizer;

import org.openide.cookies.SaveCookie;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;

/**
 * The NBAbstractRequestHandler class is an abstract class
 * that houses common behavior for all handlers. This should be
 * used to house behaviors that are common to all handlers.
 */
public abstract class NBAbstractRequestHandler {

   private JavaClassUtils utils = new JavaClassUtils ();
   
   /** A simple constructor for the abstract request handler. */
   public NBAbstractRequestHandler () {
      Log.entry ("Entering function ::NBAbstractRequestHandler");
   }
   
   /** 
    * Helpful method to save the class. The ClassElement interface does not provide
    * the save call so we have to actually get the specific entity and save it.
    * @param clazz The class to be saved.
    */
   protected void saveClass (ClassElement clazz) {
      Log.entry ("Entering function ::saveClass");
      try {
         // Any failure, including a class that offers no save cookie, is caught and ignored; the
         // caller gets no signal.
         SaveCookie cookie = clazz.getCookie (SaveCookie.class);
         cookie.save ();
      } catch (Exception ioE) {}
   }
   
   /** 
    * Helpful method to loacate a specific constructor using the name and parameters
    * given. In combination this signature should uniquely identify a constructor as
    * much as it can.
    * @param clazz The class on which to search.
    * @param opName The operation name.
    * @param paramStr The comma separated string that contains the parameters.
    * @return The ConstructorElement that uniquely identifies the operation or null
    * if one could not be found.
    */
   protected ConstructorElement getConstructor (ClassElement clazz, String opName, String paramStr) {
      Log.entry ("Entering function ::getConstructor");
      ConstructorElement retVal = null;
      
      ConstructorElement[] methods = clazz.getConstructors ();
      // Stops at the first constructor whose source name and parameter types both match. Returns
      // null if none does.
      for (int index = 0; retVal == null && index < methods.length; index++) {
         // The name match is exact and case-sensitive against the name as written in source.
         if (opName.equals (methods[index].getName().getSourceName()) && compareParameters (new StringTokenizer (paramStr, ","), methods[index].getParameters ()))
            retVal = methods[index];
      }
      
      return retVal;
   }

   /** 
    * Helpful method to loacate a specific method using the name and parameters
    * given. In combination this signature should uniquely identify a method as
    * much as it can.
    * @param clazz The class on which to search.
    * @param opName The operation name.
    * @param paramStr The comma separated string that contains the parameters.
    * @return The MethodElement that uniquely identifies the operation or null
    * if one could not be found.
    */
   protected MethodElement getMethod (ClassElement clazz, String opName, String paramStr) {
      Log.entry ("Entering function ::getMethod");
      MethodElement retVal = null;
      
      MethodElement[] methods = clazz.getMethods ();
      // Stops at the first method whose source name and parameter types both match. Returns null
      // if none does.
      for (int index = 0; retVal == null && index < methods.length; index++) {
         if (opName.equals (methods[index].getName().getSourceName()) && compareParameters (new StringTokenizer (paramStr, ","), methods[index].getParameters ()))
            retVal = methods[index];
      }
      
      return retVal;
   }
   
   /** 
    * Helpful method to underatnd if the parameter list passed in with the request
    * matches the parameter list passed in from NetBeans.
    * @param tokenizer The tokens of the requested parameter list.
    * @param params The NetBeans method parameters.
    * @return boolean indicating if they are equal.
    */
   boolean compareParameters (StringTokenizer tokenizer, MethodParameter[] params) {
      Log.entry ("Entering function ::compareParameters");
      
      boolean retVal = false;
      // The counts must agree before any type is compared. An empty request string matches only a
      // method with no parameters.
      if (tokenizer.countTokens () == params.length) {
         retVal = true;
         for (int i = 0; i < params.length && retVal; i++) {
            MethodParameter curParam = params[i];
            // Each token is expected as "type name". Tokens are not trimmed, so the list must have
            // no space after each comma, as in "int a,String b".
            String token = tokenizer.nextToken ();
            int pos = token.indexOf (' ');
            
            String type = "";
            // The type is the text before the first space, so "int count" gives "int". A token
            // with no space gives an empty type.
            if (pos != -1)
               type = token.substring (0, pos);
            
            Identifier id = curParam.getType().getClassName();
            // The comparison is exact and case-sensitive against the name of the parameter type's
            // class identifier. One mismatch ends the loop.
            if (!(id.getName().equals (type)))
               retVal = false;
         }
      } else if (tokenizer.countTokens () == 0 && params.length == 0)
         retVal = true;

      return retVal;
   }

   /** 
    * Helpful method to loacate a specific class using the name and package
    * given. In combination this signature should uniquely identify a class.
    * @param pName The package name, may be empty.
    * @param clsName The name of the class.
    * @return The ClassElement that uniquely identifies the class or null
    * if one could not be found.
    */
   protected ClassElement getClassElementForSymbol (String pName, String clsName) {
      Log.entry ("Entering function ::getClassElementForSymbol");
      
      // A dot is added only for a non-empty package. "a.b" with "Foo" gives "a.b.Foo", and an
      // empty package gives just "Foo".
      pName = pName + (pName.length() > 0 ? "." : "");
      String fullClsName = pName + clsName;
      return ClassElement.forName (fullClsName);
   }

   
   /**
    * Handler for the delete class request.
    * @param clazz The ClassElement to delete
    */
   public void handleDeleteClassRequest (ClassElement clazz) {
      // The base delete handlers only log. Only a subclass that overrides them removes anything.
      Log.entry ("Entering function ::handleDeleteClassRequest");
    // Nothing to do by default; subclasses override.
   }
   
   /**
    * Handler for the delete constructor request.
    * @param element The ConstructorElement to delete
    */
   public void handleDeleteConstructorRequest (ConstructorElement element) {
      Log.entry ("Entering function ::handleDeleteConstructorRequest");
    // Nothing to do by default; subclasses override.
   }
   
   /**
    * Handler for the delete method request.
    * @param element The MethodElement to delete
    */
   public void handleDeleteMethodRequest (MethodElement element) {
      Log.entry ("Entering function ::handleDeleteMethodRequest");
    // Nothing to do by default; subclasses override.
   }
   
   /**
    * Handler for the delete member request.
    * @param element The FieldElement(member) to delete
    */
   public void handleDeleteMemberRequest (FieldElement element) {
      Log.entry ("Entering function ::handleDeleteMemberRequest");
    // Nothing to do by default; subclasses override.
   }
}
