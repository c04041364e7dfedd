/*
 * Holds the app's custom permission name as a string constant.
 */
package com.garsavo.germanspeaking;

public final class Manifest {
    public static final class permission {
        public static final String bridge = "com.garsavo.germanspeaking.andpermission.bridge";
    }
}
