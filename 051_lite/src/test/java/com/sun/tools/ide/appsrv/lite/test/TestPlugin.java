package com.sun.tools.ide.appsrv.lite.test;

import com.sun.tools.ide.appsrv.lite.delegate.LitePlugin;

/** The plug-in made for the tests: its build script is Services/LitePlugins/testlite/build.xml of the test layer. */
public class TestPlugin extends LitePlugin {
}
