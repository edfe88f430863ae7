package PrireDex.PeakPerformance.Utility.Xml;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes one XML text element by element, with no XML declaration. Attributes go to the element
 * opened last, as long as nothing has been written inside it yet.
 */
public class XmlTextWriter {
    private final StringBuilder text = new StringBuilder();
    /**
     * These are the names of the open elements, innermost on top. endElement pops one per call.
     */
    private final Deque<String> openElements = new ArrayDeque<String>();
    // true while the start tag of the innermost element still waits for its '>'
    private boolean startTagOpen = false;

    public void startElement(String p_name) {
        // The parent's pending '>' must be written before the child's '<'.
        closeStartTag();
        text.append('<').append(p_name);
        openElements.push(p_name);
        startTagOpen = true;
    }

    public void startElement(String p_name, String p_value) {
        startElement(p_name);
        writeString(p_value);
    }

    public void setAttribute(String p_name, String p_value) {
        // a parser turns a tab or line break in an attribute value into a space unless it is a
        // character reference
        text.append(' ').append(p_name).append("=\"")
            .append(escape(p_value).replace("\t", "&#9;").replace("\n", "&#10;").replace("\r", "&#13;")).append('"');
    }

    /**
     * Closes the innermost open element, as an empty element when nothing was written inside it.
     */
    public void endElement() {
        // With no element open, ArrayDeque.pop throws NoSuchElementException.
        String l_name = openElements.pop();
        // Only the innermost element can still have an open start tag, because any write inside it
        // closes that tag first.
        if (startTagOpen) {
            text.append("/>");
            startTagOpen = false;
        }
        else {
            text.append("</").append(l_name).append('>');
        }
    }

    public void writeString(String p_value) {
        // A null value writes nothing and leaves the start tag open, so the element can still end
        // as "<a/>".
        if (p_value != null) {
            closeStartTag();
            text.append(escape(p_value));
        }
    }

    /**
     * A "]]>" inside the value is split over two sections, so the text reads back whole.
     */
    public void writeCDATA(String p_value) {
        if (p_value != null) {
            closeStartTag();
            // For example, "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>".
            text.append("<![CDATA[").append(p_value.replace("]]>", "]]]]><![CDATA[>")).append("]]>");
        }
    }

    /**
     * Writes the value as it is, so it must already be well-formed XML.
     */
    public void writeRaw(String p_value) {
        if (p_value != null) {
            closeStartTag();
            text.append(p_value);
        }
    }

    public void clear() {
        // Open elements are dropped too, so the writer can start a new document.
        text.setLength(0);
        openElements.clear();
        startTagOpen = false;
    }

    @Override
    public String toString() {
        return text.toString();
    }

    private void closeStartTag() {
        if (startTagOpen) {
            text.append('>');
            startTagOpen = false;
        }
    }

    private static String escape(String p_value) {
        if (p_value == null) {
            return "";
        }
        // The ampersand is replaced first; otherwise the '&' of "&lt;" would become "&amp;lt;".
        // Single quotes are left alone because attributes are always written in double quotes.
        return p_value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
