/**
 * Parses a fixed list of decimal strings, written in varied forms such as leading zeros, trailing
 * zeros, zero-padded exponents and extra digits, with Double.parseDouble, and prints each
 * resulting double on its own line.
 */
public class Test {

    public static void main(String[] args) {
        String strings[] = {
            "1.7976931348623157E308",
            "4.9e-324",
            "2.2250738585072014e-308",
            "2.2250738585072012e-308",
            "0.00022250738585072012e-304",
            "00000000002.2250738585072012e-308",
            "2.225073858507201200000e-308",
            "2.2250738585072012e-00308",
            "2.2250738585072012997800001e-308"
        };
        for (int i = 0; i < strings.length; i++) {
            double value = Double.parseDouble(strings[i]);
            System.out.println("Value: " + value);
        }
    }
}
