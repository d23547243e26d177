/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.bralario.aihealth;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MIPUSH_RECEIVE="com.bralario.aihealth.permission.MIPUSH_RECEIVE";
    }
}
