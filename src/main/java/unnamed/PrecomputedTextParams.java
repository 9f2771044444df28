/*
 * Starts a PrecomputedText.Params.Builder that takes its text measurement settings from the given
 * TextPaint.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class PrecomputedTextParams {
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
