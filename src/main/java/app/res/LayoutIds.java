/*
 * Integer IDs in mutable public static fields, with no compile-time constants among them. The
 * letter-named entries and the descriptive names occupy separate value stretches, except where the
 * two meet around 0x7f0d001b–0x7f0d001d.
 */
package app.res;

public abstract class LayoutIds {
	/**
	 * The uppercase entries continue the lowercase sequence: layout_A (0x7f0d00ba) comes after
	 * layout_z (0x7f0d00b8), and the run ends at layout_E (0x7f0d00c1).
	 */
	public static int layout_A=0x7f0d00ba;
	public static int layout_B=0x7f0d00bb;
	public static int layout_C=0x7f0d00bf;
	public static int layout_D=0x7f0d00c0;
	public static int layout_E=0x7f0d00c1;
	public static int layout_a=0x7f0d001c;
	public static int layout_b=0x7f0d0035;
	public static int layout_c=0x7f0d003d;
	public static int layout_d=0x7f0d003e;
	public static int layout_e=0x7f0d003f;
	public static int layout_f=0x7f0d0040;
	public static int layout_g=0x7f0d0041;
	public static int layout_h=0x7f0d0045;
	public static int layout_i=0x7f0d0046;
	public static int layout_j=0x7f0d0047;
	public static int layout_k=0x7f0d008b;
	public static int layout_l=0x7f0d008c;
	public static int layout_m=0x7f0d008d;
	public static int layout_n=0x7f0d008f;
	public static int layout_o=0x7f0d0091;
	public static int layout_p=0x7f0d0093;
	public static int layout_q=0x7f0d0094;
	public static int layout_r=0x7f0d0095;
	public static int layout_s=0x7f0d0096;
	public static int layout_t=0x7f0d00a7;
	public static int layout_u=0x7f0d00ac;
	public static int layout_v=0x7f0d00af;
	public static int layout_w=0x7f0d00b0;
	public static int layout_x=0x7f0d00b1;
	public static int layout_y=0x7f0d00b7;
	public static int layout_z=0x7f0d00b8;
	/**
	 * From activity_hangul to viewWordBank, the values step by exactly one, 0x7f0d0001 through
	 * 0x7f0d001a.
	 */
	public static int activity_hangul=0x7f0d0001;
	public static int activity_hangul_vn=0x7f0d0002;
	public static int activity_practice_detail=0x7f0d0003;
	public static int activity_quiz=0x7f0d0004;
	public static int activity_quiz_2=0x7f0d0005;
	public static int activity_record=0x7f0d0006;
	public static int activity_search=0x7f0d0007;
	public static int activity_splash=0x7f0d0008;
	public static int activity_statistic=0x7f0d0009;
	public static int activity_word_list=0x7f0d000a;
	public static int activity_word_test=0x7f0d000b;
	public static int categoryLayout=0x7f0d000c;
	public static int hangulList=0x7f0d000d;
	public static int itemCategory=0x7f0d000e;
	public static int itemHangul=0x7f0d000f;
	public static int itemStat=0x7f0d0010;
	public static int itemSubCategory=0x7f0d0011;
	public static int itemWord=0x7f0d0012;
	public static int itemWordChip=0x7f0d0013;
	public static int proLayout=0x7f0d0014;
	public static int staggeredRow=0x7f0d0015;
	public static int viewChoice=0x7f0d0016;
	public static int viewDrawing=0x7f0d0017;
	public static int viewSpeaker=0x7f0d0018;
	public static int viewTyping=0x7f0d0019;
	public static int viewWordBank=0x7f0d001a;
	/**
	 * activity_main (0x7f0d001b) and activity_practice (0x7f0d001d) sit on either side of layout_a
	 * (0x7f0d001c), so the letter and named groups interleave here.
	 */
	public static int activity_main=0x7f0d001b;
	public static int activity_practice=0x7f0d001d;
}
