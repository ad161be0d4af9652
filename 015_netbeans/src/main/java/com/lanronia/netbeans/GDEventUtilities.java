package com.lanronia.netbeans;

import com.lanronia.integration.Log;
import com.lanronia.integration.events.ClassInfo;
import com.lanronia.integration.events.ConstructorInfo;
import com.lanronia.integration.events.ElementInfo;
import com.lanronia.integration.events.MemberInfo;
import com.lanronia.integration.events.MethodInfo;
import com.lanronia.integration.events.MethodParameterInfo;

import java.io.File;
import java.util.Vector;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.Import;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceElement;
import org.openide.src.Type;

/**
 * Converts NetBeans source elements into event info objects.
 */
public class GDEventUtilities
{	
    /** Creates a new instance of GDEventUtilities 
     */
    public GDEventUtilities()
    {
        Log.entry("Entering function GDEventUtilities::GDEventUtilities");
    }
    
    /**
     * Creates a new ClassInfo instance from a ClassElement instance.
     * 
     * @param pClazz The class element object
     * 
     * @return The newly created ClassInfo object
     */
    public ClassInfo createNewClassInfo(ClassElement pClazz)
    {
        Log.entry("Entering function GDEventUtilities::createNewClassInfo");
        // pClazz must be non-null; its source supplies the imports and the file name.
        SourceElement source = pClazz.getSource();
        
        // First, we create a basic class info from the pClazz
        ClassInfo retVal = createBasicClassInfo(pClazz, 0);
        
        // Gather the needed type information
        Vector constructors = gatherConstructors(retVal, pClazz, 0);
        Vector methods = gatherMethods(retVal, pClazz, 0);
        Vector members = gatherMembers(retVal, pClazz, 0);
        Vector imports = gatherImports(source);
        // This recurses through createNewClassInfo() for each nested class, so every inner class
        // at any depth gets a complete ClassInfo of its own.
        Vector innerClazzes = gatherInnerClasses(pClazz);
        
        retVal.setConstructors(constructors);
        retVal.setMethods(methods);
        retVal.setMembers(members);
        retVal.setInnerClasses(innerClazzes);
        retVal.setImports(imports);
        retVal.setModifiers(new Integer(pClazz.getModifiers()));
        addInterfaces(retVal, pClazz);
        
        // The file name set here replaces the one createBasicClassInfo() set. It joins the
        // filesystem's display name to the file's path within that filesystem with File.separator.
        // When FileStateInvalidException is thrown, the earlier name is kept.
        DataObject dObj = source.getCookie(DataObject.class);
        
        try
        {
            FileObject fo = dObj.getPrimaryFile();
            String filename = fo.getFileSystem().getDisplayName() + File.separator + fo.getPath();
            retVal.setFilename(filename);
        }
        catch (FileStateInvalidException ex1)
        {
        }
        
        return retVal;
    }
    
    /**
     * Creates a basic ClassInfo object from a ClassElement object.
     * 
     * @param pElement The ClassElement instance to convert to a ClassInfo instance.
     * @param pEventID The type of event that is causing the conversion.
     * 
     * @return The newly created ClassInfo instance.
     */
    public ClassInfo createBasicClassInfo(ClassElement pElement, int pEventID)
    {
        Log.entry("Entering function GDEventUtilities::createBasicClassInfo");
        ClassInfo retVal = new ClassInfo(pEventID);
        
        SourceElement source = pElement.getSource();
        Identifier id = source.getPackage();
        // A class in the default package gets an empty package name, and the trim keeps stray
        // whitespace out of the stored name.
        String packageName = (id != null)?id.getFullName().trim():"";
        retVal.setPackage(packageName);
        
        String fullname = pElement.getName().getFullName();
        // Strip the package and separate nested class names with '$'
        if (packageName.length() > 0)
        {
            fullname = fullname.substring(packageName.length() + 1);
			fullname = fullname.replace('.', '$');
        }
        retVal.setName(fullname);
        retVal.setIsInterface(pElement.isInterface());
        
        if (pElement.getSuperclass() != null)
        {
            Identifier superclass = pElement.getSuperclass();
            Log.out("Superclass qualifier is " + superclass.getQualifier());
            // Qualifier and simple name are stored separately, not as one dotted string.
            retVal.setExtendedClass(superclass.getQualifier(), superclass.getName());
        }
        
        ClassElement curClass = pElement;
        ClassInfo curInfo = retVal;
        // Builds a chain from the innermost class outward. Each enclosing class gets its own
        // ClassInfo, with event ID 1 and the same package, linked through setOuterClass.
        while (curClass.isInner())
        {
            curClass = curClass.getDeclaringClass();
            ClassInfo outerClass = new ClassInfo(1);
            // Need to call a utilities function to get the decorated name of the class elements.
            outerClass.setName(NBUtils.getDecoratedName(curClass));
            outerClass.setPackage(packageName);
            curInfo.setOuterClass(outerClass);
            
            curInfo = outerClass;
        }
        retVal.setFilename(NBFileUtils.getFilename(pElement));
        
        return retVal;
    }
    
    /**
     * Creates a new constructor info object from an existing constructor element.
     * 
     * @param pClazz The class that constructor info object will be associated.
     * @param pElement The constructor element that needs to be turned into a constructor info object.
     * @param pEventID The event ID that needs to be converted.
     * 
     * @return ConstructorInfo object for the specified elements.
     */
    public ConstructorInfo createConstructorInfo(ClassInfo pClazz, ConstructorElement pElement, int pEventID)
    {
        Log.entry("Entering function GDEventUtilities::createConstructorInfo");
        // A MethodElement passed here is converted as a method, so its return type is recorded as
        // well. The result is then a MethodInfo, not a plain ConstructorInfo.
        if (pElement instanceof MethodElement)
            return createMethodInfo(pClazz, (MethodElement)pElement, pEventID);
        
        ConstructorInfo retVal = new ConstructorInfo(pClazz, pEventID);
        
        fillInConstructorInfo(pElement, retVal, pEventID);
        
        return retVal;
    }
    
    /**
     * Creates a MethodInfo object from a MethodElement.
     * 
     * @param pClazz The class that the method info belongs to.
     * @param pMethod The method element that needs to be turned into a MethodInfo object.
     * @param pEventID The ID of the event we are converting.
     * 
     * @return The newly created MethodInfo object.
     */
    public MethodInfo createMethodInfo(ClassInfo pClazz, MethodElement pMethod, int pEventID)
    {
        Log.entry("Entering function GDEventUtilities::createMethodInfo");
        MethodInfo retVal = new MethodInfo(pClazz, pEventID);
        
        // Parameters, exceptions, comment, name and modifiers are filled in the same way as for
        // constructors; only the return type is added after that.
        fillInConstructorInfo(pMethod, retVal, pEventID);
        
        retVal.setReturnType(getFullName(pMethod.getReturn()));
        
        return retVal;
    }
    
    /**
     * Creates a MemberInfo object from a FieldElement object.
     * 
     * @param pClazz The class that the field belongs to.
     * @param pMember The field whose info needs to be returned.
     * @param pEventID The event ID that is causing the creation of this object.
     * 
     * @return A newly created MemberInfo object.
     */
    public MemberInfo createFieldInfo(ClassInfo pClazz, FieldElement pMember, int pEventID)
    {
        Log.entry("Entering function GDEventUtilities::createFieldInfo");
        MemberInfo retVal = new MemberInfo(pClazz, pEventID);
        
        fillInBasicInfo(pMember, retVal, pEventID);
        
        // Stores the raw Javadoc text as written in the source.
        retVal.setComment(pMember.getJavaDoc().getRawText());
        retVal.setInitializer(pMember.getInitValue());
        Type fieldType = pMember.getType();
        SourceElement src = pMember.getDeclaringClass().getSource();
        // The field type is resolved against the declaring class's source, so the qualified name
        // reflects that file's package and imports.
        String resName = TypeResolver.getQualifiedName(src,fieldType);
        // The old and new type get the same qualified and simple name pair.
        retVal.setType(resName, getTypeName(fieldType));
        retVal.setNewType(resName, getTypeName(fieldType));
        
        return retVal;
    }
    
    /**
     * Creates a new parameter object.
     * 
     * @param pParam The parameter element whose information needs to 
     *               put into a newly created MethodParameterInfo object.
     * 
     * @return The newly created MethodParameterInfo object.
     */
    public MethodParameterInfo createNewParameter(MethodParameter pParam)
    {
        Log.entry("Entering function GDEventUtilities::createNewParameter");
        MethodParameterInfo retVal = new MethodParameterInfo();
        
        retVal.setName(pParam.getName());
        retVal.setType(getFullName(pParam.getType()));
        
        return retVal;
    }
    
    /**
     * Retrieves the full name for a class.
     * 
     * @param pType The type object whose full name needs to be returned.
     * 
     * @return The fully qualified name for the specified Type object.
     */
    protected String getFullName(Type pType)
    {
        // Class types give their fully qualified name; every other type gives its full string
        // form.
        if (pType.isClass())
        {
            Identifier typeID = pType.getClassName();
            return typeID.getFullName();
        }
        else
            return pType.getFullString();
    }
    
    /**
     * Returns the short form of a type: the simple name for class types, such as "List" for
     * java.util.List, and the type as written in source otherwise.
     */
    protected String getTypeName(Type pType)
    {
        Log.entry("Entering function GDEventUtilities::getTypeName");
        String retVal = "";
        if (pType.isClass())
        {
            Identifier typeID = pType.getClassName();
            retVal = typeID.getName();
        }
        else
            retVal = pType.getSourceString();
        return retVal;
    }
    
    /**
     * Creates a new parameter object.
     * 
     * @param pParam The parameter element whose information needs to 
     *               put into a newly created MethodParameterInfo object.
     * 
     * @return The newly created MethodParameterInfo object.
     */
    public MethodParameterInfo createExistingParameter(MethodParameter pParam)
    {
        // Produces the same result as createNewParameter(); gatherParameters() picks between the
        // two by event ID.
        Log.entry("Entering function GDEventUtilities::createExistingParameter");
        MethodParameterInfo retVal = new MethodParameterInfo();
        
        retVal.setName(pParam.getName());
        retVal.setType(getFullName(pParam.getType()));
        
        return retVal;
    }
    
    /**
     * Adds the interfaces to the specified ClassInfo object based on the interfaces
     * returned from the ClassElement for this class.
     * 
     * @param pRetVal The class info object whose interfaces that need to be set.
     * @param pClazz The ClassElement instance from which the interface information
     *               is gathered.
     */
    protected void addInterfaces(ClassInfo pRetVal, ClassElement pClazz)
    {
        Log.entry("Entering function GDEventUtilities::addInterfaces");
        Identifier[] interfaces = pClazz.getInterfaces();
        
        // Each interface is added as a separate qualifier and simple name.
        for (int i = 0 ; i < interfaces.length ; i++)
            pRetVal.addInterface(interfaces[i].getQualifier(), interfaces[i].getName());
    }
    
    /**
     * Fills in basic info details about an element.
     * 
     * @param pMember The member element whose information will be retrieved.
     * @param pRetVal The ElementInfo object that will have the information
     *                set in it.
     * @param pEventID The event ID associated with this retrieval.
     */
    protected void fillInBasicInfo(MemberElement pMember, ElementInfo pRetVal, int pEventID)
    {
        Log.entry("Entering function GDEventUtilities::fillInBasicInfo");
        // Uses the name as written in the source.
        pRetVal.setName(pMember.getName().getSourceName());
        
        pRetVal.setModifiers(new Integer(pMember.getModifiers()));
    }
    
    /**
     * Fills in the information for a constructor element.
     * 
     * @param pElement The constructor element.
     * @param pRetVal The ConstructorInfo that will get the data that has been retrieved.
     * @param pEventID The ID of the current event.
     */
    protected void fillInConstructorInfo(ConstructorElement pElement, ConstructorInfo pRetVal, int pEventID)
    {
        Log.entry("Entering function GDEventUtilities::fillInConstructorInfo");
        pRetVal.setParameters(gatherParameters(pElement, pEventID));
        
        pRetVal.setExceptions(gatherExceptions(pElement, pEventID));
        
        pRetVal.setComment(pElement.getJavaDoc().getRawText());
        
        fillInBasicInfo(pElement, pRetVal, pEventID);
    }
    
    /**
     * Returns an array of all method parameters.
     * 
     * @param pElement The constructor element whose parameter information needs to be retrieved into a MethodParameterInfo array.
     * @param pEventID The ID of the event that is causing this parameter information to be converted.
     * 
     * @return An array of MethodParameterInfo objects.
     */
    public MethodParameterInfo[] gatherParameters(ConstructorElement pElement, int pEventID)
    {
        MethodParameter[] params = pElement.getParameters();
        
        return gatherParameters(params, pEventID);
    }
    
    /**
     * Gathers the parameter information into an array of MethodParameterInfo objects.
     * 
     * @param pParams The array of MethodParameter objects that need to be converted.
     * @param pEventID The ID of the event that is causing the creation of MethodParameterInfo objects.
     * 
     * @return An array of MethodParameterInfo objects from pParams.
     */
    public MethodParameterInfo[] gatherParameters(MethodParameter[] pParams, int pEventID)
    {
        // An empty parameter list gives an empty array, never null.
        MethodParameterInfo[] retVal = new MethodParameterInfo[pParams.length];
        
        for (int i = 0 ; i < retVal.length ; i++)
        {
            // Event ID 0 selects createNewParameter(); any other ID selects
            // createExistingParameter().
            if (pEventID == 0)
                retVal[i] = createNewParameter(pParams[i]);
            else
                retVal[i] = createExistingParameter(pParams[i]);
        }
        return retVal;
    }
    
    /**
     * Gathers the exception information for a constructor and returns the contents as a String array.
     * 
     * @param pElement The constructor element that will have its exception array retrieved.
     * @param pEventID The event ID for which this method is called.
     * 
     * @return The String array of exceptions signatures.
     */
    public String[] gatherExceptions(ConstructorElement pElement, int pEventID)
    {
        Identifier[] exceptions = pElement.getExceptions();
        String[] retVal = new String[exceptions.length];
        
        for (int i = 0 ; i < retVal.length ; i++)
            retVal[i] = exceptions[i].getFullName();
        
        return retVal;
    }
    
    /**
     * Gathers the constructors for a specified class, returns a Vector of ConstructorInfo's.
     * 
     * @param pClazz The class that the constructor will be constructed for.
     * @param pElement The ClassElement that is currently being used to build the constructors.
     * @param pEventID The ID of the current event.
     * 
     * @return Vector containing the constructors for a class as ConstructorInfo objects.
     */
    protected Vector gatherConstructors(ClassInfo pClazz, ClassElement pElement, int pEventID)
    {
        Log.entry("Entering function GDEventUtilities::gatherConstructors");
        ConstructorElement[] elements = pElement.getConstructors();
        Vector retVal = new Vector();
        
        for (int i = 0 ; i < elements.length ; i++)
        {
            retVal.add(createConstructorInfo(pClazz, elements[i], pEventID));
        }
        
        return retVal;
    }
    
    /**
     * Gathers the methods for a specified class, returns a Vector of MethodInfo objects.
     * 
     * @param pClazz The ClassInfo that will have the methods gathered for.
     * @param pEventID The ID of the current event.
     * 
     * @return Vector containing the methods for a class as MethodInfo objects.
     */
    protected Vector gatherMethods(ClassInfo pClazz, ClassElement pElement, int pEventID)
    {
        Log.entry("Entering function GDEventUtilities::gatherMethods");
        MethodElement[] elements = pElement.getMethods();
        Vector retVal = new Vector();
        
        for (int i = 0 ; i < elements.length ; i++)
        {
            retVal.add(createMethodInfo(pClazz, elements[i], pEventID));
        }
        
        return retVal;
    }
    
    /**
     * Gathers the members for a specified class, returns a Vector of MemberInfo objects.
     * 
     * @param pClazz The ClassInfo that will have the members gathered for.
     * @param pEventID The ID of the current event.
     * 
     * @return Vector containing the members for a class as MemberInfo objects.
     */
    protected Vector gatherMembers(ClassInfo pClazz, ClassElement pElement, int pEventID)
    {
        Log.entry("Entering function GDEventUtilities::gatherMembers");
        FieldElement[] elements = pElement.getFields();
        Vector retVal = new Vector();
        
        for (int i = 0 ; i < elements.length ; i++)
        {
            retVal.add(createFieldInfo(pClazz, elements[i], pEventID));
        }
        
        return retVal;
    }
    
    /**
     * Gathers the import information for a specified class, returns a Vector of Strings.
     * 
     * @param pElement The SourceElement that we are gather import information from.
     * 
     * @return Vector containing the String representation of the imports for a class.
     */
    protected Vector gatherImports(SourceElement pElement)
    {
        Log.entry("Entering function GDEventUtilities::gatherImports");
        Vector retVal = new Vector();
        
        Import[] elements = pElement.getImports();
        
        for (int i = 0 ; i < elements.length ; i++)
            retVal.add(elements[i].getIdentifier().toString());
        
        return retVal;
    }
    
    /**
     * Gathers the inner classes of a class as a vector of ClassInfo objects.
     * 
     * @param pElement The class whose inner class information needs to be retrieved.
     * 
     * @return ClassInfo objects for each of the inner classes of pElement.
     */
    private final Vector gatherInnerClasses(ClassElement pElement)
    {
        Log.entry("Entering function GDEventUtilities::gatherInnerClasses");
        // Only directly nested classes are returned here; deeper levels are reached through the
        // recursion in createNewClassInfo().
        ClassElement[] elements = pElement.getClasses();
        Vector retVal = new Vector();
        
        for (int i = 0 ; i < elements.length ; i++)
            retVal.add(createNewClassInfo(elements[i]));
        
        return retVal;
    }
}
