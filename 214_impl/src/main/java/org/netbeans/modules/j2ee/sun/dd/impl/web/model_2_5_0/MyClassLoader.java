/*
 * Builds a bean with no registered properties: initPropertyTables(0), nothing created after it,
 * and validate accepts any state.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the class-loader element. It has no properties yet: nothing reads or sets one.
 */
public class MyClassLoader extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader {
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	/**
	 * The 1 passed here has no effect, because initialize ignores options; both constructors build
	 * the same bean.
	 */
	public MyClassLoader() {
		this(1);
	}

	public MyClassLoader(int options) {
		super(comparators, runtimeVersion);
		initPropertyTables(0);
		initialize(options);
	}

	void initialize(int options) {
	}

	public void validate() throws ValidateException {
	}
}
