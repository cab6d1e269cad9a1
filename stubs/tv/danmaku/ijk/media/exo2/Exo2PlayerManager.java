/*
 * Stand-in for GSYVideoPlayer's exo2 module player manager (tv.danmaku.ijk.media.exo2, not served
 * by any registry here): the class the app hands to PlayerFactory as its playback engine.
 */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
