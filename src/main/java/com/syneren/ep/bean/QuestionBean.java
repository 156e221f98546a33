/*
 * Holds one exam question as a row of tb_question. Each stored field carries an afinal @Property
 * naming its column and default, and plain getters and setters expose it. Most stored values are
 * strings, even the score, dates and answer; only id, isSave, type and QUNUM are ints. The public
 * fields after NETVIDEOURL carry no @Property and hold answer state that other classes set and
 * read, such as answerType, which QuesPopAdapter uses to colour question cells. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.syneren.ep.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The table name and every column name come from these annotations rather than from the Java field
 * names. Renaming a field therefore leaves its column as it is, while editing a column string
 * changes the stored schema.
 */
@Table(name = "tb_question")
public class QuestionBean implements Serializable {
	/**
	 * The version id is pinned at 1, so serialized forms keep the same id while this value is left
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id has no initialiser, so a new bean reads 0 until setId or a loaded row sets it.
	 */
	@Property(column = "id", defaultValue = "")
	private int id;

	/**
	 * These isSave accessors sit above the field they touch. The field starts at 0, the same value
	 * its column default gives.
	 */
	public int getIsSave() {
		return isSave;
	}

	public void setIsSave(int isSave) {
		this.isSave = isSave;
	}

	// 标识是否收藏或添加进错题本
	@Property(column = "isSave", defaultValue = "0")
	private int isSave = 0;
	/**
	 * type is an int field starting at 0, with its getter and setter just below; like isSave it is
	 * not a string column.
	 */
	@Property(column = "type", defaultValue = "")
	private int type = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
//题目ID： String
	@Property(column = "QUID", defaultValue = "")
	private String QUID;
//题目编号： int

	@Property(column = "QUNUM", defaultValue = "0")
	private int QUNUM;
//考题科目： String

	@Property(column = "TRSUBJECT", defaultValue = "")
	private String TRSUBJECT;
//驾考项目： String

	@Property(column = "EXAMPROJT", defaultValue = "")
	private String EXAMPROJT;
//考试章节： String

	@Property(column = "EXAMCHAPTERID", defaultValue = "")
	private String EXAMCHAPTERID;
//问题类型： String

	@Property(column = "QNCONTYPE", defaultValue = "")
	private String QNCONTYPE;
//题号分类： String

	@Property(column = "QUTYPE", defaultValue = "")
	private String QUTYPE;
//题源： String

	@Property(column = "ITEMSOURC", defaultValue = "")
	private String ITEMSOURC;
//分数： String

	@Property(column = "SCORES", defaultValue = "")
	private String SCORES;
//题干  String

	@Property(column = "ITEMCONTENT", defaultValue = "")
	private String ITEMCONTENT;
//选项１： String

	@Property(column = "CHIOCEA", defaultValue = "")
	private String CHIOCEA;
//选项２： String

	@Property(column = "CHIOCEB", defaultValue = "")
	private String CHIOCEB;
//选项３： String

	@Property(column = "CHIOCEC", defaultValue = "")
	private String CHIOCEC;
//选项４： String

	@Property(column = "CHIOCED", defaultValue = "")
	private String CHIOCED;
//题干配图     	 String

	@Property(column = "C0", defaultValue = "")
	private String PICURL;
//试题影音     	 String

	@Property(column = "VIDEOURL", defaultValue = "")
	private String VIDEOURL;
//正确答案     	 String

	@Property(column = "ANSWER", defaultValue = "")
	private String ANSWER;
//车辆类型     	 String

	@Property(column = "VEHICLETYPE", defaultValue = "")
	private String VEHICLETYPE;
//题目描述     	 String

	@Property(column = "DESCRIBE", defaultValue = "")
	private String DESCRIBE;
//地区编码     	 String

	@Property(column = "AREACODE", defaultValue = "")
	private String AREACODE;
//是否有效     	 String

	@Property(column = "ISEFFECT", defaultValue = "")
	private String ISEFFECT;
//创建日期     	 String

	@Property(column = "CREATEDATE", defaultValue = "")
	private String CREATEDATE;
//创建时间     	 String

	@Property(column = "CREATETIME", defaultValue = "")
	private String CREATETIME;
//修改用户编码     	 String

	@Property(column = "EDIUSRCODE", defaultValue = "")
	private String EDIUSRCODE;
//修改日期     	 String

	@Property(column = "EDITDATE", defaultValue = "")
	private String EDITDATE;
//修改时间     	 String

	@Property(column = "EDITIME", defaultValue = "")
	private String EDITIME;
//系统时间     	 String

	@Property(column = "SYSOPERTIME", defaultValue = "")
	private String SYSOPERTIME;
//创建用户编码     	 String

	@Property(column = "CREUSRCODE", defaultValue = "")
	private String CREUSRCODE;
//解题提示     	 String

	@Property(column = "SUGGEST", defaultValue = "")
	private String SUGGEST;
//状态     	 String

	@Property(column = "QUESTATE", defaultValue = "")
	private String QUESTATE;
//配对题题干图片     	 String

	@Property(column = "FILESELECT", defaultValue = "")
	private String FILESELECT;
//答案详解内容     	 String

	@Property(column = "EXPLAINCONTENT", defaultValue = "")
	private String EXPLAINCONTENT;
//起始日期     	 String

	@Property(column = "STARTDATE", defaultValue = "")
	private String STARTDATE;
	/**
	 * ANSWERMANY and ANSWERYN are plain strings like ANSWER, and nothing in this class parses or
	 * checks them.
	 */
	@Property(column = "ANSWERMANY", defaultValue = "")
	private String ANSWERMANY;
	@Property(column = "ANSWERYN", defaultValue = "")
	private String ANSWERYN;
	//网络题干图片（URL）
	@Property(column = "NETPICURL", defaultValue = "")
	private String NETPICURL;
	//网络视频（URL）
	@Property(column = "NETVIDEOURL", defaultValue = "")
	private String NETVIDEOURL;

		/**
		 * answerType is read straight from the field by QuesPopAdapter. A 0 gives view_bg_r1;
		 * under state KS_FZ, 1 gives view_bg_rr and 2 gives view_bg_rw; any other non-zero value
		 * in another state gives the view_bg_2 colour. Changing which numbers mean what therefore
		 * changes the cell colours.
		 */
		public int answerType=0;

		public boolean isShowAn=false;
		public String anStr="";
	public int answer_a=0;
	public int answer_b=0;
	public int answer_c=0;
	public int answer_d=0;
	/**
	 * Accessors follow in two runs, first every getter and then every setter, each a direct read
	 * or write of one field.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * String getters return the stored reference as is, so a bean whose field was never set
	 * returns null.
	 */
	public String getQUID() {
		return QUID;
	}

	/**
	 * QUNUM is the only int among these columns; its column default is "0", while the others
	 * default empty.
	 */
	public int getQUNUM() {
		return QUNUM;
	}

	public String getTRSUBJECT() {
		return TRSUBJECT;
	}

	public String getEXAMPROJT() {
		return EXAMPROJT;
	}

	public String getEXAMCHAPTERID() {
		return EXAMCHAPTERID;
	}

	public String getQNCONTYPE() {
		return QNCONTYPE;
	}

	public String getQUTYPE() {
		return QUTYPE;
	}

	public String getITEMSOURC() {
		return ITEMSOURC;
	}

	public String getSCORES() {
		return SCORES;
	}

	public String getITEMCONTENT() {
		return ITEMCONTENT;
	}

	public String getCHIOCEA() {
		return CHIOCEA;
	}

	public String getCHIOCEB() {
		return CHIOCEB;
	}

	public String getCHIOCEC() {
		return CHIOCEC;
	}

	public String getCHIOCED() {
		return CHIOCED;
	}

	/**
	 * The PICURL field is mapped to column C0, so any query that filters on the picture must name
	 * C0, not PICURL.
	 */
	public String getPICURL() {
		return PICURL;
	}

	public String getVIDEOURL() {
		return VIDEOURL;
	}

	public String getANSWER() {
		return ANSWER;
	}

	public String getVEHICLETYPE() {
		return VEHICLETYPE;
	}

	public String getDESCRIBE() {
		return DESCRIBE;
	}

	public String getAREACODE() {
		return AREACODE;
	}

	public String getISEFFECT() {
		return ISEFFECT;
	}

	public String getCREATEDATE() {
		return CREATEDATE;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public String getEDIUSRCODE() {
		return EDIUSRCODE;
	}

	public String getEDITDATE() {
		return EDITDATE;
	}

	public String getEDITIME() {
		return EDITIME;
	}

	public String getSYSOPERTIME() {
		return SYSOPERTIME;
	}

	public String getCREUSRCODE() {
		return CREUSRCODE;
	}

	public String getSUGGEST() {
		return SUGGEST;
	}

	public String getQUESTATE() {
		return QUESTATE;
	}

	public String getFILESELECT() {
		return FILESELECT;
	}

	public String getEXPLAINCONTENT() {
		return EXPLAINCONTENT;
	}

	public String getSTARTDATE() {
		return STARTDATE;
	}

	public String getANSWERMANY() {
		return ANSWERMANY;
	}

	public String getANSWERYN() {
		return ANSWERYN;
	}

	public String getNETPICURL() {
		return NETPICURL;
	}

	public String getNETVIDEOURL() {
		return NETVIDEOURL;
	}

	/**
	 * Setters assign the argument without null, length or format checks, so whatever value is
	 * passed is stored unchanged.
	 */
	public void setQUID(String qUID) {
		QUID = qUID;
	}

	public void setQUNUM(int qUNUM) {
		QUNUM = qUNUM;
	}

	public void setTRSUBJECT(String tRSUBJECT) {
		TRSUBJECT = tRSUBJECT;
	}

	public void setEXAMPROJT(String eXAMPROJT) {
		EXAMPROJT = eXAMPROJT;
	}

	public void setEXAMCHAPTERID(String eXAMCHAPTERID) {
		EXAMCHAPTERID = eXAMCHAPTERID;
	}

	public void setQNCONTYPE(String qNCONTYPE) {
		QNCONTYPE = qNCONTYPE;
	}

	public void setQUTYPE(String qUTYPE) {
		QUTYPE = qUTYPE;
	}

	public void setITEMSOURC(String iTEMSOURC) {
		ITEMSOURC = iTEMSOURC;
	}

	public void setSCORES(String sCORES) {
		SCORES = sCORES;
	}

	public void setITEMCONTENT(String iTEMCONTENT) {
		ITEMCONTENT = iTEMCONTENT;
	}

	public void setCHIOCEA(String cHIOCEA) {
		CHIOCEA = cHIOCEA;
	}

	public void setCHIOCEB(String cHIOCEB) {
		CHIOCEB = cHIOCEB;
	}

	public void setCHIOCEC(String cHIOCEC) {
		CHIOCEC = cHIOCEC;
	}

	public void setCHIOCED(String cHIOCED) {
		CHIOCED = cHIOCED;
	}

	/**
	 * This fills the field backed by column C0, the only field whose column name differs from its
	 * own name.
	 */
	public void setPICURL(String pICURL) {
		PICURL = pICURL;
	}

	public void setVIDEOURL(String vIDEOURL) {
		VIDEOURL = vIDEOURL;
	}

	public void setANSWER(String aNSWER) {
		ANSWER = aNSWER;
	}

	public void setVEHICLETYPE(String vEHICLETYPE) {
		VEHICLETYPE = vEHICLETYPE;
	}

	public void setDESCRIBE(String dESCRIBE) {
		DESCRIBE = dESCRIBE;
	}

	public void setAREACODE(String aREACODE) {
		AREACODE = aREACODE;
	}

	public void setISEFFECT(String iSEFFECT) {
		ISEFFECT = iSEFFECT;
	}

	public void setCREATEDATE(String cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}

	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}

	public void setEDIUSRCODE(String eDIUSRCODE) {
		EDIUSRCODE = eDIUSRCODE;
	}

	public void setEDITDATE(String eDITDATE) {
		EDITDATE = eDITDATE;
	}

	public void setEDITIME(String eDITIME) {
		EDITIME = eDITIME;
	}

	public void setSYSOPERTIME(String sYSOPERTIME) {
		SYSOPERTIME = sYSOPERTIME;
	}

	public void setCREUSRCODE(String cREUSRCODE) {
		CREUSRCODE = cREUSRCODE;
	}

	public void setSUGGEST(String sUGGEST) {
		SUGGEST = sUGGEST;
	}

	public void setQUESTATE(String qUESTATE) {
		QUESTATE = qUESTATE;
	}

	public void setFILESELECT(String fILESELECT) {
		FILESELECT = fILESELECT;
	}

	public void setEXPLAINCONTENT(String eXPLAINCONTENT) {
		EXPLAINCONTENT = eXPLAINCONTENT;
	}

	public void setSTARTDATE(String sTARTDATE) {
		STARTDATE = sTARTDATE;
	}

	public void setANSWERMANY(String aNSWERMANY) {
		ANSWERMANY = aNSWERMANY;
	}

	public void setANSWERYN(String aNSWERYN) {
		ANSWERYN = aNSWERYN;
	}

	public void setNETPICURL(String nETPICURL) {
		NETPICURL = nETPICURL;
	}

	/**
	 * NETVIDEOURL is kept apart from VIDEOURL, so setting one leaves the other unchanged.
	 */
	public void setNETVIDEOURL(String nETVIDEOURL) {
		NETVIDEOURL = nETVIDEOURL;
	}
	
	
}
