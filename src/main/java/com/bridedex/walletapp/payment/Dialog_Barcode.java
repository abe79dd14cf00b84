/*
 * Shows a full-screen translucent dialog with a swipeable pager of vouchers, one page per entry in
 * the list passed to the constructor. Each page shows a label chosen by the voucher's kind code,
 * its balance with thousands separators, and CODE_128 barcode images for the voucher number and
 * the PIN. DialogPopup builds the dialog, starts the gift animation, wires the close button and
 * opens the pager at the requested page. The adapter reads the shared voucher list each time it
 * builds a page. The class extends LinearLayout, and the barcode helpers read their pixel sizes
 * through its getResources().
 */
package com.bridedex.walletapp.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.barcode.BarcodeGenerate;
import com.bridedex.walletapp.view.root.VoucherItem;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Dialog_Barcode extends LinearLayout{
	private Context mContext = null;
	private Dialog dialog = null;
	private ImageView iv_anim = null;
	private AnimationDrawable frameAnimation = null;
	private Button btn_exit = null;
	private ViewPager viewPager = null;
	private ArrayList<VoucherItem> arVoucher = null;
	/**
	 * Groups thousands with commas and drops decimals, for example 1234567 becomes "1,234,567".
	 */
	private DecimalFormat df = new DecimalFormat("#,##0");
	
	/**
	 * The list is kept by reference, not copied; getCount and instantiateItem read it later, so a
	 * null list fails once the pager asks for its size.
	 */
	public Dialog_Barcode(Context context,ArrayList<VoucherItem> _arVoucher) {
		super(context);
		this.mContext = context;
		this.arVoucher = _arVoucher;
	}

	/**
	 * idx is the page shown first when the dialog opens.
	 */
	public void DialogPopup(int idx)	
	{
		// Each call builds a new Dialog and stores it in the field. The transparent theme and the
		// transparent window background let the inflated layout draw over the screen behind it.
		dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final View view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_barcode, null);

		iv_anim = (ImageView)view.findViewById(R.id.iv_anim);
		iv_anim.setBackgroundResource(R.drawable.anim_gift);
		// The background has to be set before it is read back. The cast only holds because
		// anim_gift is an animation drawable.
		frameAnimation = (AnimationDrawable)iv_anim.getBackground();
		frameAnimation.start();
		
		btn_exit = (Button)view.findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		
		viewPager = (ViewPager)view.findViewById(R.id.pager);
		// The adapter is set before setCurrentItem so the pager knows its page count when it moves
		// to idx.
		viewPager.setAdapter(new MPagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) { }
			public void onPageScrolled(int arg0, float arg1, int arg2) { }
			public void onPageScrollStateChanged(int arg0) { }
		});
		viewPager.setCurrentItem(idx);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT on both sides makes the inflated layout fill the dialog window.
		dialog.addContentView(view, params);
		dialog.show();
	}
	
	/**
	 * Builds pages on demand from arVoucher using the View-based PagerAdapter overloads, and uses
	 * each page's root view as its own key.
	 */
	private class MPagerAdapter extends PagerAdapter
	{

		@Override 
		public int getCount() 
		{
			return arVoucher.size();
		}

		@Override 
		public Object instantiateItem(View pager, final int position) 
		{
			// This placeholder is replaced at once by the inflated item layout.
			View v = new View(mContext.getApplicationContext());
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.dialog_barcode_item, null, false);
			
			TextView tv_voucherName = (TextView) v.findViewById(R.id.tv_voucherName);
			TextView tv_balance = (TextView) v.findViewById(R.id.tv_balance);
			ImageView iv_voucherBarcode = (ImageView) v.findViewById(R.id.iv_voucherBarcode);
			TextView tv_voucherBarcode = (TextView) v.findViewById(R.id.tv_voucherBarcode);
			ImageView iv_pinBarcode = (ImageView) v.findViewById(R.id.iv_pinBarcode);
			TextView tv_pinBarcode = (TextView) v.findViewById(R.id.tv_pinBarcode);
			
			VoucherItem voucher = arVoucher.get(position);
			// Kind codes "2" to "5" each set a fixed label; any other code leaves the label as the
			// layout defines it.
			if(voucher.getInstKind().equals("2")) tv_voucherName.setText("샘플 기프트카드");
			else if(voucher.getInstKind().equals("3")) tv_voucherName.setText("샘플 기프트카드(증정용)");
			else if(voucher.getInstKind().equals("4")) tv_voucherName.setText("샘플 모바일 상품권");
			else if(voucher.getInstKind().equals("5")) tv_voucherName.setText("샘플 모바일 상품권(증정용)");
			tv_balance.setText(getCommaText(voucher.getRemain()));
			
			drawVoucherBarcode(voucher.getVoucherNo(), tv_voucherBarcode, iv_voucherBarcode);
			drawPinBarcode(voucher.getVoucherPinNo(), tv_pinBarcode, iv_pinBarcode);
			((ViewPager)pager).addView(v, 0);
			return v; 
		} 
		
		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager)pager).removeView((View) view);
		}

		@Override 
		public boolean isViewFromObject(View v, Object obj) {
			// Pages are their own keys, so identity is the whole test.
			return v == obj; 
		}
		
		@Override public void startUpdate(View arg0) {}

		@Override
		public void finishUpdate(View arg0) {}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}

		@Override
		public Parcelable saveState() { return null; }

	}
	
	/**
	 * If parsing fails, the error is logged and the input comes back unchanged. Non-numeric text
	 * fails, and so does a value above Integer.MAX_VALUE, for example "3000000000".
	 */
	private String getCommaText(String count)
	{
		String commaText = count;
		try
		{
			commaText = df.format(Integer.parseInt(count));
		}catch(NumberFormatException e)
		{
			Microlog.Error(e.getMessage());
		}
		return commaText;
	}
	
	/**
	 * A null or empty number hides both views. Otherwise the raw string is encoded at the voucher
	 * barcode size. The label shows the string as spaced by convertCardFormat. If encoding throws,
	 * only the image is hidden.
	 */
	private void drawVoucherBarcode(String barcodeString, TextView tv_barcode, ImageView iv_barcode)
	{
		if(null == barcodeString || 0 == barcodeString.length())
		{
			tv_barcode.setVisibility(View.INVISIBLE);
			iv_barcode.setVisibility(View.INVISIBLE);
		}
		else
		{
			BarcodeFormat fmt = BarcodeFormat.CODE_128;
			// The spaced form is only used for the label; the barcode always encodes the
			// unformatted string.
			String pointnumber = StringUtility.convertCardFormat(barcodeString,' ');
			int width = getResources().getDimensionPixelSize(R.dimen.ubpay_barcode_width);
			int height = getResources().getDimensionPixelSize(R.dimen.ubpay_barcode_height);
			BarcodeGenerate barcode = new BarcodeGenerate(fmt);
			Bitmap bmp;
			try
			{
				bmp = barcode.encodeAsBitmap(barcodeString, width, height);
				iv_barcode.setImageBitmap(bmp);
				iv_barcode.setVisibility(View.VISIBLE);
				tv_barcode.setText(pointnumber);
				tv_barcode.setVisibility(View.VISIBLE);
			}catch(WriterException ex)
			{
				Microlog.Error(ex.getMessage());
				iv_barcode.setVisibility(View.INVISIBLE);
				tv_barcode.setText(pointnumber);
				tv_barcode.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	/**
	 * Works like drawVoucherBarcode but uses the PIN barcode size. On success the label shows the
	 * raw PIN; on failure it shows the spaced form.
	 */
	private void drawPinBarcode(String barcodeString, TextView tv_barcode, ImageView iv_barcode)
	{
		if(null == barcodeString || 0 == barcodeString.length())
		{
			tv_barcode.setVisibility(View.INVISIBLE);
			iv_barcode.setVisibility(View.INVISIBLE);
		}
		else
		{
			BarcodeFormat fmt = BarcodeFormat.CODE_128;
			String pointnumber = StringUtility.convertCardFormat(barcodeString,' ');
			int width = getResources().getDimensionPixelSize(R.dimen.dialog_pin_barcode_width);
			int height = getResources().getDimensionPixelSize(R.dimen.dialog_pin_barcode_height);
			BarcodeGenerate barcode = new BarcodeGenerate(fmt);
			Bitmap bmp;
			try
			{
				bmp = barcode.encodeAsBitmap(barcodeString, width, height);
				iv_barcode.setImageBitmap(bmp);
				iv_barcode.setVisibility(View.VISIBLE);
				tv_barcode.setText(barcodeString);
				tv_barcode.setVisibility(View.VISIBLE);
			}catch(WriterException ex)
			{
				Microlog.Error(ex.getMessage());
				iv_barcode.setVisibility(View.INVISIBLE);
				tv_barcode.setText(pointnumber);
				tv_barcode.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
}
