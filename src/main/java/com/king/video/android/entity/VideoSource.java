package com.king.video.android.entity;

import com.king.video.entity.SubTitle;

import java.util.LinkedHashMap;
import java.util.List;

/** An embed's playable tracks by definition, and its subtitle tracks. */
public class VideoSource {
    public LinkedHashMap<Resolution, VideoPlayInfo> videoList;
    public List<SubTitle> subTitles;

    @Override
    public String toString() {
        return "VideoSource{videoList=" + videoList + ", subTitles=" + subTitles + '}';
    }
}
