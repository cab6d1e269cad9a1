package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {

        /**
         * @attr name androidx.cardview:cardElevation
         */
        public static final int cardElevation = 0x7f0400da;
        /**
         * @attr name androidx.cardview:cardBackgroundColor
         */
        public static final int cardBackgroundColor = 0x7f0400d8;
        /**
         * @attr name androidx.cardview:cardUseCompatPadding
         */
        public static final int cardUseCompatPadding = 0x7f0400de;
        /**
         * @attr name androidx.cardview:contentPadding
         */
        public static final int contentPadding = 0x7f0401a5;
        /**
         * @attr name androidx.cardview:contentPaddingBottom
         */
        public static final int contentPaddingBottom = 0x7f0401a6;
        /**
         * @attr name androidx.cardview:contentPaddingLeft
         */
        public static final int contentPaddingLeft = 0x7f0401a8;
        /**
         * @attr name androidx.cardview:contentPaddingRight
         */
        public static final int contentPaddingRight = 0x7f0401a9;
        /**
         * @attr name androidx.cardview:contentPaddingTop
         */
        public static final int contentPaddingTop = 0x7f0401ab;
        /**
         * @attr name androidx.cardview:cardCornerRadius
         */
        public static final int cardCornerRadius = 0x7f0400d9;
        /**
         * @attr name androidx.cardview:cardMaxElevation
         */
        public static final int cardMaxElevation = 0x7f0400dc;
        /**
         * @attr name androidx.cardview:cardPreventCornerOverlap
         */
        public static final int cardPreventCornerOverlap = 0x7f0400dd;
        /**
         * @attr name androidx.cardview:cardViewStyle
         */
        public static final int cardViewStyle = 0x7f0400df;

        private attr() {}
    }

    public static final class color {
        /**
         * @color androidx.cardview:cardview_dark_background
         */
        public static final int cardview_dark_background = 0x7f06004b;
        /**
         * @color androidx.cardview:cardview_shadow_start_color
         */
        public static final int cardview_shadow_start_color = 0x7f06004e;
        /**
         * @color androidx.cardview:cardview_light_background
         */
        public static final int cardview_light_background = 0x7f06004c;
        /**
         * @color androidx.cardview:cardview_shadow_end_color
         */
        public static final int cardview_shadow_end_color = 0x7f06004d;

        private color() {}
    }

    public static final class dimen {
        /**
         * @dimen androidx.cardview:cardview_compat_inset_shadow
         */
        public static final int cardview_compat_inset_shadow = 0x7f070082;
        /**
         * @dimen androidx.cardview:cardview_default_elevation
         */
        public static final int cardview_default_elevation = 0x7f070083;
        /**
         * @dimen androidx.cardview:cardview_default_radius
         */
        public static final int cardview_default_radius = 0x7f070084;

        private dimen() {}
    }

    public static final class style {
        /**
         * @style androidx.cardview:Base.CardView
         */
        public static final int Base_CardView = 0x7f130030;
        /**
         * @style androidx.cardview:CardView.Light
         */
        public static final int CardView_Light = 0x7f130133;
        /**
         * @style androidx.cardview:CardView.Dark
         */
        public static final int CardView_Dark = 0x7f130132;
        /**
         * @style androidx.cardview:CardView
         */
        public static final int CardView = 0x7f130131;

        private style() {}
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a CardView.
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView =
                {0x0101013f, 0x01010140, 0x7f0400d8, 0x7f0400d9, 0x7f0400da, 0x7f0400dc, 0x7f0400dd, 0x7f0400de,
                        0x7f0401a5, 0x7f0401a6, 0x7f0401a8, 0x7f0401a9, 0x7f0401ab};
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx.cardview:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx.cardview:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx.cardview:cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx.cardview:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx.cardview:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx.cardview:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * <p>This symbol is the offset where the {@link R.attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx.cardview:contentPadding
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>This symbol is the offset where the {@link R.attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx.cardview:contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * <p>This symbol is the offset where the {@link R.attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx.cardview:contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * <p>This symbol is the offset where the {@link R.attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx.cardview:contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * <p>This symbol is the offset where the {@link R.attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name androidx.cardview:contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {}
    }
}
