/*
 * Stand-in for GSYVideoPlayer's PlayerFactory (com.shuyu.gsyvideoplayer, not served by any registry
 * here): holds the player-manager class that the app picks at start-up and makes an engine of it
 * for GSYVideoBaseManager (IjkPlayerManager when none was picked).
 */
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {
    private static Class<? extends IPlayerManager> playManager;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<? extends IPlayerManager> playManagerClass) {
        playManager = playManagerClass;
    }

    public static IPlayerManager getPlayManager() {
        if (playManager == null) return new IjkPlayerManager();
        try {
            return playManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
