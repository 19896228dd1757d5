/*
 * Extends Comparable, so a list of markers sorts by the order each implementation defines, and the
 * layout's x ordering depends on that order. The position and size getters give the box that the
 * collision test uses.
 */
package vr;

/**
 * A map label that can stand left (0) or right (1) of its point: the label layout orders the labels by their screen
 * x and turns a label whose side collides; apply() redraws a label whose side was set since.
 */
public interface DirectionalMarker extends Comparable<DirectionalMarker> {
    double getX();

    double getY();

    int getDirection();

    void setDirection(int direction);

    void changeDirection(int direction);

    void apply();

    float getWidth();

    float getHeight();
}
