/*
 * Each test maps a command number to a TagFilter name, parses a fixed XML answer for it and checks
 * the map of tag name to collected values. The counts show which tags give one entry per row or
 * per attribute, and which repeat for every nested element.
 */
package com.eltevia.core.xml.parser;

import static org.junit.Assert.assertEquals;

import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.network.model.BaseResponse;
import com.eltevia.core.network.model.ResponseParcel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/**
 * Server responses read the way NetworkTaskThread reads a 200 response: the TagFilter that
 * BaseResponse finds for the command, then the SAX parser.
 */
public class ResponseParseTest {

	private static Map<String, ArrayList<String>> parse(int trCode, String filter, String xml) throws Exception {
		// The protocol package and the trCode-to-filter entry must be in ApplicationManager before
		// BaseResponse is built, since its tag data is found from them.
		ApplicationManager.getInstance().setProtocolPackageName("com.bridedex.walletapp.data");
		ApplicationManager.getInstance().mMapProtocol.put(trCode, filter);
		BaseResponse response = new BaseResponse(trCode);
		ResponseParcel parcel = (ResponseParcel)FeedParserFactory.getParser(null,
				new ByteArrayInputStream(xml.getBytes("UTF-8")), trCode, response.getTagData(), ParserType.SAX).parse();
		// The parcel keeps the command number it was parsed for.
		assertEquals(trCode, parcel.getTrCode());
		return parcel.getDataResources();
	}

	@Test
	public void noticeRowsAreCountedByTheirNoAttribute() throws Exception {
		Map<String, ArrayList<String>> map = parse(106, "TagFilterSS006",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><resultCode>0000</resultCode><resultMsg>OK</resultMsg>"
				+ "<noticeList><notice no=\"1\"><noticeId>31</noticeId><title>점검 안내</title><dataStatus>I</dataStatus></notice>"
				+ "<notice no=\"2\"><noticeId>30</noticeId><title>이벤트</title><dataStatus>D</dataStatus></notice></noticeList></result>");

		assertEquals("0000", map.get("resultCode").get(0).trim());
		// Two notice rows give two "no" entries, one per attribute.
		assertEquals(2, map.get("no").size());
		assertEquals(Arrays.asList("31", "30"), map.get("noticeId"));
		assertEquals(Arrays.asList("I", "D"), map.get("dataStatus"));
		// A tag of the filter that is absent from the XML gives an empty list, not null.
		assertEquals(0, map.get("contents").size());
	}

	@Test
	public void creditCardImagesAreCountedPerCard() throws Exception {
		Map<String, ArrayList<String>> map = parse(113, "TagFilterSS013",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><resultCode>0000</resultCode><resultMsg>OK</resultMsg>"
				+ "<creditCard><aid>A1</aid><cardName>카드1</cardName><images>"
				+ "<image><width>300</width><url>http://x/1s</url></image><image><width>420</width><url>http://x/1</url></image></images></creditCard>"
				+ "<creditCard><aid>A2</aid><cardName>카드2</cardName><images>"
				+ "<image><width>430</width><url>http://x/2</url></image></images></creditCard></result>");

		assertEquals(2, map.get("creditCard").size());
		// images holds one count per card, 2 then 1, while width and url run over all three images
		// in order. So url index 2 is the second card's only image.
		assertEquals(Arrays.asList("2", "1"), map.get("images"));
		assertEquals(Arrays.asList("300", "420", "430"), map.get("width"));
		assertEquals("http://x/2", map.get("url").get(2));
	}
}
