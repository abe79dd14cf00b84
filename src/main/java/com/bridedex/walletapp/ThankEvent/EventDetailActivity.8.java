package com.bridedex.walletapp.ThankEvent;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventDetailActivity extends IActivityCommon {

    public static EventDetailActivity CONTEXT;

    private LinearLayout mViewHeaderSingle = null;       // 헤더뷰 1
    private LinearLayout mViewHeaderFindTop = null;      // 헤더뷰 2
    private ExpandableListView mMileRndList = null;      // 금액증정식 리스트1
    private int mIdx = 0;                                // 각 타입별 분기변수
    private Bundle data = null;

    private ViewFlipper CurrentGiftlist = null;           // 당첨권 리스트
    private ViewFlipper NextGiftlist = null;              // (이후)당첨권 리스트

    private int Total_TotAcceptedAmt = 0;
    private int Total_TotNetAmt = 0;
    private int Total_TotPayAmt = 0;

    /**
     * 뷰 조정
     */
    public void setVisbleLayout(boolean set, LinearLayout mLinearlayout, TextView funmaent_list_tv, TextView evt_join_text, TextView evt_msg, RelativeLayout joinbtn) {
        // The list layout and evt_msg are always shown one at a time: set shows the layout and
        // hides the message, and the reverse.
        mLinearlayout.setVisibility(set ? View.VISIBLE : View.GONE);

        evt_msg.setVisibility(!set ? View.VISIBLE : View.GONE);

        if (set) {
            // EventFunction.isText is given CONTEXT, so that static must be assigned before this
            // method runs.
            EventFunction.isText(CONTEXT, funmaent_list_tv, 11, 1, "증정받으시려면");
            EventFunction.isText(CONTEXT, evt_join_text, 14, 1, "참여");
            joinbtn.setBackgroundResource(R.drawable.bt_new_participation_able_nor_);
        } else {
            EventFunction.isText(CONTEXT, evt_msg, 11, 1, "구매금액이 없습니다.");
            joinbtn.setBackgroundResource(R.drawable.bt_new_participation_disable);
        }
    }

    /**
     * 구매금액 합계를 더하거나 빼고 화면에 반영함.
     */
    public void isAmtCalculation(boolean isAddSet,
                                 String totPayAmt,
                                 String totAcceptedAmt,
                                 String totNetAmt,
                                 View dataView,
                                 int TotPayAmtViewId,
                                 int TotAcceptedAmtViewId,
                                 int TotBirthdaypayAmtViewId,
                                 int TotNetAmtViewId,
                                 int JoinFlageNetAmtViewId) {

        // 구매액 합산 합계
        if (isAddSet) {
            // These totals are fields that build up across calls. A removal must pass exactly the
            // strings that were added before, or the totals drift. Each string must be a plain
            // integer, since parseInt throws on an empty string or on separators such as "1,000".
            Total_TotPayAmt += Integer.parseInt(totPayAmt);
            Total_TotAcceptedAmt += Integer.parseInt(totAcceptedAmt);
            Total_TotNetAmt += Integer.parseInt(totNetAmt);
        } else {
            Total_TotPayAmt -= Integer.parseInt(totPayAmt);
            Total_TotAcceptedAmt -= Integer.parseInt(totAcceptedAmt);
            Total_TotNetAmt -= Integer.parseInt(totNetAmt);
        }

        // The running total paid is spread over the four text views passed in by id.
        EventFunction.isAmountReplaceAdd2(
                EventFunction.getString(Total_TotPayAmt),                                              // 구매가 있는 총 금액
                (TextView) dataView.findViewById(TotPayAmtViewId),                  // 첫번째 레이아웃 객체
                (TextView) dataView.findViewById(TotAcceptedAmtViewId),             // 두번째 레이아웃 객체
                (TextView) dataView.findViewById(TotBirthdaypayAmtViewId),          // 세번째 레이아웃 객체
                (TextView) dataView.findViewById(TotNetAmtViewId),                  // 네째 레이아웃 객체
                29, 20, "#333333");

        // 구매금액에 따라 참여버튼 활성화
        if (mIdx == 0) {
            setVisbleLayout(
                    EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt))),
                    (LinearLayout) mViewHeaderSingle.findViewById(R.id.single_name),
                    (TextView) mViewHeaderSingle.findViewById(R.id.a),
                    (TextView) mViewHeaderSingle.findViewById(R.id.b),
                    (TextView) mViewHeaderSingle.findViewById(R.id.info),
                    (RelativeLayout) mViewHeaderSingle.findViewById(R.id.single_join_btn));
        } else {
            setVisbleLayout(
                    EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt))),
                    (LinearLayout) mViewHeaderFindTop.findViewById(R.id.findtop_name),
                    (TextView) mViewHeaderFindTop.findViewById(R.id.a),
                    (TextView) mViewHeaderFindTop.findViewById(R.id.b),
                    (TextView) mViewHeaderFindTop.findViewById(R.id.info),
                    (RelativeLayout) mViewHeaderFindTop.findViewById(R.id.findtop_join_btn));
        }

        // 구매내역 Header 첫번째 총금액
        ((TextView) dataView.findViewById(JoinFlageNetAmtViewId)).setText(
                Html.fromHtml(EventFunction.getHtmlString(4, EventFunction.getString(Total_TotNetAmt), EventFunction.getString(Total_TotAcceptedAmt), EventFunction.getString(Total_TotPayAmt))));
    }

    /**
     * 그룹리스트 조정 callback
     */
    public void isGroupLayout() {

        mMileRndList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true consumes every child click, so tapping a child item triggers no
                // default handling.
                return true;
            }
        });

        // The collapse and expand listeners do nothing. Groups open and close with the list's
        // default behaviour only.
        mMileRndList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        mMileRndList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
    }

    public void getCurrentGiftList(int Type, View dataView, ArrayList<HashMap<String, String>> dataList, int time) {

        LinearLayout CurrentGiftlayoutLayout = null;
        TextView Currenttxt = null;

        switch (Type) {
            // FLIPPER Case
            case 2:
                // 당첨권 리스트
                CurrentGiftlist = (ViewFlipper) dataView.findViewById(R.id.giftlist);
                CurrentGiftlist.setInAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.push_up_in));
                CurrentGiftlist.setOutAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.push_up_out));
                // The interval is in milliseconds. Flipping starts before the rows are filled, so
                // rows are filled while the flipper is already running.
                CurrentGiftlist.setFlipInterval(time);
                CurrentGiftlist.startFlipping();
                CurrentGiftlist.setVisibility(View.VISIBLE);

                final int Size = dataList.size();
                // Below ten entries each row gets the full code-"10" handling and the wrap-around
                // listener. From ten entries on, only the first ten are filled, with type and
                // name, and no listener is attached.
                if (Size < 10) {
                    // 10미만
                    for (int i = 0; i < Size; i++) {
                        int aa = R.id.currentlist1;
                        int bb = R.id.current1;
                        int cc = R.id.current_card1;

                        // 항목별 뷰 ID는 4씩 증가
                        ((LinearLayout) dataView.findViewById(aa + (i * 4))).setVisibility(View.VISIBLE);
                        ((TextView) dataView.findViewById(bb + (i * 4))).setText(EventFunction.getGiftTypeA(dataList.get(i).get("gifttypeCd")));
                        // Gift type code "10" shows payAmt in the num/txt pair and hides the name
                        // text. Any other code shows giftNm. A row without gifttypeCd throws here.
                        if (dataList.get(i).get("gifttypeCd").equals("10")) {
                            ((LinearLayout) dataView.findViewById(cc + (i * 4))).setVisibility(View.VISIBLE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setVisibility(View.GONE);
                            EventFunction.isAmountReplaceAdd3(dataList.get(i).get("payAmt"),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.num01),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.txt01),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.num02),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.txt02), 29, 20, "#333333");
                        } else {
                            ((LinearLayout) dataView.findViewById(cc + (i * 4))).setVisibility(View.GONE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setVisibility(View.VISIBLE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setText(dataList.get(i).get("giftNm"));
                        }
                    }
                    // 모션 관련
                    CurrentGiftlist.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Unused rows still count as flipper children, so the flipper would
                            // step past the filled rows. When it reaches index Size, the first
                            // unfilled row, it jumps back to 0 so only the Size filled rows cycle.
                            // Size is final because the listener captures it.
                            if (CurrentGiftlist.getDisplayedChild() == Size) {
                                CurrentGiftlist.setDisplayedChild(0);
                            }
                        }
                    });
                } else {
                    // 10이상
                    for (int i = 0; i < 10; i++) {
                        int aa = R.id.currentlist1;
                        int bb = R.id.current1;
                        int cc = R.id.current_card1;

                        ((LinearLayout) dataView.findViewById(aa + (i * 4))).setVisibility(View.VISIBLE);
                        ((TextView) dataView.findViewById(bb + (i * 4))).setText(EventFunction.getGiftTypeA(dataList.get(i).get("gifttypeCd")));
                        ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setText(dataList.get(i).get("giftNm"));
                    }
                }
                break;
            // None Case
            default:
                LinearLayout CurrentGiftlayoutZero = (LinearLayout) dataView.findViewById(R.id.giftlist_zero);
                CurrentGiftlayoutZero.setVisibility(View.VISIBLE);
                TextView Descrtip = (TextView) dataView.findViewById(R.id.gift_noexist);
                Descrtip.setText("증정 가능 사은품이\n없습니다.");
                break;

            // ONE Case
            case 1:
                // Only the first entry is used, so dataList must hold at least one element.
                CurrentGiftlayoutLayout = (LinearLayout) dataView.findViewById(R.id.giftlist_one);
                Currenttxt = (TextView) dataView.findViewById(R.id.gift_type);

                Currenttxt.setText(EventFunction.getGiftTypeA(dataList.get(0).get("gifttypeCd")));
                if (dataList.get(0).get("gifttypeCd").equals("10")) {
                    ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).setVisibility(View.VISIBLE);
                    ((TextView) dataView.findViewById(R.id.gift_name)).setVisibility(View.GONE);
                    EventFunction.isAmountReplaceAdd3(dataList.get(0).get("payAmt"),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).findViewById(R.id.num01),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).findViewById(R.id.txt01),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).findViewById(R.id.num02),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).findViewById(R.id.txt02), 29, 20, "#333333");
                } else {
                    ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).setVisibility(View.GONE);
                    ((TextView) dataView.findViewById(R.id.gift_name)).setVisibility(View.VISIBLE);
                    ((TextView) dataView.findViewById(R.id.gift_name)).setText(dataList.get(0).get("giftNm"));
                }
                CurrentGiftlayoutLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void getCurrentGiftCancleList(int Type, View dataView, ArrayList<HashMap<String, String>> dataList, int time) {

        LinearLayout CurrentGiftlayoutLayout = (LinearLayout) dataView.findViewById(R.id.giftlist_one);
        TextView Currenttxt = (TextView) dataView.findViewById(R.id.gift_type);

        Logger.infoLogWriter("EventDetailActivity data.size() >>>>>> " + dataList.size());

        HashMap<String, String> data = null;
        String addStr = "";
        // dataList must not be empty and its first entry must carry multiYn. With multiYn "Y" the
        // first entry is shown, and the count of the others is added. For 3 entries the suffix is
        // " 외 2종".
        if (dataList.get(0).get("multiYn").equals("Y")) {
            if (dataList.size() > 1) {
                addStr = " 외 " + (dataList.size() - 1) + "종";
            }
            if (dataList.get(0).get("gifttypeCd").equals("10")) {
                Currenttxt.setText("회수될 모바일 상품권" + addStr);
                (dataView.findViewById(R.id.gift_name)).setVisibility(View.VISIBLE);
                ((TextView) dataView.findViewById(R.id.gift_name)).setText(EventFunction.isAmountReplace(dataList.get(0).get("payAmt")));
            } else {
                Currenttxt.setText("회수될 증정품" + addStr);
                (dataView.findViewById(R.id.gift_name)).setVisibility(View.VISIBLE);
                ((TextView) dataView.findViewById(R.id.gift_name)).setText(dataList.get(0).get("giftNm"));
            }

            // The join button is hidden if any entry not of type "10" has receiveYn "Y". This
            // branch never makes it visible again.
            for (int i = 0; i < dataList.size(); i++) {
                if (!dataList.get(i).get("gifttypeCd").equals("10")) {
                    if (dataList.get(i).get("receiveYn").equals("Y")) {
                        ((Button) this.findViewById(R.id.mile_amt_current_join)).setVisibility(View.GONE);
                    }
                }
            }

        } else {
            // The last entry with payYn "Y" wins. At least one entry must have it, otherwise data
            // stays null and the next line throws. addStr is always empty in this branch.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).get("payYn").equals("Y"))
                    data = dataList.get(i);
            }

            if (data.get("gifttypeCd").equals("10")) {
                Currenttxt.setText("회수될 모바일 상품권" + addStr);
                (dataView.findViewById(R.id.gift_name)).setVisibility(View.VISIBLE);
                ((TextView) dataView.findViewById(R.id.gift_name)).setText(EventFunction.isAmountReplace(data.get("payAmt")));
            } else {
                Currenttxt.setText("회수될 증정품" + addStr);
                (dataView.findViewById(R.id.gift_name)).setVisibility(View.VISIBLE);
                ((TextView) dataView.findViewById(R.id.gift_name)).setText(data.get("giftNm"));
            }

            // The join button belongs to the activity, not to dataView. This branch sets it
            // explicitly one way or the other.
            if (!data.get("gifttypeCd").equals("10") && data.get("receiveYn").equals("Y")) {
                ((Button) this.findViewById(R.id.mile_amt_current_join)).setVisibility(View.GONE);
            } else {
                ((Button) this.findViewById(R.id.mile_amt_current_join)).setVisibility(View.VISIBLE);
            }
        }

        CurrentGiftlayoutLayout.setVisibility(View.VISIBLE);
    }

    public void getNextGiftList(int Type, View dataView, ArrayList<HashMap<String, String>> dataList, int time) {
        LinearLayout NextGiftlayoutLayout = null;
        TextView Nexttxt = null;
        switch (Type) {
            case 2:
                // 당첨권 리스트
                NextGiftlist = (ViewFlipper) dataView.findViewById(R.id.next_giftlist);
                NextGiftlist.setInAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.push_up_in));
                NextGiftlist.setOutAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.push_up_out));
                // The interval is in milliseconds. Flipping starts at once, before the rows below
                // are filled.
                NextGiftlist.setFlipInterval(time);
                NextGiftlist.startFlipping();
                NextGiftlist.setVisibility(View.VISIBLE);

                final int Size = dataList.size();
                if (Size < 10) {

                    // 10미만
                    for (int i = 0; i < dataList.size(); i++) {
                        Logger.infoLogWriter("for !!!!!!!!!!!!!");
                        int aa = R.id.next_giftlist1;
                        int bb = R.id.next_current1;
                        int cc = R.id.next_current_card1;

                        // 항목별 뷰 ID는 4씩 증가
                        ((LinearLayout) dataView.findViewById(aa + (i * 4))).setVisibility(View.VISIBLE);
                        ((TextView) dataView.findViewById(bb + (i * 4))).setText(EventFunction.getGiftTypeA(dataList.get(i).get("gifttypeCd")));
                        if (dataList.get(i).get("gifttypeCd").equals("10")) {
                            ((LinearLayout) dataView.findViewById(cc + (i * 4))).setVisibility(View.VISIBLE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setVisibility(View.GONE);
                            EventFunction.isAmountReplaceAdd3(dataList.get(i).get("payAmt"),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.num01),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.txt01),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.num02),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.txt02), 29, 20, "#5f5e5d");
                        } else {
                            ((LinearLayout) dataView.findViewById(cc + (i * 4))).setVisibility(View.GONE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setVisibility(View.VISIBLE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setText(dataList.get(i).get("giftNm"));
                        }
                    }
                    // 모션 관련
                    NextGiftlist.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Reaching index Size means the first unfilled row. Jumping back to 0
                            // keeps the cycle on the filled rows only.
                            if (NextGiftlist.getDisplayedChild() == Size) {
                                NextGiftlist.setDisplayedChild(0);
                            }
                        }
                    });
                } else {
                    // 10이상
                    for (int i = 0; i < 10; i++) {
                        int aa = R.id.next_giftlist1;
                        int bb = R.id.next_current1;
                        int cc = R.id.next_current_card1;

                        ((LinearLayout) dataView.findViewById(aa + (i * 4))).setVisibility(View.VISIBLE);
                        ((TextView) dataView.findViewById(bb + (i * 4))).setText(EventFunction.getGiftTypeA(dataList.get(i).get("gifttypeCd")));
                        ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setText(dataList.get(i).get("giftNm"));
                    }
                }
                break;

            // Only the first entry is read, so dataList must not be empty. Amounts here use the
            // colour #5f5e5d, where the current list uses #333333.
            case 1:
                NextGiftlayoutLayout = (LinearLayout) dataView.findViewById(R.id.next_giftlist_one);
                Nexttxt = (TextView) dataView.findViewById(R.id.next_gift_type);

                Nexttxt.setText(EventFunction.getGiftTypeA(dataList.get(0).get("gifttypeCd")));
                if (dataList.get(0).get("gifttypeCd").equals("10")) {
                    ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).setVisibility(View.VISIBLE);
                    ((TextView) dataView.findViewById(R.id.next_gift_name)).setVisibility(View.GONE);
                    EventFunction.isAmountReplaceAdd3(dataList.get(0).get("payAmt"),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).findViewById(R.id.num01),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).findViewById(R.id.txt01),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).findViewById(R.id.num02),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).findViewById(R.id.txt02), 29, 20, "#5f5e5d");
                } else {
                    ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).setVisibility(View.GONE);
                    ((TextView) dataView.findViewById(R.id.next_gift_name)).setVisibility(View.VISIBLE);
                    ((TextView) dataView.findViewById(R.id.next_gift_name)).setText(dataList.get(0).get("giftNm"));
                }
                NextGiftlayoutLayout.setVisibility(View.VISIBLE);
                break;

            // Any Type other than 1 or 2 shows the no-gift message for the next list.
            default:
                LinearLayout NexttxtlayoutZero = (LinearLayout) dataView.findViewById(R.id.next_giftlist_zero);
                NexttxtlayoutZero.setVisibility(View.VISIBLE);
                TextView NextDescrtip = (TextView) dataView.findViewById(R.id.next_gift_noexist);
                NextDescrtip.setText("증정 가능 사은품이\n없습니다.");
                break;
        }
    }

    public ArrayList<EventAmtData> getProgressItem(String Total, String Current, ArrayList<HashMap<String, String>> dataList) {
        ArrayList<EventAmtData> mProgressItemList = new ArrayList<EventAmtData>();

        final float totalSpan = Float.parseFloat(Total);
        final float currentSpan = Float.parseFloat(Current);

        for (int i = 0; i < dataList.size(); i++) {
            EventAmtData mProgressItem = new EventAmtData();

            // The start of each band as a percentage of Total. With startAmt 300000 and Total
            // 1000000 this is 30.0. Total must parse as a float. A Total of 0 gives Infinity or
            // NaN rather than an exception.
            mProgressItem.progressItemPercentage = (Float.parseFloat(dataList.get(i).get("startAmt")) / totalSpan) * (float) 100;  // 구간 시작 금액(총 대비 퍼센트)
            EventLog.d("xxxThankEventxxx", "-- 구간별 백분율 : " + mProgressItem.progressItemPercentage);
            // The current amount as a percentage of Total. It is the same for every item, so each
            // item carries its own copy.
            mProgressItem.amt = (currentSpan / totalSpan) * (float) 100;  // 현재 금액(총 대비 퍼센트)
            mProgressItem.color = R.color.evt_text;
            mProgressItem.color2 = R.color.e4bc4d;
            mProgressItemList.add(mProgressItem);
        }

        return mProgressItemList;
    }

    /**
     * 마일리지 구간 view
     */
    public void drawProgress(ArrayList<String> section) {

        LinearLayout ll_section = (LinearLayout) findViewById(R.id.ll_section);
        // Earlier segments are removed first, so calling this again does not stack a second set of
        // markers.
        ll_section.removeAllViews();

        ArrayList<Float> ar = new ArrayList<Float>();
        // The leading 0 is the start point, so the first segment's weight is the first section's
        // own value and there is one segment per section.
        ar.add((float) 0);

        for (int i = 0; i < section.size(); i++) {
            // Each section amount is zero-padded to seven digits and a decimal point is put after
            // the first digit. This turns an amount into a millions-based float: "300000" becomes
            // "0300000" and then 0.3, and "1500000" becomes 1.5. Parsing throws if an entry is not
            // an integer.
            String s = String.format(AppUtility.getLocale(), "%07d", Integer.parseInt(section.get(i)));
            ar.add(Float.parseFloat(s.substring(0, 1) + "." + s.substring(1, s.length())));
        }

        // 설정된 마일리지 구간 점
        for (int i = 0; i < ar.size() - 1; i++) {
            // A width of 0 lets the weight alone set each segment's width.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.RIGHT;

            // Each segment's weight is the gap between neighbouring points, so the segments share
            // the row in proportion to the sections. For sections 300000 and 1000000 the points
            // are 0, 0.3 and 1.0, which give weights 0.3 and 0.7.
            float sp = ar.get(i + 1) - ar.get(i);
            sp = sp < 0 ? -sp : sp;

            param.weight = sp;

            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(param);

            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.milaeage_sp);
            ll.addView(iv);

            ll_section.addView(ll);
        }
    }


    @Override
    protected boolean handlingSequence(int trCode, Bundle bundle) {
        // The switch below keys on the trCode argument. The bundle's own trCode value is only
        // passed along to responseGetEncKey.
        int TRCode = bundle.getInt("trCode");
        int msgType = bundle.getInt("errorCode");
        int msgId = bundle.getInt("errorMsgId");
        String rtnCode = bundle.getString("rtnCode");
        ResponseParcel response = bundle.getParcelable("responseMessage");
        Bundle outState = bundle.getBundle("outState");

        // The bundle must carry a responseMessage parcel, otherwise this line throws before any
        // code is checked.
        Map<String, ArrayList<String>> map = response.getDataResources();

        switch (trCode) {
            case 127:
                responseGetEncKey(TRCode, msgType, msgId, rtnCode, outState, map);
                break;
            default:
                break;
        }
        // This method returns false for every trCode, whether or not it was handled.
        return false;
    }
}
