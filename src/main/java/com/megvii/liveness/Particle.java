/*
 * Holds one particle's position, radius, age and random opacity.
 */
package com.megvii.liveness;

import java.util.Random;

/**
 * Holds the state of a single animated particle.
 */
public class Particle {
    public int age = 0;
    public Random random;
    public float x;
    public float y;
    public float radius;
    public int alpha;

    public Particle(float x, float y, float radius) {
        this.random = new Random();
        this.x = x;
        this.y = y;
        this.radius = radius;
        // A signed remainder lies in -54..54, and abs gives 0..54, so alpha falls in 200..254.
        this.alpha = Math.abs(this.random.nextInt() % 55) + 200;
    }
}
