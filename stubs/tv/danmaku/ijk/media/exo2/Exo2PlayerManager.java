/*
 * Stand-in for GSYVideoPlayer's exo2 module player manager (tv.danmaku.ijk.media.exo2, not served
 * by any registry here): the engine class the app hands to PlayerFactory (and VideoPlayerManager
 * creates). No decoder: it carries no members.
 */
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
