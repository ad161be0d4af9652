// Stand-in of the IDE host's API: loads images from the class path, merges and converts them.
package org.openide.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageUtilities {

    private static final Map<String, Image> CACHE = new HashMap<>();

    private ImageUtilities() {
    }

    public static Image loadImage(String resource) {
        return loadImage(resource, false);
    }

    public static Image loadImage(String resource, boolean localized) {
        if (resource == null) {
            return null;
        }
        String name = resource.startsWith("/") ? resource.substring(1) : resource;
        synchronized (CACHE) {
            if (CACHE.containsKey(name)) {
                return CACHE.get(name);
            }
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = null;
        if (localized) {
            int dot = name.lastIndexOf('.');
            for (java.util.Iterator<String> it = NbBundle.getLocalizingSuffixes(); url == null && it.hasNext();) {
                String suffix = it.next();
                url = find(loader, dot < 0 ? name + suffix : name.substring(0, dot) + suffix + name.substring(dot));
            }
        } else {
            url = find(loader, name);
        }
        Image img = null;
        if (url != null) {
            ImageIcon icon = new ImageIcon(url);
            img = toBuffered(icon.getImage(), icon.getIconWidth(), icon.getIconHeight());
        }
        synchronized (CACHE) {
            CACHE.put(name, img);
        }
        return img;
    }

    private static URL find(ClassLoader loader, String name) {
        URL u = loader == null ? null : loader.getResource(name);
        return u != null ? u : ImageUtilities.class.getClassLoader().getResource(name);
    }

    private static BufferedImage toBuffered(Image img, int w, int h) {
        if (img instanceof BufferedImage) {
            return (BufferedImage) img;
        }
        BufferedImage b = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = b.createGraphics();
        g.drawImage(img, 0, 0, null);
        g.dispose();
        return b;
    }

    public static ImageIcon loadImageIcon(String resource, boolean localized) {
        Image img = loadImage(resource, localized);
        return img == null ? null : new ImageIcon(img);
    }

    public static Image mergeImages(Image image1, Image image2, int x, int y) {
        if (image1 == null || image2 == null) {
            throw new NullPointerException();
        }
        int w = Math.max(image1.getWidth(null), x + image2.getWidth(null));
        int h = Math.max(image1.getHeight(null), y + image2.getHeight(null));
        BufferedImage b = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = b.createGraphics();
        g.drawImage(image1, 0, 0, null);
        g.drawImage(image2, x, y, null);
        g.dispose();
        return b;
    }

    public static Icon image2Icon(Image image) {
        return image == null ? null : new ImageIcon(image);
    }

    public static Image icon2Image(Icon icon) {
        if (icon instanceof ImageIcon) {
            return ((ImageIcon) icon).getImage();
        }
        BufferedImage b = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = b.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return b;
    }

    public static Image assignToolTipToImage(Image image, String text) {
        // This stub ignores the text and returns the same image, while the NetBeans ImageUtilities
        // returns an image that carries the text as its tool tip.
        return image;
    }

    public static Image createDisabledImage(Image image) {
        return GrayFilter.createDisabledImage(image);
    }

    public static Icon createDisabledIcon(Icon icon) {
        return new ImageIcon(createDisabledImage(icon2Image(icon)));
    }
}
