/*
 * Base record for events: a TYPE code taken from the four constants, plus one list per event kind.
 * Each list starts empty, so items can be added without a null check.
 */
package com.bridedex.walletapp.ThankEvent.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class EventData implements Serializable {

    public final static String TYPE_SINGLE = "1";
    public final static String TYPE_FINDTOP = "2";
    public final static String TYPE_MILE_RND = "3";
    public final static String TYPE_MILE_AMT = "4";

    /**
     * Null until a subclass or caller assigns it; EventAmtData sets TYPE_MILE_AMT.
     */
    public String TYPE;

    public ArrayList<EventSingleData> EvtSingle = new ArrayList<>();
    public ArrayList<EventFindTopData> EvtFindTop = new ArrayList<>();
    public ArrayList<EventAmtData> EvtAmt = new ArrayList<>();
    public ArrayList<EventRoundData> EvtRound = new ArrayList<>();
    public ArrayList<EventReceiptData> EvtReceipt = new ArrayList<>();

}
