/*
 * Holds 63 int values in public static fields of an abstract class, which callers read statically
 * as DrawableIds.DRAWABLE_n. Because no field is final, reads happen at runtime, any code can
 * overwrite a value, and no field is usable as a switch case label.
 */
package app.res2;

public abstract class DrawableIds {
    /**
     * DRAWABLE_1 through DRAWABLE_26 ascend from 2131165750 to 2131165843.
     */
    public static int DRAWABLE_1 = 2131165750;
    public static int DRAWABLE_2 = 2131165758;
    public static int DRAWABLE_3 = 2131165759;
    public static int DRAWABLE_4 = 2131165760;
    public static int DRAWABLE_5 = 2131165761;
    public static int DRAWABLE_6 = 2131165762;
    public static int DRAWABLE_7 = 2131165763;
    public static int DRAWABLE_8 = 2131165764;
    public static int DRAWABLE_9 = 2131165765;
    public static int DRAWABLE_10 = 2131165766;
    public static int DRAWABLE_11 = 2131165767;
    public static int DRAWABLE_12 = 2131165771;
    public static int DRAWABLE_13 = 2131165772;
    public static int DRAWABLE_14 = 2131165778;
    public static int DRAWABLE_15 = 2131165779;
    public static int DRAWABLE_16 = 2131165781;
    public static int DRAWABLE_17 = 2131165819;
    public static int DRAWABLE_18 = 2131165820;
    public static int DRAWABLE_19 = 2131165822;
    public static int DRAWABLE_20 = 2131165826;
    public static int DRAWABLE_21 = 2131165827;
    public static int DRAWABLE_22 = 2131165828;
    public static int DRAWABLE_23 = 2131165840;
    public static int DRAWABLE_24 = 2131165841;
    public static int DRAWABLE_25 = 2131165842;
    public static int DRAWABLE_26 = 2131165843;
    /**
     * From here to DRAWABLE_48, two ascending runs interleave. The odd-numbered fields start a low
     * run at 2131165281, the smallest value in the class, and the even-numbered ones extend the
     * high run past 2131165843.
     */
    public static int DRAWABLE_27 = 2131165281;
    public static int DRAWABLE_28 = 2131165844;
    public static int DRAWABLE_29 = 2131165296;
    public static int DRAWABLE_30 = 2131165866;
    public static int DRAWABLE_31 = 2131165306;
    public static int DRAWABLE_32 = 2131165868;
    public static int DRAWABLE_33 = 2131165312;
    public static int DRAWABLE_34 = 2131165897;
    public static int DRAWABLE_35 = 2131165321;
    public static int DRAWABLE_36 = 2131165928;
    public static int DRAWABLE_37 = 2131165322;
    public static int DRAWABLE_38 = 2131165931;
    public static int DRAWABLE_39 = 2131165325;
    public static int DRAWABLE_40 = 2131165944;
    public static int DRAWABLE_41 = 2131165327;
    public static int DRAWABLE_42 = 2131165957;
    public static int DRAWABLE_43 = 2131165328;
    public static int DRAWABLE_44 = 2131165958;
    public static int DRAWABLE_45 = 2131165363;
    public static int DRAWABLE_46 = 2131165959;
    public static int DRAWABLE_47 = 2131165364;
    /**
     * DRAWABLE_48, at 2131165960, holds the largest value in the class.
     */
    public static int DRAWABLE_48 = 2131165960;
    /**
     * DRAWABLE_49 onward resume the low run after DRAWABLE_47 (2131165364, then 2131165367) and
     * end at DRAWABLE_63 = 2131165744, just below DRAWABLE_1. Sorting by value therefore gives the
     * odd fields 27 to 47 and then 49 to 63 first, then 1 to 26, then the even fields 28 to 48.
     */
    public static int DRAWABLE_49 = 2131165367;
    public static int DRAWABLE_50 = 2131165368;
    public static int DRAWABLE_51 = 2131165369;
    public static int DRAWABLE_52 = 2131165372;
    public static int DRAWABLE_53 = 2131165376;
    public static int DRAWABLE_54 = 2131165378;
    public static int DRAWABLE_55 = 2131165428;
    public static int DRAWABLE_56 = 2131165430;
    public static int DRAWABLE_57 = 2131165432;
    public static int DRAWABLE_58 = 2131165433;
    public static int DRAWABLE_59 = 2131165524;
    public static int DRAWABLE_60 = 2131165637;
    public static int DRAWABLE_61 = 2131165742;
    public static int DRAWABLE_62 = 2131165743;
    public static int DRAWABLE_63 = 2131165744;
}
