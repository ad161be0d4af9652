/*
 * Sample input: an empty, undocumented class in the second sample package.
 */
package other;

public class Other {
}
