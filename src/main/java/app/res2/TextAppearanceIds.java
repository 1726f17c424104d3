/*
 * Holds 26 int values in non-final public static fields of an abstract class, which callers read
 * statically as TextAppearanceIds.TEXT_APPEARANCE_n. Since no field is final, each read happens at
 * runtime and any code can reassign a value.
 */
package app.res2;

public abstract class TextAppearanceIds {
    /**
     * The values ascend strictly from TEXT_APPEARANCE_1 (2131952028) to TEXT_APPEARANCE_26
     * (2131952824), so field order matches value order.
     */
    public static int TEXT_APPEARANCE_1 = 2131952028;
    public static int TEXT_APPEARANCE_2 = 2131952075;
    public static int TEXT_APPEARANCE_3 = 2131952139;
    public static int TEXT_APPEARANCE_4 = 2131952176;
    /**
     * The gaps between neighbours vary widely. TEXT_APPEARANCE_4 to TEXT_APPEARANCE_5 jumps by 280
     * (2131952176 to 2131952456), while TEXT_APPEARANCE_21 to TEXT_APPEARANCE_23 are consecutive.
     */
    public static int TEXT_APPEARANCE_5 = 2131952456;
    public static int TEXT_APPEARANCE_6 = 2131952521;
    public static int TEXT_APPEARANCE_7 = 2131952523;
    public static int TEXT_APPEARANCE_8 = 2131952526;
    public static int TEXT_APPEARANCE_9 = 2131952527;
    public static int TEXT_APPEARANCE_10 = 2131952529;
    public static int TEXT_APPEARANCE_11 = 2131952530;
    public static int TEXT_APPEARANCE_12 = 2131952531;
    public static int TEXT_APPEARANCE_13 = 2131952673;
    public static int TEXT_APPEARANCE_14 = 2131952715;
    public static int TEXT_APPEARANCE_15 = 2131952716;
    public static int TEXT_APPEARANCE_16 = 2131952724;
    public static int TEXT_APPEARANCE_17 = 2131952738;
    public static int TEXT_APPEARANCE_18 = 2131952748;
    public static int TEXT_APPEARANCE_19 = 2131952749;
    public static int TEXT_APPEARANCE_20 = 2131952752;
    public static int TEXT_APPEARANCE_21 = 2131952755;
    public static int TEXT_APPEARANCE_22 = 2131952756;
    public static int TEXT_APPEARANCE_23 = 2131952757;
    public static int TEXT_APPEARANCE_24 = 2131952792;
    public static int TEXT_APPEARANCE_25 = 2131952816;
    public static int TEXT_APPEARANCE_26 = 2131952824;
}
