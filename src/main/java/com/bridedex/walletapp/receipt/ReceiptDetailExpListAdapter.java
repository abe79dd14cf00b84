/*
 * Shows a receipt's details in an ExpandableListView, one header per group entity and one row per
 * child item. The constructor stores the caller's group list by reference and registers expand and
 * collapse listeners that record each group's open state in groupStatus. getGroupView reads that
 * array to choose arrow drawables and header backgrounds. Both getGroupView and getChildView reuse
 * recycled views through holder objects, reset the shared state first, and then branch on the
 * group's numeric type and groupKind string to set text, size, color, bold spans and visibility.
 * Event buttons in type 12 groups report to a long-click listener passed in by the caller.
 */
package com.bridedex.walletapp.receipt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.eltevia.core.utility.RecycleUtils;

import java.util.List;

/**
 * 영수증 상세 ExpandableListView Adapter
 */

public class ReceiptDetailExpListAdapter extends BaseExpandableListAdapter
{
	
	/**
	 * Used for inflating layouts and reading string resources in the row and header builders.
	 */
	private Context                  mContext;
	/**
	 * The caller's list, held by reference and not copied. The group and child counts are read
	 * from it on every call, so changes to it appear the next time the list asks the adapter for
	 * views.
	 */
	private List<ReceiptDetailGroupEntity> mGroupCollection;
    /**
     * The list this adapter draws into. The constructor attaches the expand and collapse listeners
     * to it, and finalize passes it to RecycleUtils.recursiveRecycle.
     */
    private ExpandableListView mExpandableListView;    

    /**
     * Open state per group position: 1 after an expand event and 0 after a collapse event or
     * before any event. It is sized to 100, so only group positions 0 to 99 have a slot.
     */
    private int[] groupStatus;

    /**
     * Shared long-click handler for every event button in type 12 groups. Each button carries its
     * event index as an Integer tag, so the handler can tell which event was pressed.
     */
    private View.OnLongClickListener eventLongClick;

    //생성자
    public ReceiptDetailExpListAdapter(Context pContext, ExpandableListView pExpandableListView,
    		List<ReceiptDetailGroupEntity> pGroupCollection, View.OnLongClickListener eventLong)            
    {
        // The list view must already exist, because setListEvent registers its listeners on it
        // right away. Every group starts as collapsed, because a new int array holds zeros.
        mContext             = pContext;
        mGroupCollection     = pGroupCollection;
        mExpandableListView = pExpandableListView;        
        groupStatus = new int[100];
        
        // setOnGroupExpandListener and setOnGroupCollapseListener replace any listener set before.
        // If a caller later sets its own listener on the same list, groupStatus stops tracking the
        // open state and the arrows and backgrounds no longer follow it.
        setListEvent();
        
        eventLongClick = eventLong;
    }

    /**
     * Passes the list view to RecycleUtils.recursiveRecycle when this adapter is finalized, and
     * then runs the superclass finalizer.
     */
    @Override
    protected void finalize() throws Throwable {
    	RecycleUtils.recursiveRecycle(mExpandableListView);
		super.finalize();
    }
    
    //ExpandableListView에 이벤트를 추가
	private void setListEvent()
    {
		//group의 동작 상태를 저장
    	mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() 
    	{
    	    @Override
    	    public void onGroupExpand(int groupPosition) 
    	    {	    	
    	    	// Marks the group as open. getGroupView reads this value when the header is drawn
    	    	// again, to show the up arrow and the selected background.
    	    	groupStatus[groupPosition] = 1;
    	    }
    	});
    	
    	mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() 
    	{
    	    @Override        
    	    public void onGroupCollapse(int groupPosition) 
    	    {
    	    	// Marks the group as closed again, so its header goes back to the down arrow and
    	    	// the normal background.
    	    	groupStatus[groupPosition] = 0;
    	    }
    	});	
    }
          
	//child의 left Text 리턴
    @Override
    public String getChild(int groupPosition, int childPosition) 
    {
        // Returns only the left text of the child item. The other columns are read straight from
        // the entity in getChildView.
        return mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left;
    }

    /**
     * Every child gets the same id, 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) 
    {
        return 0;
    }
    
    
    //----------------Child View------------------    
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
    {   
    	// Builds one receipt row. A new row inflates the outer item layout and adds a sub layout
    	// into its main_container. The row is then reset to its defaults, and the group's type
    	// picks the branch that sets text, size, colors and visibility. Type 2 uses idx, groupKind
    	// and a sum match. Type 3 uses a payment match plus the red and bold flags. Type 13 uses
    	// an order-number match. Every other type uses a points sentence plus the gray and
    	// underLine flags.
    	final ChildHolder childHolder;
    	
        //새로 생성할 필요성이 없다면 recycle을 활용하자.
        if (convertView == null) 
        {
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.list_group_item_receipt_detail, null);
            
        	childHolder = new ChildHolder();
        	childHolder.container = (LinearLayout) convertView.findViewById(R.id.main_container);
            
        	// The sub layout holds every cell the branches below use. It is inflated without a
        	// parent and then added to the container, so the holder can look up its views
        	// directly.
        	View subView = LayoutInflater.from(mContext).inflate(R.layout.list_group_item_receipt_detail_sub, null);
                    	
        	childHolder.left = (TextView) subView.findViewById(R.id.txt_left);
        	childHolder.middle = (TextView) subView.findViewById(R.id.txt_middle);
        	// Saves the middle cell's layout params and gravity as they come from the layout. The
        	// order-number row in type 13 replaces both, so each later bind restores these saved
        	// values.
        	childHolder.middleParams = childHolder.middle.getLayoutParams();
        	childHolder.middleGravity = childHolder.middle.getGravity();
        	childHolder.middleLeft = (TextView) subView.findViewById(R.id.txt_middleLeft);        	
        	childHolder.empty0 = (TextView) subView.findViewById(R.id.txt_empty0);
        	childHolder.empty1 = (TextView) subView.findViewById(R.id.txt_empty1);
        	childHolder.empty2 = (TextView) subView.findViewById(R.id.txt_empty2);
        	childHolder.right = (TextView) subView.findViewById(R.id.txt_right);
        	
        	childHolder.bottom_line = (ImageView) subView.findViewById(R.id.item_bottom_line);
        	childHolder.background = (LinearLayout) subView.findViewById(R.id.layout_background);
        	
        	childHolder.container.addView(subView);
        	
            // The holder is kept in the view's tag, so a recycled row skips inflation and the view
            // lookups.
            convertView.setTag(childHolder);
        } 
        else 
        {
        	// A recycled view can still carry styling from whatever row used it before, so the
        	// reset that follows must run before any branch.
        	childHolder = (ChildHolder) convertView.getTag();
        }
        
        //text를 비우고, 초기화.
        childHolder.left.setText("");
        childHolder.middle.setText("");
        // Undoes the full-width, centered middle cell that a type 13 order-number row may have
        // left on this view.
        childHolder.middle.setLayoutParams(childHolder.middleParams);
        childHolder.middle.setGravity(childHolder.middleGravity);
        childHolder.middleLeft.setText("");
        childHolder.right.setText("");
        
        // Visibility of the bottom line, the text colors and the background are reset here. Text
        // size, padding and cell visibility are not reset, so each branch below sets them itself.
        childHolder.bottom_line.setVisibility(View.GONE);
        
        childHolder.left.setTextColor(Color.parseColor("#262626"));
        childHolder.middle.setTextColor(Color.parseColor("#262626"));
        childHolder.middleLeft.setTextColor(Color.parseColor("#262626"));
    	childHolder.right.setTextColor(Color.parseColor("#262626"));
    	
    	// Clears any subbar_bg_02 background left on a recycled row by a type 2 idx -2 row or a
    	// groupKind 0002 sum row.
    	childHolder.background.setBackgroundDrawable(null);
                    
        //   type 
        //   0 : 고객님의 포인트 현황입니다.
        //   3 : 결제내용 특정상품 붉은 글씨로
        //   13 : 주문번호
        if(mGroupCollection.get(groupPosition).type == 2)
        {
    		// For type 2, an item idx of -1 gives gray text with a bottom line, and -2 gives the
    		// subbar_bg_02 background. Any other idx keeps the default color and hides the line.
    		if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).idx==-1) {
    			childHolder.left.setTextColor(Color.parseColor("#666666"));
            	childHolder.middle.setTextColor(Color.parseColor("#666666"));
            	childHolder.middleLeft.setTextColor(Color.parseColor("#666666"));
            	childHolder.right.setTextColor(Color.parseColor("#666666"));
            	childHolder.bottom_line.setVisibility(View.VISIBLE);
    		}
    		else if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).idx==-2) {
    			childHolder.background.setBackgroundResource(R.drawable.subbar_bg_02);
			}
    		else {
    			childHolder.bottom_line.setVisibility(View.GONE);
    			childHolder.left.setTextColor(Color.parseColor("#262626"));
            	childHolder.middle.setTextColor(Color.parseColor("#262626"));
            	childHolder.middleLeft.setTextColor(Color.parseColor("#262626"));
            	childHolder.right.setTextColor(Color.parseColor("#262626"));
    		}
    		
    		// Logs the row's columns to the info log, with spaces removed from the left text.
    		Logger.infoLogWriter("listview >>>>>> " + mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left.replace(" ", ""));
    		Logger.infoLogWriter("listview >>>>>> " + mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle);
    		Logger.infoLogWriter("listview >>>>>> " + mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft);
    		Logger.infoLogWriter("listview >>>>>> " + mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right);
    		
    		// Finds a sum row. For groupKind "0001" the left text is tested, and for "0002" the
    		// middleLeft text is tested. Spaces are removed before looking for the
    		// R.string.msg_sum text, so a left value that only matches once spaces are gone still
    		// counts. Example: with groupKind "0002" and a null middleLeft, the check fails and
    		// the row is drawn as a normal item.
    		if( (mGroupCollection.get(groupPosition).groupKind.equals("0001") && mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left.replace(" ", "").indexOf(mContext.getString(R.string.msg_sum))!=-1) 
    		 || (mGroupCollection.get(groupPosition).groupKind.equals("0002") && mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft!=null && mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft.replace(" ", "").indexOf(mContext.getString(R.string.msg_sum))!=-1))
    		{		
    			
    			// Sum rows use size 19 in every cell. Text is set only through makeBold, so a null
    			// column keeps the empty text from the reset.
    			childHolder.left.setTextSize(19f);
				childHolder.middle.setTextSize(19f);				
				childHolder.middleLeft.setTextSize(19f);
				childHolder.right.setTextSize(19f);
				
				if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left != null)
					makeBold(childHolder.left, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left);
										
				if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle != null)
					makeBold(childHolder.middle, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle);
				
				if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft != null)
					makeBold(childHolder.middleLeft, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft);
					
				if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right != null)
					makeBold(childHolder.right, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right);
				
				
                // For a sum row, middleLeft stays hidden, and empty0 is hidden so the cells sit
                // closer together. The check that follows swaps middle for middleLeft when the
                // groupKind is "0002".
                childHolder.left.setVisibility(View.VISIBLE);                    
                childHolder.middle.setVisibility(View.VISIBLE);                        
                childHolder.middleLeft.setVisibility(View.GONE);
                childHolder.middle.setPadding(0,0,0,0);                        
                
                //groupKind 0002 합계는 middle 대신 middleLeft 표시
                if(mGroupCollection.get(groupPosition).groupKind.equals("0002"))
            	{
                	// For a "0002" sum the total appears in middleLeft on the subbar_bg_02
                	// background, and middle is hidden.
                	childHolder.background.setBackgroundResource(R.drawable.subbar_bg_02);
            		childHolder.middle.setVisibility(View.GONE);
            		childHolder.middleLeft.setVisibility(View.VISIBLE);
            	}
                
                childHolder.right.setVisibility(View.VISIBLE);                        
                childHolder.empty0.setVisibility(View.GONE);
                childHolder.empty1.setVisibility(View.VISIBLE);      
                childHolder.empty2.setVisibility(View.VISIBLE);   
    		}
    		else 
    		{
	            // For a normal type 2 row, all four columns are copied as plain text at size 13,
	            // which also replaces any bold span left from an earlier bind.
	            childHolder.left.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left);	            
	            childHolder.middle.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle);
	            childHolder.middleLeft.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft);	            	            	            
	            childHolder.right.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right);	            
	            
	            childHolder.left.setTextSize(13f);
	            childHolder.middle.setTextSize(13f);				
	            childHolder.middleLeft.setTextSize(13f);
	            childHolder.right.setTextSize(13f);
	            
	            childHolder.left.setVisibility(View.VISIBLE);
	            
	            //groupKind 0002일 때만 middleLeft 표시
	            if(mGroupCollection.get(groupPosition).groupKind.equals("0002"))
            	{
            		// Only groupKind "0002" uses the middleLeft column, so it is shown here and
            		// hidden for other kinds.
            		childHolder.middleLeft.setVisibility(View.VISIBLE);
            	}
            	else
            	{
            		childHolder.middleLeft.setVisibility(View.GONE);
            	}   
	            childHolder.middle.setVisibility(View.VISIBLE);	            
	            childHolder.middle.setPadding(0,0,0,0);	            
	            childHolder.right.setVisibility(View.VISIBLE);	            
	            childHolder.empty0.setVisibility(View.VISIBLE);
	            childHolder.empty1.setVisibility(View.VISIBLE);
	            childHolder.empty2.setVisibility(View.VISIBLE);
	            
	            // An empty left text changes the layout. For "0002" the middle cell is hidden. For
	            // "0001" the spacer cells empty1 and empty2 are hidden.
	            if((mGroupCollection.get(groupPosition).groupKind.equals("0002")) && (mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left.equals("")))	            	
	            {	
	            	//두번째 Text 삭제	            	
	            	childHolder.middle.setVisibility(View.GONE);
		        }
	            else if((mGroupCollection.get(groupPosition).groupKind.equals("0001")) && (mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left.equals("")))	            	
	            {	
	            	//빈 칸 숨김
	            	childHolder.empty1.setVisibility(View.GONE);
	            	childHolder.empty2.setVisibility(View.GONE);
		        }
		            
	            // If middleLeft, middle and right are all null or empty, the row shows only the
	            // left text, so the empty0 spacer is hidden as well. A null and an empty string
	            // are treated the same here.
	            if(((mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft==null || mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft.equals("")))
	            		&&
	            		((mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle==null || mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle.equals("")))
	            		&&
	            		((mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right==null || mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right.equals("")))
	            )
				{
					//나머지 값이 모두 비었으면 empty0 숨김
					childHolder.empty0.setVisibility(View.GONE);
		        }
    		}
            
        }
        else if(mGroupCollection.get(groupPosition).type == 3)
        {
        	// For type 3, a row whose left text contains the R.string.msg_payment text, once
        	// spaces are removed, is drawn large and bold. The three makeBold calls that follow
        	// have no null checks, unlike the other branches.
        	if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left.replace(" ", "").indexOf(mContext.getString(R.string.msg_payment))!=-1)
    		{
        		
        		childHolder.left.setTextSize(19f);
        		childHolder.middleLeft.setTextSize(19f);
				childHolder.middle.setTextSize(19f);				
				childHolder.right.setTextSize(19f);
				
				makeBold(childHolder.left, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left);										

				makeBold(childHolder.middle, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle);											
				
				makeBold(childHolder.right, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right);
				
				
                childHolder.left.setVisibility(View.VISIBLE);                    
                childHolder.middle.setVisibility(View.VISIBLE);                        
                childHolder.middle.setPadding(0,0,0,0);                        
                childHolder.right.setVisibility(View.VISIBLE);                        
                // The payment row hides empty0 only. middleLeft, empty1 and empty2 keep whatever
                // visibility the reused view had.
                childHolder.empty0.setVisibility(View.GONE);
    		}
        	else
        	{
        		
        		// Normal type 3 rows show plain text at size 13 without middleLeft, with empty0 as
        		// the only visible spacer.
        		childHolder.left.setTextSize(13f);
        		childHolder.middleLeft.setTextSize(13f);
				childHolder.middle.setTextSize(13f);				
				childHolder.right.setTextSize(13f);
				
	            childHolder.left.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left);	            
	            childHolder.middle.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle);
	            childHolder.middleLeft.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft);	            	          
	            childHolder.right.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right);	            
	            
	            
	            childHolder.left.setVisibility(View.VISIBLE);
	            
	            childHolder.middleLeft.setVisibility(View.GONE);
	            
	            childHolder.middle.setVisibility(View.VISIBLE);	            
	            childHolder.middle.setPadding(0,0,0,0);	            
	            childHolder.right.setVisibility(View.VISIBLE);	            
	            childHolder.empty0.setVisibility(View.VISIBLE);
	            childHolder.empty1.setVisibility(View.GONE);
	            childHolder.empty2.setVisibility(View.GONE);
	        }
        	
        	// Applied after the size and text branches, so a red item turns red whether or not it
        	// is a payment row. The color is a TextView property, so the bold pass below keeps it.
        	if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).red)
        	{
        	    childHolder.left.setTextColor(Color.parseColor("#ff4343"));
        	    childHolder.middleLeft.setTextColor(Color.parseColor("#ff4343"));
	        	childHolder.middle.setTextColor(Color.parseColor("#ff4343"));
	        	childHolder.right.setTextColor(Color.parseColor("#ff4343"));
        	}
        	
        	// The bold flag comes last, so it raises any type 3 row to size 19 and bold text.
        	// Example: a non-payment item with both red and bold flags ends up red, bold and size
        	// 19.
        	if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).bold)        	
        	{
        		childHolder.left.setTextSize(19f);
				childHolder.middle.setTextSize(19f);				
				childHolder.middleLeft.setTextSize(19f);
				childHolder.right.setTextSize(19f);
				
				if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left != null)
					makeBold(childHolder.left, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left);
										
				if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle != null)
					makeBold(childHolder.middle, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle);
				
				if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft != null)
					makeBold(childHolder.middleLeft, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft);
					
				if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right != null)
					makeBold(childHolder.right, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right);        		
        	}
        	
        }
        else if(mGroupCollection.get(groupPosition).type == 13)
        {
        	// For type 13, the row whose middle text contains "주문번호", once spaces are removed,
        	// becomes a centered title. The check reads middle without a null check.
        	if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle.replace(" ", "").indexOf("주문번호")!=-1)
    		{
        		// INVISIBLE rather than GONE keeps the space of the left and right cells, while
        		// the middle cell is widened over the row below.
        		childHolder.left.setVisibility(View.INVISIBLE);
                childHolder.right.setVisibility(View.INVISIBLE);        		
        		
        		childHolder.middle.setTextSize(19f);
        		makeBold(childHolder.middle, mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle);							
				
				// These replaced params and this gravity stay on the recycled view until the reset
				// at the top of the next bind puts back the saved originals.
				childHolder.middle.setLayoutParams((new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT)));
				childHolder.middle.setGravity(Gravity.CENTER_HORIZONTAL);
                childHolder.middle.setPadding(0,0,0,0);
                childHolder.middle.setVisibility(View.VISIBLE);
                childHolder.empty0.setVisibility(View.GONE);
    		}
        	else
        	{
        		// Normal type 13 rows copy all columns at size 13 and hide empty0. middleLeft
        		// keeps its previous text size, and its visibility is not set here.
        		childHolder.left.setTextSize(13f);
				childHolder.middle.setTextSize(13f);				
				childHolder.right.setTextSize(13f);				
        		
	            childHolder.left.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left);	            
	            childHolder.middle.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle);
	            childHolder.middle.setPadding(0,0,0,0);
	            childHolder.middleLeft.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft);
	            childHolder.right.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right);	            
	            
	            
	            childHolder.left.setVisibility(View.VISIBLE);
	            childHolder.middle.setVisibility(View.VISIBLE);
	            childHolder.right.setVisibility(View.VISIBLE);
	            childHolder.empty0.setVisibility(View.GONE);
	            
	        }
        }
        else
        {
            // Every other type, including type 0 groups, binds plain text at size 13 and then
            // picks the layout from the middle text.
            childHolder.left.setTextSize(13f);
			childHolder.middle.setTextSize(13f);
			childHolder.middleLeft.setTextSize(13f);
			childHolder.right.setTextSize(13f);
            childHolder.left.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).left);
        
            childHolder.middle.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle);
            childHolder.middleLeft.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middleLeft);
            childHolder.right.setText(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).right);
            
            // A middle text containing the exact sentence "고객님의 포인트 현황입니다." makes a notice row.
            // Only middle is shown, with 10 pixels of padding above and below. The contains check
            // is exact, so spacing in the text has to match.
            if( (mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle != null) &&
            		(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).middle.contains("고객님의 포인트 현황입니다.")))
            {
	            childHolder.left.setVisibility(View.GONE);
	            childHolder.middleLeft.setVisibility(View.GONE);
	            childHolder.middle.setVisibility(View.VISIBLE);
	            childHolder.middle.setPadding(0,10,0,10);
	            childHolder.empty1.setVisibility(View.GONE);
	            childHolder.empty2.setVisibility(View.GONE);
	            childHolder.right.setVisibility(View.GONE);
            }
            else
            {
            	// Standard row for the remaining types: left, middle and right with the empty1 and
            	// empty2 spacers, and no middleLeft or empty0.
            	childHolder.left.setVisibility(View.VISIBLE);
            	childHolder.middleLeft.setVisibility(View.GONE);
	            childHolder.middle.setVisibility(View.VISIBLE);
	            childHolder.middle.setPadding(0,0,0,0);
	            childHolder.right.setVisibility(View.VISIBLE);
	            childHolder.empty0.setVisibility(View.GONE);
	            childHolder.empty1.setVisibility(View.VISIBLE);
	            childHolder.empty2.setVisibility(View.VISIBLE);
            }
            
            
            // Gray applies to left, middle and right only. middleLeft keeps the default color from
            // the reset.
            if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).gray)
        	{
        		childHolder.left.setTextColor(Color.parseColor("#666666"));
	        	childHolder.middle.setTextColor(Color.parseColor("#666666"));
	        	childHolder.right.setTextColor(Color.parseColor("#666666"));
        	}
            if(mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).underLine)
        	{
            	// The right text is read back from the view and wrapped in <u> tags, and
            	// Html.fromHtml turns it into underlined text. Any characters in the text that
            	// HTML treats specially are parsed as markup.
            	childHolder.right.setText(Html.fromHtml("<u>" + childHolder.right.getText().toString()+ "</u>"));
            	childHolder.right.setOnClickListener(new View.OnClickListener() {				
    				@Override
    				public void onClick(View v) {
    				}
    			});
        	}
        }
        
        // The same view is returned whether it was inflated or reused, as the adapter contract
        // allows.
        return convertView;
    }
    
    /**
     * Replaces the view's text with msg carrying one BOLD StyleSpan from index 0 to msg.length().
     * The exclusive flags stop the span from spreading to text inserted at either end. Example:
     * "Total" gets a span over 0 to 5. Because this sets the text itself, callers do not also call
     * setText.
     */
    private void makeBold(TextView textView, String msg) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(msg);
		sb.setSpan(new StyleSpan(Typeface.BOLD), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(sb);
    }

    @Override
    public int getChildrenCount(int groupPosition) 
    {        
        // The child count is the size of the group's item list, so an empty list gives a group
        // that expands to nothing.
        return mGroupCollection.get(groupPosition).GroupItemCollection.size();
    }
    

    //------------------------Group View-------------
    @Override
    public Object getGroup(int groupPosition) 
    {
        // Returns the entity itself, not a copy.
        return mGroupCollection.get(groupPosition);
    }

    @Override
    public int getGroupCount() 
    {		
        return mGroupCollection.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // The group id is its position. hasStableIds below reports true based on this.
        return groupPosition;
    }

    
	/**
	 * Builds a group header. It sets the arrow from groupStatus, hides the barcode views and the
	 * bottom line, and then branches on type. Types 11, 2 and 3 are headers with detail lines.
	 * Types 4 to 6 are barcode blocks. Type 12 is an event list with the header hidden. Every
	 * other type is a plain header. Title, cost and the four detail lines are filled for every
	 * type, even when their layouts are hidden.
	 */
	@Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
    {
		final GroupHolder groupHolder;
    	
        //새로 생성할 필요성이 없다면 recycle을 활용하자.
        if (convertView == null) 
        {
        	// A header inflates one layout, and the holder caches its many views, grouped into the
        	// header, the barcode block, four three-column detail lines, the tail and the event
        	// container.
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.list_group_receipt_detail, null);
            
        	groupHolder = new GroupHolder();
            groupHolder.layoutGroup = (RelativeLayout) convertView.findViewById(R.id.layout_group);
            groupHolder.img = (ImageView) convertView.findViewById(R.id.tag_img);
        	groupHolder.title = (TextView) convertView.findViewById(R.id.group_title);
        	groupHolder.group_cost = (TextView) convertView.findViewById(R.id.group_cost);                
            groupHolder.group_bottom_line = (ImageView) convertView.findViewById(R.id.group_bottom_line);            
         
            
            //바코드 관련변수
            groupHolder.barcode_line = (ImageView) convertView.findViewById(R.id.img_barcode_line);  
            groupHolder.barcode = (ImageView) convertView.findViewById(R.id.img_barcode);
            groupHolder.txtBarcodeNo = (TextView) convertView.findViewById(R.id.txt_barcode_no); 
            groupHolder.txtChasherNo = (TextView) convertView.findViewById(R.id.txt_chasher_no);
            
            // dynamic_area wraps the four detail lines. Hiding it hides all of them, whatever the
            // visibility of each line.
            groupHolder.layout_line_space = (LinearLayout) convertView.findViewById(R.id.dynamic_area);
            groupHolder.line1_layout = (RelativeLayout) convertView.findViewById(R.id.line1_layout);
            groupHolder.line1_left   = (TextView) convertView.findViewById(R.id.txt1_left);
            groupHolder.line1_middle = (TextView) convertView.findViewById(R.id.txt1_middle);
            groupHolder.line1_right  = (TextView) convertView.findViewById(R.id.txt1_right);
            
            groupHolder.line2_layout = (RelativeLayout) convertView.findViewById(R.id.line2_layout);
            groupHolder.line2_left   = (TextView) convertView.findViewById(R.id.txt2_left);
            groupHolder.line2_middle = (TextView) convertView.findViewById(R.id.txt2_middle);
            groupHolder.line2_right  = (TextView) convertView.findViewById(R.id.txt2_right);
            
            groupHolder.line3_layout = (RelativeLayout) convertView.findViewById(R.id.line3_layout);
            groupHolder.line3_left   = (TextView) convertView.findViewById(R.id.txt3_left);
            groupHolder.line3_middle = (TextView) convertView.findViewById(R.id.txt3_middle);
            groupHolder.line3_right  = (TextView) convertView.findViewById(R.id.txt3_right);
            
            groupHolder.line4_layout = (RelativeLayout) convertView.findViewById(R.id.line4_layout);
            groupHolder.line4_left   = (TextView) convertView.findViewById(R.id.txt4_left);
            groupHolder.line4_middle = (TextView) convertView.findViewById(R.id.txt4_middle);
            groupHolder.line4_right  = (TextView) convertView.findViewById(R.id.txt4_right);
            
            groupHolder.sub_img = (ImageView) convertView.findViewById(R.id.tag_sub_img);
            groupHolder.layout_tail = (LinearLayout) convertView.findViewById(R.id.layout_group_tail);
            groupHolder.click_terms = (RelativeLayout) convertView.findViewById(R.id.click_terms);
            groupHolder.layoutReceiptEvent = (LinearLayout) convertView.findViewById(R.id.layoutReceiptEvent);
            // Tagged like the child rows, so recycled headers reuse the lookups.
            convertView.setTag(groupHolder);
        } else {
        	groupHolder = (GroupHolder) convertView.getTag();
        }
        
        //Group의 이미지 삽입        
        if( groupStatus[groupPosition] == 0 )
        {
        	// Both arrow views use the same state. Most types hide sub_img afterwards.
        	groupHolder.img.setImageResource(R.drawable.bt_arrow_down_nor);
            groupHolder.sub_img.setImageResource(R.drawable.bt_arrow_down_nor);
        }
        else
        {
        	groupHolder.img.setImageResource(R.drawable.bt_arrow_up_nor);
        	groupHolder.sub_img.setImageResource(R.drawable.bt_arrow_up_nor);
        }  
                
        // A recycled header may have shown a type 4 barcode or a type 3 bottom line, so these are
        // hidden for every type and shown again only where needed.
        groupHolder.barcode_line.setVisibility(View.GONE);
        groupHolder.barcode.setVisibility(View.GONE); 
        groupHolder.txtBarcodeNo.setVisibility(View.GONE); 
        groupHolder.txtChasherNo.setVisibility(View.GONE);
        
        groupHolder.group_bottom_line.setVisibility(View.GONE);
        
        //type 
        //0 : 고객님의 포인트 현황입니다.
        //3 : 결제내용
        //4 : 바코드
        //12 : 이벤트참여
        if(mGroupCollection.get(groupPosition).type == 11)
        {   
        	groupHolder.layoutGroup.setVisibility(View.VISIBLE);
            
        	groupHolder.layoutGroup.setBackgroundResource(R.drawable.subbar_bg_02);
        	groupHolder.layout_line_space.setVisibility(View.VISIBLE);
        	groupHolder.layout_tail.setVisibility(View.GONE);
        	
        	groupHolder.img.setVisibility(View.GONE);
            groupHolder.sub_img.setVisibility(View.GONE);
            
        	groupHolder.layout_line_space.setVisibility(View.VISIBLE);
            groupHolder.line1_layout.setVisibility(View.VISIBLE);
            groupHolder.line2_layout.setVisibility(View.GONE);
            groupHolder.line3_layout.setVisibility(View.GONE);
            groupHolder.line4_layout.setVisibility(View.GONE);
        }
        else if(mGroupCollection.get(groupPosition).type == 2)
        {        	
        	groupHolder.layoutGroup.setVisibility(View.VISIBLE);
        	groupHolder.layout_line_space.setVisibility(View.VISIBLE);
        	groupHolder.layout_tail.setVisibility(View.GONE);
        	
        	groupHolder.img.setVisibility(View.VISIBLE);
            groupHolder.sub_img.setVisibility(View.GONE);
            
            groupHolder.line2_layout.setVisibility(View.GONE);
            groupHolder.line3_layout.setVisibility(View.GONE);
            groupHolder.line4_layout.setVisibility(View.GONE);
            
            if(groupStatus[groupPosition] == 0)
            {
            	groupHolder.layoutGroup.setBackgroundResource(R.drawable.subbar_bg_w_nor);
            	 groupHolder.line1_layout.setVisibility(View.VISIBLE);
            }
            else
            {
            	groupHolder.layoutGroup.setBackgroundResource(R.drawable.subbar_bg_w_sel);
            	 groupHolder.line1_layout.setVisibility(View.GONE);
            }            
        }
        else if(mGroupCollection.get(groupPosition).type == 3)
        {        	        	        	
        	// Type 3 works like type 2, but the bottom line is shown.
        	groupHolder.layoutGroup.setVisibility(View.VISIBLE);
        	
        	groupHolder.layout_line_space.setVisibility(View.VISIBLE);
        	groupHolder.layout_tail.setVisibility(View.GONE);
        	groupHolder.group_bottom_line.setVisibility(View.VISIBLE);
            
        	groupHolder.img.setVisibility(View.VISIBLE);
            groupHolder.sub_img.setVisibility(View.GONE);
            
            groupHolder.line2_layout.setVisibility(View.GONE);
            groupHolder.line3_layout.setVisibility(View.GONE);
            groupHolder.line4_layout.setVisibility(View.GONE);
            
            if(groupStatus[groupPosition] == 0)
            {
            	groupHolder.layoutGroup.setBackgroundResource(R.drawable.subbar_bg_w_nor);
            	
            	if(mGroupCollection.get(groupPosition).line1_left.isEmpty())
            	{
            		groupHolder.line1_layout.setVisibility(View.GONE);
            	}
            	else
            	{
            		groupHolder.line1_layout.setVisibility(View.VISIBLE);
            	}
            }
            else
            {
            	groupHolder.layoutGroup.setBackgroundResource(R.drawable.subbar_bg_w_sel);
            	groupHolder.line1_layout.setVisibility(View.GONE);
            }  
            
            groupHolder.group_bottom_line.setVisibility(View.VISIBLE);
        }
        else if((mGroupCollection.get(groupPosition).type == 4) || (mGroupCollection.get(groupPosition).type == 5) || (mGroupCollection.get(groupPosition).type == 6))
        {
        	// Types 4, 5 and 6 are blocks without arrows or detail lines and with no header
        	// background. Only type 4 fills the barcode views.
        	groupHolder.layoutGroup.setVisibility(View.VISIBLE);
        	groupHolder.layout_line_space.setVisibility(View.VISIBLE);
        	groupHolder.layout_tail.setVisibility(View.GONE);
        	
        	groupHolder.img.setVisibility(View.GONE);
            groupHolder.sub_img.setVisibility(View.GONE);
            groupHolder.layout_line_space.setVisibility(View.GONE);
                
            // Type 4 shows the barcode divider, the bitmap, its number and the trimmed casherNo.
            // casherNo is trimmed, so it must not be null.
            if(mGroupCollection.get(groupPosition).type == 4)
            {
            	groupHolder.barcode_line.setVisibility(View.VISIBLE); 
                groupHolder.barcode.setVisibility(View.VISIBLE);
                groupHolder.barcode.setImageBitmap(mGroupCollection.get(groupPosition).imgBarcode);
                groupHolder.txtBarcodeNo.setVisibility(View.VISIBLE);
                groupHolder.txtBarcodeNo.setText(mGroupCollection.get(groupPosition).barcodeNo);
                
                groupHolder.txtChasherNo.setVisibility(View.VISIBLE);
                groupHolder.txtChasherNo.setText(mGroupCollection.get(groupPosition).casherNo.trim());
                // With no bitmap, the image and barcode number are hidden again, while the divider
                // and casherNo stay visible.
                if( mGroupCollection.get(groupPosition).imgBarcode == null)
                {
                	groupHolder.barcode.setVisibility(View.GONE);
                	groupHolder.txtBarcodeNo.setVisibility(View.GONE);
                } 
            }
            
            groupHolder.layoutGroup.setBackgroundDrawable(null);
        }
        else if(mGroupCollection.get(groupPosition).type == 12)
        {
        	// Type 12 hides the header and detail lines and shows only the tail with event
        	// buttons.
        	groupHolder.layoutGroup.setVisibility(View.GONE);
        	groupHolder.layout_line_space.setVisibility(View.GONE);
        	groupHolder.layout_tail.setVisibility(View.VISIBLE);
            
            // The event container starts hidden and is shown only when there is at least one
            // event. With null or empty events, old buttons stay inside but are not visible.
            String[] events = mGroupCollection.get(groupPosition).events;

            groupHolder.layoutReceiptEvent.setVisibility(View.GONE);
            if(events != null && events.length > 0){            

                String[] joined = mGroupCollection.get(groupPosition).joined;
                
               // Buttons are rebuilt on every bind. Removing the old children first stops a
               // recycled header from collecting duplicate buttons.
               groupHolder.layoutReceiptEvent.removeAllViews();

               groupHolder.layoutReceiptEvent.setVisibility(View.VISIBLE);
               for (int i = 0; i < events.length; i++) {
                   String event = events[i];

                   // Each item is inflated fresh, so the stamp and enabled state start from the
                   // layout defaults and are not carried over from another group.
                   View   item = View.inflate(mContext, R.layout.list_group_receipt_detail_event, null);
                   groupHolder.layoutReceiptEvent.addView(item);

                   Button btnEvent = (Button) item.findViewById(R.id.btn_event);
                   btnEvent.setText(event);
                   // Stores the index i as an Integer tag, which is how eventLongClick identifies
                   // the event. Example: the third button gets tag 2.
                   btnEvent.setTag(Integer.valueOf(i));
                   btnEvent.setOnLongClickListener(eventLongClick);

                   // joined is read at the same index, so it needs at least as many entries as
                   // events. A "Y" in any case shows the stamp and disables the button. A null
                   // entry does not match, because equalsIgnoreCase returns false for null.
                   if ( "Y".equalsIgnoreCase(joined[i])) {

                	   ImageView imgStamp = (ImageView) item.findViewById(R.id.img_stemp);
                	   imgStamp.setVisibility(View.VISIBLE);
                	   btnEvent.setEnabled(false);
                   }
               }
            }
        }
        else
        {
        	// Plain header for all remaining types, on the subbar_bg_02 background, without detail
        	// lines.
        	groupHolder.layoutGroup.setVisibility(View.VISIBLE);
            groupHolder.layoutGroup.setBackgroundResource(R.drawable.subbar_bg_02);
            groupHolder.layout_line_space.setVisibility(View.VISIBLE);
            groupHolder.layout_tail.setVisibility(View.GONE);
        	
        	// type 0 이면서 child가 존재하지 않는 경우 동작하지 않도록 
        	if(mGroupCollection.get(groupPosition).type == 0 && mGroupCollection.get(groupPosition).GroupItemCollection.size() == 0){
        		// INVISIBLE keeps the arrow's space. A type 0 group without children shows no
        		// arrow, while any other group here shows one.
        		groupHolder.img.setVisibility(View.INVISIBLE);
        	}else{
        		groupHolder.img.setVisibility(View.VISIBLE);
        	}
        	
            groupHolder.sub_img.setVisibility(View.GONE);            
            groupHolder.layout_line_space.setVisibility(View.GONE);
        }
        
        // Title and cost are set for every type. For type 12 the header layout is hidden, so they
        // are not seen.
        groupHolder.title.setText(mGroupCollection.get(groupPosition).Name);
        groupHolder.group_cost.setText(mGroupCollection.get(groupPosition).Cost);   
        Logger.infoLogWriter("cost >>>>>> "+ mGroupCollection.get(groupPosition).Cost); 
        
        if(mGroupCollection.get(groupPosition).groupKind.equals("0002"))
        {
        	groupHolder.line1_layout.setBackgroundResource(R.drawable.subbar_bg_02);
        	
        	groupHolder.line1_left.setText("");
            groupHolder.line1_middle.setText(mGroupCollection.get(groupPosition).line1_left);
            groupHolder.line1_right.setText(mGroupCollection.get(groupPosition).line1_right);
        }
        else
        {
        	groupHolder.line1_left.setText(mGroupCollection.get(groupPosition).line1_left);
        	groupHolder.line1_middle.setText(mGroupCollection.get(groupPosition).line1_middle);
        	groupHolder.line1_right.setText(mGroupCollection.get(groupPosition).line1_right);
        }
        groupHolder.line2_left.setText(mGroupCollection.get(groupPosition).line2_left);
        groupHolder.line2_middle.setText(mGroupCollection.get(groupPosition).line2_middle);
        groupHolder.line2_right.setText(mGroupCollection.get(groupPosition).line2_right);
        
        Logger.infoLogWriter("line2_left >>>>>> "+ mGroupCollection.get(groupPosition).line2_left); 
        
        groupHolder.line3_left.setText(mGroupCollection.get(groupPosition).line3_left);
        groupHolder.line3_middle.setText(mGroupCollection.get(groupPosition).line3_middle);
        groupHolder.line3_right.setText(mGroupCollection.get(groupPosition).line3_right);
        
        groupHolder.line4_left.setText(mGroupCollection.get(groupPosition).line4_left);
        groupHolder.line4_middle.setText(mGroupCollection.get(groupPosition).line4_middle);
        groupHolder.line4_right.setText(mGroupCollection.get(groupPosition).line4_right);
        
                
        return convertView;
    }

    @Override
    public boolean hasStableIds() 
    {
        // Reports stable ids, with group ids taken from getGroupId.
        return true;
    }


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) 
	{
		// Every child row can be selected.
		return true;
	}
	
	
    //Child 뷰 홀더
    public class ChildHolder
    {
        /**
         * left, middle, middleLeft and right are the text columns. empty0, empty1 and empty2 are
         * spacer cells whose visibility changes the column spacing.
         */
        public TextView left;
        public TextView middle;        
        public TextView middleLeft;
        /**
         * The middle cell's original layout params and gravity, captured once when the row is
         * created and applied again on every bind.
         */
        public LayoutParams middleParams;
        public int middleGravity;
        public TextView empty0;
        public TextView empty1;
        public TextView empty2;
        public TextView right;
        public ImageView bottom_line;
        /**
         * container is the outer layout's main_container, which holds the inflated sub layout.
         * background is the sub layout's layout_background, whose drawable marks idx -2 and "0002"
         * sum rows.
         */
        public LinearLayout container;
        public LinearLayout background;
    }
    
    
    public class GroupHolder 
    {
    	/**
    	 * Header views. layoutGroup carries the background, and img and sub_img are the arrow
    	 * views.
    	 */
    	RelativeLayout layoutGroup;
        ImageView img;
        TextView title;
        TextView group_cost;
        ImageView group_bottom_line;
        
        ImageView barcode_line;
        ImageView barcode;
        TextView txtBarcodeNo;
        TextView txtChasherNo;
        
        /**
         * The wrapper and the three columns of each of the four detail lines.
         */
        LinearLayout layout_line_space;
        RelativeLayout line1_layout;
        TextView line1_left;
        TextView line1_middle;
        TextView line1_right;
        
        RelativeLayout line2_layout;
        TextView line2_left;
        TextView line2_middle;
        TextView line2_right;
        
        RelativeLayout line3_layout;
        TextView line3_left;
        TextView line3_middle;
        TextView line3_right;
        
        RelativeLayout line4_layout;
        TextView line4_left;
        TextView line4_middle;
        TextView line4_right;
        
        ImageView sub_img;
        LinearLayout layout_tail;
        
        RelativeLayout click_terms;
        /**
         * Container for the per-event button items of type 12 groups, emptied and rebuilt on each
         * bind that has events.
         */
        LinearLayout layoutReceiptEvent;
    }
}
