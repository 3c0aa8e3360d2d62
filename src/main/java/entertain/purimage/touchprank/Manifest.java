/*
 * Declares the app's C2D_MESSAGE permission name as a string constant.
 */
package entertain.purimage.touchprank;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "entertain.purimage.touchprank.permission.C2D_MESSAGE";
    }

}
