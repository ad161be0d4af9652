/*
 * Stand-in for the JDK 7 build's zone-info compiler, which is not served. The zi format it wrote
 * serves only JDK 7 and older runtimes, which this build cannot target, so compile() reports a
 * failure.
 */
package tools.javazic;

public class Main {

    private final String inDir;

    public Main(String inDir, String targetDir, String ziDir) {
        this.inDir = inDir;
    }

    public int compile() {
        System.err.println("zi compile of " + inDir + " not available: the zi format serves JDK 7 and older");
        return 1;
    }
}
