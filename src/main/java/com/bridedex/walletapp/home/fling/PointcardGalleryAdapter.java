/*
 * Supplies point card views to a gallery that appears to scroll without end, in the same way as
 * the credit card adapter: getCount reports Integer.MAX_VALUE, and positions are folded into the
 * real list by modulo. The constructor copies the given cards and passes the copy to
 * CardItemManager.setDefaultPointcardData. For a membership card, getView shows a copy of the card
 * image with the formatted card number drawn on it. A card with an empty number gets an overlay
 * picked by its image type.
 */
package com.bridedex.walletapp.home.fling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;

/**
 * PointCard Gallery Adapter
 *
 */
public class PointcardGalleryAdapter extends BaseAdapter
{

    private ArrayList<PointcardItem> mItems;
    private Context mContext;
    private LayoutInflater mInflater = null;
    private int mDeviceWidth;
    private ApplicationManager amg;

    public PointcardGalleryAdapter(Context c, ArrayList<PointcardItem> items)
    {
        mContext = c;
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        amg = ApplicationManager.getInstance();
        // The device width, read once here, decides the text size and position in
        // setMembershipBitmap.
        mDeviceWidth = amg.getDeviceWidth();
        // Copying keeps the adapter's list separate from the caller's list;
        // setDefaultPointcardData receives this copy.
        ArrayList<PointcardItem> newItems = new ArrayList<PointcardItem>();
        for (PointcardItem pi : items)
        {
            newItems.add(pi);
        }
        mItems = newItems;

        CardItemManager.setDefaultPointcardData(mItems);
    }


    protected Bitmap createBitmap(int id)
    {
        Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(id)).getBitmap();
        return bitmap;
    }

    public int getCount()
    {
        return Integer.MAX_VALUE;
    }

    public int getRealCount()
    {
        return mItems != null ? mItems.size() : 0;
    }

    public Object getItem(int position)
    {
        return mItems.get(checkPosition(position));
    }

    public long getItemId(int position)
    {
        return checkPosition(position);
    }

    public int checkPosition(int position)
    {
        return getPosition(position);
    }

    int getPosition(int position)
    {
        // Wraps a position onto the list, e.g. with 5 cards position 12 becomes 2.
        return position >= mItems.size() ? position % mItems.size() : position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        final int index = getPosition(position);

        if (v == null)
        {
            v = mInflater.inflate(R.layout.coverflow_main_items, parent, false);
            ViewHolder vHolder = new ViewHolder();
            vHolder.cardImage = (ImageView) v.findViewById(R.id.card_image);
            vHolder.cardBackImage = (ImageView) v.findViewById(R.id.card_back_image);
            vHolder.cardIssueImage = (ImageView) v.findViewById(R.id.issue_image);

            Bitmap bmp;
            // setMembershipBitmap returns null when the card number is null or empty, which leaves
            // this image view without a bitmap.
            if (mItems.get(index).isBridedexMembership())
            {
                bmp = setMembershipBitmap(mItems.get(index).getCardImage(), mItems.get(index).getCardNumber());
                vHolder.cardImage.setImageBitmap(bmp);
            }
            else
            {
                vHolder.cardImage.setImageBitmap(mItems.get(index).getCardImage());
            }
            // getCardNumber must not return null here, since isEmpty is called on it directly.
            if (mItems.get(index).getCardNumber().isEmpty())
            {
                // Image types 3 and 4 get their own dimmed overlays; every other type gets the
                // generic point overlay.
                if (mItems.get(index).getImageType() == 3)
                {
                    vHolder.cardIssueImage.setBackgroundResource(R.drawable.card_bono_dim_b);
                }
                else if (mItems.get(index).getImageType() == 4)
                {
                    vHolder.cardIssueImage.setBackgroundResource(R.drawable.card_emart_dim_b);
                }
                else
                {
                    vHolder.cardIssueImage.setBackgroundResource(R.drawable.card_point_dim_b);
                }
                vHolder.cardBackImage.setBackgroundResource(R.drawable.card_default);
            }
            else
            {
                vHolder.cardIssueImage.setImageBitmap(null);
                vHolder.cardBackImage.setImageBitmap(null);
            }

            v.setTag(vHolder); // viewholder를 해당 view에 셋팅
        }
        else
        {
            ViewHolder vHolder = (ViewHolder) v.getTag(); // view에 이미 등록된 view를 받아옴
        }

        return v;
    }


    /**
     * Returns a new bitmap with n drawn in white near the left edge, or null when n is null or
     * empty. b itself is left unchanged.
     */
    public Bitmap setMembershipBitmap(Bitmap b, String n)
    {
        Bitmap bmp = null;
        String msMcard = null;

        if (n == null || n.length() == 0)
        {
            return bmp;
        }

        // The number is regrouped with spaces by convertCardFormat before it is drawn.
        msMcard = StringUtility.convertCardFormat(n, ' ');
        // A Canvas needs a mutable bitmap, so the card image is copied with mutable set to true;
        // RGB_565 has no alpha channel.
        bmp = b.copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Screens 720 or more wide use size 38 text with its baseline at y 250; narrower ones use
        // size 27 at y 200.
        if (mDeviceWidth >= 720)
        {
            paint.setTextSize(38);
            canvas.drawText(msMcard, 10, 250, paint);
        }
        else
        {
            paint.setTextSize(27);
            canvas.drawText(msMcard, 10, 200, paint);
        }

        canvas.drawBitmap(bmp, 0, 0, paint);

        return bmp;
    }

    public static class ViewHolder
    {
        ImageView cardImage;
        ImageView cardBackImage;
        ImageView cardIssueImage;
    }
}
