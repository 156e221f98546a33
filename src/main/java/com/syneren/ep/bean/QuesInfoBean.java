/*
 * Serializable holder for one question's ID and number plus the two int flags isCorrect and
 * isSave. Its getters and setters do no checks, and a new instance starts with a null ID and
 * zeros.
 */
package com.syneren.ep.bean;

import java.io.Serializable;

public class QuesInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String quesID;
	private int quesNum;
	private int isCorrect;
	private int isSave;
	public String getQuesID() {
		return quesID;
	}
	public void setQuesID(String quesID) {
		this.quesID = quesID;
	}
	public int getQuesNum() {
		return quesNum;
	}
	public void setQuesNum(int quesNum) {
		this.quesNum = quesNum;
	}
	public int getIsCorrect() {
		return isCorrect;
	}
	public void setIsCorrect(int isCorrect) {
		this.isCorrect = isCorrect;
	}
	public int getIsSave() {
		return isSave;
	}
	public void setIsSave(int isSave) {
		this.isSave = isSave;
	}
	
}
