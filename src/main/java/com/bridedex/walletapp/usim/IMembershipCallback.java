/*
 * Receives the membership issue result, with a number on success, and the delete result.
 */
package com.bridedex.walletapp.usim;

public interface IMembershipCallback {

	void completeMembershipIssue(boolean result, String membershipNumber);
	void completeMembershipDelete(boolean result);
}
