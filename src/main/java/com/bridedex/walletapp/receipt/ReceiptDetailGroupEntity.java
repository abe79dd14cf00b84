/*
 * Holds the data for one receipt detail group: up to four lines of left, middle and right text,
 * with an extra middleLeft only on the first line, plus a barcode image and number, labels and a
 * list of styled item rows. The text fields start as empty strings, while joined and events start
 * as null. ReceiptDetailGroupItemEntity is a non-static inner class, so items need an enclosing
 * instance.
 */
package com.bridedex.walletapp.receipt;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ReceiptDetailGroupEntity {
	/**
	 * One row of text, with flags for red, gray, underline and bold styling.
	 */
	public class ReceiptDetailGroupItemEntity {
		public boolean red = false;
		public boolean gray = false;
		public boolean underLine = false;
		public boolean bold = false;
		public String left;
		public String middle;
        public String middleLeft;
		public String right;
        public int idx;
        public String buffer;
	}
    
    public int type = 0;
    public String line1_left = "";
    public String line1_middle = "";
    public String line1_middleLeft = "";
    public String line1_right = "";
    public String line2_left = "";
    public String line2_middle = "";
    public String line2_right = "";
    public String line3_left = "";
    public String line3_middle = "";
    public String line3_right = "";
    public String line4_left = "";
    public String line4_middle = "";
    public String line4_right = "";
    public Bitmap imgBarcode = null;
    public String barcodeNo = "";
    public String casherNo = "";
    public String groupKind = "";
    public String[] joined;
    public String[] events;
	public String Name;
	public String Cost;
	public List<ReceiptDetailGroupItemEntity> GroupItemCollection = new ArrayList<ReceiptDetailGroupItemEntity>();
}
