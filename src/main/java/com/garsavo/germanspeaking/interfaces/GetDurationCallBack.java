package com.garsavo.germanspeaking.interfaces;

/**
 * Told the track's length in milliseconds once the Player has prepared it.
 */
public interface GetDurationCallBack {
    void duration(int duration);
}
