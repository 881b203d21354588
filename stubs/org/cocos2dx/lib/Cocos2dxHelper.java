/*
 * Stand-in for the Cocos2d-x engine's Java helper, which no registry serves and which is not
 * rebuilt here. It only keeps the game's Activity that the engine's start hands over, so that
 * jp.obraro.SystemUtils can reach it.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}
