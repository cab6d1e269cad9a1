package com.king.video.entity;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/** One page of a site's listing: its titles, the page shown and the last page there is. */
public class PageVideo {
    public List<SearchRelation> videos = new ArrayList<>();
    public int page = 1;
    public int lastPage = 1;

    /**
     * Reads the .flw-item cards of every .block_area_category block, and the page numbers from its
     * .pagination links (the .active one is the page shown).
     */
    public PageVideo parse(Elements blocks) {
        for (Element block : blocks) {
            videos.addAll(new SearchRelation().parse(block.select(".flw-item")));
        }
        for (Element item : blocks.select(".pagination .page-item")) {
            String number = item.text().trim();
            if (number.matches("\\d{1,6}")) {
                lastPage = Math.max(lastPage, Integer.parseInt(number));
                if (item.hasClass("active")) {
                    page = Integer.parseInt(number);
                }
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return "PageVideo{page=" + page + ", lastPage=" + lastPage + ", videos=" + videos + '}';
    }
}
