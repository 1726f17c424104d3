package app.language.alphabet;

import com.learn.language.dto.HangulDTO;

import java.util.ArrayList;

/**
 * Builds the Korean alphabet: the 14 basic consonants for type 0, the 10 basic vowels for any
 * other type.
 */
public class HangulAlphabet {
	/**
	 * Returns a new list on each call. Each entry's number equals its position in the list.
	 */
	public ArrayList getAlphabet(int type) {
		ArrayList list = new ArrayList();
		if (type == 0) {
			list.add(new HangulDTO(0, "ㄱ", "g/k", "giyeok"));
			list.add(new HangulDTO(1, "ㄴ", "n", "nieun"));
			list.add(new HangulDTO(2, "ㄷ", "d/t", "digeut"));
			list.add(new HangulDTO(3, "ㄹ", "r/l", "rieul"));
			list.add(new HangulDTO(4, "ㅁ", "m", "mieum"));
			list.add(new HangulDTO(5, "ㅂ", "b/p", "bieup"));
			list.add(new HangulDTO(6, "ㅅ", "s", "siot"));
			list.add(new HangulDTO(7, "ㅇ", "ng", "ieung"));
			list.add(new HangulDTO(8, "ㅈ", "j", "jieut"));
			list.add(new HangulDTO(9, "ㅊ", "ch", "chieut"));
			list.add(new HangulDTO(10, "ㅋ", "k", "kieuk"));
			list.add(new HangulDTO(11, "ㅌ", "t", "tieut"));
			list.add(new HangulDTO(12, "ㅍ", "p", "pieup"));
			list.add(new HangulDTO(13, "ㅎ", "h", "hieut"));
		} else {
			list.add(new HangulDTO(0, "ㅏ", "a", "vowel_a"));
			list.add(new HangulDTO(1, "ㅑ", "ya", "vowel_ya"));
			list.add(new HangulDTO(2, "ㅓ", "eo", "vowel_eo"));
			list.add(new HangulDTO(3, "ㅕ", "yeo", "vowel_yeo"));
			list.add(new HangulDTO(4, "ㅗ", "o", "vowel_o"));
			list.add(new HangulDTO(5, "ㅛ", "yo", "vowel_yo"));
			list.add(new HangulDTO(6, "ㅜ", "u", "vowel_u"));
			list.add(new HangulDTO(7, "ㅠ", "yu", "vowel_yu"));
			list.add(new HangulDTO(8, "ㅡ", "eu", "vowel_eu"));
			list.add(new HangulDTO(9, "ㅣ", "i", "vowel_i"));
		}
		return list;
	}
}
