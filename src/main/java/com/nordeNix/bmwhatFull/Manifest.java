package com.nordeNix.bmwhatFull;

/**
 * Wrapper class for some public resources of the application.
 *
 */
public final class Manifest {

    /**
     * Holds the application's custom permission names as string constants.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.nordeNix.bmwhatFull.permission.C2D_MESSAGE";
    }

}
