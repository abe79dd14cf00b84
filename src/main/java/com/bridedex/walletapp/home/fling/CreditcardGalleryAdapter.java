/*
 * Supplies credit card views to a gallery that appears to scroll without end. The constructor
 * keeps the given cards and adds a placeholder card for each of six issuer slots that no given
 * card fills. getCount reports Integer.MAX_VALUE, and every position is folded back into the real
 * list by modulo. getView inflates a card view and marks placeholders, which carry image type 8 or
 * higher, with extra background images.
 */
package com.bridedex.walletapp.home.fling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.view.root.CreditcardItem;

import java.util.ArrayList;

/**
 * CreditCard Gallery Adapter
 *
 */
public class CreditcardGalleryAdapter extends BaseAdapter
{

    private ArrayList<CreditcardItem> mItems;
    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Static, so one set of placeholder bitmaps is shared by every adapter instance; it is filled
     * on the first call to getEmptyCreditCard.
     */
    private static Bitmap[] _imgEmptyPointCard = null;

    public CreditcardGalleryAdapter(Context c, ArrayList<CreditcardItem> items)
    {
        mContext = c;
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        CardItemManager cm = CardItemManager.getInstance(mContext);
        // One flag per issuer slot: the isShinhanMcard check sets 0, isCityMcard 1, isSamsungMcard
        // 2, isHanaMcard 3, isLotteMcard 4 and isKebMcard 5. A card that matches none of the
        // checks is still kept.
        boolean[] checkSlot = new boolean[6];
        ArrayList<CreditcardItem> newItems = new ArrayList<CreditcardItem>();
        for (CreditcardItem pi : items)
        {
            if (cm.isSamsungMcard(pi))
            {
                checkSlot[2] = true;
            }
            else if (cm.isCityMcard(pi))
            {
                checkSlot[1] = true;
            }
            else if (cm.isShinhanMcard(pi))
            {
                checkSlot[0] = true;
            }
            else if (cm.isHanaMcard(pi))
            {
                checkSlot[3] = true;
            }
            else if (cm.isLotteMcard(pi))
            {
                checkSlot[4] = true;
            }
            else if (cm.isKebMcard(pi))
            {
                checkSlot[5] = true;
            }
            newItems.add(pi);
        }
        // Placeholders follow the real cards in slot order; with only slot 2 filled, placeholders
        // 0, 1, 3, 4 and 5 are added. The list therefore always has at least one entry, so the
        // modulo in getPosition never divides by zero.
        for (int checkIndex = 0; checkIndex < checkSlot.length; checkIndex++)
        {
            if (checkSlot[checkIndex] == false)
            {
                newItems.add(getEmptyCreditCard(checkIndex));
            }
        }
        mItems = newItems;
    }

    public CreditcardItem getEmptyCreditCard(int index)
    {
        // index must be 0 to 5, because it indexes these six drawables, the cached bitmaps and the
        // name array directly; the string array needs at least six entries.
        final int DEFAULT_RESOURCE_LIST[] = {R.drawable.creditcard_default01, R.drawable.creditcard_default02, R.drawable.creditcard_default03, R.drawable.creditcard_default04, R.drawable.creditcard_default05, R.drawable.creditcard_default06};
        final String DEFAULT_CARDNAME_LIST[] = mContext.getResources().getStringArray(R.array.array_credit_card_info);

        if (_imgEmptyPointCard == null)
        {
            _imgEmptyPointCard = new Bitmap[DEFAULT_RESOURCE_LIST.length];
            for (int i = 0; i < _imgEmptyPointCard.length; i++)
            {
                _imgEmptyPointCard[i] = createBitmap(DEFAULT_RESOURCE_LIST[i]);
            }
        }

        // Image type 8 + index gives placeholders types 8 to 13, which getView checks with >= 8 to
        // add the dimmed overlay.
        CreditcardItem card = new CreditcardItem(false, DEFAULT_CARDNAME_LIST[index], "", "", mContext.getResources().getString(R.string.home_credit_dummy_info2), _imgEmptyPointCard[index], 0, 8 + index, "", "", "", "", "", false, false, false, true);
        return card;
    }

    protected Bitmap createBitmap(int id)
    {
        Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(id)).getBitmap();
        return bitmap;
    }

    public int getCount()
    {
        // A huge count lets the gallery scroll in both directions without reaching an end;
        // getRealCount gives the true number of cards.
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
        // Wraps a position onto the list, e.g. with 7 cards position 15 becomes 1.
        return position >= mItems.size() ? position % mItems.size() : position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        final int index = getPosition(position);

        // The holder is filled and the images set only when a new view is inflated.
        if (v == null)
        {
            v = mInflater.inflate(R.layout.coverflow_main_items, parent, false);
            ViewHolder vHolder = new ViewHolder();
            vHolder.cardImage = (ImageView) v.findViewById(R.id.card_image);
            vHolder.cardBackImage = (ImageView) v.findViewById(R.id.card_back_image);
            vHolder.cardIssueImage = (ImageView) v.findViewById(R.id.issue_image);
            vHolder.cardMain = (ImageView) v.findViewById(R.id.image_maincard);       // 대표카드 표시
            vHolder.cardImage.setImageBitmap(mItems.get(index).getCardImage());
            if (mItems.get(index).isMainCard())
            {
                vHolder.cardMain.setVisibility(View.VISIBLE);
            }
            else
            {
                vHolder.cardMain.setVisibility(View.GONE);
            }
            // Placeholder cards get the dimmed overlay and the default card background; real cards
            // have both images cleared.
            if (mItems.get(index).getImageType() >= 8)
            {
                vHolder.cardIssueImage.setBackgroundResource(R.drawable.card_mobile_dim_b);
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
     * Keeps the looked-up child image views with the card view through its tag.
     */
    public static class ViewHolder
    {
        ImageView cardImage;
        ImageView cardBackImage;
        ImageView cardIssueImage;
        ImageView cardMain;
    }
}
