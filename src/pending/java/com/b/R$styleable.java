/*
 * Groups attribute ids into arrays, one per custom view, with index constants giving each
 * attribute's slot in its array. The platform's styled-attribute lookup takes such an array and
 * returns values in the same order, so index n reads the attribute at position n. If an index
 * constant and its array disagree, the wrong attribute is read with no error.
 */
package com.b;

public final class R$styleable {
    /**
     * ExpandTextView holds one id, 2130969761, which equals R$attr.showLines, hence
     * ExpandTextView_showLines is 0.
     */
    public static final int[] ExpandTextView = {2130969761};
    /**
     * Unlike the int fields, these arrays are not constant variables: final fixes only the
     * reference, the elements stay writable, and every reader shares the same array object.
     */
    public static final int[] ExpandableTextView = {2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159};
    public static final int ExpandTextView_showLines = 0;
    public static final int ExpandableTextView_etv_EllipsisHint = 0;
    public static final int ExpandableTextView_etv_EnableToggle = 1;
    public static final int ExpandableTextView_etv_GapToExpandHint = 2;
    public static final int ExpandableTextView_etv_GapToShrinkHint = 3;
    public static final int ExpandableTextView_etv_InitState = 4;
    public static final int ExpandableTextView_etv_MaxLinesOnShrink = 5;
    /**
     * Worked example: ExpandableTextView[6] is 2130969152, the value of R$attr.etv_ToExpandHint,
     * which is why this index is 6.
     */
    public static final int ExpandableTextView_etv_ToExpandHint = 6;
    public static final int ExpandableTextView_etv_ToExpandHintColor = 7;
    public static final int ExpandableTextView_etv_ToExpandHintColorBgPressed = 8;
    public static final int ExpandableTextView_etv_ToExpandHintShow = 9;
    public static final int ExpandableTextView_etv_ToShrinkHint = 10;
    public static final int ExpandableTextView_etv_ToShrinkHintColor = 11;
    public static final int ExpandableTextView_etv_ToShrinkHintColorBgPressed = 12;
    public static final int ExpandableTextView_etv_ToShrinkHintShow = 13;
    /**
     * LrcView[9] is 2130969469, equal to R$attr.lrcTextSize, which is why LrcView_lrcTextSize is
     * 9; slot 14 holds 2130969474, the last lrc attribute.
     */
    public static final int[] LrcView = {2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474};
    public static final int LrcView_lrcAnimationDuration = 0;
    public static final int LrcView_lrcCurrentTextColor = 1;
    public static final int LrcView_lrcDividerHeight = 2;
    public static final int LrcView_lrcLabel = 3;
    public static final int LrcView_lrcNormalTextColor = 4;
    public static final int LrcView_lrcNormalTextSize = 5;
    public static final int LrcView_lrcPadding = 6;
    public static final int LrcView_lrcPlayDrawable = 7;
    public static final int LrcView_lrcTextGravity = 8;
    public static final int LrcView_lrcTextSize = 9;
    public static final int LrcView_lrcTimeTextColor = 10;
    public static final int LrcView_lrcTimeTextSize = 11;
    public static final int LrcView_lrcTimelineColor = 12;
    public static final int LrcView_lrcTimelineHeight = 13;
    public static final int LrcView_lrcTimelineTextColor = 14;

    /**
     * Private constructor; the arrays and indexes are used only statically.
     */
    private R$styleable() {
    }
}
