/*
 * Builds the common widgets from attribute sets, draws them into bitmaps and checks their pixels
 * or their text rules. Each test uses a fresh, set-up Activity as its context. Native graphics
 * mode is what makes the drawn text produce real pixels in a bitmap. The draw helper lays a view
 * out at an exact size and renders it. hasInk and rightmostInk scan that bitmap for dark text
 * pixels, as defined by isInk, to show where text landed.
 */
package com.hikvision.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hikvision.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The common module's widgets built from their layout attributes, drawn, and their input rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void plateNumberIsDrawnInItsCells() {
        // The attributes give a blue border 2 px wide, green division lines, and black 40 px text.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pBgColor, "#FF0000FF")
                .addAttribute(R.attr.pBgSize, "2px")
                .addAttribute(R.attr.pDivisionLineColor, "#FF00FF00")
                .addAttribute(android.R.attr.textColor, "#FF000000")
                .addAttribute(android.R.attr.textSize, "40px")
                .build();
        PlateNumEditText plate = new PlateNumEditText(activity, attrs);
        plate.setText("AB1");
        Bitmap bitmap = draw(plate, 700, 100);
        // Border 2 px, division lines 1 px, gap 12 px: 7 cells of 96.4 px, centres at about
        // 50, 147 (left box) and 258, 355, 453, 550, 647 (right box).
        assertEquals(Color.BLUE, bitmap.getPixel(50, 2));
        // "AB1" fills the first three cells in order, and the later cells stay empty.
        assertTrue(hasInk(bitmap, 50) && hasInk(bitmap, 147) && hasInk(bitmap, 258));
        assertTrue(!hasInk(bitmap, 453) && !hasInk(bitmap, 550));
    }

    @Test
    public void newEnergyPlateTakesEightCharacters() {
        PlateNumEditText plate = new PlateNumEditText(activity);
        // Switching to the new-energy type clears the text that was already entered.
        plate.setText("粤B1");
        plate.showNewEnergyTypeEditText(true);
        assertEquals("", plate.getText().toString());
        plate.setText("粤B12345D6");
        // In the new-energy mode the text is cut to eight characters, so the trailing "6" is
        // dropped.
        assertEquals("粤B12345D", plate.getText().toString());
        plate.showNewEnergyTypeEditText(false);
        plate.setText("粤B12345D6");
        // Back in the normal mode only seven characters are kept.
        assertEquals("粤B12345", plate.getText().toString());
    }

    @Test
    public void letterSpacingWidensTheTextAndKeepsTheOriginal() {
        // Two views are built that differ only in their letterSpacing value, so any difference in
        // their drawn width comes from the spacing.
        LetterSpacingTextView spaced = letterSpacingView("9");
        LetterSpacingTextView narrow = letterSpacingView("0");
        // Before layout the view shows its text attribute unchanged.
        assertEquals("北门", spaced.getText().toString());
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(spaced, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(narrow, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(column);
        // setOriginalText runs after the views are attached. The looper idle lets any layout they
        // post finish before the assertions.
        spaced.setOriginalText("A12");
        narrow.setOriginalText("A12");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, spaced.getVisibility());
        assertEquals("A12", spaced.getText().toString());
        // getText returns the original text, while the laid-out text has a non-breaking space
        // between each pair of characters.
        assertEquals("A\u00A01\u00A02", spaced.getLayout().getText().toString());
        int spacedRight = rightmostInk(draw(spaced, 400, spaced.getHeight()));
        int narrowRight = rightmostInk(draw(narrow, 400, narrow.getHeight()));
        // With the wider spacing, the last ink column lands more than 5 px further right than in
        // the narrow view.
        assertTrue(spacedRight + " > " + narrowRight, spacedRight > narrowRight + 5);

        narrow.setOriginalText("A1");
        shadowOf(Looper.getMainLooper()).idle();
        // Changing the original text again still leaves the view with a positive text size.
        assertTrue(narrow.getTextSize() > 0);
    }

    @Test
    public void feedbackFilterDropsEmojiAndLimitsLength() {
        ClearEditText edit = new ClearEditText(activity);
        edit.setFilters(ClearEditText.getEditTextFilter(5, ClearEditText.INVALID_CHAR));
        edit.setText("好评😀☀abcdef");
        // The emoji and the sun symbol are removed, then the text is cut to the limit of 5
        // characters.
        assertEquals("好评abc", edit.getText().toString());
        edit.getText().append("x");
        // At the limit, any further character is refused.
        assertEquals("好评abc", edit.getText().toString());
    }

    private LetterSpacingTextView letterSpacingView(String spacing) {
        return new LetterSpacingTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.letterSpacing, spacing)
                .addAttribute(android.R.attr.text, "北门")
                .addAttribute(android.R.attr.textColor, "#FF000000")
                .addAttribute(android.R.attr.textSize, "40px")
                .build());
    }

    private static Bitmap draw(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view would choose, so pixel positions
        // can be predicted.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether text pixels (dark, opaque) lie in the middle of the cell centred at x. */
    private static boolean hasInk(Bitmap bitmap, int x) {
        // The window reaches 30 px either side of the centre and rows 25 to 75. In a cell about 96
        // px wide, this stays off the division lines and the 2 px border.
        for (int i = x - 30; i <= x + 30; i++) {
            for (int j = 25; j <= 75; j++) {
                if (isInk(bitmap.getPixel(i, j))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int rightmostInk(Bitmap bitmap) {
        // Columns are scanned from right to left, so the first column that contains ink is the
        // rightmost one.
        for (int i = bitmap.getWidth() - 1; i >= 0; i--) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                if (isInk(bitmap.getPixel(i, j))) {
                    return i;
                }
            }
        }
        // The result is -1 when the bitmap has no ink at all.
        return -1;
    }

    private static boolean isInk(int pixel) {
        // Transparent pixels and the blue border fail this test. Any opaque pixel with low red and
        // blue passes, black text included.
        return Color.alpha(pixel) > 128 && Color.red(pixel) < 100 && Color.blue(pixel) < 100;
    }
}
