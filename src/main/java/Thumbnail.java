import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A thumbnail is a scaled down version of an image or thumbnails. Thumbnails are
 * often used to represent the image in a gallery of images, only showing the
 * thumbnail is faster than showing all images, because thumbnails are smaller.
 * This class provides an easy way to get the image and a scaled down version. 
 *
 * USAGE 
 *
 * ImageIcon image = new ImageIcon("images/MyImage.gif");
 * ImageIcon thumbnail = Thumbnail.getThumbnail("MyImage", image, 100, 100, false).getThumbnail();
 * JLabel label =  new JLabel(thumbnail);
 * 
 * This will show the thumbnail of the image, not the full image. 
 * 
 * @see javax.swing.ImageIcon
 */
public class Thumbnail {

  /**
   * Default size (40x40) used by the overloads that take no explicit size.
   */
  private static int height = 40;
  private static int width = 40;
  
  private ImageIcon original = null;
  private ImageIcon thumbnail = null;
  private String title = null;
  private String url = null;


  /**
   * Creates a thumbnail.
   * 
   * @param title for the thumbnail.
   * @param original image icon. 
   * @param thumbnail is a scaled down version of the original.
   */
  public Thumbnail(String title, ImageIcon original, ImageIcon thumbnail) {
    this.title = title;
    this.original = original;
    this.thumbnail = thumbnail;
  }

  
  /**
   * Returns the title.
   * 
   * @return the title.
   */
  public String getTitle() {
    return title; 
  }

  /**
   * Returns the url where the icon was loaded from.
   * 
   * @return url.
   */
  public String getUrl() {
    return url; 
  }

  /**
   * Sets the url where the icon was loaded from.
   * 
   * @param url where the icon was loaded from.
   */
  public void setUrl(String url) {
    this.url = url; 
  }
 

  /**
   * Returns the original image icon.
   * 
   * @return the original image icon.
   */
  public ImageIcon getOriginal() {
    return original; 
  }


  /**
   * Returns the thumbnail.
   * 
   * @return the thumbnail.
   */
  public ImageIcon getThumbnail() {
    return thumbnail; 
  }


  /**
   * Sets the default width for an image.
   * 
   * @param aWidth default width.
   */
  public static void setDefaultWidth(int aWidth) {
    width = aWidth;
  }


  /**
   * Sets the default height for an image.
   * 
   * @param aHeight default height.
   */
  public static void setDefaultHeight(int aHeight) {
    height = aHeight;
  }
 

  /**
   * Returns a thumbnail using the default height and width.
   * 
   * @param aTitle for the thumbnail.
   * @param anImageUrl for the original image. 
   * @return thumbnail.
   */
  public static Thumbnail getThumbnail(String aTitle, String anImageUrl) {
    return getThumbnail(aTitle, anImageUrl, width, height, true);
  }  

  /**
   * Returns a thumbnail.
   * 
   * @param aTitle for the thumbnail.
   * @param anImageUrl for the original image. 
   * @param thumbnailWidth for the thumbnail.
   * @param thumbnailHeight for the thumbnail.
   * @param keepOriginal flag to also keep the original image in memory.
   * @return thumbnail.
   */
  public static Thumbnail getThumbnail(String aTitle, String anImageUrl, int thumbnailWidth, int thumbnailHeight, boolean keepOriginal) {
    Thumbnail thumbnail = null;
    try {
      // Any failure returns null: a malformed URL, or a null result from the inner call, which
      // makes setUrl throw inside this try.
      thumbnail = getThumbnail(aTitle, new ImageIcon(new URL(anImageUrl)), thumbnailWidth, thumbnailHeight, keepOriginal);
      thumbnail.setUrl(anImageUrl);      
    }
    catch (Exception e) {
      // Do nothing
    }
    return thumbnail;
  }  

  /**
   * Returns a thumbnail using the default height and width.
   * 
   * @param aTitle for the thumbnail.
   * @param anImageIcon original image. 
   * @param keepOriginal flag to also keep the original image in memory.
   * @return a thumbnail.
   */
  public static Thumbnail getThumbnail(String aTitle, ImageIcon anImageIcon, boolean keepOriginal) {
    // Each side is only shrunk to the image's own size, never enlarged, and each side is clamped
    // on its own. Example: a 30x200 image with 40x40 defaults gives 30x40.
    int thumbnailWidth = width;
    int thumbnailHeight = height;
    if (anImageIcon.getIconWidth() < thumbnailWidth) {
      thumbnailWidth = anImageIcon.getIconWidth();
    }
    if (anImageIcon.getIconHeight() < thumbnailHeight) {
      thumbnailHeight = anImageIcon.getIconHeight();
    }
    
    return getThumbnail(aTitle, anImageIcon, thumbnailWidth, thumbnailHeight, keepOriginal);
  } 
  

  /**
   * Returns a square thumbnail using the thumbnail width.
   * 
   * @param aThumbnail to resize.
   * @param thumbnailWidth for the thumbnail.
   * @return the thumbnail.
   */
  public static Thumbnail resizeThumbnail(Thumbnail aThumbnail, int thumbnailWidth) { 
    // The same value is used for width and height, so the result is square whatever the image's
    // shape.
    return getThumbnail(aThumbnail, thumbnailWidth, thumbnailWidth);
  }

  /**
   * Returns a thumbnail.
   * 
   * @param aThumbnail to resize.
   * @param thumbnailWidth for the thumbnail.
   * @param thumbnailHeight for the thumbnail.
   * @return a thumbnail.
   */
  public static Thumbnail resizeThumbnail(Thumbnail aThumbnail, int thumbnailWidth, int thumbnailHeight) {
    return getThumbnail(aThumbnail, thumbnailWidth, thumbnailHeight);
  } 


  /**
   * Returns a thumbnail.
   * 
   * @param aThumbnail to resize.
   * @param thumbnailSize Dimension for the thumbnail.
   * @return a thumbnail.
   */
  public static Thumbnail resizeThumbnail(Thumbnail aThumbnail, Dimension thumbnailSize) {
    return getThumbnail(aThumbnail, (int) thumbnailSize.getWidth(), (int) thumbnailSize.getHeight());
  }

  /**
   * Returns a thumbnail.
   * 
   * @param aThumbnail to resize.
   * @param thumbnailWidth for the thumbnail.
   * @param thumbnailHeight for the thumbnail.
   * @return a thumbnail.
   */
  public static Thumbnail getThumbnail(Thumbnail aThumbnail, int thumbnailWidth, int thumbnailHeight) { 
    Thumbnail thumbnail = null;
    try {
      // If aThumbnail was created without keeping its original, getOriginal() is null; the inner
      // call then fails inside its own try and null is returned.
      thumbnail = getThumbnail(aThumbnail.getTitle(), aThumbnail.getOriginal(), thumbnailWidth, thumbnailHeight, true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return thumbnail;
  }
 

  /**
   * Returns a thumbnail.
   * 
   * @param aTitle for the thumbnail.
   * @param original image icon. 
   * @param thumbnailWidth for the thumbnail.
   * @param thumbnailHeight for the thumbnail.
   * @param keepOriginal flag to also keep the original image in memory.
   * @return a thumbnail.
   */
  public static Thumbnail getThumbnail(String aTitle, ImageIcon original, int thumbnailWidth, int thumbnailHeight, boolean keepOriginal) {
    Thumbnail thumbnail = null;
    try {
      Image image = original.getImage();
      // MediaTracker needs a component, so an empty Container is used. Waiting for ID 0 blocks
      // until the image has loaded, so the width and height read below are real values rather than
      // -1.
      MediaTracker tracker = new MediaTracker(new Container());
      tracker.addImage(image, 0);
      tracker.waitForID(0);

      int width = thumbnailWidth;
      int height = thumbnailHeight;
           
      double imageWidth = image.getWidth(null);
      double imageHeight = image.getHeight(null);
      double aspectRatio = imageWidth / imageHeight;

      // An image whose width or height is not positive, such as one that failed to load, returns
      // null.
      if (!(imageWidth > 0 && imageHeight > 0)) {
        return thumbnail;
      }
      // -1 for either side means 100 px. Other non-positive sizes make the BufferedImage
      // constructor throw; the exception is caught and null is returned.
      if (width == -1)  {
        width = 100;
      }
      if (height == -1) {
        height = 100;
      }
     
      // TYPE_INT_RGB has no alpha, so transparent areas of the original come out black.
      Image scaledImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      Graphics2D imageGraphics = (Graphics2D) scaledImage.getGraphics();
    
      imageGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);   
      // The image is stretched to exactly width x height, ignoring aspect ratio. Example: a
      // 400x200 image drawn at 100x100 is squeezed horizontally.
      imageGraphics.drawImage(image, 0, 0, width, height, null);

      ImageIcon thumbnailImageIcon = new ImageIcon(scaledImage);

      // When the original is not kept, the Thumbnail holds only the scaled copy.
      if (!keepOriginal) {
        original = null;
      }
      thumbnail = new Thumbnail(aTitle, original, thumbnailImageIcon);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return thumbnail;
  } 

}
