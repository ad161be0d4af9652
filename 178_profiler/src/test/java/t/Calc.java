/*
 * Provides methods with known call shapes for the preprocessor tests: add calls twice, check
 * throws before any nested call on negative input and catches around one otherwise, and hold
 * blocks on latches. The public constructor sets base to 0, so add(a, b) is 2a + b.
 */
package t;

import java.util.concurrent.CountDownLatch;

/**
 * The class that the preprocessor tests instrument.
 */
public class Calc {

    private final int base;

    public Calc() {
        this(new Integer(0));
    }

    Calc(Integer base) {
        super();
        this.base = base;
    }

    public int add(int a, int b) {
        return twice(a) + b;
    }

    int twice(int a) {
        return base + 2 * a;
    }

    public int check(int a) {
        if (a < 0) {
            throw new IllegalArgumentException("negative: " + a);
        }
        try {
            return twice(a);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public void hold(CountDownLatch entered, CountDownLatch release) throws InterruptedException {
        entered.countDown();
        release.await();
    }
}
