/*
 * Represents a query element by pairing one required QueryMethod bean with a required ejb-ql
 * string, plus optional description and result-type-mapping strings. All four properties are
 * single-valued and reached through typed getters and setters keyed by the name constants.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the query element.
 */
public class Query extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.Query {

	/**
	 * One static list shared by all Query instances and handed to the base bean.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String QUERY_METHOD = "QueryMethod";	// NOI18N
	public static final String RESULT_TYPE_MAPPING = "ResultTypeMapping";	// NOI18N
	public static final String EJB_QL = "EjbQl";	// NOI18N

	public Query() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Query(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// This is the only nested bean here. getQueryMethod casts the stored value to QueryMethod,
		// which holds because this registration fixes its class.
		this.createProperty("query-method", QUERY_METHOD,
			Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.QueryMethod.class);
		// Registered as TYPE_0_1, so unlike ejb-ql this string may be absent.
		this.createProperty("result-type-mapping", RESULT_TYPE_MAPPING,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("ejb-ql", EJB_QL,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setQueryMethod(QueryMethod value) {
		this.setValue(QUERY_METHOD, value);
	}

	public QueryMethod getQueryMethod() {
		return (QueryMethod)this.getValue(QUERY_METHOD);
	}

	public void setResultTypeMapping(String value) {
		this.setValue(RESULT_TYPE_MAPPING, value);
	}

	public String getResultTypeMapping() {
		return (String)this.getValue(RESULT_TYPE_MAPPING);
	}

	public void setEjbQl(String value) {
		this.setValue(EJB_QL, value);
	}

	public String getEjbQl() {
		return (String)this.getValue(EJB_QL);
	}

}
