// Stand-in for biz.kasual.materialnumberpicker.MaterialNumberPicker, which no reachable registry serves.
// Written from its caller, AcademicFragment's year picker (setMinValue, setMaxValue, getValue).
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A plain NumberPicker of years. Its own range, used when the caller narrows neither end, runs
 * from 50 years before to 10 years after the current year, and it starts on the current year.
 */
public class MaterialNumberPicker extends NumberPicker {

    public MaterialNumberPicker(Context context) {
        this(context, null);
    }

    public MaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setMinValue(year - 50);
        setMaxValue(year + 10);
        setValue(year);
    }
}
