/*
 * Exercises basic Java syntax in a generic LinkedList subclass: class literals, var, instanceof,
 * generic instantiation, throws clauses and varargs.
 */
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

class BasicTest<T> extends LinkedList<T> implements List<T> {
    void test() {
        Class type = String.class;

        var text = "foo";
        new String("bar");

        // Always true, since text holds a non-null string literal.
        boolean isObject = text instanceof Object;

        new HashMap<String, Integer>();

        Class sameType = String.class;
    }

    void test2() throws IllegalArgumentException, IOException {

    }

    void test3(Object... params) {

    }
}
