/*
 * Holds fixed lookup tables of string rows and hands out rows by position. Each lookup method
 * scans a name array case-insensitively and returns the position of the match, and a paired getter
 * returns the row at that position, so callers resolve a name first and fetch second. There are
 * three pairings: models with ductingList, modelsForMotorReplacement with effArrayList and
 * powerArray, and lepsacArray with lepsacList. The lookups share the Index field, which each call
 * overwrites. Rows come back as the stored arrays themselves, so a caller that edits one changes
 * it for every later call.
 */
package com.galvevik.faultdiagnostics.dto;

import java.util.ArrayList;

public class ductingRefTableOld {

	/**
	 * Shared result slot for the three lookup methods. Each lookup first resets it to 200, so the
	 * starting 1000 is never returned by any of them.
	 */
	int Index=1000;
	/**
	 * Efficiency rows in the same order as modelsForMotorReplacement and powerArray. Position i in
	 * all three belongs to the same model, which is why the constructor adds the rows in a fixed
	 * order.
	 */
	ArrayList<String[]> effArrayList=new ArrayList<String[]>();
	/**
	 * Holds the last row returned by getEfficiencyValue. It is only a cache of that return value.
	 */
	String[] efficiencyData;
	String power="";
	/**
	 * Name list searched by getIndexForEfficiency. Its 14 entries line up one-to-one with
	 * effArrayList and powerArray; "EG26" and the "-P" names are absent, so they resolve to 200
	 * here even though getIndex finds them.
	 */
	String[] modelsForMotorReplacement=	{		"EG11",
			"EG15",
			"EG18",
			"EG22",
			"EG30",
			"EG37",
			"EG45",
			"EG55",
			"EG75",
			"EG90",
			"EG110",
			"EG132",
			"EG160",
			"EG200"};
	/**
	 * Numeric part of each name in modelsForMotorReplacement, at the same position. For example,
	 * "EG30" sits at position 4 in both arrays, so getPowerValue("EG30") returns "30".
	 */
	String[] powerArray={"11","15","18","22","30","37","45","55","75","90","110","132","160","200"};

	/**
	 * Field initializers run in textual order before this body, so ds…dpl110 and eg11_1…eg250_5,
	 * though declared further down, already hold their arrays when they are added here.
	 */
	public ductingRefTableOld(){
		// Each efficiency row has six values, and in every row the first two values are equal. The
		// rows are added to effArrayList as eff1..eff14, so eff(n) is the row at position n-1.
		String[]eff1={"87.6","87.6","89.4","89.8","91.2","91.4"};
		String[]eff2={"88.7","88.7","90.3","90.6","91.9","92.1"};
		String[]eff3={"89.3","89.3","90.9","91.2","92.4","92.6"};
		String[]eff4={"89.9","89.9","91.3","91.6","92.7","93"};  
		String[]eff5={"90.7","90.7","92","92.3","93.3","93.6"};
		String[]eff6={"91.2","91.2","92.5","92.7","93.7","93.9"};
		String[]eff7={"91.7","91.7","92.9","93.1","94","94.2"};
		String[]eff8={"92.1","92.1","93.2","93.5","94.3","94.6"};
		String[]eff9={"92.7","92.7","93.8","94","94.7","95"};
		String[]eff10={"93","93","94.1","94.2","95","95.2"};
		String[]eff11={"93.3","93.3","94.3","94.5","95.2","95.4"};
		String[]eff12={"93.5","93.5","94.6","94.7","95.4","95.6"};
		String[]eff13={"93.8","93.8","94.8","94.9","95.6","95.8"};
		String[]eff14={"94","94","95","95.1","95.8","96"};

		// The order of these adds must follow modelsForMotorReplacement. Swapping two lines would
		// hand one model's row to another without any error.
		effArrayList.add(eff1);
		effArrayList.add(eff2);
		effArrayList.add(eff3);
		effArrayList.add(eff4);
		effArrayList.add(eff5);
		effArrayList.add(eff6);
		effArrayList.add(eff7);
		effArrayList.add(eff8);
		effArrayList.add(eff9);
		effArrayList.add(eff10);
		effArrayList.add(eff11);
		effArrayList.add(eff12);
		effArrayList.add(eff13);
		effArrayList.add(eff14);

		// The 20 rows are added in the order of the models array, so getIndex's result selects the
		// matching row. For example, "EG22" is at position 3 and gets dsu.
		ductingList.add(ds);
		ductingList.add(dsl);
		ductingList.add(dpl);
		ductingList.add(dsu);
		ductingList.add(ds46);
		ductingList.add(dpl45);
		ductingList.add(dpu45);
		ductingList.add(ds66);
		ductingList.add(dpl55);
		ductingList.add(dsu55);
		ductingList.add(ddl);
		ductingList.add(ddu);
		ductingList.add(dsl75);
		ductingList.add(dsu75);
		ductingList.add(dpl90);
		ductingList.add(dpu90);
		ductingList.add(dsl90);
		ductingList.add(dsu90);
		ductingList.add(dpl110);
		ductingList.add(dpu110);

		// The 79 rows are added in the order of lepsacArray, so getIndexForVFD's result selects
		// the row by position. Each row's first column repeats a name; check it against
		// lepsacArray when inserting entries.
		lepsacList.add(eg11_1);
		lepsacList.add(eg11_2);
		lepsacList.add(eg11_3);
		lepsacList.add(eg11_4);
		lepsacList.add(eg15_1);
		lepsacList.add(eg15_2);
		lepsacList.add(eg15_3);
		lepsacList.add(eg15_4);
		lepsacList.add(eg18_1);
		lepsacList.add(eg18_2);
		lepsacList.add(eg18_3);
		lepsacList.add(eg18_4);
		lepsacList.add(eg22_1);
		lepsacList.add(eg22_2);
		lepsacList.add(eg22_3);
		lepsacList.add(eg22_4);
		lepsacList.add(eg30_1);
		lepsacList.add(eg30_2);
		lepsacList.add(eg30_3);
		lepsacList.add(eg30_4);
		lepsacList.add(eg37_1);
		lepsacList.add(eg37_2);
		lepsacList.add(eg37_3);
		lepsacList.add(eg37_4);
		lepsacList.add(eg45_1);
		lepsacList.add(eg45_2);
		lepsacList.add(eg45_3);
		lepsacList.add(eg45_4);
		lepsacList.add(eg55_1);
		lepsacList.add(eg55_2);
		lepsacList.add(eg55_3);
		lepsacList.add(eg55_4);
		lepsacList.add(eg75_1);
		lepsacList.add(eg75_2);
		lepsacList.add(eg75_3);
		lepsacList.add(eg75_4);
		lepsacList.add(eg90_1);
		lepsacList.add(eg90_2);
		lepsacList.add(eg90_3);
		lepsacList.add(eg90_4);
		lepsacList.add(eg90_5);
		lepsacList.add(eg90_6);
		lepsacList.add(eg90_7);
		lepsacList.add(eg90_8);
		lepsacList.add(eg90_9);
		lepsacList.add(eg110_1);
		lepsacList.add(eg110_2);
		lepsacList.add(eg110_3);
		lepsacList.add(eg110_4);
		lepsacList.add(eg110_5);
		lepsacList.add(eg110_6);
		lepsacList.add(eg110_7);
		lepsacList.add(eg110_8);
		lepsacList.add(eg110_9);
		lepsacList.add(eg132_1);
		lepsacList.add(eg132_2);
		lepsacList.add(eg132_3);
		lepsacList.add(eg132_4);
		lepsacList.add(eg132_5);
		lepsacList.add(eg132_6);
		lepsacList.add(eg132_7);
		lepsacList.add(eg132_8);
		lepsacList.add(eg160_1);
		lepsacList.add(eg160_2);
		lepsacList.add(eg160_3);
		lepsacList.add(eg160_4);
		lepsacList.add(eg160_5);
		lepsacList.add(eg160_6);
		lepsacList.add(eg160_7);
		lepsacList.add(eg200_1);
		lepsacList.add(eg200_2);
		lepsacList.add(eg200_3);
		lepsacList.add(eg200_4);
		lepsacList.add(eg200_5);
		lepsacList.add(eg250_1);
		lepsacList.add(eg250_2);
		lepsacList.add(eg250_3);
		lepsacList.add(eg250_4);
		lepsacList.add(eg250_5);

	}

	/**
	 * Searched by getIndex. The inline numbers give each name's position, which is also the
	 * position of its row in ductingList, so a new model has to be inserted at the same place in
	 * both.
	 */
	String models[]={ /* 0 */"EG11",

			/* 1 */"EG15",/* 2 */"EG18",/* 3 */"EG22",/* 4 */"EG26",
			/* 5 */"EG30",/* 6 */"EG37",/* 7 */"EG45",
			/* 8 */"EG55",/* 9 */"EG75",
			/* 10 */"EG90",/* 11 */"EG110",/* 12 */"EG90-P",
			/* 13 */"EG110-P",/* 14 */"EG132",/* 15 */"EG160",
			/* 16 */"EG132-P",/* 17 */"EG160-P",
			/* 18 */"EG200",
			/* 19 */"EG250"

	};
	/**
	 * Each ducting row has three numeric strings. Several rows share identical values, such as ds
	 * and dsl, but each keeps its own array and its own slot in ductingList.
	 */
	String[]ds={"3000","475","1069"};
	String[]dsl={"3000","475","1069"};
	String[]dpl={"6000","475","1069"};
	String[]dsu={"6000","475","1069"};
	String[]ds46={"8400","636","1028"};
	String[]dpl45={"8400","636","1028"};
	String[]dpu45={"13000","636","1028"};
	String[]ds66={"13000","636","1028"};
	String[]dpl55={"12420","1200","761"};
	String[]dsu55={"19000","710","1220"};
	String[]ddl={"22500","875","1178"};
	String[]ddu={"45000","875","1805"};
	String[]dsl75={"22500","1091","1743"};
	String[]dsu75={"45000","1086","1738"};
	String[]dpl90={"45000","875","1805"};
	String[]dpu90={"45000","875","1805"};
	String[]dsl90={"45000","1086","1738"};
	String[]dsu90={"45000","1086","1738"};
	String[]dpl110={"48000","2540","1092"};
	String[]dpu110={"48000","2540","1092"};

	/**
	 * Filled in the constructor with 20 rows. Rows are reached only by position through
	 * getTableValues.
	 */
	ArrayList<String[]> ductingList=new ArrayList<String[]>();
	/**
	 * Holds the last row returned by getTableValues. It is only a cache of that return value.
	 */
	String[]selectedList;

	/**
	 * Searched by getIndexForVFD. It has 79 entries, the same count as lepsacList, and a name's
	 * position here is the row it receives.
	 */
	String[] lepsacArray={	"EG11-7.5",
			"EG11-8.5",
			"EG11-10",
			"EG11-13",
			"EG15-7.5",
			"EG15-8.5",
			"EG15-10",
			"EG15-13",
			"EG18-7.5",
			"EG18-8.5",
			"EG18-10",
			"EG18-13",
			"EG22-7.5",
			"EG22-8.5",
			"EG22-10",
			"EG22-13",
			"EG30-7.5",
			"EG30-8.5",
			"EG30-10",
			"EG30-13",
			"EG37-7.5",
			"EG37-8.5",
			"EG37-10",
			"EG37-13",
			"EG45-7.5",
			"EG45-8.5",
			"EG45-10",
			"EG45-13",
			"EG55-7.5",
			"EG55-8.5",
			"EG55-10",
			"EG55-13",
			"EG75-8",
			"EG75-9",
			"EG75-10.5",
			"EG75-13.5",
			"EG90-5.5",
			"EG90-8",
			"EG90-9",
			"EG90-11",
			"EG90-5.5-P",
			"EG90-8-P",
			"EG90-9-P",
			"EG90-11-P",
			"EG90-13.5-P",
			"EG110-5.5",
			"EG110-8",
			"EG110-9",
			"EG110-11",
			"EG110-5.5-P",
			"EG110-8-P",
			"EG110-9-P",
			"EG110-11-P",
			"EG110-13.5-P",
			"EG132-5.5",
			"EG132-8",
			"EG132-9",
			"EG132-11",
			"EG132-5.5-P",
			"EG132-8-P",
			"EG132-9-P",
			"EG132-11-P",
			"EG160-8",
			"EG160-9",
			"EG160-11",
			"EG160-5.5",
			"EG160-8-P",
			"EG160-9-P",
			"EG160-11-P",
			"EG200-5.5",
			"EG200-8",
			"EG200-9",
			"EG200-10.5",
			"EG200-13.5",
			"EG250-5.5",
			"EG250-8",
			"EG250-9",
			"EG250-10.5",
			"EG250-13.5"};
	
	/**
	 * Holds the last row returned by getVfdData. It is only a cache of that return value.
	 */
	String[] vfdData;
	ArrayList<String[]>lepsacList=new ArrayList<String[]>();	

	// Returns 200 when no model matches
	public int getIndex(String model)
	{

		// The reset comes before the scan so a miss never leaves the previous call's result in the
		// shared field.
		Index=200;

		// The loop does not stop at a match, so with duplicate names the last match wins. A null
		// model fails on the first equalsIgnoreCase call with a NullPointerException.
		for(int i=0;i<models.length;i++)
		{

			// The match ignores case, so "eg90-p" finds "EG90-P" at position 12.
			if(model.equalsIgnoreCase(models[i]))
			{

				Index=i;

			}

		}



		return Index;

	}

	/**
	 * Maps a position from getIndex to its ducting row. Position 200 or any value outside 0..19
	 * makes ArrayList.get throw IndexOutOfBoundsException, so callers must test the lookup result
	 * before calling this.
	 */
	public String[] getTableValues(int index){
		selectedList=ductingList.get(index);
		return selectedList;
	}

	/**
	 * Same scan as getIndex but over the 14 motor-replacement names. "EG30" gives 4, and "EG26"
	 * gives 200 because it is not in this list.
	 */
	public int getIndexForEfficiency(String model)
	{

		Index=200;

		for(int i=0;i<modelsForMotorReplacement.length;i++)
		{

			if(model.equalsIgnoreCase(modelsForMotorReplacement[i]))
			{

				Index=i;

			}

		}

		return Index;

	}	


	/**
	 * Returns the efficiency row at the given position. Valid positions are 0..13; any other
	 * value, including the 200 returned on a miss, throws IndexOutOfBoundsException.
	 */
	public String[] getEfficiencyValue(int index){
		efficiencyData=effArrayList.get(index);
		
		return efficiencyData;
	}

	/**
	 * Combines the lookup and the fetch in one call. An unknown model makes the index 200, and
	 * reading powerArray[200] throws ArrayIndexOutOfBoundsException rather than returning an empty
	 * string.
	 */
	public String getPowerValue(String model){
		int ind=getIndexForEfficiency(model);
		// Also stores the result in the power field, replacing the empty string it starts with.
		power=powerArray[ind];

		return power;
	}

	/**
	 * Returns the row at the given position of lepsacList. Valid positions are 0..78; callers get
	 * the position from getIndexForVFD and must handle 200 first.
	 */
	public String[] getVfdData(int index){
		vfdData=lepsacList.get(index);
		return vfdData;
	}
	
	/**
	 * Scans the 79 names in lepsacArray case-insensitively. For example, "EG75-9" is at position
	 * 33, and getVfdData(33) returns eg75_2.
	 */
	public int getIndexForVFD(String model)
	{

		Index=200;

		for(int i=0;i<lepsacArray.length;i++)
		{

			if(model.equalsIgnoreCase(lepsacArray[i]))
			{

				Index=i;

			}

		}

		return Index;

	}	

	/**
	 * Every row has ten columns. Column 0 is a name, column 1 matches the power in the name, and
	 * column 8 is a code shared across a power group. The columns are not parsed here; callers
	 * read them by position.
	 */
	String []eg11_1={"EG11-7.5","11","1.15","91.1","12.73","1480","4.19","13.97","ELVD011","73"};
	String []eg11_2={"EG11-8.5","11","1.15","91.4","12.77","1480","4.19","13.97","ELVD011","65"};
	String []eg11_3={"EG11-10","11","1.15","91.4","12.77","1480","4.19","13.97","ELVD011","59"};
	String []eg11_4={"EG11-13","11","1.15","91.4","12.77","1480","4.19","13.97","ELVD011","47"};
	String []eg15_1={"EG15-7.5","15","1.15","92.1","17.49","1480","5.7","18.99","ELVD015","96"};
	String []eg15_2={"EG15-8.5","15","1.15","92.1","17.49","1480","5.7","18.99","ELVD015","91"};
	String []eg15_3={"EG15-10","15","1.15","92.1","17.49","1480","5.7","18.99","ELVD015","79"};
	String []eg15_4={"EG15-13","15","1.15","92.1","17.49","1480","5.7","18.99","ELVD015","69"};
	String []eg18_1={"EG18-7.5","18","1.15","92.6","20.24","1480","6.56","21.86","ELVD018","120"};
	String []eg18_2={"EG18-8.5","18","1.15","92.6","20.24","1480","6.56","21.86","ELVD018","112"};
	String []eg18_3={"EG18-10","18","1.15","92.6","21.51","1480","6.97","23.23","ELVD018","98"};
	String []eg18_4={"EG18-13","18","1.15","92.6","21.51","1480","6.97","23.23","ELVD018","80"};
	String []eg22_1={"EG22-7.5","22","1.15","93","24.25","1480","7.82","26.07","ELVD022","140"};
	String []eg22_2={"EG22-8.5","22","1.15","93","25.3","1480","8.24","27.46","ELVD022","136"};
	String []eg22_3={"EG22-10","22","1.15","93","24.74","1480","7.96","26.6","ELVD022","117"};
	String []eg22_4={"EG22-13","22","1.15","93","25.62","1480","8.24","27.55","ELVD022","95"};
	String []eg30_1={"EG30-7.5","30","1.15","93.6","34.53","1480","11.8","36.89","ELVD030","205"};
	String []eg30_2={"EG30-8.5","30","1.15","93.6","33.53","1480","10.5","35.82","ELVD030","183"};
	String []eg30_3={"EG30-10","30","1.15","93.6","34.53","1480","10.7","36.89","ELVD030","174"};
	String []eg30_4={"EG30-13","30","1.15","93.6","34.63","1480","9.5","37","ELVD030","140"};
	String []eg37_1={"EG37-7.5","37","1.15","93.9","42.43","1480","14.5","45.19","ELVD037","252"};
	String []eg37_2={"EG37-8.5","37","1.15","93.9","42.43","1480","12.5","45.19","ELVD037","230"};
	String []eg37_3={"EG37-10","37","1.15","93.9","42.43","1480","12.5","45.19","ELVD037","210"};
	String []eg37_4={"EG37-13","37","1.15","93.9","42.43","1480","11.5","45.19","ELVD037","180"};
	String []eg45_1={"EG45-7.5","45","1.15","94.2","52.37","1480","17.8","55.59","ELVD045","300"};
	String []eg45_2={"EG45-8.5","45","1.15","94.2","51.37","1480","15.3","54.53","ELVD045","275"};
	String []eg45_3={"EG45-10","45","1.15","94.2","51.87","1480","15.3","55.06","ELVD045","250"};
	String []eg45_4={"EG45-13","45","1.15","94.2","52.76","1480","15.3","56.01","ELVD045","205"};
	String []eg55_1={"EG55-7.5","55","1.15","94.6","61.98","1480","18.68","65.52","ELVD055","380"};
	String []eg55_2={"EG55-8.5","55","1.15","94.6","60.49","1480","15.68","63.94","ELVD055","355"};
	String []eg55_3={"EG55-10","55","1.15","94.6","62.98","1480","16.64","66.58","ELVD055","325"};
	String []eg55_4={"EG55-13","55","1.15","94.6","64.23","1480","16.98","67.9","ELVD055","265"};
	String []eg75_1={"EG75-8","75","1.15","95","85.88","1480","25.31","90.4","ELVD075","522"};
	String []eg75_2={"EG75-9","75","1.15","95","85.88","1480","25.36","90.4","ELVD075","490"};
	String []eg75_3={"EG75-10.5","75","1.15","95","86.37","1480","25.46","90.92","ELVD075","450"};
	String []eg75_4={"EG75-13.5","75","1.15","95","87.63","1480","25.83","92.24","ELVD075","390"};
	/**
	 * From this row on, column 2 changes from "1.15" to "1.1". Rows marked "-P" follow the plain
	 * ones for the same power in both this sequence and lepsacArray.
	 */
	String []eg90_1={"EG90-5.5","90","1.1","95.2","94.66","1480","34.8","99.43","ELVD090","706"};
	String []eg90_2={"EG90-8","90","1.1","95.2","98.66","1480","30.05","103.63","ELVD090","585"};
	String []eg90_3={"EG90-9","90","1.1","95.2","97.66","1480","29.75","102.58","ELVD090","538"};
	String []eg90_4={"EG90-11","90","1.1","95.2","98.66","1480","30.05","103.63","ELVD090","470"};
	String []eg90_5={"EG90-5.5-P","90","1.1","95.2","83.59","1480","31.12","87.8","ELVD090","610"};
	String []eg90_6={"EG90-8-P","90","1.1","95.2","100.09","1480","31.12","105.14","ELVD090","602"};
	String []eg90_7={"EG90-9-P","90","1.1","95.2","100.59","1480","31.27","105.66","ELVD090","553"};
	String []eg90_8={"EG90-11-P","90","1.1","95.2","101.09","1480","32.74","106.19","ELVD090","475"};
	String []eg90_9={"EG90-13.5-P","90","1.1","95.2","100.09","1480","31.12","105.14","ELVD090","419"};
	String []eg110_1={"EG110-5.5","110","1.1","95.4","113.32","1480","41.57","118.78","ELVD110","858"};
	String []eg110_2={"EG110-8","110","1.1","95.4","120.32","1480","36.58","126.12","ELVD110","701"};
	String []eg110_3={"EG110-9","110","1.1","95.4","121.32","1480","36.88","127.17","ELVD110","649"};
	String []eg110_4={"EG110-11","110","1.1","95.4","121.32","1480","36.88","127.17","ELVD110","580"};
	String []eg110_5={"EG110-5.5-P","110","1.1","95.4","102.7","1480","38.55","107.65","ELVD110","780"};
	String []eg110_6={"EG110-8-P","110","1.1","95.4","122.69","1480","38.55","128.61","ELVD110","761"};
	String []eg110_7={"EG110-9-P","110","1.1","95.4","124","1480","38.94","129.98","ELVD110","724"};
	String []eg110_8={"EG110-11-P","110","1.1","95.4","121.2","1480","38.09","127.04","ELVD110","618"};
	/**
	 * This row's column 8 is "ELVD132" while the other EG110 rows use "ELVD110". Rows are stored
	 * as written.
	 */
	String []eg110_9={"EG110-13.5-P","110","1.1","95.4","125.19","1480","39.31","131.23","ELVD132","525"};
	String []eg132_1={"EG132-5.5","132","1.1","95.6","143.32","1480","52.47","149.92","ELVD132","1031"};
	String []eg132_2={"EG132-8","132","1.1","95.6","143.32","1480","43.48","149.92","ELVD132","855"};
	String []eg132_3={"EG132-9","132","1.1","95.6","143.32","1480","44.48","149.92","ELVD132","791"};
	String []eg132_4={"EG132-11","132","1.1","95.6","145.33","1480","44.08","152.02","ELVD132","710"};
	String []eg132_5={"EG132-5.5-P","132","1.1","95.6","123.71","1480","44.36","129.4","ELVD132","945"};
	String []eg132_6={"EG132-8-P","132","1.1","95.6","148.1","1480","44.36","154.92","ELVD132","936"};
	String []eg132_7={"EG132-9-P","132","1.1","95.6","148.21","1480","44.39","155.03","ELVD132","860"};
	String []eg132_8={"EG132-11-P","132","1.1","95.6","147.2","1480","44.09","153.98","ELVD132","760"};
	String []eg160_1={"EG160-8","160","1.1","95.8","175.89","1480","53.24","183.6","ELVD160","1026"};
	String []eg160_2={"EG160-9","160","1.1","95.8","175.89","1480","53.24","183.6","ELVD160","954"};
	String []eg160_3={"EG160-11","160","1.1","95.8","175.89","1480","53.24","183.6","ELVD160","850"};
	/**
	 * This row is named "EG160-5.5-P", while position 65 in lepsacArray reads "EG160-5.5". Lookups
	 * match on the array name, so "EG160-5.5" selects this row and "EG160-5.5-P" is not found.
	 */
	String []eg160_4={"EG160-5.5-P","160","1.1","95.8","146.72","1480","52.77","153.15","ELVD160","1100"};
	String []eg160_5={"EG160-8-P","160","1.1","95.8","176.21","1480","52.77","183.94","ELVD160","1088"};
	String []eg160_6={"EG160-9-P","160","1.1","95.8","175.22","1480","52.47","182.9","ELVD160","1016"};
	String []eg160_7={"EG160-11-P","160","1.1","95.8","177.32","1480","53.11","185.09","ELVD160","908"};
	String []eg200_1={"EG200-5.5","200","1.1","96.2","193.61","1480","68.27","201.26","ELVD200","1360"};
	String []eg200_2={"EG200-8","200","1.1","96.2","221.41","1480","68.27","230.16","ELVD200","1340"};
	String []eg200_3={"EG200-9","200","1.1","96.2","220.62","1480","67.60","229.33","ELVD200","1218"};
	String []eg200_4={"EG200-10.5","200","1.1","96.2","209.62","1480","64.30","217.90","ELVD200","1100"};
	String []eg200_5={"EG200-13.5","200","1.1","96.2","210.10","1480","64.40","218.40","ELVD200","910"};
	/**
	 * The EG250 rows are at positions 74..78 of lepsacList. The models array has "EG250" at
	 * position 19, but modelsForMotorReplacement has no EG250 entry, so getPowerValue cannot
	 * resolve it.
	 */
	String []eg250_1={"EG250-5.5","250","1.1","96.0","217.60","1480","79.40","226.67","ELVD250","1540"};
	String []eg250_2={"EG250-8","250","1.1","96.0","247.61","1480","77.80","257.93","ELVD250","1525"};
	String []eg250_3={"EG250-9","250","1.1","96.0","262.08","1480","76.50","273.00","ELVD250","1475"};
	String []eg250_4={"EG250-10.5","250","1.1","96.0","261.12","1480","76.20","272.00","ELVD250","1320"};
	String []eg250_5={"EG250-13.5","250","1.1","96.0","255.61","1480","67.00","266.26","ELVD250","1100"};

}
