/**
 * Exercises array syntax: null-holding initializers, full and partial dimension allocation, an
 * array class literal, and an annotated varargs parameter.
 */
class ArrayTest {
    void test() {
        byte[][][] bs = {null};
        String[][][] ss = {null};

        byte[][][] bs5 = new byte[1][2][3];
        String[][][] ss5 = new String[1][2][3];

        byte[][][] bs6 = new byte[1][][];
        String[][][] ss6 = new String[1][][];

        Class cls = int[][].class;
    }

    void testVarArgs(@A Object... params) {

    }
}
