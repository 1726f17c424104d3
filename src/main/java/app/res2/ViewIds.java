/*
 * Holds 43 int values in public static fields of an abstract class, which callers read as
 * ViewIds.VIEW_n. No field is final, so each read happens at runtime, any code may reassign a
 * value, and no field fits a switch case label.
 */
package app.res2;

public abstract class ViewIds {
    /**
     * VIEW_1 through VIEW_17 ascend and end at the largest value in the class, 2131362455.
     */
    public static int VIEW_1 = 2131362166;
    public static int VIEW_2 = 2131362169;
    public static int VIEW_3 = 2131362176;
    public static int VIEW_4 = 2131362178;
    public static int VIEW_5 = 2131362182;
    public static int VIEW_6 = 2131362319;
    public static int VIEW_7 = 2131362331;
    public static int VIEW_8 = 2131362332;
    public static int VIEW_9 = 2131362392;
    public static int VIEW_10 = 2131362393;
    public static int VIEW_11 = 2131362395;
    public static int VIEW_12 = 2131362396;
    public static int VIEW_13 = 2131362397;
    public static int VIEW_14 = 2131362398;
    public static int VIEW_15 = 2131362399;
    public static int VIEW_16 = 2131362400;
    public static int VIEW_17 = 2131362455;
    /**
     * VIEW_18 holds the smallest value, and VIEW_18 to VIEW_43 ascend up to 2131362165, one below
     * VIEW_1. Sorted by value, the fields therefore run from VIEW_18 to VIEW_43 and then from
     * VIEW_1 to VIEW_17.
     */
    public static int VIEW_18 = 2131361923;
    public static int VIEW_19 = 2131361935;
    public static int VIEW_20 = 2131361937;
    public static int VIEW_21 = 2131361945;
    public static int VIEW_22 = 2131361975;
    public static int VIEW_23 = 2131361976;
    public static int VIEW_24 = 2131362035;
    public static int VIEW_25 = 2131362094;
    public static int VIEW_26 = 2131362131;
    public static int VIEW_27 = 2131362132;
    public static int VIEW_28 = 2131362133;
    public static int VIEW_29 = 2131362136;
    public static int VIEW_30 = 2131362138;
    public static int VIEW_31 = 2131362139;
    public static int VIEW_32 = 2131362141;
    public static int VIEW_33 = 2131362148;
    public static int VIEW_34 = 2131362154;
    public static int VIEW_35 = 2131362156;
    public static int VIEW_36 = 2131362157;
    public static int VIEW_37 = 2131362158;
    public static int VIEW_38 = 2131362159;
    public static int VIEW_39 = 2131362161;
    public static int VIEW_40 = 2131362162;
    public static int VIEW_41 = 2131362163;
    public static int VIEW_42 = 2131362164;
    public static int VIEW_43 = 2131362165;
}
