/*
 * Builds a single packed constant-pool fragment once, when the class is loaded, and publishes
 * where its two method references sit. The fragment holds the references that instrumented code
 * needs to call the profiler runtime's entry and exit hooks. The static initializer runs
 * initCommonAddedContents before any caller can reach getStandardCPFragment, so the fragment is
 * never null there. Cross-references inside the fragment are positions in its own array, not
 * indexes into any class's pool.
 */
package com.sun.tools.profiler.server;

import com.sun.tools.profiler.instrumentation.ConstantPoolExtension;
import com.sun.tools.profiler.instrumentation.JavaClassConstants;

public class CPExtensionsRepository implements JavaClassConstants {    
    
    private static final String PROFRUNTIME_CLASS_NAME =
	"com/sun/tools/profiler/server/ProfilerRuntime";
    private static final String METHOD_ENTRY_METHOD_NAME =
	"methodEntry";
    private static final String METHOD_EXIT_METHOD_NAME =
	"methodExit";
    private static final String VOID_VOID_SIGNATURE =
	"()V";
    private static final String CHAR_VOID_SIGNATURE =
	"(C)V";
    private static final String JAVA_LANG_THROWABLE_NAME =
	"java/lang/Throwable";
    private static final String STACK_MAP_TABLE_ATTRIBUTE_NAME =
	"StackMapTable";
    // indexes of shared entries in normal contents extension    
    public static int normalContents_MethodEntryMethodIdx;    
    /**
     * The static initializer writes both indexes, following the layout built below: 3 for the
     * entry Methodref and 6 for the exit one.
     */
    public static int normalContents_MethodExitMethodIdx;    
    /**
     * Holds one element; slot 0 is the only fragment and the one getStandardCPFragment returns.
     */
    private static ConstantPoolExtension.PackedCPFragment[] standardCPFragments;
    
    static {
        initCommonAddedContents();
    }

    public static ConstantPoolExtension.PackedCPFragment getStandardCPFragment() {
	return standardCPFragments[0];
    }

    /**
     * Builds twelve constant-pool entries whose cross-references are positions inside this fragment.
     * Resulting layout: 0 "(C)V", 1 Class -> 2 class name, 3 Methodref(1, 4), 4 NameAndType(5, 0),
     * 5 "methodEntry", 6 Methodref(1, 7), 7 NameAndType(8, 0), 8 "methodExit", 9 Class -> 10
     * "java/lang/Throwable" and 11 "StackMapTable" (the frame of the handler that records the exit
     * of a method left by an exception). Adding an entry
     * means growing the array to match.
     */
    private static void initCommonAddedContents() {
	standardCPFragments = new ConstantPoolExtension.PackedCPFragment[1];
        // normal contents        
	int index = -1;
	ConstantPoolExtension.CPEntry[] arr = 
	    new ConstantPoolExtension.CPEntry[12];
	// Index starts at -1, so each ++index gives the next free slot starting at 0, and every id
	// variable captures the slot just filled.
	int charVoidSignatureIdx = ++index;
	arr[index] = new ConstantPoolExtension.CPEntry(CHAR_VOID_SIGNATURE);        
	int profilerRuntimeClassRefIdx = ++index;
	arr[index] = new ConstantPoolExtension.CPEntry(CONSTANT_Class);
	// The Class entry at slot 1 is pointed at slot 2 before that slot exists; this increment moves
	// index to 2, so the next line fills exactly that slot.
	arr[profilerRuntimeClassRefIdx].setIndex1(++index);
	arr[index] = new ConstantPoolExtension.CPEntry(PROFRUNTIME_CLASS_NAME);        
	int methodEntryMethodRefIdx = ++index;
	arr[index] = new ConstantPoolExtension.CPEntry(CONSTANT_Methodref);
	arr[methodEntryMethodRefIdx].setIndex1(profilerRuntimeClassRefIdx);        
	int methodEntryNameAndTypeIdx = ++index;
	arr[index] = new ConstantPoolExtension.CPEntry(CONSTANT_NameAndType);
	// The entry and exit NameAndType both use slot 0 as their descriptor, so both hooks take one
	// char and return void.
	arr[methodEntryMethodRefIdx].setIndex2(methodEntryNameAndTypeIdx);
	arr[++index] = new ConstantPoolExtension.CPEntry(METHOD_ENTRY_METHOD_NAME);        
	// After the ++ on the line above, index is 5, the slot holding the entry method's name.
	arr[methodEntryNameAndTypeIdx].setIndex1(index);
	arr[methodEntryNameAndTypeIdx].setIndex2(charVoidSignatureIdx);        
	int methodExitMethodRefIdx = ++index;
	arr[index] = new ConstantPoolExtension.CPEntry(CONSTANT_Methodref);
	arr[methodExitMethodRefIdx].setIndex1(profilerRuntimeClassRefIdx);        
	int methodExitNameAndTypeIdx = ++index;
	arr[index] = new ConstantPoolExtension.CPEntry(CONSTANT_NameAndType);
	arr[methodExitMethodRefIdx].setIndex2(methodExitNameAndTypeIdx);        
	arr[++index] = new ConstantPoolExtension.CPEntry(METHOD_EXIT_METHOD_NAME);        
	arr[methodExitNameAndTypeIdx].setIndex1(index);
	arr[methodExitNameAndTypeIdx].setIndex2(charVoidSignatureIdx);        
	arr[++index] = new ConstantPoolExtension.CPEntry(CONSTANT_Class);
	// This is a forward reference: with index at 9, the Throwable Class entry points at 10, which
	// the next line fills.
	arr[index].setIndex1(index + 1);
	arr[++index] = new ConstantPoolExtension.CPEntry(JAVA_LANG_THROWABLE_NAME);
	// Slot 11 is the last one, so index ends at 11, matching the array length of 12.
	arr[++index] = new ConstantPoolExtension.CPEntry(STACK_MAP_TABLE_ATTRIBUTE_NAME);
	standardCPFragments[0] = new ConstantPoolExtension.PackedCPFragment(arr);
	normalContents_MethodEntryMethodIdx = methodEntryMethodRefIdx;
	normalContents_MethodExitMethodIdx = methodExitMethodRefIdx;
    }    
    
}
