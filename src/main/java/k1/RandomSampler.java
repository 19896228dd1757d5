/*
 * Returns true with probability weight/1000: always for 1000 or more, never for 0 or less.
 */
package k1;

import java.util.Random;

/**
 * desc: 随机均匀采样器，提供随机采样功能
 */
public class RandomSampler {

    public static final Random RANDOM = new Random();

    // weight为千分比：>=1000总是采样，<=0从不采样
    public static boolean sample(int weight) {
        if(weight >= 1000) return true;
        if(weight <= 0) return false;
        return RANDOM.nextInt(1000) < weight;
    }
}
