/*
 * Holds fixed lookup tables that map micron ratings to rows of two string tables, motor power
 * ratings to efficiency percentages by pole count and class, and country names to currency
 * symbols. The constructor fills every table. Each lookup takes two steps: getIndex, getPowerInd
 * or getCountryInd turns a key into a position, giving 200 when the key is not found. A second
 * read then uses that position on the matching array or list.
 */
package com.galvevik.faultdiagnostics.dto;

import java.util.ArrayList;

public class consummablesRefTable {

	/**
	 * Every getIndex call overwrites this field, so the starting value 1000 is seen only before
	 * the first call.
	 */
	int Index = 1000;
	/**
	 * countryArray and currencyArray are parallel, so position i of one pairs with position i of
	 * the other; for example "UK" at 5 gives "£".
	 */
	String[] countryArray = { "India", "US", "Europe1", "Europe2", "Europe3", "UK" };
	String[] currencyArray = { "₹", "$", "€", "€", "€", "£" };
	Integer[] ratingsMicron = { 3, 4, 5, 6, 7, 8, 9, 10 };

	// One row per entry of ratingsMicron, in the same order
	ArrayList<String[]> olArrayList = new ArrayList<String[]>();
	ArrayList<String[]> utArrayList = new ArrayList<String[]>();

	String powerArray[];
	ArrayList<String> powerArrayList;

	public consummablesRefTable() {
		String mAAr0[] = { "4000", "4000", "30000" };
		String mAAr1[] = { "3500", "3500", "28000" };
		String mAAr2[] = { "3000", "3000", "26000" };
		String mAAr3[] = { "2500", "2500", "24000" };
		String mAAr4[] = { "2000", "2000", "18000" };
		String mAAr5[] = { "<2000", "<2000", "15000" };
		String mAAr6[] = { "<2000", "<2000", "<12000" };
		String mAAr7[] = { "<2000", "<2000", "<12000" };

		olArrayList.add(mAAr0);
		olArrayList.add(mAAr1);
		olArrayList.add(mAAr2);
		olArrayList.add(mAAr3);
		olArrayList.add(mAAr4);
		olArrayList.add(mAAr5);
		olArrayList.add(mAAr6);
		olArrayList.add(mAAr7);

		String mBBr0[] = { "8000", "8000", "30000" };
		String mBBr1[] = { "7000", "7000", "28000" };
		String mBBr2[] = { "6000", "6000", "26000" };
		String mBBr3[] = { "5000", "5000", "24000" };
		String mBBr4[] = { "4000", "4000", "18000" };
		String mBBr5[] = { "<4000", "<4000", "15000" };
		String mBBr6[] = { "<4000", "<4000", "<12000" };
		String mBBr7[] = { "<4000", "<4000", "<12000" };

		utArrayList.add(mBBr0);
		utArrayList.add(mBBr1);
		utArrayList.add(mBBr2);
		utArrayList.add(mBBr3);
		utArrayList.add(mBBr4);
		utArrayList.add(mBBr5);
		utArrayList.add(mBBr6);
		utArrayList.add(mBBr7);

		// commPower is the shared index for the eight efficiency arrays, which hold one value per
		// commPower entry in the same order, so a new power rating needs an entry in every array.
		commPower = new String[] { "11", "15", "18", "22", "26", "30", "37", "45", "55", "75", "90", "110", "132",
				"160", "200", "250" };

		eff2PIE1 = new String[] { "87.6", "88.7", "89.3", "89.9", "90.7", "90.7", "91.2", "91.7", "92.1", "92.7", "93.0",
				"93.3", "93.5", "93.8", "94.0", "94.0" };
		eff4PIE1 = new String[] { "87.6", "88.7", "89.3", "89.9", "90.7", "90.7", "91.2", "91.7", "92.1", "92.7", "93.0",
				"93.3", "93.5", "93.8", "94.0", "94.0" };

		eff2PIE2 = new String[] { "89.4", "90.3", "90.9", "91.3", "92.0", "92.0", "92.5", "92.9", "93.2", "93.8", "94.1",
				"94.3", "94.6", "94.8", "95.0", "95.0" };
		eff4PIE2 = new String[] { "89.8", "90.6", "91.2", "91.6", "92.3", "92.3", "92.7", "93.1", "93.5", "94.0", "94.2",
				"94.5", "94.7", "94.9", "95.1", "95.1" };

		eff2PIE3 = new String[] { "91.2", "91.9", "92.4", "92.7", "93.3", "93.3", "93.7", "94.0", "94.3", "94.7", "95.0",
				"95.2", "95.4", "95.6", "95.8", "95.8" };
		eff4PIE3 = new String[] { "91.4", "92.1", "92.6", "93.0", "93.6", "93.6", "93.9", "94.2", "94.6", "95.0", "95.2",
				"95.4", "95.6", "95.8", "96.0", "96.0" };

		eff2PIE4 = new String[] { "92.6", "93.3", "93.7", "94.0", "94.5", "94.5", "94.8", "95.0", "95.3", "95.6", "95.8",
				"96.0", "96.2", "96.3", "96.5", "96.5" };
		eff4PIE4 = new String[] { "93.3", "93.9", "94.2", "94.5", "94.9", "94.9", "95.2", "95.4", "95.7", "96.0", "96.1",
				"96.3", "96.4", "96.6", "96.7", "96.7" };
	}

	/**
	 * Scans all of ratingsMicron without breaking and leaves the matching position, or 200, in the
	 * shared Index field; 5 gives 2 and 11 gives 200.
	 */
	public int getIndex(int micRating) {
		Index = 200;
		for (int i = 0; i < ratingsMicron.length; i++) {
			if (micRating == ratingsMicron[i]) {
				Index = i;
			}
		}
		return Index;
	}

	/**
	 * mRatIndex comes from getIndex. "lube" in any case selects olArrayList and any other oilType
	 * selects utArrayList, so (2, "LUBE") returns {"3000", "3000", "26000"}.
	 */
	public String[] getMirconRatedValues(int mRatIndex, String oilType) {

		if (oilType.equalsIgnoreCase("lube")) {
			return olArrayList.get(mRatIndex);
		} else {
			return utArrayList.get(mRatIndex);
		}
	}

	public ArrayList<String> getPowerAL() {
		return powerArrayList;
	}

	String commPower[];
	String eff2PIE1[];
	String eff4PIE1[];
	String eff2PIE2[];
	String eff4PIE2[];
	String eff2PIE3[];
	String eff4PIE3[];
	String eff2PIE4[];
	String eff4PIE4[];

	/**
	 * Resolves motorPower to a position with getPowerInd, then picks an array by pole count and
	 * class; ("4", "IE3", "22") gives position 3 and returns "93.0".
	 */
	public String getMotorEfficiency(String noPoles, String compClass, String motorPower) {

		String effVal = "";

		int pIndex = getPowerInd(motorPower);

		// noPoles must parse as an integer. Any value other than 2 reads the four-pole arrays, and
		// any class other than IE1, IE2 or IE3 reads the IE4 arrays.
		if (Integer.valueOf(noPoles) == 2) {
			if (compClass.equalsIgnoreCase("IE1")) {
				effVal = eff2PIE1[pIndex];
			} else if (compClass.equalsIgnoreCase("IE2")) {
				effVal = eff2PIE2[pIndex];
			} else if (compClass.equalsIgnoreCase("IE3")) {
				effVal = eff2PIE3[pIndex];
			} else {
				effVal = eff2PIE4[pIndex];
			}
		} else {
			if (compClass.equalsIgnoreCase("IE1")) {
				effVal = eff4PIE1[pIndex];
			} else if (compClass.equalsIgnoreCase("IE2")) {
				effVal = eff4PIE2[pIndex];
			} else if (compClass.equalsIgnoreCase("IE3")) {
				effVal = eff4PIE3[pIndex];
			} else {
				effVal = eff4PIE4[pIndex];
			}
		}

		return effVal;
	}

	// Returns 200 when the power rating is not listed
	public int getPowerInd(String powerKW) {
		int tempIndex = 200;

		// Matching is case-insensitive on the exact string and the first match wins, so "22"
		// matches but "22.0" does not.
		for (int i = 0; i < commPower.length; i++) {
			if (powerKW.equalsIgnoreCase(commPower[i])) {
				tempIndex = i;
				break;
			}
		}

		return tempIndex;
	}

	// Returns 200 when the country is not listed
	public int getCountryInd(String country) {
		int tempIndex = 200;

		// The first case-insensitive match wins, so "india" gives 0.
		for (int i = 0; i < countryArray.length; i++) {
			if (country.equalsIgnoreCase(countryArray[i])) {
				tempIndex = i;
				break;
			}
		}

		return tempIndex;
	}

	public String getCurrency(String country) {
		String tempCurrency = "";

		int tempIndex = getCountryInd(country);
		// The country must be listed, because the returned position is used directly on
		// currencyArray.
		tempCurrency = currencyArray[tempIndex];

		return tempCurrency;
	}
}
