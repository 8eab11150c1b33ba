/*
 * Defines the int message codes that tell operations and their outcomes apart, followed by a few
 * string keys and process-wide static state. Most operations take a request code plus SUCCESS and
 * FAILED (or FAIL) codes, and calculator screens get input and result view codes. Every int code
 * in this class has a distinct value, so all of them can share one switch; a new code needs an
 * unused value.
 */
package com.galvevik.faultdiagnostics.bean;

public class ThreadDefine {
    /**
     * The first group uses the three-digit values 101-108, and all later codes start at 1001. The
     * two SMS outcome codes take 101 and 102, with no SMS request code in this class.
     */
    public static final int GET_CUSTOMER_DETAILS = 103;
    public static final int GET_CUSTOMER_DETAILS_SUCCESS = 104;
    public static final int GET_CUSTOMER_DETAILS_FAILED = 105;
    /**
     * Outcome order varies: LOGIN puts FAILED (107) before SUCCESS (108), while
     * GET_CUSTOMER_DETAILS puts SUCCESS first. An outcome therefore cannot be found by adding a
     * fixed offset to a request code.
     */
    public static final int LOGIN = 106;
    public static final int LOGIN_FAILED = 107;
    public static final int LOGIN_SUCCESS = 108;
    public static final int SEND_SMS_SUCCESS = 101;
    public static final int SEND_SMS_FAILED = 102;
    /**
     * From 1001 the values run consecutively, and most groups take three adjacent numbers:
     * request, SUCCESS, FAILED.
     */
    public static final int SEND_FEEDBACK = 1001;
    public static final int SEND_FEEDBACK_SUCCESS = 1002;
    public static final int SEND_FEEDBACK_FAILED = 1003;
    public static final int GET_COMMUNICATION = 1004;
    public static final int GET_COMMUNICATION_SUCCESS = 1005;
    public static final int GET_COMMUNICATION_FAILED = 1006;
    public static final int SEND_COMMUNICATION = 1007;
    public static final int SEND_COMMUNICATION_SUCCESS = 1008;
    public static final int SEND_COMMUNICATION_FAILED = 1009;
    public static final int GET_EQUIPMENT_LIST = 1010;
    public static final int GET_EQUIPMENT_LIST_SUCCESS = 1011;
    public static final int GET_EQUIPMENT_LIST_FAILED = 1012;
    public static final int UPDATE_CUSTOMER_STATUS_COMMUNICATION = 1013;
    public static final int UPDATE_CUSTOMER_STATUS_COMMUNICATION_SUCCESS = 1014;
    public static final int UPDATE_CUSTOMER_STATUS_COMMUNICATION_FAILED = 1015;
    public static final int GET_ERROR_TYPE = 1016;
    public static final int GET_ERROR_TYPE_SUCCESS = 1017;
    public static final int GET_ERROR_TYPE_FAILED = 1018;
    /**
     * Requests 1019, 1022 and 1025 are each followed by a SUCCESS/FAILED pair named after a
     * different item than the request, so searching by name prefix will miss their outcomes.
     */
    public static final int GET_COMPLAINTS_TYPE = 1019;
    public static final int GET_ERROR_SUB_TYPE_SUCCESS = 1020;
    public static final int GET_ERROR_SUB_TYPE_FAILED = 1021;
    public static final int GET_CHECK_POINTS_TYPE = 1022;
    public static final int GET_ERROR_CODE_TYPE_SUCCESS = 1023;
    public static final int GET_ERROR_CODE_TYPE_FAILED = 1024;
    public static final int GET_CHECK_PROCEDURE = 1025;
    public static final int GET_ERROR_CODIFY_TYPE_SUCCESS = 1026;
    public static final int GET_ERROR_CODIFY_TYPE_FAILED = 1027;
    public static final int SEND_WORK_STATUS = 1028;
    public static final int SEND_WORK_STATUS_SUCCESS = 1029;
    public static final int SEND_WORK_STATUS_FAILED = 1030;
    public static final int SEND_SERVICE_REPORT = 1031;
    public static final int SEND_SERVICE_REPORT_SUCCESS = 1032;
    public static final int SEND_SERVICE_REPORT_FAILED = 1033;
    /**
     * NO_MORE_ERROR_CODE, GET_PRODUCT_GROUP, GET_COMPLAINTS_CONFIRMATION and the SET_* codes
     * 1043-1048 have no outcome codes. SYNC_DATA's request code (1042) comes after its outcome
     * codes (1035, 1036).
     */
    public static final int NO_MORE_ERROR_CODE = 1034;
    public static final int SYNC_DATA_SUCCESS = 1035;
    public static final int SYNC_DATA_FAILED = 1036;
    public static final int GET_PRODUCT_GROUP = 1037;
    public static final int GET_COMPLAINTS_CONFIRMATION = 1038;
    public static final int SYNC_IMAGE = 1039;
    public static final int SYNC_IMAGE_SUCCESS = 1040;
    public static final int SYNC_IMAGE_FAILED = 1041;
    public static final int SYNC_DATA = 1042;
    public static final int SET_FAULT_TYPE = 1043;
    public static final int SET_CHECK_LIST = 1044;
    public static final int SET_CHECK_POINT = 1045;
    public static final int SET_CHECK_POINT_DETAILS = 1046;
    public static final int SET_CHECK_POINT_IMAGE = 1047;
    public static final int SET_USER_BLOCK = 1048;
    /**
     * This request has a SUCCESS code but no FAILED code.
     */
    public static final int SEND_GOOGLE_ID = 1049;
    public static final int SEND_GOOGLE_ID_SUCCESS = 1050;
    public static final int FORGOT_PASSWORD = 1051;
    public static final int FORGOT_PASSWORD_FAILED = 1052;
    public static final int FORGOT_PASSWORD_SUCCESS = 1053;
    public static final int PASSWORD_UPDATE = 1054;
    public static final int PASSWORD_UPDATE_FAILED = 1055;
    public static final int PASSWORD_UPDATE_SUCCESS = 1056;
    /**
     * Values 1057-1059 are not used; the host, connectivity, version and block codes continue at
     * 1060-1067.
     */
    public static final int HOST_CHECK = 1060;
    public static final int HOST_STATUS_ON = 1061;
    public static final int HOST_STATUS_OFF = 1062;
    public static final int NO_INTERNET_CONNECTION = 1063;
    public static final int VERSION_CHECK = 1064;
    public static final int VERSION_CHECK_SUCCESS = 1065;
    public static final int VERSION_CHECK_FAIL = 1066;
    public static final int USER_DEALER_BLOCK = 1067;


    //Calculator part start here
    public static final int CALCULATOR_RECEIVER_VIEW = 1100;
    /**
     * For the first four calculators the result code is the view code plus six, e.g. receiver 1100
     * to 1106 and ducting 1103 to 1109. The oil carry-over and power cost results (1117, 1110)
     * break this pattern, so pair codes by name.
     */
    public static final int CALCULATOR_RECEIVER_RESULT_VIEW = 1106;

    public static final int CALCULATOR_ACFM_VIEW = 1101;
    public static final int CALCULATOR_ACFM_RESULT_VIEW = 1107;

    public static final int CALCULATOR_PRESSURE_DROP_VIEW = 1102;
    public static final int CALCULATOR_PRESSURE_DROP_RESULT_VIEW = 1108;


    public static final int CALCULATOR_DUCTING_VIEW = 1103;
    public static final int CALCULATOR_DUCTING_RESULT_VIEW = 1109;

    public static final int CALCULATOR_OIL_CARRY_OVER_VIEW = 1104;
    public static final int CALCULATOR_OIL_CARRY_OVER_RESULT_VIEW = 1117;

    public static final int CALCULATOR_POWER_COST_VIEW = 1105;
    public static final int CALCULATOR_POWER_COST_RESULT_VIEW = 1110;

    /**
     * Motor replacement and VFD retrofit take the consecutive run 1111-1115, and the VFD group has
     * an extra graph result view.
     */
    public static final int CALCULATOR_MOTOR_REPLACMENT_INPUT_VIEW = 1111;
    public static final int CALCULATOR_MOTOR_REPLACMENT_RESULT_VIEW = 1112;

    public static final int CALCULATOR_VFD_RETROFIT_INPUT_VIEW = 1113;
    public static final int CALCULATOR_VFD_RETROFIT_RESULT_VIEW = 1114;
    public static final int CALCULATOR_VFD_RETROFIT_RESULT_GRAPH_VIEW = 1115;

    public static final int CALCULATOR_ENERGY_SAVER_VIEW = 1116;

    /**
     * Consumables has an overview code 1152 followed by five input/result pairs, with CONn input
     * at 1151+2n and result at 1152+2n; for CON3 that gives 1157 and 1158.
     */
    public static final int CALCULATOR_CONSUMMABLES_VIEW = 1152;
    public static final int CALCULATOR_CONSUMMABLES_CON1_INPUT_VIEW = 1153;
    public static final int CALCULATOR_CONSUMMABLES_CON1_RESULT_VIEW = 1154;
    public static final int CALCULATOR_CONSUMMABLES_CON2_INPUT_VIEW = 1155;
    public static final int CALCULATOR_CONSUMMABLES_CON2_RESULT_VIEW = 1156;
    public static final int CALCULATOR_CONSUMMABLES_CON3_INPUT_VIEW = 1157;
    public static final int CALCULATOR_CONSUMMABLES_CON3_RESULT_VIEW = 1158;
    public static final int CALCULATOR_CONSUMMABLES_CON4_INPUT_VIEW = 1159;
    public static final int CALCULATOR_CONSUMMABLES_CON4_RESULT_VIEW = 1160;
    public static final int CALCULATOR_CONSUMMABLES_CON5_INPUT_VIEW = 1161;
    public static final int CALCULATOR_CONSUMMABLES_CON5_RESULT_VIEW = 1162;

    /**
     * These codes continue upward after the consumables block, with FAIL before SUCCESS.
     */
    public static final int SEND_DATA = 1163;
    public static final int SEND_DATA_FAIL = 1164;
    public static final int SEND_DATA_SUCCESS = 1165;

    public static final int NON_ELGI_LOGIN = 1166;
    public static final int ELGI_LOGIN = 1167;

    /**
     * The 1118-1151 codes are declared out of numeric order, with DEALER_USER_DISABLE (1149-1151)
     * appearing before VIEW_DOC_GET (1125). Most of these groups put FAIL before SUCCESS, but
     * GET_CRM_ACCESS_TOKEN and GET_VIDEO_SEARCH_KEY put SUCCESS first.
     */
    public static final int VIEW_DOC = 1118;
    public static final int DEALER_USER_GET = 1119;
    public static final int DEALER_USER_GET_FAIL = 1120;
    public static final int DEALER_USER_GET_SUCCESS = 1121;

    public static final int DEALER_USER_APPROVE = 1122;
    public static final int DEALER_USER_APPROVE_FAIL = 1123;
    public static final int DEALER_USER_APPROVE_SUCCESS = 1124;

    public static final int DEALER_USER_DISABLE = 1149;
    public static final int DEALER_USER_DISABLE_FAIL = 1150;
    public static final int DEALER_USER_DISABLE_SUCCESS = 1151;

    public static final int VIEW_DOC_GET = 1125;
    public static final int VIEW_DOC_GET_FAIL = 1126;
    public static final int VIEW_DOC_GET_SUCCESS = 1127;

    public static final int GET_PDF = 1128;
    public static final int GET_PDF_FAIL = 1129;
    public static final int GET_PDF_SUCCESS = 1130;

    public static final int GET_IMAGE = 1131;
    public static final int GET_IMAGE_FAIL = 1132;
    public static final int GET_IMAGE_SUCCESS = 1133;

    public static final int STORE_IMAGE = 1134;
    public static final int STORE_IMAGE_FAIL = 1135;
    public static final int STORE_IMAGE_SUCCESS = 1136;

    public static final int STORE_PDF = 1137;
    public static final int STORE_PDF_FAIL = 1138;
    public static final int STORE_PDF_SUCCESS = 1139;
    //service video
    public static final int GET_SERVICE_VIDEOS = 1140;
    public static final int GET_SERVICE_VIDEOS_FAIL = 1141;
    public static final int GET_SERVICE_VIDEOS_SUCCESS = 1142;

    public static final int GET_CRM_ACCESS_TOKEN = 1143;
    public static final int GET_CRM_ACCESS_TOKEN_SUCCESS = 1144;
    public static final int GET_CRM_ACCESS_TOKEN_FAIL = 1145;

    public static final int GET_VIDEO_SEARCH_KEY = 1146;
    public static final int GET_VIDEO_SEARCH_KEY_SUCCESS = 1147;
    public static final int GET_VIDEO_SEARCH_KEY_FAIL = 1148;
    //end service video

    public static final String CHECK_LIST_POSITION = "checklistpos";
    /**
     * CHECK_LIST_POSITION and CURRENT_PAGE_INDICATOR are string keys rather than codes, and are
     * final like the int codes.
     */
    public static final String CURRENT_PAGE_INDICATOR = "page";
    /**
     * This is a compile-time int constant, unlike VERSION_NUMBER below, which is a reassignable
     * String holding text rather than a number.
     */
    public static final int CURRENT_VERSION_NUMBER = 39;
    /**
     * From here the fields are static but not final: all code in the process reads the same value,
     * and any assignment changes it for every reader.
     */
    public static String SHARED_PREF_NAME = "service_eng";

    /**
     * These fields start as empty strings until code assigns them.
     */
    public static String EMP_NAME =  "";
    public static String GOOGLE_REG_ID =  "";
    public static String AUTHENTICATION_TOKEN =  "";
    /**
     * IS_LOGIN is text that starts as NO, so login checks must compare strings rather than test a
     * boolean.
     */
    public static String IS_LOGIN="NO";
    /**
     * This USER_ID is a separate field from Constants.USER_ID, which holds the text user_id; which
     * one an unqualified reference means depends on the imports.
     */
    public static String USER_ID="";
    public static String selectedRestaurantId= "";
    public static String VERSION_NUMBER = "VERSION_NUMB";



}
