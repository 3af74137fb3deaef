package info.brilabex.config.parsers;

import java.io.Reader;
import java.util.Properties;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML document and hands its events to a {@link DocHandler}: each
 * element's attributes come as Properties. The JDK's XML parser does the
 * reading.
 */
public class QDParser {

	/**
	 * @throws Exception when the document can't be read or parsed, or when
	 * the handler fails
	 */
	public void parse(final DocHandler handler, Reader reader) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(reader), new DefaultHandler() {

			public void startDocument() throws SAXException {
				try {
					handler.startDocument();
				} catch (Exception e) {
					throw new SAXException(e);
				}
			}

			public void startElement(String uri, String localName, String tag, Attributes attributes) throws SAXException {
				Properties map = new Properties();
				for (int i = 0; i < attributes.getLength(); i++) {
					map.setProperty(attributes.getQName(i), attributes.getValue(i));
				}
				try {
					handler.startElement(tag, map);
				} catch (Exception e) {
					throw new SAXException(e);
				}
			}

			public void characters(char[] ch, int start, int length) throws SAXException {
				try {
					handler.text(new String(ch, start, length));
				} catch (Exception e) {
					throw new SAXException(e);
				}
			}

			public void endElement(String uri, String localName, String tag) throws SAXException {
				try {
					handler.endElement(tag);
				} catch (Exception e) {
					throw new SAXException(e);
				}
			}

			public void endDocument() throws SAXException {
				try {
					handler.endDocument();
				} catch (Exception e) {
					throw new SAXException(e);
				}
			}
		});
	}
}
