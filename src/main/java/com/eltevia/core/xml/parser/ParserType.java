/*
 * Names the parser kinds FeedParserFactory takes; SAX is the only one.
 */
package com.eltevia.core.xml.parser;

/**
 * 
 * <pre>
 * 응답 XML 파서 종류
 * </pre>
 */
public enum ParserType {
	SAX
}
