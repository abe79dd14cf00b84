/*
 * Reads a response XML with SAX and fills a ResponseParcel from the filter's tag lists. parse()
 * creates the parcel first, then the SAX callbacks run in document order: startElement opens a
 * text buffer and counts, characters fills the innermost buffer, and endElement stores the count
 * or the text, skipping tags not in the data map.
 */
package com.eltevia.core.xml.parser;

import com.eltevia.core.network.model.ITagArray;
import com.eltevia.core.network.model.ResponseParcel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * <pre>
 * 응답 XML을 SAX로 읽어 ResponseParcel을 만든다.
 * - filter.getDataResources()에 있는 태그는 나올 때마다 그 텍스트를 하나씩 추가한다.
 * - HaveAttributeTag 태그의 HaveAttributeName 속성값은 속성 이름으로 추가한다. (예: &lt;notice no="1"&gt; -> "no")
 * - StartCountTag 태그는 텍스트 대신, 그 안에 들어 있는 ArrayCountTag 태그의 개수를 추가한다.
 *   (예: &lt;images&gt; 안의 &lt;image&gt; 개수)
 * </pre>
 */
public class SaxFeedParser extends DefaultHandler {

	private InputStream mInput;
	private int mTrCode;
	private ITagArray mFilter;

	private ResponseParcel mParcel = null;
	private Map<String, ArrayList<String>> mMap = null;
	/**
	 * Holds one buffer per open element, so text collects only into the innermost element; a
	 * parent's value never includes its children's text.
	 */
	private Stack<StringBuilder> mTextStack = new Stack<StringBuilder>();
	/**
	 * The number of ArrayCountTag elements opened since the last StartCountTag opened.
	 */
	private int mCount;

	public SaxFeedParser(InputStream ins, int trCode, ITagArray filter) {
		mInput = ins;
		mTrCode = trCode;
		mFilter = filter;
	}

	public ResponseParcel parse() throws Exception {
		// getDataResources가 Count/Attribute 태그를 설정하므로 먼저 불러야 한다.
		mParcel = new ResponseParcel(mTrCode, mFilter.getDataResources());
		mMap = mParcel.getDataResources();

		SAXParserFactory.newInstance().newSAXParser().parse(mInput, this);

		return mParcel;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		mTextStack.push(new StringBuilder());

		// Tags are matched by qName, the name as written, prefix included.
		if (qName.equals(mFilter.getHaveAttributeTag())) {
			// The stored value is null where the element lacks the attribute.
			mParcel.setPrameter(mFilter.getHaveAttributeName(), attributes.getValue(mFilter.getHaveAttributeName()));
		}

		if (qName.equals(mFilter.getArrayCountTag()))
			mCount++;

		if (qName.equals(mFilter.getStartcountTag()))
			mCount = 0;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		mTextStack.peek().append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String text = mTextStack.pop().toString();

		if (qName.equals(mFilter.getStartcountTag())) {
			// With images as StartCountTag and image as ArrayCountTag,
			// <images><image/><image/></images> gives "2"; the count tag's own text is never
			// stored.
			mParcel.setPrameter(qName, String.valueOf(mCount));
		} else if (mMap.containsKey(qName)) {
			mParcel.setPrameter(qName, text);
		}
	}
}
