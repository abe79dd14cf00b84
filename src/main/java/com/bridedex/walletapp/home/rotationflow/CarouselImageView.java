/*
 * A LinearLayout card for a rotating carousel. It inflates a card layout into itself and keeps the
 * card, main-card and issue image views. Callers set the bitmap, overlays and alpha, and store
 * per-card state: index, angle and x/y/z position. compareTo sorts cards by z, highest first, so a
 * sorted list gives back-to-front order by depth.
 */
package com.bridedex.walletapp.home.rotationflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridedex.walletapp.R;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.utility.StringUtility;

/**
 *
 * DESC : 회전 디스플레이.
 */
public class CarouselImageView extends LinearLayout implements Comparable<CarouselImageView> {
	
	private float currentAngle;
	
	private int index;
	
	private ImageView cardImage;
	private ImageView maincardImage;
	private ImageView issueImage;
	private ApplicationManager applicationManager;
	
	/**
	 * Static, so one bitmap is shared by every card instance. It holds a copy of the first bitmap
	 * passed to setMembershipBitmap, and later calls reuse that copy and ignore their own bmp.
	 */
	private static Bitmap _cloneImage = null;
	
	public CarouselImageView(Context context) {
		this(context,null,0);
	}
	
	public CarouselImageView(Context context,AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public CarouselImageView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs);
		// init runs after super, so inflation attaches the layout's children to this view before
		// the three image views are looked up by id.
		init();
	}
	
	private void init(){
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(infService);
		li.inflate(R.layout.coverflow_card_items2,this,true);
		
		applicationManager = ApplicationManager.getInstance();
		
		applicationManager.getDeviceWidth();
		
		cardImage = (ImageView)findViewById(R.id.card_image);
        maincardImage = (ImageView)findViewById(R.id.main_card_image);
		issueImage = (ImageView)findViewById(R.id.issue_image);

	}
	
	public void setImageBitmap(Bitmap bmp) {
		//이미지 설정
		cardImage.setImageBitmap(bmp);
	}
	
	/**
	 * 멤버쉽 카드 이미지를 설정함. 처음 받은 이미지의 복사본을 재사용함.
	 * @param bmp
	 * @param membership
	 */
	public void setMembershipBitmap(Bitmap bmp, String membership) {

		// A null or empty membership returns at once, leaving the card image unchanged and the
		// shared copy unfilled.
		if(membership == null || membership.length() == 0) {
			return;
		}
		
		StringUtility.convertCardFormat(membership, ' ');

		if(_cloneImage == null) {
			// The copy is made mutable (true) so the Canvas below can draw into it. RGB_565 keeps
			// no alpha channel.
			_cloneImage = bmp.copy(Bitmap.Config.RGB_565, true);
		}

		Bitmap work = _cloneImage;
		Canvas canvas = new Canvas(work);
		Paint paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);

		canvas.drawBitmap(work, 0, 0, paint);

		//이미지 설정
		cardImage.setImageBitmap(work);
	}
	
	
	public void setCardText(String msg) {
		//텍스트 설정 (Remove)
	}
	
	public void setShowMaincardImage(boolean bShow) {
		//가운데 이미지(백그라운드) 관련 설정
		if(bShow) {
			maincardImage.setVisibility(VISIBLE);
		} else {
			maincardImage.setVisibility(GONE);
		}
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * Uses ImageView's int setAlpha, which takes 0 (transparent) to 255 (opaque).
	 */
	public void setAlpha(int value) {
		//알파값에 따른 투명 처리
		cardImage.setAlpha(value);
	}
	
	public void setShowIssueImage(boolean bShow, int category, int displayDiv) {
		//가운데에 이미지 표시
		if(bShow) {
			// Category 0 always gets the mobile badge. Any other category picks by displayDiv: 4
			// and 3 have their own drawables, and every other value falls back to the point badge.
			if(category == 0){
				issueImage.setBackgroundResource(R.drawable.card_mobile_dim_b);
			} 
			else 
			{
				if(displayDiv == 4){
					issueImage.setBackgroundResource(R.drawable.card_emart_dim_b);
				}else if(displayDiv == 3){
					issueImage.setBackgroundResource(R.drawable.card_bono_dim_b);
				}else{
					issueImage.setBackgroundResource(R.drawable.card_point_dim_b);
				}
			}
			
			issueImage.setVisibility(VISIBLE);
		} else {
			issueImage.setVisibility(GONE);
		}
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setCurrentAngle(float currentAngle) {
		this.currentAngle = currentAngle;
	}
	
	public float getCurrentAngle() {
		return currentAngle;
	}
	
	private float x;
	private float y;
	/**
	 * Only z is read inside this class, by compareTo. x and y are stored for the carousel caller.
	 */
	private float z;
	private boolean drawn;
	
	@Override
	public int compareTo(CarouselImageView another) {
		// The float difference is truncated to int, so z values less than 1 apart compare equal.
		// For example, 0.5 - 0.2 = 0.3 becomes 0.
		return (int) (another.z - this.z);
	}
	public void setXfloat(float x) {
		this.x = x;
	}
	public float getXfloat() {
		return x;
	}
	public void setYfloat(float y) {
		this.y = y;
	}
	public float getYfloat() {
		return y;
	}
	public void setZfloat(float z) {
		this.z = z;
	}
	public float getZfloat() {
		return z;
	}
	public void setDrawn(boolean drawn) {
		this.drawn = drawn;
	}
	public boolean isDrawn() {
		return drawn;
	}
}
