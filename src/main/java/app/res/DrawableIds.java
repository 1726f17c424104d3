/*
 * Integer IDs held in mutable public static fields, split into two disjoint value ranges: the
 * letter-named entries from 0x7f08007c upward and the descriptive names from 0x7f080001 to
 * 0x7f080039. Because the fields are not final, they are not compile-time constants, so switch
 * statements cannot use them as case labels, and any assignment at runtime changes the value for
 * every reader. Source order does not follow value order, since the uppercase group is listed
 * before the lowercase one.
 */
package app.res;

public abstract class DrawableIds {
	/**
	 * Taken together, the letter entries form one ascending sequence, a through z and then A
	 * through X: drawable_A (0x7f0800ef) sits just above drawable_z (0x7f0800ec). The steps
	 * between neighbours vary, so a value cannot be computed from the letter.
	 */
	public static int drawable_A=0x7f0800ef;
	public static int drawable_B=0x7f0800f5;
	public static int drawable_C=0x7f080103;
	public static int drawable_D=0x7f080105;
	public static int drawable_E=0x7f080106;
	public static int drawable_F=0x7f080107;
	public static int drawable_G=0x7f080108;
	public static int drawable_H=0x7f080109;
	public static int drawable_I=0x7f08010e;
	public static int drawable_J=0x7f080110;
	public static int drawable_K=0x7f080112;
	public static int drawable_L=0x7f08011a;
	public static int drawable_M=0x7f08011b;
	public static int drawable_N=0x7f08011d;
	public static int drawable_O=0x7f08011f;
	public static int drawable_P=0x7f080120;
	public static int drawable_Q=0x7f080121;
	public static int drawable_R=0x7f080122;
	public static int drawable_S=0x7f080123;
	public static int drawable_T=0x7f080128;
	public static int drawable_U=0x7f08012a;
	public static int drawable_V=0x7f08017d;
	public static int drawable_W=0x7f08017e;
	public static int drawable_X=0x7f080180;
	/**
	 * The lowercase run starts at 0x7f08007c, well above the last descriptive entry (0x7f080039),
	 * so the two groups never collide.
	 */
	public static int drawable_a=0x7f08007c;
	public static int drawable_b=0x7f08007d;
	public static int drawable_c=0x7f080080;
	public static int drawable_d=0x7f080081;
	public static int drawable_e=0x7f08008a;
	public static int drawable_f=0x7f080090;
	public static int drawable_g=0x7f080091;
	public static int drawable_h=0x7f080092;
	public static int drawable_i=0x7f0800c1;
	public static int drawable_j=0x7f0800c2;
	public static int drawable_k=0x7f0800c3;
	public static int drawable_l=0x7f0800c5;
	public static int drawable_m=0x7f0800c8;
	public static int drawable_n=0x7f0800d5;
	public static int drawable_o=0x7f0800d7;
	public static int drawable_p=0x7f0800d8;
	public static int drawable_q=0x7f0800db;
	public static int drawable_r=0x7f0800de;
	public static int drawable_s=0x7f0800df;
	public static int drawable_t=0x7f0800e1;
	public static int drawable_u=0x7f0800e4;
	public static int drawable_v=0x7f0800e8;
	public static int drawable_w=0x7f0800e9;
	public static int drawable_x=0x7f0800ea;
	public static int drawable_y=0x7f0800eb;
	public static int drawable_z=0x7f0800ec;
	/**
	 * From answer_fail to rounded_band_info_style, the values step by exactly one, 0x7f080001
	 * through 0x7f080039, so adding an entry in the middle shifts every later value.
	 */
	public static int answer_fail=0x7f080001;
	public static int answer_success=0x7f080002;
	public static int bgButtonDisabled=0x7f080003;
	public static int bgButtonEnabled=0x7f080004;
	public static int bgContinueButton=0x7f080005;
	public static int bgOption=0x7f080006;
	public static int bgOptionCorrect=0x7f080007;
	public static int bgOptionWrong=0x7f080008;
	public static int bgRetryButton=0x7f080009;
	public static int bgWordChip=0x7f08000a;
	public static int bg_option_default=0x7f08000b;
	public static int bg_option_selected=0x7f08000c;
	public static int bg_option_wrong=0x7f08000d;
	/**
	 * The number suffixes skip 21, 25–29, 32, 35 and 37, but the values stay consecutive, so the
	 * suffix is not an offset. For example, categoryIcon0 + 22 gives 0x7f08000e + 0x16 =
	 * 0x7f080024, which is categoryIcon23, not categoryIcon22 (0x7f080023). Lookups by number need
	 * a table, not arithmetic.
	 */
	public static int categoryIcon0=0x7f08000e;
	public static int categoryIcon1=0x7f08000f;
	public static int categoryIcon2=0x7f080010;
	public static int categoryIcon3=0x7f080011;
	public static int categoryIcon4=0x7f080012;
	public static int categoryIcon5=0x7f080013;
	public static int categoryIcon6=0x7f080014;
	public static int categoryIcon7=0x7f080015;
	public static int categoryIcon8=0x7f080016;
	public static int categoryIcon9=0x7f080017;
	public static int categoryIcon10=0x7f080018;
	public static int categoryIcon11=0x7f080019;
	public static int categoryIcon12=0x7f08001a;
	public static int categoryIcon13=0x7f08001b;
	public static int categoryIcon14=0x7f08001c;
	public static int categoryIcon15=0x7f08001d;
	public static int categoryIcon16=0x7f08001e;
	public static int categoryIcon17=0x7f08001f;
	public static int categoryIcon18=0x7f080020;
	public static int categoryIcon19=0x7f080021;
	public static int categoryIcon20=0x7f080022;
	public static int categoryIcon22=0x7f080023;
	public static int categoryIcon23=0x7f080024;
	public static int categoryIcon24=0x7f080025;
	public static int categoryIcon30=0x7f080026;
	public static int categoryIcon31=0x7f080027;
	public static int categoryIcon33=0x7f080028;
	public static int categoryIcon34=0x7f080029;
	public static int categoryIcon36=0x7f08002a;
	public static int categoryIcon38=0x7f08002b;
	public static int chipBackground=0x7f08002c;
	public static int chipEmpty=0x7f08002d;
	public static int favoriteOff=0x7f08002e;
	public static int favoriteOn=0x7f08002f;
	public static int ic_play=0x7f080030;
	public static int ic_quiz_result=0x7f080031;
	public static int ic_record=0x7f080032;
	public static int ic_stat_action_done=0x7f080033;
	public static int ic_stop=0x7f080034;
	public static int mic_background=0x7f080035;
	public static int option_background=0x7f080036;
	public static int option_selected_background=0x7f080037;
	public static int quiz_result_icon=0x7f080038;
	public static int rounded_band_info_style=0x7f080039;
}
