// Stand-in for AndEngine's TMXLoader: reads an orthogonal TMX map (CSV tile data, inline tilesets) from the assets.
package org.andengine.d.b;

import android.content.res.AssetManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class TMXLoader {
    private final AssetManager assetManager;

    public TMXLoader(final AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /** @throws IllegalArgumentException when the asset is missing or not a readable map */
    public n loadFromAsset(final String assetPath) {
        // Any failure comes back as an IllegalArgumentException, where AndEngine's TMXLoader
        // throws its TMXLoadException.
        try (InputStream in = assetManager.open(assetPath)) {
            return load(in);
        } catch (final Exception e) {
            throw new IllegalArgumentException("Cannot load TMX map " + assetPath, e);
        }
    }

    n load(final InputStream in) throws Exception {
        final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        final n map = new n(intAttr(root, "width"), intAttr(root, "height"), intAttr(root, "tilewidth"), intAttr(root, "tileheight"));
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            final Element element = (Element) node;
            switch (element.getTagName()) {
                case "properties":
                    readProperties(element, map.getProperties());
                    break;
                case "tileset":
                    map.e.add(readTileSet(element));
                    break;
                case "layer":
                    map.getTMXLayers().add(readLayer(element));
                    break;
                case "objectgroup":
                    map.getTMXObjectGroups().add(readObjectGroup(element));
                    break;
                default:
                    break;
            }
        }
        return map;
    }

    private static m readTileSet(final Element element) {
        final Element image = firstChild(element, "image");
        // Per-tile properties inside the tileset are not read, while AndEngine's loader keeps
        // them.
        return new m(intAttr(element, "firstgid"), intAttr(element, "tilewidth"),
                intAttr(element, "tileheight"), image == null ? null : image.getAttribute("source"),
                image == null ? 0 : intAttr(image, "width"), image == null ? 0 : intAttr(image, "height"));
    }

    private static TMXLayer readLayer(final Element element) {
        final int columns = intAttr(element, "width");
        final int rows = intAttr(element, "height");
        final int[][] gids = new int[rows][columns];
        final Element data = firstChild(element, "data");
        if (data != null) {
            int index = 0;
            // Only CSV data is read, and other encodings throw, while AndEngine also reads base64
            // tile data, compressed or not.
            if ("csv".equals(data.getAttribute("encoding"))) {
                for (final String value : data.getTextContent().trim().split("[,\\s]+")) {
                    if (!value.isEmpty() && index < rows * columns) {
                        gids[index / columns][index % columns] = Integer.parseInt(value);
                        index++;
                    }
                }
            } else {
                throw new IllegalArgumentException("Unsupported tile data encoding: " + data.getAttribute("encoding"));
            }
        }
        return new TMXLayer(gids);
    }

    private static TMXObjectGroup readObjectGroup(final Element element) {
        final TMXObjectGroup group = new TMXObjectGroup();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && "object".equals(((Element) node).getTagName())) {
                final Element object = (Element) node;
                final d tmxObject = new d(object.getAttribute("type"), floatAttr(object, "x"), floatAttr(object, "y"),
                        floatAttr(object, "width"), floatAttr(object, "height"));
                final Element properties = firstChild(object, "properties");
                if (properties != null) {
                    readProperties(properties, tmxObject.e);
                }
                group.getObjects().add(tmxObject);
            }
        }
        return group;
    }

    private static void readProperties(final Element properties, final i<g> into) {
        for (Node node = properties.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && "property".equals(((Element) node).getTagName())) {
                final Element property = (Element) node;
                final String value = property.hasAttribute("value") ? property.getAttribute("value") : property.getTextContent();
                into.add(new g(property.getAttribute("name"), value));
            }
        }
    }

    private static Element firstChild(final Element parent, final String tagName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && tagName.equals(((Element) node).getTagName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static int intAttr(final Element element, final String name) {
        final String value = element.getAttribute(name);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static float floatAttr(final Element element, final String name) {
        final String value = element.getAttribute(name);
        return value.isEmpty() ? 0f : Float.parseFloat(value);
    }
}
