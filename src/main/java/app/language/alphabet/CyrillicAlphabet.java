package app.language.alphabet;

import com.learn.language.dto.HangulDTO;

import java.util.ArrayList;

/**
 * Builds the 33 letters of the Cyrillic alphabet in alphabetical order.
 */
public class CyrillicAlphabet {
	/**
	 * Returns a new list on each call. The first constructor argument equals the entry's position,
	 * from 0 to 32.
	 */
	public ArrayList getAlphabet(int type) {
		ArrayList list = new ArrayList();
		// Letter order and numbering must stay in step, because each entry's number matches its
		// index in the list.
		list.add(new HangulDTO(0, "A", "a", "a"));   //Aa     a
		list.add(new HangulDTO(1, "Б", "be", "b")); //Бб     b
		list.add(new HangulDTO(2, "В", "ve", "v"));  //Вв     v
		list.add(new HangulDTO(3, "Г", "ge", "g")); 	//Гг     g
		list.add(new HangulDTO(4, "Д", "de", "d")); 	//Дд     d
		list.add(new HangulDTO(5, "E", "ye", "je"));   //Ее    je
		list.add(new HangulDTO(6, "Ё", "yo", "jo"));  //Ёё    jo
		list.add(new HangulDTO(7, "Ж", "zhe", "zhe"));  //Жж    zhe
		list.add(new HangulDTO(8, "З", "ze", "ze"));  //Зз    ze
		list.add(new HangulDTO(9, "И", "ee", "i"));  //Ии     i
		list.add(new HangulDTO(10, "Й", "ee kratkoye", "ikratokoye"));  //Йй    i kratokoye
		list.add(new HangulDTO(11, "К", "ka", "k"));  //Кк     k
		list.add(new HangulDTO(12, "Л", "el", "l"));  //Лл     l
		list.add(new HangulDTO(13, "M", "em", "m"));  //Mm     m
		list.add(new HangulDTO(14, "Н", "en", "n"));   //Hн     n
		list.add(new HangulDTO(15, "O", "o", "o"));  //Oo       o
		list.add(new HangulDTO(16, "П", "pe", "p"));  //Пп     p
		list.add(new HangulDTO(17, "P", "er", "r"));  //Pp       r
		list.add(new HangulDTO(18, "C", "es", "s"));  //Сс       s
		list.add(new HangulDTO(19, "T", "te", "t"));   //Tт       t
		list.add(new HangulDTO(20, "У", "u", "u"));  //Уу      u
		list.add(new HangulDTO(21, "Ф", "ef", "f"));  //Фф     f
		list.add(new HangulDTO(22, "Х", "kha", "kha"));  //Хх    kha
		list.add(new HangulDTO(23, "Ц", "tse", "tse"));  //Цц   tse
		list.add(new HangulDTO(24, "Ч", "che", "che"));  //Чч    che
		list.add(new HangulDTO(25, "Ш", "sha", "sha"));  //Шш   sha
		list.add(new HangulDTO(26, "Щ", "shcha", "shia"));  //Щщ    shcha
		// The signs ъ and ь get "b1" and "b2", which keeps every fourth argument in the list
		// distinct.
		list.add(new HangulDTO(27, "ъ", "tvyordiy znahk", "b1"));  //Ъъ   b
		list.add(new HangulDTO(28, "Ы", "y", "ui"));  //Ыы    y
		list.add(new HangulDTO(29, "ь", "myagkeey znahk", "b2"));  //Ьь   b
		list.add(new HangulDTO(30, "Э", "e", "e"));  //Ээ   e
		list.add(new HangulDTO(31, "Ю", "yu", "ju"));  //Юю   yu
		list.add(new HangulDTO(32, "Я", "ya", "ja"));  //Яя    ya
		return list;
	}
}
