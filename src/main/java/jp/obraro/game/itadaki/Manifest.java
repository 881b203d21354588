/*
 * Holds the name string of this package's C2D message permission.
 */
package jp.obraro.game.itadaki;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.obraro.game.itadaki.permission.C2D_MESSAGE";
    }
}
