/*
 * Saves one receipt through ReceiptDatabaseController.saveTranData, then queries it back with
 * WHERE clauses whose literals are encrypted by CryptoUtility under RECEIPT_DB_KEY. The filters
 * find the row only if encrypting the same plaintext under that key gives the same stored text, so
 * equality and LIKE compare ciphertexts directly.
 */
package com.bridedex.walletapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bridedex.walletapp.database.receipt.ReceiptDbData;
import com.bridedex.walletapp.view.receipt.tran_parser.Receipt;
import com.eltevia.core.utility.CryptoUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A receipt saved with encrypted columns is found again by the encrypted filters that
 * ReceiptActivity builds (group kind, "receipts of this card"), and its full text read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiptCryptoTest {

	@Test
	public void savedReceiptIsFoundByEncryptedFilters() {
		String key = ReceiptDatabaseController.RECEIPT_DB_KEY;
		ReceiptDatabaseController db = ReceiptDatabaseController.getInstance(RuntimeEnvironment.getApplication());
		Receipt receipt = new Receipt();
		receipt.setGroupKind("0001");
		receipt.setStoreNo("0101");
		receipt.setPosNo("0003");
		receipt.setTranNo("0042");
		receipt.setSysDate("20261210");
		receipt.setSysTime("153000");
		receipt.setFirstItem("우유");
		receipt.setTotalAmt("3000");
		receipt.setCardAmt("3000");
		receipt.setCashAmt("0");
		receipt.setGiftcardAmt("0");
		receipt.setCardNo1("");
		receipt.setCardNo2("941012******1234");
		receipt.setCardNo3("");
		receipt.setCardNo4("");
		receipt.setCardNo5("");

		// The third argument is the full text that is later read back from trn_data.
		ReceiptDatabaseController.saveTranData(receipt, "", "영수증 전문");

		assertTrue(db.hasReceipt(receipt));
		// The five card-number columns are joined with || and searched with LIKE '%…%' for the
		// encrypted number, so the filter matches whichever column holds it (card_number2 here).
		ReceiptDbData[] rows = db.select(new String[] {"title", "trn_data"},
				"group_kind = '" + CryptoUtility.encrypt(key, "0001") + "' AND "
				+ "card_number1 || card_number2 || card_number3 || card_number4 || card_number5 like '%"
				+ CryptoUtility.encrypt(key, "941012******1234") + "%'", null);
		assertEquals(1, rows.length);
		// title is read back decrypted and equals the receipt's first item.
		assertEquals("우유", CryptoUtility.decrypt(key, rows[0].getReceiptData().get("title")));
		assertEquals("영수증 전문", CryptoUtility.decrypt(key, rows[0].getReceiptData().get("trn_data")));
	}
}
