/*
 * Always returns a SaxFeedParser over ins for trCode and filter; SAX is the only ParserType.
 */
package com.eltevia.core.xml.parser;

import android.content.Context;

import com.eltevia.core.network.model.ITagArray;

import java.io.InputStream;

/**
 * 
 * <pre>
 * 응답 XML 파서 생성
 * </pre>
 *
 * @see ParserType
 */
public class FeedParserFactory {

	private FeedParserFactory() {}

	/**
	 * filter의 태그 목록으로 ins를 읽어 trCode의 ResponseParcel을 만드는 파서를 돌려준다.
	 */
	public static SaxFeedParser getParser(Context context, InputStream ins, int trCode, ITagArray filter, ParserType type) {
		return new SaxFeedParser(ins, trCode, filter);
	}
}
