/*
 * Holds one voucher's number, PIN, kind code, server and local creation dates, balance text and
 * balance-refresh label, plus screen-only state: card bitmap, front/back flag and selection flag.
 * Instances are built from a database cursor row, from values entered in the app, or from a
 * Parcel. Only the seven string fields travel through a Parcel. Ownership and balance checks all
 * derive from the kind code and the balance string.
 */
package com.bridedex.walletapp.view.root;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.VoucherDatabaseController;

/**
 * 상품권 아이템
 */
public class VoucherItem implements Parcelable {
	private String voucherNo;
	private String voucherPinNo;
	private String instKind;
	private String createdDate;
	private String localCreatedDate;

	private String remain;
	private String remainRefreshTime;
	/**
	 * Screen-only flag; it is neither parceled nor read from the cursor, so every new or
	 * unparceled instance starts at false.
	 */
	private boolean isRefreshedRemain = false;

	protected Bitmap cardImage;

	/** 카드 앞면 보여줄지 체크 */
	private boolean isShowFront = true;
	/** 선택 여부 체크 */
	private boolean isSelected;

	/** 최대 등록 갯수 */
	public static final int REGIST_ITEM_MAX_COUNT = 10;

	/**
	 * Kind codes compared against instKind; kind "0" marks a voucher that is not owned, which
	 * isExist reports as false.
	 */
	public static final String INST_KIND_NONE = "0";// 미보유
	public static final String INST_KIND_CHARGE = "1";// 충전권
	public static final String INST_KIND_DIRECT = "2";// 직접매입
	public static final String INST_KIND_EVENT = "3";
	public static final String INST_KIND_INC = "4";
	public static final String INST_KIND_PROMOTION = "5";// 프로모션

	/**
	 * Reading starts at column 1, so column 0 is skipped. The six values from voucherNo through
	 * remainRefreshTime are decrypted with transDecrypt, and localCreatedDate is taken as stored.
	 * Column order in the query must match these reads exactly.
	 */
	public VoucherItem(Cursor c) {
		int i = 1;
		this.voucherNo = VoucherDatabaseController.transDecrypt(c.getString(i++));
		this.voucherPinNo = VoucherDatabaseController.transDecrypt(c.getString(i++));
		this.instKind = VoucherDatabaseController.transDecrypt(c.getString(i++));
		this.createdDate = VoucherDatabaseController.transDecrypt(c.getString(i++));
		this.remain = VoucherDatabaseController.transDecrypt(c.getString(i++));
		this.remainRefreshTime = VoucherDatabaseController.transDecrypt(c.getString(i++));
		this.localCreatedDate = c.getString(i++);
	}

	/**
	 * Sets only the kind. For example, new VoucherItem(INST_KIND_NONE) gives an item whose isExist
	 * is false and whose other strings are null.
	 */
	public VoucherItem(String instKind) {
		this.instKind = instKind;
	}

	public VoucherItem(String voucherNo, String voucherPinNo, String instKind, String createdDate) {
		this.voucherNo = voucherNo;
		this.voucherPinNo = voucherPinNo;
		this.instKind = instKind;
		this.createdDate = createdDate;
		// Local creation time is the current epoch milliseconds kept as a decimal string.
		this.localCreatedDate = String.valueOf(System.currentTimeMillis());
	}

	public VoucherItem(String voucherNo, String voucherPinNo, String instKind, String createdDate, Bitmap cardImage) {
		this.voucherNo = voucherNo;
		this.voucherPinNo = voucherPinNo;
		this.instKind = instKind;
		this.createdDate = createdDate;
		this.localCreatedDate = String.valueOf(System.currentTimeMillis());
		this.cardImage = cardImage;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Write order must match the reads in the Parcel constructor field for field. cardImage,
	 * isRefreshedRemain, isShowFront and isSelected are not written, so after unparceling they
	 * return to null, false, true and false.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(voucherNo);
		dest.writeString(voucherPinNo);
		dest.writeString(instKind);
		dest.writeString(createdDate);
		dest.writeString(remain);
		dest.writeString(remainRefreshTime);
		dest.writeString(localCreatedDate);
	}

	public VoucherItem(Parcel read) {
		voucherNo = read.readString();
		voucherPinNo = read.readString();
		instKind = read.readString();
		createdDate = read.readString();
		remain = read.readString();
		remainRefreshTime = read.readString();
		localCreatedDate = read.readString();
	}

	public static final Parcelable.Creator<VoucherItem> CREATOR = new Parcelable.Creator<VoucherItem>() {
		public VoucherItem createFromParcel(Parcel in) {
			return new VoucherItem(in);
		}

		public VoucherItem[] newArray(int size) {
			return new VoucherItem[size];
		}
	};

	// getter setter

	public String getVoucherNo() {
		return voucherNo;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	public String getVoucherPinNo() {
		return voucherPinNo;
	}

	public void setVoucherPinNo(String voucherPinNo) {
		this.voucherPinNo = voucherPinNo;
	}

	public String getInstKind() {
		return instKind;
	}

	public void setInstKind(String instKind) {
		this.instKind = instKind;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getRemain() {
		return remain;
	}

	/**
	 * Storing a balance always restamps the refresh label with the current time, so the label
	 * describes when the value was set, not where it came from.
	 */
	public void setRemain(Context c, String remain) {
		this.remain = remain;
		setRemainRefreshTime(c);
	}

	public String getRemainRefreshTime() {
		return remainRefreshTime;
	}

	private void setRemainRefreshTime(Context c) {
		// Formats the current time with date, time, year and abbreviated month in the device
		// locale, then prefixes it with the msg_last_refresh_time text and a space.
		String time = DateUtils.formatDateTime(c, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR);
		this.remainRefreshTime = c.getString(R.string.msg_last_refresh_time) + " " + time;
	}

	public boolean isRefreshedRemain() {
		return isRefreshedRemain;
	}

	public void setRefreshedRemain(boolean isRefreshedRemain) {
		this.isRefreshedRemain = isRefreshedRemain;
	}

	/** 상품권 번호와 pinNo로 비교한다. */
	public boolean isSame(VoucherItem ori) {
		return isSameString(voucherNo, ori.getVoucherNo()) && isSameString(voucherPinNo, ori.getVoucherPinNo());
	}

	/** 상품권 번호와 pinNo로 비교한다. */
	public boolean isSame(String no, String pinNo) {
		return isSameString(voucherNo, no) && isSameString(voucherPinNo, pinNo);
	}

	private boolean isSameString(String ori, String src) {
		// Null-safe and case-insensitive: two nulls match, null against non-null does not, and
		// "ab12" matches "AB12".
		return (ori == null) ? src == null : ori.equalsIgnoreCase(src);
	}

	/** 보유한 상품권인지 체크 */
	public boolean isExist() {
		return !INST_KIND_NONE.equals(getInstKind());
	}

	/** 등록만 된 것인지 체크 */
	public boolean needToUpdateBalance() {
		// True only for an owned voucher with no balance yet. For example, kind "1" with remain
		// null or "" gives true, while kind "0" always gives false.
		return (isExist()) && ((getRemain() == null) || (getRemain().length() == 0));
	}

	public boolean isDeletable() {
		// Compares the balance string, not the kind, to "0". An owned voucher whose remain is
		// exactly "0" is deletable; a null or empty remain is not.
		return (isExist()) && (INST_KIND_NONE.equals(remain));
	}

	public String getLocalCreatedDate() {
		return localCreatedDate;
	}

	public void setLocalCreatedDate(String regTime) {
		this.localCreatedDate = regTime;
	}

	public boolean isShowFront() {
		return isShowFront;
	}

	public void setShowFront(boolean isShowFront) {
		this.isShowFront = isShowFront;
	}

	public void setCardImage(Bitmap bmp) {
		cardImage = bmp;
	}

	public Bitmap getCardImage() {
		return cardImage;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
