/*
 * Stand-in for GSYVideoPlayer's IPlayerManager (com.shuyu.gsyvideoplayer.player, not served here):
 * the type of a playback engine (Exo2PlayerManager, IjkPlayerManager) that a manager creates. The
 * stand-in has no decoder, so an engine carries no members.
 */
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
