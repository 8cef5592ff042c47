package com.rentevel.medicalhub;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Fully qualified permission name: the app package followed by permission.C2D_MESSAGE.
         */
        public static final java.lang.String C2D_MESSAGE="com.rentevel.medicalhub.permission.C2D_MESSAGE";
    }
}
