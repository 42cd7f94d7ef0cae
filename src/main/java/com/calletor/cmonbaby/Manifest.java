package com.calletor.cmonbaby;

public final class Manifest {

    public static final class permission {
        /**
         * The permission name is under the com.calletor.photopoi prefix, not this app's package.
         */
        public static final String MAPS_RECEIVE = "com.calletor.photopoi.permission.MAPS_RECEIVE";
    }
}
