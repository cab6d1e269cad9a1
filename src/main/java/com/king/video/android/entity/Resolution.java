package com.king.video.android.entity;

/** A video track's definition, from the highest down. */
public enum Resolution {
    R_1920_1080,
    R_1280_720,
    R_640_360
}
