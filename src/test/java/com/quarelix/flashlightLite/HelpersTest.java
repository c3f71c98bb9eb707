/*
 * Checks two helper classes. FlashPrefs setters write their flags into preferences while
 * FlashPrefs is set up, and throw IllegalArgumentException with notInitializedMessage once its
 * instance is cleared. TextHelper methods join text, keep the builder's existing text and append a
 * view, parser position or fragment in its string form.
 */
package com.quarelix.flashlightLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Xml;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import app.debug.TextHelper;
import app.torch.FlashPrefs;

public class HelpersTest extends AppTestCase {

    @Test
    public void flashPrefsSettersStoreTheirFlagsOnlyOnceInitialized() {
        FlashPrefs.setServiceMessageDisplayed(true);
        FlashPrefs.setTurnOffOnStop(true);
        assertTrue(FlashPrefs.preferences.getBoolean("isFlashLiteServiceMessageDisplayed", false));
        assertTrue(FlashPrefs.preferences.getBoolean("turnOffFlashlightOnStopLastValue", false));

        // Clearing the instance makes FlashPrefs count as not initialized, and the @After in
        // AppTestCase resets it again for the next test.
        FlashPrefs.instance = null;
        try {
            FlashPrefs.setTurnOffOnStop(false);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(FlashPrefs.notInitializedMessage, e.getMessage());
        }
    }

    @Test
    public void textHelperJoinsTextAndKeepsTheBuilderText() throws Exception {
        RecyclerView view = new RecyclerView(app);
        // The expected text is the prefix followed by the view's toString, so the builder's text
        // is kept and the view is appended after it.
        assertEquals("list " + view, TextHelper.appendViewText(view, TextHelper.newBuilder("list ")));
        // A null fragment is appended as the literal "null", the same way String concatenation
        // treats null.
        assertEquals("a null b", TextHelper.concatWithFragment("a ", null, " b"));
        assertEquals("ab", TextHelper.concat("a", "b"));

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        // next() moves the parser onto the <a/> start tag, so getPositionDescription has a
        // position to describe.
        parser.next();
        assertEquals("at " + parser.getPositionDescription() + "!",
                TextHelper.appendParserPosition(parser, new StringBuilder("at "), "!"));

        Fragment fragment = new Fragment();
        StringBuilder builder = TextHelper.newBuilder("f=");
        // Nothing is returned for checking, so the assertion reads the builder itself, which must
        // end up with the fragment appended.
        TextHelper.logFragment(builder, fragment, "test");
        assertEquals("f=" + fragment, builder.toString());
    }
}
