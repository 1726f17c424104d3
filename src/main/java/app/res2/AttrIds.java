/*
 * Holds 53 int values in public static fields of an abstract class, which callers read statically
 * as AttrIds.ATTR_n. None of the fields is final, so no value is a compile-time constant. Each
 * read happens at runtime rather than being inlined, any code can reassign a value, and no field
 * can serve as a switch case label.
 */
package app.res2;

public abstract class AttrIds {
    /**
     * The values ascend from ATTR_1 through ATTR_26, so the number after the underscore follows
     * value order only within that run.
     */
    public static int ATTR_1 = 2130969438;
    public static int ATTR_2 = 2130969440;
    public static int ATTR_3 = 2130969442;
    public static int ATTR_4 = 2130969443;
    public static int ATTR_5 = 2130969444;
    public static int ATTR_6 = 2130969449;
    public static int ATTR_7 = 2130969450;
    public static int ATTR_8 = 2130969452;
    public static int ATTR_9 = 2130969455;
    public static int ATTR_10 = 2130969456;
    public static int ATTR_11 = 2130969480;
    public static int ATTR_12 = 2130969484;
    public static int ATTR_13 = 2130969561;
    public static int ATTR_14 = 2130969640;
    public static int ATTR_15 = 2130969669;
    public static int ATTR_16 = 2130969670;
    public static int ATTR_17 = 2130969672;
    public static int ATTR_18 = 2130969673;
    public static int ATTR_19 = 2130969674;
    public static int ATTR_20 = 2130969675;
    public static int ATTR_21 = 2130969733;
    public static int ATTR_22 = 2130969747;
    public static int ATTR_23 = 2130969765;
    public static int ATTR_24 = 2130969778;
    public static int ATTR_25 = 2130969795;
    public static int ATTR_26 = 2130969806;
    /**
     * ATTR_27 restarts lower than ATTR_26 (2130968641 against 2130969806), and ATTR_27 through
     * ATTR_52 ascend again. Code that sorts or searches these values must not assume field order
     * matches value order.
     */
    public static int ATTR_27 = 2130968641;
    public static int ATTR_28 = 2130968649;
    public static int ATTR_29 = 2130968674;
    public static int ATTR_30 = 2130968712;
    public static int ATTR_31 = 2130968767;
    public static int ATTR_32 = 2130968797;
    public static int ATTR_33 = 2130968838;
    public static int ATTR_34 = 2130968839;
    public static int ATTR_35 = 2130968841;
    public static int ATTR_36 = 2130968857;
    public static int ATTR_37 = 2130968866;
    public static int ATTR_38 = 2130968873;
    public static int ATTR_39 = 2130968880;
    public static int ATTR_40 = 2130969015;
    public static int ATTR_41 = 2130969017;
    public static int ATTR_42 = 2130969018;
    public static int ATTR_43 = 2130969019;
    public static int ATTR_44 = 2130969204;
    public static int ATTR_45 = 2130969205;
    public static int ATTR_46 = 2130969330;
    public static int ATTR_47 = 2130969361;
    public static int ATTR_48 = 2130969362;
    public static int ATTR_49 = 2130969375;
    public static int ATTR_50 = 2130969383;
    public static int ATTR_51 = 2130969397;
    public static int ATTR_52 = 2130969434;
    /**
     * ATTR_53 holds the largest value in the class, above ATTR_26.
     */
    public static int ATTR_53 = 2130969853;
}
