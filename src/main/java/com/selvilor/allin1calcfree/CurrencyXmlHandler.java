package com.selvilor.allin1calcfree;

import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler for parsing the currency rates xml.
 */
public class CurrencyXmlHandler extends DefaultHandler {

//	<currency code="USD" factor="1.0"/>

	public Hashtable<String,CurrencyItem> rates = new Hashtable<String,CurrencyItem>();

	/**
	 * Starts each parse with an empty table so rates from an earlier document don't carry over.
	 */
	@Override
	public void startDocument() {
		this.rates = new Hashtable<String,CurrencyItem>();
	}

	@Override
	public void endDocument() {
		// Nothing to do
	}

	/**
	 * Gets be called on opening tags like: <currency> Can provide attribute(s),
	 * when xml was like: <currency attribute0="string1" attribute2="string2">
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) {
		// A later entry with the same code replaces the earlier one. A missing or non-numeric
		// factor throws, which ends the whole parse. The name is left empty because only the rate
		// is copied.
		if (localName.equals("currency")) {
			String code = atts.getValue("code");
			Double factor = Double.parseDouble(atts.getValue("factor"));
			CurrencyItem item = new CurrencyItem(code, "", factor);
			this.rates.put(code, item);
		}
	}

	/**
	 * Gets be called on closing tags like: </currency>
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
	}

	/**
	 * Gets be called on the following structure: <tag>characters</tag>
	 */
	@Override
	public void characters(char ch[], int start, int length) {
	}

}
