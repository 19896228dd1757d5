package com.megvii.liveness;

/**
 * Describes the interaction mode selected for a liveness session.
 */
public enum  LivenessType2 {
    /**
     * value is an explicit code, not the ordinal, so reordering constants keeps the codes.
     */
    Active(2),
    Flash(3),
    Initiative_Flash(5),
    Distance_Flash(7);

    public int value;
    LivenessType2(int value){
        this.value = value;
    }
}
