/*
 * Integer keys for the texts and settings read through Messages. getString(int) turns a key into
 * its decimal string, so PROXY_HOST looks up the bundle entry named 1063. A key with no entry
 * comes back wrapped in exclamation marks, for example !1063!, rather than failing. Values need
 * only be unique; two constants with one value would read the same entry.
 */
package com.telvizo.aws.url;

public interface IMessageKeys {
	public static final int PROXY_CONFIG_FILE = 1000;
	public static final int DATAMANAGEMENT_PROPERTIES = 1001;
	public static final int DOWNLOAD_SETTINGS_FILE = 1002;
	public static final int DATE_PATTERN = 1003;
	public static final int LOGGER_FILE = 1004;
	public static final int THREAD_POOL_SIZE = 1005;
	public static final int INDEX_KEY = 1006;
	public static final int ROOT_FOLDER = 1007;
	public static final int ROOT_FOLDER_NOT_EXIST = 1008;
	public static final int TERMINATE_MSG = 1009;
	public static final int DOWNLOAD_LOG_FILE = 1010;
	public static final int LOCK_FILE_NAME = 1011;
	public static final int SIMULTANEOUS_DOWNLOAD_MSG = 1012;
	
	public static final int DISK_IMPORT_LOCATION = 1013;
	public static final int URL_PREFIX = 1014;
	public static final int INTERNET_PROBLEM_MSG = 1015;
	public static final int FOLDER_NOT_EXIST_MSG = 1016;
	public static final int SPLIT_CONSTANT = 1017;
	public static final int EXTRACTION_LOG_FILE = 1018;
	public static final int NO_FILES_TO_DOWNLOAD_MSG = 1019;
	public static final int DOWNLOAD_START_MSG = 1020;
	public static final int INDEX_COUNT = 1021;
	public static final int CHECKSUM = 1022;
	public static final int NON_NUMERIC_INDEX_MSG = 1023;
	public static final int DISK_SPACE_REQUIRED_MSG = 1024;
	public static final int NO_DISK_SPACE_MSG = 1025;
	public static final int REQUIRES_MINIMUM_MSG = 1026;
	public static final int FREE_DISK_SPACE_MSG = 1027;
	public static final int GB = 1028;
	public static final int AVAILABLE_SPACE_MSG = 1029;
	public static final int EMPTY_KEY = 1030;
	public static final int NO_PRIORITY_FILES_MSG = 1031;
	public static final int LIST = 1032;
	public static final int RETRY_MSG = 1033;
	public static final int FAILED_DOWNLOADS_MSG = 1034;
	public static final int FAILED_DOWNLOADS_AFTER_RETRY = 1035;
	public static final int DOWNLOAD_COMPLETED_MSG = 1036;
	public static final int FAILED_EXTRACTIONS_MSG = 1037;
	public static final int FAILED_EXTRACTIONS_AFTER_RETRY = 1038;
	public static final int EXTRACTIONS_COMPLETED = 1039;
	public static final int DOWNLOAD_FINISHED_AT_MSG = 1040;
	public static final int TOTAL_TIME = 1041;
	public static final int TIME = 1042;
	
	public static final int CONNECTION_TIME_OUT_MSG = 1043;
	public static final int DOWNLOAD_FAILED_MSG = 1044;
	/**
	 * DownloadObj compares a data folder's end and a remote key's start against these two strings
	 * to decide whether to insert File.separator when joining them.
	 */
	public static final int DOUBLE_BACK_SLASH = 1045;
	public static final int SINGLE_FORWARD_SLASH = 1046;
	public static final int FORWARDSLASH_INDEX = 1047;
	public static final int INDEX_URL = 1048;
	public static final int ALREADY_EXTRACTED_MSG=1049;
	/**
	 * MoveThread and PushToDBThread split a file key at the first occurrence of this string and
	 * keep what follows; a key without it is used whole.
	 */
	public static final int AT = 1050;
	
	/**
	 * DO_UN_COMPRESS and DO_UN_COMPRESS_ are separate entries, 1051 and 1052, despite the
	 * near-identical names.
	 */
	public static final int DO_UN_COMPRESS = 1051;
	public static final int DO_UN_COMPRESS_ = 1052;
	public static final int ALREADY_DOWNLOADED_MSG = 1053;
	public static final int EXTENSION_FORMAT = 1054;
	
	//Proxy
	public static final int PROXYCONFIG_LOADING_ERROR_MSG = 1055;
	/**
	 * Keys from here to HTTPS_PROXY_PSWD come in sets of a generic, an HTTP and an HTTPS variant
	 * for host, port, user and password.
	 */
	public static final int PROXY_DOMAIN = 1056;
	public static final int USE_PROXY = 1057;
	public static final int USE_PROXY_VAL1 = 1058;
	public static final int USE_PROXY_COLAN = 1059;
	public static final int HTTP_PROXY_SET = 1060;
	/**
	 * No constant takes 1061, so the numbering has a gap here.
	 */
	public static final int HTTPS_PROXY_SET = 1062;
	public static final int PROXY_HOST = 1063;
	public static final int HTTP_PROXY_HOST = 1064;
	public static final int HTTPS_PROXY_HOST = 1065;
	public static final int PROXY_PORT = 1066;
	public static final int HTTP_PROXY_PORT = 1067;
	public static final int HTTPS_PROXY_PORT = 1068;
	public static final int PROXY_USER = 1069;
	public static final int HTTP_PROXY_USER = 1070;
	public static final int HTTPS_PROXY_USER = 1071;
	public static final int PROXY_PSWD = 1072;
	public static final int HTTP_PROXY_PSWD = 1073;
	public static final int HTTPS_PROXY_PSWD = 1074;
	
	public static final int TEMP_FILE_DELETE_ERRROR_MSG = 1075;
	public static final int SPLIT_ZIP = 1076;
	public static final int EXTRACTION_STARTED_MSG = 1077;
	/**
	 * DownloadObj logs this text followed by the file key when a CRC32 differs from the expected
	 * value.
	 */
	public static final int CHECKSUM_FAILED_FOR = 1078;	
	public static final  int EXTRACTION_COMPLETED_FOR_MSG = 1079;	
	/**
	 * DownloadObj logs this text and the file key once the copy succeeds and any CRC32 check
	 * passes.
	 */
	public static final  int DOWNLOADED_MSG = 1080;
	public static final int INFORMATION = 1081;
	public static final int DIALOG_CLOSE_WARNING = 1082;
	public static final int SERVER_DATA_DOWNLOAD = 1083;
	public static final int DOWNLOAD_MSG = 1084;
	public static final int DATA_DOWNLOAD_FAILED = 1085;
	public static final int CLOSE = 1086;	
	public static final int INDEX_FILE_FOR_DISK = 1087;
	public static final int DISK_CHECK_REQUIRED_FLAG = 1088;
	public static final int SOME_DOWNLOAD_FAILED_MSG = 1089;
	public static final int RETRY_WARNING_MSG = 1090;
	public static final int SOME_EXTRACTION_FAILED_MSG = 1091;
	public static final int EXTRACTION_COMPLETED_MSG = 1092;
	public static final int DATE_TIME = 1093;
	public static final int PROXY_SET = 1094;
	public static final int INFO_MSG_WHEN_CLOUD_OPTION = 1095;
	public static final int INFO_MSG_WHEN_DISK_OPTION = 1096;
	/**
	 * StatusLogger.add applies this entry as a MessageFormat pattern with the key as argument 0
	 * and the value as argument 1, then writes the result to its log file.
	 */
	public static final int PROPERTY_FILE_ENTRY_FORMAT = 1097;
	public static final int SKIP_CONNECTION_CHECK_FLAG = 1098;
	public static final int TEMP_DIRECTORY = 1099;
	public static final int TEMP_DOWNLOAD_INDEX = 1100;
	public static final int PROCESS_LOCK_FILE = 1101;
	public static final int USE_DISK_IMPORT_FLAG = 1102;
	public static final int LOG_FILE_NAME = 1103;
	public static final int DOWNLOAD_ERROR_KEY = 1104;
	public static final int DOWNLOAD_RETRY_SUGGESTION = 1105;
	public static final int PUSH_TO_DB_LOGFILE = 1106;
	public static final int PUSH_TO_DB = 1107;
	public static final int INSERT_DATA_INTO_DB_MSG = 1108;
	public static final int DB_INSERTION_FAILED_MSG = 1109;
	public static final int DB_HOST_NAME = 1110;
	public static final int ELASTIC_SEARCH_PORT = 1111;
	public static final int ELASTIC_SEARCH_INDEX = 1112;
	public static final int DBCONFIG_PROPERTIES = 1113;
	public static final int READ_ERROR_IN_CONFIG_FILE = 1114;
	/**
	 * PushToDBThread prefixes a file name with this text both in its failure log lines and as the
	 * message of the exception thrown when an import reports failure.
	 */
	public static final int DB_INSERT_FAILED_FOR_MSG = 1115;
	public static final int ALREADY_INSERTED_IN_DB_MSG = 1116;
	public static final int INSERTED_IN_DB_MSG = 1117;	
	public static final int REQUIRED_DATA_INSERTED_IN_DB_MSG = 1118;
	/**
	 * PushToDBThread cuts file names at the last occurrence of this string to drop an extension or
	 * derive a document type.
	 */
	public static final int DOT = 1119;
	public static final int CONNECTING_TO_SERVER = 1120;
	public static final int DO_UN_COMPRESS_AND_PUSH_TO_DB = 1121;
	public static final int DO_UN_COMPRESS_AND_PUSH_TO_DB_ = 1122;
	public static final int GZ_EXTENSION = 1123;
	/**
	 * PushToDBThread uses JSON_GZ_EXTENSION as a name suffix to decide whether to drop the last
	 * extension before loading the file.
	 */
	public static final int JSON_GZ_EXTENSION = 1124;
	public static final int TEMP_FILE_DELETED_MSG = 1125;
	public static final int DOWNLOAD_DISK_INDEX_FILE_NAME = 1126;
	public static final int FILE_VERSIONS = 1127;
	public static final int MOVE_LOGFILE = 1128;
	public static final int ALREADY_MOVED_MSG = 1129;
	public static final int MOVE_FAILED = 1130;
	public static final int MOVECONFIG_LOADING_ERROR_MSG = 1131;
	/**
	 * The highest key; a new constant can take 1133 without meeting an existing one.
	 */
	public static final int USAGE_MSG = 1132;
}
