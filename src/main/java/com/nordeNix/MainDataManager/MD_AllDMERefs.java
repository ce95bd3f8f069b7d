/*
 * Builds two lookup tables when the object is constructed, both keyed by a ten-character DME ref
 * string: one maps a ref to an ECU variant name, the other maps it to an ECUVariant object taken
 * from the caller's table by integer number. The constructor runs initAllDMERefs and then
 * initAllDMERefsForF, and both fill the same two public Hashtables through one shared scratch
 * field, tmpECUVariant. For each ref backed by an object, the code stores the name, stores the
 * object, passes the ref to that object as five integers through addDMERef, and sets the object's
 * isOld or isNew flag. Refs listed with only a name never touch any ECUVariant.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.ECUVariant;

import java.util.Hashtable;

/**
 * Callers read the two tables directly as public fields once construction finishes; this class has
 * no getters and no method that removes entries.
 */
public class MD_AllDMERefs {

	// This hash table gives the ECUVariant object for a DME ref
	public Hashtable<String, ECUVariant> allDMERefsWithECUVariantObjectsX = new Hashtable<String, ECUVariant>();

	// This gives us the ECU variant name for a DME ref
	public Hashtable<String, String> allDMERefsWithECUVariantNamesX = new Hashtable<String, String>();
	/**
	 * Scratch reference to the variant currently being filled. Each allECUVariantsX.get line
	 * switches it, and every block after that, up to the next get, writes into that same object.
	 * Moving a block across a get line therefore attaches its ref to a different variant. After
	 * the constructor returns, it still points at the variant fetched for 298.
	 */
	private ECUVariant tmpECUVariant;

	// Registers the DME refs; variants looked up by ident number get the refs added and are flagged old or new
	private void initAllDMERefs(Hashtable<Integer, ECUVariant> allECUVariantsX) {

		// A name-only entry: no object is looked up, so this ref goes into the name table alone.
		// It runs before the first get, so it does not depend on tmpECUVariant.
		allDMERefsWithECUVariantNamesX.put("0744575390","ME9_4N");

		// Hashtable.get returns null when the caller's table has no entry for the number. The
		// following put of that null into the objects table then throws NullPointerException.
		// Every number fetched here must therefore be present before the constructor is called;
		// otherwise construction stops part way and both tables are left half filled.
		tmpECUVariant = allECUVariantsX.get(67);
		allDMERefsWithECUVariantNamesX.put("0744647140","ME9K42");
		allDMERefsWithECUVariantObjectsX.put("0744647140",tmpECUVariant);
		// The five arguments are the ref string split into two-character pairs, with each pair
		// read as hexadecimal. "0744647140" gives 07, 44, 64, 71, 40, which is 7, 68, 100, 113,
		// 64. Nothing computes one from the other, so whoever edits an entry has to keep the key
		// and these numbers in step.
		tmpECUVariant.addDMERef(7, 68, 100, 113, 64);
		// In this method, each entry whose ref begins 02, 04 or 07 sets isOld, and each ref
		// beginning 08 sets isNew. Neither flag is reset to false here, and setting it again on
		// the same object has the same effect as setting it once.
		tmpECUVariant.isOld = true;

		// There is no new get here. tmpECUVariant still holds the variant fetched for 67, so this
		// ref and the next four go to that same object, which ends up with six refs passed through
		// addDMERef.
		allDMERefsWithECUVariantNamesX.put("0744666980","ME9K42");
		allDMERefsWithECUVariantObjectsX.put("0744666980",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 68, 102, 105, 128);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("020A000000","ME9K42");
		allDMERefsWithECUVariantObjectsX.put("020A000000",tmpECUVariant);
		// For the short ref "020A000000", the pairs are 02, 0A, 00, 00, 00. The letter pair 0A
		// reads as 10, and the trailing zero pairs become zero arguments.
		tmpECUVariant.addDMERef(2, 10, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0410120000","ME9K42");
		allDMERefsWithECUVariantObjectsX.put("0410120000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 16, 18, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0410130000","ME9K42");
		allDMERefsWithECUVariantObjectsX.put("0410130000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 16, 19, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0410140000","ME9K42");
		allDMERefsWithECUVariantObjectsX.put("0410140000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 16, 20, 0, 0);
		tmpECUVariant.isOld = true;

		// Switches the scratch field to variant 85. Up to the next get, both the 07 and 04 refs
		// and the 08 refs below are added to this one object.
		tmpECUVariant = allECUVariantsX.get(85);
		allDMERefsWithECUVariantNamesX.put("0744690120","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0744690120",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 68, 105, 1, 32);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0744627410","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0744627410",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 68, 98, 116, 16);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0744680170","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0744680170",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 68, 104, 1, 112);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0744700400","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0744700400",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 68, 112, 4, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0744561620","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0744561620",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 68, 86, 22, 32);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0744627410","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0744627410",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 68, 98, 116, 16);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0443450000","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0443450000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 67, 69, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0431430000","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0431430000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 49, 67, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0831430000","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0831430000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 49, 67, 0, 0);
		// This is the first 08 ref for variant 85, so isNew is set on an object whose isOld is
		// already true from the refs above. After this block the variant carries both flags.
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0831430001","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0831430001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 49, 67, 0, 1);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("083143000A","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("083143000A",tmpECUVariant);
		// "083143000A" splits to 08, 31, 43, 00, 0A, which gives 8, 49, 67, 0, 10. The next two
		// blocks differ only in the last pair, 10 and 11, which read as 16 and 17, not 10 and 11.
		tmpECUVariant.addDMERef(8, 49, 67, 0, 10);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0831430010","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0831430010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 49, 67, 0, 16);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0831430011","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0831430011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 49, 67, 0, 17);
		tmpECUVariant.isNew = true;

		// Repeats the last-pair pattern of the 0831 group, now with middle pairs 43 and 45, read
		// as 67 and 69. The 0443450000 ref above carries the same 67, 69 under a leading 04 and
		// therefore sets isOld instead.
		allDMERefsWithECUVariantNamesX.put("0843450000","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0843450000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 67, 69, 0, 0);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0843450001","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0843450001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 67, 69, 0, 1);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("084345000A","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("084345000A",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 67, 69, 0, 10);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0843450010","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0843450010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 67, 69, 0, 16);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0843450011","MS450DS0");
		allDMERefsWithECUVariantObjectsX.put("0843450011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 67, 69, 0, 17);
		tmpECUVariant.isNew = true;

		// Seven name-only refs follow, covering DM338DS0, DM338DS1 and MS410DS0. With no get,
		// tmpECUVariant stays on variant 85 until the next line replaces it.
		allDMERefsWithECUVariantNamesX.put("0717407320","DM338DS0");
		allDMERefsWithECUVariantNamesX.put("0743806700","DM338DS0");
		allDMERefsWithECUVariantNamesX.put("0717446060","DM338DS0");
		allDMERefsWithECUVariantNamesX.put("0717446050","DM338DS1");
		allDMERefsWithECUVariantNamesX.put("0717038200","DM338DS1");
		allDMERefsWithECUVariantNamesX.put("0717448970","MS410DS0");
		allDMERefsWithECUVariantNamesX.put("0717441600","MS410DS0");

		// Variant 78 receives the MS410DS1 refs. "0714277030" splits to 07, 14, 27, 70, 30, giving
		// 7, 20, 39, 112, 48.
		tmpECUVariant = allECUVariantsX.get(78);
		allDMERefsWithECUVariantNamesX.put("0714277030","MS410DS1");
		allDMERefsWithECUVariantObjectsX.put("0714277030",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 39, 112, 48);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0717445980","MS410DS1");
		allDMERefsWithECUVariantObjectsX.put("0717445980",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 23, 68, 89, 128);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714277030","MS410DS1");
		allDMERefsWithECUVariantObjectsX.put("0714277030",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 39, 112, 48);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743804240","MS410DS1");
		allDMERefsWithECUVariantObjectsX.put("0743804240",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 128, 66, 64);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714276430","MS410DS1");
		allDMERefsWithECUVariantObjectsX.put("0714276430",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 39, 100, 48);
		tmpECUVariant.isOld = true;

		// Variant 79 collects the MS410DS2 refs. For "0743437490", the pairs 43, 43, 74, 90 read
		// as 67, 67, 116, 144.
		tmpECUVariant = allECUVariantsX.get(79);
		allDMERefsWithECUVariantNamesX.put("0714273650","MS410DS2");
		allDMERefsWithECUVariantObjectsX.put("0714273650",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 39, 54, 80);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714293730","MS410DS2");
		allDMERefsWithECUVariantObjectsX.put("0714293730",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 41, 55, 48);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714276430","MS410DS2");
		allDMERefsWithECUVariantObjectsX.put("0714276430",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 39, 100, 48);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743437490","MS410DS2");
		allDMERefsWithECUVariantObjectsX.put("0743437490",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 67, 116, 144);
		tmpECUVariant.isOld = true;

		// Variant 80 gets one 07 ref and one 04 ref. "0411300000" reads as 4, 17, 48, 0, 0 because
		// hex 11 and 30 are 17 and 48.
		tmpECUVariant = allECUVariantsX.get(80);
		allDMERefsWithECUVariantNamesX.put("0714324010","MS410DS3");
		allDMERefsWithECUVariantObjectsX.put("0714324010",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 50, 64, 16);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0411300000","MS410DS3");
		allDMERefsWithECUVariantObjectsX.put("0411300000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 17, 48, 0, 0);
		tmpECUVariant.isOld = true;

		// Variant 81 collects the MS411DS1 run: seventeen refs mixing 07, 02 and 04 prefixes, each
		// flagged isOld.
		tmpECUVariant = allECUVariantsX.get(81);
		allDMERefsWithECUVariantNamesX.put("0717405000","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0717405000",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 23, 64, 80, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714276440","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0714276440",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 39, 100, 64);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714290880","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0714290880",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 41, 8, 128);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743816380","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0743816380",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 129, 99, 128);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714293740","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0714293740",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 41, 55, 64);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714295190","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0714295190",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 41, 81, 144);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743819000","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0743819000",tmpECUVariant);
		// "0743819000" has pairs above 7F: 81 reads as 129 and 90 as 144, giving 7, 67, 129, 144,
		// 0.
		tmpECUVariant.addDMERef(7, 67, 129, 144, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714295420","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0714295420",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 41, 84, 32);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743417100","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0743417100",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 65, 113, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714324020","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0714324020",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 50, 64, 32);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714054910","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0714054910",tmpECUVariant);
		// In "0714054910" the third pair is 05, so its argument is 5, giving 7, 20, 5, 73, 16.
		tmpECUVariant.addDMERef(7, 20, 5, 73, 16);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714058540","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0714058540",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 5, 133, 64);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714297730","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0714297730",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 41, 119, 48);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714378060","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0714378060",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 55, 128, 96);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0211000000","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0211000000",tmpECUVariant);
		// The 02 refs carry one nonzero pair after the prefix. "0211000000" gives 2, 17, 0, 0, 0.
		tmpECUVariant.addDMERef(2, 17, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0216000000","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0216000000",tmpECUVariant);
		tmpECUVariant.addDMERef(2, 22, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0411200000","MS411DS1");
		allDMERefsWithECUVariantObjectsX.put("0411200000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 17, 32, 0, 0);
		tmpECUVariant.isOld = true;

		// Variant 82 holds MS411DS2. Its 04 refs step the third pair through 60, 70, 80, which
		// read as 96, 112, 128.
		tmpECUVariant = allECUVariantsX.get(82);
		allDMERefsWithECUVariantNamesX.put("0714401760","MS411DS2");
		allDMERefsWithECUVariantObjectsX.put("0714401760",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 64, 23, 96);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0411600000","MS411DS2");
		allDMERefsWithECUVariantObjectsX.put("0411600000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 17, 96, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0411700000","MS411DS2");
		allDMERefsWithECUVariantObjectsX.put("0411700000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 17, 112, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0411800000","MS411DS2");
		allDMERefsWithECUVariantObjectsX.put("0411800000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 17, 128, 0, 0);
		tmpECUVariant.isOld = true;

		// Seven name-only DM524DS0 refs with 07, 02 and 04 prefixes; none is tied to an
		// ECUVariant.
		allDMERefsWithECUVariantNamesX.put("0743840480","DM524DS0");
		allDMERefsWithECUVariantNamesX.put("0743809450","DM524DS0");
		allDMERefsWithECUVariantNamesX.put("0743809460","DM524DS0");
		allDMERefsWithECUVariantNamesX.put("0717398060","DM524DS0");
		allDMERefsWithECUVariantNamesX.put("0714327630","DM524DS0");
		allDMERefsWithECUVariantNamesX.put("0207000000","DM524DS0");
		allDMERefsWithECUVariantNamesX.put("0407100000","DM524DS0");

		// Variant 84 holds MS430DS0. "0744550490" reads as 7, 68, 85, 4, 144, since 55 is 85 and
		// 90 is 144.
		tmpECUVariant = allECUVariantsX.get(84);
		allDMERefsWithECUVariantNamesX.put("0744543180","MS430DS0");
		allDMERefsWithECUVariantObjectsX.put("0744543180",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 68, 84, 49, 128);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0744574530","MS430DS0");
		allDMERefsWithECUVariantObjectsX.put("0744574530",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 68, 87, 69, 48);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0744550490","MS430DS0");
		allDMERefsWithECUVariantObjectsX.put("0744550490",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 68, 85, 4, 144);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0219000000","MS430DS0");
		allDMERefsWithECUVariantObjectsX.put("0219000000",tmpECUVariant);
		tmpECUVariant.addDMERef(2, 25, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0419100000","MS430DS0");
		allDMERefsWithECUVariantObjectsX.put("0419100000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 25, 16, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0419110000","MS430DS0");
		allDMERefsWithECUVariantObjectsX.put("0419110000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 25, 17, 0, 0);
		tmpECUVariant.isOld = true;

		// Variant 59 takes twelve DM528DS0 refs. The 04 ones split as, for example, "0406210000"
		// giving 4, 6, 33, 0, 0.
		tmpECUVariant = allECUVariantsX.get(59);
		allDMERefsWithECUVariantNamesX.put("0743805640","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0743805640",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 128, 86, 64);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743809510","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0743809510",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 128, 149, 16);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743809530","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0743809530",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 128, 149, 48);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743815010","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0743815010",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 129, 80, 16);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743804190","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0743804190",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 128, 65, 144);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743818100","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0743818100",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 129, 129, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743819580","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0743819580",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 129, 149, 128);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0717402100","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0717402100",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 23, 64, 33, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714295780","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0714295780",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 41, 87, 128);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0206000000","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0206000000",tmpECUVariant);
		tmpECUVariant.addDMERef(2, 6, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0406210000","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0406210000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 6, 33, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0406310000","DM528DS0");
		allDMERefsWithECUVariantObjectsX.put("0406310000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 6, 49, 0, 0);
		tmpECUVariant.isOld = true;

		// Variant 60 holds DM528DS3. Its 04 refs use a letter pair: "040B200000" gives 4, 11, 32,
		// 0, 0.
		tmpECUVariant = allECUVariantsX.get(60);
		allDMERefsWithECUVariantNamesX.put("0743816490","DM528DS3");
		allDMERefsWithECUVariantObjectsX.put("0743816490",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 129, 100, 144);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743816500","DM528DS3");
		allDMERefsWithECUVariantObjectsX.put("0743816500",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 129, 101, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743816510","DM528DS3");
		allDMERefsWithECUVariantObjectsX.put("0743816510",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 129, 101, 16);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743816520","DM528DS3");
		allDMERefsWithECUVariantObjectsX.put("0743816520",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 129, 101, 32);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("020B000000","DM528DS3");
		allDMERefsWithECUVariantObjectsX.put("020B000000",tmpECUVariant);
		tmpECUVariant.addDMERef(2, 11, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("040B200000","DM528DS3");
		allDMERefsWithECUVariantObjectsX.put("040B200000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 11, 32, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("040B310000","DM528DS3");
		allDMERefsWithECUVariantObjectsX.put("040B310000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 11, 49, 0, 0);
		tmpECUVariant.isOld = true;

		// Name-only DM5212R5 refs. No addDMERef runs for them, so no byte split is applied.
		allDMERefsWithECUVariantNamesX.put("0743816400","DM5212R5");
		allDMERefsWithECUVariantNamesX.put("0743816410","DM5212R5");
		allDMERefsWithECUVariantNamesX.put("0743816420","DM5212R5");
		allDMERefsWithECUVariantNamesX.put("0743816430","DM5212R5");
		allDMERefsWithECUVariantNamesX.put("0209000000","DM5212R5");
		// This key contains H, which is not a hexadecimal digit. Because it is only a name-table
		// key, Hashtable matches it by String equality and nothing parses it.
		allDMERefsWithECUVariantNamesX.put("020H000000","DM5212R5");
		allDMERefsWithECUVariantNamesX.put("0409200000","DM5212R5");

		// Variant 21 holds BMS43DS0. The pair 60 in "0260000000" and "0460240000" reads as 96, and
		// 24 reads as 36.
		tmpECUVariant = allECUVariantsX.get(21);
		allDMERefsWithECUVariantNamesX.put("0717398080","BMS43DS0");
		allDMERefsWithECUVariantObjectsX.put("0717398080",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 23, 57, 128, 128);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0743804430","BMS43DS0");
		allDMERefsWithECUVariantObjectsX.put("0743804430",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 67, 128, 68, 48);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0714297600","BMS43DS0");
		allDMERefsWithECUVariantObjectsX.put("0714297600",tmpECUVariant);
		tmpECUVariant.addDMERef(7, 20, 41, 118, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0260000000","BMS43DS0");
		allDMERefsWithECUVariantObjectsX.put("0260000000",tmpECUVariant);
		tmpECUVariant.addDMERef(2, 96, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0460240000","BMS43DS0");
		allDMERefsWithECUVariantObjectsX.put("0460240000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 96, 36, 0, 0);
		tmpECUVariant.isOld = true;

		// Eleven name-only BMSS501 refs; none of them gets an object.
		allDMERefsWithECUVariantNamesX.put("0714036990","BMSS501");
		allDMERefsWithECUVariantNamesX.put("0714051750","BMSS501");
		allDMERefsWithECUVariantNamesX.put("0714051690","BMSS501");
		allDMERefsWithECUVariantNamesX.put("0714051700","BMSS501");
		allDMERefsWithECUVariantNamesX.put("0714051770","BMSS501");
		allDMERefsWithECUVariantNamesX.put("0714043830","BMSS501");
		allDMERefsWithECUVariantNamesX.put("0714037000","BMSS501");
		allDMERefsWithECUVariantNamesX.put("0714058170","BMSS501");
		allDMERefsWithECUVariantNamesX.put("0714058710","BMSS501");
		allDMERefsWithECUVariantNamesX.put("0214000000","BMSS501");
		allDMERefsWithECUVariantNamesX.put("0414100000","BMSS501");

		allDMERefsWithECUVariantNamesX.put("0722451900","DDE22DS0");

		// These keys contain letters such as X, S and G, yet sit beside all-digit keys for
		// DDE22DS0. All are name-only, so nothing splits them into bytes.
		allDMERefsWithECUVariantNamesX.put("07X16SG320","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("07X20SG340","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("07X24SG340","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("07X23SG340","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("0743GS42X0","DDE22DS0");

		allDMERefsWithECUVariantNamesX.put("0722462730","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("0722465410","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("0722466160","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("0722466810","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("0722466820","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("0722466830","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("0722466840","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("0722466850","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("0722467630","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("07X65SG350","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("07X64SG350","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("07X63SG350","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("07X62SG350","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("07X07SG350","DDE22DS0");

		allDMERefsWithECUVariantNamesX.put("0251000000","DDE22DS0");
		allDMERefsWithECUVariantNamesX.put("0451100000","DDE22DS0");

		// A single name-only ref for DM5212R6.
		allDMERefsWithECUVariantNamesX.put("020E000000","DM5212R6");

		// Variant 61 holds ME72KWP0. "040FA80000" reads as 4, 15, 168, 0, 0, with 0F as 15 and A8
		// as 168.
		tmpECUVariant = allECUVariantsX.get(61);
		allDMERefsWithECUVariantNamesX.put("020F000000","ME72KWP0");
		allDMERefsWithECUVariantObjectsX.put("020F000000",tmpECUVariant);
		tmpECUVariant.addDMERef(2, 15, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("040FA80000","ME72KWP0");
		allDMERefsWithECUVariantObjectsX.put("040FA80000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 15, 168, 0, 0);
		tmpECUVariant.isOld = true;

		// Variants 83, 22 and 54 below each take one 02 ref and one or more 04 refs sharing the
		// same second pair. The pairs 15, 61 and 52 read as 21, 97 and 82.
		tmpECUVariant = allECUVariantsX.get(83);
		allDMERefsWithECUVariantNamesX.put("0215000000","MS420DS0");
		allDMERefsWithECUVariantObjectsX.put("0215000000",tmpECUVariant);
		tmpECUVariant.addDMERef(2, 21, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0415100000","MS420DS0");
		allDMERefsWithECUVariantObjectsX.put("0415100000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 21, 16, 0, 0);
		tmpECUVariant.isOld = true;

		tmpECUVariant = allECUVariantsX.get(22);
		allDMERefsWithECUVariantNamesX.put("0261000000","BMS46DS0");
		allDMERefsWithECUVariantObjectsX.put("0261000000",tmpECUVariant);
		tmpECUVariant.addDMERef(2, 97, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0461070000","BMS46DS0");
		allDMERefsWithECUVariantObjectsX.put("0461070000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 97, 7, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0461100000","BMS46DS0");
		allDMERefsWithECUVariantObjectsX.put("0461100000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 97, 16, 0, 0);
		tmpECUVariant.isOld = true;

		tmpECUVariant = allECUVariantsX.get(54);
		allDMERefsWithECUVariantNamesX.put("0252000000","DDE30DS0");
		allDMERefsWithECUVariantObjectsX.put("0252000000",tmpECUVariant);
		tmpECUVariant.addDMERef(2, 82, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0452100000","DDE30DS0");
		allDMERefsWithECUVariantObjectsX.put("0452100000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 82, 16, 0, 0);
		tmpECUVariant.isOld = true;

		// Variant 57 gets a single ref, 2, 84, 0, 0, 0, from "0254000000".
		tmpECUVariant = allECUVariantsX.get(57);
		allDMERefsWithECUVariantNamesX.put("0254000000","DDE41KR0");
		allDMERefsWithECUVariantObjectsX.put("0254000000",tmpECUVariant);
		tmpECUVariant.addDMERef(2, 84, 0, 0, 0);
		tmpECUVariant.isOld = true;

		// Name-only refs for MSS52DS0 and D40TMCA.
		allDMERefsWithECUVariantNamesX.put("0218000000","MSS52DS0");
		allDMERefsWithECUVariantNamesX.put("0257000000","D40TMCA");
		allDMERefsWithECUVariantNamesX.put("0457160000","D40TMCA");

		// Variant 30 for D50M57A1 takes three 02 and 04 refs flagged isOld and two 08 refs flagged
		// isNew, so it ends with both flags true.
		tmpECUVariant = allECUVariantsX.get(30);
		allDMERefsWithECUVariantNamesX.put("0259000000","D50M57A1");
		allDMERefsWithECUVariantObjectsX.put("0259000000",tmpECUVariant);
		tmpECUVariant.addDMERef(2, 89, 0, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0459200000","D50M57A1");
		allDMERefsWithECUVariantObjectsX.put("0459200000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 89, 32, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0439200000","D50M57A1");
		allDMERefsWithECUVariantObjectsX.put("0439200000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 57, 32, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0800590020","D50M57A1");
		allDMERefsWithECUVariantObjectsX.put("0800590020",tmpECUVariant);
		// "0800590020" gives 8, 0, 89, 0, 32: the second pair 00 becomes a zero argument, and 59
		// reads as 89.
		tmpECUVariant.addDMERef(8, 0, 89, 0, 32);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0835390020","D50M57A1");
		allDMERefsWithECUVariantObjectsX.put("0835390020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 53, 57, 0, 32);
		tmpECUVariant.isNew = true;

		// Two name-only refs with separate names, BMSCP and DM528DS2.
		allDMERefsWithECUVariantNamesX.put("020L000000","BMSCP");
		allDMERefsWithECUVariantNamesX.put("040B100000","DM528DS2");

		// Variant 62 holds ME72KWP1. Its five refs step the third pair through 98, A9, AA, AB, AC,
		// which read as 152, 169, 170, 171, 172. A8 went to variant 61 above.
		tmpECUVariant = allECUVariantsX.get(62);
		allDMERefsWithECUVariantNamesX.put("040F980000","ME72KWP1");
		allDMERefsWithECUVariantObjectsX.put("040F980000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 15, 152, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("040FA90000","ME72KWP1");
		allDMERefsWithECUVariantObjectsX.put("040FA90000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 15, 169, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("040FAA0000","ME72KWP1");
		allDMERefsWithECUVariantObjectsX.put("040FAA0000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 15, 170, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("040FAB0000","ME72KWP1");
		allDMERefsWithECUVariantObjectsX.put("040FAB0000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 15, 171, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("040FAC0000","ME72KWP1");
		allDMERefsWithECUVariantObjectsX.put("040FAC0000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 15, 172, 0, 0);
		tmpECUVariant.isOld = true;

		// Four name-only MSS52DS1 refs.
		allDMERefsWithECUVariantNamesX.put("0418100000","MSS52DS1");
		allDMERefsWithECUVariantNamesX.put("0418200000","MSS52DS1");
		allDMERefsWithECUVariantNamesX.put("0418400000","MSS52DS1");
		allDMERefsWithECUVariantNamesX.put("0418500000","MSS52DS1");

		// Variant 88 holds MSS54DS0 with nine 04 refs. The second pair, 18 or 1B, reads as 24 or
		// 27.
		tmpECUVariant = allECUVariantsX.get(88);
		allDMERefsWithECUVariantNamesX.put("0418300000","MSS54DS0");
		allDMERefsWithECUVariantObjectsX.put("0418300000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 24, 48, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("041B300000","MSS54DS0");
		allDMERefsWithECUVariantObjectsX.put("041B300000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 27, 48, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("041B310000","MSS54DS0");
		allDMERefsWithECUVariantObjectsX.put("041B310000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 27, 49, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0418600000","MSS54DS0");
		allDMERefsWithECUVariantObjectsX.put("0418600000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 24, 96, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("041B600000","MSS54DS0");
		allDMERefsWithECUVariantObjectsX.put("041B600000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 27, 96, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("041B610000","MSS54DS0");
		allDMERefsWithECUVariantObjectsX.put("041B610000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 27, 97, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("041B700000","MSS54DS0");
		allDMERefsWithECUVariantObjectsX.put("041B700000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 27, 112, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("041B800000","MSS54DS0");
		allDMERefsWithECUVariantObjectsX.put("041B800000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 27, 128, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("041B900000","MSS54DS0");
		allDMERefsWithECUVariantObjectsX.put("041B900000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 27, 144, 0, 0);
		tmpECUVariant.isOld = true;

		// Variant 64 gets one ref, "0410100000", giving 4, 16, 16, 0, 0. It shares the 0410 start
		// with the variant 67 refs near the top but differs in the third pair.
		tmpECUVariant = allECUVariantsX.get(64);
		allDMERefsWithECUVariantNamesX.put("0410100000","ME9K_5");
		allDMERefsWithECUVariantObjectsX.put("0410100000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 16, 16, 0, 0);
		tmpECUVariant.isOld = true;

		// Variant 66 for ME9K_NG4 gets one 04 ref flagged isOld, then two 08 refs flagged isNew.
		tmpECUVariant = allECUVariantsX.get(66);
		allDMERefsWithECUVariantNamesX.put("0410150000","ME9K_NG4");
		allDMERefsWithECUVariantObjectsX.put("0410150000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 16, 21, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("083057000F","ME9K_NG4");
		allDMERefsWithECUVariantObjectsX.put("083057000F",tmpECUVariant);
		// "083057000F" gives 8, 48, 87, 0, 15. The final 0F reads as 15.
		tmpECUVariant.addDMERef(8, 48, 87, 0, 15);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("08304C000F","ME9K_NG4");
		allDMERefsWithECUVariantObjectsX.put("08304C000F",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 48, 76, 0, 15);
		tmpECUVariant.isNew = true;

		// Variant 23 holds BMS46DS1. A7 in "0461A70000" reads as 167.
		tmpECUVariant = allECUVariantsX.get(23);
		allDMERefsWithECUVariantNamesX.put("0461A70000","BMS46DS1");
		allDMERefsWithECUVariantObjectsX.put("0461A70000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 97, 167, 0, 0);
		tmpECUVariant.isOld = true;

		// Two name-only refs, each with its own name.
		allDMERefsWithECUVariantNamesX.put("0453010000","DDE40_01");
		allDMERefsWithECUVariantNamesX.put("0453020000","DDE40_02");

		// Variant 55 for DDE40KW0 receives ten refs whose third pair runs 03, 04, 05, then 10
		// through 16. As hex, 10 through 16 give 16 through 22.
		tmpECUVariant = allECUVariantsX.get(55);
		allDMERefsWithECUVariantNamesX.put("0453030000","DDE40KW0");
		allDMERefsWithECUVariantObjectsX.put("0453030000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 83, 3, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0453040000","DDE40KW0");
		allDMERefsWithECUVariantObjectsX.put("0453040000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 83, 4, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0453050000","DDE40KW0");
		allDMERefsWithECUVariantObjectsX.put("0453050000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 83, 5, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0453100000","DDE40KW0");
		allDMERefsWithECUVariantObjectsX.put("0453100000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 83, 16, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0453110000","DDE40KW0");
		allDMERefsWithECUVariantObjectsX.put("0453110000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 83, 17, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0453120000","DDE40KW0");
		allDMERefsWithECUVariantObjectsX.put("0453120000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 83, 18, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0453130000","DDE40KW0");
		allDMERefsWithECUVariantObjectsX.put("0453130000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 83, 19, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0453140000","DDE40KW0");
		allDMERefsWithECUVariantObjectsX.put("0453140000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 83, 20, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0453150000","DDE40KW0");
		allDMERefsWithECUVariantObjectsX.put("0453150000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 83, 21, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0453160000","DDE40KW0");
		allDMERefsWithECUVariantObjectsX.put("0453160000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 83, 22, 0, 0);
		tmpECUVariant.isOld = true;

		// Variant 24 gets "0453700000", giving 4, 83, 112, 0, 0. It shares the 53 pair (83) with
		// the DDE40KW0 refs but is stored against its own object and name.
		tmpECUVariant = allECUVariantsX.get(24);
		allDMERefsWithECUVariantNamesX.put("0453700000","D40M57A1");
		allDMERefsWithECUVariantObjectsX.put("0453700000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 83, 112, 0, 0);
		tmpECUVariant.isOld = true;

		// Variant 58 holds DDE50K47. "04580A0000" reads as 4, 88, 10, 0, 0.
		tmpECUVariant = allECUVariantsX.get(58);
		allDMERefsWithECUVariantNamesX.put("04580A0000","DDE50K47");
		allDMERefsWithECUVariantObjectsX.put("04580A0000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 88, 10, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0458140000","DDE50K47");
		allDMERefsWithECUVariantObjectsX.put("0458140000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 88, 20, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("080058000A","DDE50K47");
		allDMERefsWithECUVariantObjectsX.put("080058000A",tmpECUVariant);
		// "080058000A" gives 8, 0, 88, 0, 10. The 10 that was the third argument in the 04 form is
		// the fifth here.
		tmpECUVariant.addDMERef(8, 0, 88, 0, 10);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0800580014","DDE50K47");
		allDMERefsWithECUVariantObjectsX.put("0800580014",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 88, 0, 20);
		tmpECUVariant.isNew = true;

		// Variant 26 holds D50M47A. The pairs 1E and 1F read as 30 and 31 in both the 04 and the
		// 08 refs.
		tmpECUVariant = allECUVariantsX.get(26);
		allDMERefsWithECUVariantNamesX.put("04581E0000","D50M47A");
		allDMERefsWithECUVariantObjectsX.put("04581E0000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 88, 30, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("04581F0000","D50M47A");
		allDMERefsWithECUVariantObjectsX.put("04581F0000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 88, 31, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("04431E0000","D50M47A");
		allDMERefsWithECUVariantObjectsX.put("04431E0000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 67, 30, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("080058001E","D50M47A");
		allDMERefsWithECUVariantObjectsX.put("080058001E",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 88, 0, 30);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("080058001F","D50M47A");
		allDMERefsWithECUVariantObjectsX.put("080058001F",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 88, 0, 31);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("084A43001E","D50M47A");
		allDMERefsWithECUVariantObjectsX.put("084A43001E",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 67, 0, 30);
		tmpECUVariant.isNew = true;

		// Variant 28 for D50M47B1 gets one 04 ref, then four 08 refs flagged isNew.
		tmpECUVariant = allECUVariantsX.get(28);
		allDMERefsWithECUVariantNamesX.put("0442300000","D50M47B1");
		allDMERefsWithECUVariantObjectsX.put("0442300000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 66, 48, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0800580012","D50M47B1");
		allDMERefsWithECUVariantObjectsX.put("0800580012",tmpECUVariant);
		// "0800580012" ends in 12, which reads as 18. It shares 8, 0, 88, 0 with the DDE50K47 refs
		// but goes to variant 28.
		tmpECUVariant.addDMERef(8, 0, 88, 0, 18);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("084A420030","D50M47B1");
		allDMERefsWithECUVariantObjectsX.put("084A420030",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 66, 0, 48);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("084A420040","D50M47B1");
		allDMERefsWithECUVariantObjectsX.put("084A420040",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 66, 0, 64);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("084A430030","D50M47B1");
		allDMERefsWithECUVariantObjectsX.put("084A430030",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 67, 0, 48);
		tmpECUVariant.isNew = true;

		// Variant 31 holds D50M57B1. "0835390040" gives 8, 53, 57, 0, 64.
		tmpECUVariant = allECUVariantsX.get(31);
		allDMERefsWithECUVariantNamesX.put("0439400000","D50M57B1");
		allDMERefsWithECUVariantObjectsX.put("0439400000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 57, 64, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0444400000","D50M57B1");
		allDMERefsWithECUVariantObjectsX.put("0444400000",tmpECUVariant);
		tmpECUVariant.addDMERef(4, 68, 64, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0835390040","D50M57B1");
		allDMERefsWithECUVariantObjectsX.put("0835390040",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 53, 57, 0, 64);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("084A440040","D50M57B1");
		allDMERefsWithECUVariantObjectsX.put("084A440040",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 68, 0, 64);
		tmpECUVariant.isNew = true;

		// Variant 788 holds ME9E65_6. The last pairs 0C through 0F read as 12 through 15.
		tmpECUVariant = allECUVariantsX.get(788);
		allDMERefsWithECUVariantNamesX.put("083051000C","ME9E65_6");
		allDMERefsWithECUVariantObjectsX.put("083051000C",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 48, 81, 0, 12);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("083051000D","ME9E65_6");
		allDMERefsWithECUVariantObjectsX.put("083051000D",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 48, 81, 0, 13);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("083051000E","ME9E65_6");
		allDMERefsWithECUVariantObjectsX.put("083051000E",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 48, 81, 0, 14);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("083051000F","ME9E65_6");
		allDMERefsWithECUVariantObjectsX.put("083051000F",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 48, 81, 0, 15);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0830510103","ME9E65_6");
		allDMERefsWithECUVariantObjectsX.put("0830510103",tmpECUVariant);
		// "0830510103" is the only ref in this group with a nonzero fourth pair: 8, 48, 81, 1, 3.
		tmpECUVariant.addDMERef(8, 48, 81, 1, 3);
		tmpECUVariant.isNew = true;

		// "083251000E" differs from "083051000E" only in the second pair, 32 against 30, which
		// gives 50 instead of 48.
		allDMERefsWithECUVariantNamesX.put("083251000E","ME9E65_6");
		allDMERefsWithECUVariantObjectsX.put("083251000E",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 50, 81, 0, 14);
		tmpECUVariant.isNew = true;

		// Variant 69 holds ME9N62. "0830510014" shares 8, 48, 81 with the ME9E65_6 refs but ends
		// in 14 (20), and it goes to a different object.
		tmpECUVariant = allECUVariantsX.get(69);
		allDMERefsWithECUVariantNamesX.put("0830510014","ME9N62");
		allDMERefsWithECUVariantObjectsX.put("0830510014",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 48, 81, 0, 20);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0832510014","ME9N62");
		allDMERefsWithECUVariantObjectsX.put("0832510014",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 50, 81, 0, 20);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0832510020","ME9N62");
		allDMERefsWithECUVariantObjectsX.put("0832510020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 50, 81, 0, 32);
		tmpECUVariant.isNew = true;

		// Variant 95 holds N73_R0. The last pairs 0E, 0F, 10, 11 read as 14, 15, 16, 17.
		tmpECUVariant = allECUVariantsX.get(95);
		allDMERefsWithECUVariantNamesX.put("083052000E","N73_R0");
		allDMERefsWithECUVariantObjectsX.put("083052000E",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 48, 82, 0, 14);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("083052000F","N73_R0");
		allDMERefsWithECUVariantObjectsX.put("083052000F",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 48, 82, 0, 15);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0830520010","N73_R0");
		allDMERefsWithECUVariantObjectsX.put("0830520010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 48, 82, 0, 16);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0830520011","N73_R0");
		allDMERefsWithECUVariantObjectsX.put("0830520011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 48, 82, 0, 17);
		tmpECUVariant.isNew = true;

		// Variant 73 for MEV17N46 gets two refs, 8, 49, 68, 0, 0 and 8, 49, 68, 0, 1.
		tmpECUVariant = allECUVariantsX.get(73);
		allDMERefsWithECUVariantNamesX.put("0831440000","MEV17N46");
		allDMERefsWithECUVariantObjectsX.put("0831440000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 49, 68, 0, 0);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0831440001","MEV17N46");
		allDMERefsWithECUVariantObjectsX.put("0831440001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 49, 68, 0, 1);
		tmpECUVariant.isNew = true;

		// A name-only ref for ME17N45, between two object groups.
		allDMERefsWithECUVariantNamesX.put("0831450001","ME17N45");

		// Variant 309 holds MEVD174K. "085A4A0001" gives 8, 90, 74, 0, 1.
		tmpECUVariant = allECUVariantsX.get(309);
		allDMERefsWithECUVariantNamesX.put("0832330001","MEVD174K");
		allDMERefsWithECUVariantObjectsX.put("0832330001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 50, 51, 0, 1);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("085A4A0001","MEVD174K");
		allDMERefsWithECUVariantObjectsX.put("085A4A0001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 90, 74, 0, 1);
		tmpECUVariant.isNew = true;

		// Variant 75 holds MEV9N46L. "08334C0011" gives 8, 51, 76, 0, 17.
		tmpECUVariant = allECUVariantsX.get(75);
		allDMERefsWithECUVariantNamesX.put("08324C0001","MEV9N46L");
		allDMERefsWithECUVariantObjectsX.put("08324C0001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 50, 76, 0, 1);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("08324C0011","MEV9N46L");
		allDMERefsWithECUVariantObjectsX.put("08324C0011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 50, 76, 0, 17);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("08334C0011","MEV9N46L");
		allDMERefsWithECUVariantObjectsX.put("08334C0011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 51, 76, 0, 17);
		tmpECUVariant.isNew = true;

		// Variant 70 holds ME9N62_2. "08324D0020" gives 8, 50, 77, 0, 32.
		tmpECUVariant = allECUVariantsX.get(70);
		allDMERefsWithECUVariantNamesX.put("08324D0020","ME9N62_2");
		allDMERefsWithECUVariantObjectsX.put("08324D0020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 50, 77, 0, 32);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0834510020","ME9N62_2");
		allDMERefsWithECUVariantObjectsX.put("0834510020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 52, 81, 0, 32);
		tmpECUVariant.isNew = true;

		// Variant 68 holds ME9N45. "083257000F" gives 8, 50, 87, 0, 15.
		tmpECUVariant = allECUVariantsX.get(68);
		allDMERefsWithECUVariantNamesX.put("083257000F","ME9N45");
		allDMERefsWithECUVariantObjectsX.put("083257000F",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 50, 87, 0, 15);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0830570010","ME9N45");
		allDMERefsWithECUVariantObjectsX.put("0830570010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 48, 87, 0, 16);
		tmpECUVariant.isNew = true;

		// A name-only ref for MSDA70.
		allDMERefsWithECUVariantNamesX.put("0833320000","MSDA70");

		// Variant 86 holds MSD80. "0841310000" gives 8, 65, 49, 0, 0.
		tmpECUVariant = allECUVariantsX.get(86);
		allDMERefsWithECUVariantNamesX.put("0833330000","MSD80");
		allDMERefsWithECUVariantObjectsX.put("0833330000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 51, 51, 0, 0);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0841310000","MSD80");
		allDMERefsWithECUVariantObjectsX.put("0841310000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 65, 49, 0, 0);
		tmpECUVariant.isNew = true;

		// Variant 91 holds MSV70 with two refs.
		tmpECUVariant = allECUVariantsX.get(91);
		allDMERefsWithECUVariantNamesX.put("0833340000","MSV70");
		allDMERefsWithECUVariantObjectsX.put("0833340000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 51, 52, 0, 0);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0833340100","MSV70");
		allDMERefsWithECUVariantObjectsX.put("0833340100",tmpECUVariant);
		// The fourth pair 01 makes the fourth argument 1, so this ref differs from "0833340000" by
		// that argument alone.
		tmpECUVariant.addDMERef(8, 51, 52, 1, 0);
		tmpECUVariant.isNew = true;

		// A name-only ref for N73TU_R0.
		allDMERefsWithECUVariantNamesX.put("0834340001","N73TU_R0");

		// Variant 29 holds D50M57A0. "0800590010" shares 8, 0, 89, 0 with the variant 30 ref
		// "0800590020" but ends in 10 (16) rather than 20 (32).
		tmpECUVariant = allECUVariantsX.get(29);
		allDMERefsWithECUVariantNamesX.put("0800590010","D50M57A0");
		allDMERefsWithECUVariantObjectsX.put("0800590010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 89, 0, 16);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0835390010","D50M57A0");
		allDMERefsWithECUVariantObjectsX.put("0835390010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 53, 57, 0, 16);
		tmpECUVariant.isNew = true;

		// Variant 36 holds D51MM670. "08005A0010" gives 8, 0, 90, 0, 16.
		tmpECUVariant = allECUVariantsX.get(36);
		allDMERefsWithECUVariantNamesX.put("08005A0010","D51MM670");
		allDMERefsWithECUVariantObjectsX.put("08005A0010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 90, 0, 16);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0835410010","D51MM670");
		allDMERefsWithECUVariantObjectsX.put("0835410010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 53, 65, 0, 16);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0835410011","D51MM670");
		allDMERefsWithECUVariantObjectsX.put("0835410011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 53, 65, 0, 17);
		tmpECUVariant.isNew = true;

		// Variant 93 gets one ref, 8, 53, 81, 0, 32.
		tmpECUVariant = allECUVariantsX.get(93);
		allDMERefsWithECUVariantNamesX.put("0835510020","N62_TUE");
		allDMERefsWithECUVariantObjectsX.put("0835510020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 53, 81, 0, 32);
		tmpECUVariant.isNew = true;

		// Variant 87 for MSD80N43 gets four refs: two under 083636 and two under 085450 (8, 84,
		// 80).
		tmpECUVariant = allECUVariantsX.get(87);
		allDMERefsWithECUVariantNamesX.put("0836360000","MSD80N43");
		allDMERefsWithECUVariantObjectsX.put("0836360000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 54, 54, 0, 0);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0836360010","MSD80N43");
		allDMERefsWithECUVariantObjectsX.put("0836360010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 54, 54, 0, 16);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("0854500000","MSD80N43");
		allDMERefsWithECUVariantObjectsX.put("0854500000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 84, 80, 0, 0);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("0854500010","MSD80N43");
		allDMERefsWithECUVariantObjectsX.put("0854500010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 84, 80, 0, 16);
		tmpECUVariant.isNew = true;

		// Variant 92 holds MSV80. "084D570000" gives 8, 77, 87, 0, 0.
		tmpECUVariant = allECUVariantsX.get(92);
		allDMERefsWithECUVariantNamesX.put("0836370000","MSV80");
		allDMERefsWithECUVariantObjectsX.put("0836370000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 54, 55, 0, 0);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("084D570000","MSV80");
		allDMERefsWithECUVariantObjectsX.put("084D570000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 77, 87, 0, 0);
		tmpECUVariant.isNew = true;

		// Two name-only MSD85Y refs.
		allDMERefsWithECUVariantNamesX.put("0837320001","MSD85Y");
		allDMERefsWithECUVariantNamesX.put("08565A0001","MSD85Y");

		// Variant 94 gets one ref, 8, 55, 81, 0, 32.
		tmpECUVariant = allECUVariantsX.get(94);
		allDMERefsWithECUVariantNamesX.put("0837510020","N62_TUE2");
		allDMERefsWithECUVariantObjectsX.put("0837510020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 55, 81, 0, 32);
		tmpECUVariant.isNew = true;

		// Variant 312 holds MSD85. "0839380001" gives 8, 57, 56, 0, 1.
		tmpECUVariant = allECUVariantsX.get(312);
		allDMERefsWithECUVariantNamesX.put("0839380001","MSD85");
		allDMERefsWithECUVariantObjectsX.put("0839380001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 57, 56, 0, 1);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0839390001","MSD85");
		allDMERefsWithECUVariantObjectsX.put("0839390001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 57, 57, 0, 1);
		tmpECUVariant.isNew = true;

		// Two name-only MVD1722 refs.
		allDMERefsWithECUVariantNamesX.put("08444D0002","MVD1722");
		allDMERefsWithECUVariantNamesX.put("0859530002","MVD1722");

		// Four name-only D60PSA0 refs.
		allDMERefsWithECUVariantNamesX.put("0844560020","D60PSA0");
		allDMERefsWithECUVariantNamesX.put("0844560021","D60PSA0");
		allDMERefsWithECUVariantNamesX.put("0844560022","D60PSA0");
		allDMERefsWithECUVariantNamesX.put("084E450020","D60PSA0");

		// Variant 32 for D50M57C0 gets 084A45 refs ending 10 and 11. The same prefix ending 12
		// through 14 goes to variant 34 next, so only the last pair separates these variants.
		tmpECUVariant = allECUVariantsX.get(32);
		allDMERefsWithECUVariantNamesX.put("084A450010","D50M57C0");
		allDMERefsWithECUVariantObjectsX.put("084A450010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 69, 0, 16);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084A450011","D50M57C0");
		allDMERefsWithECUVariantObjectsX.put("084A450011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 69, 0, 17);
		tmpECUVariant.isNew = true;
		
		// Variant 34 for D50M57E0 gets eight refs over the 084A45 and 084A46 prefixes. The missing
		// blank lines do not matter, because there is no get until the next group.
		tmpECUVariant = allECUVariantsX.get(34);
		allDMERefsWithECUVariantNamesX.put("084A450012","D50M57E0");
		allDMERefsWithECUVariantObjectsX.put("084A450012",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 69, 0, 18);
		tmpECUVariant.isNew = true;
		allDMERefsWithECUVariantNamesX.put("084A450013","D50M57E0");
		allDMERefsWithECUVariantObjectsX.put("084A450013",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 69, 0, 19);
		tmpECUVariant.isNew = true;
		allDMERefsWithECUVariantNamesX.put("084A450014","D50M57E0");
		allDMERefsWithECUVariantObjectsX.put("084A450014",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 69, 0, 20);
		tmpECUVariant.isNew = true;
        allDMERefsWithECUVariantNamesX.put("084A450071","D50M57E0");
        allDMERefsWithECUVariantObjectsX.put("084A450071",tmpECUVariant);
        // "084A450071" has last pair 71, which reads as 113. The neighbouring "084A450070" goes to
        // variant 33 below.
        tmpECUVariant.addDMERef(8, 74, 69, 0, 113);
        tmpECUVariant.isNew = true;
		allDMERefsWithECUVariantNamesX.put("084A460011","D50M57E0");
		allDMERefsWithECUVariantObjectsX.put("084A460011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 70, 0, 17);
		tmpECUVariant.isNew = true;
		allDMERefsWithECUVariantNamesX.put("084A460012","D50M57E0");
		allDMERefsWithECUVariantObjectsX.put("084A460012",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 70, 0, 18);
		tmpECUVariant.isNew = true;
		allDMERefsWithECUVariantNamesX.put("084A460013","D50M57E0");
		allDMERefsWithECUVariantObjectsX.put("084A460013",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 70, 0, 19);
		tmpECUVariant.isNew = true;
		allDMERefsWithECUVariantNamesX.put("084A460014","D50M57E0");
		allDMERefsWithECUVariantObjectsX.put("084A460014",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 70, 0, 20);		
		tmpECUVariant.isNew = true;

		// Variant 33 holds D50M57D0. The last pair 70 reads as 112, and "084A460010" gives 8, 74,
		// 70, 0, 16.
		tmpECUVariant = allECUVariantsX.get(33);
		allDMERefsWithECUVariantNamesX.put("084A450070","D50M57D0");
		allDMERefsWithECUVariantObjectsX.put("084A450070",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 69, 0, 112);
		tmpECUVariant.isNew = true;
		allDMERefsWithECUVariantNamesX.put("084A460010","D50M57D0");
		allDMERefsWithECUVariantObjectsX.put("084A460010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 70, 0, 16);
		tmpECUVariant.isNew = true;
		
		// Variants 76, 77 and 310 share the 084A59 prefix and are told apart only by the last
		// pair: 00, 01, 02.
		tmpECUVariant = allECUVariantsX.get(76);
		allDMERefsWithECUVariantNamesX.put("084A590000","MS_S65");
		allDMERefsWithECUVariantObjectsX.put("084A590000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 89, 0, 0);
		tmpECUVariant.isNew = true;
		
		tmpECUVariant = allECUVariantsX.get(77);
		allDMERefsWithECUVariantNamesX.put("084A590001","MS_S65_2");
		allDMERefsWithECUVariantObjectsX.put("084A590001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 89, 0, 1);
		tmpECUVariant.isNew = true;

		tmpECUVariant = allECUVariantsX.get(310);
		allDMERefsWithECUVariantNamesX.put("084A590002","MS_S65_3");
		allDMERefsWithECUVariantObjectsX.put("084A590002",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 89, 0, 2);
		tmpECUVariant.isNew = true;
		
		// Variant 89 holds MSS60. "084A5A0000" gives 8, 74, 90, 0, 0.
		tmpECUVariant = allECUVariantsX.get(89);
		allDMERefsWithECUVariantNamesX.put("084A5A0000","MSS60");
		allDMERefsWithECUVariantObjectsX.put("084A5A0000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 90, 0, 0);
		tmpECUVariant.isNew = true;

		// Variant 38 for D60M47A0 gets thirteen refs over the 084C50 and 084C51 prefixes. The last
		// pairs 10, 11, 12, 20, 21, 30, 31 read as 16, 17, 18, 32, 33, 48, 49.
		tmpECUVariant = allECUVariantsX.get(38);
		allDMERefsWithECUVariantNamesX.put("084C500010","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C500010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 80, 0, 16);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C500011","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C500011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 80, 0, 17);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C500012","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C500012",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 80, 0, 18);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C500020","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C500020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 80, 0, 32);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C500021","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C500021",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 80, 0, 33);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C500030","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C500030",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 80, 0, 48);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C500031","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C500031",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 80, 0, 49);
		tmpECUVariant.isNew = true;
				

		// This is still variant 38: the blank lines do not reset tmpECUVariant, so these six
		// 084C51 refs go to the same object.
		allDMERefsWithECUVariantNamesX.put("084C510010","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C510010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 81, 0, 16);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C510011","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C510011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 81, 0, 17);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C510012","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C510012",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 81, 0, 18);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C510020","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C510020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 81, 0, 32);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C510021","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C510021",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 81, 0, 33);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C510022","D60M47A0");
		allDMERefsWithECUVariantObjectsX.put("084C510022",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 81, 0, 34);
		tmpECUVariant.isNew = true;
		
		// Variant 40 for D60M57D0 gets 084C52 refs ending 10, 11 and 20. The 60 ending (96) goes
		// to variant 39 below.
		tmpECUVariant = allECUVariantsX.get(40);
		allDMERefsWithECUVariantNamesX.put("084C520010","D60M57D0");
		allDMERefsWithECUVariantObjectsX.put("084C520010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 82, 0, 16);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C520011","D60M57D0");
		allDMERefsWithECUVariantObjectsX.put("084C520011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 82, 0, 17);
		tmpECUVariant.isNew = true;
				
		allDMERefsWithECUVariantNamesX.put("084C520020","D60M57D0");
		allDMERefsWithECUVariantObjectsX.put("084C520020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 82, 0, 32);
		tmpECUVariant.isNew = true;
		
		// Variant 39 gets one ref, 8, 76, 82, 0, 96.
		tmpECUVariant = allECUVariantsX.get(39);
		allDMERefsWithECUVariantNamesX.put("084C520060","D60M57A0");
		allDMERefsWithECUVariantObjectsX.put("084C520060",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 82, 0, 96);
		tmpECUVariant.isNew = true;

		// Variant 44 for D62M57B0 gets five 084C53 refs. The ending 50 (80) goes to variant 43
		// next.
		tmpECUVariant = allECUVariantsX.get(44);
		allDMERefsWithECUVariantNamesX.put("084C530010","D62M57B0");
		allDMERefsWithECUVariantObjectsX.put("084C530010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 83, 0, 16);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C530011","D62M57B0");
		allDMERefsWithECUVariantObjectsX.put("084C530011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 83, 0, 17);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C530012","D62M57B0");
		allDMERefsWithECUVariantObjectsX.put("084C530012",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 83, 0, 18);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C530020","D62M57B0");
		allDMERefsWithECUVariantObjectsX.put("084C530020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 83, 0, 32);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C530030","D62M57B0");
		allDMERefsWithECUVariantObjectsX.put("084C530030",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 83, 0, 48);
		tmpECUVariant.isNew = true;

		// Variant 43 gets one ref, 8, 76, 83, 0, 80.
		tmpECUVariant = allECUVariantsX.get(43);
		allDMERefsWithECUVariantNamesX.put("084C530050","D62M57A0");
		allDMERefsWithECUVariantObjectsX.put("084C530050",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 83, 0, 80);
		tmpECUVariant.isNew = true;
		
		// Variant 45 holds D63MM670. The 084C54 endings 10 and 11 read as 16 and 17.
		tmpECUVariant = allECUVariantsX.get(45);
		allDMERefsWithECUVariantNamesX.put("084C540010","D63MM670");
		allDMERefsWithECUVariantObjectsX.put("084C540010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 84, 0, 16);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084C540011","D63MM670");
		allDMERefsWithECUVariantObjectsX.put("084C540011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 76, 84, 0, 17);
		tmpECUVariant.isNew = true;
		
		// Variant 315 holds MV1722. "084D310001" gives 8, 77, 49, 0, 1.
		tmpECUVariant = allECUVariantsX.get(315);
		allDMERefsWithECUVariantNamesX.put("084D310001","MV1722");
		allDMERefsWithECUVariantObjectsX.put("084D310001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 77, 49, 0, 1);
		tmpECUVariant.isNew = true;
		
		// Variants 791 and 790 share the 084D56 prefix and differ only in the last pair, 01
		// against 02.
		tmpECUVariant = allECUVariantsX.get(791);
		allDMERefsWithECUVariantNamesX.put("084D560001","MEVD17KW");
		allDMERefsWithECUVariantObjectsX.put("084D560001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 77, 86, 0, 1);
		tmpECUVariant.isNew = true;
		
		tmpECUVariant = allECUVariantsX.get(790);
		allDMERefsWithECUVariantNamesX.put("084D560002","MEVD176K");
		allDMERefsWithECUVariantObjectsX.put("084D560002",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 77, 86, 0, 2);
		tmpECUVariant.isNew = true;

		// This is still variant 790. "0859510001" gives 8, 89, 81, 0, 1, a second ref for the same
		// object.
		allDMERefsWithECUVariantNamesX.put("0859510001","MEVD176K");
		allDMERefsWithECUVariantObjectsX.put("0859510001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 89, 81, 0, 1);
		tmpECUVariant.isNew = true;
		
		// A name-only ref for D60TMCA.
		allDMERefsWithECUVariantNamesX.put("084E450010","D60TMCA");
		
		// Variant 72 for MEV17_2 gets 08504C refs ending 01 and 10 (16). The ending 02 goes to
		// variant 308 below.
		tmpECUVariant = allECUVariantsX.get(72);
		allDMERefsWithECUVariantNamesX.put("08504C0001","MEV17_2");
		allDMERefsWithECUVariantObjectsX.put("08504C0001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 80, 76, 0, 1);
		tmpECUVariant.isNew = true;	
		
		allDMERefsWithECUVariantNamesX.put("08504C0010","MEV17_2");
		allDMERefsWithECUVariantObjectsX.put("08504C0010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 80, 76, 0, 16);
		tmpECUVariant.isNew = true;	
		
		// Variant 308 gets one ref, 8, 80, 76, 0, 2.
		tmpECUVariant = allECUVariantsX.get(308);
		allDMERefsWithECUVariantNamesX.put("08504C0002","MEV17_2N");
		allDMERefsWithECUVariantObjectsX.put("08504C0002",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 80, 76, 0, 2);
		tmpECUVariant.isNew = true;	
		
		// Variant 71 for MED17_2 gets 08504B refs ending 01 and 10. The ending 02 goes to variant
		// 307 below.
		tmpECUVariant = allECUVariantsX.get(71);
		allDMERefsWithECUVariantNamesX.put("08504B0001","MED17_2");
		allDMERefsWithECUVariantObjectsX.put("08504B0001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 80, 75, 0, 1);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("08504B0010","MED17_2");
		allDMERefsWithECUVariantObjectsX.put("08504B0010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 80, 75, 0, 16);
		tmpECUVariant.isNew = true;
		
		// Variant 307 gets one ref, 8, 80, 75, 0, 2.
		tmpECUVariant = allECUVariantsX.get(307);
		allDMERefsWithECUVariantNamesX.put("08504B0002","MED17_2N");
		allDMERefsWithECUVariantObjectsX.put("08504B0002",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 80, 75, 0, 2);
		tmpECUVariant.isNew = true;
		
		// Two name-only refs, EDME82 and EDMEM12.
		allDMERefsWithECUVariantNamesX.put("0856300001","EDME82");

		allDMERefsWithECUVariantNamesX.put("085A4D0000","EDMEM12");
		
		// Variant 299 for D70N47A0 gets 085741 refs ending 10 and 11. The ending 20 (32) goes to
		// variant 556 next.
		tmpECUVariant = allECUVariantsX.get(299);
		allDMERefsWithECUVariantNamesX.put("0857410010","D70N47A0");
		allDMERefsWithECUVariantObjectsX.put("0857410010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 65, 0, 16);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("0857410011","D70N47A0");
		allDMERefsWithECUVariantObjectsX.put("0857410011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 65, 0, 17);
		tmpECUVariant.isNew = true;
		
		// Variant 556 gets one ref, 8, 87, 65, 0, 32.
		tmpECUVariant = allECUVariantsX.get(556);
		allDMERefsWithECUVariantNamesX.put("0857410020","D70N47B0");
		allDMERefsWithECUVariantObjectsX.put("0857410020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 65, 0, 32);
		tmpECUVariant.isNew = true;
		
		// Variant 46 for D71N47A0 gets 085742 refs ending 10, 11 and 30. Variants 47, 48 and 49
		// below take the endings 20, 40 and 60, and 50 from the same prefix.
		tmpECUVariant = allECUVariantsX.get(46);
		allDMERefsWithECUVariantNamesX.put("0857420010","D71N47A0");
		allDMERefsWithECUVariantObjectsX.put("0857420010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 66, 0, 16);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("0857420011","D71N47A0");
		allDMERefsWithECUVariantObjectsX.put("0857420011",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 66, 0, 17);
		tmpECUVariant.isNew = true;

		allDMERefsWithECUVariantNamesX.put("0857420030","D71N47A0");
		allDMERefsWithECUVariantObjectsX.put("0857420030",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 66, 0, 48);
		tmpECUVariant.isNew = true;

		// Variant 47 gets one ref, 8, 87, 66, 0, 32.
		tmpECUVariant = allECUVariantsX.get(47);
		allDMERefsWithECUVariantNamesX.put("0857420020","D71N47B0");
		allDMERefsWithECUVariantObjectsX.put("0857420020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 66, 0, 32);
		tmpECUVariant.isNew = true;
		
		// Variant 48 gets two refs, with last pairs 40 and 60 read as 64 and 96.
		tmpECUVariant = allECUVariantsX.get(48);
		allDMERefsWithECUVariantNamesX.put("0857420040","D71N47C0");
		allDMERefsWithECUVariantObjectsX.put("0857420040",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 66, 0, 64);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("0857420060","D71N47C0");
		allDMERefsWithECUVariantObjectsX.put("0857420060",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 66, 0, 96);
		tmpECUVariant.isNew = true;
		
		// Variant 49 gets one ref, 8, 87, 66, 0, 80.
		tmpECUVariant = allECUVariantsX.get(49);
		allDMERefsWithECUVariantNamesX.put("0857420050","D71N47D0");
		allDMERefsWithECUVariantObjectsX.put("0857420050",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 66, 0, 80);
		tmpECUVariant.isNew = true;
		
		// Variants 51 and 52 share the 085744 prefix and differ in the last pair, 10 (16) against
		// 30 (48).
		tmpECUVariant = allECUVariantsX.get(51);
		allDMERefsWithECUVariantNamesX.put("0857440010","D73N57B0");
		allDMERefsWithECUVariantObjectsX.put("0857440010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 68, 0, 16);
		tmpECUVariant.isNew = true;
		
		tmpECUVariant = allECUVariantsX.get(52);
		allDMERefsWithECUVariantNamesX.put("0857440030","D73N57C0");
		allDMERefsWithECUVariantObjectsX.put("0857440030",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 68, 0, 48);
		tmpECUVariant.isNew = true;
		
		// Variant 300 for D72N47B0 gets one 085745 ref and three 085A5A refs.
		tmpECUVariant = allECUVariantsX.get(300);
		allDMERefsWithECUVariantNamesX.put("0857450010","D72N47B0");
		allDMERefsWithECUVariantObjectsX.put("0857450010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 87, 69, 0, 16);
		tmpECUVariant.isNew = true;
		
		// "085A5A0010" gives 8, 90, 90, 0, 16.
		allDMERefsWithECUVariantNamesX.put("085A5A0010","D72N47B0");
		allDMERefsWithECUVariantObjectsX.put("085A5A0010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 90, 90, 0, 16);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("085A5A0020","D72N47B0");
		allDMERefsWithECUVariantObjectsX.put("085A5A0020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 90, 90, 0, 32);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("085A5A0030","D72N47B0");
		allDMERefsWithECUVariantObjectsX.put("085A5A0030",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 90, 90, 0, 48);
		tmpECUVariant.isNew = true;

		// Variant 53 for D73N57D0 gets 085859 refs ending 10 and 30. The ending 20 goes to variant
		// 301 next.
		tmpECUVariant = allECUVariantsX.get(53);
		allDMERefsWithECUVariantNamesX.put("0858590010","D73N57D0");
		allDMERefsWithECUVariantObjectsX.put("0858590010",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 88, 89, 0, 16);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("0858590030","D73N57D0");
		allDMERefsWithECUVariantObjectsX.put("0858590030",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 88, 89, 0, 48);
		tmpECUVariant.isNew = true;
		
		// Variant 301 gets one ref, 8, 88, 89, 0, 32.
		tmpECUVariant = allECUVariantsX.get(301);
		allDMERefsWithECUVariantNamesX.put("0858590020","D73N47A0");
		allDMERefsWithECUVariantObjectsX.put("0858590020",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 88, 89, 0, 32);
		tmpECUVariant.isNew = true;
		
		// Variant 74 gets one ref, 8, 49, 76, 0, 1.
		tmpECUVariant = allECUVariantsX.get(74);
		allDMERefsWithECUVariantNamesX.put("08314C0001","MEV9N46");
		allDMERefsWithECUVariantObjectsX.put("08314C0001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 49, 76, 0, 1);
		tmpECUVariant.isNew = true;

		// Variant 35 holds D50M57E1. "0835390041" gives 8, 53, 57, 0, 65, one step past the
		// variant 31 ref "0835390040".
		tmpECUVariant = allECUVariantsX.get(35);
		allDMERefsWithECUVariantNamesX.put("0835390041","D50M57E1");
		allDMERefsWithECUVariantObjectsX.put("0835390041",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 53, 57, 0, 65);
		tmpECUVariant.isNew = true;
		allDMERefsWithECUVariantNamesX.put("084A440041","D50M57E1");
		allDMERefsWithECUVariantObjectsX.put("084A440041",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 68, 0, 65);
		tmpECUVariant.isNew = true;
		allDMERefsWithECUVariantNamesX.put("084A440042","D50M57E1");
		allDMERefsWithECUVariantObjectsX.put("084A440042",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 68, 0, 66);
		tmpECUVariant.isNew = true;
		allDMERefsWithECUVariantNamesX.put("084A440050","D50M57E1");
		allDMERefsWithECUVariantObjectsX.put("084A440050",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 74, 68, 0, 80);
		tmpECUVariant.isNew = true;

		// Variant 90 for MSS70 is the last variant fetched in this method. tmpECUVariant still
		// points to it when initAllDMERefsForF starts, until that method's first get replaces it.
		tmpECUVariant = allECUVariantsX.get(90);
		allDMERefsWithECUVariantNamesX.put("084B310000","MSS70");
		allDMERefsWithECUVariantObjectsX.put("084B310000",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 75, 49, 0, 0);
		tmpECUVariant.isNew = true;
		
		allDMERefsWithECUVariantNamesX.put("084B310001","MSS70");
		allDMERefsWithECUVariantObjectsX.put("084B310001",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 75, 49, 0, 1);
		tmpECUVariant.isNew = true;
	}
	
	
	
	
	// DME refs of the F series
	private void initAllDMERefsForF(Hashtable<Integer, ECUVariant> allECUVariantsX) {
		
		// Every ref in this method begins 08000F, so the first three arguments are 8, 0, 15 and
		// only the last two pairs vary. Each entry here sets isNew. Each number fetched must exist
		// in the caller's table, as in initAllDMERefs.
		tmpECUVariant = allECUVariantsX.get(988);
		allDMERefsWithECUVariantNamesX.put("08000F18A0","D72N47A0");
		allDMERefsWithECUVariantObjectsX.put("08000F18A0",tmpECUVariant);
		// In "08000F18A0", 18 reads as 24 and A0 as 160.
		tmpECUVariant.addDMERef(8, 0, 15, 24, 160);
		tmpECUVariant.isNew = true;
		
		// Fetches 988 again although tmpECUVariant already holds it. The repeated get returns the
		// same mapping, so the result is the same as keeping the earlier reference.
		tmpECUVariant = allECUVariantsX.get(988);
		allDMERefsWithECUVariantNamesX.put("08000F1740","D72N47A0");
		allDMERefsWithECUVariantObjectsX.put("08000F1740",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 23, 64);
		tmpECUVariant.isNew = true;
		
		tmpECUVariant = allECUVariantsX.get(988);
		allDMERefsWithECUVariantNamesX.put("08000F1920","D72N47A0");
		allDMERefsWithECUVariantObjectsX.put("08000F1920",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 25, 32);
		tmpECUVariant.isNew = true;
		
		// Variant 989 gets three refs: 17B0, 10A0 and 17B8 read as 23, 176, then 16, 160, then 23,
		// 184.
		tmpECUVariant = allECUVariantsX.get(989);
		allDMERefsWithECUVariantNamesX.put("08000F17B0","D73N57E0");
		allDMERefsWithECUVariantObjectsX.put("08000F17B0",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 23, 176);
		tmpECUVariant.isNew = true;
		
		tmpECUVariant = allECUVariantsX.get(989);
		allDMERefsWithECUVariantNamesX.put("08000F10A0","D73N57E0");
		allDMERefsWithECUVariantObjectsX.put("08000F10A0",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 16, 160);
		tmpECUVariant.isNew = true;
		
		tmpECUVariant = allECUVariantsX.get(989);
		allDMERefsWithECUVariantNamesX.put("08000F17B8","D73N57E0");
		allDMERefsWithECUVariantObjectsX.put("08000F17B8",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 23, 184);
		tmpECUVariant.isNew = true;
		
		// Variant 990 gets "08000F17B4", giving 23, 180. Its value lies between two variant 989
		// refs, yet it maps to a different object.
		tmpECUVariant = allECUVariantsX.get(990);
		allDMERefsWithECUVariantNamesX.put("08000F17B4","S55");
		allDMERefsWithECUVariantObjectsX.put("08000F17B4",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 23, 180);
		tmpECUVariant.isNew = true;
		
		// Variants 991 and 992 each get one ref. The last pair 10 reads as 16 here, and F0 below
		// reads as 240.
		tmpECUVariant = allECUVariantsX.get(991);
		allDMERefsWithECUVariantNamesX.put("08000F1810","MEVD1724"); 
		allDMERefsWithECUVariantObjectsX.put("08000F1810",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 24, 16);
		tmpECUVariant.isNew = true;
		
		tmpECUVariant = allECUVariantsX.get(992);
		allDMERefsWithECUVariantNamesX.put("08000F17F0","MEVD1725"); 
		allDMERefsWithECUVariantObjectsX.put("08000F17F0",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 23, 240);
		tmpECUVariant.isNew = true;
		
		// Variant 993 gets 1FA0 and 1F90, which read as 31, 160 and 31, 144. The 1F80 ref, 31,
		// 128, goes to variant 302 further down.
		tmpECUVariant = allECUVariantsX.get(993);
		allDMERefsWithECUVariantNamesX.put("08000F1FA0","D70BX7A0");
		allDMERefsWithECUVariantObjectsX.put("08000F1FA0",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 31, 160);
		tmpECUVariant.isNew = true;
		
		tmpECUVariant = allECUVariantsX.get(993);
		allDMERefsWithECUVariantNamesX.put("08000F1F90","D70BX7A0");
		allDMERefsWithECUVariantObjectsX.put("08000F1F90",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 31, 144);
		tmpECUVariant.isNew = true;	
		
		// Variant 994 gets one ref, 8, 0, 15, 25, 16.
		tmpECUVariant = allECUVariantsX.get(994);
		allDMERefsWithECUVariantNamesX.put("08000F1910","MEVD172Y"); 
		allDMERefsWithECUVariantObjectsX.put("08000F1910",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 25, 16);
		tmpECUVariant.isNew = true;
		
		// Variant 303 gets "08000F1090", giving 16, 144, next to the 10A0 ref that belongs to
		// variant 989.
		tmpECUVariant = allECUVariantsX.get(303);
		allDMERefsWithECUVariantNamesX.put("08000F1090","MSD85L6");
		allDMERefsWithECUVariantObjectsX.put("08000F1090",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 16, 144);
		tmpECUVariant.isNew = true;
		
		// Variant 302 gets "08000F1F80", giving 8, 0, 15, 31, 128.
		tmpECUVariant = allECUVariantsX.get(302);
		allDMERefsWithECUVariantNamesX.put("08000F1F80","D75BX7A0");
		allDMERefsWithECUVariantObjectsX.put("08000F1F80",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 31, 128);
		tmpECUVariant.isNew = true;
		
		// Variant 298 is the last fetch. tmpECUVariant keeps this reference after the constructor
		// returns.
		tmpECUVariant = allECUVariantsX.get(298);
		allDMERefsWithECUVariantNamesX.put("08000F1370","MSD87");
		allDMERefsWithECUVariantObjectsX.put("08000F1370",tmpECUVariant);
		tmpECUVariant.addDMERef(8, 0, 15, 19, 112);
		tmpECUVariant.isNew = true;
	}



	/**
	 * Takes the caller's table of ECUVariant objects keyed by integer number and changes the
	 * fetched objects in place through addDMERef and the flags. The caller's table holds the same
	 * references, so it sees those changes. A null argument fails with NullPointerException at the
	 * first get, after the ME9_4N name has already been stored.
	 */
	public MD_AllDMERefs(Hashtable<Integer, ECUVariant> allECUVariantsX) {
		// Must finish before the F refs are added only for tmpECUVariant's final value. The tables
		// themselves do not depend on the order.
		initAllDMERefs(allECUVariantsX);
		// The two methods use disjoint ref keys and disjoint variant numbers. Swapping the calls
		// would change neither table nor any variant's set of refs, only the variant left in
		// tmpECUVariant.
		initAllDMERefsForF(allECUVariantsX);
	}
	
	
}
