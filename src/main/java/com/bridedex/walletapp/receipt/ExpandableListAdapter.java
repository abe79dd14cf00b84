/*
 * Feeds an ExpandableListView from a list of GroupEntity, each with its GroupItemCollection of
 * children; counts and items are read from that list on every call. getGroupView and getChildView
 * inflate a row once, keep its views in a holder set as the row's tag, and on reuse fill it again
 * from the entity, check and arrow visibility included.
 */
package com.bridedex.walletapp.receipt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedex.walletapp.R;

import java.util.List;

/**
 * 영수증 목록 ExpandableListView Adapter: one group per day (date and total), one child per
 * receipt (title, place, amount). In delete mode (bShowCheckBox) the rows show their check image,
 * selected while bChecked; the child's arrow is hidden then.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter
{
	private Context          mContext;
	/**
	 * The caller's list, indexed by group position, then by child position inside each group.
	 */
	private List<GroupEntity> mGroupCollection;

	//생성자
	public ExpandableListAdapter(Context pContext, ExpandableListView pExpandableListView,
			List<GroupEntity> pGroupCollection)
	{
		mContext         = pContext;
		mGroupCollection = pGroupCollection;
	}

	@Override
	public GroupEntity.GroupItemEntity getChild(int groupPosition, int childPosition)
	{
		return mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Ids are plain positions and hasStableIds() is false, so an id names whatever row stands
		// at that place at the time.
		return childPosition;
	}

	//----------------Child View------------------
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildHolder childHolder;

		if (convertView == null)
		{
			// Inflating against the parent with attachToRoot false gives the row its layout
			// parameters without adding it; the list adds it itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_group_item_receipt, parent, false);

			childHolder = new ChildHolder();
			childHolder.title = (TextView) convertView.findViewById(R.id.item_title);
			childHolder.location = (TextView) convertView.findViewById(R.id.item_location);
			childHolder.payment = (TextView) convertView.findViewById(R.id.item_payment);
			childHolder.check = (ImageView) convertView.findViewById(R.id.item_img_checkbox);
			childHolder.arrow = (ImageView) convertView.findViewById(R.id.item_img_arrow);
			convertView.setTag(childHolder);
		}
		else
		{
			// A recycled child row is one this method inflated, so its tag is a ChildHolder.
			childHolder = (ChildHolder) convertView.getTag();
		}

		GroupEntity.GroupItemEntity child = getChild(groupPosition, childPosition);
		childHolder.title.setText(child.Name);
		childHolder.location.setText(child.Location);
		childHolder.payment.setText(child.Payment);

		// 삭제 모드: 체크 이미지 표시
		if (child.bShowCheckBox)
		{
			childHolder.check.setVisibility(View.VISIBLE);
			childHolder.check.setSelected(child.bChecked);
			childHolder.arrow.setVisibility(View.GONE);
		}
		else
		{
			childHolder.check.setVisibility(View.GONE);
			childHolder.arrow.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return mGroupCollection.get(groupPosition).GroupItemCollection.size();
	}

	@Override
	public GroupEntity getGroup(int groupPosition)
	{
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
		return groupPosition;
	}

	//----------------Group View------------------
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		GroupHolder groupHolder;

		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_group_receipt, parent, false);

			groupHolder = new GroupHolder();
			groupHolder.title = (TextView) convertView.findViewById(R.id.group_title);
			groupHolder.totalCost = (TextView) convertView.findViewById(R.id.item_total_cost);
			groupHolder.img = (ImageView) convertView.findViewById(R.id.tag_img);
			groupHolder.check = (ImageView) convertView.findViewById(R.id.item_img_checkbox);
			convertView.setTag(groupHolder);
		}
		else
		{
			groupHolder = (GroupHolder) convertView.getTag();
		}

		GroupEntity group = getGroup(groupPosition);
		groupHolder.title.setText(group.Name);
		groupHolder.totalCost.setText(group.TotalCost);

		//Group의 이미지 삽입
		if (isExpanded)
		{
			groupHolder.img.setImageResource(R.drawable.bt_arrow_up_nor);
		}
		else
		{
			groupHolder.img.setImageResource(R.drawable.bt_arrow_down_nor);
		}

		if (group.bShowCheckBox)
		{
			groupHolder.check.setVisibility(View.VISIBLE);
			groupHolder.check.setSelected(group.bChecked);
		}
		else
		{
			// Outside delete mode only the visibility changes; the selected state stays until
			// delete mode sets it again.
			groupHolder.check.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Every child is selectable, so the list passes child clicks on to its listener.
		return true;
	}

	//Child 뷰 홀더
	public class ChildHolder
	{
		TextView title;
		TextView location;
		TextView payment;
		ImageView check;
		ImageView arrow;
	}

	//Group 뷰 홀더
	public class GroupHolder
	{
		TextView title;
		TextView totalCost;
		ImageView img;
		ImageView check;
	}
}
