package com.lanronia.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class JavaClassUtilsTest
{
	@Test
	void splitsPackageAndClassNames()
	{
		assertEquals("a.b", JavaClassUtils.getPackageName("a.b.Outer.Inner"));
		assertEquals("Outer.Inner", JavaClassUtils.getFullInnerClassName("a.b.Outer.Inner"));
		assertEquals("", JavaClassUtils.getPackageName("Outer"));
		assertEquals("Outer", JavaClassUtils.getOuterClassName("Outer$Inner"));
		assertEquals("Outer", JavaClassUtils.getOuterClassName("a.Outer.Inner"));
	}
}
