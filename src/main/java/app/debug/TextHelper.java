/*
 * Static helpers that build debug strings with StringBuilder; logFragment also sends the result to
 * the debug log. appendViewText, appendParserPosition and logFragment append into the caller's
 * builder, so that builder keeps the added text afterwards.
 */
package app.debug;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper
{
  /**
   * Appends the view's toString form and returns everything the builder now holds, not only the
   * new part.
   */
  public static String appendViewText(final RecyclerView view, final StringBuilder builder) {
    builder.append(view);
    return builder.toString();
  }
  
  public static String concatWithFragment(final String prefix, final Fragment fragment, final String suffix) {
    final StringBuilder sb = new StringBuilder();
    sb.append(prefix);
    sb.append(fragment);
    sb.append(suffix);
    return sb.toString();
  }
  
  public static String concat(final String first, final String second) {
    final StringBuilder sb = new StringBuilder();
    sb.append(first);
    sb.append(second);
    return sb.toString();
  }
  
  public static String appendParserPosition(final XmlPullParser parser, final StringBuilder builder, final String suffix) {
    builder.append(parser.getPositionDescription());
    builder.append(suffix);
    return builder.toString();
  }
  
  public static StringBuilder newBuilder(final String text) {
    return new StringBuilder().append(text);
  }
  
  /**
   * Appends the fragment, then logs the builder's full contents at debug level under the given
   * tag.
   */
  public static void logFragment(final StringBuilder builder, final Fragment fragment, final String tag) {
    builder.append(fragment);
    final String msg = builder.toString();
    Log.d(tag, msg);
  }
}
