/*
 * A receipt group for list and calendar views. CalendarView reads Name as a date and shows the
 * size of GroupItemCollection as a count. GroupItemEntity is a non-static inner class, so every
 * item needs an enclosing GroupEntity instance.
 */
package com.bridedex.walletapp.receipt;

import java.util.ArrayList;
import java.util.List;

public class GroupEntity {
	public boolean bShowCheckBox = false; 
	public boolean bChecked = false;
	public String Name;
	public String TotalCost;
	public List<GroupItemEntity> GroupItemCollection = new ArrayList<GroupItemEntity>();
	public class GroupItemEntity {
		public String rowid = "";
		public String Group;
		public int Type = 1;
		public boolean bShowCheckBox = false;
		public boolean bChecked = false;
		public String Name = "";
		public String Location = "";
		public String Payment = "";
	}
}
