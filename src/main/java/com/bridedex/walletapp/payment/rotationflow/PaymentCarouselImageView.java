/*
 * Carousel item view that inflates one card layout and fills its card image, main-card marker,
 * issue overlay and three text fields through setters. It also stores x, y, z, an angle and a
 * drawn flag for whatever code positions the items, and compareTo orders items by z. The card
 * image can be replaced directly or, through setMembershipBitmap, by a mutable RGB_565 copy of a
 * bitmap.
 */
package com.bridedex.walletapp.payment.rotationflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.eltevia.core.utility.StringUtility;

public class PaymentCarouselImageView extends LinearLayout implements
        Comparable<PaymentCarouselImageView> {

    /**
     * Selection state only stored here; nothing in this class reads it for drawing.
     */
    private boolean isChecked = false;

    private ImageView cardImage;
    private ImageView maincardImage;
    private ImageView issueImage;

    private TextView tv_remain;
    private TextView tv_won;
    private TextView tv_voucherNo;

    private int index;

    /**
     * The copy of the bitmap last given to setMembershipBitmap.
     */
    private Bitmap _cloneImage = null;

    // Put x,y,z for later rotations
    private float x;
    private float y;
    private float z;
    private boolean drawn;
    private float currentAngle;

    public PaymentCarouselImageView(Context context) {
        this(context, null, 0);
    }

    public PaymentCarouselImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyle is accepted for the three-argument signature, but only context and attrs reach the
     * superclass.
     */
    public PaymentCarouselImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // findViewById below resolves them.
        inflater.inflate(R.layout.coverflow_card_items3, this, true);
        cardImage = (ImageView) findViewById(R.id.card_image);
        maincardImage = (ImageView) findViewById(R.id.main_card_image);
        issueImage = (ImageView) findViewById(R.id.issue_image);
        tv_remain = (TextView) findViewById(R.id.tv_remain);
        tv_won = (TextView) findViewById(R.id.tv_won);
        tv_voucherNo = (TextView) findViewById(R.id.tv_voucherNo);
    }

    public void setImageBitmap(Bitmap bmp) {
        cardImage.setImageBitmap(bmp);
    }

    /**
     * A null value is logged and still passed to setText.
     */
    public void setRemain(String remain) {
        if(remain == null) {
            Logger.infoLogWriter("remain is null");
        }
        tv_remain.setText(remain);
    }

    public void setVoucherNo(String voucherNo) {
        tv_voucherNo.setText(voucherNo);
    }

    /**
     * Kinds 2, 3 and 4 get the light colour and 5 the grey one; any other kind leaves the current
     * colours in place.
     */
    public void setTextColor(String instKind) {
        if(instKind.equals("2") || instKind.equals("3")) {
            tv_remain.setTextColor(Color.parseColor("#ebebeb"));
            tv_won.setTextColor(Color.parseColor("#ebebeb"));
            tv_voucherNo.setTextColor(Color.parseColor("#ebebeb"));
        } else if(instKind.equals("4")) {
            tv_remain.setTextColor(Color.parseColor("#ebebeb"));
            tv_won.setTextColor(Color.parseColor("#ebebeb"));
            tv_voucherNo.setTextColor(Color.parseColor("#ebebeb"));
        } else if(instKind.equals("5")) {
            tv_remain.setTextColor(Color.parseColor("#84817d"));
            tv_won.setTextColor(Color.parseColor("#84817d"));
            tv_voucherNo.setTextColor(Color.parseColor("#84817d"));
        }
    }

    public void setMembershipBitmap(Bitmap bmp, String membership) {

        // A null or empty membership returns at once, leaving the previous card image and
        // _cloneImage untouched.
        if (membership == null || membership.length() == 0)
        {
            return;
        }

        StringUtility.convertCardFormat(membership, ' ');

        // Copying with mutable true gives a bitmap the Canvas can draw into, so the caller's bmp
        // itself is not drawn on.
        _cloneImage = bmp.copy(Bitmap.Config.RGB_565, true);

        Bitmap copyBitmap = _cloneImage;

        Canvas canvas = new Canvas(copyBitmap);

        // paint defines the flags and color
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        // modify canvas
        canvas.drawBitmap(copyBitmap, 0, 0, paint);

        cardImage.setImageBitmap(copyBitmap);
    }

    public void setCardText(String msg) {
    }

    public void setShowMaincardImage(boolean bShow) {
        if (bShow) {
            maincardImage.setVisibility(View.VISIBLE);
        } else {
            maincardImage.setVisibility(View.GONE);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Takes an int alpha (0 to 255) and applies it to the card image only, not to the whole item.
     */
    public void setAlpha(int alpha) {

        cardImage.setAlpha(alpha);
    }

    public void setShowIssueImage(boolean bShow, int cardType, int imageType) {
        if (bShow) {
            // issue_image type 별 배경변경
            if(cardType != 0) {
                if(imageType == 4) {
                    issueImage.setBackgroundResource(R.drawable.card_emart_dim_b);
                } else if(imageType == 3) {
                    issueImage.setBackgroundResource(R.drawable.card_bono_dim_b);
                } else {
                    issueImage.setBackgroundResource(R.drawable.card_point_dim_b);
                }
            }
            issueImage.setVisibility(View.VISIBLE);
        } else {
            issueImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int compareTo(PaymentCarouselImageView another) {
        // Sorts by descending z: another.z 5.7 and this.z 2.0 give 3, placing this after another;
        // differences under 1 truncate to 0 and compare equal.
        return (int) (another.z - this.z);
    } // end compareTo

    public int getIndex() {
        return index;
    }

    public void setCurrentAngle(float currentAngle) {
        this.currentAngle = currentAngle;
    }

    public float getCurrentAngle() {
        return (currentAngle);
    }

    public void setXfloat(float x) {
        this.x = x;
    }

    public float getXfloat() {
        return (x);
    }

    public void setYfloat(float y) {
        this.y = y;
    }

    public float getYfloat() {
        return (y);
    }

    public void setZfloat(float z) {
        this.z = z;
    }

    public float getZfloat() {
        return (z);
    }

    public void setDrawn(boolean drawn) {
        this.drawn = drawn;
    }

    public boolean isDrawn() {
        return (drawn);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
