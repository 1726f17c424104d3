/*
 * Holds 25 int values in non-final public static fields of an abstract class. Reads happen at
 * runtime, and any code may reassign a value.
 */
package app.res2;

public abstract class StyleIds {
    /**
     * The values ascend strictly from STYLE_1 to STYLE_25, so field order matches value order.
     * STYLE_4 through STYLE_10 are consecutive, running from 2131558446 to 2131558452.
     */
    public static int STYLE_1 = 2131558442;
    public static int STYLE_2 = 2131558443;
    public static int STYLE_3 = 2131558445;
    public static int STYLE_4 = 2131558446;
    public static int STYLE_5 = 2131558447;
    public static int STYLE_6 = 2131558448;
    public static int STYLE_7 = 2131558449;
    public static int STYLE_8 = 2131558450;
    public static int STYLE_9 = 2131558451;
    public static int STYLE_10 = 2131558452;
    public static int STYLE_11 = 2131558482;
    public static int STYLE_12 = 2131558483;
    public static int STYLE_13 = 2131558484;
    public static int STYLE_14 = 2131558486;
    public static int STYLE_15 = 2131558487;
    public static int STYLE_16 = 2131558488;
    public static int STYLE_17 = 2131558497;
    public static int STYLE_18 = 2131558498;
    public static int STYLE_19 = 2131558499;
    public static int STYLE_20 = 2131558501;
    public static int STYLE_21 = 2131558503;
    public static int STYLE_22 = 2131558506;
    public static int STYLE_23 = 2131558507;
    public static int STYLE_24 = 2131558512;
    public static int STYLE_25 = 2131558513;
}
