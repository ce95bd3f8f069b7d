/*
 * Builds a lookup table that maps single characters to seven replacement characters each, filled
 * once by the constructor through init. The static decodeTxtWithEcode does not use that table and
 * hands its input back as given, so the method and the table work independently and a caller needs
 * an instance only to read the table.
 */
package com.nordeNix.MainDataManager;

import java.util.HashMap;

public class DummyScreen {
	
	
	/**
	 * Keyed by one-character strings covering space, newline, digits, upper and lower case letters
	 * and most ASCII punctuation. The characters " * \ ^ ` { | } ~ have no row, so get returns
	 * null for them. Each value array holds seven one-character strings, reached by index 0 to 6.
	 */
	public HashMap<String, String[]> allElements;
		
	/**
	 * Fills the table right away, so a new instance can be read without a separate init call.
	 */
	public DummyScreen() {
		init();
	}

	/**
	 * Returns tmpStringEncoded unchanged and ignores fehlerCode, so a null input comes back as
	 * null and the table is never consulted.
	 */
	public static String decodeTxtWithEcode(String tmpStringEncoded, Integer fehlerCode) {

		return tmpStringEncoded;
		
	}

	/**
	 * Ordnet jedem Zeichen sieben Ersatzzeichen zu.
	 */
	public void init() {
		// A fresh map is created on every call, so calling init again replaces allElements with a
		// new object, and code still holding the previous map keeps reading the old one.
		allElements = new HashMap<String, String[]>();
		
		// Each row is one put with a distinct key, so no row overwrites another. A replacement may
		// appear in several rows and even twice in one row; for example, the "-" row holds "z" at
		// indexes 1 and 4. A replacement alone therefore does not identify its key.
		allElements.put(" ", new String[] {  "q", "b", "Ü", "K",  "d",  "1", "â" });
		allElements.put("!", new String[] {  "[", "}",  "r", "c", "µ", "m", "Î" });
		allElements.put("#", new String[] {  "Û", "-",  ":", "/", "¢", "+", "Ý" });
		allElements.put("$", new String[] {   "A", "Ü", "-", "0", "ø", "Ò", "t" });
		allElements.put("%", new String[] {   "u", "®",  "Ë", "S", "k", "P", "&" });
		allElements.put("&", new String[] {   "Ò", "Ð", "Z", "ê", "A", "ï", "[" });
		allElements.put("'", new String[] {   "ÿ", "(", "5", "R", "ý", "Ã", "ó" });
		allElements.put("(", new String[] {   "@", "þ", "¢", "<", "«", "d", "y" });
		allElements.put(")", new String[] {   "3", "î", "á", "ô", "È", "ß", "!" });
		allElements.put("+", new String[] {   "µ", "_", ";", "Ç", "6",  "¯", "/" });
		allElements.put(",", new String[] {   "b", "è", "O", "Ò", "w",  "F", "Z" });
		allElements.put("-", new String[] {   ":", "z", "o", "$", "B",  "z", "ë" });
		allElements.put(".", new String[] {   "n", "Î", "æ", ";", "f",  "µ", "k" });
		allElements.put("/", new String[] {   "¥", "Â", "û", "á", ".",  "ü", "Þ" });
		allElements.put("0", new String[] {   "·", "Ö", "¯", "¡", "Á",  "Â", "l" });
		allElements.put("1", new String[] {   "±", "È", "u", "j", "ð",  "0", "@" });
		// Newline appears as a value here and in the "]" and "r" rows, and also as a key in its
		// own row, so values are not limited to printable characters.
		allElements.put("2", new String[] {   "\n", "u", "Ê", "®", "9",  "¶", "Q" });
		allElements.put("3", new String[] {   "í", "ò", "ä", "2", "L",  "¢", "¨" });
		allElements.put("4", new String[] {   "Ì", "¨", "H", "U", "¼",  "r", "ø" });
		allElements.put("5", new String[] {   "Ä", ".", "Ú", "6", "@",  "E", "P" });
		allElements.put("6", new String[] {   "õ", "@", "Å", "å", "À",  "º", "." });
		allElements.put("7", new String[] {   "Ý", "ó", "9", "@", "v",  "ø", "Ò" });
		allElements.put("8", new String[] {   "Ó", "¢", "g", "_", "î",  "A", "Æ" });
		allElements.put("9", new String[] {   "X", "´", "¦", "¼", "Î",  "L", "#" });
		allElements.put(":", new String[] {   "k", "]", "£", "û", "]",  "5", "1" });
		allElements.put(";", new String[] {   "P", "#", "Á", "+", "Ñ",  "½", "õ" });
		allElements.put("<", new String[] {   "$", "%", "Ì", "Û", "ì",  "÷", "Y" });
		allElements.put("=", new String[] {   "Ú", "¡", "§", ")", "N",  "æ", "³" });
		allElements.put(">", new String[] {   "}", "ü", "s", "D", "ô",  "v", "e" });
		allElements.put("?", new String[] {   "ò", "$", "e", "i", "ë",  ":", "ç" });
		allElements.put("@", new String[] {   "x", "y", "a", "f", "-",  "£", " " });
		allElements.put("A", new String[] {   "Õ", "á", "k", "e", "¾", "p", ">" });
		allElements.put("B", new String[] {   "ã", "K", "J", "é", "Ó",  ",", "¬" });
		allElements.put("C", new String[] {   "²", "«", "&", "W", "M",  "²", "Ì" });
		allElements.put("D", new String[] {   "ö", "<", "G", "9", "\u00ad",  "Ð", "R" });
		allElements.put("E", new String[] {   "v", ":", "ö", "Ú", "³", "|", "À" });
		allElements.put("F", new String[] {   "T", "H", "½", "#", "ê",  "ë", "2" });
		allElements.put("G", new String[] {   "7", "p", "È", "ã", "R",  "K", "m" });
		allElements.put("H", new String[] {   "0", "a", "6", "g", "t",  "=", "C" });
		allElements.put("I", new String[] {   "ê", ">", "M", "`", "X",  "°", "v" });
		allElements.put("J", new String[] {   "å", "Ú", "»", "o", "n",  "å", "¦" });
		allElements.put("K", new String[] {   "Y", "Ì", " ", "]", "è",  "Í", "9" });
		allElements.put("L", new String[] {   "9", "×", "°", "¶", "Õ",  "á", "ð" });
		allElements.put("M", new String[] {   "Â", "Õ", "¸", "ý", "¯",  "b", "I" });
		allElements.put("N", new String[] {   "´", "t", "Ð", "¿", "m",  "ÿ", "ö" });
		allElements.put("O", new String[] {   "(", "x", "n", "÷", "j",  "¤", "Â" });
		allElements.put("P", new String[] {   "R", "W", "0", ",", "3",  "8", "©" });
		allElements.put("Q", new String[] {   "t", "Ò", "#", "ö", " ",  "Ï", "$" });
		allElements.put("R", new String[] {   "m", "Z", "Q", "=", "T",  ")", "b" });
		allElements.put("S", new String[] {   ",", "r", "Þ", "Ó", "K",  "ò", "ÿ" });
		allElements.put("T", new String[] {   "e", "ù", "b", "r", "h",  "à", "A" });
		allElements.put("U", new String[] {   "×", "Ó", "¨", "V", "Ì", "ö", "¿" });
		allElements.put("V", new String[] {   "û", "»", "Â", "G", "´", " ", "Ó" });
		allElements.put("W", new String[] {   "/", "÷", "t", "²", "'",  "N", "'" });
		allElements.put("X", new String[] {   "Ã", "/", "÷", "¢", "a", "â", "0" });
		allElements.put("Y", new String[] {   "Ù", "e", "É", "ì", "ã", "C", "à" });
		allElements.put("Z", new String[] {   "g", "4", "/", "(", "{",  "'", "Ü" });
		allElements.put("[", new String[] {   "Z", "Ù", "!", "E", "E", "¸", "%" });
		// The newline key is listed between "[" and "]". Its placement has no effect because
		// HashMap keeps no insertion order, so iterating allElements yields keys in hash order,
		// not in the order written here.
		allElements.put("\n", new String[] {   "&", "Û", "Æ", "ø", "/", "c", "å" });
		allElements.put("]", new String[] {   "Å", "º", "Ô", "d", "\n", "V", "Ö" });
		allElements.put("_", new String[] {   "6", "&", "Î", "P", "7",  "Ç", "=" });
		allElements.put("a", new String[] {   "©", "ï", "¡", "À", "°",  "@", "Õ" });
		allElements.put("b", new String[] {   "_", "ý", "`", "h", "ç",  "Á", "¯" });
		allElements.put("c", new String[] {   "Ë", "Ý", "j", "C", "P",  "¿", "á" });
		allElements.put("d", new String[] {   "2", "f", "®", "ñ", "!",  "Æ", "_" });
		allElements.put("e", new String[] {   "»", "0", ".", "s", "l",  "±", "]" });
		allElements.put("f", new String[] {   "Ô", "ú", "Ù", "t", "£",  "¬", "5" });
		allElements.put("g", new String[] {   "|", "Y", "Õ", "£", "Ç",  "9", "ä" });
		allElements.put("h", new String[] {   "Ç", "æ", "+", "!", "÷",  "ª", "ô" });
		allElements.put("i", new String[] {   "D", "U", "´", "ù", "Æ", "Ë", "¸" });
		allElements.put("j", new String[] {   "è", "o", "µ", "¹", ":",  "ê", "j" });
		allElements.put("k", new String[] {   "Ø", "¥", "<", "à", "½",  "¨", "µ" });
		allElements.put("l", new String[] {   "W", "ø", "]", "¬", "Ð",  "H", "Á" });
		allElements.put("m", new String[] {   "¨", "w", "4", "ª", "z",  "Ö", "V" });
		allElements.put("n", new String[] {   "S", " ", "Û", "\u00ad", "Å", "ú", "ñ" });
		allElements.put("o", new String[] {   "®", "'", "7", "M", "g",  "·", "É" });
		allElements.put("p", new String[] {   "h", "1", "¥", "þ", "É", "J", "ã" });
		allElements.put("q", new String[] {   "î", "ë", "Ø", "v", "S", "q", "Ô" });
		allElements.put("r", new String[] {   "`", ",", "í", "æ", "Ý", "\n", "¼" });
		allElements.put("s", new String[] {   "ð", "¹", "ï", "è", "}", ".", "W" });
		allElements.put("t", new String[] {   "¿", "m", "i", "y", "Ï", "ì", "é" });
		allElements.put("u", new String[] {   "-", "-", "p", "õ", "c", "Î", "ß" });
		allElements.put("v", new String[] {   "^", "=", "ã", "Ø", "H", "X", "N" });
		allElements.put("w", new String[] {   "a", "ä", "c", "Ã", "$", "ð", "U" });
		allElements.put("x", new String[] {   "É", "ñ", "¶", "ï", "Þ", "U", "í" });
		allElements.put("y", new String[] {   "÷", "³", ")", "©", "ï", "2", "8" });
		// The lower-case rows from "a" to here are separate from the upper-case ones, so a lookup
		// is case-sensitive and "z" and "Z" yield different arrays.
		allElements.put("z", new String[] {   "G", "L", "l", "z", "x",  "Z", "ù" }); 
	}
	
}
