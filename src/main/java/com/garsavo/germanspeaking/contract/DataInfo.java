package com.garsavo.germanspeaking.contract;

public interface DataInfo {
    void setinfo(String s);

    /** Runs after every answer, whatever its code, and after a network error. */
    default void done() {
    }
}
