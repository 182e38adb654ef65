package app.util;

import java.util.Random;

public final class RandomUtil {
    public static Random random;

    /**
     * The result is in [0, bound), so 5 gives 0 to 4; 0 or less gives 0.
     */
    public static int nextInt(int bound) {
        if (bound > 0) {
            return random.nextInt(bound);
        } else {
            return 0;
        }
    }

    static {
        random = new Random(System.currentTimeMillis());
    }
}
