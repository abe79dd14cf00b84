/*
 * Creates and migrates the SQLite file that the app's table controllers share, each obtaining one
 * process-wide helper through getInstance. onCreate builds eight tables with CREATE TABLE IF NOT
 * EXISTS, and onUpgrade runs version steps that add up, so a device several versions behind passes
 * through each step in order. The receipt table is rebuilt during upgrade by reading its rows into
 * memory, dropping and recreating it, then inserting the rows back through
 * ReceiptDatabaseController on the same open handle. A separate method can start or finish a
 * progress screen with a waiting message.
 */
package com.bridedex.walletapp.database;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridedex.walletapp.ProgressBarActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.receipt.ReceiptDbData;
import com.eltevia.core.utility.Microlog;

/**
 * 
 * 데이터베이스 관리
 */

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "bridedex.db";
	/**
	 * Thresholds compared with oldversion in onUpgrade; 22 is the current schema version handed to
	 * the superclass.
	 */
	private static final int DATABASE_VERSION19 = 19;
	private static final int DATABASE_VERSION20 = 20;
	private static final int DATABASE_VERSION21 = 21;
	private static final int DATABASE_VERSION22 = 22;
	
	/**
	 * Lazily created shared helper; controllers that call getInstance open the same database file
	 * through it.
	 */
	private static DatabaseHelper sDbMgr = null;
	
	/**
	 * Kept for starting the progress activity and reading its message string.
	 */
	private Context mCtx = null;

	public DatabaseHelper(Context ctx) {
		// With version 22, SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the
		// stored version is lower.
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION22);
		mCtx = ctx;
	}
	
	public static DatabaseHelper getInstance(Context ctx)
	{
		// Only the first caller's Context is stored; later calls return the same helper whatever
		// Context they pass.
		if ( sDbMgr == null )
		{
			sDbMgr = new DatabaseHelper(ctx);
		}
		return sDbMgr;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Every table is created with IF NOT EXISTS, so these methods do nothing for a table
		// already present, which lets onUpgrade reuse them.
		onCreateCreditcardTable(db);
		onCreateCouponTable(db);
		onCreateVoucherTable(db);
		onCreatePointcardTable(db);
		onCreateReceiptTable(db);
		onCreateNoticeTable(db);
		onCreateUrgentNoticeTable(db);
		onCreateOrderTable(db);
	}
	
	/** 저장할 카드 테이블 */	
	private void onCreateCreditcardTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS creditcard (" +
				" _id INTEGER PRIMARY KEY AUTOINCREMENT," +
				" issure_name TEXT NOT NULL," +
				" img_index TEXT NOT NULL," +
				" card_num TEXT NOT NULL," +
				" expired_month TEXT NOT NULL," +
				" expired_year TEXT NOT NULL," + 
				" security_code TEXT NOT NULL," + 
				" pay_date TEXT," +  
				" pay_bank TEXT," +  
				" memo TEXT," +
				" lock TEXT" +	
				");");
	}
	
	private void onCreateCouponTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS coupon (" +
				" _id INTEGER PRIMARY KEY AUTOINCREMENT," +
				" store_no TEXT," +
				" store_nm TEXT," +
				" coupon_cd TEXT," +
				" coupon_nm TEXT," +
				" start_date TEXT," +
				" end_date TEXT," +
				" sale_price TEXT," +
				" thumbnail TEXT," +
				" category_cd TEXT," +
				" category_nm TEXT," +
				" coupon_img TEXT," +
				" coupon_info TEXT," +
				" issue_date TEXT," +
				" goods_cd TEXT," +
				" goods_nm TEXT," +
				" type INTEGER," +
				" tag_floor_no TEXT," +
				" tag_timemili INTEGER," +
				" tag_store_nm TEXT," +
				" seen TEXT" +
				");");
	}	
	
	private void onCreateVoucherTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS voucher (" +
				" _id INTEGER PRIMARY KEY AUTOINCREMENT," +
				" voucher_no TEXT," +
				" voucher_pin_no TEXT," +
				" inst_kind TEXT," +
				" created_date TEXT," + //web으로 받아온 날짜
				" remain TEXT," +
				" remain_refresh_time TEXT," +
				" local_created_date TEXT" + //db에 저장할때 삽입되는 날짜
				");");
	}	
	
	private void onCreatePointcardTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS pointcard (" +
				" _id INTEGER PRIMARY KEY AUTOINCREMENT," +
				" name TEXT NOT NULL," +
				" barcode TEXT NOT NULL," +
				" img_index TEXT NOT NULL," +
				" membership TEXT NOT NULL," + 
				" momo TEXT," +
				" type TEXT" +
				");");
	}
	
	private void onCreateReceiptTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS receipt (" +
				" rev_date DATE NOT NULL ," +
				" title TEXT NOT NULL," +
				" store TEXT NOT NULL," +
				" payment TEXT NOT NULL," +
				" card_number1 TEXT," +
				" card_number2 TEXT," +
				" card_number3 TEXT," +
				" card_number4 TEXT," +
				" card_number5 TEXT," + 
				" cost TEXT," +
				" trn_header TEXT," + 
				" trn_data TEXT," +
				" group_kind TEXT NOT NULL," +
				" store_no TEXT NOT NULL," +
				" pos_no TEXT NOT NULL," +
				" tran_no TEXT NOT NULL," +
				" enter_date DATE NOT NULL," +
				" temp1 TEXT"+ 
				");");
	}

    private void onCreateNoticeTable(SQLiteDatabase db)
    {
        // notice_id is the primary key, so inserting a second notice with the same notice_id fails
        // and SQLiteDatabase.insert returns -1.
        db.execSQL("CREATE TABLE IF NOT EXISTS notice_re (" +
                " notice_id TEXT NOT NULL PRIMARY KEY," +
                " store_no TEXT," +
                " store_name TEXT," +
                " title TEXT NOT NULL," +
                " contents TEXT NOT NULL," +
                " open_date DATE NOT NULL," +
                " close_date DATE NOT NULL," + 
                " create_date DATE NOT NULL," + 
                " notice_type TEXT," +
                " check_yn TEXT" +
                ");");
    }
    
    private void onCreateUrgentNoticeTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS urgent_notice (" +
                " notice_id TEXT NOT NULL PRIMARY KEY," +
                " title TEXT NOT NULL," +
                " contents TEXT NOT NULL," +
                " open_date DATE NOT NULL," +
                " close_date DATE NOT NULL," + 
                " create_date DATE NOT NULL," +
                " nevercheck_yn TEXT," +
                " check_yn TEXT" +
                ");");
    }

    private void onCreateOrderTable(SQLiteDatabase db)
    {
        // plu_code is the primary key, so each product code can appear only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS order_table (" +
            " plu_code TEXT NOT NULL PRIMARY KEY," +
            " plu_name TEXT," +
            " company_code TEXT NOT NULL," +
            " company_name TEXT," +
            " store_code TEXT NOT NULL," +
            " store_name TEXT," +
            " pattern_number TEXT," +
            " department_number TEXT," +
            " department_name TEXT," +
            " key_number TEXT," +
            " image_name TEXT," +
            " made_from TEXT," +
            " sold_out TEXT," +
            " status TEXT," +
            " plu_price TEXT," +
            " plu_dc_amt TEXT," +
            " plu_dc_rate TEXT," +
            " plu_cnt TEXT," +
            " filler1 TEXT," +
            " filler2 TEXT," +
            " filler3 TEXT," +
            " insertDate DATE NOT NULL," + 
            " updateDate DATE" +
            ");");
    }
    
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newVersion)
	{
		// The blocks are separate ifs, not else-if: a file at version 18 runs the <19, <20 and <22
		// blocks in turn, while one at 20 or 21 runs only the <22 block.
		if (oldversion < DATABASE_VERSION19) {
			Microlog.Info("S Wallet first major update launched");
			
			// Coupon, notice and order tables are only added here, but pointcard and receipt are
			// dropped first, so their existing rows are discarded.
			onCreateCouponTable(db);
			
			db.execSQL("DROP TABLE pointcard");
			onCreatePointcardTable(db);
			
			db.execSQL("DROP TABLE receipt");
			onCreateReceiptTable(db);
			
            onCreateNoticeTable(db);
            onCreateUrgentNoticeTable(db);
            onCreateOrderTable(db);
		}
		if (oldversion < DATABASE_VERSION20) {
			Microlog.Info("S Wallet added new feature - Voucher");
			
			onCreateVoucherTable(db);
			// After the <19 block has run this is a no-op; it creates order_table for a file that
			// starts at version 19.
			onCreateOrderTable(db);
		}
		
		if(oldversion < DATABASE_VERSION22) {
			// 기존 영수증을 읽어 둔 뒤 테이블을 다시 만들고 옮겨 넣는다
			ReceiptDbData[] receiptData = ReceiptDatabaseController.getAllReceipt(db, false);
			// The receipt rows were read into memory just before this drop; the drop must come
			// after that read or the rows would be lost.
			db.execSQL("DROP TABLE receipt");
			onCreateReceiptTable(db);
			
			ReceiptDbData wtfData;
			// Each saved row is written back into the recreated table using the upgrading handle
			// db.
			for(int i = 0, max = receiptData.length; i < max; i++) {
				wtfData = receiptData[i];
				ReceiptDatabaseController.insertReceipt(wtfData, db);
			}
		}
	}
	
	/**
	 * true sets the request flag and starts ProgressBarActivity; FLAG_ACTIVITY_NEW_TASK allows
	 * starting it from a non-Activity Context and SINGLE_TOP reuses an instance already on top.
	 * false clears the flag and finishes the running instance.
	 */
	private void showProgressBarForDbUpgrade(boolean isShow) {
		if (isShow) {
			ProgressBarActivity.isRequestShow = true;
			Intent intent = new Intent(mCtx, ProgressBarActivity.class);
			intent.putExtra("textMsg", mCtx.getString(R.string.main_wait_upgrade_db));
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			mCtx.startActivity(intent);
		} else {
			ProgressBarActivity.isRequestShow = false;
			// The instance is finished only when set, then cleared so a second hide call does
			// nothing.
			if (ProgressBarActivity._inst != null) {
				ProgressBarActivity._inst.finish();
				ProgressBarActivity._inst = null;
			}
		}
	}
}
