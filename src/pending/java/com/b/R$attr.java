/*
 * Holds the integer ids of the custom XML attributes read by the expandable text views and the
 * lyric view. Each field is a compile-time constant, so Java copies its value into every class
 * that names it, and those classes must be rebuilt if a value here changes. The same numbers
 * reappear inside the arrays of R$styleable, which is how an attribute slot there maps back to one
 * of these ids.
 */
package com.b;

public final class R$attr {
    /**
     * showLines (2130969761) is the only entry of R$styleable.ExpandTextView, at index 0.
     */
    public static final int showLines = 2130969761;
    /**
     * The fourteen etv_ ids run from 2130969146 to 2130969159 in steps of one, in the same order
     * as the ExpandableTextView array slots 0 to 13.
     */
    public static final int etv_EllipsisHint = 2130969146;
    public static final int etv_EnableToggle = 2130969147;
    public static final int etv_GapToExpandHint = 2130969148;
    public static final int etv_GapToShrinkHint = 2130969149;
    public static final int etv_InitState = 2130969150;
    public static final int etv_MaxLinesOnShrink = 2130969151;
    public static final int etv_ToExpandHint = 2130969152;
    public static final int etv_ToExpandHintColor = 2130969153;
    public static final int etv_ToExpandHintColorBgPressed = 2130969154;
    public static final int etv_ToExpandHintShow = 2130969155;
    public static final int etv_ToShrinkHint = 2130969156;
    public static final int etv_ToShrinkHintColor = 2130969157;
    public static final int etv_ToShrinkHintColorBgPressed = 2130969158;
    public static final int etv_ToShrinkHintShow = 2130969159;
    /**
     * The fifteen lrc ids 2130969460 to 2130969474 fill LrcView slots 0 to 14 in this order, so
     * lrcTextSize (2130969469) sits in slot 9.
     */
    public static final int lrcAnimationDuration = 2130969460;
    public static final int lrcCurrentTextColor = 2130969461;
    public static final int lrcDividerHeight = 2130969462;
    public static final int lrcLabel = 2130969463;
    public static final int lrcNormalTextColor = 2130969464;
    public static final int lrcNormalTextSize = 2130969465;
    public static final int lrcPadding = 2130969466;
    public static final int lrcPlayDrawable = 2130969467;
    public static final int lrcTextGravity = 2130969468;
    public static final int lrcTextSize = 2130969469;
    public static final int lrcTimeTextColor = 2130969470;
    public static final int lrcTimeTextSize = 2130969471;
    public static final int lrcTimelineColor = 2130969472;
    public static final int lrcTimelineHeight = 2130969473;
    public static final int lrcTimelineTextColor = 2130969474;

    /**
     * The private constructor means no instance can be made; every field is read statically.
     */
    private R$attr() {
    }
}
