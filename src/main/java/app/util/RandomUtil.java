package app.util;

import java.util.Random;

public final class RandomUtil {
    public static Random random;

    /**
     * The result is in [0, endInclusive), so 5 gives 0 to 4; 0 or less gives 0.
     */
    public static int nextInt(int endInclusive) {
        int start = 0;
        int end = endInclusive;

        int min = start;
        int max = end;

        int range = max - min;
        if (range > 0) {
            return min + random.nextInt(range);
        } else {
            return 0;
        }
    }

    static {
        random = new Random(System.currentTimeMillis());
    }
}
