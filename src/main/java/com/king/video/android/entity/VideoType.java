package com.king.video.android.entity;

/** Whether a title is a series (its episodes come by season) or a film. */
public enum VideoType {
    TV,
    MOVIE
}
