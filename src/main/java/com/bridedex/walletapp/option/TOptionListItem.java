/*
 * Holds one option list entry as nine strings. The full constructor fills every field, while the
 * no-argument constructor leaves them all null for the setters to fill. Both constructors are
 * package-private.
 */
package com.bridedex.walletapp.option;

public class TOptionListItem {

	private String mIdx;
	private String mType;
	private String mTitle;
	private String mTail; // 영업시작일
	private String mMemo; // 데이터 내용
	private String mDate; // 영업종료일
	private String mRegDate; // 등록일
	private String mStoreName; // 매장명
	private String mCheckYn; // yes no

	TOptionListItem(String idx, String type, String title, String opendate,
			String contents, String closedate, String regdate, String storeName,
			String checkYn) {
		mIdx = idx;
		mType = type;
		mTitle = title;
		// The opening date is stored in mTail and the closing date in mDate, so getTail returns
		// the opening date and getDate returns the closing date.
		mTail = opendate;
		mMemo = contents;
		mDate = closedate;
		mRegDate = regdate;
		mStoreName = storeName;
		mCheckYn = checkYn;
	}

	TOptionListItem() {
	}

	public void setIdx(String mIdx) {
		this.mIdx = mIdx;
	}

	public String getIdx() {
		return mIdx;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	public String getType() {
		return mType;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTail(String mTail) {
		this.mTail = mTail;
	}

	public String getTail() {
		return mTail;
	}

	public void setMemo(String mMemo) {
		this.mMemo = mMemo;
	}

	public String getMemo() {
		return mMemo;
	}

	/**
	 * mDate has no setter, so it is only set through the full constructor and stays null after the
	 * empty one.
	 */
	public String getDate() {
		return mDate;
	}

	public String getmStoreName() {
		return mStoreName;
	}

	public void setmStoreName(String mStoreName) {
		this.mStoreName = mStoreName;
	}

	public String getCheckYn() {
		return mCheckYn;
	}

	public void setCheckYn(String checkYn) {
		this.mCheckYn = checkYn;
	}

	public String getmRegDate() {
		return mRegDate;
	}

	public void setmRegDate(String mRegDate) {
		this.mRegDate = mRegDate;
	}

}
