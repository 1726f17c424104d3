/*
 * Integer IDs in mutable public static fields, so none of them can serve as a switch case label,
 * and a write to one is seen by every reader.
 */
package app.res;

public abstract class ColorIds {
	/**
	 * color_a–color_r rise in value with their letter but leave large gaps, from 0x7f060022 up to
	 * 0x7f06033c, so the letter gives no arithmetic offset.
	 */
	public static int color_a=0x7f060022;
	public static int color_b=0x7f060023;
	public static int color_c=0x7f060025;
	public static int color_d=0x7f060038;
	public static int color_e=0x7f060039;
	public static int color_f=0x7f060077;
	public static int color_g=0x7f060078;
	public static int color_h=0x7f060079;
	public static int color_i=0x7f06007a;
	public static int color_j=0x7f06007c;
	public static int color_k=0x7f060321;
	public static int color_l=0x7f060330;
	public static int color_m=0x7f060335;
	public static int color_n=0x7f060336;
	public static int color_o=0x7f060337;
	public static int color_p=0x7f060338;
	public static int color_q=0x7f06033b;
	public static int color_r=0x7f06033c;
	/**
	 * The named entries run without gaps from 0x7f060001 to 0x7f060010 in alphabetical order of
	 * name, and none of them overlaps the letter range.
	 */
	public static int btn_next_text=0x7f060001;
	public static int clickedText=0x7f060002;
	public static int completeText=0x7f060003;
	public static int correct=0x7f060004;
	public static int correctBackground=0x7f060005;
	public static int correctButtonText=0x7f060006;
	public static int disabledText=0x7f060007;
	public static int enabledText=0x7f060008;
	public static int incompleteText=0x7f060009;
	public static int pressedBackground=0x7f06000a;
	public static int primaryColor=0x7f06000b;
	public static int record_theme=0x7f06000c;
	public static int selectedBackground=0x7f06000d;
	public static int toolbar_background=0x7f06000e;
	public static int wrong=0x7f06000f;
	public static int wrongBackground=0x7f060010;
}
