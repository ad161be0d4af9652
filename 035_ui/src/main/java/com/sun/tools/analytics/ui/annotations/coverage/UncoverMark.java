/*
 * Represents one coverage block as an error-stripe mark: its zero-based line span, color,
 * description and a priority derived from the function's potential coverage.
 */
package com.sun.tools.analytics.ui.annotations.coverage;

import com.sun.tools.analytics.model.annotations.FunctionCoverage;

import java.awt.Color;

import org.netbeans.modules.editor.errorstripe.privatespi.Mark;
import org.netbeans.modules.editor.errorstripe.privatespi.Status;

/**
 * Marker displayed in the error stripe.
 *
 */
final class UncoverMark implements Mark {
    private final int[] span;
    private final Color color;
    private final String desc;
    private final int priotity;
    
    UncoverMark(FunctionCoverage fun, FunctionCoverage.CoverageBlock block, Color color) {
        this.span = new int[] {
            block.getStartLine() - 1,
            block.getEndLine() - 1
        };
        this.color = color;
        this.desc = UncoverSidebar.getShortDescription(fun, block);
        this.priotity = (int) (fun.getPotentialCoverage() * 100);
    }
    
    /**
     * Copies orig with a new end line; lastLine is stored as given, so it must already be
     * zero-based.
     */
    UncoverMark(UncoverMark orig, int lastLine) {
        this.span = new int[] {
            orig.span[0],
            lastLine
        };
        this.color = orig.color;
        this.desc = orig.desc;
        this.priotity = orig.priotity;
    }
    
    /**
     * Type and status are the same for every mark.
     */
    public int getType() {
         return 1;
    }
    
    public Status getStatus() {
        return Status.STATUS_OK;
    }
    
    public int getPriority() {
        return priotity;
    }
    
    public Color getEnhancedColor() {
        return color;
    }

    public int[] getAssignedLines() {
        return span;
    }
    
    public String getShortDescription() {
        return desc;
    }
}
