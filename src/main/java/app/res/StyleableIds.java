/*
 * Two ascending attribute-ID arrays, plus ints that give positions in them: styleable_b–g index
 * styleable_a, leaving positions 3 and 5 unnamed, and styleable_i–j index styleable_h.
 */
package app.res;

public abstract class StyleableIds {
	public static int[] styleable_a={
		0x010100af, 0x010100c4, 0x7f040181, 0x7f04028c,
		0x7f0402a2, 0x7f0402f1, 0x7f04033f, 0x7f040536
	};
	public static int styleable_b=0;
	public static int styleable_c=1;
	public static int styleable_d=2;
	public static int styleable_e=4;
	public static int styleable_f=6;
	public static int styleable_g=7;
	public static int[] styleable_h={
		0x010100b3, 0x7f0402e5, 0x7f0402ea
	};
	public static int styleable_i=0;
	public static int styleable_j=1;
}
