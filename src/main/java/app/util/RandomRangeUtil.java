/*
 * Draws random integers in a half-open range, and percent chances, from one shared Random seeded
 * with the time the class loads.
 */
package app.util;

import java.util.Random;

public class RandomRangeUtil {
    public static Random random;

    public static int randomInRange(int start, int end) {
        // 无效范围不作处理
        if (start < 0 || end - start <= 0) return 0;

        // The result is in [start, end), so randomInRange(3, 7) returns 3 to 6.
        int range = end - start;
        return start + random.nextInt(range);
    }

    public static boolean randomChance(int probability) {
        // A chance of 30 succeeds when nextInt(100) gives 0 to 29; 0 never succeeds and 100 or
        // more always does.
        return random.nextInt(100) < probability;
    }

    static {
        random = new Random(System.currentTimeMillis());
    }
}
