/*
 * Holds 28 int values in non-final public static fields of an abstract class. Because the fields
 * are not final, each value is read at runtime, can be reassigned by any code, and cannot be a
 * switch case label.
 */
package app.res2;

public abstract class StringIds {
    /**
     * STRING_1 and STRING_2 hold the two largest values, above STRING_28 at 2131886346, so field
     * order does not follow value order.
     */
    public static int STRING_1 = 2131886360;
    public static int STRING_2 = 2131886398;
    /**
     * STRING_3 through STRING_28 ascend and include runs of consecutive values, such as STRING_13
     * to STRING_18 (2131886304 to 2131886309).
     */
    public static int STRING_3 = 2131886123;
    public static int STRING_4 = 2131886134;
    public static int STRING_5 = 2131886135;
    public static int STRING_6 = 2131886136;
    public static int STRING_7 = 2131886137;
    public static int STRING_8 = 2131886176;
    public static int STRING_9 = 2131886178;
    public static int STRING_10 = 2131886189;
    public static int STRING_11 = 2131886249;
    public static int STRING_12 = 2131886295;
    public static int STRING_13 = 2131886304;
    public static int STRING_14 = 2131886305;
    public static int STRING_15 = 2131886306;
    public static int STRING_16 = 2131886307;
    public static int STRING_17 = 2131886308;
    public static int STRING_18 = 2131886309;
    public static int STRING_19 = 2131886320;
    public static int STRING_20 = 2131886321;
    public static int STRING_21 = 2131886326;
    public static int STRING_22 = 2131886327;
    public static int STRING_23 = 2131886335;
    public static int STRING_24 = 2131886342;
    public static int STRING_25 = 2131886343;
    public static int STRING_26 = 2131886344;
    public static int STRING_27 = 2131886345;
    public static int STRING_28 = 2131886346;
}
