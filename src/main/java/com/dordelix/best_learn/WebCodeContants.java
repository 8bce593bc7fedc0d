/*
 * Holds a flat set of public string constants used as fixed keys, with no methods or state. Most
 * values begin with XXDD_ and grow by underscore-separated segments, so one key's value is often
 * the prefix of others: _XXSQ is "XXDD_XXSQ", _XGDD extends it to "XXDD_XXSQ_XGDD", and _CYZC
 * extends that to "XXDD_XXSQ_XGDD_CYZC". They are static final strings set from literals, so they
 * are compile-time constants that the Java compiler copies into every class that uses them. A
 * changed value therefore takes effect in those classes only once they are recompiled.
 */
package com.dordelix.best_learn;

/**
 * OpenWeb添加评论回复时的webId常量
 */
public class WebCodeContants {

	/**用户提交作业卷子作弊统计**/
	public static final String TEST_PAPERS_CHEATS = "TEST_PAPERS_CHEATS";
	/**
	 * In this block each constant's name is identical to its value, unlike the underscore-prefixed
	 * block further down, where the name keeps only the last segments of the value.
	 */
	public static final String XXDD_BTEDU_DYNAMIC = "XXDD_BTEDU_DYNAMIC";
	public static final String XXDD_BTEDU_EXPERIENCE = "XXDD_BTEDU_EXPERIENCE";
	public static final String XXDD_BTEDU_EXTRA_MONEY = "XXDD_BTEDU_EXTRA_MONEY";
	public static final String XXDD_BTEDU_FINANCIAL_STORY = "XXDD_BTEDU_FINANCIAL_STORY";
	public static final String XXDD_BTEDU_KNOW_MONEY = "XXDD_BTEDU_KNOW_MONEY";
	public static final String XXDD_BTEDU_LESSON = "XXDD_BTEDU_LESSON";
	public static final String XXDD_BTEDU_LESSON_IDEA = "XXDD_BTEDU_LESSON_IDEA";
	public static final String XXDD_BTEDU_MONEY_FROM = "XXDD_BTEDU_MONEY_FROM";
	public static final String XXDD_BTEDU_MONEY_HOW = "XXDD_BTEDU_MONEY_HOW";
	public static final String XXDD_BTEDU_MONEY_USAGE = "XXDD_BTEDU_MONEY_USAGE";
	public static final String XXDD_BTEDU_NEWS = "XXDD_BTEDU_NEWS";
	public static final String XXDD_BTEDU_NOT_ENOUGTH = "XXDD_BTEDU_NOT_ENOUGTH";
	public static final String XXDD_NEW_ACTIVITY = "XXDD_NEW_ACTIVITY";
	/**
	 * These four share the XXDD_QDLY prefix held by _QDLY, but no constant here holds their common
	 * XXDD_QDLY_XGTD parent.
	 */
	public static final String XXDD_QDLY_XGTD_JWLY = "XXDD_QDLY_XGTD_JWLY";
	public static final String XXDD_QDLY_XGTD_WSAQ = "XXDD_QDLY_XGTD_WSAQ";
	public static final String XXDD_QDLY_XGTD_XXXG = "XXDD_QDLY_XGTD_XXXG";
	public static final String XXDD_QDLY_XGTD_ZWGL = "XXDD_QDLY_XGTD_ZWGL";
	/**微课作业[和学生提交的作业区分]**/
	public static final String XXDD_WORKPAPER = "XXDD_WORKPAPER";
	/**
	 * Not the same key as _GRB below: both end in GRB, but this one sits under XXDD_XXSQ_GRJZ (the
	 * value of _GRJZ), while _GRB sits under XXDD_XFYJ (the value of _XFYJ).
	 */
	public static final String XXDD_XXSQ_GRJZ_GRB = "XXDD_XXSQ_GRJZ_GRB";
	public static final String _ADHH = "XXDD_QDLY_MHTT_ADHH";
	public static final String _ADMS = "XXDD_FDGG_XQAH_ADMS";
	public static final String _ATS = "XXDD_QDLY_MRMJ_ATS";
	/**
	 * Lowercase and without the XXDD_ prefix, so a test for the XXDD_ prefix never matches it; the
	 * same holds for _BLCG_CLASSIFY, _CTPHB and teacherRemark.
	 */
	public static final String _BETTER_EDU = "better_edu";
	public static final String _BLCG_CLASSIFY = "blcgclassify";
	public static final String _BX = "XXDD_QDLY_MRMJ_BX";
	public static final String _CHESSAIHAO = "XXDD_FDGG_XQAH_CHESSAIHAO";
	public static final String _CJBG = "XXDD_CXSJ_CJBG";
	/**
	 * Its value is "_ctphb", not an XXDD_ path; _XTPHB further down holds a different, prefixed
	 * key.
	 */
	public static final String _CTPHB = "_ctphb";
	public static final String _CYWY = "XXDD_XXSQ_CYWY";
	public static final String _CYZC = "XXDD_XXSQ_XGDD_CYZC";
	public static final String _DKTC = "XXDD_XXSQ_XGDD_DKTC";
	public static final String _DPXS = "XXDD_QDLY_KLYD_DPXS";
	public static final String _DSDY = "XXDD_XXSQ_QJZDY_YSJT_DSDY";
	public static final String _EPPJ = "XXDD_EPPJ";
	/**
	 * _FDGG is the root of one subtree: _XQAH, _QSMX, _XPYC and _FDGG_ZSJS extend it by one
	 * segment, and the _XQAH group (_ADMS, _CHESSAIHAO, _HHXW, _QLAH and others) extends it by
	 * two.
	 */
	public static final String _FDGG = "XXDD_FDGG";
	public static final String _FDGG_ZSJS = "XXDD_FDGG_ZSJS";
	public static final String _GJJJCYBJGK = "XXDD_XXSQ_XGDD_GJJJCYBJGK";
	/**
	 * The name suggests the _GRJZ group, but the value lies under XXDD_XFYJ, the value of _XFYJ,
	 * so pick keys by their value, not by their name.
	 */
	public static final String _GRB = "XXDD_XFYJ_GRB";
	public static final String _GRJZ = "XXDD_XXSQ_GRJZ";
	public static final String _GRYJ = "XXDD_XXSQ_GRJZ_GRYJ";
	public static final String _GSH = "XXDD_QDLY_MHTT_GSH";
	public static final String _GSJYZCZL = "XXDD_XXSQ_XGDD_GSJYZCZL";
	public static final String _HDBK = "XXDD_XXSQ_QJZDY_QJLHD_HDBK";
	public static final String _HHXW = "XXDD_FDGG_XQAH_HHXW";
	public static final String _JM = "XXDD_QDLY_MRMJ_JM";
	public static final String _JYEN = "XXDD_XXSQ_DKTC_JYEN";
	/** 课程评价 **/
	public static final String _KCPJ = "XXDD_KCPJ";
	public static final String _KLSHXCS = "XXDD_XXSQ_XGDD_KLSHXCS";
	public static final String _KLYD = "XXDD_QDLY_KLYD";
	public static final String _LCBK = "XXDD_XXSQ_QJZDY_QJLLC_LCBK";
	public static final String _LCJYX = "XXDD_XXSQ_QJZDY_QJLLC_LCJYX";
	public static final String _LHLBM = "XXDD_XXSQ_XGDD_LHLBM";
	public static final String _LS = "XXDD_QDLY_MRMJ_LS";
	public static final String _LX = "XXDD_QDLY_MRMJ_LX";
	public static final String _MHTT = "XXDD_QDLY_MHTT";
	public static final String _MJZL = "XXDD_QDLY_KLYD_MJZL";
	/**
	 * _MRMJ heads the keys _ATS, _BX, _JM, _LS, _LX and _ZYJ, whose values all begin with its
	 * value "XXDD_QDLY_MRMJ".
	 */
	public static final String _MRMJ = "XXDD_QDLY_MRMJ";
	public static final String _PDL = "XXDD_QDLY_TZXL_PDL";
	public static final String _QDLY = "XXDD_QDLY";
	public static final String _QGYGXQQSGK = "XXDD_XXSQ_XGDD_QGYGXQQSGK";
	public static final String _QJLHD = "XXDD_XXSQ_QJZDY_QJLHD";
	public static final String _QJLLC = "XXDD_XXSQ_QJZDY_QJLLC";
	public static final String _QJLX = "XXDD_XXSQ_QJZDY_QJLHD_QJLX";
	/**
	 * _QJZDY has two levels below it: _QJLHD, _QJLLC, _YSJT and _YXH one segment deeper, then keys
	 * such as _HDBK, _LCBK and _DSDY one segment deeper again.
	 */
	public static final String _QJZDY = "XXDD_XXSQ_QJZDY";
	public static final String _QLAH = "XXDD_FDGG_XQAH_QLAH";
	public static final String _QSMX = "XXDD_FDGG_QSMX";
	public static final String _RHYXJL = "XXDD_XXSQ_DKTC_RHYXJL";
	public static final String _SFTD = "XXDD_FDGG_XQAH_SFTD";
	public static final String _SGAH = "XXDD_FDGG_XQAH_SGAH";
	public static final String _SGZZ = "XXDD_QDLY_TZXL_SGZZ";
	public static final String _SKL = "XXDD_QDLY_TZXL_SKL";
	public static final String _SQGZ = "XXDD_XXSQ_XXWYH_SQGZ";
	public static final String _SQWORK = "XXDD_XXSQ_XXWYH_SQWORK";
	public static final String _SZDM = "XXDD_XXSQ_XGDD_SZDM";
	public static final String _TBSP = "XXDD_TTXS_TBSP";
	public static final String _TJSJ = "XXDD_FDGG_XQAH_TJSJ";
	public static final String _TTXS = "XXDD_TTXS";
	public static final String _TXFMX = "XXDD_XXSQ_XGDD_TXFMX";
	public static final String _TZXL = "XXDD_QDLY_TZXL";
	public static final String _WAAQ = "XXDD_QDLY_MHTT_WAAQ";
	public static final String _WCBF = "XXDD_XXSQ_WCBF";
	public static final String _WFPJ = "XXDD_WFPJ";
	public static final String _WGCSJZLFX = "XXDD_XXSQ_XGDD_WGCSJZLFX";
	public static final String _WSXW = "XXDD_XXSQ_GRJZ_WSXW";
	public static final String _WSZB = "XXDD_QDLY_KLYD_WSZB";
	public static final String _WYBPS = "XXDD_XXSQ_XXWYH_WYBPS";
	public static final String _WYMD = "XXDD_XXSQ_WYMD";
	/**
	 * One of the deepest values, five segments long: it extends _WYBPS, which extends _XXWYH,
	 * which extends _XXSQ.
	 */
	public static final String _WYZZ = "XXDD_XXSQ_XXWYH_WYBPS_WYZZ";
	public static final String _XFKCZYJ = "XXDD_XXSQ_XGDD_XFKCZYJ";
	public static final String _XFYJ = "XXDD_XFYJ";
	public static final String _XGDD = "XXDD_XXSQ_XGDD";
	public static final String _XPYC = "XXDD_FDGG_XPYC";
	public static final String _XQAH = "XXDD_FDGG_XQAH";
	public static final String _XTPHB = "XXDD_XXSQ_XTPHB";
	public static final String _XWJL = "XXDD_FDGG_XQAH_XWJL";
	public static final String _XXDLB = "XXDD_XXSQ_XXDLB";
	public static final String _XXGY = "XXDD_XXSQ_XGDD_XXGY";
	public static final String _XXSQ = "XXDD_XXSQ";
	public static final String _XXSYS = "XXDD_FDGG_XQAH_XXSYS";
	public static final String _XXWYH = "XXDD_XXSQ_XXWYH";
	public static final String _YMXH = "XXDD_QDLY_KLYD_YMXH";
	public static final String _YQAH = "XXDD_FDGG_XQAH_YQAH";
	public static final String _YSJT = "XXDD_XXSQ_QJZDY_YSJT";
	public static final String _YXH = "XXDD_XXSQ_QJZDY_YXH";
	public static final String _YXZW = "XXDD_QDLY_KLYD_YXZW";
	public static final String _YY = "XXDD_QDLY_KLYD_YY";
	/** 课程预约 **/
	public static final String _YYSJ = "XXDD_QDLY_YYSJ";
	public static final String _ZGJTJYZL = "XXDD_XXSQ_XGDD_ZGJTJYZL";
	public static final String _ZJHDCY = "XXDD_XXSQ_QJZDY_QJLHD_ZJHDCY";
	public static final String _ZJJZ = "XXDD_XXSQ_QJZDY_YSJT_ZJJZ";
	public static final String _ZJLCGZ = "XXDD_XXSQ_QJZDY_QJLLC_ZJLCGZ";
	public static final String _ZXTW = "XXDD_TTXS_ZXTW";
	public static final String _ZYJ = "XXDD_QDLY_MRMJ_ZYJ";
	public static final String _ZYL = "XXDD_QDLY_TZXL_ZYL";
	/**
	 * The only constant whose name is not upper case; its value is identical to its name.
	 */
	public static final String teacherRemark = "teacherRemark";
}
