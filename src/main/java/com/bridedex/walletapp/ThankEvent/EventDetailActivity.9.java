package com.bridedex.walletapp.ThankEvent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.AppUtility;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

public class EventDetailActivity extends IActivityCommon {
    public static EventDetailActivity CONTEXT;

    private LinearLayout mViewHeaderFindTop = null;
    private ListView mExtCpnList = null;
    private HashMap<String, String> maps = null;
    private ArrayList<HashMap<String, String>> mapData = null;
    private ArrayList<HashMap<String, String>> Event = null;
    private ArrayList<HashMap<String, String>> ReceiptData = null;
    private ArrayList<HashMap<String, String>> SingleData = null;
    /**
     * Holds the "count" values of rows selected in the find-top list. A value is added only if it
     * is absent, so it never holds duplicates.
     */
    private ArrayList<String> TrNoList = new ArrayList<>();
    private String payAmt = "";
    private String Ym = "";
    private String PrNo = "";
    private String RegStoreCd = "";
    private String PaySeq = "";
    private String OrgStoreCd = "";
    private ViewGroup mRoot = null;

    /**
     * Always returns false. Inside a parent activity the back press goes through onBackPressed;
     * otherwise the activity finishes.
     */
    @Override
    public boolean backPrevState(Bundle bundle) {
        if (getParent() != null) {
            onBackPressed();
        } else {
            finish();
        }
        return false;
    }

    @Override
    public void showAppletProgress(boolean bShow) {}

    @Override
    protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {}

    @Override
    public String getImplClassName() {
        return null;
    }

    interface ContainerManager {
        public void init();
        public void onResume();
    }

    private boolean isInit = false;

    class ExtCpn implements ContainerManager
    {
        @Override
        public void init() {
            mExtCpnList = (ListView)findViewById(R.id.ext_cpn_list);
            mExtCpnList.setDivider(null);
        }

        @Override
        public void onResume() {
            // isInit limits network request 5 to the first resume of this activity instance. Later
            // resumes do not fetch again.
            if(!isInit){
                showLoading(CONTEXT, true);
                doNetWokManager(5);
                isInit = true;
            }
        }
    }

    public class ExtCpn_Adapter extends BaseAdapter {

        private LayoutInflater inf;
        private ArrayList<HashMap<String, String>> data;
        private HashMap<String, String> item;
        private ItemExtCpn extitem = null;

        public ExtCpn_Adapter(Context con, ArrayList<HashMap<String, String>> mapData)	{
            inf = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            data = mapData;
        }

        /**
         * A null list shows as empty.
         */
        public int getCount() { return data == null ? 0 : data.size(); }
        public Object getItem(int position) {
            return data.get(position);
        }
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            item = data.get(position);

            if(v == null) {
                v = inf.inflate(R.layout.evt_ext_cpnm_listitem, mRoot);
                extitem = new ItemExtCpn();

                extitem.mItem = (RelativeLayout)v.findViewById(R.id.ext_cpn_item);
                extitem.mStoreName = (TextView)v.findViewById(R.id.ext_cpn_store);
                extitem.mTitle = (TextView)v.findViewById(R.id.ext_cpn_title);
                extitem.mProduct = (TextView)v.findViewById(R.id.ext_cpn_product);
                extitem.mExchange = (TextView)v.findViewById(R.id.ext_cpn_product_exchange);
                extitem.mBarcodeBg = (LinearLayout)v.findViewById(R.id.ext_cpn_barcode);
                extitem.mBarcode = (ImageView)v.findViewById(R.id.imgPinBarcode);
                extitem.mBarcodeNum = (TextView)v.findViewById(R.id.textBarcodePinNo);
                extitem.mAttention = (TextView)v.findViewById(R.id.ext_cpn_product_attention);
                extitem.mCompelete = (RelativeLayout)v.findViewById(R.id.ext_cpn_product_compelete);

                v.setTag(extitem);
            } else {
                extitem = (ItemExtCpn) v.getTag();
            }

            extitem.mStoreName.setText(item.get("storeName"));
            extitem.mTitle.setText(item.get("prNm"));
            extitem.mProduct.setText(item.get("giftNm"));
            extitem.mExchange.setText("교환기간 "+ EventFunction.convertDateFormat(item.get("paystartYmd"))+"~"+EventFunction.convertDateFormat(item.get("payendYmd")));

            int barcodeWidth = (int)getResources().getDimensionPixelSize(R.dimen.coupon_barcode_width);
            int barcodeHeight = (int)getResources().getDimensionPixelSize(R.dimen.coupon_barcode_height);

            EventFunction.setBarcode(extitem.mBarcode, item.get("barNo"), barcodeWidth, barcodeHeight);
            extitem.mBarcode.setBackgroundColor(0xffffffff);
            extitem.mBarcodeNum.setText(item.get("barNo"));

            extitem.mAttention.setText("교환권은 사은행사장에서 해당 경품으로 \n교환하실 수 있습니다.");

            // "Y" marks a received gift: the barcode area becomes INVISIBLE and keeps its space,
            // and the completed mark is shown. Otherwise the mark is GONE.
            if(item.get("reciveYn").equals("Y")){
                extitem.mBarcodeBg.setVisibility(View.INVISIBLE);
                extitem.mCompelete.setVisibility(View.VISIBLE);
            }else{
                extitem.mBarcodeBg.setVisibility(View.VISIBLE);
                extitem.mCompelete.setVisibility(View.GONE);
            }

            return v;
        }

        /**
         * Drops the inflater, data and holder references when the adapter is collected.
         */
        @Override
        protected void finalize() throws Throwable {
            free();
            super.finalize();
        }

        public void setArrayList(ArrayList<HashMap<String, String>> mData){
            this.data = mData;
        }

        public ArrayList<HashMap<String, String>> getArrayList(){
            return data;
        }

        private void free(){
            inf = null;
            data = null;
            extitem = null;
        }

        class ItemExtCpn{
            RelativeLayout mItem = null;
            TextView mStoreName = null;
            TextView mTitle = null;
            TextView mProduct = null;
            TextView mExchange = null;
            LinearLayout mBarcodeBg = null;
            ImageView mBarcode = null;
            TextView mBarcodeNum = null;
            TextView mAttention = null;
            RelativeLayout mCompelete = null;
        }
    }

    public class FindTop_Adapter extends BaseAdapter {
        private LayoutInflater inf;
        private ArrayList<HashMap<String, String>> data;
        private HashMap<String, String> item;
        private ItemFindTop findtop = null;
        private boolean Checkinit = false;

        public FindTop_Adapter(Context con, ArrayList<HashMap<String, String>> mapData)	{
            inf = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            data = mapData;
        }

        public int getCount() { return data == null ? 0 : data.size(); }
        public Object getItem(int position) {
            return data.get(position);
        }
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            item = data.get(position);

            if(v == null) {
                v = inf.inflate(R.layout.evt_findtop_listitem_bottom, mRoot);
                findtop = new ItemFindTop();

                findtop.mItem = (LinearLayout)v.findViewById(R.id.evt_item);
                findtop.mSeleted = (CheckBox)v.findViewById(R.id.evt_seleted);
                findtop.mTitle = (TextView)v.findViewById(R.id.single_title);
                findtop.mVouncherTitle = (TextView)v.findViewById(R.id.vouncher_title);
                findtop.mVouncherAmt01 = (TextView)v.findViewById(R.id.num01);
                findtop.mVouncherAmt02 = (TextView)v.findViewById(R.id.txt01);
                findtop.mVouncherAmt03 = (TextView)v.findViewById(R.id.num02);
                findtop.mVouncherAmt04 = (TextView)v.findViewById(R.id.txt02);

                v.setTag(findtop);
            } else {
                findtop = (ItemFindTop) v.getTag();
            }

            // Applies only until the first check change: the initial drawable reflects
            // findtopEventYn, where "Y" means preselected.
            if(!Checkinit) {
                if(item.get("findtopEventYn").equals("Y")){
                    findtop.mSeleted.setFocusable(true);
                    findtop.mSeleted.setButtonDrawable(R.drawable.optimum_check);
                }else{
                    findtop.mSeleted.setFocusable(false);
                    findtop.mSeleted.setButtonDrawable(R.drawable.optimum_uncheck);
                }
            }

            // The check listener is attached only when all three amounts are non-empty.
            if(!item.get("totPayAmt").equals("") && !item.get("totAcceptedAmt").equals("") && !item.get("totNetAmt").equals("")){
                // The position tag lets the shared listeners find the row in data.
                findtop.mSeleted.setTag(position);
                findtop.mSeleted.setOnCheckedChangeListener(isCheckListener);
            }

            findtop.mItem.setFocusable(false);
            findtop.mItem.setTag(position);
            findtop.mItem.setOnClickListener(isClickListener);
            findtop.mTitle.setText(item.get("prNm"));
            findtop.mVouncherTitle.setText("모바일 상품권");
            EventFunction.isAmountReplaceAdd2(item.get("totPayAmt"), findtop.mVouncherAmt01, findtop.mVouncherAmt02, findtop.mVouncherAmt03, findtop.mVouncherAmt04, 21, 14, "#997b5b");

            return v;
        }

        @Override
        protected void finalize() throws Throwable {
            free();
            super.finalize();
        }

        public void setArrayList(ArrayList<HashMap<String, String>> mData){
            this.data = mData;
        }

        public ArrayList<HashMap<String, String>> getArrayList(){
            return data;
        }

        private void free(){
            inf = null;
            data = null;
            findtop = null;
        }

        /**
         * The selected look comes from the button drawable, not the CheckBox state. Rows with
         * findtopEventYn "Y" start drawn as selected while still unchecked, so for them checking
         * means deselect. That is why the two branches below mirror each other.
         */
        public CompoundButton.OnCheckedChangeListener isCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                int position = (int) v.getTag();
                item = data.get(position);

                if(item.get("findtopEventYn").equals("Y")){
                    if (isChecked){
                        // TrNoList holds the "count" values of selected rows. remove(Object) drops
                        // one match and does nothing if none is present.
                        TrNoList.remove(item.get("count"));

                        // Called with false when a row is deselected and true when it is selected.
                        // The totals are written into mViewHeaderFindTop.
                        isAmtCalculation(false,
                                item.get("totPayAmt"), item.get("totAcceptedAmt"), item.get("totNetAmt"), mViewHeaderFindTop, R.id.num01, R.id.txt01, R.id.num02, R.id.txt02, R.id.findtop_content);

                        v.setFocusable(false);
                        v.setButtonDrawable(R.drawable.optimum_uncheck);
                    }else{
                        if(!TrNoList.contains(item.get("count"))){
                            TrNoList.add(item.get("count"));
                        }

                        isAmtCalculation(true,
                                item.get("totPayAmt"), item.get("totAcceptedAmt"), item.get("totNetAmt"), mViewHeaderFindTop, R.id.num01, R.id.txt01, R.id.num02, R.id.txt02, R.id.findtop_content);

                        v.setFocusable(true);
                        v.setButtonDrawable(R.drawable.optimum_check);
                    }
                }else{
                    if (isChecked){
                        if(!TrNoList.contains(item.get("count"))){
                            TrNoList.add(item.get("count"));
                        }

                        isAmtCalculation(true,
                                item.get("totPayAmt"), item.get("totAcceptedAmt"), item.get("totNetAmt"), mViewHeaderFindTop, R.id.num01, R.id.txt01, R.id.num02, R.id.txt02, R.id.findtop_content);

                        v.setFocusable(true);
                        v.setButtonDrawable(R.drawable.optimum_check);

                    }else{
                        TrNoList.remove(item.get("count"));

                        isAmtCalculation(false,
                                item.get("totPayAmt"), item.get("totAcceptedAmt"), item.get("totNetAmt"), mViewHeaderFindTop, R.id.num01, R.id.txt01, R.id.num02, R.id.txt02, R.id.findtop_content);

                        v.setFocusable(false);
                        v.setButtonDrawable(R.drawable.optimum_uncheck);
                    }
                }



                // After the first change anywhere in the list, getView stops resetting drawables
                // from findtopEventYn. Recycled rows then keep the look set by taps.
                Checkinit = true;
            }
        };

        /**
         * Opens screen 114 with this row's values and its matching receipt lines.
         */
        public View.OnClickListener isClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                item = data.get(position);

                // These values are stored by position only, so this order must stay in step with
                // whatever reads "Data".
                ArrayList<String> SingleData = new ArrayList<String>();

                SingleData.add(item.get("totPayAmt"));
                SingleData.add(item.get("prNm"));
                SingleData.add(item.get("totAcceptedAmt"));
                SingleData.add(item.get("totNetAmt"));
                SingleData.add(item.get("startYmd"));
                SingleData.add(item.get("endYmd"));
                SingleData.add(item.get("preGift"));
                SingleData.add(item.get("preCust"));
                SingleData.add(item.get("excMd"));

                // Replaces the activity-wide mapData, which requestEvent later sends with flag 2.
                mapData = new ArrayList<HashMap<String, String>>();

                if(!ReceiptData.isEmpty()){
                    for(int i = 0 ; i < ReceiptData.size(); i++){
                        // A receipt line belongs to this row when their "count" values match.
                        if(ReceiptData.get(i).get("count").equals(item.get("count"))){
                            maps = new HashMap<String, String>();

                            maps.put("mdNm", ReceiptData.get(i).get("mdNm"));
                            maps.put("netAmt", ReceiptData.get(i).get("netAmt"));
                            maps.put("rate", ReceiptData.get(i).get("rate"));
                            maps.put("acceptedAmt", ReceiptData.get(i).get("acceptedAmt"));

                            mapData.add(maps);
                        }
                    }
                }

                Bundle data = new Bundle();
                data.putInt("idx", 0);
                data.putStringArrayList("Data", SingleData);
                data.putSerializable("Receipt", mapData);
                startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 114, data));
            }
        };

        class ItemFindTop{
            LinearLayout mItem = null;
            CheckBox mSeleted = null;
            TextView mTitle = null;
            TextView mVouncherTitle = null;
            TextView mVouncherAmt01 = null;
            TextView mVouncherAmt02 = null;
            TextView mVouncherAmt03 = null;
            TextView mVouncherAmt04 = null;
        }
    }

    /**
     * Key parts as decimal strings, set by responseGetEncKey and read by translateEnc. They are
     * static, so all instances share them.
     */
    public static String publicModulus;
    public static String publicExponent;

    private Bundle data = null;

    /**
     * First step of an event request: fetches the encryption key as task 127. type and flag travel
     * in the Bundle so responseGetEncKey can continue into requestEvent. Types 60 and 100 send
     * only the voucher number, and 110 also sends the PIN. Any other type sends no request.
     */
    protected void requestGetEncKey(final int Type, final int Flag, final String voucherNo, final String voucherPinNo) {
        showLoading(this,true);

        switch(Type)
        {
            case 60:
            case 100:
                data = new Bundle();
                data.putInt("type", Type);
                data.putInt("flag", Flag);
                data.putString("voucherNo", voucherNo);
                addNetTask(127, mNetOperator.getStartServiceSS027(data, true));
                startNetTask();
                break;
            case 110:
                data = new Bundle();
                data.putInt("type", Type);
                data.putInt("flag", Flag);
                data.putString("voucherNo", voucherNo);
                data.putString("voucherPinNo", voucherPinNo);
                addNetTask(127, mNetOperator.getStartServiceSS027(data, true));
                startNetTask();
                break;
        }
    }

    /**
     * Second step, run once the key is stored. The voucher number is encrypted just before
     * sending. Flag 0 or 1 joins the event. Flag 2 adds to a sum and is skipped while mapData is
     * empty. Type 110 and other flags send nothing.
     */
    protected void requestEvent(final int Type, final int Flag, final String voucherNo, final String voucherPinNo)
    {

        switch(Type) {
            case 60:
            case 100:
                if(Flag == 0 || Flag == 1) {

                    doJoinEvent(translateEnc(voucherNo), Event, ReceiptData);

                }

                if(Flag == 2) {
                    // Clicking a find-top row replaces mapData, so the rows sent here are the
                    // receipt lines of the last clicked row.
                    if (!mapData.isEmpty()) {
                        doAddSum(Ym, PrNo, RegStoreCd, OrgStoreCd, PaySeq, payAmt, translateEnc(voucherNo), mapData);
                    }
                }
                break;
            case 110:
                break;

        }

    }

    /**
     * Handles the reply to task 127. It is a success only when errorCode is 0, errorMsgId is 200
     * and rtnCode is "0000". Only then is the key stored and the flow resumed, using the type and
     * flag echoed back in outState.
     */
    private void responseGetEncKey(int trCode, int errorCode, int errorMsgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> dataArray){
        boolean userInterface = (null==outState?true:outState.getBoolean("userInterface", true));
        if(0==errorCode && 200==errorMsgId) {
            if ("0000".equalsIgnoreCase(rtnCode)) {

                int type = (null==outState?-1:outState.getInt("type"));
                int Flag = (null==outState?-1:outState.getInt("flag"));
                // Only the first modulus and exponent values are used. They go into static fields,
                // so every instance and translateEnc use the key received most recently.
                if(null != dataArray && dataArray.get("modulus").size() > 0 && dataArray.get("publicExponent").size() > 0) {
                    String name;
                    publicModulus = dataArray.get("modulus").get(0);
                    publicExponent = dataArray.get("publicExponent").get(0);
                    switch(type)
                    {
                        case 60:
                        case 100:
                            name = outState.getString("voucherNo");
                            requestEvent(type, Flag, name, "");
                            break;
                        case 110:
                            name = outState.getString("voucherNo");
                            String pinNumber = outState.getString("voucherPinNo");
                            requestEvent(type, Flag, name, pinNumber);
                            break;
                    }
                } else {
                    showLoading(this, false);
                    if (userInterface) {
                        AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify), getString(R.string.msg_server_error_encryption), false, false, null);
                    }
                }
            } else {
                if (userInterface) {
                    sendBroadcastError(trCode, errorCode, errorMsgId, rtnCode, outState);
                }
            }
        }else{
            if(userInterface)
                sendBroadcastError(trCode, errorCode, errorMsgId, "", outState);
        }
    }

    /**
     * Encrypts param with the RSA public key in publicModulus and publicExponent and returns
     * Base64 text on one line. Returns "" when either key part is null or empty, or when any step
     * throws, so callers get "" instead of an exception.
     */
    @SuppressLint("TrulyRandom")
    public static String translateEnc(String param){
        String encrypted = "";

        if(null!=publicModulus && publicModulus.length()>0
                && null!=publicExponent && publicExponent.length()>0) {
            // Both key parts are parsed as base-10 digit strings after trimming. Any other
            // character throws before the try block.
            BigInteger m = new BigInteger(publicModulus.trim()); //모듈러스 값을 대입해둔다.
            BigInteger e = new BigInteger(publicExponent.trim()); //퍼블릭 익스포넌트값을 대입해둔다.
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);

            Cipher cipher;
            Key puKey;
            try {
                KeyFactory kf = KeyFactory.getInstance("RSA");
                puKey = kf.generatePublic(keySpec);
                // PKCS#1 v1.5 padding limits input to the modulus length in bytes minus 11. A
                // 2048-bit key takes at most 245 UTF-8 bytes; longer input throws in doFinal and
                // the result stays "".
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, puKey);
                // false requests unchunked Base64, so the output has no line breaks. 256 cipher
                // bytes become 344 characters.
                encrypted = StringUtils.newStringUtf8(Base64.encodeBase64(cipher.doFinal(param.getBytes("UTF-8"))
                        , false));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return encrypted;
    }

    /**
     * A timeout (408) shows a popup here. Every other error is broadcast with all codes and
     * outState for a receiver to handle.
     */
    private void sendBroadcastError(int trCode, int errorCode, int errorMsgId, String rtnCode, Bundle outState){
        // 408: communication timeout
        if(408!=errorMsgId) {
            Intent intent = new Intent("com.bridedex.walletapp.net.response.error");
            intent.putExtra("trCode", trCode);
            intent.putExtra("errorCode", errorCode);
            intent.putExtra("errorMsgId", errorMsgId);
            intent.putExtra("rtnCode", rtnCode);
            intent.putExtra("outState", outState);
            sendBroadcast(intent);
        } else {
            AppUtility.simpleShowPopup(this, getString(R.string.msg_server_error_notification), getString(R.string.msg_server_error_communication), false, false, null);
        }
    }
}
