/*
 * Holds the parser-factory element as three optional strings naming the SAX parser, document
 * builder and transformer factory classes. The names are stored as text only: nothing here loads,
 * checks or applies them, and each setter replaces just its own property.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the parser-factory of the xml element: the class names of the SAX parser, document
 * builder and transformer factories.
 */
public class ParserFactory extends BaseBean
{
	/**
	 * Every constructor passes this one vector to BaseBean, so comparator changes reach every
	 * ParserFactory.
	 */
	static Vector comparators = new Vector();

	public static final String SAXPARSER_FACTORY = "SaxparserFactory";	// NOI18N
	public static final String DOCUMENT_BUILDER_FACTORY = "DocumentBuilderFactory";	// NOI18N
	public static final String TRANSFORMER_FACTORY = "TransformerFactory";	// NOI18N

	public ParserFactory()
	{
		// The no-argument form uses USE_DEFAULT_VALUES, but initialize ignores options, so both
		// constructors give the same empty bean.
		this(Common.USE_DEFAULT_VALUES);
	}

	public ParserFactory(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("saxparser-factory",
						SAXPARSER_FACTORY,
						65808,
						String.class);
		createProperty("document-builder-factory",
						DOCUMENT_BUILDER_FACTORY,
						65808,
						String.class);
		createProperty("transformer-factory",
						TRANSFORMER_FACTORY,
						65808,
						String.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setSaxparserFactory(String value)
	{
		// A null value is passed straight to setValue, and BaseBean decides what that does to the
		// element.
		setValue(SAXPARSER_FACTORY, value);
	}

	public String getSaxparserFactory()
	{
		return (String)getValue(SAXPARSER_FACTORY);
	}

	// This attribute is optional
	public void setDocumentBuilderFactory(String value)
	{
		setValue(DOCUMENT_BUILDER_FACTORY, value);
	}

	public String getDocumentBuilderFactory()
	{
		return (String)getValue(DOCUMENT_BUILDER_FACTORY);
	}

	// This attribute is optional
	public void setTransformerFactory(String value)
	{
		setValue(TRANSFORMER_FACTORY, value);
	}

	public String getTransformerFactory()
	{
		return (String)getValue(TRANSFORMER_FACTORY);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * No validation is done, so a blank or unknown class name is accepted as it is.
	 */
	public void validate() throws ValidateException
	{
	}
}
