/*
 * Four consecutive values, 2130772001 to 2130772004, held in non-final public static int fields.
 */
package app.res2;

public abstract class SmallAttrIds {
    public static int SMALL_ATTR_1 = 2130772001;
    public static int SMALL_ATTR_2 = 2130772002;
    public static int SMALL_ATTR_3 = 2130772003;
    public static int SMALL_ATTR_4 = 2130772004;
}
