package com.sun.forte4j.j2ee.lib.ui;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.awt.Image;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This class fills in a need for an icon cache that will allow for merged icons.
 * This has thread-safety built in to it (via synchronized classes), and
 * uses a WeakHashMap so that if an element has been removed from the cache,
 * its memory is made available to the VM.
 *
 */
public abstract class BadgedIconCache {
    
    /**
     * Holds both loaded single images, keyed by normalized path, and merged icons, keyed by
     * buildIconKey. It is created on the first getBadgedIcon call, and getIconFromFile relies on
     * that. Weak keys mean an entry can vanish once its key string is unreachable; a miss just
     * rebuilds the image.
     */
    private static Map theCache;
    
    /**
     * Pixel offsets at which each corner badge is drawn on the base image; for example, the SE
     * badge goes at (16, 8).
     */
    private static final int			NW_BADGE_X = 8;
    private static final int			NW_BADGE_Y = 0;
    private static final int			NE_BADGE_X = 16;
    private static final int			NE_BADGE_Y = 0;
    private static final int			SE_BADGE_X = 16;
    private static final int			SE_BADGE_Y = 8;
    private static final int			SW_BADGE_X = 8;
    private static final int			SW_BADGE_Y = 8;
    
    //Constants to assist with LogFlag debugging
    private static final int			TRACE_DEBUG_LEVEL = 200;
    
    //File to use when a default icon image is required.
    private static final String                 DEFAULT_ICON               = "org/openide/resources/defaultNode.gif";
  
    //Well-known icon files for badging.
    public static final String			ICON_BADGE_WARNING	= "com/sun/forte4j/j2ee/lib/resources/warningbadge.gif";
    public static final String			ICON_BADGE_ERROR	= "com/sun/forte4j/j2ee/lib/resources/errorbadge.gif";
    public static final String			ICON_BADGE_EXECUTABLE	= "com/sun/forte4j/j2ee/lib/resources/ExecutableBadge.gif";
    
    
    /**
     * Returns null for a null base. Any badge may be null to skip that corner. A null result is
     * stored too, but a later get yields null again, so the icon is rebuilt on the next call.
     */
    public static Image getBadgedIcon(String base, String nwBadge, String neBadge, String seBadge, String swBadge) {
	if (base == null) {
	    return (null);
	}
	
	//Lazy instantiation of cache
	synchronized (BadgedIconCache.class) {
	if (theCache == null) {
	    theCache = Collections.synchronizedMap(new WeakHashMap(101));
	
            if (LogFlags.debug) {
	        LogFlags.lgr.putLine(7, LogFlags.module,
			    LogFlags.DBG_UI, TRACE_DEBUG_LEVEL,
                            "BadgedIconCache: created a cache for badged icons."); 
            }
        }
	}
	
    	//Normalize input filenames for building key
	base = normalizeGifPath(base);
	// Normalizing first makes "/a/icon" and "a/icon.gif" map to the same key.
	nwBadge = normalizeGifPath(nwBadge);
	neBadge = normalizeGifPath(neBadge);
	seBadge = normalizeGifPath(seBadge);
	swBadge = normalizeGifPath(swBadge);
	
	String theKey = buildIconKey(base,nwBadge,neBadge,seBadge,swBadge);
	Image theImage = (Image)theCache.get(theKey);
	
	if (theImage == null) {
	    //Have to construct this new badged icon
	    theImage = createBadgedIcon(base, nwBadge, neBadge, seBadge, swBadge);
	    theCache.put(theKey, theImage);
            
            if (LogFlags.debug) {
	        LogFlags.lgr.putLine(7, LogFlags.module,
			    LogFlags.DBG_UI, TRACE_DEBUG_LEVEL,
                            "BadgedIconCache: added key to cache: " + theKey); 
            }	
	} else {
            if (LogFlags.debug) {
	        LogFlags.lgr.putLine(7, LogFlags.module,
			    LogFlags.DBG_UI, TRACE_DEBUG_LEVEL,
                            "BadgedIconCache: found key in cache: " + theKey); 
            }	
	}
	
	return(theImage);
    }

    
    /**
     * Method to construct the hashtable key string. Concatenates all filenames
     * together, using a delimiter between them (the delimiter is necessary to
     * uniquely identify the resulting string).
     */
    private static String buildIconKey(String base, String nwBadge, String neBadge, String seBadge, String swBadge) {
	
	// Null badges are written as "null" so every slot keeps its place. For example, base a.gif
	// with only an SE badge b.gif gives "a.gif;null;null;b.gif;null".
	String nullString = new String("null");
	
	//Inject the delimiter string in between all of the specified file names.
	Object params[] = {base, (nwBadge == null) ? nullString : nwBadge, (neBadge == null) ? nullString : neBadge, (seBadge == null) ? nullString : seBadge, (swBadge == null) ? nullString : swBadge};
	return (MessageFormat.format("{0};{1};{2};{3};{4}", params));
    }
    
    
    /**
     * Construct the badged icon.
     * This is a souped up version of the base Utilities.mergeImages() methods in which
     * each of the four corners of the final icon can be optionally populated.
     */
    private static Image createBadgedIcon(String base, String nwFile, String neFile, String seFile, String swFile) {
	URL tmpURL = null;
	Image badgedImage = null;
	Image tmpImage = null;
	
	// Falls back to the default node icon when the base is missing, and returns null only if that
	// also fails.
	badgedImage = getIconFromFile(base);
	if (badgedImage == null) {
	    //base icon file doesn't exist. Use "defaultnode"
	    badgedImage = getIconFromFile(DEFAULT_ICON);
	    if (badgedImage == null) {
		//could not even find default badge
		return null;
	    }
	}
	
	//Add each of the four badges if they are to be used.
	if (nwFile != null) {
	    // Badges are merged in NW, NE, SE, SW order, each onto the previous result. A badge that
	    // fails to load is skipped and the image so far is kept.
	    tmpImage = mergeSingleImage(badgedImage, nwFile, NW_BADGE_X, NW_BADGE_Y);
	    if (tmpImage != null) {
		badgedImage = tmpImage;
	    }
	}
	if (neFile != null) {
	    tmpImage = mergeSingleImage(badgedImage, neFile, NE_BADGE_X, NE_BADGE_Y);
	    if (tmpImage != null) {
		badgedImage = tmpImage;
	    }
	}
	if (seFile != null) {
	    tmpImage = mergeSingleImage(badgedImage, seFile, SE_BADGE_X, SE_BADGE_Y);
	    if (tmpImage != null) {
		badgedImage = tmpImage;
	    }
	}
	if (swFile != null) {
	    tmpImage = mergeSingleImage(badgedImage, swFile, SW_BADGE_X, SW_BADGE_Y);
	    if (tmpImage != null) {
		badgedImage = tmpImage;
	    }
	}
	
	return(badgedImage);
    }
    
    
    
    /*
     * Get badge/base image from a file and merge with the full image.
     */
    private static Image mergeSingleImage(Image baseImage, String badge, int badge_x, int badge_y) {
	// Returns null for a missing badge file, so the caller keeps its current image.
	Image badgeImage = getIconFromFile(badge);
	if (badgeImage == null) {
            return null;
        }
	return( org.openide.util.Utilities.mergeImages(baseImage, badgeImage, badge_x, badge_y) );
    }
    
        
    
    private static Image getIconFromFile(String iconFile) {
        //First see if the image is in the memory cache
        Image theImage = (Image)theCache.get(iconFile);
        if (theImage != null) {
            return(theImage);
        }

        URL tmpURL = null;

	// Resources come from the class loader found in the default Lookup. The ClassLoader Class
	// object is resolved once and kept in classLoaderClass.
	ClassLoader loader = (ClassLoader) org.openide.util.Lookup.getDefault ().lookup(classLoaderClass == null ? (classLoaderClass = classForName("java.lang.ClassLoader")) : classLoaderClass);
	tmpURL = loader.getResource(iconFile);
	if (tmpURL == null) {
	    if (LogFlags.debug) {
	        LogFlags.lgr.putLine(7, LogFlags.module,
	            LogFlags.DBG_UI, TRACE_DEBUG_LEVEL,
	            "BadgedIconCache: Error. Could not find Icon file: " + iconFile); 
	    }             
	    return(null);
	}
	// Loaded images are cached under their normalized path, in the same map as the badged icons.
	theImage = (new javax.swing.ImageIcon(tmpURL)).getImage();
        
        //put it in the cache so we don't have to go through this IO again
	theCache.put(iconFile, theImage);
	if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
	        LogFlags.DBG_UI, TRACE_DEBUG_LEVEL,
	        "BadgedIconCache: added key to cache: " + iconFile); 
        }               

	
	return (theImage);
    }
    
    
    /**
     * Scrub filenames to match our discipline regarding how they will
     * be stored in the hashtables.
     */
    private static String normalizeGifPath(String gifPath) {
	//leading slashes
	if (gifPath == null) {
	    return gifPath;
	}
	String slash = "/";
	// A dot anywhere counts as an extension, so "a/b" becomes "a/b.gif" but "a.b/c" is left as it
	// is.
	String dot = ".";
	// ClassLoader.getResource takes names without a leading slash, and one form keeps cache keys
	// consistent.
	if (gifPath.startsWith(slash)) {
	    gifPath = gifPath.substring(slash.length());
	}
	      
	//trailing file extensions
	if (gifPath.indexOf(dot) == -1) {
	    //does not have an extension. Tag one on.
	    gifPath = gifPath.concat(".gif");
	}
	
	return gifPath;
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError with the original exception as its
     * cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
    static Class classLoaderClass;
}
