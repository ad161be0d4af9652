package com.sun.tools.tuxedo.project.spi;

import org.netbeans.api.extexecution.ExecutionDescriptor;

/** The test build of a project, which a TestRunnerProvider runs, maybe with its own output convertor. */
public interface TestRun extends Runnable {

    void setLineConvertor(ExecutionDescriptor.LineConvertorFactory lineConvertorFactory);
}
