/*
 * Opens the notices and events from the footer and checks what the app has synced from
 * BackendServer and shows: every page of rows, a row's web detail and the new badge. The sync test
 * rewrites the server's "notices" order and its "notice.<no>.<field>" entries, then starts a fresh
 * process so that login syncs again. It restores every entry in finally, so later tests see the
 * original list. waitFor, texts and child are shared from OptionTest.
 */
package com.bridedex.walletapp.option;

import static com.bridedex.walletapp.AppHost.host;
import static com.bridedex.walletapp.option.OptionTest.child;
import static com.bridedex.walletapp.option.OptionTest.texts;
import static com.bridedex.walletapp.option.OptionTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppHost;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ShadowHostedActivity;
import com.bridedex.walletapp.ShadowSdkSandboxActivityAuthority;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

/**
 * Notices and events from the footer's notice button: the server's rows in pages of 10, a row's
 * detail, the new-mark; and the rules of the sync. Screenshots land in target/screens/notice-*.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class NoticeEventTest {

	@Test
	public void noticesAndEventsListEveryPageAndARowOpensItsDetail() throws Exception {
		AppHost host = host("notice-list");
		ActivityGroupActivity group = host.home();
		// The footer mark is GONE while no stored row is new.
		assertEquals("no row is new", View.GONE, group.findViewById(R.id.btn_tab_n_09).getVisibility());
		ListView list = notices(host, group);
		// waitFor polls for up to 5 s; in the sync test the first term becomes 13 after two rows
		// are added and one is deleted.
		assertTrue(waitFor(host, () -> list.getCount() == 12 + 11));
		host.screenshot();
		assertEquals("[공지] 시스템 점검 안내", title(list, 0));
		assertTrue(texts(list), texts(list).contains("[이벤트] 겨울 감사 이벤트\n기간 : 2029년12월31일 까지\n점포 : 본점"));
		// the rows of the second pages, at the end of the list
		list.setSelection(list.getCount() - 1);
		host.runUntil(null, 100);
		assertTrue(texts(list), texts(list).contains("[이벤트] 신규 가입 웰컴 쿠폰") && texts(list).contains("[공지] 스마트 월렛 서비스 오픈"));

		// Back to the top so that child 0 is the first row before it is tapped.
		list.setSelection(0);
		host.runUntil(null, 100);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = host.runUntil(OptionNoticeDetailActivity.class, 5000);
		assertTrue("in front: " + detail, detail instanceof OptionNoticeDetailActivity);
		assertEquals("공지사항", ((TextView) detail.findViewById(R.id.text_main_title)).getText().toString());
		// The detail's WebView loads the row's contents URL; shadowOf reports the last URL it
		// loaded.
		assertEquals("https://api.paybook.example/notice/N0012.html", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void theSyncDeletesDRowsStopsAtAKnownRowAndMarksOnlyNewRows() throws Exception {
		AppHost host = new AppHost("notice-sync");
		BackendServer server = BackendServer.start();
		// The creation time is exactly 24 hours before now, formatted yyyy-MM-dd.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
		// set returns the entry's previous value, which finally writes back.
		String order = server.set("notices", "13,12,11,10,9,8,7,6,5,4,3,2,1");
		try {
			host.newProcess();
			notice(server, 13, "N0013", "새 쿠폰 도착 안내", yesterday + " 08:00:00");
			ActivityGroupActivity group = host.home();
			// Row 13 is stored for the first time, so the footer mark shows.
			assertEquals("a new row: the footer's mark", View.VISIBLE, group.findViewById(R.id.btn_tab_n_09).getVisibility());

			// then the server adds a row, withdraws row 10 (D, listed first) and retitles row 11 behind known rows
			notice(server, 14, "N0014", "연말 이벤트 안내", yesterday + " 09:00:00");
			server.set("notice.10.dataStatus", "D");
			String title = server.set("notice.11.title", "다시 쓴 제목");
			// The new order puts 14 first, the deleted 10 next, then the already stored 13, so the
			// sync has a D row to remove before it reaches a known row.
			server.set("notices", "14,10,13,12,11,9,8,7,6,5,4,3,2,1");
			ListView list = notices(host, group);
			// 13 notices: 12 + 14 + 13 − 10.
			assertTrue(waitFor(host, () -> list.getCount() == 13 + 11));
			host.screenshot();
			String rows = texts(list);
			assertTrue(rows, rows.contains("[공지] 연말 이벤트 안내") && rows.contains("[공지] 새 쿠폰 도착 안내"));
			assertFalse("row 10 is deleted", rows.contains("쿠폰함 개편 안내"));
			// title holds the old title that set returned; because the sync stops at the known row
			// 13, row 11's new title is never fetched.
			assertTrue("the sync stopped at row 13: row 11 keeps its title", rows.contains(title) && !rows.contains("다시 쓴 제목"));
			// only the new rows carry the new badge
			assertNotNull(badge(list, 0));
			assertNotNull(badge(list, 1));
			assertNull(badge(list, 2));
		} finally {
			server.set("notices", order);
			server.set("notice.10.dataStatus", "I");
			server.set("notice.11.title", "전자 영수증 보관 기간 안내");
			for (String field : new String[] { "noticeId", "title", "contents", "openDate", "closeDate", "createDate", "dataStatus" }) {
				// Setting null clears the fields that notice() added for rows 13 and 14.
				server.set("notice.13." + field, null);
				server.set("notice.14." + field, null);
			}
			// A fresh process again, so the next test syncs from the restored list.
			host.newProcess();
		}
	}

	/** The footer's notice button: the list of notices and events. */
	private static ListView notices(AppHost host, ActivityGroupActivity group) throws Exception {
		group.findViewById(R.id.btn_tab_09).performClick();
		host.runUntil(null, 300);
		assertTrue(child() instanceof OptionNoticeActivity);
		return (ListView) child().findViewById(R.id.main_option_notice_list_notice);
	}

	/** The server lists a new notice (its row no, id, title, created). */
	private static void notice(BackendServer server, int no, String id, String title, String created) {
		server.set("notice." + no + ".noticeId", id);
		server.set("notice." + no + ".title", title);
		server.set("notice." + no + ".contents", "https://api.paybook.example/notice/" + id + ".html");
		// openDate is the first ten characters of created with the dashes removed, for example
		// yyyy-MM-dd HH:mm:ss gives yyyyMMdd.
		server.set("notice." + no + ".openDate", created.substring(0, 10).replace("-", ""));
		server.set("notice." + no + ".closeDate", "20291231");
		server.set("notice." + no + ".createDate", created);
		server.set("notice." + no + ".dataStatus", "I");
	}

	private static String title(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.list_view_row_user_screen_name)).getText().toString();
	}

	/** The new badge at the end of a shown row's title, or null. */
	private static Object badge(ListView list, int row) {
		// Index 2 of getCompoundDrawables() is the right-hand drawable, where the badge sits.
		return ((TextView) list.getChildAt(row).findViewById(R.id.list_view_row_user_screen_name)).getCompoundDrawables()[2];
	}
}
