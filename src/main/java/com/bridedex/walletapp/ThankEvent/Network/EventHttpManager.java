/*
 * Sends one HTTP GET or POST per instance on a background thread and hands the outcome either to
 * the caller's Handler or to an internal error Handler that shows dialogs or opens screens. The
 * constructor stores the request settings. If a mobile, Wi-Fi or WiMAX network is connected it
 * starts HttpThread; otherwise it posts what = -1 to the caller's handler. HttpThread uses one
 * static DefaultHttpClient from getClientInstance, whose gzip interceptors wrap compressed bodies
 * in GzipDecompressingEntity. A 200 body is read as XML, converted to JSON, and its result
 * element's resultCode chooses between the caller's handler and mResponseError, which reacts
 * according to the error code and the exact request URL.
 */
package com.bridedex.walletapp.ThankEvent.Network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.EventDetailActivity;
import com.bridedex.walletapp.ThankEvent.EventDetailSubActivity;
import com.bridedex.walletapp.ThankEvent.EventMainActivity;
import com.bridedex.walletapp.ThankEvent.EventStoreActivity;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.data.ITagArraySS;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.Microlog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * Each instance serves a single request: every field is set in the constructor, and the request
 * starts from there. Callers create a new instance per call and never trigger a send themselves.
 */
public class EventHttpManager {
    /**
     * The activity that issued the request. It serves as the Context for dialogs and services, as
     * the starter of follow-up screens, and as the target of casts to EventMainActivity in the
     * error paths.
     */
    private Activity con;
    /**
     * Request kind: 0 sends a GET with the params in the query string and 1 sends a POST with a
     * form body. With any other value no request is made, response stays null, and the status read
     * in HttpThread throws a NullPointerException, which ends up as what = -1 on the caller's
     * handler.
     */
    private int Method;
    /**
     * When true, the cookie store is attached only to this request's HttpContext. When false, it
     * is installed on the shared static client, so later requests from other instances also see
     * it.
     */
    private boolean Session;
    /**
     * Cookie store passed in by the caller and used in either session mode. It may be null.
     */
    private BasicCookieStore Cookie;
    /**
     * Base URL without the query string, because the GET parameters are appended to a separate
     * buffer. mResponseError can therefore compare it against full endpoint URLs built from
     * ITagArraySS for both GET and POST requests.
     */
    private String Url;
    private HashMap<String, String> param;
    private Handler handler;
    /**
     * The what value that success messages carry to the caller's handler, with the result
     * JSONObject as obj. Failures reach the same handler as what = -1 with no obj, so the caller
     * tells them apart by what.
     */
    private int msgWhat;
    /**
     * Whole response converted from XML. Only its "result" entry is used, and that entry is
     * re-parsed into Obj.
     */
    private JSONObject JsonObj = null;
    /**
     * Parsed "result" object: resultCode decides success or failure, and on failure resultMsg
     * becomes the error message text.
     */
    private JSONObject Obj = null;
    /**
     * The dialog most recently created by mResponseError. mSessionListener and mConfirmListener
     * dismiss whatever this field refers to when their button is clicked.
     */
    public EventDialog mEventDialog = null;

    /**
     * Reloaded at the start of every error message. The error texts read only index 0, using the
     * keys Store_Tel, Start_Time and End_Time.
     */
    private ArrayList<HashMap<String, String>> LocalData; // 상점 데이터를 담은 리스트

    /**
     * Shared by every instance and created lazily by HttpThread. Set back to null after a
     * RuntimeException or another unexpected exception, so the next request builds a fresh client
     * and connection manager.
     */
    private static DefaultHttpClient mHttpClient = null;
    private HttpGet getMethod = null;
    private HttpPost postMethod = null;
    private UserDataManager mUserDataMgr = null;

    /**
     * Held per instance. It stays null if Method is neither 0 nor 1.
     */
    private HttpResponse response = null;

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs this object. The constructor must run on a thread with a Looper, usually the
     * UI thread, and this handleMessage then runs there. HttpThread posts failures here with the
     * server's resultCode as what and a String message as obj.
     */
    private Handler mResponseError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int ErrorCode = msg.what;
            // Depends on obj being set. Every message HttpThread sends here carries a String.
            String ErrorMsg = msg.obj.toString();

            // Read again on each error so that the phone number and event times in the texts below
            // come from the current local store data. If the list is empty, the get(0) calls below
            // throw, and the outer catch drops the message without showing anything.
            LocalData = new EventUtile().LocalData(con);

            try {
                String Log = "Code=" + ErrorCode + " / Msg=" + ErrorMsg;
                EventLog.WriteLog(Log);
                // The loading indicator turned on in HttpThread is hidden first, so that none of
                // the dialogs or screens below opens with it still showing.
                IActivityCommon.showLoading(con, false);
                // Code 4010 shows an EventDialog whose button runs mSessionListener, which closes
                // the event screens and the activity group and then opens screen 148.
                if (ErrorCode == 4010) {
                    mEventDialog = new EventDialog(con, "알림", "세션이 만료 되었습니다.\n로그인 페이지로 이동합니다.", "확인", mSessionListener);
                    mEventDialog.show();
                } else if (ErrorCode == 4012) {
                    // Code 4012 uses a DialogPopup instead of EventDialog. Its click listener and
                    // its cancel listener do the same work, so dismissing the popup logs the user
                    // out just as the button does.
                    final DialogPopup popupDlg = new DialogPopup(con.getResources().getString(R.string.msg_login_notify), con.getResources().getString(R.string.msg_server_error_login_overlap));
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupDlg.getDialog().dismiss();

                            // Clears the stored cookie and password. The keyed password is cleared
                            // only when auto-login is off, so an auto-login user keeps that value
                            // while the plain password is always emptied here.
                            mUserDataMgr.setCookie(null);
                            if (!mUserDataMgr.isAutoLogin()) {
                                mUserDataMgr.setUserPasswordForKey("");
                            }
                            mUserDataMgr.setUserPassword("");

                            // Opens screen 148 from the application context and finishes the
                            // issuing activity, so the user cannot go back to it.
                            con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(con.getApplicationContext(), 148, null));
                            con.finish();
                        }
                    };
                    // The false argument and this cancel listener mirror the click path. Backing
                    // out of the popup clears the same credentials and opens screen 148.
                    popupDlg.createDialog(con, false, listener, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            popupDlg.getDialog().dismiss();

                            mUserDataMgr.setCookie(null);
                            if (!mUserDataMgr.isAutoLogin()) {
                                mUserDataMgr.setUserPasswordForKey("");
                            }
                            mUserDataMgr.setUserPassword("");

                            con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(con.getApplicationContext(), 148, null));
                            con.finish();
                        }
                    });
                } else if (ErrorCode == 500) {
                    // Code 500 reaches here from HttpThread for any non-200 HTTP status, including
                    // redirects, because getClientInstance turns redirect following off. The two
                    // list endpoints cast con to EventMainActivity. If con is another activity,
                    // the ClassCastException falls to the outer catch and nothing is shown.
                    if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/getJoinStoreList")) {
                        ((EventMainActivity) con).EmptyEvent();
                    } else if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/getThkEventList")) {
                        ((EventMainActivity) con).EmptyEvent();
                    } else if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileSave")) {
                        // Receipt save and save-cancel failures show the message as the dialog
                        // body under their own titles. The OK button runs mConfirmListener, which
                        // only dismisses.
                        mEventDialog = new EventDialog(con, "영수증 적립 불가", ErrorMsg, "확인", mConfirmListener);
                        mEventDialog.show();
                    } else if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileSaveCancel")) {
                        mEventDialog = new EventDialog(con, "영수증 적립취소 불가", ErrorMsg, "확인", mConfirmListener);
                        mEventDialog.show();
                    } else {
                        // Any other URL with code 500 shows the fixed connection-failure text sent
                        // by HttpThread in a plain notice dialog.
                        mEventDialog = new EventDialog(con, "알림", ErrorMsg, "확인", mConfirmListener);
                        mEventDialog.show();
                    }
                } else {
                    // Every code other than 4010, 4012 and 500 comes from the server's resultCode.
                    // The reaction depends first on the endpoint and then on the code.
                    if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/getJoinStoreList")) {
                        // getJoinStoreList can be issued from a screen that is not
                        // EventMainActivity. The cast is attempted first, and the catch below
                        // handles the other case.
                        try {
                            ((EventMainActivity) con).EmptyEvent();
                        }
                        catch (ClassCastException e) {
                            // When con is not the main event screen, the store screen is finished.
                            // The activity group's history is then cleared, the EventMainActivity
                            // view is destroyed, and view 112 is pushed with CheckApList set to
                            // false. EventStoreActivity.CONTEXT must be non-null here; otherwise
                            // the resulting exception is swallowed by the outer catch.
                            EventStoreActivity.CONTEXT.finish();
                            Bundle strParam = new Bundle();
                            strParam.putBoolean("CheckApList", false);
                            ActivityGroupActivity._inst.clearHistory();
                            AppDefinition.SubActivityInfo.destroyActivityView(EventMainActivity.class.getSimpleName());
                            ActivityGroupActivity._inst.onPushView(112, strParam);
                        }
                    } else if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/getThkEventList")) {
                        // For the event list, 7013 opens screen 115 with idx 2 and explanatory
                        // texts. 7017 and 9999 call back into EventMainActivity, and every other
                        // code is shown through NotEventTime(0, 0).
                        if (ErrorCode == 7013) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "상품권 카드 개수가 초과하였습니다, \n 필요없는 상품권 카드를 삭제한 후에 다시 참여해 주세요.");
                            // The sub-message embeds the store phone number from the first
                            // LocalData entry. A missing key is concatenated as the text "null"
                            // and does not throw.
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            // Screen 115 receives the error through the Bundle: idx, ErrorCode,
                            // ErrorMsg, ErrorSubMsg and ErrorUrl, plus AlertMsg on some branches.
                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7017) {
                            ((EventMainActivity) con).ReceipyOver(ErrorMsg);
                        } else if (ErrorCode == 9999) {
                            ((EventMainActivity) con).EmptyEvent();
                        } else {
                            ((EventMainActivity) con).NotEventTime(0, 0);
                        }
                    } else if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventJoin")) {
                        // The join endpoint maps 7011 to the event-period text, 7013 to the
                        // card-limit text and 7016 to a failure text that also carries the server
                        // message as AlertMsg. Any other code gets the failure text without
                        // AlertMsg.
                        if (ErrorCode == 7011) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "현재는 사은행사\n기간이 아닙니다.");
                            // getDate turns each stored time of the form HHMM into hour and minute
                            // text, for example "0930" into "09시 30분". A value shorter than four
                            // characters throws, and the outer catch then skips the screen
                            // entirely.
                            data.putString("ErrorSubMsg", "사은행사는 " + getDate(LocalData.get(0).get("Start_Time")) + " ~ " + getDate(LocalData.get(0).get("End_Time")) + "까지\n참여가 가능합니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7013) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            // Only some branches set AlertMsg. Here it repeats the fixed
                            // card-limit text rather than the server's message.
                            data.putString("AlertMsg", "상품권 카드 개수가 초과하였습니다, \n 필요없는 상품권 카드를 삭제한 후에 다시 참여해 주세요.");
                            data.putString("ErrorMsg", "상품권 카드 개수가 초과하였습니다, \n 필요없는 상품권 카드를 삭제한 후에 다시 참여해 주세요.");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7016) {
                            // For 7016 the server's own resultMsg is passed as AlertMsg, while
                            // ErrorMsg holds a fixed short failure title.
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("AlertMsg", ErrorMsg);
                            data.putString("ErrorMsg", "증정실패");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else {
                            // Catch-all for the join endpoint. It has the same fields as 7016 but
                            // no AlertMsg, so the server's message is not forwarded.
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "증정실패");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        }
                    } else if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventJoinCancel")) {
                        // The cancel endpoint follows the join layout, but its 7016 branch and its
                        // catch-all use the cancel failure title instead of the join one.
                        if (ErrorCode == 7011) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "현재는 사은행사\n기간이 아닙니다.");
                            data.putString("ErrorSubMsg", "사은행사는 " + getDate(LocalData.get(0).get("Start_Time")) + " ~ " + getDate(LocalData.get(0).get("End_Time")) + "까지\n참여가 가능합니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7013) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "상품권 카드 개수가 초과하였습니다, \n 필요없는 상품권 카드를 삭제한 후에 다시 참여해 주세요.");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7016 || ErrorCode == 7011) {
                            // Forwards the server's message as AlertMsg alongside the cancel
                            // failure title.
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("AlertMsg", ErrorMsg);
                            data.putString("ErrorMsg", "회수실패");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else {
                            // Catch-all for cancel. The server message is dropped and only the
                            // fixed texts and the code reach screen 115.
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "회수실패");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        }
                    } else if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventAdd")) {
                        // The add endpoint handles the same codes with the same texts and fields
                        // as the join endpoint.
                        if (ErrorCode == 7011) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "현재는 사은행사\n기간이 아닙니다.");
                            data.putString("ErrorSubMsg", "사은행사는 " + getDate(LocalData.get(0).get("Start_Time")) + " ~ " + getDate(LocalData.get(0).get("End_Time")) + "까지\n참여가 가능합니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7013) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "상품권 카드 개수가 초과하였습니다, \n 필요없는 상품권 카드를 삭제한 후에 다시 참여해 주세요.");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7016) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("AlertMsg", ErrorMsg);
                            data.putString("ErrorMsg", "증정실패");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "증정실패");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        }
                    } else if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileSave")) {
                        // The receipt save endpoints show the server message in a dialog whatever
                        // the code, the same as in the 500 branch.
                        mEventDialog = new EventDialog(con, "영수증 적립 불가", ErrorMsg, "확인", mConfirmListener);
                        mEventDialog.show();
                    } else if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileSaveCancel")) {
                        mEventDialog = new EventDialog(con, "영수증 적립취소 불가", ErrorMsg, "확인", mConfirmListener);
                        mEventDialog.show();
                    } else if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileGiftJoin")) {
                        // The mileage gift join endpoint repeats the join layout, including
                        // AlertMsg on the 7013 branch.
                        if (ErrorCode == 7011) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "현재는 사은행사\n기간이 아닙니다.");
                            data.putString("ErrorSubMsg", "사은행사는 " + getDate(LocalData.get(0).get("Start_Time")) + " ~ " + getDate(LocalData.get(0).get("End_Time")) + "까지\n참여가 가능합니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7013) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("AlertMsg", "상품권 카드 개수가 초과하였습니다, \n 필요없는 상품권 카드를 삭제한 후에 다시 참여해 주세요.");
                            data.putString("ErrorMsg", "상품권 카드 개수가 초과하였습니다, \n 필요없는 상품권 카드를 삭제한 후에 다시 참여해 주세요.");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7016) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("AlertMsg", ErrorMsg);
                            data.putString("ErrorMsg", "증정실패");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "증정실패");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        }
                    } else if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileGiftJoinCancel")) {
                        // The mileage gift cancel endpoint repeats the cancel layout, with the
                        // cancel failure title for 7016 and for the catch-all.
                        if (ErrorCode == 7011) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "현재는 사은행사\n기간이 아닙니다.");
                            data.putString("ErrorSubMsg", "사은행사는 " + getDate(LocalData.get(0).get("Start_Time")) + " ~ " + getDate(LocalData.get(0).get("End_Time")) + "까지\n참여가 가능합니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7013) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "상품권 카드 개수가 초과하였습니다, \n 필요없는 상품권 카드를 삭제한 후에 다시 참여해 주세요.");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7016) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("AlertMsg", ErrorMsg);
                            data.putString("ErrorMsg", "회수실패");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "회수실패");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        }
                    } else {
                        // For any URL not matched above, only 7011 and 7013 open screen 115. Other
                        // codes show the server message in a plain dialog.
                        if (ErrorCode == 7011) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "현재는 사은행사\n기간이 아닙니다.");
                            data.putString("ErrorSubMsg", "사은행사는 " + getDate(LocalData.get(0).get("Start_Time")) + " ~ " + getDate(LocalData.get(0).get("End_Time")) + "까지\n참여가 가능합니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else if (ErrorCode == 7013) {
                            Bundle data = new Bundle();
                            data.putInt("idx", 2);
                            data.putInt("ErrorCode", ErrorCode);
                            data.putString("ErrorMsg", "상품권 카드 개수가 초과하였습니다, \n 필요없는 상품권 카드를 삭제한 후에 다시 참여해 주세요.");
                            data.putString("ErrorSubMsg", "자세한 사항은 사은행사장으로 방문하시거나,\n" + LocalData.get(0).get("Store_Tel") + "으로 문의하여 주시기 바랍니다.");
                            data.putString("ErrorUrl", Url);

                            EventHttpManager.this.con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(EventHttpManager.this.con, 115, data));
                        } else {
                            mEventDialog = new EventDialog(con, "알림", ErrorMsg, "확인", mConfirmListener);
                            mEventDialog.show();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while building texts, casting or starting screens ends handling
                // here. The loading indicator is already hidden at this point, but no dialog or
                // screen appears.
                e.printStackTrace();
            }
        }
    };

    /**
     * trCode is accepted but not stored. The constructor both configures and starts the request,
     * so it must run on a thread with a Looper because the mResponseError field initializer needs
     * one.
     */
    public EventHttpManager(Activity cnt, int trCode, int method, boolean saveSession, BasicCookieStore cookie, String url,
                            HashMap<String, String> params, Handler handler, int what) {
        // The user data manager is fetched before anything else because HttpThread and the 4012
        // listeners use it to clear cookies and passwords.
        mUserDataMgr = UserDataManager.getInstance(cnt);
        this.con = cnt;
        this.Method = method;
        this.Session = saveSession;
        this.Cookie = cookie;
        this.Url = url;
        this.param = params;
        this.handler = handler;
        this.msgWhat = what;
        // Offline calls send an empty message with what = -1, the same signal used for transport
        // and parse failures. No loading indicator is shown in this case.
        if (isNetworkAvailable(con))// 네트워크 연결이 가능하면
            new HttpThread().start();
        else
            handler.sendEmptyMessage(-1);
    }

    /**
     * 네트워크 상태를 리턴한다.
     *
     * @param context context
     * @return 모바일, WiFi 또는 WiMAX 중 하나라도 연결되어 있으면 true
     */
    public boolean isNetworkAvailable(Context context) {
        // getNetworkInfo can return null for a network type the device lacks, so each result is
        // null-checked before isConnected is called. Any one of the three types being connected is
        // enough.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo LTE = manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

        if ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())
                || (LTE != null && LTE.isConnected())) {
            return true;
        }
        return false;
    }

    /**
     * Runs one request off the UI thread. Successes go to the caller's handler and server or HTTP
     * errors go to mResponseError. Exceptions go to the caller's handler as what = -1, in some
     * cases after clearing the cookie and discarding the shared client.
     */
    private class HttpThread extends Thread {
        @Override
        public void run() {
            // The client is built on first use, or again after a catch block below has set it to
            // null.
            if (mHttpClient == null)
                mHttpClient = getClientInstance();
            try {
                EventLog.d("xxxThankEventxxx", "-- ##.Connect Url : " + Url);
                // Turns the loading indicator on. It is turned off in mResponseError; the success
                // and exception paths do not turn it off here.
                IActivityCommon.showLoading(con, true);
                if (Method == 0) {
                    // The GET URL is built in a separate buffer so that Url keeps the bare
                    // endpoint used for matching errors.
                    StringBuffer urlstr = new StringBuffer(Url);
                    if (param != null && param.size() > 0) {
                        Iterator<String> it = param.keySet().iterator();
                        String key;
                        String value;
                        int i = 0;
                        // n is the index of the last entry. An "&" follows each appended pair
                        // whose counter is below n, so with three non-null values a=1, b=2, c=3
                        // the result is ?a=1&b=2&c=3. Keys and values are appended as given,
                        // without URL encoding.
                        int n = param.size() - 1;
                        urlstr.append("?");
                        while (it.hasNext()) {
                            key = it.next();
                            value = param.get(key);
                            // Entries with null values are left out of the query. They also do not
                            // advance the counter used for separators.
                            if (value != null) {
                                urlstr.append(key);
                                urlstr.append("=");
                                urlstr.append(value);
                                Microlog.Debug("\t\t%s=%s", key, value);
                                if (i < n)
                                    urlstr.append("&");
                                i++;
                            }
                        }
                    }
                    getMethod = new HttpGet(urlstr.toString());
                    // The session path passes the cookie store per request through the
                    // "http.cookie-store" context attribute and leaves the shared client's own
                    // store alone. The other path replaces the shared client's store.
                    if (Session) {
                        HttpContext localContext = new BasicHttpContext();
                        localContext.setAttribute("http.cookie-store", Cookie);
                        response = mHttpClient.execute(getMethod, localContext);
                    } else {
                        mHttpClient.setCookieStore(Cookie);
                        response = mHttpClient.execute(getMethod);
                    }

                } else if (Method == 1) {
                    postMethod = new HttpPost(Url);
                    // 2 is only the initial capacity; the list grows to hold every non-null
                    // parameter.
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                    if (param != null && param.size() > 0) {
                        Iterator<String> it = param.keySet().iterator();
                        String key;
                        String value;
                        while (it.hasNext()) {
                            key = it.next();
                            value = param.get(key);
                            if (value != null) {
                                nameValuePairs.add(new BasicNameValuePair(key, value));
                            }
                        }
                    }
                    // The pairs are form-encoded as UTF-8. As with GET, entries with null values
                    // are skipped.
                    UrlEncodedFormEntity entry = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                    postMethod.setEntity(entry);
                    if (Session) {
                        HttpContext localContext = new BasicHttpContext();
                        localContext.setAttribute("http.cookie-store", Cookie);
                        response = mHttpClient.execute(postMethod, localContext);
                    } else {
                        mHttpClient.setCookieStore(Cookie);
                        response = mHttpClient.execute(postMethod);
                    }
                }

                // If Method matched neither branch, response is null here. The resulting
                // NullPointerException is caught as a RuntimeException below.
                final int resCode = response.getStatusLine().getStatusCode();// 응답코드값

                if (resCode == 200) {// 응답이 성공한 경우
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        InputStream is = entity.getContent();
                        // The body is decoded as UTF-8 line by line, with each line re-terminated
                        // by "\n". If the server sent gzip, getContent already returns the
                        // decompressed stream from GzipDecompressingEntity.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        is.close();

                        // The server replies in XML. org.json converts it to a JSONObject, and the
                        // "result" element must exist or getString throws a JSONException that is
                        // reported as what = -1.
                        JsonObj = XML.toJSONObject(sb.toString());
                        Logger.infoLogWriter("Url >>>>>> " + Url);

                        // The result entry is read as a string and parsed again, so it must hold a
                        // JSON object. Otherwise a JSONException follows.
                        Obj = new JSONObject(JsonObj.getString("result"));

                        // Only the exact string "0000" counts as success. Any other resultCode,
                        // including a numeric zero written another way, goes to mResponseError.
                        if ("0000".equals(Obj.getString("resultCode"))) // 결과 성공 리턴
                        {
                            EventLog.d("xxxThankEventxxx", "-- ##.Result :: " + "성공(SUCCECE) ");
                            // Success is delivered through the caller's handler with the
                            // caller-chosen what and the parsed result object.
                            Message message = handler.obtainMessage();
                            message.what = msgWhat;
                            message.obj = Obj;
                            handler.sendMessage(message);
                        } else // 결과 실패 리턴
                        {
                            EventLog.d("xxxThankEventxxx", "-- ##.Result :: " + "실패(FAIL) : " + Obj.getString("resultCode"));
                            Message message = mResponseError.obtainMessage();
                            // The resultCode string becomes what, so it must be numeric. A
                            // non-numeric code throws NumberFormatException, which lands in the
                            // RuntimeException catch: cookie cleared, what = -1 sent, and the
                            // client reset.
                            message.what = Integer.parseInt(Obj.getString("resultCode"));
                            message.obj = Obj.getString("resultMsg");
                            mResponseError.sendMessage(message);
                        }
                    } else {
                        // A 200 reply with no entity is treated as an empty store list for that
                        // endpoint. EmptyEvent is called on the activity directly from this worker
                        // thread; for other URLs the caller gets what = -1.
                        if (Url.equals(ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/getJoinStoreList")) {
                            ((EventMainActivity) con).EmptyEvent();
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    }
                } else {
                    EventLog.d("xxxThankEventxxx", "-- ##.Response Fail :: <Error Code =" + response.getStatusLine().getStatusCode() + ">");
                    EventLog.d("xxxThankEventxxx", "-- ##.Response Fail :: <Error Url =" + Url + ">");

                    // Consuming the error body releases the connection back to the pooled
                    // ThreadSafeClientConnManager. An IOException while doing so is only printed,
                    // and the 500 report still follows.
                    HttpEntity errEntity = response.getEntity();
                    if (errEntity != null) {
                        try {
                            errEntity.consumeContent();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Taking the message from mResponseError delivers it on that handler's thread.
                    Message message = mResponseError.obtainMessage();
                    // Any non-200 status is reported as 500 with a fixed message. The body is
                    // discarded.
                    message.what = 500;
                    message.obj = "서버와 통신에 실패하였습니다. \n다시 시도해 주세요.";
                    mResponseError.sendMessage(message);
                }

            } catch (ClientProtocolException ex) {
                // ClientProtocolException is caught before IOException, its superclass, so
                // protocol errors also clear the stored cookie while plain I/O errors keep it.
                mUserDataMgr.setCookie(null);
                ex.printStackTrace();
                handler.sendEmptyMessage(-1);
            } catch (IOException e) {
                // Plain I/O failures, including timeouts from the 30-second limits, report what =
                // -1 but keep both the cookie and the shared client.
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            } catch (RuntimeException ex) {
                // Runtime failures also discard the static client so that the next request builds
                // a new one.
                mUserDataMgr.setCookie(null);
                ex.printStackTrace();
                handler.sendEmptyMessage(-1);
                mHttpClient = null;
            } catch (JSONException e) {
                // JSON parse failures keep the cookie and the client and report only what = -1.
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            } catch (Exception ex) {
                // Any remaining checked exception gets the same treatment as a runtime failure.
                mUserDataMgr.setCookie(null);
                ex.printStackTrace();
                handler.sendEmptyMessage(-1);
                mHttpClient = null;
            }
        }
    }

    /**
     * Builds the client shared through mHttpClient: HTTP/1.1 with UTF-8, a pooled thread-safe
     * connection manager for plain and TLS schemes, no redirect following, and gzip request and
     * response interceptors.
     */
    public DefaultHttpClient getClientInstance() {

        // Both timeouts are in milliseconds, so a stalled connect or read fails after 30 seconds
        // with an IOException.
        final int TIMEOUT_SOCKET = 30000;
        final int TIMEOUT_CONNECT = 30000;
        // These limits feed ConnManagerParams below: total connections are capped at MAX_TOTAL and
        // the per-route default at MAX_ROUTE.
        final int MAX_ROUTE = 50;
        final int MAX_TOTAL = 10;

        final int HTTP_PORT = 80;
        final int HTTPS_PORT = 443;

        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_SOCKET);
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_CONNECT);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpConnectionParams.setTcpNoDelay(params, true);
        // Stale checking is off, so the pool does not test an idle connection before reusing it.
        // Linger 0 makes close return at once.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setLinger(params, 0);

        HttpProtocolParams.setUserAgent(params, "Apache-HttpClient/Android");
        HttpProtocolParams.setUseExpectContinue(params, false);
        // Redirects are not followed, so a 3xx reply reaches HttpThread as a non-200 status and is
        // reported to mResponseError as code 500.
        HttpClientParams.setRedirecting(params, false);

        // Maximum wait, in milliseconds, for a free pooled connection before the request fails.
        ConnManagerParams.setTimeout(params, 30000);
        ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL);
        // The constructor sets a default of 20 per route; setDefaultMaxPerRoute on the next line
        // replaces it with MAX_ROUTE.
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
        connPerRoute.setDefaultMaxPerRoute(MAX_ROUTE);
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

        // Plain http goes to port 80 by default and https to 443, each with its own socket
        // factory.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), HTTP_PORT));

        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        // TLS connections use the library's default socket factory with the browser-compatible
        // host name verifier.
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        schemeRegistry.register(new Scheme("https", sslSocketFactory, HTTPS_PORT));
        // The thread-safe manager lets the static client serve several HttpThread instances at
        // once within the limits above.
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

        DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);

        // Each request that lacks the header tested here gets Accept-Encoding: gzip.
        httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
            /**
             *  Asks the server for a gzip-compressed response
             */
            @Override
            public void process(final HttpRequest request, final HttpContext context) throws HttpException, IOException {
                if (!request.containsHeader("Accept_Encoding")) {
                    request.addHeader("Accept-Encoding", "gzip");
                }
            }
        });

        // Replaces the entity with a decompressing wrapper when any Content-Encoding element is
        // named gzip, ignoring case. Responses with no entity or no Content-Encoding pass through
        // unchanged.
        httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
            /**
             *  Handles the return stream compressed
             */
            @Override
            public void process(final HttpResponse response, final HttpContext context) throws HttpException, IOException {
                final HttpEntity entity = response.getEntity();
                if (entity != null) {
                    final Header ceheader = entity.getContentEncoding();
                    if (ceheader != null) {
                        final HeaderElement[] codecs = ceheader.getElements();
                        for (int i = 0; i < codecs.length; i++) {
                            if (codecs[i].getName().equalsIgnoreCase("gzip")) {
                                // The wrapping happens at most once per response, because the loop
                                // returns as soon as gzip is found.
                                response.setEntity(new GzipDecompressingEntity(response.getEntity()));
                                return;
                            }
                        }
                    }
                }
            }
        });
        return httpClient;
    }

    /**
     * Wraps a gzip-encoded entity so that readers get decompressed bytes, while every other entity
     * call goes to the wrapped entity.
     */
    static class GzipDecompressingEntity extends HttpEntityWrapper {
        public GzipDecompressingEntity(final HttpEntity entity) {
            super(entity);
        }

        @Override
        public InputStream getContent() throws IOException, IllegalStateException {
            // the wrapped entity's getContent() decides about repeatability
            InputStream wrappedin = wrappedEntity.getContent();
            // Each call wraps a new stream from the underlying entity. Reading it throws an
            // IOException if the bytes are not valid gzip.
            return new GZIPInputStream(wrappedin);
        }

        @Override
        public long getContentLength() {
            // length of uncompressed content is not known
            return -1;
        }
    }

    /**
     * HttpResponse 를 String 으로 변환한다.
     *
     * @param response response
     * @return result
     */
    public static String responseToString(HttpResponse response) {
        // Returns the body as text for statuses below 300. For 300 and above, or for an I/O error,
        // BasicResponseHandler throws, the error is logged, and null is returned.
        String result = null;
        try {
            BasicResponseHandler myHandler = new BasicResponseHandler(); // 응답을 핸들링 할 핸들러
            result = myHandler.handleResponse(response);
        } catch (Exception e) {
            Logger.errorLogWriter(e);
        }
        return result;
    }

    //세션 만료 Dialog 확인 버튼 클릭시
    private View.OnClickListener mSessionListener = new View.OnClickListener() {
        // Used only by the 4010 dialog. It closes each event screen whose static CONTEXT is set,
        // as well as the activity group, and then opens screen 148.
        @Override
        public void onClick(View v) {
            // Dismisses the dialog currently stored in mEventDialog, which is the 4010 dialog that
            // was just shown.
            mEventDialog.dismiss();

            try {
                // Each static reference is null-checked because only screens that have been opened
                // set their CONTEXT. An exception from any finish skips the remaining ones.
                if (EventStoreActivity.CONTEXT != null) {
                    EventStoreActivity.CONTEXT.finish();
                }

                if (EventMainActivity.CONTEXT != null) {
                    EventMainActivity.CONTEXT.finish();
                }

                if (EventDetailActivity.CONTEXT != null) {
                    EventDetailActivity.CONTEXT.finish();
                }

                if (EventDetailSubActivity.CONTEXT != null) {
                    EventDetailSubActivity.CONTEXT.finish();
                }
                if (ActivityGroupActivity._inst != null) {
                    ActivityGroupActivity._inst.finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so screen 148 is opened even if finishing one of the screens
                // above throws.
                con.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(con, 148, null));
            }
        }
    };

    /**
     * Used by the plain notice and receipt dialogs. It closes the dialog and leaves navigation
     * unchanged.
     */
    private View.OnClickListener mConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEventDialog.dismiss();
        }
    };

    /**
     * Formats an HHMM string into hour and minute text. For "1830" it returns "18시 30분". Strings
     * shorter than four characters throw StringIndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    private String getDate(String date) {
        return date.substring(0, 2) + "시 " + date.substring(2, 4) + "분";
    }
}
