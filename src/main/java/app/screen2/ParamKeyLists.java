/*
 * Holds forty-two constant String arrays, each an ordered list of short parameter keys, and no
 * methods or other state. Many keys, such as "td", "dk", "dkc" and "mk", recur in several lists,
 * so renaming a key means checking every list that holds it. The final modifier fixes only each
 * array reference: an element can still be reassigned, and every reader of that array then sees
 * the change.
 */
package app.screen2;

public final class ParamKeyLists {
	/**
	 * Inserting or removing an entry shifts the index of every later entry in the list. Alongside
	 * lowercase abbreviations this list holds the mixed-case "SessionKeys"; Java string equality
	 * is case-sensitive, so "sessionkeys" would not equal it.
	 */
	public static final String[] keyList1  = {"mi", "dm", "dr", "sk", "sd", "bid", "bsr", "dcs", "dd", "igl", "scln", "isa", "ora", "orm", "smi", 	"ddr", 	"SessionKeys",	"ppa",		"vs", 	"shk", 	"gty", 	"ac","cr","cty",	"sfoc",	"svr",		"cev",	"ceva",	"cevr",		"irp",			"ivp","ldr", "cjse","pty", "ifp", "lps", "rps"};

	/**
	 * The trio "cev", "ceva", "cevr" also appears in keyList1, keyList5, keyList9 and keyList12,
	 * whereas keyList4 and keyList23 carry only "cev".
	 */
	public static final String[] keyList2  = {"cty", "td", "dk", "ggc", "sta", "ac" ,"icbt",	"dst", "rd", 	"cv",	"grl", "cr","cev","ceva","cevr","lem",	"cdgi",	"ipve",		"gbs","esh","gnc", "dto"			};

	/**
	 * Several keys here share stems: "ilbt", "ilba", "ilbc", "ilbs" and "irbt", "irba", "irbc",
	 * "irbs" use the same four endings in the same order, and "iptx", "ipac", "ipcr" prefix the
	 * plain "tx", "ac", "cr" found earlier in the list.
	 */
	public static final String[] keyList3  = {"td",	"dp", 	"dk", 	"tx", 	"idx", 	"im", 	"ke", 	"ac",	              "cr", 	"vr", "ali",  "dst", "ai",      "dm", 	"rct",	"w",	 	"h", 	"gck",  "ga",		"ilbt",	"ilba",	"ilbc",	"ilbs",		"irbt",	"irba",	"irbc",	"irbs",		"iptx",	 "ipac",	"ipcr",	 "ipk",  "ipg"		,"fim", "dkc", "mk","n"};

	/**
	 * Besides abbreviations this list holds one long upper-case entry; its "pscid" and "pscgi"
	 * also appear together in keyList10.
	 */
	public static final String[] keyList4  = {"n", "tx",	"ke",	"td",	"dkc",	"dk",	"mk",	"vr", "ac",	"cty",	"dst",                        	        "cr",	"dm",	"ai",	"im",	"pscid","dc", "JQUERY_COMBOBOX_OPTIONS_AS_POPUP", "htx",		"cev",   "pscgi" }	;

	/**
	 * With 39 entries this is the longest list, and it alone carries the numbered keys "val0",
	 * "val1" and "val2".
	 */
	public static final String[] keyList5  = {"n", 	"tx",	"td",	"dk",    "cty",	"dst",              "vr",        "lt",  "vl",     "itx",					"ac",   "tdp",  "cp",	"sk",       "dn",   "tda",	"dkc",	"cr",	"cev",		"val0",		"val1",		"val2", 	"dkc", 	"mk",		"evs",     "cf", 	"ceva",		"cevr",     "pscid", "fim", "ftx",	"ai",	"ke",	"fty" , "sci"	,"cft"  ,"ddf"	,"fdb"	,"clb"};

	/**
	 * The comma after "dkc" is a trailing comma, which Java allows in array initializers; it adds
	 * no element, so the list has nine entries.
	 */
	public static final String[] keyList6  = {"tx",  "itx", 	"cty",	"td",	"dk", 	"mk",	"dk",	"vs",		"dkc",	};
	/**
	 * Here "tx", "ac", "cr" and "vr" recur with "r" and "l" prefixes: "rtx", "rac", "rcr", "rvr"
	 * beside "ltx", "lac", "lcr", "lvr", along with the plain "tx".
	 */
	public static final String[] keyList7  = {"n", 	 "dkc", 	"mk",	"rtx",	"rac",	"rcr",	"ltx",	"lac",		"lcr",	"rvr",	"lvr",   "tx", "iab",	"td",	"dk" };
	public static final String[] keyList8  = {"im",  "tx", 	"istb",	"fim",	"name",	"cty",	"td",	"sid", 		"ac",	"cr",	"dk",    "idx", "dkc",  "mk",	"tbg", "ida" };
	public static final String[] keyList9  = {"tx",  "n", 	"ac",	"pa",	"cr",	"td",	"dk",	"va",		"vr",	"bt",	"ig",    "ien", "dkc", 	"mk",  "evs", "gty", "cev", "ceva", "cevr"	, "cty", "htps", "bs", "bst"};

	public static final String[] keyList10 = {"n", 	"sd",	"ed",	"td",	"dk",	"dst",	"sn",   "dd",		"pscid","dspt",	"mk", "dkc", "htx", "dev", "itx", "pscgi", "cdf"};
	public static final String[] keyList11 = {"sd", "et",	"dt",	"td",	"dk",	"dst",	"dkc", 	"mk"};
	

	public static final String[] keyList12 = {"n", "im",  	"dkc", 	"mk",	"td",	"cdd",	"dk",	"cs",		"cty",	"ac",	"cr",    "iif", "iss", "dst", "cev", "ceva", "cevr", "ipl", "st"};
	public static final String[] keyList13 = {"al", "cl", 	"mt", 	"sin",	"sis",	"nc",	"hm",	"ga", 		"ifl",	"il",	"td", 	 "dp",  "dk",  "mmn", "tx"};

	public static final String[] keyList14 = {"tbc", "vr", 	"pcc",	"hkr",	"sk",	"ac",	"td",	"dkc",		"dk",	"cr",	"n"};
	
	public static final String[] keyList15 = {"n",  "td", 	"dp", 	"dk", 	"tt",	"al",	"cl",  	"w",		"aci",	"cs",	"idc",   "ga" };
	public static final String[] keyList16 = {"n",  "tt", 	"w", 	"h", 	"rct",	"rl",	"rb", 	"nc",		"nr",	"tx",	"sd", 	 "st",  "std",	"dm",  "cw", "dst","td", 	"dp",  "dk","dtpk","dcpk","dspk", "ai",	"ke","al",   "cl","vq", "vpd", "hpd", "vm", "dct", "ga", "ppr", "igt"};
	public static final String[] keyList17 = {"sti","ci", 	"psi", 	"w", 	"h", 	"ty",	"n", 	"hp",		"vp",	"cnt",	"sv", 	 "sh",  "gi",  "sid", "x",  "y", "ish"};
	
	public static final String[] keyList18 = {"n",  "if", 	"td", 	"dp", 	"dk", 	"ml",	"ai", 	"tx",		"im", 	"imp",	"zl", 	 "cs", 	"w", 	"h",  	"ac", "ke", "cr", 	"vq", 	"scl", 	"dm", "mt",  "mst", "zl", "pbt", "pba", "plb" ,"pim", "ntd", "icp", "isd", "izr", "tde", "dsgid", "fim"};
	/**
	 * "static" is only a string value here, so the Java keyword with the same spelling has no
	 * effect on it.
	 */
	public static final String[] keyList19 = {"static",	"ll",	"im",   "fim",	"tx",   "ai",	"ac",   "ke",     "cr",	"td",	"dk",    "dm", "icl",   "dkc",	"mk",  "ptx", "dsgid", "pngid",	"ic",	"ivm",	"rg",	"rft", "si",	"ddt"};

	public static final String[] keyList20 = {"n",	"td",	"dp",	"dk",	"lv",	"hv",	"stv",	"inv", 	"ke",   "dm",	"dst",   "dkc", "mk",   "isv",	"stt", "rsl", "shv",  "rv", "ssh", "sv"};

	/**
	 * keyList21 and keyList22 share their first nineteen entries in the same order; this list then
	 * ends with "isac", the next with "lem" and "fim".
	 */
	public static final String[] keyList21 = {"n",  "tx", 	"td",	"dkc",	"dk", 	"im",	"ke",	"ac",	 	"cl", 	"mk",	"cty",   "dst", "ai", 	"dm",  "vr", "dkk", "cr", "dbk",  "ano", "isac"  		  	  };

	public static final String[] keyList22 = {"n",  "tx", 	"td",	"dkc",	"dk", 	"im",	"ke",	"ac",	 	"cl", 	"mk",	"cty",   "dst", "ai", 	"dm",  "vr", "dkk", "cr", "dbk",  "ano","lem", "fim"  };

	public static final String[] keyList23 = {"n",  "tx",	 "td", "dkc", "dk",	 "mk",	 "ke", "cldf", "lit",  "dst", "dm", 	   "cs", 	"icbs", 	"icla", "dkc", "mk",   "cev" };

	public static final String[] keyList24 = {"n",  "td", 	 "uty",	"dk", "iurl", "cdd",	 "sbb", 	"dkc", "mk" 						   };
	/**
	 * The shortest list, with two entries; "cty" also opens keyList2, keyList32 and keyList42.
	 */
	public static final String[] keyList25 = {"asc",  "cty"										                 													   };
	public static final String[] keyList26 = {"mk", "td",   "dk", "dkc", "dst", "iss",  "htx", 	"fn"			};
	public static final String[] keyList27 = {"mk", "dkc",   "cty", "cr", "tx", "btx",  "na", 	"td", "ap"                		 };
	public static final String[] keyList28 = {"tx", "td",   "dk", "cr",  "ac", "ai", 	"ke",   "dst",  "dm", "si",	  "isr", "dkc",  "mk", "n", "im" , "itx", "isi", "hd", "hdm", "ish" , "isl", "iad"      };
	public static final String[] keyList29 = {"td", "dk",   "dst",  "im",  "ke",  "cr",  "ac",     "tx",		   "n", "idx", "dkc",	"mk",	"ai",	"rnr"};
	public static final String[] keyList30 = {"td", "dk",   "dst",  "im",  "fim",  "ke",  "cr",  "ac",     "n", "mk",	"an",	"sec",	 "rad",	"as",   "lim",	 "md"};
	public static final String[] keyList31 = {"td", "dk",   "dst",  "ke",  "cr",  "ac",     "n", "mk",	"fbmd",	"fbml", "as",	"im",	 "fbt"};

	public static final String[] keyList32 = {"cty", "tx",     "td", "dk",  	"sl", 	"lp",	"ct", "dkc", ""};
	public static final String[] keyList33 = {"htx", "dkc",  "cif", "eid",    "geo", "phn",   "sms",	"txt", "url", 		   "ac",     "cr",  "cty",	"td",  "mk",	"dst", "dk" };
	public static final String[] keyList34 = {"itx", "wsn", "td",	"dkc",	"mk", "dk", 	"n",	"dst",	"cty",	"ac",   "cr",	"iss",	"afl", "isj", "ik"};
	public static final String[] keyList35 = {"tx",         "flt", "td",	"dkc",	"mk", "dk", 	"n"};

	public static final String[] keyList36 = {"n",  "td",   "dk",  "ke", 	 "on", "dst", "vr"};
	public static final String[] keyList37 = {"mk", "td",   "tcu", "tx",      "dk"			    };

	public static final String[] keyList38 = {"tx",  "ac",   "cr",  "dx", "td", "cty", "dkc", "mk" ,"dk"            };
	public static final String[] keyList39 = {"tx",  "ai",   "id",  "idx", "ke", "td", "dst", "dk", "ih"            };

	/**
	 * This list and the next both hold "si", "td" and "dk", but "si" precedes "td" here and
	 * follows "dk" in keyList41, so its index differs.
	 */
	public static final String[] keyList40 = {"fn", "si",    "td",  "dk"            };
	public static final String[] keyList41 = {"irr", "im",   "td",  "dk",   "si"    };
	public static final String[] keyList42 = {"cty", "sgp","sgc","im","ra","t","dk","td","gm","lv","hv","dv","ssa","sea","hn","nis","gu","hdt"};
	
	
}
