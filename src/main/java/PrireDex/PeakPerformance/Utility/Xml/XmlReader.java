package PrireDex.PeakPerformance.Utility.Xml;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads nodes, attributes and text out of an XML text with XPath.
 */
public class XmlReader {

    /**
     * Parses the text and returns the node at an absolute path such as /service/method, or null
     * when there is none or the text is not XML.
     */
    public Node getNode(String p_xml, String p_xpath) {
        try {
            // A new factory on every call, with its defaults, so parsing is namespace-unaware.
            DocumentBuilder l_builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // DefaultHandler throws on fatal errors without printing them
            l_builder.setErrorHandler(new DefaultHandler());
            // Any failure returns null, whether parsing or the path failed. A caller cannot tell
            // bad XML from a missing node.
            return selectNode(l_builder.parse(new InputSource(new StringReader(p_xml))), p_xpath);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * No parsing happens here, and a null node gives null.
     */
    public Node getNode(Node p_node, String p_xpath) {
        return selectNode(p_node, p_xpath);
    }

    /**
     * The node at a path relative to the given node, or null.
     */
    public static Node selectNode(Node p_node, String p_xpath) {
        if (p_node == null) {
            return null;
        }
        try {
            // With NODE the first match in document order is returned. An invalid expression gives
            // null rather than an exception.
            return (Node) XPathFactory.newInstance().newXPath().evaluate(p_xpath, p_node, XPathConstants.NODE);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * The attribute's value, or "" when the attribute or the node is missing.
     */
    public String getAttribute(Node p_node, String p_name) {
        return selectAttribute(p_node, p_name, "");
    }

    public static String selectAttribute(Node p_node, String p_name, String p_defaultValue) {
        // Non-element nodes such as text or a document yield the default. Element.getAttribute
        // would return "" for a missing attribute, so hasAttribute is what lets the caller's
        // default apply.
        if (p_node instanceof Element && ((Element) p_node).hasAttribute(p_name)) {
            return ((Element) p_node).getAttribute(p_name);
        }
        return p_defaultValue;
    }

    /**
     * The elements of that name anywhere under the node.
     */
    public NodeList getNodeList(Node p_node, String p_name) throws XPathExpressionException {
        // The ".//" prefix keeps the search under p_node; "//" would search the whole document.
        // p_name goes into the path as it is, and unlike selectNode, errors are thrown.
        return (NodeList) XPathFactory.newInstance().newXPath().evaluate(".//" + p_name, p_node, XPathConstants.NODESET);
    }

    /**
     * The node's children written back as XML text; "" for a null node.
     */
    public static String getInnerXml(Node p_node) {
        StringWriter l_writer = new StringWriter();
        if (p_node != null) {
            try {
                // Each child is written on its own, so the declaration is turned off to keep an
                // <?xml?> header from appearing once per child. Children are written in order into
                // the same writer.
                Transformer l_transformer = TransformerFactory.newInstance().newTransformer();
                l_transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                for (Node l_child = p_node.getFirstChild(); l_child != null; l_child = l_child.getNextSibling()) {
                    l_transformer.transform(new DOMSource(l_child), new StreamResult(l_writer));
                }
            }
            catch (Exception e) {
                // Transformer errors leave as an unchecked exception, so callers need no throws
                // clause.
                throw new IllegalStateException(e);
            }
        }
        return l_writer.toString();
    }

    /**
     * The node's text, CDATA included; "" for a null node.
     */
    public static String getNodeText(Node p_node) {
        if (p_node == null) {
            return "";
        }
        return p_node.getTextContent();
    }
}
