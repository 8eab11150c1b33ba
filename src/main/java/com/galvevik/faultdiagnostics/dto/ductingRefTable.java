/*
 * Builds several fixed lookup tables in the constructor: arrays of model names, each paired
 * position by position with a list of string rows, plus a list of three integer counts for each
 * year from 0 to 20. Callers first turn a model name into a position with one of the getIndex
 * methods, which match case-insensitively and return 200 when nothing matches. They then pass that
 * position to the getter for the same family to read the row. A position from one family's name
 * array only makes sense in that family's row list. Every lookup overwrites the shared Index
 * field, and the row and power getters other than getAuBreakDownKits also leave their last result
 * in a field.
 */
package com.galvevik.faultdiagnostics.dto;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class ductingRefTable
{
    /**
     * Shared by all the lookup methods, each of which resets it to 200 and then overwrites it with
     * the matching position, so its value only reflects the most recent lookup.
     */
    int Index = 1000;

    /**
     * Holds the string last returned by getPowerValue.
     */
    String power = "";

    /**
     * The row last returned by getTableValues, getTableValuesOF or getTableValuesAB; it is the
     * same array object stored in the list, not a copy.
     */
    String[] selectedList;
    String[] efficiencyData;
    String[] vfdData;

    /**
     * Fourteen rows of six numeric strings, positioned to line up with modelsForMotorReplacement
     * and powerArray.
     */
    ArrayList<String[]> effArrayList = new ArrayList<String[]>();

    /**
     * Position y holds the three counts for year y, from 0 to 20; a position above 20 makes
     * getAuBreakDownKits throw.
     */
    ArrayList<int[]> lccYearsAuBreakDownKit;

    /**
     * Fourteen names whose positions match ductingOFList.
     */
    String[] modelsOF ;
    /**
     * Eleven names whose positions match ductingABList.
     */
    String[] modelsAB ;

    /**
     * Twenty-five names, including the SP and -P variants, whose positions match ductingList.
     */
    String[] models ;

    /**
     * Row lists for the three families; each row is three numeric strings, and neighbouring models
     * often share identical values.
     */
    ArrayList<String[]> ductingList;
    ArrayList<String[]> ductingOFList;
    ArrayList<String[]> ductingABList;

    /**
     * Holds only the plain EG sizes, so names such as EG26, EG75SP or EG250 that appear in models
     * are not found here and get 200.
     */
    String[] modelsForMotorReplacement = {"EG11","EG15","EG18","EG22","EG30","EG37","EG45","EG55","EG75","EG90","EG110","EG132","EG160","EG200"};
    /**
     * Parallel to modelsForMotorReplacement: each entry is the numeric suffix of the model name at
     * the same position, e.g. position 6 pairs "EG37" with "37".
     */
    String[] powerArray = {"11","15","18","22","30","37","45","55","75","90","110","132","160","200"};

    /**
     * Seventy-nine variant names searched by getIndexForVFD; lepsacList is filled in the same
     * order so a found position picks the row at that position.
     */
    String[] lepsacArray;

    /**
     * Seventy-nine rows of ten strings; the first column carries a variant name and the second the
     * same power figure as its EG prefix.
     */
    ArrayList<String[]> lepsacList ;


    /**
     * Fills every table once; the lists are only read afterwards, so the order of the add calls
     * below is what ties each row to a model name position.
     */
    public ductingRefTable()
    {
        // Efficiency rows for the sizes in modelsForMotorReplacement, smallest first; in each row
        // the first two values are equal and no later value is smaller than the one before it.
        String[] eff1 = {"87.6", "87.6", "89.4","89.8","91.2","91.4"};

        String[] eff2 = {"88.7", "88.7", "90.3","90.6","91.9","92.1"};

        String[] eff3 = {"89.3", "89.3", "90.9","91.2","92.4","92.6"};

        String[] eff4 = {"89.9", "89.9", "91.3","91.6","92.7","93"};

        String[] eff5 = {"90.7", "90.7", "92","92.3","93.3","93.6"};

        String[] eff6 = {"91.2", "91.2", "92.5","92.7","93.7","93.9"};

        String[] eff7 = {"91.7", "91.7", "92.9","93.1","94","94.2"};

        String[] eff8 = {"92.1", "92.1", "93.2","93.5","94.3","94.6"};

        String[] eff9 = {"92.7", "92.7", "93.8","94","94.7","95"};

        String[] eff10 = {"93", "93", "94.1","94.2","95","95.2"};

        String[] eff11 = {"93.3", "93.3", "94.3","94.5","95.2","95.4"};

        String[] eff12 = {"93.5", "93.5", "94.6","94.7","95.4","95.6"};

        String[] eff13 = {"93.8", "93.8", "94.8","94.9","95.6","95.8"};

        String[] eff14 = {"94", "94", "95","95.1","95.8","96"};

        // Efficiencies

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


        // Only the order of these names matters to callers: getIndexOF returns a position that
        // getTableValuesOF uses directly.
        modelsOF = new String[] {"OF45A", "OF55A", "OF75A", "OF90A", "OF110A", "OF132A", "OF145A", "OF160A" , "OF200A", "OF210A", "OF250A", "OF265A", "OF275A", "OF300A"};

        modelsAB = new String[] {"AB11", "AB15", "AB18", "AB22", "AB30", "AB37", "AB45" , "AB55", "AB75", "AB90", "AB110"};


        // OF rows, grouped by models that share the same three values; of14 is the row for
        // position 0.
        String[] of14 = {"16200", "880", "874"};
        String[] of15 = {"16200", "880", "874"};
        String[] of16 = {"16200", "880", "874"};

        String[] of17 = {"22000", "1440", "2003"};
        String[] of18 = {"22000", "1440", "2003"};

        String[] of19 = {"34000", "1440", "2003"};
        String[] of20 = {"34000", "1440", "2003"};
        String[] of21 = {"34000", "1440", "2003"};

        String[] of22 = {"37800", "985", "1585"};
        String[] of23 = {"37800", "985", "1585"};
        String[] of24 = {"37800", "985", "1585"};
        String[] of25 = {"37800", "985", "1585"};
        String[] of26 = {"37800", "985", "1585"};
        String[] of27 = {"37800", "985", "1585"};

        // AB rows follow the same scheme; for example, AB45 is at position 6 and maps to ab34,
        // {"17000","1209","960"}.
        String[] ab28 = {"5400", "900", "690"};
        String[] ab29 = {"5400", "900", "690"};

        String[] ab30 = {"8700", "900", "820"};
        String[] ab31 = {"8700", "900", "820"};

        String[] ab32 = {"17000", "1209", "960"};
        String[] ab33 = {"17000", "1209", "960"};
        String[] ab34 = {"17000", "1209", "960"};

        String[] ab35 = {"17500", "1737", "1016"};
        String[] ab36 = {"17500", "1737", "1016"};

        String[] ab37 = {"36000", "1345", "1573"};
        String[] ab38 = {"36000", "1345", "1573"};

        // Ductings

        ductingOFList = new ArrayList<>();
        // The adds must stay in the same order as modelsOF; inserting or removing a row shifts
        // every later model onto the wrong values.
        ductingOFList.add(of14);
        ductingOFList.add(of15);
        ductingOFList.add(of16);
        ductingOFList.add(of17);
        ductingOFList.add(of18);
        ductingOFList.add(of19);
        ductingOFList.add(of20);
        ductingOFList.add(of21);
        ductingOFList.add(of22);
        ductingOFList.add(of23);
        ductingOFList.add(of24);
        ductingOFList.add(of25);
        ductingOFList.add(of26);
        ductingOFList.add(of27);

        // Eleven adds, one for each entry of modelsAB, in the same order.
        ductingABList = new ArrayList<>();
        ductingABList.add(ab28);
        ductingABList.add(ab29);
        ductingABList.add(ab30);
        ductingABList.add(ab31);

        ductingABList.add(ab32);
        ductingABList.add(ab33);
        ductingABList.add(ab34);

        ductingABList.add(ab35);
        ductingABList.add(ab36);

        ductingABList.add(ab37);
        ductingABList.add(ab38);

        // Trace of a lookup: getIndex("eg75sp") matches position 10, and getTableValues(10)
        // returns eg49, {"10700","1230","1017"}.
        models     = new String[] {"EG11", "EG15", "EG18", "EG22", "EG26", "EG30", "EG37", "EG45" , "EG55", "EG75", "EG75SP", "EG90", "EG90SP", "EG110", "EG110SP", "EG90-P", "EG110-P", "EG132", "EG132SP", "EG160", "EG160SP", "EG132-P", "EG160-P", "EG200", "EG250"};

        // Rows for models, in the same order; eg39 pairs with EG11 at position 0, and eg63 pairs
        // with EG250 at position 24.
        String[] eg39 = {"3000", "475", "1069"};

        String[] eg40 = {"3000", "475", "1069"};

        String[] eg41 = {"6000", "475", "1069"};
        String[] eg42 = {"6000", "475", "1069"};

        String[] eg43 = {"8400", "636", "1028"};

        String[] eg44 = {"7280", "538", "1083"};

        String[] eg45 = {"10000", "538", "1083"};
        String[] eg46 = {"10000", "538", "1083"};

        String[] eg47 = {"10000", "544", "1106"};
        String[] eg48 = {"14000", "710", "1220"};
        String[] eg49 = {"10700", "1230", "1017"};

        String[] eg50 = {"17604", "875", "1178"};
        String[] eg51 = {"11300", "1091", "1743"};
        String[] eg52 = {"17604", "875", "1805"};

        String[] eg53 = {"15000", "1086", "1738"};

        String[] eg54 = {"22500", "1091", "1743"};
        String[] eg55 = {"45000", "1086", "1738"};

        String[] eg56 = {"25702", "875", "1805"};
        String[] eg57 = {"18000", "1086", "1738"};
        String[] eg58 = {"25702", "875", "1805"};
        String[] eg59 = {"18000", "1086", "1738"};
        String[] eg60 = {"45000", "1086", "1738"};
        String[] eg61 = {"45000", "1086", "1738"};
        String[] eg62 = {"33742", "2540", "1092"};
        String[] eg63 = {"33742", "2540", "1092"};

        // Ductings

        ductingList = new ArrayList<>();
        // Twenty-five adds, one for each entry of models; keep both in step when adding a model.
        ductingList.add(eg39);
        ductingList.add(eg40);
        ductingList.add(eg41);
        ductingList.add(eg42);
        ductingList.add(eg43);

        ductingList.add(eg44);
        ductingList.add(eg45);
        ductingList.add(eg46);

        ductingList.add(eg47);
        ductingList.add(eg48);
        ductingList.add(eg49);

        ductingList.add(eg50);
        ductingList.add(eg51);
        ductingList.add(eg52);

        ductingList.add(eg53);
        ductingList.add(eg54);
        ductingList.add(eg55);

        ductingList.add(eg56);

        ductingList.add(eg57);
        ductingList.add(eg58);

        ductingList.add(eg59);
        ductingList.add(eg60);
        ductingList.add(eg61);
        ductingList.add(eg62);
        ductingList.add(eg63);

        // Ordered by EG size, then by the numeric suffix, with the -P variants after the plain
        // ones for the sizes that have them.
        lepsacArray = new String[] {"EG11-7.5","EG11-8.5","EG11-10","EG11-13","EG15-7.5","EG15-8.5","EG15-10","EG15-13","EG18-7.5","EG18-8.5","EG18-10","EG18-13","EG22-7.5","EG22-8.5","EG22-10","EG22-13","EG30-7.5","EG30-8.5","EG30-10","EG30-13","EG37-7.5","EG37-8.5","EG37-10","EG37-13","EG45-7.5","EG45-8.5","EG45-10","EG45-13","EG55-7.5","EG55-8.5","EG55-10","EG55-13","EG75-8","EG75-9","EG75-10.5","EG75-13.5","EG90-5.5","EG90-8","EG90-9","EG90-11","EG90-5.5-P","EG90-8-P","EG90-9-P","EG90-11-P","EG90-13.5-P","EG110-5.5","EG110-8","EG110-9","EG110-11","EG110-5.5-P","EG110-8-P","EG110-9-P","EG110-11-P","EG110-13.5-P","EG132-5.5","EG132-8","EG132-9","EG132-11","EG132-5.5-P","EG132-8-P","EG132-9-P","EG132-11-P","EG160-8","EG160-9","EG160-11","EG160-5.5","EG160-8-P","EG160-9-P","EG160-11-P","EG200-5.5","EG200-8","EG200-9","EG200-10.5","EG200-13.5","EG250-5.5","EG250-8","EG250-9","EG250-10.5","EG250-13.5"};

        // Filled further down from the vfd arrays, after all the rows are declared.
        lepsacList = new ArrayList<>();

        // Each row is ten strings: the variant name, its power figure, eight more values, and a
        // code with an ELVD prefix; all are kept as text, so callers must parse any they compute
        // with.
        String[] vfd157 = {"EG11-7.5","11","1.15","91.1","12.73","1480","4.19","13.97","ELVD011","73"};
        String[] vfd158 = {"EG11-8.5","11","1.15","91.4","12.77","1480","4.19","13.97","ELVD011","65"};
        String[] vfd159 = {"EG11-10","11","1.15","91.4","12.77","1480","4.19","13.97","ELVD011","59"};
        String[] vfd160 = {"EG11-13","11","1.15","91.4","12.77","1480","4.19","13.97","ELVD011","47"};

        String[] vfd161 = {"EG15-7.5","15","1.15","92.1","17.49","1480","5.7","18.99","ELVD015","96"};
        String[] vfd162 = {"EG15-8.5","15","1.15","92.1","17.49","1480","5.7","18.99","ELVD015","91"};
        String[] vfd163 = {"EG15-10","15","1.15","92.1","17.49","1480","5.7","18.99","ELVD015","79"};
        String[] vfd164 = {"EG15-13","15","1.15","92.1","17.49","1480","5.7","18.99","ELVD015","69"};

        String[] vfd165 = {"EG18-7.5","18","1.15","92.6","20.24","1480","6.56","21.86","ELVD018","120"};
        String[] vfd166= {"EG18-8.5","18","1.15","92.6","20.24","1480","6.56","21.86","ELVD018","112"};
        String[] vfd167 = {"EG18-10","18","1.15","92.6","21.51","1480","6.97","23.23","ELVD018","98"};
        String[] vfd168 = {"EG18-13","18","1.15","92.6","21.51","1480","6.97","23.23","ELVD018","80"};

        String[] vfd169 = {"EG22-7.5","22","1.15","93","24.25","1480","7.82","26.07","ELVD022","140"};
        String[] vfd170 = {"EG22-8.5","22","1.15","93","25.3","1480","8.24","27.46","ELVD022","136"};
        String[] vfd171 = {"EG22-10","22","1.15","93","24.74","1480","7.96","26.6","ELVD022","117"};
        String[] vfd172 = {"EG22-13","22","1.15","93","25.62","1480","8.24","27.55","ELVD022","95"};

        String[] vfd173 = {"EG30-7.5","30","1.15","93.6","34.53","1480","11.8","36.89","ELVD030","205"};
        String[] vfd174 = {"EG30-8.5","30","1.15","93.6","33.53","1480","10.5","35.82","ELVD030","183"};
        String[] vfd175 = {"EG30-10","30","1.15","93.6","34.53","1480","10.7","36.89","ELVD030","174"};
        String[] vfd176 = {"EG30-13","30","1.15","93.6","34.63","1480","9.5","37","ELVD030","140"};

        String[] vfd177 = {"EG37-7.5","37","1.15","93.9","42.43","1480","14.5","45.19","ELVD037","252"};
        String[] vfd178 = {"EG37-8.5","37","1.15","93.9","42.43","1480","12.5","45.19","ELVD037","230"};
        String[] vfd179 = {"EG37-10","37","1.15","93.9","42.43","1480","12.5","45.19","ELVD037","210"};
        String[] vfd180 = {"EG37-13","37","1.15","93.9","42.43","1480","11.5","45.19","ELVD037","180"};

        String[] vfd181 = {"EG45-7.5","45","1.15","94.2","52.37","1480","17.8","55.59","ELVD045","300"};
        String[] vfd182 = {"EG45-8.5","45","1.15","94.2","51.37","1480","15.3","54.53","ELVD045","275"};
        String[] vfd183 = {"EG45-10","45","1.15","94.2","51.87","1480","15.3","55.06","ELVD045","250"};
        String[] vfd184 = {"EG45-13","45","1.15","94.2","52.76","1480","15.3","56.01","ELVD045","205"};

        String[] vfd185 = {"EG55-7.5","55","1.15","94.6","61.98","1480","18.68","65.52","ELVD055","380"};
        String[] vfd186 = {"EG55-8.5","55","1.15","94.6","60.49","1480","15.68","63.94","ELVD055","355"};
        String[] vfd187 = {"EG55-10","55","1.15","94.6","62.98","1480","16.64","66.58","ELVD055","325"};
        String[] vfd188 = {"EG55-13","55","1.15","94.6","64.23","1480","16.98","67.9","ELVD055","265"};

        String[] vfd189 = {"EG75-8","75","1.15","95","85.88","1480","25.31","90.4","ELVD075","522"};
        String[] vfd190 = {"EG75-9","75","1.15","95","85.88","1480","25.36","90.4","ELVD075","490"};
        String[] vfd191 = {"EG75-10.5","75","1.15","95","86.37","1480","25.46","90.92","ELVD075","450"};
        String[] vfd192 = {"EG75-13.5","75","1.15","95","87.63","1480","25.83","92.24","ELVD075","390"};

        String[] vfd193 = {"EG90-5.5","90","1.1","95.2","94.66","1480","34.8","99.43","ELVD090","706"};
        String[] vfd194 = {"EG90-8","90","1.1","95.2","98.66","1480","30.05","103.63","ELVD090","585"};
        String[] vfd195 = {"EG90-9","90","1.1","95.2","97.66","1480","29.75","102.58","ELVD090","538"};
        String[] vfd196 = {"EG90-11","90","1.1","95.2","98.66","1480","30.05","103.63","ELVD090","470"};

        String[] vfd197 = {"EG90-5.5-P","90","1.1","95.2","83.59","1480","31.12","87.8","ELVD090","610"};
        String[] vfd198 = {"EG90-8-P","90","1.1","95.2","100.09","1480","31.12","105.14","ELVD090","602"};
        String[] vfd199 = {"EG90-9-P","90","1.1","95.2","100.59","1480","31.27","105.66","ELVD090","553"};
        String[] vfd200 = {"EG90-11-P","90","1.1","95.2","101.09","1480","32.74","106.19","ELVD090","475"};
        String[] vfd201 = {"EG90-13.5-P","90","1.1","95.2","100.09","1480","31.12","105.14","ELVD090","419"};

        String[] vfd202 = {"EG110-5.5","110","1.1","95.4","113.32","1480","41.57","118.78","ELVD110","858"};
        String[] vfd203 = {"EG110-8","110","1.1","95.4","120.32","1480","36.58","126.12","ELVD110","701"};
        String[] vfd204 = {"EG110-9","110","1.1","95.4","121.32","1480","36.88","127.17","ELVD110","649"};
        String[] vfd205 = {"EG110-11","110","1.1","95.4","121.32","1480","36.88","127.17","ELVD110","580"};

        String[] vfd206 = {"EG110-5.5-P","110","1.1","95.4","102.7","1480","38.55","107.65","ELVD110","780"};
        String[] vfd207 = {"EG110-8-P","110","1.1","95.4","122.69","1480","38.55","128.61","ELVD110","761"};
        String[] vfd208 = {"EG110-9-P","110","1.1","95.4","124","1480","38.94","129.98","ELVD110","724"};
        String[] vfd209 = {"EG110-11-P","110","1.1","95.4","121.2","1480","38.09","127.04","ELVD110","618"};
        String[] vfd210 = {"EG110-13.5-P","110","1.1","95.4","125.19","1480","39.31","131.23","ELVD132","525"};

        String[] vfd211 = {"EG132-5.5","132","1.1","95.6","143.32","1480","52.47","149.92","ELVD132","1031"};
        String[] vfd212 = {"EG132-8","132","1.1","95.6","143.32","1480","43.48","149.92","ELVD132","855"};
        String[] vfd213 = {"EG132-9","132","1.1","95.6","143.32","1480","44.48","149.92","ELVD132","791"};
        String[] vfd214 = {"EG132-11","132","1.1","95.6","145.33","1480","44.08","152.02","ELVD132","710"};

        String[] vfd215 = {"EG132-5.5-P","132","1.1","95.6","123.71","1480","44.36","129.4","ELVD132","945"};
        String[] vfd216 = {"EG132-8-P","132","1.1","95.6","148.1","1480","44.36","154.92","ELVD132","936"};
        String[] vfd217 = {"EG132-9-P","132","1.1","95.6","148.21","1480","44.39","155.03","ELVD132","860"};
        String[] vfd218 = {"EG132-11-P","132","1.1","95.6","147.2","1480","44.09","153.98","ELVD132","760"};

        String[] vfd219 = {"EG160-8","160","1.1","95.8","175.89","1480","53.24","183.6","ELVD160","1026"};
        String[] vfd220 = {"EG160-9","160","1.1","95.8","175.89","1480","53.24","183.6","ELVD160","954"};
        String[] vfd221 = {"EG160-11","160","1.1","95.8","175.89","1480","53.24","183.6","ELVD160","850"};

        String[] vfd222 = {"EG160-5.5-P","160","1.1","95.8","146.72","1480","52.77","153.15","ELVD160","1100"};
        String[] vfd223 = {"EG160-8-P","160","1.1","95.8","176.21","1480","52.77","183.94","ELVD160","1088"};
        String[] vfd224 = {"EG160-9-P","160","1.1","95.8","175.22","1480","52.47","182.9","ELVD160","1016"};
        String[] vfd225 = {"EG160-11-P","160","1.1","95.8","177.32","1480","53.11","185.09","ELVD160","908"};

        String[] vfd226 = {"EG200-5.5","200","1.1","96.2","193.61","1480","68.27","201.26","ELVD200","1360"};
        String[] vfd227 = {"EG200-8","200","1.1","96.2","221.41","1480","68.27","230.16","ELVD200","1340"};
        String[] vfd228 = {"EG200-9","200","1.1","96.2","220.62","1480","67.60","229.33","ELVD200","1218"};
        String[] vfd229 = {"EG200-10.5","200","1.1","96.2","209.62","1480","64.30","217.90","ELVD200","1100"};
        String[] vfd230 = {"EG200-13.5","200","1.1","96.2","210.10","1480","64.40","218.40","ELVD200","910"};

        String[] vfd231 = {"EG250-5.5","250","1.1","96.0","217.60","1480","79.40","226.67","ELVD250","1540"};
        String[] vfd232 = {"EG250-8","250","1.1","96.0","247.61","1480","77.80","257.93","ELVD250","1525"};
        String[] vfd233 = {"EG250-9","250","1.1","96.0","262.08","1480","76.50","273.00","ELVD250","1475"};
        String[] vfd234 = {"EG250-10.5","250","1.1","96.0","261.12","1480","76.20","272.00","ELVD250","1320"};
        String[] vfd235 = {"EG250-13.5","250","1.1","96.0","255.61","1480","67.00","266.26","ELVD250","1100"};

        // Added in the order of lepsacArray; for example, getIndexForVFD("EG30-10") gives 18,
        // which selects vfd175.
        lepsacList.add(vfd157);
        lepsacList.add(vfd158);
        lepsacList.add(vfd159);
        lepsacList.add(vfd160);

        lepsacList.add(vfd161);
        lepsacList.add(vfd162);
        lepsacList.add(vfd163);
        lepsacList.add(vfd164);


        lepsacList.add(vfd165);
        lepsacList.add(vfd166);
        lepsacList.add(vfd167);
        lepsacList.add(vfd168);

        lepsacList.add(vfd169);
        lepsacList.add(vfd170);
        lepsacList.add(vfd171);
        lepsacList.add(vfd172);

        lepsacList.add(vfd173);
        lepsacList.add(vfd174);
        lepsacList.add(vfd175);
        lepsacList.add(vfd176);

        lepsacList.add(vfd177);
        lepsacList.add(vfd178);
        lepsacList.add(vfd179);
        lepsacList.add(vfd180);

        lepsacList.add(vfd181);
        lepsacList.add(vfd182);
        lepsacList.add(vfd183);
        lepsacList.add(vfd184);

        lepsacList.add(vfd185);
        lepsacList.add(vfd186);
        lepsacList.add(vfd187);
        lepsacList.add(vfd188);

        lepsacList.add(vfd189);
        lepsacList.add(vfd190);

        lepsacList.add(vfd191);
        lepsacList.add(vfd192);

        lepsacList.add(vfd193);
        lepsacList.add(vfd194);
        lepsacList.add(vfd195);
        lepsacList.add(vfd196);

        lepsacList.add(vfd197);
        lepsacList.add(vfd198);
        lepsacList.add(vfd199);
        lepsacList.add(vfd200);
        lepsacList.add(vfd201);

        lepsacList.add(vfd202);
        lepsacList.add(vfd203);
        lepsacList.add(vfd204);
        lepsacList.add(vfd205);

        lepsacList.add(vfd206);
        lepsacList.add(vfd207);
        lepsacList.add(vfd208);
        lepsacList.add(vfd209);
        lepsacList.add(vfd210);

        lepsacList.add(vfd211);
        lepsacList.add(vfd212);
        lepsacList.add(vfd213);
        lepsacList.add(vfd214);

        lepsacList.add(vfd215);
        lepsacList.add(vfd216);
        lepsacList.add(vfd217);
        lepsacList.add(vfd218);

        lepsacList.add(vfd219);
        lepsacList.add(vfd220);
        lepsacList.add(vfd221);
        lepsacList.add(vfd222);

        lepsacList.add(vfd223);
        lepsacList.add(vfd224);
        lepsacList.add(vfd225);

        lepsacList.add(vfd226);
        lepsacList.add(vfd227);
        lepsacList.add(vfd228);
        lepsacList.add(vfd229);
        lepsacList.add(vfd230);

        lepsacList.add(vfd231);
        lepsacList.add(vfd232);
        lepsacList.add(vfd233);
        lepsacList.add(vfd234);
        lepsacList.add(vfd235);


        // AU breakdown kits per LCC year

        int[] auKit0 = {0,0,0};
        // For every year y, the three counts are ceil(y/2), floor((y+2)/4) and floor(y/4), and
        // they add up to y; year 7 gives {4,2,1}, which sums to 7.
        int[] auKit1 = {1,0,0};
        int[] auKit2 = {1,1,0};
        int[] auKit3 = {2,1,0};
        int[] auKit4 = {2,1,1};
        int[] auKit5 = {3,1,1};
        int[] auKit6 = {3,2,1};
        int[] auKit7 = {4,2,1};
        int[] auKit8 = {4,2,2};
        int[] auKit9 = {5,2,2};
        int[] auKit10 = {5,3,2};
        int[] auKit11 = {6,3,2};
        int[] auKit12 = {6,3,3};
        int[] auKit13 = {7,3,3};
        int[] auKit14 = {7,4,3};
        int[] auKit15 = {8,4,3};
        int[] auKit16 = {8,4,4};
        int[] auKit17 = {9,4,4};
        int[] auKit18 = {9,5,4};
        int[] auKit19 = {10,5,4};
        int[] auKit20 = {10,5,5};

        // Added from auKit0 onward, so the list position equals the year number.
        lccYearsAuBreakDownKit = new ArrayList<>();
        lccYearsAuBreakDownKit.add(auKit0);
        lccYearsAuBreakDownKit.add(auKit1);
        lccYearsAuBreakDownKit.add(auKit2);
        lccYearsAuBreakDownKit.add(auKit3);
        lccYearsAuBreakDownKit.add(auKit4);
        lccYearsAuBreakDownKit.add(auKit5);
        lccYearsAuBreakDownKit.add(auKit6);
        lccYearsAuBreakDownKit.add(auKit7);
        lccYearsAuBreakDownKit.add(auKit8);
        lccYearsAuBreakDownKit.add(auKit9);
        lccYearsAuBreakDownKit.add(auKit10);
        lccYearsAuBreakDownKit.add(auKit11);
        lccYearsAuBreakDownKit.add(auKit12);
        lccYearsAuBreakDownKit.add(auKit13);
        lccYearsAuBreakDownKit.add(auKit14);
        lccYearsAuBreakDownKit.add(auKit15);
        lccYearsAuBreakDownKit.add(auKit16);
        lccYearsAuBreakDownKit.add(auKit17);
        lccYearsAuBreakDownKit.add(auKit18);
        lccYearsAuBreakDownKit.add(auKit19);
        lccYearsAuBreakDownKit.add(auKit20);

    }

    /**
     * Returns a new list on each call, filled from models in order, so a list position equals the
     * index that getIndex would return for that name.
     */
    public ArrayList<CharSequence> getModelsEG()
    {
        ArrayList<CharSequence> modelList = new ArrayList<CharSequence>();

        Collections.addAll(modelList, models);

        return modelList;
    }

    /**
     * Same as getModelsEG, but for modelsOF; positions match getIndexOF and getTableValuesOF.
     */
    public ArrayList<CharSequence> getModelsOF()
    {
        ArrayList<CharSequence> modelList = new ArrayList<CharSequence>();

        Collections.addAll(modelList, modelsOF);

        return modelList;
    }

    /**
     * Same as getModelsEG, but for modelsAB; positions match getIndexAB and getTableValuesAB.
     */
    public ArrayList<CharSequence> getModelsAB()
    {
        ArrayList<CharSequence> modelList = new ArrayList<CharSequence>();

        Collections.addAll(modelList, modelsAB);

        return modelList;
    }


    // Returns 200 when the model is not found
    public int getIndex(String MODEL)
    {

        // 200 is larger than any list here, so an unknown model's result passed to getTableValues
        // throws IndexOutOfBoundsException rather than returning a row.
        Index = 200;

        // The scan does not stop at the first match, so if two names were equal ignoring case, the
        // later position would be returned; a null MODEL throws NullPointerException on the first
        // comparison.
        for (int i=0; i<models.length;i++)
        {
            if (MODEL.equalsIgnoreCase(models[i]))
                Index = i;
        }

        return Index;
    }

    /**
     * Expects a position from getIndex; the parameter shadows the Index field, so the field is
     * left unchanged, and the array returned is the one stored in ductingList.
     */
    public String[] getTableValues(int Index)
    {
        selectedList = ductingList.get(Index);

        return selectedList;
    }

    /**
     * Searches modelsOF the same way as getIndex does for models; "of145a" gives 6, and
     * getTableValuesOF(6) yields of20, {"34000","1440","2003"}.
     */
    public int getIndexOF(String MODEL)
    {

        Index = 200;

        // Writes each name being looked up to the Android debug log under the tag "MODEL : "
        // before matching.
        Log.d("MODEL : ",MODEL);

        for (int i=0; i<modelsOF.length;i++)
        {
            if (MODEL.equalsIgnoreCase(modelsOF[i]))
                Index = i;
        }

        return Index;
    }

    /**
     * Use only with a position from getIndexOF; 200 or any value from 14 up throws
     * IndexOutOfBoundsException.
     */
    public String[] getTableValuesOF(int Index)
    {
        selectedList = ductingOFList.get(Index);

        return selectedList;
    }

    /**
     * Searches modelsAB the same way as getIndexOF searches modelsOF, including the log line and
     * the 200 result when nothing matches.
     */
    public int getIndexAB(String MODEL)
    {

        Index = 200;

        Log.d("MODEL : ",MODEL);

        for (int i=0; i<modelsAB.length;i++)
        {
            if (MODEL.equalsIgnoreCase(modelsAB[i]))
                Index = i;
        }

        return Index;
    }

    /**
     * Use only with a position from getIndexAB; valid positions are 0 to 10.
     */
    public String[] getTableValuesAB(int Index)
    {
        selectedList = ductingABList.get(Index);

        return selectedList;
    }

    /**
     * Looks the name up in modelsForMotorReplacement, whose positions are shared by effArrayList
     * and powerArray, so one result serves both getEfficiencyValue and getPowerValue.
     */
    public int getIndexForEfficiency(String MODEL)
    {
        Index = 200;

        for (int i=0; i<modelsForMotorReplacement.length;i++)
        {
            if (MODEL.equalsIgnoreCase(modelsForMotorReplacement[i]))
                Index = i;
        }
            return Index;
    }


    /**
     * Returns the shared row from effArrayList and keeps it in efficiencyData; 200 for an unknown
     * model throws IndexOutOfBoundsException.
     */
    public String[] getEfficiencyValue(int Index)
    {
        efficiencyData =  effArrayList.get(Index);
        return efficiencyData;

    }

    /**
     * Combines the lookup and the read: "EG90" gives position 9 and returns "90".
     */
    public String getPowerValue(String model)
    {
        int Index = getIndexForEfficiency(model);
        // The local Index hides the field, but getIndexForEfficiency has already overwritten the
        // field; an unknown model makes this access throw ArrayIndexOutOfBoundsException.
        power  = powerArray[Index];

        return power;
    }

    /**
     * Use with a position from getIndexForVFD; the row is stored in vfdData and returned without
     * copying.
     */
    public String[] getVfdData(int Index)
    {
        vfdData =  lepsacList.get(Index);
        return vfdData;

    }

    /**
     * Matches the full variant name, including its numeric suffix and any -P ending, so "EG30" on
     * its own is not found and gives 200.
     */
    public int getIndexForVFD(String MODEL)
    {
        Index = 200;

        for (int i=0; i<lepsacArray.length;i++)
        {
            if (MODEL.equalsIgnoreCase(lepsacArray[i]))
                Index = i;
        }
        return Index;
    }

    /**
     * Expects a year from 0 to 20; for example, 12 returns {6,3,3}, and the array returned is the
     * stored one.
     */
    public int[] getAuBreakDownKits(int Index)
    {
        return lccYearsAuBreakDownKit.get(Index);
    }
}
