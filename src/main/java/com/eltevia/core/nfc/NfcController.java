/*
 * Reads NDEF payloads from NFC intents, turns them into a string and a Bundle, and writes MIME
 * records to tags. getInstance builds one shared controller, and its constructor checks once
 * whether the device supports NFC. connectNfc and disconnectNfc turn foreground dispatch on and
 * off for an activity. nfcActionProc sends tag intents to procNfc, which overwrites the payload
 * fields that the getters return. tagWrite picks a write path from the tag's technology list and
 * does the I/O on a new background thread, so it returns before the write ends.
 */
package com.eltevia.core.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.NfcParser;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.utility.Microlog;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class NfcController {
    /**
     * Class-wide constants and static state; mTagWriteMode and mTagWriteData are static, so every
     * caller sees the same values that setTagWriteMode sets.
     */
    public static final String NAME = NfcController.class.getSimpleName();
    public static final String TAG_NFC_TYPE = "nfc_type";
    public static final String TAG_NFC_PAYLOAD = "nfc_payload";
    public static final String NFC_MIME_TYPE = "application/swallet.bridedex.wallet_app";
    public static final String BROADCAST_NFC_MESSAGE = "com.eltevia.core.swalletLab.nfc.response";
	public static final String ENCODING = "EUC_KR";
    public static final int NFC_NULL = -1;
    public static final int NFC_TAG = 0;
    public static final int NFC_NDEF = 1;
    private static NfcController _inst = null;
    public static boolean mTagWriteMode = false;
    public static String mTagWriteData = "";

    /**
     * Set once in the constructor; connectNfc and disconnectNfc do nothing when it is false.
     */
    private boolean mIsSupportNfc = false;
    /**
     * Raw payload, decoded string and parsed Bundle from the last tag that procNfc handled; each
     * new tag replaces all three.
     */
    private byte[] mPayloadData = null;
    private String mStrPayload = null;
    private Bundle mBundle = null;
    private boolean mPushMode = false;

    /**
     * Private, so the only way to get a controller is getInstance.
     */
    private NfcController() {
        mIsSupportNfc = ApplicationManager.getInstance().isNfcSupportedDevice(false);
    }

    public static NfcController getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building a controller.
        if (_inst == null) {
            synchronized (NfcController.class) {
                if (_inst == null) {
                    _inst = new NfcController();
                }
            }
        }
        return _inst;
    }

    /**
     * Returns the field itself, so the caller and the controller share one array.
     */
    public final byte[] getPayloadData() {
        return mPayloadData;
    }

    public final String getPayloadString() {
        return mStrPayload;
    }

    /**
     * Holds the Bundle that NfcParser built from the last payload, or null if no tag has been
     * handled yet.
     */
    public final Bundle getReadedData() {
        return mBundle;
    }

    public int nfcActionProc(Context context, Intent intent) {
        // A missing intent or action is reported as NFC_NULL before any parsing.
        if (null == intent || null == intent.getAction()) {
            return NFC_NULL;
        }
        // Only tag and NDEF discoveries are parsed, and the return value tells the caller which
        // one it was; any other action, such as a tech discovery, returns NFC_NULL and leaves the
        // stored payload unchanged.
        if (intent.getAction().equals(NfcAdapter.ACTION_TAG_DISCOVERED)) {
            Microlog.Info("Received ACTION_TAG_DISCOVERED");
            this.procNfc(context, intent, NFC_TAG);
            return NFC_TAG;
        } else if (intent.getAction().equals(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            Microlog.Info("Received ACTION_NDEF_DISCOVERED");
            this.procNfc(context, intent, NFC_NDEF);
            return NFC_NDEF;
        } else {
            return NFC_NULL;
        }
    }

    public void connectNfc(Activity activity) {
        if (!this.mIsSupportNfc) {
            return;
        }

        IntentFilter filterNdefDiscovered = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        filterNdefDiscovered.addDataScheme("http");
        filterNdefDiscovered.addDataScheme("https");

        IntentFilter filterNdefDiscovered2 = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            filterNdefDiscovered2.addDataType(NFC_MIME_TYPE);
            filterNdefDiscovered2.setPriority(1);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            Microlog.Error(e.getMessage());
        }

        // The pending intent targets the activity's own class, so a discovered tag is delivered
        // back to the activity that is in the foreground.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass()).addFlags(536870912), 0);

        // Passing null filters and tech lists makes the adapter send every discovered tag to this
        // activity while it is in the foreground; nfcActionProc can then parse the intent it
        // receives.
        NfcAdapter.getDefaultAdapter(activity).enableForegroundDispatch(activity, pendingIntent, null, null);
    }

    public boolean isPushMode() {
        return mPushMode;
    }

    public void setPushMode(Activity activity, boolean isPushMode, String sendString) {
        // Only turning the mode on calls the adapter; turning it off just clears the flag.
        if (isPushMode) {
            NfcAdapter.getDefaultAdapter(activity).enableForegroundNdefPush(activity, this.makeNdefMessage(sendString));
        }
        mPushMode = isPushMode;
    }

    public void setTagWriteMode(boolean mode, String msg) {
        // Only stores the values in the static fields; tagWrite takes its data as a parameter and
        // does not read them.
        mTagWriteMode = mode;
        mTagWriteData = msg;
    }

    public void disconnectNfc(Activity activity) {
        // Any exception from the adapter is logged here and not thrown to the caller.
        try {
            if (!this.mIsSupportNfc) {
                return;
            }
            NfcAdapter.getDefaultAdapter(activity).disableForegroundDispatch(activity);
        } catch (Exception e) {
            Microlog.Error("Failed disableForegroundDispatch() : %s", e.getMessage());
        }
    }

    private void procNfc(Context context, Intent intent, int nfcType) {
        // Only the first record of the first message is used; when the intent has no NDEF extra,
        // getNdefMessages supplies one empty record, so the payload has length zero.
        mPayloadData = this.getNdefMessages(intent)[0].getRecords()[0].getPayload();
        Logger.infoLogWriter("mPayloadData.length >>>>>> " + mPayloadData.length);
        if (mPayloadData != null) {
            try {
                // Exactly eight bytes is read as a two-byte prefix plus a six-byte number; any
                // other length, including zero, is decoded as EUC_KR text.
                if (mPayloadData.length == 8) {
                    // 2-byte type prefix followed by a 6-byte number
                    mStrPayload = null;
                    Logger.infoLogWriter("mStrPayload >>>>>> " + mStrPayload);
                    byte[] aa = new byte[2];
                    for(int i=0; i<aa.length; i++) {
                        aa[i] = mPayloadData[i];
                    }
                    // The six number bytes are placed after two zero bytes so that the 8-byte long
                    // reads them as a positive big-endian value; for example, the payload bytes
                    // 'A','B',00,00,00,00,01,00 give 256 and the string "AB256".
                    byte[] bb = new byte[8];
                    int tempIdx = 0;
                    bb[tempIdx++] = 0x00;
                    bb[tempIdx++] = 0x00;
                    for(int j=2; j<mPayloadData.length; j++) {
                        bb[tempIdx++] = mPayloadData[j];
                    }
                    Logger.infoLogWriter("aa.length >>>>>> " + bb.length);
                    long myLong = bytesToLong(bb);
                    mStrPayload = new String(aa, Charset.forName("UTF-8")).concat(String.valueOf(myLong));
                } else {
                    // UnsupportedEncodingException is caught below, and mStrPayload is then left
                    // null.
                    mStrPayload = new String(mPayloadData, "EUC_KR");
                }
            } catch (UnsupportedEncodingException e) {
                mStrPayload = null;
                Microlog.Error(e.getMessage());
            }
            // The parser gets both the raw bytes and the decoded string, so it runs even when
            // decoding failed and the string is null.
            mBundle = NfcParser.getInstance().parseNdefPayload(mPayloadData, mStrPayload);
            Microlog.Debug("NFC payload data : %s", mPayloadData);
        }
    }

    public long bytesToLong(byte[] bytes) {
        // The input must be exactly 8 bytes: fewer leave the read short, more overflow the buffer;
        // flip moves the position back to 0 so that getLong reads what was just put, in big-endian
        // order.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(bytes);
        buffer.flip();//need flip
        return buffer.getLong();
    }

    /**
     * Always returns at least one message with at least one record, so procNfc can index [0] on
     * both.
     */
    private NdefMessage[] getNdefMessages(Intent intent) {
        NdefMessage[] msgs = null;
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMsgs != null && rawMsgs.length > 0) {
            msgs = new NdefMessage[rawMsgs.length];
            for (int i = 0; i < rawMsgs.length; ++i) {
                msgs[i] = (NdefMessage) rawMsgs[i];
            }
        } else {
            byte[] empty = new byte[0];
            NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty, empty, empty);
            NdefMessage msg = new NdefMessage(new NdefRecord[] { record });
            msgs = new NdefMessage[] { msg };
        }
        return msgs;
    }

    /**
     * Wraps a single record from newTextRecord; setPushMode uses it to build the message it
     * pushes.
     */
    private NdefMessage makeNdefMessage(String text) {
        NdefRecord[] rec = {newTextRecord(text)};
        return new NdefMessage(rec);
    }

    /**
     * Encodes the text as US-ASCII, so each character outside ASCII becomes '?'; a null message
     * leaves the payload null.
     */
    private NdefRecord newTextRecord(String message) {
        byte[] textBytes = null;
        if(message != null) {
            textBytes = message.getBytes(Charset.forName("US-ASCII"));
            byte[] payload = new byte[textBytes.length];
            System.arraycopy(textBytes, 0, payload, 0, textBytes.length);
            textBytes = payload;
        }
        String rtd = NFC_MIME_TYPE;
        // The record is a MIME-media record whose type is NFC_MIME_TYPE, the same type that
        // connectNfc's second filter matches; the id is empty.
        return new NdefRecord(NdefRecord.TNF_MIME_MEDIA, rtd.getBytes(), new byte[0]/* id */, textBytes);
    }

    /**
     * The url argument is only written to the debug logs; the text written to the tag is data.
     */
    public void tagWrite(Intent intent, final String data, final String url) {
        Tag t = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        String[] techList = t.getTechList();
        if (techList == null) {
            return;
        }

        // The first matching technology in list order decides the path: Ndef writes to a tag that
        // is already NDEF, and NdefFormatable formats the tag with the message.
        for(int i=0; i<techList.length; i++) {
            Microlog.Debug("++ techList " + i + " ==> " + techList[i]);
            if(techList[i].equals("android.nfc.tech.Ndef")) {
                Microlog.Debug("++ android.nfc.tech.Ndef format");
                Ndef ndefref = Ndef.get(t);

                if(ndefref == null)
                    Microlog.Debug("ndef null");

                writeNdefTag1(ndefref, data, url);
                break;
            } else if(techList[i].equals("android.nfc.tech.NdefFormatable")) {
                Microlog.Debug("++ android.nfc.tech.NdefFormatable format");
                final NdefFormatable ndefref = NdefFormatable.get(t);

                writeNdefTag2(ndefref, data, url);

                break;
            }
        }

    }

    /**
     * Returns at once; the connect, write and close run on a new thread, and any failure is only
     * logged there.
     */
    private void writeNdefTag1(final Ndef ndefref, final String text, final String url) {
        Microlog.Debug(">> TestWriteMain::writeNdefTag1() " + text + ", " + url);

        if(ndefref == null) {
            Microlog.Debug("-- ndef null return");
            return;
        }

        Thread thread = new Thread() {
            public void run(){
                Microlog.Debug("++ writeNdefTag Start!!");

                // Polls the connection every 10 ms and gives up after about 60 seconds (6001
                // polls).
                int i=0;
                try{
                    ndefref.connect();
                    while(ndefref.isConnected() == false) {
                        if(i > 6000) throw new Exception("Unable to connect to tag");

                        i++;
                        sleep(10);
                    }

                    Microlog.Debug("++ writeNdefTag Connnected!!");

                    // The record is built with the same encoding as newTextRecord, so a tag
                    // written here holds a payload that procNfc can read back.
                    NdefRecord[] rec = { newTextRecord(text) };

                    NdefMessage msg = new NdefMessage(rec);

                    Microlog.Debug("++ writeNdefTag writeNdefMessage!!");
                    Microlog.Debug("++ writable !!" + ndefref.isWritable());

                    ndefref.writeNdefMessage(msg);

                    ndefref.close();

                    Microlog.Debug("++ closed");

                    // Looper.loop() blocks until the looper quits, so the looper is quit first
                    // and this thread ends after a successful write.
                    Looper.prepare();
                    Looper.myLooper().quit();
                    Looper.loop();

                }catch(Exception t){
                    t.printStackTrace();
                    Microlog.Debug("++ error");
                }

                Microlog.Debug("-- return");
            }
        };

        thread.start();

        Microlog.Debug("-- return");
    }

    /**
     * Unlike writeNdefTag1, a null text also returns early here, so the record payload is never
     * null on this path.
     */
    private void writeNdefTag2(final NdefFormatable ndefref, final String text, final String url) {
        Microlog.Debug(">> TestWriteMain::writeNdefFormatable Tag() " + text + ", " + url);

        if(ndefref == null || text == null) {
            Microlog.Debug("-- return");
            return;
        }

        Thread thread = new Thread() {
            public void run(){
                Microlog.Debug("++ writeNdefTag Start!!");

                int i=0;
                try{
                    ndefref.connect();
                    while(ndefref.isConnected() == false) {
                        if(i > 6000) throw new Exception("Unable to connect to tag");

                        i++;
                        sleep(10);
                    }

                    Microlog.Debug("++ writeNdefTag Connnected!!");

                    NdefRecord[] rec = new NdefRecord[1];
                    rec[0] = newTextRecord(text);

                    NdefMessage msg = new NdefMessage(rec);

                    // format writes the message in the same call that makes the tag NDEF; the
                    // Looper steps that follow end the thread as in writeNdefTag1.
                    ndefref.format(msg);

                    ndefref.close();

                    Microlog.Debug("++ closed");

                    Looper.prepare();
                    Looper.myLooper().quit();
                    Looper.loop();

                }catch(Throwable t){
                    t.printStackTrace();
                }

                Microlog.Debug("-- return");
            }
        };

        thread.start();

        Microlog.Debug("-- return");
    }
}
