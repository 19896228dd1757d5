/*
 * Supplies a title and a subtitle string to whatever displays them.
 */
package com.megvii.liveness;

public interface TextSource {
    String getTitle();

    String getSubtitle();
}
