/*
 * Stand-in for the XmlToJson library (fr.arnaudguyon.xmltojsonlib), which no package registry
 * here serves: a small working replacement on the JDK's XML parser and org.json.
 */
package fr.arnaudguyon.xmltojsonlib;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Written from its callers (SplashActivity and LoginV9Activity): only
 * {@code new Builder(xml).build().toJson()}.
 *
 * <p>The result is keyed by the root element's name. An element's child elements become its
 * keys; several children of one name become a JSONArray, a single one a value. An element with
 * no child elements becomes its trimmed text ("" when empty).
 */
public class XmlToJson {

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    public static class Builder {

        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        /** Throws IllegalArgumentException for a null or malformed document. */
        public XmlToJson build() {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(xml))).getDocumentElement();
                return new XmlToJson(new JSONObject().put(root.getTagName(), convert(root)));
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot convert XML: " + e.getMessage(), e);
            }
        }

        private static Object convert(Element element) throws Exception {
            JSONObject obj = new JSONObject();
            NodeList children = element.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i) instanceof Element) {
                    Element child = (Element) children.item(i);
                    add(obj, child.getTagName(), convert(child));
                }
            }
            if (obj.length() == 0) {
                return element.getTextContent().trim();
            }
            return obj;
        }

        private static void add(JSONObject obj, String name, Object value) throws Exception {
            Object existing = obj.opt(name);
            if (existing == null) {
                obj.put(name, value);
            } else if (existing instanceof JSONArray) {
                ((JSONArray) existing).put(value);
            } else {
                obj.put(name, new JSONArray().put(existing).put(value));
            }
        }
    }
}
